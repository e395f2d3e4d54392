package com.lorvetro.doctor.utils;

import android.text.TextUtils;

import com.lorvetro.doctor.bean.PullMessageResult;
import com.lorvetro.doctor.xmpp.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns pulled chat history records into the ChatInfo rows of the chat lists, in the order given.
 */
public class BeanFactory {

    private BeanFactory() {
    }

    /**
     * Rows of a chat the user takes part in: the user's own messages (sender == userId) on the
     * right, the others on the left, end-of-consultation dividers in the middle.
     */
    public static List<ChatInfo> convertToChatInfos(String userId, List<PullMessageResult.ResultsData> datas) {
        List<ChatInfo> infos = new ArrayList<>();
        if (datas == null) {
            return infos;
        }
        for (PullMessageResult.ResultsData data : datas) {
            // A null userId never matches, so every row then goes on the left.
            infos.add(convert(data, userId != null && userId.equals(data.getSender())));
        }
        return infos;
    }

    /**
     * Rows of another doctor's chat history: the messages of that doctor (the record's userId
     * equals userId) on the right, the others on the left.
     */
    public static List<ChatInfo> convertChatInfosOther(String userId, List<PullMessageResult.ResultsData> datas) {
        List<ChatInfo> infos = new ArrayList<>();
        if (datas == null) {
            return infos;
        }
        for (PullMessageResult.ResultsData data : datas) {
            // Matches the record's userId field, not its sender.
            infos.add(convert(data, userId != null && userId.equals(data.userId)));
        }
        return infos;
    }

    private static ChatInfo convert(PullMessageResult.ResultsData data, boolean mine) {
        ChatInfo info = new ChatInfo();
        ChatInfo.ChatType type = typeOf(data);
        info.setType(type);
        // Only sound rows get the sound flag and size.
        if (type == ChatInfo.ChatType.Sound) {
            info.soundType = true;
            info.setSoundSize(data.getMessageSize());
        }
        info.msgId = data.getMessageId();
        info.accepter = data.getAccepter();
        info.setSender(data.getSender());
        // Records without a userId fall back to the sender.
        info.userId = TextUtils.isEmpty(data.userId) ? data.getSender() : data.userId;
        info.setUsername(data.getUsername());
        info.setHeadIconUrl(data.getHeadIconUrl());
        info.setMessageInfo(data.getMessageInfo());
        Long sendDate = data.getSendDate();
        // A missing, zero or negative send date leaves the time null rather than "0".
        info.setTime(sendDate != null && sendDate > 0 ? String.valueOf(sendDate) : null);
        // Dividers always go in the middle, whoever sent them.
        if (type == ChatInfo.ChatType.Finish) {
            info.setDirection(ChatInfo.Direction.Middle);
        } else {
            info.setDirection(mine ? ChatInfo.Direction.Right : ChatInfo.Direction.Left);
        }
        return info;
    }

    /**
     * The chat type from the record's subject (message, sound, image, svideo, divider, as in live
     * messages) or else from its content type code (200 voice, 300 video, others text).
     */
    private static ChatInfo.ChatType typeOf(PullMessageResult.ResultsData data) {
        String subject = data.getChatType();
        // A null or unknown subject falls through to the content type code.
        if (subject != null) {
            switch (subject) {
                case "sound":
                    return ChatInfo.ChatType.Sound;
                case "image":
                    return ChatInfo.ChatType.Image;
                case "svideo":
                case "video":
                    return ChatInfo.ChatType.Video;
                case "divider":
                    return ChatInfo.ChatType.Finish;
                case "message":
                    return ChatInfo.ChatType.Message;
                default:
                    break;
            }
        }
        switch (data.getContentType()) {
            case 200:
                return ChatInfo.ChatType.Sound;
            case 300:
                return ChatInfo.ChatType.Video;
            default:
                return ChatInfo.ChatType.Message;
        }
    }
}
