/*
 * Lets the user set their nickname inside a group chat room. initWeight reads the room id from the
 * launching intent, sets up the title bar, asks for the soft keyboard after a delay and registers
 * a receiver for the nickname-change broadcast. Tapping save sends the room id and the typed
 * nickname to ChatService without waiting for a reply. When the broadcast arrives, the activity
 * returns the nickname as its result with RESULT_OK and finishes. nickName is shared between the
 * click and the result, so the returned value is whatever was typed at the last save tap.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.xmpp.ChatService;
import com.lorvetro.doctor.xmpp.XmppKey2;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.lorvetro.doctor.xmpp.bean.PullChangeGroupNicknameInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 群名片界面
 */
public class CreateGroupNameActivity extends BaseActivity {


    @BindView(R.id.leftImage)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.Expand_TV)
    TextView mSave;
    @BindView(R.id.InputNickname_ET)
    EditText mInputNickname_ET;

    private String groupId;
    private String nickName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group_name;
    }

    @Override
    public void initWeight() {
        // groupId stays null if the caller put no KEY_GROUP_ROOM_ID extra in the intent, and it is
        // passed on as-is.
        setBackLinstener(mBack);
        groupId = getIntent().getStringExtra(Constant.KEY_GROUP_ROOM_ID);
        mTitle.setText("群名片");
        mSave.setText("保存");
        mSave.setVisibility(View.VISIBLE);
        mInputNickname_ET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning false leaves every editor action to the field's default handling.
                return false;
            }
        });
        // The keyboard is requested from the Timer's own thread after the scheduled delay, not
        // directly inside initWeight.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mInputNickname_ET.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mInputNickname_ET, 0);
            }
        }, 998);
        IntentFilter filter = new IntentFilter(Constant.ACTION_CHANGE_GROUP_NICKNAME);
        XmppReceiversManager.registerAppReceiver(this, mChangeNicknameReceiver, filter);
    }

    @OnClick({  R.id.Expand_TV})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Expand_TV:
                // The text is read at tap time and kept in nickName for setChangeNicknameResult;
                // an empty field shows a toast and sends nothing.
                nickName = mInputNickname_ET.getText().toString();
                if(!TextUtils.isEmpty(nickName) &&  !"".equals(nickName)){
                    sendIQChangeNickname();
                }else{
                    showToastSHORT("请填写昵称");
                }
                break;
        }
    }

    /**
     * 发送修改群名片请求
     */
    private void sendIQChangeNickname(){
        // The outcome is not awaited here; it comes back later through mChangeNicknameReceiver,
        // which closes the screen.
        PullChangeGroupNicknameInfo gc = new PullChangeGroupNicknameInfo(groupId, nickName, "0");
        Intent intent = new Intent(this, ChatService.class);
        intent.setAction("action_change_group_nickname");
        intent.putExtra(XmppKey2.KEY_CREATE_GROUP_CHAT, gc);
        startService(intent);
    }


    BroadcastReceiver mChangeNicknameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action ends the screen; any other action reaching the receiver is ignored.
            if (action.equals(Constant.ACTION_CHANGE_GROUP_NICKNAME)) {
                setChangeNicknameResult();
            }
        }
    };


    /**
     * The caller finds the new nickname in the result extras under KEY_CHANGE_NICKNAME_RESULT; it
     * is nickName from the last save tap, not a value read back from the reply.
     */
    private void setChangeNicknameResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_CHANGE_NICKNAME_RESULT, nickName);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChangeNicknameReceiver != null) {
            unregisterReceiver(mChangeNicknameReceiver);
        }
    }
}
