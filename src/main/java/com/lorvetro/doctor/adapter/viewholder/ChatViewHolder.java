/*
 * Connects a chat row's bound views to ChatRowViews, which does all the showing, and acts as that
 * row's host. The constructor copies each bound field into the shared ChatRowViews once. The
 * annotated fields must therefore already be bound by then, because the copies are never
 * refreshed. Voice playback on every holder goes through one static player, created on first use.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.MediaHelper;
import com.lorvetro.doctor.widget.view.ZoomImageView;
import com.lorvetro.doctor.xmpp.ChatInfo;

/**
 * One chat message of a ChatAdapter list: others' messages on the left, own ones on the right.
 * Voice messages of the list share one player, so starting one stops the one playing.
 */
public class ChatViewHolder extends BaseFinalViewHolder<BaseActivity, ChatInfo> implements ChatRowViews.Host {

    /** Player shared by the rows of all chat lists of this kind. */
    private static MediaHelper sMediaHelper;

    @BindView(R.id.tv_time)
    TextView mTv_time;
    @BindView(R.id.rl_left)
    RelativeLayout mRl_left;
    @BindView(R.id.eniv_head_icon_left)
    ExpandNetworkImageView mEniv_head_icon_left;
    @BindView(R.id.tv_name_left)
    TextView mTv_username_left;
    @BindView(R.id.tv_content_left)
    TextView mTv_content_left;
    @BindView(R.id.rl_sound_left)
    RelativeLayout mRl_sound_left;
    @BindView(R.id.tv_sound_left)
    ImageView mTv_sound_left;
    @BindView(R.id.fl_length_left)
    RelativeLayout fl_length_left;
    @BindView(R.id.tv_sound_size_left)
    TextView mTv_sound_size_left;
    @BindView(R.id.eniv_send_left)
    ZoomImageView mEniv_send_left;
    @BindView(R.id.rl_right)
    RelativeLayout mRl_right;
    @BindView(R.id.eniv_head_icon_right)
    ExpandNetworkImageView mEniv_head_icon_right;
    @BindView(R.id.tv_name_right)
    TextView mTv_username_right;
    @BindView(R.id.tv_content_right)
    TextView mTv_content_right;
    @BindView(R.id.fl_length_right)
    RelativeLayout fl_length_right;
    @BindView(R.id.rl_sound_right)
    RelativeLayout mRl_sound_right;
    @BindView(R.id.tv_sound_right)
    ImageView mTv_sound_right;
    @BindView(R.id.tv_sound_size_right)
    TextView mTv_sound_size_right;
    @BindView(R.id.eniv_send_right)
    ZoomImageView mEniv_send_right;

    /**
     * Filled once in the constructor; setData reuses it for every bind of this holder.
     */
    private final ChatRowViews mRow = new ChatRowViews();

    public ChatViewHolder(BaseActivity activity, ViewGroup parent) {
        super(activity, parent, R.layout.item_chat);
        // These copies are taken only here, so a field that is still null at this point would stay
        // null in the row.
        mRow.time = mTv_time;
        mRow.left = mRl_left;
        mRow.headLeft = mEniv_head_icon_left;
        mRow.nameLeft = mTv_username_left;
        mRow.contentLeft = mTv_content_left;
        mRow.soundLeft = mRl_sound_left;
        mRow.soundIconLeft = mTv_sound_left;
        mRow.lengthLeft = fl_length_left;
        mRow.soundSizeLeft = mTv_sound_size_left;
        mRow.imageLeft = mEniv_send_left;
        mRow.right = mRl_right;
        mRow.headRight = mEniv_head_icon_right;
        mRow.nameRight = mTv_username_right;
        mRow.contentRight = mTv_content_right;
        mRow.lengthRight = fl_length_right;
        mRow.soundRight = mRl_sound_right;
        mRow.soundIconRight = mTv_sound_right;
        mRow.soundSizeRight = mTv_sound_size_right;
        mRow.imageRight = mEniv_send_right;
        // The two send marks are looked up directly instead of being bound, and ChatRowViews
        // tolerates either one being absent.
        mRow.sendingRight = (ProgressBar) itemView.findViewById(R.id.pb_sending_right);
        mRow.failedRight = (ImageView) itemView.findViewById(R.id.iv_send_failed_right);
    }

    @Override
    public void setData(ChatInfo data) {
        // Others fall back to R.mipmap.icon_head here; the current position is passed so that a
        // tap on a failed message can report it.
        mRow.show(getContext(), data, getCurrPosition(), R.mipmap.icon_head, this);
    }

    @Override
    public MediaHelper getMediaHelper() {
        // Created lazily on the first call and kept in a static field, so every ChatViewHolder
        // returns the same player.
        if (sMediaHelper == null) {
            sMediaHelper = new MediaHelper();
        }
        return sMediaHelper;
    }

    @Override
    public void onFailedMessageClick(ChatInfo info, int position) {
        // this list has no resend; the mark only tells that the message did not go out
        showToastSHORT("消息发送失败");
    }
}
