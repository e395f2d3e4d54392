package com.lorvetro.doctor.adapter;

import android.app.Activity;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.myinterface.ReSendFailedChatMsg;
import com.lorvetro.doctor.xmpp.ChatInfo;

import java.util.List;

/**
 * Messages of a consultation between the doctor and a patient.
 */
public class GroupChatAdapter extends ChatListAdapter {

    /** Gender of the patient ("male"/"female"), which picks the patient's default head. */
    public String pationtSex;

    public GroupChatAdapter(List<ChatInfo> datas, Activity activity, ReSendFailedChatMsg reSend) {
        super(datas, activity, reSend);
    }

    @Override
    protected int getLeftDefaultHead() {
        // Only "male", in any case, gives icon_head. Anything else, null included, gives
        // default_mother_head.
        return "male".equalsIgnoreCase(pationtSex) ? R.mipmap.icon_head : R.mipmap.default_mother_head;
    }
}
