/*
 * Shows the question history of one patient inquiry and lets the doctor open a reply screen or a
 * prescription screen. initWeight reads the patient and inquiry fields from the launching Intent,
 * builds the doctor avatar URL through getHead, then getQuestion fetches the questions.
 * getQuestion parses them into QuestionBean objects, sorts them newest first with DataComparator,
 * and binds them to AliPayAdapter. The adapter shares the same list held in mQuestion. The answer
 * button checks only the newest question's status before starting KuaiSuHuifuActivity for a
 * result, and onActivityResult fetches the list again when that screen reports success.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.bumptech.glide.Glide;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.QuestionBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.mvpmodel.view.activity.KuaiSuHuifuActivity;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝问题列表
 */

public class AliPayAnswerActivity extends BaseActivity {

    /**
     * Title bar whose right-hand text acts as the prescription entry; initWeight may hide it,
     * relabel it as signed, or attach the click that opens the prescription screen.
     */
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alipay_answer;
    }

    @BindView(R.id.Iv_alipay)
    ImageView mIv_alipay; //头像
    @BindView(R.id.Tv_alipay_name)
    TextView mTv_alipay_name; //姓名
    @BindView(R.id.Tv_alipay_sex)
    TextView mTv_alipay_sex; //性别
    @BindView(R.id.Tv_alipay_age)
    TextView mTv_alipay_age; //年龄
    @BindView(R.id.Btn_Alipay_answer)
    Button mBtn_Alipay_answer; //马上回答
    //问题列表
    AliPayAdapter mAliPayAdapter;
    @BindView(R.id.Sv_alipay)
    ScrollView mSv_alipay;
    @BindView(R.id.Celv_alipay)
    ListviewForScrollView mCelv_alipay;
    //患者详情
    private String mName, mAge, mSex;
    /**
     * mStatus decides whether the answer button shows, mOrder hides the title's right text when
     * present, and mId is the inquiry id used in the question URL and passed to the next screens.
     */
    private String mStatus, mId, mOrder;
    private String mDoctorName;
    /**
     * Passed through unchanged to the prescription screen together with mId.
     */
    private String mOrderId, mDiagnose, mComments;

    /**
     * Replaced with a new empty list at the start of every getQuestion call and filled only when
     * the response arrives, so it is empty until then.
     */
    private List<QuestionBean> mQuestion;
    /**
     * Request code for the reply screen; onActivityResult reacts only to this code.
     */
    public static final int REQUSET = 1;
    /**
     * Doctor avatar URL built once in initWeight and drawn in every answered row; null when no
     * stored doctor info was found.
     */
    private String mHead;
    /**
     * Signature state of the prescription; only the two signed values checked in initWeight block
     * editing.
     */
    private String mCa;

    @Override
    public void initWeight() {

        // Keeps the list, which sits inside a ScrollView, from taking focus when it is filled.
        mCelv_alipay.setFocusable(false);

        mDoctorName = getIntent().getStringExtra("doctorName");

        mId = getIntent().getStringExtra("id");
        mSex = getIntent().getStringExtra("sex");
        mAge = getIntent().getStringExtra("age");
        mName = getIntent().getStringExtra("name");
        mStatus = getIntent().getStringExtra("status");
        mCa = getIntent().getStringExtra("ca");
        mOrderId = getIntent().getStringExtra("orderId");
        mDiagnose = getIntent().getStringExtra("diagnose");
        mComments = getIntent().getStringExtra("comments");
        mOrder = getIntent().getStringExtra("order");
        mTv_alipay_name.setText(mName);
        mTv_alipay_age.setText(mAge + "岁");
        // Any value other than exactly "male", including a missing extra, shows the female label.
        if ("male".equals(mSex)) {
            mTv_alipay_sex.setText("男");
        } else {
            mTv_alipay_sex.setText("女");
        }
        //判断是否已回复 若已经回复 按钮隐藏 未回复按钮显示
        if (mStatus == null) {
            mBtn_Alipay_answer.setVisibility(View.VISIBLE);
        } else {
            mBtn_Alipay_answer.setVisibility(View.GONE);
        }
        // A non-null order extra hides the prescription entry in the title bar entirely.
        if (mOrder != null) {
            baseTitle.getRightTv().setVisibility(View.GONE);
        }
        // Computed before the fetch so the adapter's answered rows already have the avatar URL to
        // load.
        mHead = getHead();
        getQuestion(mId);
        // The same two signed values are checked again in the click handler, so the label and the
        // click behaviour always agree.
        if ("DOCTOR_SIGNED".equals(mCa) || "PHARMACIST_SIGNED".equals(mCa)) {
            baseTitle.getRightTv().setText("已签名");
        }
        baseTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unsigned prescriptions open the prescription screen with the inquiry and order
                // details; signed ones only show a toast and cannot be edited.
                if (!"DOCTOR_SIGNED".equals(mCa) && !"PHARMACIST_SIGNED".equals(mCa)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", mId);
                    mBundle.putString("orderId", mOrderId);
                    mBundle.putString("diagnose", mDiagnose);
                    mBundle.putString("comments", mComments);
                    launchActivity(WeinXinChuFangActivity.class, mBundle);
                } else {
                    showToast("处方已签名，不能修改");
                }
            }
        });
    }

    /**
     * Fetches the questions of inquiry id asynchronously; the list shown on screen changes only
     * when a non-empty response parses cleanly.
     */
    private void getQuestion(String id) {
        mQuestion = new ArrayList<>();
        mQuestion.clear();
        String toke = getToken();
        // The inquiry id is a path segment, and the token and paging values are appended by
        // buildGetUrl as query parameters.
        String url = "https://www.clinic-server.example:8686/hlwyy-new/api/graphic_inquiry/" + id + "/question";
        ApiParams params = new ApiParams();
        params.with("token", toke);
        // Only the first page of up to 100 questions is requested, so any questions beyond 100 are
        // never shown.
        params.with("page_index", "1");
        params.with("page_size", "100");
        String u = VolleyUtil.buildGetUrl(url, params);
        VolleyUtil.get3(u, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // An empty response body is skipped, leaving mQuestion empty and any adapter set
                // earlier still in place.
                if (!"".equals(response)) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            QuestionBean quesBean = getGson().fromJson(object.toString(), QuestionBean.class);
                            // Index i always equals the list's current size here, so each bean is
                            // appended in response order before sorting.
                            mQuestion.add(i, quesBean);
                        }
                        // Sorting puts the newest question at position 0, which both the adapter's
                        // numbering and onClick's status check rely on.
                        DataComparator dataComparator = new DataComparator();
                        Collections.sort(mQuestion, dataComparator);
                        mAliPayAdapter = new AliPayAdapter(mQuestion);
                        mCelv_alipay.setAdapter(mAliPayAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                error.toString();
            }
        });
    }

    /**
     * Raw Comparator that casts both arguments to QuestionBean, so it must only sort lists of
     * QuestionBean.
     */
    private class DataComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            QuestionBean quesBean1 = (QuestionBean) lhs;
            QuestionBean quesBean2 = (QuestionBean) rhs;


            // Compares rhs against lhs to sort descending by the createTime string. For example,
            // lhs "10:05" and rhs "09:30" give a negative result, so the later lhs comes first.
            // The order follows time only when the format sorts as text.
            return quesBean2.getCreateTime().compareTo(quesBean1.getCreateTime());

        }
    }


    /**
     * Builds the doctor avatar URL by appending the stored avatarUrl to a fixed server prefix.
     * When no doctor info is stored, it starts LoginActivity and returns null, and this activity
     * keeps running.
     */
    public String getHead() {
        String head = null;

        // Also stores the loaded bean in the docinfo field.
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        if (docinfo != null && docinfo.data != null) {

            head = "http://www.clinic-server.example:8686/doctor" + docinfo.data.avatarUrl;

        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        return head;
    }


    /**
     * Binds one row per question. Rows are numbered from the list size, show up to five question
     * images, and show the doctor's reply block only for answered questions.
     */
    private class AliPayAdapter extends BaseAdapter {


        List<QuestionBean> questions;

        public AliPayAdapter(List<QuestionBean> questions) {

            // Keeps the caller's list reference, so it is the same list object as mQuestion.
            this.questions = questions;


        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // View-holder pattern: the child views are looked up once per inflated row and reused
            // through the tag when the row is recycled.
            GroupHolder groupHolder = null;
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = LayoutInflater.from(AliPayAnswerActivity.this).inflate(R.layout.item_alipay_answer, null);
                groupHolder.ItemImageLl = (LinearLayout) convertView.findViewById(R.id.Item_image_ll);
                groupHolder.ItemImage1 = (ImageView) convertView.findViewById(R.id.Item_image1);
                groupHolder.ItemImage2 = (ImageView) convertView.findViewById(R.id.Item_image2);
                groupHolder.ItemImage3 = (ImageView) convertView.findViewById(R.id.Item_image3);
                groupHolder.ItemImage4 = (ImageView) convertView.findViewById(R.id.Item_image4);
                groupHolder.ItemImage5 = (ImageView) convertView.findViewById(R.id.Item_image5);
                groupHolder.ItemTvNum = (TextView) convertView.findViewById(R.id.Item_tv_num);
                groupHolder.ItemPatientHeadIv = (ImageView) convertView.findViewById(R.id.Item_patientHead_iv);
                groupHolder.ItemPatientNameTv = (TextView) convertView.findViewById(R.id.Item_patientName_tv);
                groupHolder.ItemPatientContextTv = (TextView) convertView.findViewById(R.id.Item_patientContext_tv);
                groupHolder.ItemPatientTimeTv = (TextView) convertView.findViewById(R.id.Item_patientTime_tv);
                groupHolder.ItemItemHead = (ExpandNetworkImageView) convertView.findViewById(R.id.Item_itemHead);
                groupHolder.ItemItemContext = (TextView) convertView.findViewById(R.id.Item_itemContext);
                groupHolder.ItemItemName = (TextView) convertView.findViewById(R.id.Item_itemName);
                groupHolder.ItemItemTime = (TextView) convertView.findViewById(R.id.Item_itemTime);
                groupHolder.ItemItemLl = (LinearLayout) convertView.findViewById(R.id.Item_item_Ll);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            // Labels count down from the total because position 0 is the newest question: label
            // number = num − position. For example, with num 3 and position 1 the label reads
            // question 2. Only totals from 1 to 5 set a label.
            int num = questions.size(); //问题个数
            switch (num) {
                case 1:
                    groupHolder.ItemTvNum.setText("第1次提问");
                    break;
                case 2:
                    switch (position) {
                        case 0:
                            groupHolder.ItemTvNum.setText("第2次提问");
                            break;
                        case 1:
                            groupHolder.ItemTvNum.setText("第1次提问");
                            break;
                    }
                    break;
                case 3:
                    switch (position) {
                        case 0:
                            groupHolder.ItemTvNum.setText("第3次提问");
                            break;
                        case 1:
                            groupHolder.ItemTvNum.setText("第2次提问");
                            break;
                        case 2:
                            groupHolder.ItemTvNum.setText("第1次提问");
                            break;
                    }
                    break;
                case 4:
                    switch (position) {
                        case 0:
                            groupHolder.ItemTvNum.setText("第4次提问");
                            break;
                        case 1:
                            groupHolder.ItemTvNum.setText("第3次提问");
                            break;
                        case 2:
                            groupHolder.ItemTvNum.setText("第2次提问");
                            break;
                        case 3:
                            groupHolder.ItemTvNum.setText("第1次提问");
                            break;
                    }
                    break;
                case 5:
                    switch (position) {
                        case 0:
                            groupHolder.ItemTvNum.setText("第5次提问");
                            break;
                        case 1:
                            groupHolder.ItemTvNum.setText("第4次提问");
                            break;
                        case 2:
                            groupHolder.ItemTvNum.setText("第3次提问");
                            break;
                        case 3:
                            groupHolder.ItemTvNum.setText("第2次提问");
                            break;
                        case 4:
                            groupHolder.ItemTvNum.setText("第1次提问");
                            break;
                    }
                    break;
            }
            groupHolder.ItemPatientNameTv.setText(mName);
            groupHolder.ItemPatientContextTv.setText(questions.get(position).getQuestionContent());
            String time = questions.get(position).getCreateTime();
            groupHolder.ItemPatientTimeTv.setText("提问时间:" + time);
            // An image string of 10 characters or fewer is treated as having no images and hides
            // the whole image row.
            final String s = questions.get(position).getQuestionImages().toString(); //图片
            String answerStatus = questions.get(position).getStatus();
            if (s.length() <= 10) {
                groupHolder.ItemImageLl.setVisibility(View.GONE);
            } else {
                // Strips quotes and brackets, then splits on commas, so ["a.jpg","b.jpg"] becomes
                // a.jpg and b.jpg and takes case 2.
                final String s1 = questions.get(position).getQuestionImages().replaceAll("\"", "").replace("[", "").replace("]", "");//去除多余字符串
                final List<String> result = Arrays.asList(s1.split(","));
                // Unused image slots are made INVISIBLE rather than GONE, so the filled ones keep
                // their positions in the row. Only counts from 1 to 5 have a case.
                switch (result.size()) {
                    case 1:
                        groupHolder.ItemImageLl.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage1.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage2.setVisibility(View.INVISIBLE);
                        groupHolder.ItemImage3.setVisibility(View.INVISIBLE);
                        groupHolder.ItemImage4.setVisibility(View.INVISIBLE);
                        groupHolder.ItemImage5.setVisibility(View.INVISIBLE);
                        // Glide shows the grey placeholder while loading and again if the load
                        // fails.
                        Glide.with(AliPayAnswerActivity.this).load(result.get(0)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage1);
                        break;
                    case 2:
                        groupHolder.ItemImageLl.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage1.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage2.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage3.setVisibility(View.INVISIBLE);
                        groupHolder.ItemImage4.setVisibility(View.INVISIBLE);
                        groupHolder.ItemImage5.setVisibility(View.INVISIBLE);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(0)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage1);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(1)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage2);
                        break;
                    case 3:
                        groupHolder.ItemImageLl.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage1.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage2.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage3.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage4.setVisibility(View.INVISIBLE);
                        groupHolder.ItemImage5.setVisibility(View.INVISIBLE);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(0)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage1);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(1)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage2);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(2)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage3);
                        break;
                    case 4:
                        groupHolder.ItemImageLl.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage5.setVisibility(View.INVISIBLE);
                        groupHolder.ItemImage1.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage2.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage3.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage4.setVisibility(View.VISIBLE);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(0)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage1);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(1)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage2);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(2)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage3);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(3)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage4);
                        break;
                    case 5:
                        groupHolder.ItemImageLl.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage5.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage1.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage2.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage3.setVisibility(View.VISIBLE);
                        groupHolder.ItemImage4.setVisibility(View.VISIBLE);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(0)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage1);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(1)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage2);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(2)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage3);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(3)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage4);
                        Glide.with(AliPayAnswerActivity.this).load(result.get(4)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(groupHolder.ItemImage5);
                        break;
                }
            }
            //判断回复状态
            if ("ANSWERED".equals(answerStatus)) {
                groupHolder.ItemItemLl.setVisibility(View.VISIBLE);
                // Circle-cropped avatar with the default doctor photo as both the loading image
                // and the error image.
                ImageParam paramright = new ImageParam(0, ImageParam.Type.Circle);      //圆形
                paramright.defaultImageResId = R.mipmap.doctor_photo;
                paramright.errorImageResId = R.mipmap.doctor_photo;
                VolleyUtil.loadImage(mHead, groupHolder.ItemItemHead, paramright);
                // Every reply is attributed to the doctor name from the launching Intent, not to a
                // name from the question data.
                groupHolder.ItemItemName.setText(mDoctorName + "医生");
                groupHolder.ItemItemContext.setText(questions.get(position).getAnswerContent());
                String time2 = questions.get(position).getAnswerTime();
                groupHolder.ItemItemTime.setText("回复时间:" + time2);
            } else {
                groupHolder.ItemItemLl.setVisibility(View.GONE);
            }
            //图片放大功能

            groupHolder.ItemImageLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mbundle = new Bundle();
                    mbundle.putString("path", questions.get(position).getQuestionImages());
                    launchActivity(AliPayImageActivity.class, mbundle);
                }
            });
            return convertView;
        }
    }


    /**
     * Holds the looked-up child views of one list row so getView can rebind them without searching
     * again.
     */
    private class GroupHolder {
        LinearLayout ItemImageLl; //图片1 list
        ImageView ItemImage1, ItemImage2, ItemImage3, ItemImage4, ItemImage5;
        TextView ItemTvNum; //第n次提问
        ImageView ItemPatientHeadIv; //头像
        TextView ItemPatientNameTv; //患者姓名
        TextView ItemPatientContextTv; //患者问题
        TextView ItemPatientTimeTv; //提问时间
        LinearLayout ItemItemLl; //回复view 隐藏 显示
        ExpandNetworkImageView ItemItemHead; //医生头像
        TextView ItemItemContext; //回复内容
        TextView ItemItemName; //医生姓名
        TextView ItemItemTime; //回复时间

    }

    /**
     * Filled by getHead from stored config; initWeight reads only the avatar URL from it.
     */
    DoctorDetailsInfoBean docinfo = null;

    /**
     * Handles the answer button. It checks only the first question in mQuestion, which is the
     * newest after sorting.
     */
    @OnClick({R.id.Btn_Alipay_answer})
    public void onClick(View view) {
        // Also true while the first fetch is still pending, because getQuestion empties the list
        // before the request completes.
        if (mQuestion.size() == 0) {
            showToast("没有回答的问题");
        } else {
            //只看第一个问题的状态
            int i = 0;
            // i is fixed at 0, so this check only guards against an empty list, which was already
            // ruled out above.
            if (i < mQuestion.size()) {
                String ids = mQuestion.get(i).getStatus();
                // Only status "CREATED" opens the reply screen; any other status shows the
                // already-answered toast.
                if ("CREATED".equals(ids)) {
                    switch (view.getId()) {
                        case R.id.Btn_Alipay_answer: //开始回答
                            Bundle mBundle = new Bundle();
                            // The inquiry id goes under the key "mId" and the patient details
                            // under their own keys; the reply screen reads these keys.
                            mBundle.putString("mId", mId); //问题ID
                            mBundle.putString(Constant.KEY_PATIENT_NAME, mName); //name
                            mBundle.putString("PATIENT_AGE", mAge); //age
                            mBundle.putString("PATIENT_SEX", mSex); //sex
                            launchActivityForResult(KuaiSuHuifuActivity.class, REQUSET, mBundle);
                            break;
                    }
                } else {
                    showToast("已回答");
                }

            }

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches only when the reply screen returns result code 3 with extra "huida" equal to
        // "200". Any other result leaves the list as it was.
        if (requestCode == REQUSET && resultCode == 3) {
            String s = data.getStringExtra("huida");
            if ("200".equals(s)) {
                getQuestion(mId);
            }
        }
    }
}
