/*
 * Shows a text chat with one TIM peer for a consultation order and lets the doctor send text and
 * open the order's prescription screen. navToChat() packs the order details into the launching
 * Intent, and initWeight() reads the peer and type back from it. initWeight() then fills a plain
 * list with the latest history and registers the activity as a TIM message listener, which
 * onDestroy() removes again. Every message, whether loaded, received or sent, reaches the list
 * through addMessage() as a one-line summary.
 */
package com.lorvetro.doctor.yuntongxin.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.XcxChuFangActivity;
import com.lorvetro.doctor.bean.NewsEntity;
import com.lorvetro.doctor.yuntongxin.model.MessageFactory;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.ArrayList;
import java.util.List;

/**
 * TIM chat with the patient of a mini-program consultation order: history, new messages of this
 * conversation, and sending text.
 */
public class ChatActivity extends BaseActivity implements TIMMessageListener {

    /**
     * Opened from the identify and type extras in initWeight(); incoming messages are matched
     * against it.
     */
    private TIMConversation conversation;
    /**
     * Holds one summary string per message, with the oldest first.
     */
    private ArrayAdapter<String> adapter;
    private EditText inputEt;

    /**
     * Opens the chat.
     *
     * @param identify   the patient's TIM user id
     * @param id         the order header id
     * @param references the prescriptions of the order, may be null
     */
    public static void navToChat(Context context, String header, String identify, String id, String patientId,
                                 ArrayList<NewsEntity.References> references, TIMConversationType type,
                                 String pushUrl, String playUrl) {
        // These extra keys are the ones initWeight() and the prescription button read back. The
        // type travels as a Serializable enum.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("header", header);
        intent.putExtra("identify", identify);
        intent.putExtra("id", id);
        intent.putExtra("patientId", patientId);
        intent.putParcelableArrayListExtra("references", references);
        intent.putExtra("type", type);
        intent.putExtra("pushUrl", pushUrl);
        intent.putExtra("playUrl", playUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initWeight() {
        String identify = getIntent().getStringExtra("identify");
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // A missing type extra means a one-to-one (C2C) chat.
        conversation = TIMManager.getInstance().getConversation(type == null ? TIMConversationType.C2C : type, identify);

        ((TextView) findViewById(R.id.chat_title)).setText("问诊");
        setBackLinstener(findViewById(R.id.chat_back));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.chat_message_lv)).setAdapter(adapter);
        inputEt = (EditText) findViewById(R.id.chat_input_et);
        findViewById(R.id.chat_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });

        // The order's prescription: created, or the existing one (references) loaded and updated.
        findViewById(R.id.chat_prescribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies every extra of this screen, references included, into the prescription
                // screen's Intent and adds the order header id again under the key orderId.
                startActivity(new Intent(getIntent()).setClass(ChatActivity.this, XcxChuFangActivity.class)
                        .putExtra("orderId", getIntent().getStringExtra("id")));
            }
        });

        // History comes newest first.
        new TIMConversationExt(conversation).getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                showToast("获取聊天记录失败");
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                // Walks the list backwards so the adapter ends up with the oldest message at the
                // top and the newest at the bottom.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    addMessage(messages.get(i));
                }
            }
        });
        // Registered after the history request. onDestroy() must remove it, or the listener stays
        // registered after the screen is gone.
        TIMManager.getInstance().addMessageListener(this);
    }

    private void sendText() {
        // Surrounding spaces are trimmed, and blank input sends nothing.
        String text = inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                showToast("发送失败");
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                // The box is cleared only on success, so the text stays for another try after a
                // failed send.
                inputEt.setText("");
                addMessage(msg);
            }
        });
    }

    private void addMessage(TIMMessage message) {
        // MessageFactory returns non-null for a non-null message. Text gives its text, images and
        // voice give a bracketed label, and other kinds give an empty line.
        adapter.add(MessageFactory.getMessage(message).getSummary());
    }

    /**
     * Shows the messages of this conversation; all messages go on to other listeners.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Messages arriving while the activity closes are not shown but are still passed on to
        // other listeners.
        if (isFinishing()) {
            return false;
        }
        for (TIMMessage msg : msgs) {
            TIMConversation c = msg.getConversation();
            // Only messages whose conversation has the same type and peer as this chat are shown.
            // TextUtils.equals also handles a null peer.
            if (c != null && c.getType() == conversation.getType()
                    && TextUtils.equals(c.getPeer(), conversation.getPeer())) {
                addMessage(msg);
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the rest of teardown, so no new messages reach a destroyed screen.
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }
}
