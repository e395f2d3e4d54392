/*
 * Fills the doctor profile page from the object cached in SystemConfig under doctor_info and opens
 * other activities from its rows. initWeight runs first: it builds image options and hides the
 * wallet row for the nurse role. onResume then re-reads the cached object, fills the name,
 * hospital, departments, rating and three counters, and picks a gender-based default photo. The QR
 * row later passes that photo on. onClick needs onResume to have loaded detailsInfo for the QR
 * case. Two helper methods call the Tencent IM SDK directly: one walks the conversation list, and
 * the other sends a text message and then registers a message listener.
 */
package com.lorvetro.doctor.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.ChuFangManageActivity;
import com.lorvetro.doctor.activitys.ConsultSettingActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.activitys.MoreSettingsActivity;
import com.lorvetro.doctor.activitys.MyClassroomActivity;
import com.lorvetro.doctor.activitys.MyCommentListActivity;
import com.lorvetro.doctor.activitys.MyFavoriteActivity;
import com.lorvetro.doctor.activitys.MyOrderListActivity;
import com.lorvetro.doctor.activitys.QRshowActivity;
import com.lorvetro.doctor.activitys.QuickReplyEditActivity;
import com.lorvetro.doctor.activitys.SuffererListActivity;
import com.lorvetro.doctor.activitys.UserDataActivity;
import com.lorvetro.doctor.activitys.WalletActivity;
import com.lorvetro.doctor.activitys.XcxPaiBanActivity;
import com.lorvetro.doctor.activitys.YaoqingActivity;
import com.lorvetro.doctor.bean.DoctorDepartmentsEntity;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.MyRatingBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeFragmentMine extends BaseFragment<MainActivity> {

    /**
     * Last value read under doctor_info in onResume. It is null before that, or when nothing is
     * cached, and then the QR row does nothing.
     */
    private DoctorDetailsInfoBean detailsInfo;
    /**
     * Rebuilt in onResume each time a profile is found, for the round avatar.
     */
    private DisplayImageOptions circlePicOptn;
    private DisplayImageOptions options;
    /**
     * Mipmap id of the fallback picture sent to the QR screen. It stays 0 until a gender of 1 or 2
     * is seen, and keeps its last value when a later profile has any other gender.
     */
    private int defaultphoto = 0;

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.homeMineHeadRiv)
    ImageView homeMineHeadRiv;
    @BindView(R.id.homeMineNameTv)
    TextView homeMineNameTv;
    @BindView(R.id.homeMineHospitalName)
    TextView homeMineHospitalName;
    @BindView(R.id.homeMineOfficeTv)
    TextView homeMineOfficeTv;
    @BindView(R.id.homeMineUnitsNameTv)
    TextView homeMineUnitsNameTv;
    @BindView(R.id.homeMineAvgScoreMRating)
    MyRatingBar homeMineAvgScoreMRating;
    @BindView(R.id.homeMineAvgScoreTv)
    TextView homeMineAvgScoreTv;
    @BindView(R.id.homeMineAttentionCountTv)
    TextView homeMineAttentionCountTv;
    @BindView(R.id.homeMineCommentCountTv)
    TextView homeMineCommentCountTv;
    @BindView(R.id.homeMineAdvisoryCountTv)
    TextView homeMineAdvisoryCountTv;
    /**
     * Format string that each of the three counter views fills with a label and a count.
     */
    @BindString(R.string.homeMineCount_)
    String homeMineCount_;
    @BindView(R.id.homeMineWalletLlay)
    TableRow homeMineWalletLlay;
    @BindDrawable(R.mipmap.icon_man_doctor)
    Drawable icon_man_doctor;
    @BindDrawable(R.mipmap.icon_woman_doctor)
    Drawable icon_woman_doctor;
    @BindView(R.id.yaoqing_ly)
    TableRow yaoqing_ly;

    @BindView(R.id.TR_quickReply)
    TableRow mTR_quickReply;
    @BindView(R.id.TR_chufangjian)
    TableRow mTR_chufangjian;




    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_mine;
    }

    @Override
    public void initWeight(View view) {

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pregnancy_default_image)
                .showImageOnFail(R.mipmap.pregnancy_default_image)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(100))
                .considerExifParams(true).build();

        // The role comes from SPHelper. Only the exact string nurse hides the wallet; any other
        // value, or no role, shows it.
        if ("nurse".equals(SPHelper.getString("role"))) {
            homeMineWalletLlay.setVisibility(View.GONE);
        }else {
            homeMineWalletLlay.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that changes saved elsewhere appear when the page returns.
        // With no cached object, or no data inside it, every view keeps what it showed before.
        detailsInfo = (DoctorDetailsInfoBean) SystemConfig.getObject("doctor_info");
        if ((detailsInfo != null) && (detailsInfo.data != null)) {
            // notNullBean's result replaces data before any field below is read.
            detailsInfo.data = VerifyUtil.notNullBean(detailsInfo.data);
            // Only 1 and 2 set a default photo; any other value leaves defaultphoto as it was.
            switch (detailsInfo.data.gender) {
                case "1":
                    defaultphoto = R.mipmap.icon_man_doctor;
                    break;
                case "2":
                    defaultphoto = R.mipmap.icon_woman_doctor;
                    break;
            }
            // Built anew on every resume. The avatar is cropped to a circle, and doctor_photo
            // shows while loading, for an empty address and on failure.
            circlePicOptn = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.doctor_photo)
                    .showImageForEmptyUri(R.mipmap.doctor_photo)
                    .showImageOnFail(R.mipmap.doctor_photo).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_4444).resetViewBeforeLoading(true)
                    .displayer(new CircleBitmapDisplayer()).build();
            // The avatar path from the profile is appended to a fixed server prefix. onClick sends
            // the same full address to the QR screen.
            ImageLoader.getInstance().displayImage("http://www.clinic-portal.example:8686/doctor" + detailsInfo.data.avatarUrl, homeMineHeadRiv, circlePicOptn);

            homeMineNameTv.setText(VerifyUtil.nullToEmpty(detailsInfo.data.doctorName));
            homeMineOfficeTv.setText(VerifyUtil.nullToEmpty(detailsInfo.data.office));
            homeMineHospitalName.setText(VerifyUtil.nullToEmpty(detailsInfo.data.hospitalName));

            // Each department name is appended after a space. For departments A and B, temp is " A
            // B" and the view shows "- A B". A null or empty list leaves the view's previous text.
            if ((detailsInfo.data.unitsName != null) && (detailsInfo.data.unitsName.size() > 0)) {
                String temp = "";
                for (DoctorDepartmentsEntity entity : detailsInfo.data.unitsName) {
                    temp += " " + VerifyUtil.nullToEmpty(entity.departmentName);
                }
                homeMineUnitsNameTv.setText(temp.length() > 0 ? "-" + temp : "");
            }
            // An empty score shows as five full stars. Otherwise the string is rounded half up to
            // two places: "4.125" becomes 4.13, which goes to the bar and shows as 4.13分. A string
            // that is not a number makes the BigDecimal constructor throw.
            if (VerifyUtil.isEmpty(detailsInfo.data.avgScore)) {
                homeMineAvgScoreMRating.setStar(5f);
                homeMineAvgScoreTv.setText("5分");
            } else {
                float avgScore = new BigDecimal(detailsInfo.data.avgScore).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                homeMineAvgScoreMRating.setStar(avgScore);
                homeMineAvgScoreTv.setText(avgScore + "分");
            }
            // The fan count is passed as it is, while the comment and consultation counts fall
            // back to "0" when empty.
            homeMineAttentionCountTv.setText(String.format(homeMineCount_, "粉丝", detailsInfo.data.attentionCount));
            if (TextUtils.isEmpty(detailsInfo.data.commentCount)) {
                homeMineCommentCountTv.setText(String.format(homeMineCount_, "评论", "0"));
            } else {
                homeMineCommentCountTv.setText(String.format(homeMineCount_, "评论", detailsInfo.data.commentCount));
            }
            if (TextUtils.isEmpty(detailsInfo.data.advisoryCount)) {
                homeMineAdvisoryCountTv.setText(String.format(homeMineCount_, "咨询量", "0"));
            } else {
                homeMineAdvisoryCountTv.setText(String.format(homeMineCount_, "咨询量", detailsInfo.data.advisoryCount));
            }
            // The prescription row follows the same nurse rule as the wallet row, but only once a
            // profile is loaded. Without a cached profile it keeps the visibility it already has.
            if ("nurse".equals(SPHelper.getString("role"))) {
                mTR_chufangjian.setVisibility(View.GONE);
            }else {
                mTR_chufangjian.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * One handler covers all fourteen listed ids, and each case opens one activity.
     */
    @OnClick({R.id.uer_qr, R.id.baseRightTv, R.id.lin_docinfo, R.id.homeMineMyCommentLlay,R.id.homeMineMyOrderLlay
            ,R.id.homeMineWalletLlay,R.id.homeMineMyClassroomLlay,R.id.homeMineSuffererLlay,R.id.homeMineMyFavorite,R.id.homeMineConsutSetLlay
            ,R.id.homeMinePaiBan,R.id.yaoqing_ly,R.id.TR_quickReply,R.id.TR_chufangjian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseRightTv://设置
                launchActivity(MoreSettingsActivity.class);
                break;
            case R.id.lin_docinfo: //我的资料
                launchActivity(UserDataActivity.class);

                break;
            case R.id.uer_qr://我的二维码
                // The QR screen needs the loaded profile, so a tap before onResume has found one
                // is ignored. doctorId becomes the QR content, and defaultpic is 0 if no profile
                // seen so far had gender 1 or 2.
                if ((detailsInfo != null) && (detailsInfo.data != null)) {

                    Bundle qrbundle = new Bundle();
                    qrbundle.putString("strName", VerifyUtil.nullToEmpty(detailsInfo.data.doctorName));
                    qrbundle.putString("hospitalName", VerifyUtil.nullToEmpty(detailsInfo.data.hospitalName));
                    qrbundle.putString("type", "user");
                    qrbundle.putString("strContent", detailsInfo.data.doctorId);
                    qrbundle.putInt("defaultpic", defaultphoto);
                    qrbundle.putString("headurl", "http://www.clinic-portal.example:8686/doctor" + detailsInfo.data.avatarUrl);
                    launchActivity(QRshowActivity.class, qrbundle);
                }
                break;
            case R.id.homeMineMyCommentLlay://我的评论
                launchActivity(MyCommentListActivity.class);
                break;
            case R.id.homeMineMyOrderLlay://我的订单
                // Orders open only when getToken returns a non-null value; otherwise the tap does
                // nothing.
                if(getToken() != null){
                    launchActivity(MyOrderListActivity.class);
                }
                break;
            case R.id.homeMineWalletLlay://我的钱包
                launchActivity(WalletActivity.class);
                break;
            case R.id.homeMineMyClassroomLlay://我的课堂
                launchActivity(MyClassroomActivity.class);
                break;
            case R.id.homeMineSuffererLlay://我的患者
                launchActivity(SuffererListActivity.class);
                break;
            case R.id.homeMineMyFavorite://我的收藏
                launchActivity(MyFavoriteActivity.class);
                break;
            case R.id.homeMineConsutSetLlay://咨询设置
                Bundle bundle = new Bundle();
                // Passes the current value of the static DoctorApplication.hasOrder under the key
                // hasData.
                bundle.putBoolean("hasData", DoctorApplication.hasOrder);
                launchActivity(ConsultSettingActivity.class, bundle);
                break;
            case R.id.homeMinePaiBan://排班设置
                launchActivity(XcxPaiBanActivity.class);
                break;
            case R.id.yaoqing_ly://邀请
                launchActivity(YaoqingActivity.class);
                break;
            case R.id.TR_quickReply://常用语
                launchActivity(QuickReplyEditActivity.class);
                break;
            case R.id.TR_chufangjian://处方笺
                launchActivity(ChuFangManageActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //获取腾讯IM会话列表
    public void getHuiHua(){
        // Skips system conversations and asks each remaining one for a single message, starting
        // from the newest because no earlier message is given. Each reply arrives later in its
        // callback, after this method has returned.
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
        List<TIMConversation> result = new ArrayList<>();
        for(TIMConversation conversation : list){
            if(conversation.getType() != TIMConversationType.System){
                result.add(conversation);
                TIMConversationExt conversationExt = new TIMConversationExt(conversation);
                conversationExt.getMessage(1,null,new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // Failures are only logged, with the SDK's description.
                        Log.e("腾讯会话列表", "get message error"+desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                    }
                });
            }
        }
    }

    //发送消息
    public void sendMessage(String userid,String content){
//获取会话
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,userid);
//构造一条消息
        TIMMessage msg = new TIMMessage();
//添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
//将elem添加到消息
        if(msg.addElement(elem) != 0) {
            // A nonzero result from addElement means the element was not added. In that case
            // nothing is sent and no listener is registered.
            return;
        }
//发送消息
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The send result arrives asynchronously and is only logged.
                Log.d("腾讯会话消息", "send message failed. code: " + code + " errmsg: " + desc);
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                Log.e("腾讯会话消息", "SendMsg ok");
            }
        });

        // Registered on every call, after the send has started, so each call adds one more
        // listener to the SDK manager.
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {//消息监听器
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {//收到新消息
                for (TIMMessage msg : list) {
                    for (int i = 0;i < msg.getElementCount();++i) {
                        TIMElem elem = msg.getElement(i);
                        TIMElemType elemType = elem.getType();
                        if (elemType == TIMElemType.Text) {
                            TIMTextElem elem1 = (TIMTextElem) elem;
                        } else if(elemType == TIMElemType.Image){
                        }
                    }
                }
                return false; //返回true将终止回调链，不再调用下一个新消息监听器
            }});
    }
}
