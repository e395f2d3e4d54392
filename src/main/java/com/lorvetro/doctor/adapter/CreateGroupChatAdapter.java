/*
 * Inherits every behaviour of the chat list unchanged, default head included, and adds only a
 * constructor that passes everything through.
 */
package com.lorvetro.doctor.adapter;

import android.app.Activity;

import com.lorvetro.doctor.myinterface.ReSendFailedChatMsg;
import com.lorvetro.doctor.xmpp.ChatInfo;

import java.util.List;

/**
 * Messages of a group chat among doctors.
 */
public class CreateGroupChatAdapter extends ChatListAdapter {

    public CreateGroupChatAdapter(List<ChatInfo> datas, Activity activity, ReSendFailedChatMsg reSend) {
        super(datas, activity, reSend);
    }
}
