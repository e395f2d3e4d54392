package com.lorvetro.doctor.adapter;

import android.app.Activity;

import com.lorvetro.doctor.bean.ContactsBean;

import java.util.ArrayList;

/**
 * Avatars of the members picked for removal from a group; shown like the members picked for a new
 * group chat.
 */
public class DeleteGroupMemberHsvGridViewAdapter extends CreateGroupChatHsvGridViewAdapter {

    /**
     * Rows are drawn exactly as in CreateGroupChatHsvGridViewAdapter.
     */
    public DeleteGroupMemberHsvGridViewAdapter(Activity context, ArrayList<ContactsBean> members) {
        super(context, members);
    }
}
