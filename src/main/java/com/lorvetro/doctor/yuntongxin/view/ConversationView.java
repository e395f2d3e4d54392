package com.lorvetro.doctor.yuntongxin.view;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.List;

/**
 * Screen that shows the TIM conversation list; ConversationPresenter feeds it.
 */
public interface ConversationView {

    /**
     * 初始化界面，显示会话列表
     */
    void initView(List<TIMConversation> conversationList);

    /**
     * 有新消息；null means "redraw without a new message".
     */
    void updateMessage(TIMMessage message);

    void updateFriendshipMessage();

    void removeConversation(String identify);

    void updateGroupInfo(TIMGroupCacheInfo info);

    void refresh();
}
