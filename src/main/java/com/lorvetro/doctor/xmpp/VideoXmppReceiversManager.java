/*
 * Forwards XMPP-related app broadcasts to one VideoIXmppCallback. registReceivers hands three
 * receivers to XmppReceiversManager.registerAppReceiver: one for login success and reconnect, one
 * for pull results and one for incoming chat. unRegistReceivers removes all three from the given
 * context, so it belongs after registReceivers and should run once. Each receiver matches its
 * action string, reads the extras and calls the callback only when it is not null, printing any
 * exception rather than rethrowing it.
 */
package com.lorvetro.doctor.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.quabevik.xml.XmlReader;

/**
 * 处理视频医生端xmpp状态和拉取结果广播的管理对象
 */
public class VideoXmppReceiversManager {

    /**
     * xmpp初始化状态的通知的接收receiver
     */
    private final BroadcastReceiver mVideoXmppInitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                // The success and reconnect actions share this receiver and are told apart here;
                // any other action is ignored.
                if ("com.lorvetro.doctor.action_video_xmpp_success".equals(
                        action)) {//登录
                    if (mCallback != null) {
                        mCallback.onInitSuccess();
                    }
                } else if ("com.lorvetro.doctor.action_video_xmpp_reconnect".equals(action)) {
                    if (mCallback != null) {
                        mCallback.executeReconnect();
                    }
                }
            } catch (Exception e) {
                // The catch also covers exceptions thrown by the callback, so a failing handler is
                // printed instead of escaping onReceive.
                e.printStackTrace();
            }
        }
    };
    /**
     * xmpp拉取结果的通知的接收receiver
     */
    private final BroadcastReceiver mVideoPullResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lorvetro.doctor.action_video_pull_success".equals(action)) {

                try {
                    // The sender must supply the "xml", "element" and "namespace" extras; element
                    // and namespace are forwarded unchanged.
                    String xml = intent.getStringExtra("xml");
                    String element = intent.getStringExtra("element");
                    String namespace = intent.getStringExtra("namespace");
                    if (mCallback != null) {
                        Log.e("ssssss", "获取聊天记录2" + xml);
                        // The xml is parsed before the callback runs, so on a parse exception the
                        // catch below takes over and the callback is not reached for that
                        // broadcast.
                        mCallback.onPullMessageResult(element, namespace, new XmlReader().parse(xml));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * 聊天消息的通知的接收receiver
     */
    private final BroadcastReceiver mVideoChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lorvetro.doctor.action_video_chat".equals(action)) {
                try {

                    String xml = intent.getStringExtra("xml");
                    if (mCallback != null) {
                        // Unlike the pull receiver, this one passes the raw xml string unparsed.
                        mCallback.onReceiveMessage(xml);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Set only by the constructor; each receiver null-checks it, so a null callback silently drops
     * every broadcast.
     */
    private VideoIXmppCallback mCallback;

    public VideoXmppReceiversManager(VideoIXmppCallback call) {
        this.mCallback = call;
    }


    /**
     * 注册广播接收器。
     */
    public void registReceivers(Context ctx) {
        //登录成功广播
        IntentFilter ift = new IntentFilter("com.lorvetro.doctor.action_video_xmpp_success");
        ift.addAction("com.lorvetro.doctor.action_video_xmpp_reconnect");
        XmppReceiversManager.registerAppReceiver(ctx, mVideoXmppInitReceiver, ift);

        //获取拉取消息广播
        IntentFilter ft = new IntentFilter("com.lorvetro.doctor.action_video_pull_success");
        XmppReceiversManager.registerAppReceiver(ctx, mVideoPullResultReceiver, ft);

        /* 获取聊天界面的消息*/
        IntentFilter iftt = new IntentFilter("com.lorvetro.doctor.action_video_chat");
        XmppReceiversManager.registerAppReceiver(ctx, mVideoChatReceiver, iftt);
    }

    /**
     * 注销广播接收器。
     */
    public void unRegistReceivers(Context ctx) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered
        // on this context, which skips the remaining calls.
        ctx.unregisterReceiver(mVideoXmppInitReceiver);
        ctx.unregisterReceiver(mVideoPullResultReceiver);
        ctx.unregisterReceiver(mVideoChatReceiver);
    }


    /**
     * xmpp回调接口
     */
    public interface VideoIXmppCallback {
        /**
         * 收到重连通知时执行.
         */

        void executeReconnect();

        /* xmpp登录成功提醒*/
        void onInitSuccess();


        /* 获取聊天信息提醒*/
        void onReceiveMessage(String xml);

        /**
         * 拉取成功后的提醒 *
         */
        void onPullMessageResult(String element, String namespace, XmlReader.Element root);

    }
}
