/*
 * Lets the user pick contacts to add to an existing group chat. The friend list is fetched from
 * the server, sorted by the contacts' romanized names with a Chinese-locale collator, and expanded
 * into a list where a header row precedes the first contact of each head character, whose position
 * is kept in map_IsHead for the letter index. Search text rebuilds that list from list_all.
 * Selections reported by the list adapter are kept in hsvMap, mirrored into hsvBeans for the
 * horizontal strip, and counted in the field i that drives the "完成(n)" label. Tapping that label
 * sends the comma-joined user ids to ChatService, and the matching broadcast closes the screen.
 */
package com.lorvetro.doctor.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.AddGroupMemberAdapter;
import com.lorvetro.doctor.adapter.CreateGroupChatHsvGridViewAdapter;
import com.lorvetro.doctor.bean.ContactsBean;
import com.lorvetro.doctor.bean.CreateGroupChatFriendListResult;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.widget.LetterIndexView;
import com.lorvetro.doctor.widget.PinnedSectionListView;
import com.lorvetro.doctor.xmpp.ChatService;
import com.lorvetro.doctor.xmpp.PullGroupMemberResult1;
import com.lorvetro.doctor.xmpp.XmppKey2;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.lorvetro.doctor.xmpp.bean.PullAddGroupMemberInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 添加群成员
 */
public class AddGroupMemberActivity extends BaseActivity implements AddGroupMemberAdapter.refreshAddGroupContactsListener, AdapterView.OnItemClickListener {

    @BindView(R.id.leftImage)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.Expand_TV)
    TextView mComplete_TV;  //右上方的完成
    @BindView(R.id.SearchContacts_ET)
    EditText mSearchContacts;   //搜索框
    @BindView(R.id.hsvGridView)
    GridView hsvGridView;       //水平滚动的布局
    @BindView(R.id.Contacts_PSLV)
    PinnedSectionListView mContacts_PSLV;
    @BindView(R.id.Contacts_LIV)
    LetterIndexView mLetterIndexView;       //26字母
    @BindView(R.id.ContactsTxtCenter_TV)
    TextView mContactsTxtCenter_TV; //26字母对应的 字母


    //被选中的对象
    private ArrayList<ContactsBean> hsvBeans = new ArrayList<>();
    /**
     * Current selection keyed by user id; hsvBeans is always rebuilt from it, so strip order
     * follows HashMap iteration rather than tap order.
     */
    private HashMap<String, ContactsBean> hsvMap = new HashMap<>();
    CreateGroupChatHsvGridViewAdapter mGridAdapter;
    private ArrayList<ContactsBean> list_show;          //当前显示的联系人集合
    private ArrayList<ContactsBean> list_all;           //全部联系人
    public HashMap<String, Integer> map_IsHead;         //存放有头字母的HashMap <头字母 ，位置值>
    private AddGroupMemberAdapter adapter;

    private ArrayList<PullGroupMemberResult1> mGroupMembers;     //群成员data
    String groupRoomId; //群Id

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initWeight() {
        initView();
    }


    /**
     * Registered in initView; only the add-group-member action is handled, and its "xml" extra
     * carries the server reply.
     */
    private final BroadcastReceiver mAddGroupMemberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(Constant.ACTION_ADD_GROUP_MEMBER)) {
                String xml = intent.getStringExtra("xml");
                getCreateGroupMessageResult(xml);
            }
        }
    };

    /**
     * Closes the activity before parsing, so the screen goes away whatever the reply says; the
     * root "type" attribute is read, and a parse failure is only printed.
     */
    private void getCreateGroupMessageResult(String xml) {
        finish();
        try {
            org.dom4j.Document document = DocumentHelper.parseText(xml);
            //获取根节点
            Element rootElement = document.getRootElement();
            //获取type属性的值
            rootElement.attributeValue("type");
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    //选中成员的用户ID，逗号分隔
    String userId = "";

    /**
     * The intent extras are read before initData because upDataUI later uses mGroupMembers to mark
     * existing members.
     */
    private void initView() {
        //注册一个广播
        IntentFilter filter = new IntentFilter(
                Constant.ACTION_ADD_GROUP_MEMBER);
        XmppReceiversManager.registerAppReceiver(this, mAddGroupMemberReceiver, filter);

        setBackLinstener(mBack);
        mTitle.setText("选择联系人");

        Intent intent = getIntent();
        mGroupMembers = intent.getParcelableArrayListExtra(Constant.KEY_GROUP_MEMBER_DATA);

        groupRoomId = getIntent().getStringExtra(Constant.KEY_GROUP_ROOM_ID);

        initData();
        //搜索框添加文字监听
        mSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both collections are cleared and refilled rather than replaced, then the adapter
                // is notified; headers are re-derived from only the rows that survive the filter.
                list_show.clear();
                map_IsHead.clear();
                String searchText = s.toString().trim().toUpperCase();
                if (TextUtils.isEmpty(searchText)) {  //为空时显示所有联系人

                    for (int i = 0; i < list_all.size(); i++) {
                        ContactsBean bean = list_all.get(i);
                        // The header row copies the contact's name and gets type 1 (TITLE), and
                        // its position becomes the jump target for that head character.
                        if (!map_IsHead.containsKey(bean.getHeadChar())) {//无头char
                            ContactsBean bean1 = new ContactsBean();
                            bean1.setName(bean.getName());
                            bean1.setType(1);
                            list_show.add(bean1);
                            map_IsHead.put(bean1.getHeadChar(), list_show.size() - 1);
                        }
                        bean.setType(0);
                        list_show.add(bean);
                    }
                } else {    //根据输入查找

                    for (int i = 0; i < list_all.size(); i++) {
                        ContactsBean bean = list_all.get(i);
                        // The query has been trimmed and upper-cased, and a contact matches if it
                        // is a substring of either the display name or the romanized name.
                        if (bean.getName().indexOf(searchText) != -1 || bean.getName_en().indexOf(searchText) != -1) {

                            if (!map_IsHead.containsKey(bean.getHeadChar())) {//无头char
                                ContactsBean bean1 = new ContactsBean();
                                bean1.setName(bean.getName());
                                bean1.setType(1);
                                list_show.add(bean1);
                                map_IsHead.put(bean1.getHeadChar(), list_show.size() - 1);
                            }
                            bean.setType(0);
                            list_show.add(bean);
                        }
                    }
                }
                // The adapter exists only after the friend list arrives, so typing earlier just
                // rebuilds empty lists.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mLetterIndexView.init(new LetterIndexView.OnTouchLetterIndex() {
            @Override
            public void touchLetterWitch(String word) {

                mContactsTxtCenter_TV.setVisibility(View.VISIBLE);//设置中心字符为可见
                mContactsTxtCenter_TV.setText(word);   //设置中心字符为滑动的字符
                // Letters with no header row in the adapter's map leave the list where it is.
                if (adapter != null)
                if(adapter.map_IsHead.containsKey(word))
                {
                    mContacts_PSLV.setSelection(adapter.map_IsHead.get(word));
                }
            }

            @Override
            public void touchFinish() {
                mContactsTxtCenter_TV.setVisibility(View.GONE);    //设置中心字符为不可见
            }
        });

        mContacts_PSLV.setShadowVisible(true);
    }

    /**
     * The lists are created before the request so the search watcher can use them while the
     * response is pending.
     */
    protected void initData() {
        list_all = new ArrayList<>();      //全部联系人
        list_show = new ArrayList<>();      //要显示的联系人
        map_IsHead = new HashMap<>();

        String url =  "https://api.platform.example:8686/UserPlatform/api/friend/findAll";
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", getToken());
        // Sends the token as a parameter; only a response that is OK with non-null data and
        // friends reaches upDataUI, and an error is only logged, leaving the list empty.
        VolleyUtil.getForParams(url, apiParams, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String dataUtils) {
                Log.v("link", dataUtils);
                CreateGroupChatFriendListResult result = new JsonParser(dataUtils).parse(CreateGroupChatFriendListResult.class);
                if (result.isResponseOk()) {
                    if (null != result.data) {
                        if (null != result.data.friends) {
                            upDataUI(result.data.friends);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });

    }
    /**
     * Maps each friend's doctor name, avatar, user name (stored as user id) and gender into a
     * ContactsBean, then sorts, builds sections and creates the adapter once.
     */
    private void upDataUI(List<CreateGroupChatFriendListResult.Friend> datas)
    {
        for (int i = 0; i < datas.size(); i++) {
            CreateGroupChatFriendListResult.Friend info = datas.get(i);
            ContactsBean contactsBean = new ContactsBean();
            contactsBean.setName(info.doctorName);
            contactsBean.setPhoto(info.avatarUrl);
            contactsBean.setUserId(info.userName);
            contactsBean.setGender(info.gender);
            list_all.add(contactsBean);
        }

        AddGroupMemberActivity.MemberSortUtil sortUtil = new AddGroupMemberActivity.MemberSortUtil();
        Collections.sort(list_all, sortUtil);

        // Because list_all is sorted, each head character is seen in one run; for example, if the
        // first two contacts share a head character and the third differs, list_show becomes
        // header, c1, c2, header, c3, and map_IsHead records positions 0 and 3.
        for (int i = 0; i < list_all.size(); i++) {
            ContactsBean contactsData = list_all.get(i);
            if (!map_IsHead.containsKey(contactsData.getHeadChar())) {//无头字符
                ContactsBean other = new ContactsBean();
                other.setName(contactsData.getName());
                other.setType(1);
                list_show.add(other);
                map_IsHead.put(other.getHeadChar(), list_show.size() - 1);
            }
            list_show.add(contactsData);
        }


        // Existing members are matched by comparing their fullName with each row's name, including
        // header rows, which carry a contact's name.
        for (int i = 0; i < mGroupMembers.size(); i++) {
            for (int j = 0; j < list_show.size(); j++) {
                if (mGroupMembers.get(i).fullName.equals(list_show.get(j).getName())) {
                    list_show.get(j).isGroupMember = true;
                }
            }
        }

        adapter = new AddGroupMemberAdapter(this, list_show, map_IsHead);
        adapter.setRefreshAddGroupContactsListener(this);
        mContacts_PSLV.setAdapter(adapter);
    }

    @Override
    public void refreshAddGroupContacts(ContactsBean bean, boolean isAddGroup, int position) {
        if (isAddGroup) {   //点击一个联系人
            i++;
            hsvMap.put(bean.getUserId(), bean);
            mComplete_TV.setVisibility(View.VISIBLE);
            mComplete_TV.setText("完成(" + i + ")");
        } else {    //去除一个联系人
            i--;
            if (i == 0) {
                mComplete_TV.setVisibility(View.GONE);
            } else {
                mComplete_TV.setVisibility(View.VISIBLE);
                mComplete_TV.setText("完成(" + i + ")");
            }
            hsvMap.remove(bean.getUserId());
        }

        //改变GridView的宽度 实现水平滚动
        hsvBeans.clear();
        for (String key : hsvMap.keySet()) {
            hsvBeans.add(hsvMap.get(key));
        }
        // The strip is sized to fit every selected avatar in one row: 50 dp per column plus 4 dp
        // of spacing. With 3 selections at density 2.0, the width is 3 × 54 × 2 = 324 px and each
        // column is 100 px.
        int numWidth = 50;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int gridviewWidth = (int) (hsvBeans.size() * (numWidth + 4) * dm.density);
        int itemWidth = (int) (numWidth * dm.density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        hsvGridView.setLayoutParams(params);
        hsvGridView.setColumnWidth(itemWidth);
        hsvGridView.setHorizontalSpacing(5);
        hsvGridView.setStretchMode(GridView.NO_STRETCH);
        // One column per selected contact keeps the grid to a single horizontal row.
        hsvGridView.setNumColumns(hsvBeans.size());

        // The grid adapter is created on the first selection and holds hsvBeans, which is refilled
        // in place afterwards.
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
        //点击底部的头像时，去掉打钩动作
        ContactsBean bean = hsvBeans.get(position);
        for (int i = 0; i < adapter.list.size(); i++) {
            ContactsBean data = adapter.list.get(i);
            if (bean.getName().equals(data.getName()) && bean.getType() != 1) {
                adapter.list.get(i).isChoosed = false;
            }
        }
        i--;    //数目减一
        if (i == 0) {
            mComplete_TV.setVisibility(View.GONE);
        } else {
            mComplete_TV.setVisibility(View.VISIBLE);
            mComplete_TV.setText("完成(" + i + ")");
        }
        adapter.notifyDataSetChanged();     //旧数据变化
        hsvMap.remove(bean.getUserId());  //移除该项
        hsvBeans.clear();
        for (String key : hsvMap.keySet()) {
            hsvBeans.add(hsvMap.get(key));
        }
        mGridAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.Expand_TV})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.Expand_TV:    //添加群成员
                SendCreateGroupIQ();
                break;
        }
    }
    //已选中的人数
    int i = 0;

    /**
     * Joins the selected user ids with commas, for example "a,b,c"; with nothing selected the
     * string is empty. The result is sent with the room id to ChatService as an add-member
     * request.
     */
    private void SendCreateGroupIQ() {
        StringBuilder sbUserId = new StringBuilder();
        for (int i = 0; i < hsvBeans.size(); i++) {
            ContactsBean bean = hsvBeans.get(i);
            if (i == 0) {
                sbUserId.append(bean.getUserId());
            } else {
                sbUserId.append("," + bean.getUserId());
            }
        }
        userId = sbUserId.toString();
        PullAddGroupMemberInfo info = new PullAddGroupMemberInfo(groupRoomId, userId);

        Intent intent = new Intent(this, ChatService.class);
        intent.setAction(ChatService.ACTION_ADD_GROUP_MEMBER);
        intent.putExtra(XmppKey2.KEY_ADD_GROUP_MEMBER, info);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册
        unregisterReceiver(mAddGroupMemberReceiver);
    }


    public class MemberSortUtil implements Comparator<ContactsBean> {
        @Override
        public int compare(ContactsBean lhs, ContactsBean rhs) {
            // Orders by romanized name using the China-locale collation rules; a collator instance
            // is obtained on every comparison.
            Comparator<Object> cmp = Collator.getInstance(java.util.Locale.CHINA);
            return cmp.compare(lhs.getName_en(), rhs.getName_en());
        }
    }

    /**
     * These values match the row types set through setType: 1 for letter headers and 0 for contact
     * rows.
     */
    public static final int TITLE = 1;      //大标题，为26个大写字母
    public static final int ITEM = 0;       //小标题，为具体的每个人

}
