package com.lorvetro.doctor.yuntongxin.presenter;

import com.lorvetro.doctor.yuntongxin.view.ConversationView;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.List;

/**
 * Loads the TIM conversation list into the view and passes each new message on to it.
 */
public class ConversationPresenter implements TIMMessageListener {

    private ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        // The listener is registered here and stays until stop(); until then TIMManager keeps this
        // presenter and its view reachable.
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Stops passing new messages to the view; call when the view is destroyed.
     */
    public void stop() {
        TIMManager.getInstance().removeMessageListener(this);
    }

    /**
     * 获取会话列表
     */
    public void getConversation() {
        // The view receives the current list at once; later changes arrive only through
        // onNewMessages.
        view.initView(TIMManagerExt.getInstance().getConversationList());
    }

    /**
     * Other listeners still see the messages.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            view.updateMessage(msg);
        }
        return false;
    }
}
