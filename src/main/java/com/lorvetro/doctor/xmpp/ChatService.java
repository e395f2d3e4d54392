/*
 * Runs the app's XMPP client as a started Android service that keeps a single static TCP
 * connection and turns it into broadcasts and notifications for the screens. Callers send commands
 * with startService intents: onStartCommand matches the action and either logs in, or passes the
 * intent's extras to a background task that uses the shared connection. Replies to those requests
 * come back through IQ providers, which are registered at login and rebroadcast the reply XML or
 * parsed beans. Incoming message packets go to one listener, which picks a broadcast target or a
 * notification based on which activity is in front. The connection, the "xmpp_init" flag in
 * SPHelper and the unread counter are the state these paths share, and a login action has to
 * succeed before the other actions can do more than request a reconnect.
 */
package com.lorvetro.doctor.xmpp;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.example.test1.service.IQProviderImpl;
import com.example.test1.service.task.GroupChatTask;
import com.example.test1.service.task.XmppConnectionTask;
import com.example.test1.xmpp.bean.UserInfo;
import com.example.test1.xmpp.protocol.GroupChatElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalritra.appframework.utils.Logger;
import com.quabevik.xml.XmlReader;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.activitys.ActivityGroupManage;
import com.lorvetro.doctor.activitys.ChartActivity;
import com.lorvetro.doctor.activitys.CreateGroupChatMessageActivity;
import com.lorvetro.doctor.activitys.GroupChartActivity;
import com.lorvetro.doctor.activitys.InteractiveLiveActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.bean.ConsultBean;
import com.lorvetro.doctor.bean.GroupItemsBean;
import com.lorvetro.doctor.bean.MothersResultInfo;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.AlarmNotificationManager;
import com.lorvetro.doctor.xmpp.bean.AddNewFriendAskInfo;
import com.lorvetro.doctor.xmpp.bean.DelConversationInfo;
import com.lorvetro.doctor.xmpp.bean.PullAddGroupMemberInfo;
import com.lorvetro.doctor.xmpp.bean.PullChangeGroupNicknameInfo;
import com.lorvetro.doctor.xmpp.bean.PullConversationAllInfo;
import com.lorvetro.doctor.xmpp.bean.PullCreateGroupChatInfo;
import com.lorvetro.doctor.xmpp.bean.PullFriendsListAllInfo;
import com.lorvetro.doctor.xmpp.bean.PullGetGroupDetailsInfo;
import com.lorvetro.doctor.xmpp.bean.PullGroupMemberInfo;
import com.lorvetro.doctor.xmpp.bean.PullQuiteGroupInfo;
import com.lorvetro.doctor.xmpp.elment.ConversationElment;
import com.lorvetro.doctor.xmpp.elment.Group;
import com.lorvetro.doctor.xmpp.elment.GroupListElment;
import com.lorvetro.doctor.xmpp.elment.GroupMemberElment;
import com.lorvetro.doctor.xmpp.task.AddGroupMemberTask;
import com.lorvetro.doctor.xmpp.task.AddNewFriendsTask;
import com.lorvetro.doctor.xmpp.task.ChangeGroupNicknameTask;
import com.lorvetro.doctor.xmpp.task.ConversationAllInfoTask;
import com.lorvetro.doctor.xmpp.task.CreateGroupChatTask;
import com.lorvetro.doctor.xmpp.task.DelConverstationTask;
import com.lorvetro.doctor.xmpp.task.FriendsListAllInfoTask;
import com.lorvetro.doctor.xmpp.task.GetGroupDetailsTask;
import com.lorvetro.doctor.xmpp.task.GroupMemberAllInfoTask;
import com.lorvetro.doctor.xmpp.task.GroupMemberinfoTask;
import com.lorvetro.doctor.xmpp.task.QuitGroupTask;
import com.lorvetro.doctor.xmpp.task.SingleChatTask;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.parsing.UnparsablePacket;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.xmlpull.v1.XmlPullParser;

/**
 * Started, not bound: onBind returns null, so callers reach it only through startService intents
 * and learn results from the broadcasts it sends.
 */
public class ChatService extends Service {
    /**
     * Used as the connection host and also as the domain part appended to every chat recipient, so
     * "to" becomes "<to>@" plus this value in startGroupChat and startSingleChat.
     */
    public static final String SERVER_ADDR = "203.0.113.10";
    /**
     * Port passed, together with SERVER_ADDR, to each XmppConnectionTask built in the login
     * methods.
     */
    private final static int PORT = 5222;

    /**
     * Action names that onStartCommand compares with equals against the incoming intent's action,
     * so senders must use these exact strings.
     */
    public static final String ACTION_LOGIN = "action_login";
    public static final String ACTION_CHAT = "action_chat";
    public static final String ACTION_CREATE_GROUP = "action_create_group";
    //重连
    public static final String ACTION_RE_LOGIN = "action_re_login";
    public static final String ACTION_GET_FRIENTS_LIST = "action_get_frients_list";
    public static final String ACTION_ADD_FRIENTS = "action_add_frients";
    public static final String ACTION_GROUP_CHAT = "action_group_chat";
    /**
     * 获取历史记录信息
     */
    public static final String ACTION_CHAT_INFO = "action_chat_info";
    /**
     * 获取群成员
     */
    public static final String ACTION_GROUP_MEMBER_INFO = "action_group_member_info";
    /**
     * 获取全部群成员
     */
    public static final String ACTION_GROUP_MEMBER_ALL_INFO = "action_group_member_all_info";
    /**
     * 获取历史会话
     */
    public static final String ACTION_CONVERSTATION_INFO = "action_conversation_info";
    public static final String ACTION_CONVERSTATION_DEL = "action_conversation_del";
    public static final String ACTION_CHANGE_GROUP_NICKNAME = "action_change_group_nickname";
    public static String ACTION_QUIT_GROUP = "action_quit_group";
    public static String ACTION_ADD_GROUP_MEMBER = "action_add_group_member";
    public static String ACTION_GET_GROUP_DETAILS = "action_get_group_details";
    private static final String TAG = "ChatService";
    private static final boolean sDebug = true;

    /**
     * Writes at warning level through Logger under TAG; the method argument names the event, and
     * msg is the text.
     */
    public static void logIfNeed(String method, String msg) {
        Logger.w(TAG, method, msg);
    }

    //账户
    private String mUsername;
    //密码
    private String mPassword;
    /**
     * Reset to 0 when an anonymous login succeeds.
     */
    private static int reconnNum = 0;
    /**
     * Static, so every instance and the anonymous task subclasses see the same connection. null
     * means not connected; onPostExecute of a connection task sets it and disconnectIfNeed clears
     * it, and most actions check it before starting a task.
     */
    public static XMPPTCPConnection mTcpConnection;
    /**
     * Written only by the fallback branch of mPacketListener. The other branches use local
     * variables of the same name, so this field keeps the last packet parsed there until the next
     * one overwrites it.
     */
    private PullMsgEntity parseContent;

    /**
     * Scans the running processes for the one whose name equals the package name. It returns true
     * when that process's importance is anything other than IMPORTANCE_FOREGROUND, for example
     * IMPORTANCE_VISIBLE. It returns false when the process is foreground or when no process
     * matches.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the first matching process is checked; the method returns from inside the loop
            // on that match.
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Attached to every chat that ChatManager creates, by addListener; it only logs the sender,
     * body and type, and all routing happens in mPacketListener.
     */
    final MessageListener mMessageListener = new MessageListener() {

        @Override
        public void processMessage(Chat chat, Message msg) {
            String mess = "接受到的消息：" + msg.getFrom() + "-" + msg.getBody() + "-" + msg.getType();
            Log.d("mMessageListener2", "接受到的消息" + mess);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created when the service is constructed, so posted runnables run on that thread. It is used
     * only to delay the create-group send reply by 300 ms.
     */
    private Handler mhandler = new Handler();
    /**
     * Added to each new connection in addListener and removed again in disconnectIfNeed before the
     * connection reference is dropped.
     */
    private DoctorConnectionListener mDConnectionListener = new DoctorConnectionListener(this);

    /**
     * Receives every packet on the connection, because mReceiveFilter accepts all of them. It
     * decides where the packet goes from the packet's XML text and from which activity is in
     * front.
     */
    private PacketListener mPacketListener = new PacketListener() {

        @Override
        public void processPacket(Packet packet) throws SmackException.NotConnectedException {
            // All later tests are substring checks on this serialized text. For example,
            // type='groupchat' only matches when toXML writes the attribute with single quotes.
            String xml = packet.toXML().toString();
            Log.d("mPacketListener", "获取发送消息的回调" + xml);

            boolean isexistChatMsg = xml.contains("type='groupchat'");
            boolean isexistsingleChatMsg = xml.contains("type='chat'");
            // The foreground checks below are evaluated in full for every packet, but the else-if
            // chain gives them an order: main, group chat, live, single chat (only for chat-type
            // packets), create group, then the fallback.
            boolean isSingleChatActivity = Utils.isCurrentActivityByClassName(ChatService.this, ChartActivity.class.getName());
            boolean ismainActivity = Utils.isCurrentActivityByClassName(ChatService.this, MainActivity.class.getName());
            /**当前是否是群聊界面*/
            boolean iscurrentActivityGroupChart = Utils.isCurrentActivityByClassName(ChatService.this, GroupChartActivity.class.getName());
            /**当前是否是视频会诊界面*/
            boolean iscurrentActivityLiveChart = Utils.isCurrentActivityByClassName(ChatService.this, InteractiveLiveActivity.class.getName());
            /** 当前是否是创建群聊界面 */
            boolean isCurrentActivityCreateGroupChat = Utils.isCurrentActivityByClassName(ChatService.this, CreateGroupChatMessageActivity.class.getName());
            Log.v("link", "isCurrentActivityCreateGroupChat" + isCurrentActivityCreateGroupChat);
            // On the main screen, chat and group chat packets go only to the conversation list
            // with the red-dot flag set. Anything else is parsed, and a notification is posted
            // only when a type was found.
            if (ismainActivity) {
                if (isexistChatMsg || isexistsingleChatMsg) {
                    Intent intent1 = new Intent("com.lorvetro.doctor.action_chat_list");
                    intent1.putExtra("xml", xml);
                    intent1.putExtra(Constant.KEY_RED_DOT_FLAG, true);
                    sendBroadcast(intent1);
                } else {
                    // Local variable that shadows the field, so this branch leaves the field
                    // parseContent untouched.
                    PullMsgEntity parseContent = parseContent(xml);
                    if (parseContent != null && parseContent.type != null) {
                        //未读消息
                        handleUnChatMsg(parseContent);
                    }
                }
            }
            /** 群聊中的消息回调*/
            else if (iscurrentActivityGroupChart) {
                // In the group chat screen a group message goes to both the open chat and the
                // conversation list. A send reply goes only to the open chat, a one to one message
                // only to the conversation list, as on the main screen.
                if (isexistChatMsg) {
                    Intent intent = new Intent("com.lorvetro.doctor.action_chat");
                    intent.putExtra("xml", xml);
                    sendBroadcast(intent);
                    Intent intentsy = new Intent("com.lorvetro.doctor.action_chat_list");
                    intentsy.putExtra("xml", xml);
                    sendBroadcast(intentsy);
                } else if (xml.contains("<subject>msg:sendReply</subject>")) {
                    Intent intent = new Intent("com.lorvetro.doctor.action_chat");
                    intent.putExtra("xml", xml);
                    sendBroadcast(intent);
                } else if (isexistsingleChatMsg) {
                    Intent intentsy = new Intent("com.lorvetro.doctor.action_chat_list");
                    intentsy.putExtra("xml", xml);
                    intentsy.putExtra(Constant.KEY_RED_DOT_FLAG, true);
                    sendBroadcast(intentsy);
                } else {
                    PullMsgEntity parseContent = parseContent(xml);
                    if (parseContent != null && parseContent.type != null) {
                        //未读消息
                        handleUnChatMsg(parseContent);
                    }
                }
            } else if (iscurrentActivityLiveChart) {
                // On the live screen, send replies and IQ results are dropped: the empty branch
                // sends nothing for them.
                if (xml.contains("<subject>msg:sendReply</subject>") || xml.contains("type='result'")) {
                } else {
                    String liveChartRoomId = "";
                    try {
                        Log.d("chen", "processPacket: xml=" + xml);
                        Document doc = DocumentHelper.parseText(xml);
                        Element root = doc.getRootElement();
                        // The room id is the part of the from attribute before '@'. For example,
                        // "room7@host/nick" gives "room7", which is compared with the id stored
                        // for the open live room.
                        liveChartRoomId = root.attribute("from").getValue();
                        liveChartRoomId = liveChartRoomId.split("@")[0];
                    } catch (DocumentException e) {
                    }

                    // The stored id defaults to "1", so the match below fails only when the
                    // packet's room id is something other than that default or the stored value.
                    String roomId = SPHelper.getString("key_live_chart_room_id", "1");
                    Log.d("chen", "processPacket: roomId=" + roomId + "<>liveChartRoomId = " + liveChartRoomId);
                    // A packet from the live room goes to the video chat screen; a packet from any
                    // other room becomes a notification instead, if it parses with a type.
                    if (liveChartRoomId.equals(roomId)) {
                        Intent intent = new Intent("com.lorvetro.doctor.action_video_chat");
                        intent.putExtra("xml", xml);
                        sendBroadcast(intent);
                    } else {
                        PullMsgEntity parseContent = parseContent(xml);
                        if (parseContent != null && parseContent.type != null) {
                            //未读消息
                            handleUnChatMsg(parseContent);
                        }
                    }
                }
            } else if (isSingleChatActivity && isexistsingleChatMsg) {
                Intent intent = new Intent("com.lorvetro.doctor.action_chat");
                intent.putExtra("xml", xml);
                sendBroadcast(intent);
                Intent intentsy = new Intent("com.lorvetro.doctor.action_chat_list");
                intentsy.putExtra("xml", xml);
                sendBroadcast(intentsy);
                //创建群聊的
            } else if (isCurrentActivityCreateGroupChat) {
                // Matches the text anywhere, without the subject tags used elsewhere. The 300 ms
                // delay posts the broadcast on mhandler, and the intent is final so the runnable
                // can capture it.
                if (xml.contains("msg:sendReply")) {
                    final Intent intent = new Intent(Constant.ACTION_CREATE_GROUP_CHAT_INFO);
                    intent.putExtra("xml", xml);
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendBroadcast(intent);
                        }
                    }, 300);
                } else {
                    String CreateGroupRoomId = "";
                    try {
                        Log.d("chen", "processPacket: xml=" + xml);
                        Document doc = DocumentHelper.parseText(xml);
                        Element root = doc.getRootElement();
                        // The from attribute is checked for null here. Without it the room id
                        // stays "" and the packet is treated as coming from another room.
                        if (root.attribute("from") != null) {
                            CreateGroupRoomId = root.attribute("from").getValue();
                            CreateGroupRoomId = CreateGroupRoomId.split("@")[0];
                        }
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }

                    // Compared with the room id saved for the group being created; the default is
                    // "1". A match feeds both the create-group screen and the conversation list.
                    String roomId = SPHelper.getString(Constant.KEY_CREATE_GROUP_ROOM_ID, "1");
                    Log.d("chen", "processPacket: roomId=" + roomId + "<>liveChartRoomId = " + CreateGroupRoomId);
                    if (CreateGroupRoomId.equals(roomId)) {
                        Intent intent = new Intent(Constant.ACTION_CREATE_GROUP_CHAT_INFO);
                        intent.putExtra("xml", xml);
                        sendBroadcast(intent);

                        Intent intentsy = new Intent("com.lorvetro.doctor.action_chat_list");
                        intentsy.putExtra("xml", xml);
                        sendBroadcast(intentsy);
                    } else {
                        PullMsgEntity parseContent = parseContent(xml);
                        if (parseContent != null && parseContent.type != null) {
                            //未读消息
                            handleUnChatMsg(parseContent);
                        }
                    }
                }
            } else {
                if (xml.contains("<subject>msg:sendReply</subject>")) {
                    Intent intent = new Intent("com.lorvetro.doctor.action_chat");
                    intent.putExtra("xml", xml);
                    sendBroadcast(intent);
                }

                if (isexistChatMsg) {
                    Intent intentsy = new Intent("com.lorvetro.doctor.action_chat_list");
                    intentsy.putExtra("xml", xml);
                    sendBroadcast(intentsy);
                }
                String id = "";
                boolean flag = xml.contains("type='groupchat'");
                boolean flagsinle = xml.contains("type='chat'");

                // Group chat packets are parsed with parseGroupChat, and a null result, meaning no
                // body, ends processing. Type "2" routes the result to the group notification in
                // handleUnChatMsg.
                if (flag) {
                    parseContent = parseGroupChat(xml);
                    if (parseContent == null) {
                        return;
                    }
                    String liveChartRoomId = "";
                    parseContent.type = "2";
                    try {
                        Document doc = DocumentHelper.parseText(xml);
                        Element root = doc.getRootElement();
                        liveChartRoomId = root.attribute("from").getValue();
                        liveChartRoomId = liveChartRoomId.split("@")[0];
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                    // Overwrites the groupid that parseGroupChat took from Group.getFrom with the
                    // bare room id from the from attribute. It stays "" if dom4j parsing failed.
                    parseContent.groupid = liveChartRoomId;
                    // Known media and system subjects replace the body with a fixed display label
                    // for the notification text. removeGroup and joinGroup keep those names as
                    // content, because handleUnChatMsg compares content against them to set the
                    // removed flag.
                    String contentType = null;
                    if (xml.contains("<subject>sound</subject>")) {
                        contentType = "语音";
                    } else if (xml.contains("<subject>image</subject>")) {
                        contentType = "图片";
                    } else if (xml.contains("<subject>svideo</subject>")) {
                        contentType = "视频";
                    } else if (xml.contains("<subject>divider</subject>")) {
                        contentType = "咨询结束";
                    } else if (xml.contains("<subject>removeGroup</subject>")) {
                        contentType = "removeGroup";
                    } else if (xml.contains("<subject>joinGroup</subject>")) {
                        contentType = "joinGroup";
                    } else if (xml.contains("<subject>patient</subject>")) {
                        contentType = "病历";
                    } else if (xml.contains("<subject>other</subject>")) {
                        contentType = "检查报告";
                    }
                    if (contentType != null) {
                        parseContent.content = contentType;
                    }
                } else if (flagsinle) {
                    parseContent = parseGroupChat(xml);
                    if (parseContent == null) {
                        return;
                    }
                    String liveChartRoomId = "";
                    parseContent.type = "1";
                    try {
                        Document doc = DocumentHelper.parseText(xml);
                        Element root = doc.getRootElement();
                        liveChartRoomId = root.attribute("from").getValue();
                        liveChartRoomId = liveChartRoomId.split("@")[0];
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                    parseContent.groupid = liveChartRoomId;
                    String contentType = null;
                    if (xml.contains("<subject>sound</subject>")) {
                        contentType = "语音";
                    } else if (xml.contains("<subject>image</subject>")) {
                        contentType = "图片";
                    } else if (xml.contains("<subject>svideo</subject>")) {
                        contentType = "视频";
                    } else if (xml.contains("<subject>divider</subject>")) {
                        contentType = "咨询结束";
                    } else if (xml.contains("<subject>patient</subject>")) {
                        contentType = "病历";
                    }
                    if (contentType != null) {
                        parseContent.content = contentType;
                    }
                } else {
                    // Packets of neither chat type go through the pull-parser path of
                    // parseContent, where type, name and id come from child elements of the same
                    // names.
                    parseContent = parseContent(xml);
                }

                if (parseContent != null) {
                    // A non-null type means a chat notification; otherwise the packet is checked
                    // against the user's own room id as an unread chat count update.
                    if (parseContent.type != null) {
                        handleUnChatMsg(parseContent);
                    } else {
                        MothersResultInfo info = Utils.getUserInfo();
                        if (info != null) {
                            MothersResultInfo.MothersData result1 = info.getMothersData();
                            if (result1 != null && !TextUtils.isEmpty(result1.getRoomId())) {
                                String roomId = result1.getRoomId();
                                // parseContent stores the body text in id, so this matches packets
                                // whose body equals the room id from the stored user info.
                                if (roomId.equals(parseContent.id)) {
                                    // The count grows by one per matching packet until
                                    // startGetChatInfo resets it. For example, three matches after
                                    // a history request make the badge 3, and that is also saved
                                    // under key_chat_un_read_num.
                                    unchatNum++;
                                    Log.d("unchatNum", unchatNum + "");
                                    Intent intent = new Intent("action_refresh_chat_badge");
                                    intent.putExtra("pull_message", unchatNum);
                                    sendBroadcast(intent);
                                    SPHelper.putInt("key_chat_un_read_num", unchatNum);
                                    // Notification 22 is cancelled on each match even when no new
                                    // one is posted below.
                                    AlarmNotificationManager.cancelNotification(ChatService.this, 22);

                                    String content = parseContent.name + ":" + parseContent.content;
                                    // The notification is posted only when both name and content
                                    // are non-null and isBackground reports the app is not in the
                                    // foreground.
                                    if (parseContent.name != null && parseContent.content != null && isBackground(getApplicationContext())) {
                                        Intent chatIntent = new Intent(ChatService.this, ChartActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("targetId", parseContent.groupid);
                                        bundle.putString("fname", parseContent.name);
                                        chatIntent.putExtras(bundle);
                                        AlarmNotificationManager.showNotification(ChatService.this, content, 22, chatIntent);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }

        // Posts the notification for a parsed message. It cancels and then reshows by id, so each
        // new message of a kind replaces the previous one: id 2 for group messages, id 1 for
        // single chat.
        @SuppressLint("LongLogTag")
        private void handleUnChatMsg(PullMsgEntity parseContent) {
            Log.d(TAG, "handleUnChatMsg: " + parseContent.type);
            if ("2".equals(parseContent.type)) {
                String content = parseContent.name + ":" + parseContent.content;
                // removed is "1" for removeGroup, "0" for joinGroup and "" for any other content,
                // and it is only passed to the create-group screen.
                String _removed = "";
                if ("removeGroup".equals(parseContent.content)) {
                    _removed = "1";
                } else if ("joinGroup".equals(parseContent.content)) {
                    _removed = "0";
                }
                // other is a comma-separated string from the packet. For example,
                // "createGroupChat,Ward A" opens CreateGroupChatMessageActivity with groupname
                // "Ward A". A non-empty other whose first part is something else posts nothing.
                if (!TextUtils.isEmpty(parseContent.other)) {
                    String[] other = parseContent.other.split(",");
                    if ("createGroupChat".equals(other[0])) {
                        Intent intent = new Intent(ChatService.this, CreateGroupChatMessageActivity.class);
                        intent.putExtra("removed", _removed);
                        intent.putExtra("groupname", other[1]);
                        intent.putExtra("targetId", parseContent.groupid);

                        // Per-group switch stored under the group id; it defaults to true, so
                        // notifications show unless it was saved as false.
                        boolean isOpen = SPHelper.getBoolean(parseContent.groupid, true);
                        if (isOpen) {
                            AlarmNotificationManager.cancelNotification(ChatService.this, 2);
                            AlarmNotificationManager.showNotification(ChatService.this, content, 2, intent);
                        }
                    }
                } else {

                    // Without other, a group notification is posted only when a non-empty string
                    // is stored under the group id.
                    String fream = SPHelper.getString(parseContent.groupid, "");
                    if (!TextUtils.isEmpty(fream)) {
                        Intent intent = new Intent(ChatService.this, GroupChartActivity.class);
                        intent.putExtra("groupname", parseContent.name);
                        intent.putExtra("targetId", parseContent.groupid);
                        AlarmNotificationManager.cancelNotification(ChatService.this, 2);
                        AlarmNotificationManager.showNotification(ChatService.this, content, 2, intent);
                    }
                }
            } else if ("1".equals(parseContent.type)) {
                String content = parseContent.name + ":" + parseContent.content;
                Intent intent = new Intent(ChatService.this, ChartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("targetId", parseContent.groupid);
                bundle.putString("fname", parseContent.name);
                intent.putExtras(bundle);
                AlarmNotificationManager.cancelNotification(ChatService.this, 1);
                AlarmNotificationManager.showNotification(ChatService.this, content, 1, intent);
            }
        }
    };

    /**
     * Logs each packet and returns true, so the packet listener is called for every packet,
     * including IQ results and presence.
     */
    private final PacketFilter mReceiveFilter = new PacketFilter() {

        @Override
        public boolean accept(Packet packet) {

            String content = packet.toXML().toString();
            Log.d("mReceiveFilter", "接受到的消息的回调" + content);
            return true;
        }
    };
    /**
     * Unread chat count shown on the badge; only the room-id match in mPacketListener increments
     * it, and startGetChatInfo sets it back to 0.
     */
    int unchatNum = 0;
    int unnoticeNum = 0;
    int unGroupChatNum = 0;
    int unReadRorptNum = 0;

    /**
     * Parses in two passes. XmlReader with Group fills name, body and sender, and the result is
     * null unless the root is message and has a body. dom4j then looks at grandchildren of the
     * root for an element named other. For example, <message><x><other>a,b</other></x></message>
     * sets other to "a,b"; a deeper or direct child named other is not seen, and the last match
     * wins.
     */
    protected PullMsgEntity parseGroupChat(String contentStr) {
        PullMsgEntity beanInfo = null;
        XmlReader.Element root = new XmlReader().parse(contentStr);
        if (root.getName().equals("message")) {
            Group gce = new Group();
            gce.parse(root);
            if (gce.getmBody() != null) {
                beanInfo = new PullMsgEntity();
                beanInfo.name = gce.getmName();
                beanInfo.content = gce.getmBody();
                beanInfo.groupid = gce.getFrom();
            }
        }
        Document doc;
        try {
            doc = DocumentHelper.parseText(contentStr);
            Element root1 = doc.getRootElement();
            List elements = root1.elements();
            Iterator iterator = elements.iterator();
            while (iterator.hasNext()) {
                Element ment = (Element) iterator.next();
                List el = ment.elements();
                for (Object je : el) {
                    Element jsonelemnt = (Element) je;
                    if (jsonelemnt != null && "other".equals(jsonelemnt.getName())) {
                        beanInfo.other = jsonelemnt.getText();
                    }
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return beanInfo;
    }

    //处理消息
    protected PullMsgEntity parseContent(String contentStr) {
        Log.d(TAG, "parseContent: " + "需要推送的消息 \n" + contentStr);
        boolean isexistChatMsg = contentStr.contains("type='groupchat'");
        Log.d("isexistChatMsg", isexistChatMsg + "");

        PullMsgEntity beanInfo = null;
        if (isexistChatMsg) {

            XmlReader.Element root = new XmlReader().parse(contentStr);
            if (root.getName().equals("message")) {
                GroupChatElement gce = new GroupChatElement();
                gce.parse(root);
                if (gce.getmBody() != null) {
                    beanInfo = new PullMsgEntity();
                    beanInfo.name = gce.getmName();
                    beanInfo.content = gce.getmBody();
                }

            }
            Document doc;
            try {
                doc = DocumentHelper.parseText(contentStr);
                Element root1 = doc.getRootElement();
                List elements = root1.elements();
                Iterator iterator = elements.iterator();
                while (iterator.hasNext()) {
                    Element ment = (Element) iterator.next();
                    List el = ment.elements();
                    for (Object je : el) {
                        Element jsonelemnt = (Element) je;
                        if (jsonelemnt != null && "other".equals(jsonelemnt.getName())) {
                            beanInfo.other = jsonelemnt.getText();
                        }
                    }
                }

            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } else {
            // Example of this path:
            // <message><subject>S</subject><type>2</type><body>room9</body></message> yields name
            // "S", type "2", id "room9". mPacketListener then passes it to handleUnChatMsg as a
            // group message.
            XmlPullParser parser = Xml.newPullParser();
            ByteArrayInputStream bais = new ByteArrayInputStream(contentStr.getBytes());
            try {
                // 设置输入
                parser.setInput(bais, "UTF-8");
                // 获取事件
                int type = parser.getEventType();
                while (type != XmlPullParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlPullParser.START_DOCUMENT:
                            // The entity is created on START_DOCUMENT, so any document that starts
                            // parsing returns a non-null result even if none of the three elements
                            // appear.
                            beanInfo = new PullMsgEntity();
                            break;
                        case XmlPullParser.START_TAG:
                            String name = parser.getName();
                            Log.d("namename", name);
                            if (name.equalsIgnoreCase("subject")) {

                                // nextText reads the element's text and leaves the parser on its
                                // end tag; parser.next() below then moves past it.
                                String subject = parser.nextText();
                                if (beanInfo != null) {
                                    beanInfo.name = subject;
                                }

                            }
                            if (name.equalsIgnoreCase("type")) {
                                String type1 = parser.nextText();
                                if (beanInfo != null) {
                                    beanInfo.type = type1;
                                }
                            }
                            if (name.equalsIgnoreCase("body")) {
                                String body = parser.nextText();
                                if (beanInfo != null) {
                                    beanInfo.id = body;
                                }
                            }
                            break;
                    }
                    type = parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return beanInfo;
    }

    /**
     * Dispatches one command per start. START_NOT_STICKY means the system does not restart the
     * service with a null intent after killing it; a null intent is ignored anyway.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_LOGIN.equals(action)) {
                initXmppConnection(intent);
            } else if (ACTION_RE_LOGIN.equals(action)) {
                //重连
                String KEY_MOBILE = SPHelper.getString("mobile", "");
                String KEY_PASSWORD = SPHelper.getString("pwd", "");
                if (!"".equals(KEY_PASSWORD) && !"".equals(KEY_MOBILE)) {
                    mPassword = KEY_PASSWORD;
                    mUsername = KEY_MOBILE;
                    initXmppConnection(intent);
                } else {
                    initUnNameXmppConnection(intent);
                }
            } else if (ACTION_CHAT.equals(action)) {
                // Without a connection the message is not sent. Two reconnect requests go out, and
                // the sender gets a failure broadcast whose id is "err" followed by the current
                // milliseconds, with the original body so it can mark that message failed.
                if (mTcpConnection == null) {
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_video_xmpp_reconnect"));
                    String body = intent.getStringExtra("body");
                    //发送广播通知发送失败
                    Intent intents_CHAT = new Intent(Constant.ACTION_SINGLE_CHART_MESSAGE_ID);
                    intents_CHAT.putExtra(Constant.KEY_MESSAGE_ID, "err" + System.currentTimeMillis());
                    intents_CHAT.putExtra(Constant.KEY_MESSAGE_BODY, body);
                    sendBroadcast(intents_CHAT);
                } else {
                    startSingleChat(intent);
                }
            } else if (ACTION_GROUP_CHAT.equals(action)) {
                // Same failure path as single chat, but reported on the group message id action
                // that startGroupChat also uses for success.
                if (mTcpConnection == null) {
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_video_xmpp_reconnect"));
                    String body = intent.getStringExtra("body");
                    //发送广播通知发送失败
                    Intent intentgroup = new Intent(Constant.ACTION_MESSAGE_ID);
                    intentgroup.putExtra(Constant.KEY_MESSAGE_ID, "err" + System.currentTimeMillis());
                    intentgroup.putExtra(Constant.KEY_MESSAGE_BODY, body);
                    sendBroadcast(intentgroup);

                } else {
                    startGroupChat(intent);
                }

            } else if (ACTION_CHAT_INFO.equals(action)) {
                if (mTcpConnection == null) {
                    SPHelper.getBooleanInMulty("xmpp_init", false);
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_video_xmpp_reconnect"));
                } else {
                    startGetChatInfo(intent);
                }
            } else if (ACTION_GROUP_MEMBER_INFO.equals(action)) {
                if (mTcpConnection == null) {
                    SPHelper.getBooleanInMulty("xmpp_init", false);
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                } else {
                    getGroupChatMemeberInfo(intent);
                }
            } else if (ACTION_GROUP_MEMBER_ALL_INFO.equals(action)) {
                if (mTcpConnection == null) {
                    SPHelper.getBooleanInMulty("xmpp_init", false);
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                } else {
                    getGroupChatMemeberAllInfo(intent);
                }
            } else if (ACTION_CONVERSTATION_INFO.equals(action)) {
                if (mTcpConnection == null) {
                    SPHelper.getBooleanInMulty("xmpp_init", false);
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                } else {
                    getConversationInfo(intent);
                }
            } else if (ACTION_CONVERSTATION_DEL.equals(action)) {
                if (mTcpConnection == null) {
                    SPHelper.getBooleanInMulty("xmpp_init", false);
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                } else {
                    delConversations(intent);
                }
            } else if (ACTION_CREATE_GROUP.equals(action)) {
                if (mTcpConnection == null) {
                    SPHelper.getBooleanInMulty("xmpp_init", false);
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                } else {
                    createGroupChat(intent);
                }
            } else if (ACTION_CHANGE_GROUP_NICKNAME.equals(action)) {
                if (mTcpConnection == null) {
                    SPHelper.getBooleanInMulty("xmpp_init", false);
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                } else {
                    changeGroupNickname(intent);
                }
            } else if (ACTION_QUIT_GROUP.equals(action)) {
                if (mTcpConnection == null) {
                    SPHelper.getBooleanInMulty("xmpp_init", false);
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                } else {
                    quitGroup(intent);
                }
            } else if (ACTION_ADD_GROUP_MEMBER.equals(action)) {
                if (mTcpConnection == null) {
                    SPHelper.getBooleanInMulty("xmpp_init", false);
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                } else {
                    addGroupMember(intent);
                }
            } else if (ACTION_GET_GROUP_DETAILS.equals(action)) {
                // Passed straight to getGroupDetails, with no connection check first.
                getGroupDetails(intent);
            }
        }
        // Returned for every intent, including unknown actions.
        return START_NOT_STICKY;
    }

    /**
     * Each request method from here has the same shape. It reads a Serializable extra, builds the
     * task with the current static connection and runs it on the parallel executor. The server's
     * reply arrives later through the matching IQ provider, not through onPostExecute.
     */
    private void getGroupDetails(Intent intent) {
        PullGetGroupDetailsInfo info = (PullGetGroupDetailsInfo) intent
                .getSerializableExtra(XmppKey2.KEY_GET_GROUP_DETAILS);
        GetGroupDetailsTask task = new GetGroupDetailsTask(mTcpConnection) {

            @Override
            protected void onPostExecute(String result) {

            }
        };

        AsyncTaskCompat.executeParallel(task, info);

    }

    private void addGroupMember(Intent intent) {
        PullAddGroupMemberInfo info = (PullAddGroupMemberInfo) intent
                .getSerializableExtra(XmppKey2.KEY_ADD_GROUP_MEMBER);
        AddGroupMemberTask task = new AddGroupMemberTask(mTcpConnection) {

            @Override
            protected void onPostExecute(String result) {

            }
        };

        AsyncTaskCompat.executeParallel(task, info);

    }

    private void quitGroup(Intent intent) {
        // Reads under "pull_message", while create, rename, add-member and details read under
        // XmppKey2 keys; senders must use the key for that action.
        PullQuiteGroupInfo info = (PullQuiteGroupInfo) intent
                .getSerializableExtra("pull_message");
        QuitGroupTask task = new QuitGroupTask(mTcpConnection) {

            @Override
            protected void onPostExecute(String result) {

            }
        };

        AsyncTaskCompat.executeParallel(task, info);
    }

    private void changeGroupNickname(Intent intent) {
        // Reads the extra under the same key that createGroupChat uses.
        PullChangeGroupNicknameInfo info = (PullChangeGroupNicknameInfo) intent
                .getSerializableExtra(XmppKey2.KEY_CREATE_GROUP_CHAT);
        ChangeGroupNicknameTask task = new ChangeGroupNicknameTask(mTcpConnection) {

            @Override
            protected void onPostExecute(String result) {

            }
        };

        AsyncTaskCompat.executeParallel(task, info);

    }


    /**
     * Clears the unread counts before requesting history. The reply is handled by the messagelist
     * provider registered in addProviders.
     */
    private void startGetChatInfo(Intent intent) {
        unchatNum = 0;
        unnoticeNum = 0;
        PullMessageInfo info = (PullMessageInfo) intent
                .getSerializableExtra("pull_message");
        Log.d("请求聊天记录的", info + "::con:" + mTcpConnection);
        ChatInfoTask task = new ChatInfoTask(mTcpConnection) {
            @Override
            protected void onPostExecute(String result) {

            }
        };
        AsyncTaskCompat.executeParallel(task, info);

    }

    private void delConversations(Intent intent) {
        DelConversationInfo info = (DelConversationInfo) intent
                .getSerializableExtra("pull_message");
        DelConverstationTask task = new DelConverstationTask(mTcpConnection) {
            @Override
            protected void onPostExecute(String result) {

            }

        };
        AsyncTaskCompat.executeParallel(task, info);

    }

    private void getGroupChatMemeberInfo(Intent intent) {
        PullGroupMemberInfo info = (PullGroupMemberInfo) intent
                .getSerializableExtra("pull_message");
        GroupMemberinfoTask task = new GroupMemberinfoTask(mTcpConnection) {
            @Override
            protected void onPostExecute(String result) {
                Log.v("link", "getGroupChatMemeberInfo=" + result);
            }
        };
        AsyncTaskCompat.executeParallel(task, info);

    }

    private void getGroupChatMemeberAllInfo(Intent intent) {
        PullGroupMemberAllInfo info = (PullGroupMemberAllInfo) intent
                .getSerializableExtra("pull_message");
        GroupMemberAllInfoTask task = new GroupMemberAllInfoTask(mTcpConnection) {
            @Override
            protected void onPostExecute(String result) {
                Log.v("link", "getGroupChatMemeberInfo=" + result);
            }
        };
        AsyncTaskCompat.executeParallel(task, info);

    }

    private void getConversationInfo(Intent intent) {
        PullConversationAllInfo info = (PullConversationAllInfo) intent
                .getSerializableExtra("pull_message");
        ConversationAllInfoTask task = new ConversationAllInfoTask(mTcpConnection) {
            @Override
            protected void onPostExecute(String result) {
                Log.v("link", "getGroupChatMemeberInfo=" + result);
            }
        };
        AsyncTaskCompat.executeParallel(task, info);
    }

    /**
     * Same task pattern as the others, for the friends list. Its reply provider,
     * addProvidersFriendsList, only logs.
     */
    private void getFriendsList(Intent intent) {
        PullFriendsListAllInfo info = (PullFriendsListAllInfo) intent
                .getSerializableExtra("pull_message");
        FriendsListAllInfoTask task = new FriendsListAllInfoTask(mTcpConnection) {
            @Override
            protected void onPostExecute(String result) {
                Log.v("link", "getFriendsList=" + result);
            }
        };
        AsyncTaskCompat.executeParallel(task, info);

    }

    private void addNewFriendAsk(Intent intent) {
        AddNewFriendAskInfo info = (AddNewFriendAskInfo) intent
                .getSerializableExtra("pull_message");
        AddNewFriendsTask task = new AddNewFriendsTask(mTcpConnection) {
            @Override
            protected void onPostExecute(String result) {
                Log.v("link", "addNewFriendAsk=" + result);
            }
        };
        AsyncTaskCompat.executeParallel(task, info);
    }

    private void createGroupChat(Intent intent) {
        PullCreateGroupChatInfo info = (PullCreateGroupChatInfo) intent
                .getSerializableExtra(XmppKey2.KEY_CREATE_GROUP_CHAT);
        CreateGroupChatTask task = new CreateGroupChatTask(mTcpConnection) {

            @Override
            protected void onPostExecute(String result) {

            }
        };

        AsyncTaskCompat.executeParallel(task, info);
    }

    //群聊
    private void startGroupChat(Intent intent) {
        String from = intent.getStringExtra("from");
        String to = intent.getStringExtra("to");
        final String body = intent.getStringExtra("body");
        String subject = intent.getStringExtra("subject");
        long soundSize = intent.getLongExtra("sound", 0);

        UserInfo info = (UserInfo) intent.getSerializableExtra("user_info");
        to = to + "@" + SERVER_ADDR;
        Log.d("ChatService", "startGroupChat: senbod" + body);
        // The task's String result is treated as the sent message id. It is broadcast with the
        // body captured from the intent so the group chat screen can match it to the pending
        // message.
        GroupChatTask task = new GroupChatTask(mTcpConnection, from, to, subject, body, (int) soundSize) {
            @Override
            protected void onPostExecute(String result) {
                //发送广播通知id
                Intent intent = new Intent(Constant.ACTION_MESSAGE_ID);
                intent.putExtra(Constant.KEY_MESSAGE_ID, result);
                intent.putExtra(Constant.KEY_MESSAGE_BODY, body);
                sendBroadcast(intent);
            }
        };
        AsyncTaskCompat.executeParallel(task, info);
    }

    //单聊
    private void startSingleChat(Intent intent) {
        String from = intent.getStringExtra("from");
        String to = intent.getStringExtra("to");
        final String body = intent.getStringExtra("body");
        String subject = intent.getStringExtra("subject");
        long soundSize = intent.getLongExtra("sound", 0);

        UserInfo info = (UserInfo) intent.getSerializableExtra("user_info");
        to = to + "@" + SERVER_ADDR;
        Log.d("ChatService", "startGroupChat: senbod" + body);
        SingleChatTask task = new SingleChatTask(mTcpConnection, from, to, subject, body, (int) soundSize) {
            @Override
            protected void onPostExecute(String result) {
                //发送广播通知id
                Log.d("ChatService", "onPostExecute: 保留id = " + result);
                Intent intent = new Intent(Constant.ACTION_SINGLE_CHART_MESSAGE_ID);
                intent.putExtra(Constant.KEY_MESSAGE_ID, result);
                intent.putExtra(Constant.KEY_MESSAGE_BODY, body);
                sendBroadcast(intent);
            }
        };
        AsyncTaskCompat.executeParallel(task, info);
    }

    //登陆
    @SuppressLint("LongLogTag")
    private void initXmppConnection(final Intent intent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000 * 4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                disconnectIfNeed();
                if (mTcpConnection == null) {
                    SPHelper.putBooleanInMulty("xmpp_init", false);
                    addProviders();
                    addProviderCreateGroup();
                    addProvidersGroupMember();
                    addProviderQuitGroup();
                    addProvidersChangeGroupNickname();
                    addProviderAddGroupMember();
                    addProvidersGroupDetails();
                    addProvidersConversation();
                    addProvidersFriendsList();
                    addProvidersAddNewFriend();

                    String username = intent.getStringExtra("username2");
                    String password = intent.getStringExtra("password");
                    Log.d("initXmppConnection intent的信息", username + "");
                    // If either the username or the password from the intent is null or blank,
                    // both are replaced by the stored pair. For example, username "Doc1" with
                    // password "" uses mUsername and mPassword.
                    if (username == null || "".equals(username.trim()) || password == null || "".equals(password.trim())) {
                        username = mUsername;
                        password = mPassword;
                    }
                    Log.d("initXmppConnection-username", username + "");


                    XmppConnectionTask task = new XmppConnectionTask(SERVER_ADDR, PORT,
                            TextUtils.isEmpty(username) ? username : username.toLowerCase(), password) {

                        @Override
                        protected void onPostExecute(XMPPTCPConnection result) {
                            // Publishes the connection for all actions, then sets xmpp_init to
                            // true (it was cleared to false above) and announces success to both
                            // the chat and video screens.
                            ChatService.mTcpConnection = result;
                            if (!SPHelper.getBooleanInMulty("xmpp_init", false)) {
                                SPHelper.putBooleanInMulty("xmpp_init", true);
                            }
                            sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_success"));
                            sendBroadcast(new Intent("com.lorvetro.doctor.action_video_xmpp_success"));
                            logIfNeed(ChatService.TAG, "xmpp 链接成功");
                        }

                        // Called by the task with the new connection, so packet and connection
                        // listeners are attached through addListener.
                        @Override
                        protected void addListenerForXmpp(
                                XMPPTCPConnection mTcpConnection) {
                            addListener(mTcpConnection);
                        }

                        @Override
                        protected void closeActivity() {
                            sendBroadcast(new Intent("action_close_activity"));
                        }
                    };
                    AsyncTaskCompat.executeParallel(task);

                }
            }
        }).start();
    }

    //匿名登陆
    private void initUnNameXmppConnection(Intent intent) {
        disconnectIfNeed();
        if (mTcpConnection == null) {
            SPHelper.putBooleanInMulty("xmpp_init", false);
            String password = null;
            String username = null;
            XmppConnectionTask task = new XmppConnectionTask(SERVER_ADDR, PORT,
                    username, password) {

                @Override
                protected void onPostExecute(XMPPTCPConnection result) {
                    ChatService.mTcpConnection = result;
                    if (!SPHelper.getBooleanInMulty("xmpp_init", false)) {
                        SPHelper.putBooleanInMulty("xmpp_init", true);
                    }
                    sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_success"));
                    logIfNeed(ChatService.TAG, "匿名xmpp 链接成功");
                    closeActivity();
                    reconnNum = 0;

                }

                @Override
                protected void addListenerForXmpp(
                        XMPPTCPConnection mTcpConnection) {
                    addListener(mTcpConnection);
                }

                @Override
                protected void closeActivity() {
                    sendBroadcast(new Intent("action_close_activity"));
                }
            };
            AsyncTaskCompat.executeParallel(task);
        }
    }

    /**
     * Registers the history reply handler. The target depends on the "isLive" string in SPHelper,
     * default "4": "1" sends the video history intent, "5" sends the raw XML on
     * ACTION_GET_HISTORY_MESSAGE, and any other value, including "4", sends the standard
     * pull-message intent.
     */
    private void addProviders() {
        IQProviderImpl provider = new IQProviderImpl("query",
                "imcrm:message:messagelist") {
            @Override
            protected void handle(String element, String namespace,
                                  String content) {
                Log.d("addProviders", "获取聊天记录1" + content);
                String isLive = SPHelper.getString("isLive", "4");

                switch (isLive) {
                    case "1":/*视频*/
                        sendBroadcast(Utils.createVideoPullMessageResultIntent(element,
                                namespace, content));
                        break;
                    case "5":
                        Intent intent = new Intent(Constant.ACTION_GET_HISTORY_MESSAGE);
                        intent.putExtra("xml", content);
                        sendBroadcast(intent);
                        break;
                    default:
                        sendBroadcast(Utils.createPullMessageResultIntent(element,
                                namespace, content));
                }

            }
        };
        // ProviderManager keeps one provider per element and namespace pair. Registering again on
        // each login replaces the earlier one with a handler bound to this service instance.
        ProviderManager.addIQProvider(provider.getElement(),
                provider.getNamespace(), provider);
    }

    /**
     * 请求创建群聊的返回结果
     */
    private void addProviderCreateGroup() {
        // Sends the raw reply XML for a created group room to the create-group screen.
        IQProviderImpl provider = new IQProviderImpl("query",
                "imcrm:group:addgrouproom") {
            @Override
            protected void handle(String element, String namespace,
                                  String content) {
                Log.v("addgrouproom", "创建群聊回家" + content);
                Intent intent = new Intent("action_create_group_message_result");
                intent.putExtra("xml", content);
                sendBroadcast(intent);
            }
        };
        ProviderManager.addIQProvider(provider.getElement(),
                provider.getNamespace(), provider);

    }

    /**
     * 请求退出群聊群的返回消息
     */
    private void addProviderQuitGroup() {
        // The quit reply is announced without its content; receivers only learn that a reply
        // arrived.
        IQProviderImpl provider = new IQProviderImpl("query", "imcrm:group:delgrouproommember") {
            @Override
            protected void handle(String element, String namespace, String content) {
                Log.v("addgrouproom", "退出群聊回家" + content);
                Intent intent = new Intent(Constant.ACTION_QUIT_GROUP_CALLBACK);
                sendBroadcast(intent);
            }
        };
        ProviderManager.addIQProvider(provider.getElement(), provider.getNamespace(), provider);
    }

    /**
     * 获取群成员的信息
     */
    private void addProvidersGroupMember() {
        // Parses the member reply to a JSON array with GroupMemberElment and converts each entry
        // with the app's Gson. It then broadcasts the list.
        IQProviderImpl provider = new IQProviderImpl("query", "imcrm:group:grouproommembers") {
            @Override
            protected void handle(String element, String namespace, String content) {
                Log.d("addProviders", "获取群列表" + content);

                Utils.isCurrentActivityByClassName(ChatService.this, ActivityGroupManage.class.getName());
                XmlReader.Element root = new XmlReader().parse(content);
                GroupMemberElment gme = new GroupMemberElment();

                gme.parse(root);
                String result = gme.getMessageJson();
                // datas is a field shared across replies, so each reply replaces the previous
                // member list rather than adding to it.
                datas.clear();
                JsonParser parser = new JsonParser();
                // getAsJsonArray throws if the JSON is not an array; nothing here catches it.
                JsonArray Jarray = parser.parse(result).getAsJsonArray();
                for (JsonElement obj : Jarray) {

                    PullGroupMemberResult1 cse = DoctorApplication.getInstance().getGson()
                            .fromJson(obj, PullGroupMemberResult1.class);
                    datas.add(cse);
                }

                sendBroadcast(Utils.createPullGroupMemberIntent(element, namespace,
                        datas));
            }
        };
        ProviderManager.addIQProvider(provider.getElement(),
                provider.getNamespace(), provider);
    }

    /**
     * Member list reused by every group member reply and handed to
     * Utils.createPullGroupMemberIntent.
     */
    ArrayList<PullGroupMemberResult1> datas = new ArrayList<>();

    /**
     * The rename reply is announced without its content.
     */
    private void addProvidersChangeGroupNickname() {
        IQProviderImpl provider = new IQProviderImpl("query",
                "imcrm:group:updategrouproom") {
            @Override
            protected void handle(String element, String namespace,
                                  String content) {

                Intent intent = new Intent(Constant.ACTION_CHANGE_GROUP_NICKNAME);
                sendBroadcast(intent);
            }
        };
        ProviderManager.addIQProvider(provider.getElement(),
                provider.getNamespace(), provider);

    }

    /**
     * Sends the raw add-member reply XML on ACTION_ADD_GROUP_MEMBER.
     */
    private void addProviderAddGroupMember() {
        IQProviderImpl provider = new IQProviderImpl("query",
                "imcrm:group:addgrouproommember") {
            @Override
            protected void handle(String element, String namespace,
                                  String content) {
                Log.v("link", "添加成員返回結果" + content);
                Intent intent = new Intent(Constant.ACTION_ADD_GROUP_MEMBER);
                intent.putExtra("xml", content);
                sendBroadcast(intent);
            }
        };
        ProviderManager.addIQProvider(provider.getElement(),
                provider.getNamespace(), provider);

    }


    /**
     * 获取群详情的返回结果
     */
    private void addProvidersGroupDetails() {
        // Sends the raw group details reply XML on ACTION_GET_GROUP_DETAILS.
        IQProviderImpl provider = new IQProviderImpl("query",
                "imcrm:group:grouproombyid") {
            @Override
            protected void handle(String element, String namespace,
                                  String content) {
                Log.v("link", "获取群详情" + content);
                Intent intent = new Intent(Constant.ACTION_GET_GROUP_DETAILS);
                intent.putExtra("xml", content);
                sendBroadcast(intent);
            }
        };
        ProviderManager.addIQProvider(provider.getElement(),
                provider.getNamespace(), provider);

    }

    private void addProvidersGroupList() {
        IQProviderImpl provider = new IQProviderImpl("query",
                "imcrm:group:grouproomlist") {
            @Override
            protected void handle(String element, String namespace,
                                  String content) {
                Log.d("addProviders", "获取群成员" + content);

                // 当前是单聊界面时发送解析后的列表，否则发送原始内容
                boolean iscurrentActivity = Utils.isCurrentActivityByClassName(ChatService.this, ChartActivity.class.getName());
                // The list is parsed into GroupItemsBean entries for every reply, even when only
                // the raw text is sent.
                XmlReader.Element root = new XmlReader().parse(content);
                GroupListElment gme = new GroupListElment();
                gme.parse(root);
                ArrayList<GroupItemsBean> rsult = gme.getmGroupList();
                if (iscurrentActivity) {

                    sendBroadcast(Utils.createPullGroupListIntent(element, namespace,
                            rsult));
                } else {
                    sendBroadcast(Utils.createPullGroupListResultIntent(element, namespace,
                            content));
                }
            }
        };
        ProviderManager.addIQProvider(provider.getElement(),
                provider.getNamespace(), provider);
    }

    private void addProvidersConversation() {
        IQProviderImpl provider = new IQProviderImpl("query",
                "imcrm:dialogue:dialoguelist") {
            @Override
            protected void handle(String element, String namespace,
                                  String content) {
                Log.d("addProviders", "获取群列表" + content);

                // 当前是主界面时发送解析后的会话，否则发送原始内容
                boolean iscurrentActivity = Utils.isCurrentActivityByClassName(ChatService.this, MainActivity.class.getName());
                ConsultBean Conversationbean = null;
                // Any failure in XmlReader, ConversationElment or Gson is caught and leaves
                // Conversationbean null. The main-screen intent is then built with null.
                try {
                    XmlReader.Element root = new XmlReader().parse(content);
                    ConversationElment gme = new ConversationElment();
                    gme.parse(root);
                    String rsult = gme.getMessageJson();
                    Conversationbean = DoctorApplication.getInstance().getGson().fromJson(rsult, ConsultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (iscurrentActivity) {
                    sendBroadcast(Utils.createPullConversationIntent(element, namespace,
                            Conversationbean));
                } else {
                    sendBroadcast(Utils.createPullConversationResultIntent(element, namespace,
                            content));
                }
            }
        };
        ProviderManager.addIQProvider(provider.getElement(),
                provider.getNamespace(), provider);

    }

    /**
     * Registers a handler for the friends list reply that only logs the content and sends nothing.
     */
    private void addProvidersFriendsList() {
        IQProviderImpl provider = new IQProviderImpl("query",
                "imcrm:friends:list") {
            @Override
            protected void handle(String element, String namespace,
                                  String content) {
                Log.d("addProviders", "联系人列表" + content);
            }
        };
        ProviderManager.addIQProvider(provider.getElement(),
                provider.getNamespace(), provider);

    }

    /**
     * 添加好友返回消息
     */
    private void addProvidersAddNewFriend() {
        // Passes the raw add-friend reply to Utils.createGetAddFrendsCallBackIntent and broadcasts
        // it.
        IQProviderImpl provider = new IQProviderImpl("query",
                "imcrm:friends:addmember") {
            @Override
            protected void handle(String element, String namespace,
                                  String content) {
                Log.d("addProviders", "添加好友返回" + content);
                sendBroadcast(Utils.createGetAddFrendsCallBackIntent(element, namespace,
                        content));
            }
        };
        ProviderManager.addIQProvider(provider.getElement(),
                provider.getNamespace(), provider);
    }

    /**
     * Wires a new connection to this service: message logging on every created chat, the
     * connection listener, a logging callback for unparsable stanzas, and the packet listener with
     * its accept-all filter.
     */
    private void addListener(XMPPTCPConnection tcpConnection) {
        ChatManager
                .getInstanceFor(tcpConnection)
                .addChatListener(
                        new ChatManagerListener() {

                            @Override
                            public void chatCreated(Chat chat,
                                                    boolean createdLocally) {
                                chat.addMessageListener(mMessageListener);
                            }
                        });
        tcpConnection.addConnectionListener(mDConnectionListener);

        // 无法解析的包交给 handleUnparsablePacket，只记录日志
        tcpConnection.setParsingExceptionCallback(new ParsingExceptionCallback() {

            @Override
            public void handleUnparsablePacket(UnparsablePacket arg0)
                    throws Exception {
                logIfNeed("handleUnparsablePacket", arg0.getContent());
            }
        });
        // FromMode.UNCHANGED makes Smack send stanzas with the from attribute as the tasks set it,
        // instead of filling it in.
        tcpConnection.setFromMode(XMPPConnection.FromMode.UNCHANGED);
        tcpConnection.addPacketListener(mPacketListener, mReceiveFilter);
    }

    /**
     * Only calls super; the static connection is not disconnected here and outlives this service
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears xmpp_init, disconnects and removes the connection listener before dropping the
     * reference. If disconnect throws NotConnectedException, the reference is still nulled, but
     * the listener removal is skipped.
     */
    private void disconnectIfNeed() {
        if (mTcpConnection != null) {
            try {
                SPHelper.putBooleanInMulty("xmpp_init", false);
                mTcpConnection.disconnect();
                if (mDConnectionListener != null) {
                    mTcpConnection.removeConnectionListener(mDConnectionListener);
                }
                mTcpConnection = null;
                Log.d("disconnectIfNeed", "重连 帐号,关闭连接中");
            } catch (SmackException.NotConnectedException e) {
                mTcpConnection = null;
            }

        }
    }


    /**
     * Only forwards to super; all start handling is done in onStartCommand.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }


}
