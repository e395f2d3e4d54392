/*
 * Plain model of one chat row: sender, receiver, message id, user id, display name, avatar url,
 * time, text, recording size, a sound flag, a state code, the screen side it sits on, and
 * countdown timing values. ChatType pairs each message kind with a numeric code, and from turns a
 * code back into a kind.
 */
package com.lorvetro.doctor.xmpp;

public class ChatInfo {
    private ChatType type;
    private String sender;
    public String accepter;
    public String msgId;
    public String userId = "";
    private String username;
    private String headIconUrl;
    private String time;
    private String messageInfo;
    public boolean soundType = false;
    public int msgstate = 0;
    /* 获取录音的大小*/
    private int soundSize;
    private Direction direction;
    /*倒计时*/
    public long countDownInterval = 1000,millis=10000;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSoundSize() {
        return soundSize;
    }

    public void setSoundSize(int soundSize) {
        this.soundSize = soundSize;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    public ChatType getType() {
        return type;
    }

    public void setType(ChatType type) {
        this.type = type;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public enum Direction {
        Left, Middle, Right
    }

    public enum ChatType {
        Finish(0),
        Message(1),
        Sound(2),
        Image(3),
        Time(4),
        Video(5),
        Patient(8),
        Other(10);

        /**
         * Numeric code of each kind; codes 6, 7 and 9 have no kind.
         */
        public final int value;

        private ChatType(int val) {
            this.value = val;
        }

        /**
         * from is the inverse of value for every kind except Time: code 4 has no case, so from(4)
         * yields Message.
         */
        static public ChatType from(int type) {
            ChatType gender;
            switch (type) {
                case 0:
                    gender = ChatType.Finish;
                    break;
                case 1:
                // default shares this branch, so any other code, such as 7 or -1, also yields
                // Message, and from never returns null.
                default:
                    gender = ChatType.Message;
                    break;
                case 2:
                    gender = ChatType.Sound;
                    break;
                case 3:
                    gender = ChatType.Image;
                    break;
                case 5:
                    gender = ChatType.Video;
                    break;
                case 8:
                    gender = ChatType.Patient;
                    break;
                case 10:
                    gender = ChatType.Other;
                    break;

            }
            return gender;
        }
    }

}
