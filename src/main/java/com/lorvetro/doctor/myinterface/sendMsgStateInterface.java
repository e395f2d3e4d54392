package com.lorvetro.doctor.myinterface;

/** 点击 重发时所需的接口*/
public interface sendMsgStateInterface {
    /**
     * id identifies the chat message the user tapped to resend.
     */
    void idCallBack(String id);//一条聊天的ID
}
