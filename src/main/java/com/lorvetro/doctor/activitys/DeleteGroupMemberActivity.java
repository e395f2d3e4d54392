/*
 * Screen for removing members from a chat group. It takes the group room id and member list from
 * the intent and turns the members into a sorted list, with a header row before each new head
 * character. The user can filter that list by text or jump to a header with the letter index.
 * Picks from the list adapter arrive through refreshAddGroupContacts and are kept, keyed by user
 * id, in a horizontal strip; tapping a strip cell drops that pick. The delete button sends the
 * picked ids and names to ChatService, and a broadcast on the quit-group callback action closes
 * the screen with a toast naming the removed members.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.DeleteGroupMemberAdapter;
import com.lorvetro.doctor.adapter.DeleteGroupMemberHsvGridViewAdapter;
import com.lorvetro.doctor.bean.ContactsBean;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.widget.LetterIndexView;
import com.lorvetro.doctor.widget.PinnedSectionListView;
import com.lorvetro.doctor.xmpp.ChatService;
import com.lorvetro.doctor.xmpp.PullGroupMemberResult1;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.lorvetro.doctor.xmpp.bean.PullQuiteGroupInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * des:删除群组成员
 */
public class DeleteGroupMemberActivity extends BaseActivity implements DeleteGroupMemberAdapter.refreshAddGroupContactsListener,
        AdapterView.OnItemClickListener{


    @BindView(R.id.leftImage)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.SearchContacts_ET)
    EditText mSearchContacts;
    @BindView(R.id.Contacts_LIV)
    LetterIndexView mLetterIndexView;
    @BindView(R.id.Expand_TV)
    TextView mComplete_TV;
    @BindView(R.id.Contacts_PSLV)
    PinnedSectionListView mContacts_PSLV;
    @BindView(R.id.ContactsTxtCenter_TV)
    TextView mContactsTxtCenter_TV;
    @BindView(R.id.hsvGridView)
    GridView hsvGridView;

    String groupRoomId;//群ID

    /**
     * Members read from the intent; initView uses its size in the title, so the extra must be
     * present.
     */
    private ArrayList<PullGroupMemberResult1> mGroupMembers;

    /**
     * View type values set on each ContactsBean: ITEM for a member row, TITLE for a section header
     * row.
     */
    public static final int ITEM = 0;
    public static final int TITLE = 1;
    /**
     * Every member, sorted in upDataUI; filtering rebuilds list_show from it.
     */
    private ArrayList<ContactsBean> list_all;
    /**
     * Rows shown in the list, with headers interleaved among members; this same object is handed
     * to the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<ContactsBean> list_show;
    /**
     * Maps a header's head character to that header's index in list_show; the letter index uses it
     * to scroll.
     */
    public HashMap<String, Integer> map_IsHead;
    private DeleteGroupMemberAdapter adapter;

    String groupName = "",userId="",userName="";
    /**
     * Count of current picks, raised and lowered by refreshAddGroupContacts and lowered by
     * onItemClick; it decides whether the delete button is shown.
     */
    int i = 0;

    DeleteGroupMemberHsvGridViewAdapter mGridAdapter;
    /**
     * Picked members backing the strip adapter, rebuilt from hsvMap after every change in the
     * map's iteration order.
     */
    private ArrayList<ContactsBean> hsvBeans = new ArrayList<ContactsBean>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initWeight() {
        groupRoomId = getIntent().getStringExtra(Constant.KEY_GROUP_ROOM_ID);
        mGroupMembers = getIntent().getParcelableArrayListExtra(Constant.KEY_GROUP_MEMBER_DATA);
        // The shared layout's button is relabeled to delete here, with a delete background.
        mComplete_TV.setText("删除");
        mComplete_TV.setBackgroundResource(R.drawable.shape_delete_bg);
        initView();
    }

    private void initView() {
        IntentFilter filter = new IntentFilter(Constant.ACTION_QUIT_GROUP_CALLBACK);
        // Registered before any request is sent, so the quit-group callback can reach this screen.
        XmppReceiversManager.registerAppReceiver(this, mDeleteGroupMemberReceiver,filter);//注册通知
        setBackLinstener(mBack);
        mTitle.setText("聊天成员"+"("+mGroupMembers.size()+")");
        // initData must run before the watcher and index listeners below, which read list_show,
        // map_IsHead and adapter.
        initData();
        mSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both are cleared first, so every header index recorded below points into the
                // rebuilt list.
                list_show.clear();
                map_IsHead.clear();
                // The query is trimmed and upper-cased, then matched as a substring of the name or
                // of getName_en; an empty query restores the full list with headers.
                String str = editable.toString().trim().toUpperCase();
                if (TextUtils.isEmpty(str)){
                    for (int i = 0 ; i < list_all.size() ; i++){
                        ContactsBean friend  = list_all.get(i);
                        // A header is added only the first time a head character is seen. E.g.
                        // members m0 and m1 with one key and m2 with another give header, m0, m1,
                        // header, m2, and the map holds indexes 0 and 3.
                        if(!map_IsHead.containsKey(friend.getHeadChar())) {
                            ContactsBean head = new ContactsBean();
                            head.setName(friend.getName());
                            head.setType(TITLE);
                            list_show.add(head);
                            map_IsHead.put(head.getHeadChar(), list_show.size() - 1);
                        }
                        friend.setType(ITEM);
                        list_show.add(friend);
                    }

                } else {
                    for (int i = 0 ; i < list_all.size() ; i++) {
                        ContactsBean friend = list_all.get(i);
                        // Members with no match are skipped, so headers appear only for keys that
                        // still have a matching member.
                        if (friend.getName().indexOf(str) != -1 || friend.getName_en().indexOf(str) != -1) {
                            if (!map_IsHead.containsKey(friend.getHeadChar())) {
                                ContactsBean head = new ContactsBean();
                                head.setName(friend.getName());
                                head.setType(TITLE);
                                list_show.add(head);
                                map_IsHead.put(head.getHeadChar(), list_show.size() - 1);
                            }
                            friend.setType(ITEM);
                            list_show.add(friend);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        mLetterIndexView.init(new LetterIndexView.OnTouchLetterIndex() {
            @Override
            public void touchLetterWitch(String letter) {
                mContactsTxtCenter_TV.setVisibility(View.VISIBLE);
                mContactsTxtCenter_TV.setText(letter);
                // Letters that have no header are ignored, and the list stays where it is.
                if (adapter != null && adapter.map_IsHead.containsKey(letter)) {
                    mContacts_PSLV.setSelection(adapter.map_IsHead.get(letter));
                }
            }

            @Override
            public void touchFinish() {
                mContactsTxtCenter_TV.setVisibility(View.GONE);
            }
        });
        mContacts_PSLV.setShadowVisible(true);
    }

    //刷新群成员
    protected void initData() {
        list_all = new ArrayList<ContactsBean>();
        list_show = new ArrayList<ContactsBean>();
        map_IsHead = new HashMap<String, Integer>();
        upDataUI(mGroupMembers);
        startXmppService();
    }

    private void upDataUI(List<PullGroupMemberResult1> datas) {
        // Each member becomes a ContactsBean with display name, avatar, group user id and
        // userName; the id and userName are what SendCreateGroupIQ later sends.
        for (int i = 0; i < datas.size(); i++) {
            PullGroupMemberResult1 info = datas.get(i);
            ContactsBean contactsBean = new ContactsBean();
            contactsBean.setName(info.fullName);
            contactsBean.setPhoto(info.userHead);
            contactsBean.setUserId(info.groupUserId);
            contactsBean.userName = info.userName;
            list_all.add(contactsBean);
        }

        MemberSortUtil pinyinComparator = new MemberSortUtil();
        // Sorting comes before header insertion, so headers follow the collation order of
        // getName_en.
        Collections.sort(list_all, pinyinComparator);

        for (int i = 0; i < list_all.size(); i++) {
            ContactsBean friend = list_all.get(i);
            if (!map_IsHead.containsKey(friend.getHeadChar())) {
                ContactsBean f = new ContactsBean();
                f.setName(friend.getName());
                f.setType(TITLE);
                list_show.add(f);
                map_IsHead.put(f.getHeadChar(), list_show.size() - 1);
            }

            list_show.add(friend);
        }

        adapter = new DeleteGroupMemberAdapter(this, list_show, map_IsHead);
        adapter.setRefreshAddGroupContactsListener(this);
        mContacts_PSLV.setAdapter(adapter);
    }

    @Override
    public void refreshAddGroupContacts(ContactsBean bean, boolean isAddGroup, int position) {
        // A pick is stored by user id, so picking the same user again replaces the entry instead
        // of duplicating it in the strip.
        if(isAddGroup) {
            i++;
            hsvMap.put(bean.getUserId(), bean);
            mComplete_TV.setVisibility(View.VISIBLE);
        }else{
            i--;
            // The button hides only when the count returns to zero.
            if(i==0){
                mComplete_TV.setVisibility(View.GONE);
            }else {
                mComplete_TV.setVisibility(View.VISIBLE);
            }
            hsvMap.remove(bean.getUserId());
        }
        hsvBeans.clear();
        Iterator<String> iterator = hsvMap.keySet().iterator();
        while (iterator.hasNext()) {
            hsvBeans.add(hsvMap.get(iterator.next()));
        }

        // 获取GRIDVIEW布局属性
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each strip cell is 50dp wide, and the grid width is 54dp times the number of picks, with
        // one column per pick. E.g. at density 2 with three picks, the columns are 100px and the
        // grid is 324px wide.
        int itemWidth = (int) (50 * dm.density);
        int gvWidth = (int) (hsvBeans.size() * 54 * dm.density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, LinearLayout.LayoutParams.FILL_PARENT);
        hsvGridView.setLayoutParams(params);
        hsvGridView.setColumnWidth(itemWidth);
        hsvGridView.setHorizontalSpacing(5);
        hsvGridView.setStretchMode(GridView.NO_STRETCH);
        hsvGridView.setNumColumns(hsvBeans.size());

        // The strip adapter is created on the first pick and only notified after that, since
        // hsvBeans is refilled in place.
        if (mGridAdapter == null) {
            mGridAdapter = new DeleteGroupMemberHsvGridViewAdapter(this, hsvBeans);
            hsvGridView.setAdapter(mGridAdapter);
            hsvGridView.setOnItemClickListener(this);
        } else {
            mGridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Picked members keyed by user id; hsvBeans is rebuilt from it after each change.
     */
    private HashMap<String, ContactsBean> hsvMap = new HashMap<>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tapping a strip cell drops that pick: matching list rows are unchecked, the count goes
        // down, and the entry leaves hsvMap and hsvBeans.
        ContactsBean bean = hsvBeans.get(position);
        for (int i = 0; i < adapter.list.size(); i++) {
            ContactsBean data = adapter.list.get(i);
            // Rows are matched by display name, so every list row with the tapped name is
            // considered.
            if (bean.getName().equals(data.getName())) {
                if(bean.getType() != 1)
                adapter.list.get(i).isChoosed = false;
            }
        }

        i--;
        if(i==0){
            mComplete_TV.setVisibility(View.GONE);
        }else {
            mComplete_TV.setVisibility(View.VISIBLE);
            // Here the button shows the remaining count, e.g. 完成(2) after one of three picks is
            // dropped.
            mComplete_TV.setText("完成"+"("+i+")");
        }

        adapter.notifyDataSetChanged();

        hsvMap.remove(bean.getUserId());
        hsvBeans.clear();
        Iterator<String> iterator = hsvMap.keySet().iterator();
        while (iterator.hasNext()) {
            hsvBeans.add(hsvMap.get(iterator.next()));
        }
        mGridAdapter.notifyDataSetChanged();
    }

    public class MemberSortUtil implements Comparator<ContactsBean> {

        @Override
        public int compare(ContactsBean lhs, ContactsBean rhs) {
            // A Chinese-locale Collator compares getName_en for each pair, and a new instance is
            // fetched on every comparison.
            Comparator cmp = Collator.getInstance(java.util.Locale.CHINA);

            return cmp.compare(lhs.getName_en(), rhs.getName_en());

        }
    }

    @OnClick(R.id.Expand_TV)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.Expand_TV:
                SendCreateGroupIQ();
                break;
        }
    }

    private void SendCreateGroupIQ() {
        // Stores "2" under KEY_QUTE_MEMBER through SPHelper before sending.
        SPHelper.putString(Constant.KEY_QUTE_MEMBER, "2");

        StringBuilder sbUserId = new StringBuilder();
        StringBuilder sbUserName = new StringBuilder();
        // Ids and names are joined with commas in the same order, so the nth id pairs with the nth
        // name. E.g. two picks give "id1,id2" and "name1,name2", and no picks give empty strings.
        for (int i = 0; i < hsvBeans.size(); i++) {
            ContactsBean bean = hsvBeans.get(i);
            if (i == 0) {
                sbUserId.append(bean.getUserId());
                sbUserName.append(bean.userName);
            } else {
                sbUserId.append("," + bean.getUserId());
                sbUserName.append("," + bean.userName);
            }
        }
        userId = sbUserId.toString();
        userName = sbUserName.toString();

        PullQuiteGroupInfo info = new PullQuiteGroupInfo(groupRoomId,userName,userId);
        // The request goes to ChatService as an ACTION_QUIT_GROUP start command with the info
        // under "pull_message"; the outcome comes back as the ACTION_QUIT_GROUP_CALLBACK broadcast
        // handled below.
        Intent intent = new Intent(this, ChatService.class);
        intent.setAction(ChatService.ACTION_QUIT_GROUP);
        intent.putExtra("pull_message", info);
        startService(intent);
    }


    /**
     * 广播接受者
     */
    private final BroadcastReceiver mDeleteGroupMemberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only the quit-group callback is acted on, and the filter registered in initView
            // carries just that action.
            if (action.equals(Constant.ACTION_QUIT_GROUP_CALLBACK)) {//删除群成员返回处理
                getCreateGroupMessageResult();
            }
        }
    };

    private void getCreateGroupMessageResult() {
        // The toast text is built after finish() is called, from hsvBeans, which still holds the
        // picks that were sent.
        finish();
        StringBuilder sbUserId = new StringBuilder();
        for (int i = 0; i < hsvBeans.size(); i++) {
            ContactsBean bean = hsvBeans.get(i);
            if (i == 0) {
                sbUserId.append(bean.getName());
            } else {
                sbUserId.append("," + bean.getName());
            }
        }
        showToastSHORT(sbUserId.toString()+"已被踢出群聊");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mDeleteGroupMemberReceiver);
    }
}
