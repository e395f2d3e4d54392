/*
 * Shows a doctor's profile or a friend request in a card, with one confirm button whose label
 * decides what a tap does: open a chat, start the add-to-contacts flow, or accept a request.
 * initWeight reads the intent extras and, depending on targetType, starts one of three request
 * chains: doctor details then a friendship check, a friend record then a friendship check, or a
 * username lookup that feeds the doctor-details chain. Each chain fills the text views and sets
 * the button text, and onClick later branches on that text, so the labels carry state from the
 * network callbacks to the click handler. The title-bar button, shown only when the friendship
 * check answers "true", opens a dialog that removes the friend.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.FriendConfirmInfoBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.dialog.CustomDialog;

/**
 * Builds on BaseActivity for the layout and initWeight hooks, the token, Gson, toasts and
 * launching other activities.
 */
public class FriendDetailInfoActicity extends BaseActivity {

    @BindView(R.id.head_img)
    ExpandNetworkImageView headImg;
    @BindView(R.id.f_name)
    TextView fName;
    @BindView(R.id.f_hospital)
    TextView fHospital;
    @BindView(R.id.f_goodat)
    TextView fGoodat;
    @BindView(R.id.f_jobin)
    TextView fJobin;
    @BindView(R.id.f_confirmation)
    TextView fConfirmation;
    @BindView(R.id.lin_confirmation)
    LinearLayout linConfirmation;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.content_lay)
    LinearLayout contentLay;
    @BindView(R.id.title_right_btn)
    TextView titleRightBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Defaults used when no intent is present; initWeight replaces them with the matching extras,
     * which can also be null when an extra is absent.
     */
    private boolean isConfirmation = false;
    private String doctorId = "";
    private String patinontId = "";
    private String targetType = "";
    private String from = "";
    private String targetId = "";
    private String friendId = "";
    private String username = "";
    /**
     * Circle-crop image options, created by the first showDocViews or showFriendViews call and
     * then reused.
     */
    ImageParam param = null;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    CustomDialog dialog = null;

    /**
     * Full record from the doctor-details request; when present, it supplies the chat name and the
     * delete target in preference to friendinfo.
     */
    DoctorDetailsInfoBean detailsInfo;
    /**
     * Profile cached under "doctor_info", used to recognise the viewer's own doctor id.
     */
    DoctorDetailsInfoBean docinfo = null;
    /**
     * Set by the friend-record lookup or the username lookup; read by showFriendViews and by the
     * "100" click branch.
     */
    FriendConfirmInfoBean friendinfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_detail_info;
    }

    @Override
    public void initWeight() {
        // Hidden until a friendship check answers "true", because it only offers deletion.
        titleRightBtn.setVisibility(View.GONE);
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            patinontId = bundle.getString("patinontid");
            doctorId = bundle.getString("doctorid");
            targetType = bundle.getString("targetType");
            from = bundle.getString("from");
            friendId = bundle.getString("friendid");
            username = bundle.getString("username");
        }
        // Only "201", "100" and "101" start a request; "300" sets targetId and nothing else, and
        // any other value loads nothing.
        if ("201".equals(targetType)) {
            targetId = doctorId;
            if (docinfo != null && docinfo.data != null) {
                // Viewing one's own profile: there is no confirm action and the title becomes "My
                // profile".
                if (TextUtils.equals(docinfo.data.doctorId, doctorId)) {
                    btnConfirm.setVisibility(View.GONE);
                    tvTitle.setText("我的资料");
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                }
            }
            getUserDetail();
        } else if ("300".equals(targetType)) {
            targetId = patinontId;
        } else if ("100".equals(targetType)) {
            getFriendsDetail();
        }else if("101".equals(targetType)){
            // Forces the flow origin to "1". If doctorId is empty, it is first resolved from the
            // username. A username of 12 or more characters with a doctorId present loads nothing.
            from = "1";
            if (TextUtils.isEmpty(doctorId)) {
                getDocSimpleInfo();
            }else if(username.length()<12){
                getUserDetail();
            }
        }
        // The confirmation row starts hidden; only showFriendViews can show it.
        linConfirmation.setVisibility(View.GONE);
        // Card size comes from the window metrics: with a width of 1080 and a height of 1920 this
        // gives 980 by 1280.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getWindowWidth(this) - 100,
                Utils.getWindowHeigh(this) * 2 / 3);
        contentLay.setLayoutParams(lp);
    }

    /**
     * Loads the friend record by friendId; if it parses, getIsfriend1 checks the friendship and
     * draws the card from that record.
     */
    private void getFriendsDetail() {
        ApiParams paramsf = new ApiParams();
        paramsf.with("friendId", friendId);
        paramsf.with("token", getToken());
        VolleyUtil.get2(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/UserPlatform/api/friend/findById", paramsf), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Response callbacks check isFinishing so views are not touched after the activity
                // starts closing.
                if (!isFinishing()) {
                    friendinfo = getGson().fromJson(response, FriendConfirmInfoBean.class);
                    if (friendinfo != null)
                        getIsfriend1();
                    Log.d("dev", "onResponse: " + response);
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }

    /**
     * 判断是否是好友
     */
    private void getIsfriend() {
        // A null token sends the user to login and closes this screen instead of making the
        // request.
        if (Utils.getToken() == null) {
            launchActivity(LoginActivity.class);
            AppManager.getAppManager().finishActivity();
        } else {
            ApiParams params = new ApiParams();
            params.with("targetId", doctorId);
            params.with("token", Utils.getToken());
            VolleyUtil.get2(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/UserPlatform/api/friend/checkFriend", params), false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (!isFinishing()) {
                        if (response != null) {
                            // Only the exact bodies "true" and "false" are handled; any other
                            // response leaves the button text unchanged.
                            if ("true".equals(response)) {
                                btnConfirm.setText("发送消息");
                                titleRightBtn.setVisibility(View.VISIBLE);
                            } else if ("false".equals(response)) {
                                btnConfirm.setText("添加到通讯录");
                            }
                        }
                    }

                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                }
            });
        }
    }

    /**
     * 判断是否是好友
     */
    private void getIsfriend1() {
        if (Utils.getToken() == null) {
            launchActivity(LoginActivity.class);
            AppManager.getAppManager().finishActivity();
        } else {
            ApiParams params = new ApiParams();
            // Relies on friendinfo being non-null, which getFriendsDetail checks before calling.
            params.with("targetId", friendinfo.getTargetId());
            params.with("token", Utils.getToken());
            VolleyUtil.get2(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/UserPlatform/api/friend/checkFriend", params), false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (!isFinishing()) {
                        if (response != null) {
                            if ("true".equals(response)) {
                                btnConfirm.setText("发送消息");
                                titleRightBtn.setVisibility(View.VISIBLE);
                                showFriendViews(friendinfo, true);
                            } else if ("false".equals(response)) {
                                showFriendViews(friendinfo, false);
                            }
                        }
                    }

                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                }
            });
        }
    }

    /**
     * Loads the doctor record by doctorId without a token parameter; on success it draws the card,
     * then always runs the friendship check to set the button label.
     */
    private void getUserDetail() {
        // Unlike the other guards, an empty token is treated like a missing one.
        if (TextUtils.isEmpty(Utils.getToken())) {
            launchActivity(LoginActivity.class);
            AppManager.getAppManager().finishActivity();
        } else {
            ApiParams params = new ApiParams();
            params.with("doctorId", doctorId);
            VolleyUtil.get(VolleyUtil.buildGetUrl("http://www.hospital.example:8686/doctor/api/doctor/findById", params), false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (!isFinishing()) {
                        detailsInfo = getGson().fromJson(response, DoctorDetailsInfoBean.class);
                        if (detailsInfo != null && detailsInfo.data != null)
                            showDocViews(detailsInfo);
                        // Runs even when the record did not parse, so the button label can still
                        // be set.
                        getIsfriend();
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                }
            });
        }
    }

    /**
     * 验证添加好友
     */
    private void ConfirmFriendAsk(String friendid) {
        ApiParams confirmparams = new ApiParams();
        confirmparams.with("targetId", friendid);
        confirmparams.with("token", getToken());
        VolleyUtil.get2(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/UserPlatform/api/friend/validFriend", confirmparams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    showToastSHORT("添加成功");
                    AppManager.getAppManager().finishActivity();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToastSHORT(error.getMessage());
            }
        });
    }

    /**
     * 根据username获取简单医生信息
     */
    private void getDocSimpleInfo() {
        if (Utils.getToken() == null) {
            launchActivity(LoginActivity.class);
            AppManager.getAppManager().finishActivity();
        } else {
            ApiParams params = new ApiParams();
            params.with("targetUserName", username);
            params.with("token", Utils.getToken());
            VolleyUtil.get2(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/UserPlatform/api/friend/findByUserName", params), false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (!isFinishing()) {
                        friendinfo = getGson().fromJson(response, FriendConfirmInfoBean.class);
                        if (friendinfo != null && friendinfo.doctorId != null) {
                            // Overwrites the intent's doctorId, so later clicks and the delete
                            // dialog use the resolved id.
                            doctorId = friendinfo.doctorId;
                            getUserDetail();
                        }
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                }
            });
        }
    }

    /**
     * Fills the card from a doctor record; callers must ensure detailsInfo.data is non-null.
     */
    private void showDocViews(DoctorDetailsInfoBean detailsInfo) {
        fName.setText(detailsInfo.data.doctorName);
        fHospital.setText(detailsInfo.data.hospitalName);
        fGoodat.setText("擅长：" + detailsInfo.data.good);
        fJobin.setText("领域：" + detailsInfo.data.getUnitsName());
        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Circle);
            // Both expressions choose the same icon: gender "1" gives the male icon for default
            // and error, and any other value gives the female one. Because param is created only
            // once, a later call keeps the first choice.
            param.defaultImageResId = "1".equals(detailsInfo.data.gender) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
            param.errorImageResId = !"1".equals(detailsInfo.data.gender) ? R.mipmap.icon_woman_doctor : R.mipmap.icon_man_doctor;
        }
        // The avatar path from the record is appended to a fixed doctor base address.
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + detailsInfo.data.avatarUrl, headImg, param);
    }

    /**
     * Fills the card from a friend record and sets the button and confirmation row from the
     * request status, whether the two are friends, and who sent the request.
     */
    private void showFriendViews(FriendConfirmInfoBean friendinfo, boolean isFriend) {
        fName.setText(friendinfo.getDoctorName());
        fHospital.setText(friendinfo.getHospitalName());
        fGoodat.setText("擅长：" + friendinfo.getGood());
        fJobin.setText("领域：" + friendinfo.getUnitsName());
        // Status "0": a non-friend request sent by the viewer shows "Waiting for the other side to
        // verify" and disables clicks; one sent by the other side shows its message and "Pass
        // verification".
        if ("0".equals(friendinfo.getStatus())) {
            if (isFriend) {
                linConfirmation.setVisibility(View.GONE);
                btnConfirm.setText("发送消息");
            } else if (docinfo != null && docinfo.data != null) {
                // Comparing the requester's id with the viewer's doctorId tells whether the viewer
                // sent the request.
                if (friendinfo.getRequestUserId().equals(docinfo.data.doctorId)) {
                    btnConfirm.setText("等待对方验证");
                    btnConfirm.setClickable(false);
                } else {
                    linConfirmation.setVisibility(View.VISIBLE);
                    fConfirmation.setText(friendinfo.getRequestInfo());
                    btnConfirm.setText("通过验证");
                }
            }
        } else {
            // Any other status: a request sent by the viewer falls back to "Add to contacts" so it
            // can be sent again.
            if (isFriend) {
                linConfirmation.setVisibility(View.GONE);
                btnConfirm.setText("发送消息");
            } else if (docinfo != null && docinfo.data != null) {
                if (friendinfo.getRequestUserId().equals(docinfo.data.doctorId)) {
                    btnConfirm.setText("添加到通讯录");
                } else {
                    linConfirmation.setVisibility(View.VISIBLE);
                    fConfirmation.setText(friendinfo.getRequestInfo());
                    btnConfirm.setText("通过验证");
                }
            }
        }
        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = "1".equals(friendinfo.getGender()) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
            param.errorImageResId = !"1".equals(friendinfo.getGender()) ? R.mipmap.icon_woman_doctor : R.mipmap.icon_man_doctor;
        }
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + friendinfo.getAvatarUrl(), headImg, param);
    }

    @OnClick({R.id.btn_confirm,R.id.btn_back,R.id.title_right_btn})
    public void onClick(View view) {
        // The confirm branch dispatches on targetType and then on the current button text, so any
        // change to the label strings set by the request callbacks must also be made here.
        switch (view.getId()) {
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.btn_confirm:
                if ("201".equals(targetType)) {
                    if ("发送消息".equals(btnConfirm.getText())) {
                        // The chat is opened with the doctor's userName as its target; without
                        // loaded details there is nothing to open, so only a failure toast is
                        // shown.
                        if (detailsInfo != null && detailsInfo.data != null) {
                            Bundle chatBundle = new Bundle();
                            chatBundle.putString("targetId", detailsInfo.data.userName);
                            chatBundle.putString("fname", detailsInfo.data.doctorName);
                            launchActivity(ChartActivity.class, chatBundle);
                        } else
                            showToastSHORT("数据获取失败");
                    } else if ("添加到通讯录".equals(btnConfirm.getText())) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("targetId", targetId);
                        bundle2.putString("targetType", targetType);
                        bundle2.putString("from", from);
                        // Hands the current targetId, targetType and from to
                        // ConfirmMessageActivity, which carries on the add-to-contacts flow.
                        launchActivity(ConfirmMessageActivity.class, bundle2);
                    }
                } else if ("100".equals(targetType) && friendinfo != null) {
                    if ("通过验证".equals(btnConfirm.getText())) {
                        //建立好友关系
                        ConfirmFriendAsk(friendinfo.getTargetId());
                    } else if ("发送消息".equals(btnConfirm.getText())) {
                        //聊天界面
                        Bundle chatBundle = new Bundle();
                        chatBundle.putString("targetId", friendinfo.getUserName());
                        chatBundle.putString("fname", friendinfo.getDoctorName());
                        launchActivity(ChartActivity.class, chatBundle);
                    } else if ("添加到通讯录".equals(btnConfirm.getText())) {
                        //进入通讯录添加流程
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("targetId", friendinfo.getTargetId());
                        // Sends the add request as type "201" with origin "2", whatever type this
                        // screen was opened with.
                        bundle2.putString("targetType", "201");
                        bundle2.putString("from", "2");
                        launchActivity(ConfirmMessageActivity.class, bundle2);
                    }
                } else if("101".equals(targetType)){
                    // Rewrites targetType for this and every later tap: an 11-character username
                    // becomes "201" with doctorId as the target, and any other non-empty one
                    // becomes "300". A second tap then takes the "201" branch, or no branch at all
                    // for "300".
                    if (!TextUtils.isEmpty(username)) {
                        if (username.length() == 11) {
                            targetType = "201";
                            targetId = doctorId;
                        }else{
                            targetType = "300";
                        }
                    }
                    if ("发送消息".equals(btnConfirm.getText())) {
                        Bundle chatBundle = new Bundle();
                        chatBundle.putString("targetId", username);
                        // The chat target is the raw username, while the display name comes from
                        // the loaded doctor record.
                        chatBundle.putString("fname", detailsInfo.data.doctorName);
                        launchActivity(ChartActivity.class, chatBundle);
                    } else if ("添加到通讯录".equals(btnConfirm.getText())) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("targetId", targetId);
                        bundle2.putString("targetType", targetType);
                        bundle2.putString("from", "1");
                        launchActivity(ConfirmMessageActivity.class, bundle2);
                    }
                }
                break;
            case R.id.title_right_btn:
                dialog = new CustomDialog(this);
                dialog.show();
                // The name and the id to delete both come from the doctor record when it loaded,
                // and otherwise from the friend record.
                dialog.setTitle("确认删除好友" + (detailsInfo != null && detailsInfo.data != null ? detailsInfo.data.doctorName :
                        friendinfo.getDoctorName()) + "?");
                dialog.setSubGone();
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
                        deleteFrends(detailsInfo != null && detailsInfo.data != null ? detailsInfo.data.doctorId : friendinfo.getTargetId());
                    }
                });
                break;
        }
    }

    /**
     * Removes the friend relationship for the given target; on success it shows "Deleted
     * successfully" and closes the screen. A missing token opens login but leaves this screen
     * open.
     */
    private void deleteFrends(String ftargetId) {
        if (Utils.getToken() == null) {
            launchActivity(LoginActivity.class);
        } else {
            ApiParams delparems = new ApiParams();
            delparems.with("targetId", ftargetId);
            delparems.with("token", getToken());
            VolleyUtil.get2(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/UserPlatform/api/friend/removeFriend", delparems), false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    showToastSHORT("删除成功");
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    showToastSHORT(error.getMessage());
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // Pending requests tied to this activity are handed to VolleyUtil for cancelling before
        // the base teardown.
        VolleyUtil.cancelAll(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views once the
        // base creation has run.
        ButterKnife.bind(this);
    }
}
