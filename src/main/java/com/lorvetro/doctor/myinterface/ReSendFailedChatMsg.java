/*
 * Callback passing a chat item, message id, content type and count.
 */
package com.lorvetro.doctor.myinterface;

import com.lorvetro.doctor.xmpp.ChatInfo;

public interface ReSendFailedChatMsg {
    void reSendCallBack(ChatInfo info, String msg_id, ChatInfo.ChatType contentType, int childCount);
}
