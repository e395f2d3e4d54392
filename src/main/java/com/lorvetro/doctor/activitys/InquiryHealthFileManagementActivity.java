/*
 * Shows a doctor one patient's health file. It has a header with name, gender, age and photo, up
 * to four check reports, a horizontal strip of finished consultations, and five personal-history
 * fields. initWeight reads the intent extras, sets up the chat button and loads the header once.
 * onResume reloads the reports, consultations and history on every resume. Each section has its
 * own Volley GET, whose callback parses the JSON with Gson and fills the views. Taps open the
 * chat, the full report list, a report detail screen or a consultation's chat record.
 */
package com.lorvetro.doctor.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.HealthManagerCheckReportAdapter;
import com.lorvetro.doctor.bean.CheckReportBean;
import com.lorvetro.doctor.bean.InquiryRecoder;
import com.lorvetro.doctor.bean.InspectReportBean;
import com.lorvetro.doctor.bean.MontherInfo;
import com.lorvetro.doctor.bean.PationtPersonalInfo;
import com.lorvetro.doctor.bean.PationtPersonalInfoBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class InquiryHealthFileManagementActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.leftImage)
    ImageView mBack;// 返回
    @BindView(R.id.tv_title)
    TextView title;// 标题
    @BindView(R.id.Expand_TV)
    TextView Expand_TV;
    @BindView(R.id.id_my_photo)
    ExpandNetworkImageView photo;
    @BindView(R.id.id_set_birthday)
    TextView birthday;
    @BindView(R.id.id_sex)
    TextView sex;
    @BindView(R.id.id_inquiry_recode_horizontal_scrollview)
    HorizontalScrollView inquiry_recode_hsv;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.id_have_check_report_data)
    LinearLayout have_check_report_data_ll;
    @BindView(R.id.check_report_list_view)
    ListviewForScrollView check_report_list_view;
    @BindView(R.id.id_look_more_check_report)
    TextView look_more_check_report;

    /**
     * Patient id from the "patientsId" extra. It is the query key for reports, consultations and
     * history, and for the header unless InterrogationId overrides it.
     */
    private String PatientsId;
    private String roomId;
    /**
     * Set from the header response's userName, and only when that response has data; it stays null
     * until then.
     */
    private String userId;
    /**
     * Stays null until the patient-info request returns a non-empty body that is not the literal
     * "null".
     */
    private InspectReportBean pationtInfo = null;
    /**
     * When true, a tap on the chat button just finishes this screen so the caller's chat is shown,
     * instead of launching a new chat screen.
     */
    private boolean isComeFormChat = false;
    /**
     * From the "interrogationId" extra. When it is set and differs from PatientsId, it replaces
     * PatientsId as motherId. initHeadView treats an empty value as unset, but the look-more tap
     * only checks for null.
     */
    private String InterrogationId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inquiry_health_file_mangement;
    }
    /**
     * The initial "11" is overwritten in initWeight by the "zxtype" extra, which is null when that
     * extra is absent.
     */
    private String zxType="11";
    @Override
    public void initWeight() {
        setBackLinstener(mBack);

        PatientsId = getIntent().getStringExtra("patientsId");
        isComeFormChat = getIntent().getBooleanExtra("come_form_chat", false);
        roomId = getIntent().getStringExtra("roomId");
        InterrogationId = getIntent().getStringExtra("interrogationId");

        zxType = getIntent().getStringExtra("zxtype");

        // The button starts hidden and only "9" keeps it hidden. For example, a missing extra
        // gives zxType null, TextUtils.equals("9", null) is false, so the button is shown labelled
        // "会话".
        Expand_TV.setVisibility(View.GONE);

        if (!TextUtils.equals("9", zxType)) {
            Expand_TV.setText("会话");
            Expand_TV.setVisibility(View.VISIBLE);
        }
        initEvent();

        initHeadView();

    }

    //初始化头部信息
    private void initHeadView() {
        //头部信息
        ApiParams params = new ApiParams();
        // Picks the id to ask for, e.g. PatientsId "5" with InterrogationId "7" asks for mother
        // "7", while an empty or equal InterrogationId asks for "5".
        if (TextUtils.isEmpty(InterrogationId)||TextUtils.equals(PatientsId,InterrogationId)) {//咨询Id
            params.with("motherId", PatientsId);
        } else {
            params.with("motherId", InterrogationId);
        }
        params.with("token", getToken());
        VolleyUtil.getForParams(UrlConfig.getHpMotherInfoUrl, params, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url + response);
                // The info.data check skips the photo and userName when the server sends no data.
                MontherInfo info = DoctorApplication.getInstance().getGson().fromJson(response, MontherInfo.class);
                if (info.data != null) {
                    InquiryHealthFileManagementActivity.this.userId = info.data.userName;
                    // Radius 0 with Circle type draws the photo clipped to a circle.
                    ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
                    VolleyUtil.loadImage(info.data.photo, photo, param);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });

        ApiParams params1 = new ApiParams();
        params1.with("patientsId", PatientsId);
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_PATIENTS_INFO, params1), false, new VolleyUtil.HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String url, String response) {
                // Skips all view updates once the activity is finishing, since the response can
                // arrive after the user has left.
                if (!isFinishing()) {
                    // An empty body or the text "null" means the server has no record for this
                    // patient, so the toast is shown and the header text is left unchanged.
                    if (!TextUtils.isEmpty(response) && !"null".equals(response)) {
                        pationtInfo = getGson().fromJson(response, InspectReportBean.class);
                        title.setText(pationtInfo.getPatientName());
                        // Gender "male" maps to 男, "female" to 女, and any other value clears the
                        // label.
                        sex.setText(("male").equals(pationtInfo.getPatientGender()) ? "性别:男" : ("female").equals(pationtInfo.getPatientGender()) ? "性别:女" : "");
                        // Utils.birthdayToAge turns the stored birthday into the age text shown
                        // after "年龄:".
                        String birth = Utils.birthdayToAge(pationtInfo.getPatientBirthday());
                        birthday.setText("年龄:" + birth);
                    } else {
                        showToastSHORT("没有此人的病历信息");
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToastSHORT(error.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initEvent() {
        look_more_check_report.setOnClickListener(this);
        Expand_TV.setOnClickListener(this);// 跳转至会话界面
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.Expand_TV:
                if (isComeFormChat) {
                    finish();
                } else {
                    // The group name is whatever the title shows at tap time, i.e. the patient's
                    // name only after the patient-info response has arrived.
                    bundle.putString("groupname", title.getText().toString());
                    bundle.putString("targetId", roomId);
                    launchActivity(GroupChartActivity.class, bundle);
                }
                break;
            case R.id.id_look_more_check_report:
                // Same id choice as initHeadView, except that an empty InterrogationId is passed
                // through as motherId here.
                if (InterrogationId == null || TextUtils.equals(PatientsId, InterrogationId)) {//咨询Id
                    bundle.putString("motherId", PatientsId);
                } else {
                    bundle.putString("motherId", InterrogationId);
                }
                launchActivity(CheckReportListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * The three requests are independent and fill separate views, so their call order does not
     * matter.
     */
    private void initData() {
        getCheckReportData();
        getInquiryRecodeData();
        getPersonalInfo();
    }

    /**
     * Always queries by PatientsId, ignoring InterrogationId, and asks for at most 4 rows as a
     * preview.
     */
    private void getCheckReportData() {
        ApiParams params = new ApiParams();
        params.with("motherId", PatientsId);
        params.with("rows", "4");
        VolleyUtil.getForParams(UrlConfig.GetCheckReportFindListWithNotPage, params, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                final CheckReportBean bean = DoctorApplication.getInstance().getGson().fromJson(response, CheckReportBean.class);
                // The section is only made visible for an OK, non-empty response; it is never
                // hidden again here, so an earlier list stays on screen if a later reload comes
                // back empty.
                if (bean.isResponseOk() && !isFinishing() && bean.data != null && bean.data.size() > 0) {
                    have_check_report_data_ll.setVisibility(View.VISIBLE);
                    HealthManagerCheckReportAdapter mAdapter = new HealthManagerCheckReportAdapter(InquiryHealthFileManagementActivity.this, bean.data);
                    check_report_list_view.setAdapter(mAdapter);

                    // The listener captures this response's bean, so a clicked position indexes
                    // the same list the adapter shows.
                    check_report_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            CheckReportBean.CheckReportData data = bean.data.get(position);
                            // Without a reportId the row is a lab order: state "未出报告" only shows a
                            // toast, and any other state opens the order details using barcode and
                            // hospital. With a reportId it opens the uploaded-report screen
                            // instead.
                            if (data.reportId == null) {
                                if ("未出报告".equals(data.state)){
                                    showToastSHORT("未出报告,亲~");
                                }else {
                                    bundle.putString("barcode", data.barcode);
                                    bundle.putString("hospitalId", data.hospitalId);
                                    bundle.putString("title", data.order);
                                    bundle.putString("medical", data.ic);
                                    bundle.putString("name", data.motherName);
                                    launchActivity(CheckReportDetailsActivity.class, bundle);
                                }
                            } else {
                                bundle.putString("reportId", data.reportId);
                                launchActivity(HandlerUploadCheckReportDetailsActivity.class, bundle);
                            }
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * 获取问诊记录
     */
    private String responseOfUser;

    /**
     * Asks for finished consultations only, page 1 with page size Integer.MAX_VALUE, so the whole
     * history comes back in one page.
     */
    private void getInquiryRecodeData() {

        ApiParams params = new ApiParams();
        params.with("patient_id", PatientsId);
        params.with("token", getToken());
        params.with("status", "FINISHED");
        params.with("page_index", 1);
        params.with("page_size", Integer.MAX_VALUE);


        VolleyUtil.getParamsBody("http://hospital-portal.example:8686/hlwyy-new/api/consultation", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    responseOfUser = response;
                    // The body is a bare JSON array, so a TypeToken is needed to get a typed list
                    // from Gson.
                    ArrayList<InquiryRecoder> inquiryRecoders = DoctorApplication.getInstance().getGson().fromJson(response, new TypeToken<List<InquiryRecoder>>() {
                    }.getType());
                    // The strip is only made visible when there is at least one record; otherwise
                    // it keeps its layout visibility.
                    if (inquiryRecoders != null && inquiryRecoders.size() > 0) {
                        inquiry_recode_hsv.setVisibility(View.VISIBLE);
                        // InquiryRecoder serves as its own Comparator, so the strip's order is the
                        // one defined there.
                        Collections.sort(inquiryRecoders, new InquiryRecoder());
                        setHorizontalScrollViewData(inquiryRecoders);
                    }

                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }

    /**
     * Clearing first is needed because onResume re-runs this, and the items would otherwise be
     * appended again each time.
     */
    private void setHorizontalScrollViewData(List<InquiryRecoder> inquiryRecoders) {
        container.removeAllViews();
        for (int i = 0; i < inquiryRecoders.size(); i++) {
            // mi is the item's position in the sorted list, copied to a final local so the click
            // listener can capture it.
            final int mi = i;
            InquiryRecoder info = inquiryRecoders.get(i);

            View view = View.inflate(this, R.layout.item_health_management_inquiry_recode, null);

            ExpandNetworkImageView photo = (ExpandNetworkImageView) view.findViewById(R.id.doctor_photo);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InquiryHealthFileManagementActivity.this, ChatRecordActivity.class);
                    // The chat record opens only once a raw response has been stored.
                    if (responseOfUser != null && !TextUtils.isEmpty(responseOfUser)) {

                        intent.putExtra("responseOfUser", responseOfUser);
                        intent.putExtra("responseOfUser_id", mi);
                        intent.putExtra("object", info);
                        // A missing orderHeaderId marks the record as "互联网医院"; otherwise it is
                        // labelled "小程序".
                        intent.putExtra("type", info.orderHeaderId == null ? "互联网医院" : "小程序");
                        startActivity(intent);
                    }
                }
            });
            TextView tv = (TextView) view.findViewById(R.id.doctor_name);
            TextView createTime = (TextView) view.findViewById(R.id.create_time);
            tv.setText(info.doctorName);

            // Converts the server timestamp (pattern with millis and zone offset) to a month-day
            // label.
            String createDate = TimeFormatUtil.ExchangeTimeformat(info.createDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM-dd");
            createTime.setText(createDate);

            // The male doctor icon is the fallback placeholder and error image, used whenever the
            // gender is empty.
            ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.mipmap.icon_man_doctor;
            param.errorImageResId = R.mipmap.icon_man_doctor;

            // Gender "1" or "男" keeps the male icon; any other non-empty value switches to the
            // female icon.
            if (!TextUtils.isEmpty(info.doctorGender)) {
                if (info.doctorGender != null) {
                    if (info.doctorGender.equals("1") || "男".equals(info.doctorGender)) {
                        param.defaultImageResId = R.mipmap.icon_man_doctor;
                        param.errorImageResId = R.mipmap.icon_man_doctor;
                    } else {
                        param.defaultImageResId = R.mipmap.icon_woman_doctor;
                        param.errorImageResId = R.mipmap.icon_woman_doctor;
                    }
                } else {
                    param.defaultImageResId = R.mipmap.icon_man_doctor;
                    param.errorImageResId = R.mipmap.icon_man_doctor;
                }
            }

            // The avatar path is appended to the portal base. With no path, the base alone is
            // requested and the chosen gender icon acts as placeholder or error image.
            if (!TextUtils.isEmpty(info.doctorAvatarUrl) && !"null".equals(info.doctorAvatarUrl)) {
                VolleyUtil.loadImage("http://hospital-portal.example:8686/doctor" + info.doctorAvatarUrl, photo, param);
            } else {
                VolleyUtil.loadImage("http://hospital-portal.example:8686/doctor", photo, param);
            }
            container.addView(view);
        }
    }

    @BindView(R.id.tv_pationt_sick_his)
    TextView tvPationtSickHis;
    @BindView(R.id.tv_pationt_marriage_his)
    TextView tvPationtMarriageHis;
    @BindView(R.id.tv_pationt_allergy_his)
    TextView tvPationtAllergyHis;
    @BindView(R.id.tv_pationt_family_his)
    TextView tvPationtFamilyHis;
    @BindView(R.id.tv_pationt_habits)
    TextView tvPationtHabits;

    /**
     * Fetches the patient's history lists, keyed by PatientsId and InterrogationId, and shows each
     * list as one comma-joined line.
     */
    private void getPersonalInfo() {

        ApiParams params1 = new ApiParams();
        params1.with("patientId", PatientsId);  // 这个接口传patientId 而不是 patientsId
        params1.with("createUserId", InterrogationId);
        params1.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_PERSONAL_INFO, params1), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    PationtPersonalInfoBean infoBean = getGson().fromJson(response, PationtPersonalInfoBean.class);
                    if (infoBean != null) {

                        // Each builder appends "name,", and the trailing comma is cut afterwards.
                        // For example, names A and B give "A,B," and then "A,B"; a null or empty
                        // list gives "".
                        StringBuilder ahsb = new StringBuilder();
                        StringBuilder pmhsb = new StringBuilder();
                        StringBuilder phsb = new StringBuilder();
                        StringBuilder habitsb = new StringBuilder();
                        StringBuilder fhsb = new StringBuilder();

                        if (infoBean.ah != null) {
                            for (int i = 0; i < infoBean.ah.size(); i++) {
                                PationtPersonalInfo ahitem = infoBean.ah.get(i);
                                ahsb.append(ahitem.getName()).append(",");
                            }
                        }
                        if (infoBean.pmh != null) {
                            for (int i = 0; i < infoBean.pmh.size(); i++) {
                                PationtPersonalInfo pmitem = infoBean.pmh.get(i);
                                pmhsb.append(pmitem.getName()).append(",");
                            }
                        }
                        if (infoBean.ph != null) {
                            for (int i = 0; i < infoBean.ph.size(); i++) {
                                PationtPersonalInfo phitem = infoBean.ph.get(i);
                                phsb.append(phitem.getName()).append(",");
                            }
                        }
                        if (infoBean.fh != null) {
                            for (int i = 0; i < infoBean.fh.size(); i++) {
                                PationtPersonalInfo fhitem = infoBean.fh.get(i);
                                fhsb.append(fhitem.getName()).append(",");
                            }
                        }
                        if (infoBean.habit != null) {
                            for (int i = 0; i < infoBean.habit.size(); i++) {
                                PationtPersonalInfo habititem = infoBean.habit.get(i);
                                habitsb.append(habititem.getName()).append(",");
                            }
                        }

                        if (ahsb.length() > 0) {
                            ahsb.setLength(ahsb.length() - 1);
                        }
                        if (pmhsb.length() > 0) {
                            pmhsb.setLength(pmhsb.length() - 1);
                        }
                        if (phsb.length() > 0) {
                            phsb.setLength(phsb.length() - 1);
                        }
                        if (fhsb.length() > 0) {
                            fhsb.setLength(fhsb.length() - 1);
                        }
                        if (habitsb.length() > 0) {
                            habitsb.setLength(habitsb.length() - 1);
                        }

                        // Mapping of lists to views: pmh to sick history, ph to marriage history,
                        // ah to allergies, fh to family history and habit to habits.
                        tvPationtSickHis.setText(pmhsb.toString());
                        tvPationtMarriageHis.setText(phsb.toString());
                        tvPationtAllergyHis.setText(ahsb.toString());
                        tvPationtFamilyHis.setText(fhsb.toString());
                        tvPationtHabits.setText(habitsb.toString());

                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }


}
