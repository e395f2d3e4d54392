package com.lorvetro.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.viewholder.ChatRowViews;
import com.lorvetro.doctor.myinterface.ReSendFailedChatMsg;
import com.lorvetro.doctor.utils.MediaHelper;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.BaseViewHolder;
import com.lorvetro.doctor.xmpp.ChatInfo;

import java.util.List;

/**
 * ListView adapter of an XMPP chat: one R.layout.item_chat row a message. Own messages that failed
 * to go out carry a mark; tapping it hands the message to the ReSendFailedChatMsg of the screen.
 */
public abstract class ChatListAdapter extends BaseAdapter3<ChatInfo, ChatListAdapter.ChatRowHolder>
        implements ChatRowViews.Host {

    /** Player of the voice messages; the screen hands over its recorder's helper after recording. */
    public MediaHelper mediaHelper;
    /** Path of the voice message last recorded by the screen. */
    public String currentRecordUrl;

    protected final Activity mActivity;
    private final ReSendFailedChatMsg mReSend;

    public ChatListAdapter(List<ChatInfo> datas, Activity activity, ReSendFailedChatMsg reSend) {
        super(datas);
        mActivity = activity;
        mReSend = reSend;
    }

    /** Picture shown for the head of the other side while it loads or when it has none. */
    protected int getLeftDefaultHead() {
        return R.mipmap.icon_head;
    }

    @Override
    protected void setDatas(Context ctx, int position, ChatRowHolder holder) {
        // The row draws itself. This adapter is passed as its Host for the voice player and for
        // taps on a failed message.
        holder.row.show(mActivity, getItem(position), position, getLeftDefaultHead(), this);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_chat;
    }

    @Override
    protected ChatRowHolder createHolder(View itemView) {
        return new ChatRowHolder(itemView);
    }

    @Override
    public MediaHelper getMediaHelper() {
        // Made on first use when the screen has handed none over, so all rows share one player.
        if (mediaHelper == null) {
            mediaHelper = new MediaHelper();
        }
        return mediaHelper;
    }

    @Override
    public void onFailedMessageClick(ChatInfo info, int position) {
        // Without a ReSendFailedChatMsg, a tap on a failed message does nothing.
        if (mReSend != null) {
            mReSend.reSendCallBack(info, info.msgId, info.getType(), position);
        }
    }

    /**
     * Holder of one row's views.
     */
    public static class ChatRowHolder extends BaseViewHolder<ChatInfo> {
        final ChatRowViews row;

        public ChatRowHolder(View itemView) {
            super(itemView);
            // The row's views are looked up once per inflated row and reused on recycling.
            row = ChatRowViews.find(itemView);
        }
    }
}
