/*
 * Group chat settings screen showing the group name, a per-group mute toggle, a member grid, a
 * group QR entry and a quit button. Members arrive asynchronously: onResume and onInitSuccess
 * start ChatService with a fetch request, and the XMPP callback onPullMessageResult2 rebuilds the
 * grid only when the set of member user ids has changed. Quitting sets a preference flag and asks
 * ChatService to leave. The screen finishes only when the quit-callback broadcast arrives while
 * that flag is "1". The back arrow, the back key and the quit path each return the currently shown
 * group name as the activity result.
 */
package com.lorvetro.doctor.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quabevik.xml.XmlReader;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.GroupMemberGridViewAdapter;
import com.lorvetro.doctor.bean.ConsultBean;
import com.lorvetro.doctor.bean.GroupItemsBean;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.view.GridViewForScrollView;
import com.lorvetro.doctor.xmpp.ChatService;
import com.lorvetro.doctor.xmpp.PullGroupMemberAllInfo;
import com.lorvetro.doctor.xmpp.PullGroupMemberResult1;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.lorvetro.doctor.xmpp.bean.PullQuiteGroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActivityGroupManage extends BaseActivity implements XmppReceiversManager.IXmppCallback, AdapterView.OnItemClickListener {
    @BindView(R.id.leftImage)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.GroupNickname_TV)
    TextView mGroupNickname_TV;
    @BindView(R.id.MessageHint_IV)
    ImageView mMessageHint_IV;
    @BindView(R.id.Member_GV)
    GridViewForScrollView mMember_GV;
    /**
     * 收消息的接收器集合
     */
    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);
    private String groupName;
    private String userLoginName;
    private String groupId;
    private String userPhoto;
    /**
     * Mirrors the mute preference stored under groupId. True means reminders are on (btn_open). It
     * defaults to true when nothing has been saved.
     */
    boolean isOpen = true;
    /**
     * Member list last shown in the grid. compare sorts it in place by userId, so the grid shows
     * members in userId order.
     */
    ArrayList<PullGroupMemberResult1> memberDatas = new ArrayList<PullGroupMemberResult1>();
    /**
     * Every member except the one whose groupAdmin is "2". This is the list handed to the add and
     * delete member screens.
     */
    ArrayList<PullGroupMemberResult1> otherMemberDatas = new ArrayList<PullGroupMemberResult1>();
    GroupMemberGridViewAdapter mAdapter;

    /**
     * Receives the new name from CreateGroupNameActivity. Null data leaves the shown name as it
     * was.
     */
    ActivityResultCallBack forResultCallBack = new ActivityResultCallBack() {

        @Override
        public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
            if (data != null) {
                String name = data.getStringExtra(Constant.KEY_CHANGE_NICKNAME_RESULT);
                mGroupNickname_TV.setText(name);
            }
        }
    };

    /**
     * Login record read in initWeight. Its photo becomes the QR head image, and its username is
     * matched against the administrator id. It must already be stored under "login_info", or
     * getPhoto fails.
     */
    LoginResultInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manage;
    }

    @Override
    public void initWeight() {
        // The back arrow returns the name currently on screen, even if it was not changed, so the
        // caller can refresh its title.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_CHANGE_NICKNAME_RESULT, mGroupNickname_TV.getText()
                        .toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mTitle.setText("聊天信息");
        // Name and room id come from the launching intent. groupId also serves as the SPHelper key
        // for this group's mute setting.
        groupName = getIntent().getStringExtra(Constant.KEY_GROUP_NAME);
        groupId = getIntent().getStringExtra(Constant.KEY_GROUP_ROOM_ID);
        userLoginName = SPHelper.getString("mobile");
        mGroupNickname_TV.setText(groupName);
        info = (LoginResultInfo) SystemConfig.getObject("login_info");
        userPhoto = info.getPhoto();
        isOpen = SPHelper.getBoolean(groupId, true);
        if (isOpen) {
            mMessageHint_IV.setImageResource(R.drawable.btn_open);
        }else {
            mMessageHint_IV.setImageResource(R.drawable.btn_shut);
        }
        // The quit-confirmation receiver is registered for the activity's whole life and is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(Constant.ACTION_QUIT_GROUP_CALLBACK);
        XmppReceiversManager.registerAppReceiver(this, mDeleteGroupMemberReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The member list is fetched again on every resume, so changes made on the add or delete
        // member screens appear when the user comes back.
        mXmppReceiveManager.registReceivers(this);
        sendGetGroupMembers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mXmppReceiveManager.unRegistReceivers(this);
        unregisterReceiver(mDeleteGroupMemberReceiver);
    }

    @OnClick({R.id.GroupName_LL, R.id.MessageHint_IV, R.id.GroupQR_LL, R.id.QuitGroup_BT})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.GroupName_LL:// 编辑群名称
                Intent intent = new Intent(this,CreateGroupNameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_GROUP_ROOM_ID, groupId);
                intent.putExtras(bundle);
                // Request code 0x05 is answered through forResultCallBack, which puts the returned
                // name into the title row.
                launchActivityForResult(intent, 0x05, forResultCallBack);
                break;
            case R.id.MessageHint_IV:// 消息提醒
                // Each tap flips both the icon and the stored preference, so the choice outlives
                // this screen.
                if (isOpen) {
                    mMessageHint_IV.setImageResource(R.drawable.btn_shut);
                    isOpen = false;
                    SPHelper.putBoolean(groupId, false);
                } else {
                    mMessageHint_IV.setImageResource(R.drawable.btn_open);
                    SPHelper.putBoolean(groupId, true);
                    isOpen = true;
                }
                break;
            case R.id.GroupQR_LL:
                Bundle bundleQR = new Bundle();
                // The QR screen gets type "group" with the group id as content. The head image is
                // the logged-in user's own photo.
                bundleQR.putString("type", "group");
                bundleQR.putString("strContent", groupId);
                bundleQR.putString("strName", groupName);
                bundleQR.putString("headurl", userPhoto);
                launchActivity(QRshowActivity.class, bundleQR);
                break;

            case R.id.QuitGroup_BT:// 退出
                // The dialog is created once and reused. Its button listeners are set again on
                // every tap.
                if (dialog == null) {
                    dialog = new CustomDialog(this);
                }
                dialog.show();
                dialog.setTitle("温馨提示");
                dialog.setSub("退出群您将不能发送消息");
                dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
                    @Override
                    public void Onclick(int v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
                    @Override
                    public void Onclick(int v) {
                        dialog.dismiss();
                        // Leaving is not completed here. The activity closes only when the
                        // ACTION_QUIT_GROUP_CALLBACK broadcast arrives.
                        sendQuitGroupIQ();
                    }
                });


                break;
        }

    }

    /***
     * 获取群成员
     */
    private void sendGetGroupMembers() {
        String mUsername = SPHelper.getString("mobile");
        String mPwd = SPHelper.getString("pwd");
        PullGroupMemberAllInfo info = new PullGroupMemberAllInfo(groupId, "100", "1");
        Intent intent = new Intent(this, ChatService.class);
        intent.setAction("action_group_member_all_info");
        intent.putExtra("username2", mUsername);
        intent.putExtra("password", mPwd);
        intent.putExtra("pull_message", info);
        // Nothing is returned here. The member list comes back later through onPullMessageResult2.
        startService(intent);
    }

    //退出群聊
    private void sendQuitGroupIQ() {
        // Flag "1" marks that this screen asked to quit. The broadcast receiver checks it, so a
        // quit callback without this request does not close the screen.
        SPHelper.putString(Constant.KEY_QUTE_MEMBER, "1");
        PullQuiteGroupInfo info = new PullQuiteGroupInfo(groupId, userLoginName, "");
        Intent intent = new Intent(this, ChatService.class);
        intent.setAction(ChatService.ACTION_QUIT_GROUP);
        intent.putExtra("pull_message", info);
        startService(intent);

    }

    @Override
    public void onInitSuccess() {
        // Once the chat connection is initialised, members are requested again in case the fetch
        // from onResume was made before the connection was ready.
        sendGetGroupMembers();
    }

    @Override
    public void executeReconnect() {
        startXmppService();
    }

    @Override
    public void onPullMessageResult(String xml, String msgId, XmlReader.Element result) {
    }

    @Override
    public void onPullMessageResult2(String xml, String msgId, ArrayList<PullGroupMemberResult1> results) {
        // The grid is rebuilt only when the user ids differ. Example: the shown list is [u2,u1]
        // and the incoming list is [u1,u2]; both are sorted to [u1,u2], compare returns true, and
        // nothing is redrawn. Both lists end up sorted in place either way.
        if (!compare(memberDatas, results)) {
            memberDatas.clear();
            memberDatas.addAll(results);
            otherMemberDatas.clear();
            for (PullGroupMemberResult1 info : memberDatas) {
                // A member with groupAdmin "2" becomes the administrator and is left out of
                // otherMemberDatas. An empty or null value counts as an ordinary member. If
                // several members have "2", the last one wins. If none does, administratorId keeps
                // its earlier value.
                if (!TextUtils.isEmpty(info.groupAdmin)) {
                    if (!info.groupAdmin.equals("2")) {
                        otherMemberDatas.add(info);
                    } else {
                        administratorId = info.userName;
                    }
                } else {
                    otherMemberDatas.add(info);
                }
            }
            // The login username is cut at the first '@' before comparison. For example,
            // "abc@server" becomes "abc" and is then matched against the admin's userName. isAdmin
            // is only ever set to true here.
            if (this.info.getUsername().split("@")[0].equals(administratorId)) {
                isAdmin = true;
            }
            // A new adapter is created on each change rather than updating the old one, and it
            // receives the full list, including the administrator.
            mAdapter = new GroupMemberGridViewAdapter(this, memberDatas, isAdmin);
            mMember_GV.setAdapter(mAdapter);
            mMember_GV.setOnItemClickListener(this);
        }

    }

    @Override
    public void onPullGroupListResult(String xml, String msgId, ArrayList<GroupItemsBean> results) {
    }

    @Override
    public void onPullConversationResult(String xml, String msgId, ConsultBean conresults) {

    }

    @Override
    public void onReceiveMessage(String xml) {
    }

    private CustomDialog dialog = null;
    private String administratorId = "";
    private boolean isAdmin = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions just past the members are the add and delete cells. With 3 members, position 3
        // opens AddGroupMemberActivity, position 4 opens DeleteGroupMemberActivity, and positions
        // 0–2 do nothing. Both screens get the non-admin members.
        if (position == memberDatas.size()) {// 添加群成员
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_GROUP_ROOM_ID, groupId);
            bundle.putParcelableArrayList(Constant.KEY_GROUP_MEMBER_DATA, otherMemberDatas);
            launchActivity(AddGroupMemberActivity.class, bundle);
        } else if (position == memberDatas.size() + 1) {// 删除群成员
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_GROUP_ROOM_ID, groupId);
            bundle.putParcelableArrayList(Constant.KEY_GROUP_MEMBER_DATA, otherMemberDatas);
            launchActivity(DeleteGroupMemberActivity.class, bundle);
        }
    }

    private final BroadcastReceiver mDeleteGroupMemberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.ACTION_QUIT_GROUP_CALLBACK)) {
                String flagNum = SPHelper.getString(Constant.KEY_QUTE_MEMBER);
                // Comparing from the literal means a missing flag (null) is simply treated as not
                // quitting.
                if ("1".equals(flagNum)) {
                    quitGroup();
                }
            }

        }
    };

    private void quitGroup() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // KEY_FINISH true tells the caller the user left the group. The current name is sent along
        // as well.
        bundle.putBoolean(Constant.KEY_FINISH, true);
        bundle.putString(Constant.KEY_CHANGE_NICKNAME_RESULT, mGroupNickname_TV.getText().toString());
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        showToastSHORT("您已退出该群聊。退出群聊后不能在群里发送消息。退出群聊后群主可以再次邀请加入该群");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the back arrow but finishes through AppManager. It returns
        // true so default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_CHANGE_NICKNAME_RESULT, mGroupNickname_TV.getText()
                    .toString());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onCloseActivity() {

    }

    /**
     * Returns true only when both lists have the same size and the same user ids after sorting, so
     * order does not matter. Both arguments are reordered in place. Examples: [a,b] against [b,a]
     * gives true; [a,b] against [a,c] fails at index 1; lists of different sizes give false
     * without sorting. A null userId makes the sort throw.
     */
    public static <T extends Comparable<T>> boolean compare(List<PullGroupMemberResult1> data, List<PullGroupMemberResult1> data2) {
        if (data.size() == data2.size()) {
            Collections.sort(data, new Comparator<PullGroupMemberResult1>() {
                @Override
                public int compare(PullGroupMemberResult1 pullGroupMemberResult1, PullGroupMemberResult1 t1) {
                    return pullGroupMemberResult1.userId.compareTo(t1.userId);
                }
            });
            Collections.sort(data2, new Comparator<PullGroupMemberResult1>() {
                @Override
                public int compare(PullGroupMemberResult1 pullGroupMemberResult1, PullGroupMemberResult1 t1) {
                    return pullGroupMemberResult1.userId.compareTo(t1.userId);
                }
            });
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).userId.equals(data2.get(i).userId)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
