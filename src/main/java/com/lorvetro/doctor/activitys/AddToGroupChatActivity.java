/*
 * Screen for joining a group chat room: it shows the room's name and member count and sends a join
 * request for the current user. initWeight registers two broadcast receivers, reads the room id,
 * and asks ChatService for the room's details. The service answers by broadcast with an XML
 * string, which is parsed into the two text views. addGroup sends the join request to the same
 * service, and the screen closes when the add-member broadcast arrives.
 */
package com.lorvetro.doctor.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.xmpp.ChatService;
import com.lorvetro.doctor.xmpp.PullGroupMemberResult1;
import com.lorvetro.doctor.xmpp.XmppKey2;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.lorvetro.doctor.xmpp.bean.PullAddGroupMemberInfo;
import com.lorvetro.doctor.xmpp.bean.PullGetGroupDetailsInfo;

import java.io.StringReader;
import java.util.ArrayList;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 入群界面
 */
public class AddToGroupChatActivity extends BaseActivity {

    @BindView(R.id.leftImage)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.MemberAmount_TV)
    TextView mAmount;
    @BindView(R.id.GroupName_TV)
    TextView mGroupName;

    /**
     * Room id taken from the launching intent under Constant.KEY_GROUP_ROOM_ID and passed
     * unchanged into both service requests.
     */
    String groupRoomId;
    /**
     * Id of the member that addGroup adds, read from preferences under the key mobile.
     */
    String userId;
    ArrayList<PullGroupMemberResult1> datas = new ArrayList<>();

    /**
     * Closes the screen as soon as an add-member broadcast arrives, without looking at its extras.
     */
    private final BroadcastReceiver mAddGroupMemberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.ACTION_ADD_GROUP_MEMBER)) {
                finish();
            }
        }
    };

    /**
     * Gets the service's reply to getGroupDetailsInfo and hands its xml extra to the parser.
     */
    private final BroadcastReceiver mGetGroupDetailsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Constant.ACTION_GET_GROUP_DETAILS)){
                String xml = intent.getStringExtra("xml");
                getGroupDetailsXml(xml);
            }
        }
    };

    /**
     * Reads two attributes of the root's groupRoom child and shows them as text, e.g. groupName A
     * and memberSize 3 display as A and 3. Only DocumentException is caught, so malformed XML is
     * just logged and the previous texts stay.
     */
    private void getGroupDetailsXml(String xml) {
        try {
            SAXReader reader = new SAXReader();
            // external entities are never resolved
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = reader.read(new StringReader(xml));
            Element root = document.getRootElement();
            Element groupRoom = root.element("groupRoom");
            String groupName = groupRoom.attributeValue("groupName");
            String memberSize = groupRoom.attributeValue("memberSize");
            mGroupName.setText(groupName);
            mAmount.setText(memberSize);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_to_group_chat;
    }

    /**
     * Both receivers are registered before the details request goes out, so a listener already
     * exists when the reply broadcast comes back.
     */
    @Override
    public void initWeight() {
        IntentFilter filter = new IntentFilter(Constant.ACTION_ADD_GROUP_MEMBER);
        XmppReceiversManager.registerAppReceiver(this, mAddGroupMemberReceiver, filter);
        IntentFilter filter2 = new IntentFilter(Constant.ACTION_GET_GROUP_DETAILS);
        XmppReceiversManager.registerAppReceiver(this, mGetGroupDetailsReceiver, filter2);
        groupRoomId = getIntent().getStringExtra(Constant.KEY_GROUP_ROOM_ID);
        userId = SPHelper.getString("mobile");
        setBackLinstener(mBack);
        mTitle.setText("多人聊天");
        getGroupDetailsInfo();
    }

    /**
     * The details come back later through mGetGroupDetailsReceiver, not as a return value.
     */
    private void getGroupDetailsInfo() {
        PullGetGroupDetailsInfo detailsInfo = new PullGetGroupDetailsInfo(groupRoomId);
        Intent intent = new Intent(this, ChatService.class);
        intent.setAction(ChatService.ACTION_GET_GROUP_DETAILS);
        intent.putExtra(XmppKey2.KEY_GET_GROUP_DETAILS, detailsInfo);
        startService(intent);
    }

    /**
     * The View argument is unused, and the screen stays open until the add-member broadcast closes
     * it.
     */
    public void addGroup(View v){
        PullAddGroupMemberInfo addGroupMemberInfo = new PullAddGroupMemberInfo(groupRoomId,userId);
        Intent intent = new Intent(this,ChatService.class);
        intent.setAction(ChatService.ACTION_ADD_GROUP_MEMBER);
        intent.putExtra(XmppKey2.KEY_ADD_GROUP_MEMBER,addGroupMemberInfo);
        startService(intent);
    }

    /**
     * Removes both receivers so they cannot fire into this activity's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mAddGroupMemberReceiver);
        unregisterReceiver(mGetGroupDetailsReceiver);
    }
}
