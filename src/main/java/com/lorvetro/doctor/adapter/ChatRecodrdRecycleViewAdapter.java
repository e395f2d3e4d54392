/*
 * Shows a list of ChatRecordBean messages in a RecyclerView, with one chat_record_item row per
 * entry. onBindViewHolder passes each non-null bean to the holder's setVisableMsg. That method
 * reads the message content and picks the right or left side by comparing the sender and receiver
 * ids with a stored user id. It then hides every container and shows only the one that fits the
 * message type and side. The type string given to the constructor decides where the user id and
 * content come from, and which family of message type names is matched. Taps on images and audio
 * views open a large image dialog or play Base64 audio.
 */
package com.lorvetro.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.viewholder.ChatContent;
import com.lorvetro.doctor.bean.ChatRecordBean;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.patientcircle.CommonUtil;
import com.lorvetro.doctor.utils.AudioPlayerUtils;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.widget.dialog.BigImageDialog;

import java.util.List;

/**
 * 聊天记录适配器
 */
public class ChatRecodrdRecycleViewAdapter extends RecyclerView.Adapter<ChatRecodrdRecycleViewAdapter.MyViewHolder> {


    /**
     * Held by reference, not copied: changes to the caller's list show up once the adapter is
     * notified.
     */
    private List<ChatRecordBean> chartBeens;
    /**
     * Used by the holder's image click handler to create the large image dialog.
     */
    private Activity activity;
    /**
     * "0" makes setVisableMsg use the raw content and the id stored under XCX_USERID; any other
     * value parses content as JSON and uses the login info id. "1" selects the RC: message type
     * names, and any other value selects the TIM ones.
     */
    private String type;

    public ChatRecodrdRecycleViewAdapter(List<ChatRecordBean> chartBeanList, Activity activity, String type) {
        this.chartBeens = chartBeanList;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, using the parent's layout
        // params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_record_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ChatRecordBean msgBean = chartBeens.get(position);

        // A null entry is skipped, so the recycled holder keeps showing whatever it last
        // displayed.
        if (msgBean != null) {
            holder.setVisableMsg(msgBean);
        }
    }

    @Override
    public int getItemCount() {
        return chartBeens.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.ll_left_text)
        LinearLayout ll_left_text;
        @BindView(R.id.tv_msg_left)
        TextView tv_msg_left;
        @BindView(R.id.ll_right)
        LinearLayout ll_right;
        @BindView(R.id.tv_msg_right)
        TextView tv_msg_right;
        @BindView(R.id.ll_left_img)
        LinearLayout ll_left_img;
        @BindView(R.id.iv_left)
        ImageView iv_left;
        @BindView(R.id.ll_left_voice)
        LinearLayout ll_left_voice;
        @BindView(R.id.tv_duration_left)
        TextView tv_duration_left;
        @BindView(R.id.ll_right_voice)
        LinearLayout ll_right_voice;
        @BindView(R.id.tv_duration_right)
        TextView tv_duration_right;
        @BindView(R.id.ll_right_img)
        LinearLayout ll_right_img;
        @BindView(R.id.iv_right)
        ImageView iv_right;



        private Context context;
        //聊天框对应的人。1.代表右边，2.左
        int msgFrom = 0;
        /**
         * Content of the last bound message; onClick reads imageUri and content from it, so taps
         * act on whatever message this holder currently shows.
         */
        private ChatContent chatContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            // Binding runs in the constructor, so each holder looks up its views once and reuses
            // them across every rebind.
            ButterKnife.bind(this, itemView);
        }


        /**
         * All five ids route here; iv_head_img_right has no case, so its click does nothing.
         */
        @OnClick({R.id.iv_left, R.id.left_audio, R.id.right_audio, R.id.iv_right, R.id.iv_head_img_right})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_left:
                    // Both image views open the same dialog, built from the current message's
                    // imageUri.
                    BigImageDialog.newInstance(chatContent.imageUri, activity).show();
                    break;
                case R.id.iv_right:
                    BigImageDialog.newInstance(chatContent.imageUri, activity).show();
                    break;
                case R.id.left_audio:
                    // Playback on either side treats content as Base64 audio data.
                    AudioPlayerUtils.newInstance().playBase64(chatContent.content);
                    break;
                case R.id.right_audio:
                    AudioPlayerUtils.newInstance().playBase64(chatContent.content);
                    break;
            }
        }

        /**
         * 根据消息内容和消息类型显示消息
         *
         * @param msgBean
         */
        public void setVisableMsg(ChatRecordBean msgBean) {
            //判断消息是接收的还是发送的
            if (type.equals("0")) {
                // In this mode the bean's content is taken as the message text itself, not as
                // JSON.
                chatContent = new ChatContent();
                chatContent.content = msgBean.content;
                // The sender match is checked before the receiver match, so a message whose sender
                // and receiver both equal the stored id goes to the right side (1).
                if (SPHelper.getString("XCX_USERID") != null) {
                    SPHelper.getString("XCX_USERID");
                    if (SPHelper.getString("XCX_USERID").equals(msgBean.fromUserId)) {
                        msgFrom = 1;
                    } else if (SPHelper.getString("XCX_USERID").equals(msgBean.toUserId)) {

                        msgFrom = 2;
                    }
                }
            } else {
                // Gson maps the JSON held in content onto ChatContent's fields, so in this mode
                // content is expected to be such JSON.
                chatContent = DoctorApplication.getInstance().getGson().fromJson(msgBean.content, ChatContent.class);
                if (CommonUtil.getLoginInfo().getUserId() != null) {
                    if (CommonUtil.getLoginInfo().getUserId().equals(msgBean.fromUserId)) {

                        msgFrom = 1;
                    } else if (CommonUtil.getLoginInfo().getUserId().equals(msgBean.toUserId)) {

                        msgFrom = 2;
                    }
                }
            }

            //重置视图
            setAllViewGone();


            // The time label stays hidden for empty text and for the literal string "null".
            if (!TextUtils.isEmpty(msgBean.messageTime) && !("null").equals(msgBean.messageTime)) {
                time.setVisibility(View.VISIBLE);
                time.setText(msgBean.messageTime);
            }

            // A String switch compares with equals; a message type not listed here shows nothing,
            // because every container was hidden above.
            if (type.equals("1")) {
                switch (msgBean.messageType) {
                    //文本消息 RC:TxtMsg，图片 RC:ImgMsg，语音 RC:VcMsg
                    case "RC:TxtMsg"://文本
                        if (msgFrom == 1) {
                            ll_right.setVisibility(View.VISIBLE);
                            tv_msg_right.setText(chatContent.content);
                        } else if (msgFrom == 2) {
                            ll_left_text.setVisibility(View.VISIBLE);
                            tv_msg_left.setText(chatContent.content);
                        }
                        break;
                    case "RC:ImgMsg"://图片
                        if (msgFrom == 1) {
                            ll_right_img.setVisibility(View.VISIBLE);
                            // When decoding yields null the image view is not updated and keeps
                            // its previous bitmap.
                            if (base64ToBitmap(chatContent.content) != null) {

                                iv_right.setImageBitmap(base64ToBitmap(chatContent.content));
                            }
                        } else if (msgFrom == 2) {
                            ll_left_img.setVisibility(View.VISIBLE);
                            if (base64ToBitmap(chatContent.content) != null) {
                                iv_left.setImageBitmap(base64ToBitmap(chatContent.content));
                            }
                        }

                        break;
                    case "RC:VcMsg"://语音
                        if (msgFrom == 1) {
                            ll_right_voice.setVisibility(View.VISIBLE);
                        } else if (msgFrom == 2) {
                            ll_left_voice.setVisibility(View.VISIBLE);
                        }
                        // The callback's duration is divided by 1000 with integer division: 4500
                        // gives 4 and the label 4". The same seconds value also sets the bubble
                        // width.
                        AudioPlayerUtils.newInstance().setDuration(chatContent.content, new AudioPlayerUtils.AudioPlayerUtilsCallBack() {
                            @Override
                            public void setDuration(int duration) {
                                if (msgFrom == 1) {
                                    tv_duration_right.setText(duration / 1000 + "\"");
                                    setWidth(tv_duration_right, duration / 1000);
                                } else if (msgFrom == 2) {
                                    tv_duration_left.setText(duration / 1000 + "\"");
                                    setWidth(tv_duration_left, duration / 1000);
                                }
                            }
                        });

                        break;
                }
            } else {
                switch (msgBean.messageType) {
                    //文本消息
                    case "TIMTextElem":
                        if (msgFrom == 1) {
                            ll_right.setVisibility(View.VISIBLE);
                            tv_msg_right.setText(chatContent.content);
                        } else if (msgFrom == 2) {
                            ll_left_text.setVisibility(View.VISIBLE);
                            tv_msg_left.setText(chatContent.content);
                        }
                        break;
                    // For TIM voice messages only the container and a placeholder text are shown;
                    // no duration is computed.
                    case "TIMSoundElem"://语音
                        if (msgFrom == 1) {
                            ll_right_voice.setVisibility(View.VISIBLE);
                            tv_msg_right.setText("[语音消息]");
                        } else if (msgFrom == 2) {
                            ll_left_voice.setVisibility(View.VISIBLE);
                            tv_msg_left.setText("[语音消息]");
                        }
                        break;
                    case "TIMImage"://照片
                        if (msgFrom == 1) {
                            ll_right_img.setVisibility(View.VISIBLE);
                            // The content is loaded as an image address when present; -1, -1 are
                            // passed as the size arguments.
                            if (!TextUtils.isEmpty(chatContent.content)) {
                                VolleyUtil.loadMyImage(chatContent.content, iv_right, -1, -1);
                            }
                        } else if (msgFrom == 2) {
                            ll_left_img.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(chatContent.content)) {
                                VolleyUtil.loadMyImage(chatContent.content, iv_left, -1, -1);
                            }
                        }
                        break;
                }
            }

        }


        /**
         * 隐藏所有消息视图
         */
        private void setAllViewGone() {
            // Recycled holders keep the visibility from their previous message, so every container
            // is hidden first and setVisableMsg then shows only the ones it needs.
            time.setVisibility(View.GONE);
            ll_left_text.setVisibility(View.GONE);
            ll_right.setVisibility(View.GONE);
            ll_left_img.setVisibility(View.GONE);
            ll_left_voice.setVisibility(View.GONE);
            ll_right_voice.setVisibility(View.GONE);
            ll_right_img.setVisibility(View.GONE);
        }

        /**
         * 调整控件宽度
         *
         * @param view
         */
        private void setWidth(View view, int width) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Width grows linearly with seconds: seconds times the pixel value dip2px returns for
            // 200, divided by 60, plus 20. If dip2px returns 400, 30 s gives 30*400/60+20 = 220
            // and 60 s gives 420. Multiplying before dividing keeps precision in integer math.
            layoutParams.width = (width * CommonUtil.dip2px(200, context) / 60) + 20;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }

        private Bitmap base64ToBitmap(String string) {
            // Null or malformed Base64 input returns null.
            // decodeByteArray returns null when the bytes are not an image.
            if (string == null) {
                return null;
            }
            byte[] bytes;
            try {
                bytes = Base64.decode(string, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap;
        }
    }


}
