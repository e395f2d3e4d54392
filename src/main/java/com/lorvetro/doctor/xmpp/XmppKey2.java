/*
 * Constant keys extending XmppKey for pulled message counts, pulled message details and the group
 * create, add-member and details operations. KEY_PULL_CHAT_MESSAGE_NUM and KEY_PULL_MESSAGE_INFO
 * both equal "pull_message", so a store keyed by them holds one shared entry.
 */
package com.lorvetro.doctor.xmpp;

import com.example.test1.service.XmppKey;

/**
 * Only static fields are declared here, so its members are read through the class.
 */
public abstract class XmppKey2 extends XmppKey {

    /**
     * 拉取的单聊消息数量
     */
    public static final String KEY_PULL_CHAT_MESSAGE_NUM = "pull_message";
    /**
     * 拉取的群聊消息数量
     */
    public static final String KEY_PULL_GROUP_CHAT_MESSAGE_NUM = "pull_group_message";

    /**
     * 拉取的互助通知消息数量
     */
    public static final String KEY_PULL_NOTICE_MESSAGE_NUM = "key_pull_notice_message_num";
    /**
     * 拉取的报告解读的进度消息数量
     */
    public static final String KEY_READING_REPORT_NUM = "key_reading_report_num";


    /**
     * 拉取的消息详细
     */
    public static final String KEY_PULL_MESSAGE_INFO = "pull_message";

    /**
     * 创建群组
     */
    public static String KEY_CREATE_GROUP_CHAT = "key_create_group_chat";
    /**
     * 新增群组成员
     */
    public static String KEY_ADD_GROUP_MEMBER = "key_add_group_member";
    /**
     * 获取群组资料
     */
    public static String KEY_GET_GROUP_DETAILS = "key_get_group_details";

}
