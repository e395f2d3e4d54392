/*
 * Shows one electronic prescription and lets the user forward it or sign it with the BJCA SDK.
 * initWeight builds the loading dialog, reads orderHeaderId from the intent and fetches the
 * prescription. The JSON reply becomes ysChuFangDetails, which initView writes into the header
 * fields, the decoded doctor signature and the DrugsAdapter list. The pass button opens
 * YsPassActivity with the same id. The CA button posts a signature request, hands the returned
 * uniqueId to the SDK, and reads the SDK's answer in onActivityResult. Both requests share one
 * loading dialog, and their callbacks dismiss it.
 */
package com.lorvetro.doctor.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.values.EnvType;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.YsChuFangDetails;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子处方详情
 */

public class YsChuFangActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cf)
    TextView tvCf;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_diagnosis)
    TextView tvDiagnosis;
    @BindView(R.id.lfsv)
    ListviewForScrollView lfsv;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.iv_doctor)
    ImageView ivDoctor;
    @BindView(R.id.iv_pharmacist)
    ImageView ivPharmacist;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.tv_ca)
    TextView tvCa;
    /**
     * Loading dialog built by initProgressDialog; getData and getCaId show it and their callbacks
     * dismiss it, so it must exist before either runs.
     */
    private Dialog logDialog;
    /**
     * Order id taken from the launching intent; it goes into both request URLs and is passed on to
     * YsPassActivity. A missing extra leaves it null, which string concatenation puts into the URL
     * as the text "null".
     */
    private String orderHeaderId;
    /**
     * Assigned only by a successful fetch; DrugsAdapter reads its items on every call, so the
     * adapter is created only after this is set.
     */
    private YsChuFangDetails ysChuFangDetails;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ys_chufang;
    }

    @Override
    public void initWeight() {
        // Order matters: getData calls logDialog.show() and builds its URL from orderHeaderId, so
        // the dialog is built and the id read first.
        initProgressDialog();
        orderHeaderId = getIntent().getStringExtra("orderHeaderId");
        getData();
    }

    private void getData() {
        logDialog.show();
        // GET the prescription by order id; both callbacks dismiss the dialog before handling the
        // outcome.
        VolleyUtil.get5("https://gateway.hospital.example/internethospital/api/orders/prescriptions/" + orderHeaderId, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (logDialog != null) {
                    logDialog.dismiss();
                }
                // A body of the literal text "null", or no body at all, leaves the screen
                // unfilled; the literal comparison is null-safe, so it can come first.
                if ("null".equals(response))
                    return;
                if (response == null)
                    return;
                // Parsed with the app-wide Gson instance and stored in the field so DrugsAdapter
                // can read it later.
                ysChuFangDetails = DoctorApplication.getInstance().getGson().fromJson(response, YsChuFangDetails.class);
                initView(ysChuFangDetails);
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (logDialog != null) {
                    logDialog.dismiss();
                }
                // The message stays null when there is no HTTP response, such as on a connection
                // failure, or when the body has no JSON "message"; it is then passed to showToast
                // as is.
                String message = null;
                try {
                    if (error.networkResponse != null) {
                        // The error body is decoded with the platform default charset and parsed
                        // as JSON; a non-JSON body throws JSONException, which is only printed.
                        message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
            }
        });
    }

    private void initView(YsChuFangDetails ysChuFangDetails) {
        tvCf.setText(ysChuFangDetails.getOrganizationText() + "处方笺");
        tvOrder.setText("NO. " + ysChuFangDetails.getOrderHeaderNumber());
        tvName.setText(ysChuFangDetails.getPatientName());
        // Only the exact value "MAN" shows 男; any other value, null included, shows 女.
        if ("MAN".equals(ysChuFangDetails.getPatientGender())) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        tvAge.setText(ysChuFangDetails.getPatientAge());
        tvDepartment.setText(ysChuFangDetails.getDepartmentText());
        // Keeps the first ten characters, the date part of an ISO-style timestamp; the string must
        // be at least ten characters long.
        tvTime.setText(ysChuFangDetails.getCreatedDate().substring(0, 10));
        tvDiagnosis.setText(ysChuFangDetails.getDiagnosis());
        tvRemarks.setText(ysChuFangDetails.getComment());
        // The expiry line is set only when an expiry exists; otherwise tv_tips keeps its layout
        // text. Characters 0–9 give the date and 11–15 the hour and minute of a yyyy-MM-ddTHH:mm
        // style value, so at least 16 characters are needed.
        String time = ysChuFangDetails.getExpireDate();
        if (time != null)
            tvTips.setText("本处方2日内效，有效截止日期" + time.substring(0, 10) + " " + time.substring(11, 16));
        if (ysChuFangDetails.getYwqDoctorSignPicture() != null) {
            // The signature arrives as Base64 image bytes, and BitmapFactory returns null for
            // bytes it cannot decode.
            byte[] signBytes = Base64.decode(ysChuFangDetails.getYwqDoctorSignPicture(), Base64.DEFAULT);
            Bitmap bit = BitmapFactory.decodeByteArray(signBytes, 0, signBytes.length);
            // A signature that cannot be decoded is skipped; the drug list below is still filled.
            if (bit != null) {
            Activity activity = AppManager.getAppManager().currentActivity();
            float density = activity.getResources().getDisplayMetrics().density;
            // Scales the image to 50 dp wide: factor = density * 50 / width. With density 2 and a
            // 200 px wide bitmap the factor is 0.5, so the result is 100 px wide. The same factor
            // applies to height, which keeps the aspect ratio.
            float scaleWidth = density * 50 / bit.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            Bitmap loadedImage = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
            ivDoctor.setImageBitmap(loadedImage);
            }
        }
        // The adapter is attached only here, after ysChuFangDetails is set; the height helper runs
        // afterwards so it sees the filled adapter.
        lfsv.setAdapter(new DrugsAdapter());
        Utils.setListViewHeightBasedOnChildren(lfsv);
    }


    @OnClick({R.id.iv_back, R.id.tv_pass, R.id.tv_ca})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pass:
                Bundle bundle = new Bundle();
                bundle.putString("orderHeaderId", orderHeaderId);
                // YsPassActivity receives the same orderHeaderId under the same key.
                launchActivity(YsPassActivity.class, bundle);
                break;
            case R.id.tv_ca:
                getCaId(orderHeaderId);
                break;
        }
    }


    /**
     * Lists the prescription's drug items straight from ysChuFangDetails, so it needs the fetched
     * details and a non-null item list before getCount is called.
     */
    private class DrugsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ysChuFangDetails.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            return ysChuFangDetails.getItems();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel viewHodel;
            // Holder reuse: a new row inflates item_ys_cf_layout and caches its four TextViews in
            // the tag, and a recycled row reads them back.
            if (convertView == null) {
                viewHodel = new ViewHodel();
                convertView = LayoutInflater.from(YsChuFangActivity.this).inflate(R.layout.item_ys_cf_layout, null);
                viewHodel.tv_name = convertView.findViewById(R.id.tv_name);
                viewHodel.tv_spec = convertView.findViewById(R.id.tv_spec);
                viewHodel.tv_usage = convertView.findViewById(R.id.tv_usage);
                viewHodel.tv_num = convertView.findViewById(R.id.tv_num);
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            viewHodel.tv_name.setText(ysChuFangDetails.getItems().get(position).getMedicineName());
            viewHodel.tv_spec.setText("(" + ysChuFangDetails.getItems().get(position).getStandard() + ")");
            // The int cast drops any fractional part of the quantity, so 2.0 shows as "x 2".
            viewHodel.tv_num.setText("x " + (int) ysChuFangDetails.getItems().get(position).getShippingQuantity());
            // The free-text comment is appended only when it is non-null, non-empty and not the
            // literal text "null". With usage A, take quantity 2, unit U and frequency F the line
            // reads "A、一次2U、F", followed by "、" and the comment when one is present.
            if (ysChuFangDetails.getItems().get(position).getComment() != null && !"null".equals(ysChuFangDetails.getItems().get(position).getComment()) && !TextUtils.isEmpty(ysChuFangDetails.getItems().get(position).getComment()))
                viewHodel.tv_usage.setText(ysChuFangDetails.getItems().get(position).getUsageText() + "、一次" + ysChuFangDetails.getItems().get(position).getTakeQuantity() + ysChuFangDetails.getItems().get(position).getDosageUnitText() + "、" + ysChuFangDetails.getItems().get(position).getFrequencyText() + "、" + ysChuFangDetails.getItems().get(position).getComment());
            else
                viewHodel.tv_usage.setText(ysChuFangDetails.getItems().get(position).getUsageText() + "、一次" + ysChuFangDetails.getItems().get(position).getTakeQuantity() + ysChuFangDetails.getItems().get(position).getDosageUnitText() + "、" + ysChuFangDetails.getItems().get(position).getFrequencyText());
            return convertView;
        }
    }

    /**
     * Caches a row's four TextViews so getView looks them up once per inflated row.
     */
    private class ViewHodel {
        TextView tv_name, tv_spec, tv_usage, tv_num;
    }

    private void initProgressDialog() {
        // The back key can cancel the dialog, but a touch outside cannot; R.style.dialog supplies
        // its look.
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 签名SDK的应用标识
     */
    private static final String doctorAppId = "YOUR_BJCA_CLIENT_ID";

    /**
     * 调用接口获取处方签名id
     *
     * @param oredrHeaderId
     */
    private void getCaId(String oredrHeaderId) {
        // The dialog is shown first; each branch below dismisses it, either at once or in the
        // request callbacks.
        logDialog.show();

        // The two literals differ, so this comparison is false and the SDK is pointed at the
        // PUBLIC environment; INTEGRATE is chosen only when they match.
        if ("/hlwyy-new-dev".equals("/hlwyy-new")) {
            BJCASDK.getInstance().setServerUrl(EnvType.INTEGRATE);
        } else {
            BJCASDK.getInstance().setServerUrl(EnvType.PUBLIC);
        }
        // Without a local certificate no request is sent: the user is told to download the signing
        // file, and the SDK's doctor flow starts with doctorAppId.
        boolean isExists = BJCASDK.getInstance().existsCert(this);
        if (isExists) {
            JSONObject object = new JSONObject();
            try {
                // The user id stored under XCX_USERID is sent as pharmacistId; a JSONException
                // here is only printed.
                object.put("pharmacistId", SPHelper.getString("XCX_USERID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // POSTs to the prescription's signature action; the reply's uniqueId is the id handed
            // to the SDK for signing.
            VolleyUtil.postBody("https://gateway.hospital.example/internethospital/api/orders/prescriptions/" + oredrHeaderId + "/action/signature", object, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    // An empty reply ends the flow without a message; a reply that is not JSON or
                    // has no uniqueId is printed, and nothing is signed.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String RecipesId = jsonObject.getString("uniqueId");
                            setDiagnosisAutograph(RecipesId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    // Same error handling as the fetch: the JSON "message" from the error body, or
                    // null.
                    String message = null;
                    try {
                        if (error.networkResponse != null) {
                            message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showToast(message);
                }
            });
        } else {
            logDialog.dismiss();
            showToast("请先下载签名文件");
            BJCASDK.getInstance().startDoctor(this, doctorAppId);
        }
    }

    private void setDiagnosisAutograph(String uniqueid) {
        // The certificate is checked again before signing; without one the doctor flow starts, as
        // in getCaId.
        boolean isExists = BJCASDK.getInstance().existsCert(this);
        if (isExists) {
            // signRecipe returns a status code. 1001 and 1002 show their message and restart the
            // doctor flow, 1003 and 1004 only show their message, and any other code shows nothing
            // here.
            int signResult = BJCASDK.getInstance().signRecipe(this, doctorAppId, uniqueid);
            switch (signResult) {
                case 1001:
                    showToast("证书不存在");
                    BJCASDK.getInstance().startDoctor(this, doctorAppId);
                    break;
                case 1002:
                    showToast("签章不存在");
                    BJCASDK.getInstance().startDoctor(this, doctorAppId);
                    break;
                case 1003:
                    showToast("参数为空");
                    break;
                case 1004:
                    showToast("程序运行缺少权限");
                    break;
                default:
                    break;
            }
        } else {
            showToast("请先下载签名文件");
            BJCASDK.getInstance().startDoctor(this, doctorAppId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0, Activity.RESULT_CANCELED, is treated as cancellation for every
        // request code before requestCode is looked at.
        if (resultCode == 0) {// 结果码为0表示签名被取消
            showToast("SDK签名取消！");
        } else {
            switch (requestCode) {
                // Only request code 2010 is handled; the SDK's result arrives as JSON in the
                // signBack extra.
                case 2010://签名
                    String result = data.getStringExtra("signBack");
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty string, so a missing result is
                    // reported as a failure with a null message.
                    ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                    if (resultBean != null && TextUtils.equals(resultBean.getStatus(), "0")) {//状态为0表示签名成功
                        showToast("签名成功！");
                        // On success Main2Activity is launched; this screen is not finished here.
                        launchActivity(Main2Activity.class);
                    } else {
                        showToast("签名失败：" + (resultBean != null ? resultBean.getMessage() : null));
                        String statusCode = resultBean != null ? resultBean.getStatus() : null;
                        // Only status 004x030 triggers a follow-up, which opens the SDK's startUrl
                        // with doctorAppId and 4.
                        if ("004x030".equals(statusCode)) {
                            BJCASDK.getInstance().startUrl(this, doctorAppId, 4);
                        }
                    }
                    break;
            }
        }

    }
}
