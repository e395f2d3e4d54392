/*
 * Lets the user pick friends from a letter-indexed contact list and asks the chat service to
 * create a group chat with them. initData fetches the friend list with Volley, and upDataUI sorts
 * it into list_all, then builds list_show with a TITLE header row before the first contact of each
 * head char; map_IsHead records each header's position. Adapter check callbacks and grid taps
 * update hsvMap, hsvBeans and the counter i, which drive the avatar grid and the "完成(n)" button.
 * Pressing that button sends a create request to ChatService. The reply comes back as a broadcast,
 * which is parsed with dom4j and opens the new group's message screen.
 */
package com.lorvetro.doctor.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.quabevik.xml.XmlReader;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.ContactsAdapter;
import com.lorvetro.doctor.adapter.CreateGroupChatHsvGridViewAdapter;
import com.lorvetro.doctor.bean.ConsultBean;
import com.lorvetro.doctor.bean.ContactsBean;
import com.lorvetro.doctor.bean.CreateGroupChatFriendListResult;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.GroupItemsBean;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.LetterIndexView;
import com.lorvetro.doctor.widget.PinnedSectionListView;
import com.lorvetro.doctor.xmpp.ChatService;
import com.lorvetro.doctor.xmpp.PullGroupMemberResult1;
import com.lorvetro.doctor.xmpp.XmppKey2;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.lorvetro.doctor.xmpp.bean.PullCreateGroupChatInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Acts as the contact adapter's selection listener, the selected-avatar grid's click listener and
 * the XMPP callback sink, all at once.
 */
public class CreateGroupChatActivity extends BaseActivity implements ContactsAdapter.refreshAddGroupContactsListener,
        AdapterView.OnItemClickListener, XmppReceiversManager.IXmppCallback {

    /**
     * Shown only while the selected count i is above zero; its text carries that count.
     */
    @BindView(R.id.Expand_TV)
    TextView mComplete_TV;//完成
    @BindView(R.id.hsvGridView)
    GridView hsvGridView;
    @BindView(R.id.leftImage)
    ImageView mBack;//返回
    @BindView(R.id.tv_title)
    TextView mTitle;//标题

    /**
     * Every fetched contact whose isFriend flag is set, sorted by MemberSortUtil; searches filter
     * from this list and never change its membership.
     */
    private ArrayList<ContactsBean> list_all;
    /**
     * Maps a head char to the index of its TITLE row in list_show; rebuilt in place on each
     * search, and the same map object is passed to the ContactsAdapter constructor.
     */
    public HashMap<String, Integer> map_IsHead;
    /**
     * Rows actually displayed: TITLE header rows interleaved with ITEM contact rows.
     */
    private ArrayList<ContactsBean> list_show;
    private ContactsAdapter adapter;

    /**
     * Row type values stored in ContactsBean.setType to tell contact rows from header rows.
     */
    public static final int ITEM = 0;
    public static final int TITLE = 1;
    @BindView(R.id.SearchContacts_ET)
    EditText mSearchContacts;//搜索
    @BindView(R.id.Contacts_PSLV)
    PinnedSectionListView mContacts_PSLV;//联系人
    @BindView(R.id.Contacts_LIV)
    LetterIndexView mLetterIndexView;//字母
    @BindView(R.id.ContactsTxtCenter_TV)
    TextView mContactsTxtCenter_TV;//中间动态显示的字母

    /**
     * Created on the first selection change, then only notified because it holds the same hsvBeans
     * instance.
     */
    CreateGroupChatHsvGridViewAdapter mGridAdapter;
    /**
     * Filled by SendCreateGroupIQ and reused as the "groupname" extra when the created chat is
     * opened.
     */
    String groupName="";
    String groupDesc ="创建群聊";
    String userId ="";
    String photos ="";
    /**
     * Group id taken from the create reply and passed on as "targetId".
     */
    String groupRoomId;

    /**
     * Running count of selected contacts, kept apart from hsvMap's size; raised and lowered by
     * refreshAddGroupContacts and onItemClick.
     */
    int i = 0;

    /**
     * Receives the broadcast carrying the reply to the create request; only the
     * "action_create_group_message_result" action is handled, and its "xml" extra is forwarded.
     */
    private final BroadcastReceiver mCreateGroupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_create_group_message_result")) {
                String xml = intent.getStringExtra("xml");
                getCreateGroupMessageResult(xml);
            }
        }
    };
    /**
     * Backing list of the avatar grid, rebuilt from hsvMap's values on each change, so its order
     * follows HashMap iteration rather than the order of selection.
     */
    private ArrayList<ContactsBean> hsvBeans = new ArrayList<ContactsBean>();
    /**
     * Keyed by userId, so adding the same user twice keeps a single entry and removal is by id.
     */
    private HashMap<String, ContactsBean> hsvMap = new HashMap<String, ContactsBean>();

    /**
     * A reply is treated as successful only if its text contains "groupId". It must then have a
     * groupRoom child under the root whose groupId attribute names the room. On a parse failure
     * only the stack trace is printed and the screen stays open; without the substring a failure
     * toast is shown.
     */
    private void getCreateGroupMessageResult(String xml) {
        if (xml.contains("groupId")) {
            try {
                Document doc = DocumentHelper.parseText(xml);
                Element rootElement = doc.getRootElement();
                Element groupElement = rootElement.element("groupRoom");
                groupRoomId = groupElement.attributeValue("groupId");
                Bundle bundle = new Bundle();
                bundle.putString("groupname", groupName);
                bundle.putString("targetId", groupRoomId);//groupId
                launchActivity(CreateGroupChatMessageActivity.class,bundle);
                finish();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } else {
            showToastSHORT("创建群聊失败");
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initWeight() {
        initView();
    }

    private void initView() {
        // Registered before any create request can be sent, so the reply broadcast cannot be
        // missed.
        IntentFilter filter = new IntentFilter("action_create_group_message_result");
        XmppReceiversManager.registerAppReceiver(this, mCreateGroupReceiver, filter);

        setBackLinstener(mBack);
        mTitle.setText("创建群聊");
        // Creates list_all, list_show and map_IsHead before the search watcher can touch them. The
        // friend request is asynchronous, so these lists stay empty until it answers.
        initData();
        mSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears and refills the same list and map instances that the adapter was given,
                // so notifyDataSetChanged shows the filtered rows.
                list_show.clear();
                map_IsHead.clear();
                // Example: typing " zh" gives key "ZH", which matches any contact whose name or
                // name_en contains "ZH"; the match is case-sensitive against those stored strings.
                String key = s.toString().trim().toUpperCase();
                ContactsBean cb;
                // An empty key rebuilds the full list with a header before each new head char, as
                // upDataUI does.
                if (TextUtils.isEmpty(key)) {
                    for (int i = 0; i < list_all.size(); i++) {
                        ContactsBean cbbb = list_all.get(i);
                        if (!map_IsHead.containsKey(cbbb.getHeadChar())) {
                            cb = new ContactsBean();
                            cb.setName(cbbb.getName());
                            cb.setType(TITLE);
                            list_show.add(cb);
                            // The header is keyed by its own head char, taken from a copy that
                            // carries only the contact's name.
                            map_IsHead.put(cb.getHeadChar(), list_show.size() - 1);
                        }
                        // Resets the row type, since the same bean objects are reused across
                        // searches.
                        cbbb.setType(ITEM);
                        list_show.add(cbbb);
                    }
                } else {
                    for (int i = 0; i < list_all.size(); i++) {
                        ContactsBean cbb = list_all.get(i);
                        // A header is added only for head chars that still have at least one
                        // matching contact.
                        if (cbb.getName().indexOf(key) != -1 || cbb.getName_en().indexOf(key) != -1) {
                            if (!map_IsHead.containsKey(cbb.getHeadChar())) {
                                cb = new ContactsBean();
                                cb.setName(cbb.getName());
                                cb.setType(TITLE);
                                list_show.add(cb);
                                map_IsHead.put(cb.getHeadChar(), list_show.size() - 1);
                            }
                            cbb.setType(ITEM);
                            list_show.add(cbb);
                        }
                    }
                }
                // adapter is null until the friend list has arrived, so typing earlier only
                // rebuilds the lists.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Dragging over the letter bar shows the letter in the center overlay and jumps to that
        // letter's header row. Letters with no header in the adapter's map leave the list where it
        // is.
        mLetterIndexView.init(new LetterIndexView.OnTouchLetterIndex() {
            @Override
            public void touchLetterWitch(String s) {
                mContactsTxtCenter_TV.setVisibility(View.VISIBLE);
                mContactsTxtCenter_TV.setText(s);
                if (adapter != null) {
                    if (adapter.map_IsHead.containsKey(s)) {
                        mContacts_PSLV.setSelection(adapter.map_IsHead.get(s));
                    }
                }
            }

            @Override
            public void touchFinish() {
                mContactsTxtCenter_TV.setVisibility(View.GONE);
            }
        });
        // Registers this activity for XMPP callbacks; of these, only executeReconnect does any
        // work.
        xmppReceiversManager = new XmppReceiversManager(this);
        xmppReceiversManager.registReceivers(this);
    }

    /**
     * Resets all three collections, then requests friends with the login token and status "1".
     */
    protected void initData() {
        list_all = new ArrayList<ContactsBean>();
        list_show = new ArrayList<ContactsBean>();
        map_IsHead = new HashMap<String, Integer>();

        ApiParams params = new ApiParams();
        params.with("token", getToken());
        params.with("status", "1");

        VolleyUtil.getForParams("https://www.hospital.example:8686/UserPlatform/api/friend/findAll", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                CreateGroupChatFriendListResult result = new JsonParser(response).parse(CreateGroupChatFriendListResult.class);
                // The list is built only for an OK response with a non-null friends array; other
                // responses and network errors are just logged, leaving the list empty.
                if (result.isResponseOk() && result.data != null && result.data.friends != null) {
                    upDataUI(result.data.friends);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });

    }

    /**
     * 更新界面
     */
    private void upDataUI(List<CreateGroupChatFriendListResult.Friend> data) {
        // Copies each friend with isFriend set into a ContactsBean, storing userName as the userId
        // used for selection and group creation. It then sorts list_all and builds list_show with
        // one header per new head char.
        ContactsBean cb;
        //根据首字母升序排序
        for (int i = 0; i < data.size(); i++) {
            CreateGroupChatFriendListResult.Friend friend = data.get(i);
            if (friend.isFriend) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.setName(friend.doctorName);
                contactsBean.setPhoto(friend.avatarUrl);
                contactsBean.setUserId(friend.userName);
                contactsBean.setGender(friend.gender);
                list_all.add(contactsBean);
            }
        }
        MemberSortUtil util = new MemberSortUtil();
        Collections.sort(list_all, util);
        for (int i = 0; i < list_all.size(); i++) {
            ContactsBean cbb = list_all.get(i);
            if (!map_IsHead.containsKey(cbb.getHeadChar())) {
                cb = new ContactsBean();
                cb.setName(cbb.getName());
                cb.setType(TITLE);
                list_show.add(cb);
                map_IsHead.put(cb.getHeadChar(), list_show.size() - 1);
            }
            list_show.add(cbb);
        }

        // The adapter gets the very list_show and map_IsHead instances that the search watcher
        // later mutates.
        adapter = new ContactsAdapter(this, list_show, map_IsHead);
        adapter.setRefreshAddGroupContactsListener(this);
        mContacts_PSLV.setAdapter(adapter);
    }


    /**
     * Orders contacts by name_en with a Collator for Locale.CHINA; a new Collator is fetched on
     * every comparison.
     */
    public class MemberSortUtil implements Comparator<ContactsBean> {

        @Override
        public int compare(ContactsBean lhs, ContactsBean rhs) {
            Comparator comparator = Collator.getInstance(Locale.CHINA);
            return comparator.compare(lhs.getName_en(), rhs.getName_en());
        }
    }



    @Override
    public void refreshAddGroupContacts(ContactsBean contactsBean, boolean isAddGroup, int pos) {
        // Called by the contact adapter when a contact is checked or unchecked. Example: with two
        // selected, unchecking one drops i to 1 and the button reads "完成(1)"; dropping to 0 hides
        // it.
        if (isAddGroup) {//加入
            i++;
            hsvMap.put(contactsBean.getUserId(), contactsBean);
            mComplete_TV.setVisibility(View.VISIBLE);
            mComplete_TV.setText("完成(" + i + ")");
        } else {//删除
            i--;
            if (i == 0) {
                mComplete_TV.setVisibility(View.GONE);
            } else {
                mComplete_TV.setVisibility(View.VISIBLE);
                mComplete_TV.setText("完成(" + i + ")");
            }
            hsvMap.remove(contactsBean.getUserId());
        }
        // Rebuilt in place so the grid adapter, which holds this list, sees the current selection.
        hsvBeans.clear();

        for (String key : hsvMap.keySet()) {
            hsvBeans.add(hsvMap.get(key));
        }

            // Each column takes 54 dp of grid width: a 50 dp column plus the 5 px spacing set
            // below. Example: 3 selected at density 2.0 gives a grid 324 px wide with 100 px
            // columns.
            int length = 50;
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int gridviewWidth = (int) (hsvBeans.size() * (54) * (dm.density));
            int itemWidth = (int) (length * dm.density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        hsvGridView.setLayoutParams(params);
        // 设置列表项框的宽
            hsvGridView.setColumnWidth(itemWidth);
        // 设置列表项水平间距
            hsvGridView.setHorizontalSpacing(5);
        // 设置列表项显示类型
            hsvGridView.setStretchMode(GridView.NO_STRETCH);
        // 设置列表项展示列数
            int columnCount = hsvBeans.size();
            // One column per selected contact keeps all avatars in a single row.
            hsvGridView.setNumColumns(columnCount);
        if (mGridAdapter == null) {
            mGridAdapter = new CreateGroupChatHsvGridViewAdapter(this, hsvBeans);
            hsvGridView.setAdapter(mGridAdapter);
            hsvGridView.setOnItemClickListener(this);
        } else {
            mGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tapping an avatar deselects it: every non-header row in the adapter whose name equals
        // the tapped contact's name is unchecked, so same-named contacts are all cleared. The
        // counter, hsvMap and grid are then updated the same way as in refreshAddGroupContacts.
        ContactsBean bean = hsvBeans.get(position);
        for (int i = 0; i < adapter.list.size(); i++) {
            ContactsBean data = adapter.list.get(i);
            if (bean.getName().equals(data.getName()) && (bean.getType() != TITLE)) {
            adapter.list.get(i).isChoosed = false;
           }
        }
        i--;
        if(i==0){
            mComplete_TV.setVisibility(View.GONE);
        }else{
            mComplete_TV.setVisibility(View.VISIBLE);
            mComplete_TV.setText("完成(" + i + ")");
        }
        adapter.notifyDataSetChanged();

        hsvMap.remove(bean.getUserId());
        hsvBeans.clear();
        for (String key : hsvMap.keySet()) {
            hsvBeans.add(hsvMap.get(key));
        }
        mGridAdapter.notifyDataSetChanged();

    }

    /**
     * The only bound click is the "完成" button, which sends the create request.
     */
    @OnClick({R.id.Expand_TV})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.Expand_TV:
                SendCreateGroupIQ();
                break;
        }

    }

    /**
     * The creator id is the login username up to the first "@", e.g. "doc01@host" gives "doc01".
     * The group name joins the names at indexes 0 to 2, userId joins every selected id, and photos
     * starts with the creator's avatar followed by the photos at indexes 1 to 3. Example with five
     * selected A to E: name "A,B,C", ids "a,b,c,d,e", photos "creator,pB,pC,pD".
     */
    private void SendCreateGroupIQ() {
        LoginResultInfo loginResultInfo = SystemConfig.getObject("login_info", LoginResultInfo.class);
        String createUserId = loginResultInfo.getUsername().split("@")[0];

        DoctorDetailsInfoBean docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        String createPhoto = docinfo.data.avatarUrl;

        StringBuilder sbName = new StringBuilder();
        StringBuilder sbUserId = new StringBuilder();
        StringBuilder sbPhotos = new StringBuilder();
        for (int i = 0; i < hsvBeans.size(); i++) {
            ContactsBean bean = hsvBeans.get(i);
            if (i==0){
                sbName.append(bean.getName());
                sbUserId.append(bean.getUserId());
                sbPhotos.append(createPhoto);
            }else {
                if (i > 0 && i < 3) {
                    sbName.append(","+bean.getName());
                }
                sbUserId.append(","+bean.getUserId());

                if (i>0&&i<4) {
                    sbPhotos.append("," + bean.getPhoto());
                }
            }
        }
        groupName = sbName.toString();
        userId = sbUserId.toString();
        photos = sbPhotos.toString();

        PullCreateGroupChatInfo info =new PullCreateGroupChatInfo (groupName, createUserId, groupDesc, userId, photos);

        // ChatService performs the create, and its answer returns through mCreateGroupReceiver.
        Intent intent = new Intent(CreateGroupChatActivity.this, ChatService.class);
        intent.setAction("action_create_group");
        intent.putExtra(XmppKey2.KEY_CREATE_GROUP_CHAT, info);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the create-result receiver and the XMPP receivers registered in initView.
        super.onDestroy();
        unregisterReceiver(mCreateGroupReceiver);
        xmppReceiversManager.unRegistReceivers(this);
    }
    private XmppReceiversManager xmppReceiversManager;

    @Override
    public void onInitSuccess() {

    }

    @Override
    public void executeReconnect() {
        // On a reconnect request the XMPP service is restarted; the remaining callbacks are no-ops
        // on this screen.
        startXmppService();
    }

    @Override
    public void onCloseActivity() {

    }

    @Override
    public void onReceiveMessage(String xml) {

    }

    @Override
    public void onPullMessageResult(String requestId, String request, XmlReader.Element answerElement) {

    }

    @Override
    public void onPullMessageResult2(String requestId, String request, ArrayList<PullGroupMemberResult1> groupTypeBeens) {

    }

    @Override
    public void onPullGroupListResult(String requestId, String request, ArrayList<GroupItemsBean> groupTypeBeens) {

    }

    @Override
    public void onPullConversationResult(String requestId, String request, ConsultBean consultBean) {

    }
}
