/*
 * Screen for entering a patient's name, sex, identity card number and phone. It runs in one of
 * three modes, chosen in initWeight from the launching intent and kept in mStaus: "600" edits an
 * existing patient, "400" adds a patient under a given user id, and "200" creates a patient tied
 * to the logged-in doctor. The submit button dispatches on that mode to editData, addData or
 * getData. Each of these checks the same fields, shows the shared loading dialog, builds a JSON
 * body and sends it through VolleyUtil. On success each parses the reply into an EPatientBean and
 * passes its id to XcxChuFangActivity before finishing; on an error response it toasts the
 * server's message.
 */
package com.lorvetro.doctor.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.EPatientBean;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.widget.view.BaseTitle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加患者页
 */
public class AddPatientActivity extends BaseActivity {

    @BindView(R.id.Et_name)
    EditText EtName;
    @BindView(R.id.Tv_sex)
    TextView TvSex;
    @BindView(R.id.Et_card)
    EditText EtCard;
    @BindView(R.id.Et_phone)
    EditText EtPhone;
    @BindView(R.id.Btn_addPatient)
    Button BtnAddPatient;
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;

    /**
     * Shared loading dialog. Every submit method shows it before sending, and every callback
     * except getData's null-response path dismisses it.
     */
    private Dialog logDialog;
    Intent intent;
    /**
     * Taken from the edit intent's "master" extra, defaulting to false, and sent back unchanged by
     * editData. addData sends false instead.
     */
    private boolean master;
    /**
     * Holds the "patientId" extra in every mode. In edit mode it is the id appended to the update
     * URL; in "400" mode it becomes the new patient's userId.
     */
    String mPatientId;
    String patientId;
    /**
     * Mode code read by the submit click: "600" edit, "400" add under a user, "200" create for the
     * doctor. No other value is ever assigned.
     */
    String mStaus;
    /**
     * Filled only in "400" mode, and sent by addData together with username.
     */
    private String userRealName;
    private String username;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_patient;
    }

    @Override
    public void initWeight() {
        intent = getIntent();
        // Must run before any submit, because getData, addData and editData call logDialog.show()
        // without a null check.
        initProgressDialog();//加载dialog
        // A "name" extra wins over "patientId", so an intent carrying both opens in edit mode. An
        // intent with only "patientId" adds under that user; with neither, it creates for the
        // doctor.
        if (intent != null){
            String name = intent.getStringExtra("name");
            mPatientId = intent.getStringExtra("patientId");
            if (name != null){
                baseTitle.setTitleShow("编辑患者");
                mStaus = "600";
                // Edit mode prefills all four fields from extras, so the same validation and
                // submit path works on existing data.
                EtName.setText(intent.getStringExtra("name"));
                TvSex.setText(intent.getStringExtra("sex"));
                EtCard.setText(intent.getStringExtra("card"));
                EtPhone.setText(intent.getStringExtra("phone"));
                master = intent.getBooleanExtra("master",false);
                patientId = intent.getStringExtra("patientId");
            }else if (mPatientId != null){
                mStaus = "400";
                baseTitle.setTitleShow("添加患者");
                userRealName = intent.getStringExtra("userRealName");
                username = intent.getStringExtra("username");
            }else{
                mStaus = "200";
                baseTitle.setTitleShow("添加患者");
            }
        }
    }

    /**
     * One handler serves the three bound views; what the submit button does depends on the mode
     * chosen in initWeight.
     */
    @OnClick({R.id.Tv_sex, R.id.Btn_addPatient,R.id.Tv_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Tv_sex:
                showDialog(1,"男","女");
                break;
            case R.id.Tv_class:
                showDialog(2,"住院患者","门诊患者");
                break;
            case R.id.Btn_addPatient:
                switch (mStaus){
                    case "600":
                        editData();
                        break;
                    case "200":
                        getData();
                        break;
                    case "400":
                        addData(mPatientId);
                        break;
                }
                break;
        }
    }

    /**
     * 创建患者
     */
    private void getData() {
        // All four fields must be non-empty. Then the phone must be exactly 11 characters and the
        // card exactly 18, and each check failing gives its own toast. addData and editData apply
        // the same rule.
        if (!TextUtils.isEmpty(EtName.getText()) && !TextUtils.isEmpty(TvSex.getText())
                && !TextUtils.isEmpty(EtCard.getText()) && !TextUtils.isEmpty(EtPhone.getText())) {
            if (EtPhone.length() == 11 && EtCard.length() == 18) {
                logDialog.show();
                JSONObject jsonObject = new JSONObject();
                try {
                    // The doctor id is read from the SPHelper key "XCX_USERID" stored elsewhere in
                    // the app.
                    jsonObject.put("doctorId", SPHelper.getString("XCX_USERID"));
                    // The sex label set by the picker maps "男" to MAN and "女" to LADY. Any other
                    // text leaves gender out of the body.
                    switch (TvSex.getText().toString()) {
                        case "男":
                            try {
                                jsonObject.put("gender", "MAN");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "女":
                            try {
                                jsonObject.put("gender", "LADY");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    jsonObject.put("identityCard", EtCard.getText());
                    jsonObject.put("name", EtName.getText());
                    jsonObject.put("phone", EtPhone.getText());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                VolleyUtil.postBody("http://gateway.clinic.example/internethospital/api/patients/e-patient", jsonObject, false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        // The dialog is closed before checking the response, so it never stays up
                        // after a reply arrives.
                        if (logDialog != null) {
                            logDialog.dismiss();
                        }
                        // A null response only toasts a creation failure. Otherwise the reply's id
                        // goes to XcxChuFangActivity with mark "e-patient", and finish removes
                        // this form from the back stack.
                        if (response != null) {
                            EPatientBean ePatientBean = DoctorApplication.getInstance().getGson().fromJson(response, EPatientBean.class);
                            Intent intent = new Intent(AddPatientActivity.this, XcxChuFangActivity.class);
                            intent.putExtra("patientId",ePatientBean.getId());
                            intent.putExtra("mark","e-patient");
                            startActivity(intent);
                            finish();
                        } else {
                            showToast("患者创建失败");
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        if (logDialog != null) {
                            logDialog.dismiss();
                        }
                        // The error body is parsed as JSON and its "message" string is shown. If
                        // there is no networkResponse, or the body lacks that key, message stays
                        // null.
                        String message = null;
                        if (error.networkResponse != null) {
                            try {
                                message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        showToast(message);
                    }
                });
            } else {
                showToast("身份证号码或手机号码输入有误");
            }

        } else {
            showToast("必填项不能为空");
        }
    }
    /**
     * 添加患者
     */
    private void addData(String mId) {
        if (!TextUtils.isEmpty(EtName.getText()) && !TextUtils.isEmpty(TvSex.getText())
                && !TextUtils.isEmpty(EtCard.getText())  && !TextUtils.isEmpty(EtPhone.getText())){
            if (EtPhone.length() == 11 && EtCard.length() == 18) {
                logDialog.show();
                JSONObject jsonObject = new JSONObject();
                // Two-step mapping: "男" gives 0 and then "MAN", "女" gives 1 and then "LADY". The
                // starting value -1 matches neither case, so gender is then left out.
                int sexIndex = -1;
                switch (TvSex.getText().toString()) {
                    case "男":
                        sexIndex = 0;
                        break;
                    case "女":
                        sexIndex = 1;
                        break;
                }
                switch (sexIndex) {
                    case 0:
                        try {
                            jsonObject.put("gender", "MAN");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            jsonObject.put("gender", "LADY");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                try {
                    // A patient added under a user is always sent with master false. The userId is
                    // the patientId extra passed in as mId.
                    jsonObject.put("master", false);
                    jsonObject.put("identityCard", EtCard.getText().toString());
                    jsonObject.put("phone", EtPhone.getText().toString());
                    jsonObject.put("name", EtName.getText().toString());
                    jsonObject.put("userRealName", userRealName);
                    jsonObject.put("username", username);
                    jsonObject.put("userId", mId);
                    // The birthday is cut from card characters 7–14 read as year, month and day.
                    // For example, if those characters are "19900307" the result is "1990-03-07".
                    // The 18-length check above keeps indices 6–14 in range.
                    jsonObject.put("birthday", EtCard.getText().toString().substring(6, 10) + "-" + EtCard.getText().toString().substring(10, 12) + "-" + EtCard.getText().toString().substring(12, 14));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                VolleyUtil.postBody("http://gateway.clinic.example/internethospital/api/patients/", jsonObject, true, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        // Unlike getData, a null response here only closes the dialog and shows no
                        // toast.
                        logDialog.dismiss();
                        if (response != null) {
                            EPatientBean ePatientBean = DoctorApplication.getInstance().getGson().fromJson(response, EPatientBean.class);
                            Intent intent = new Intent(AddPatientActivity.this, XcxChuFangActivity.class);
                            intent.putExtra("patientId",ePatientBean.getId());
                            intent.putExtra("mark","e-patient");
                            startActivity(intent);
                            finish();
                        }
                    }
                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        if (logDialog != null) {
                            logDialog.dismiss();
                        }
                        String message = null;
                        if (error.networkResponse != null) {
                            try {
                                message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        showToast(message);
                    }
                });
            }else{
                showToast("身份证号码或手机号码输入有误");
            }

        }else{
            showToast("必填项不能为空");
        }
    }
    /**
     * 编辑之后的提交数据
     */
    private void editData() {
        if (!TextUtils.isEmpty(EtName.getText()) && !TextUtils.isEmpty(TvSex.getText())
                && !TextUtils.isEmpty(EtCard.getText())  && !TextUtils.isEmpty(EtPhone.getText())){
            if (EtPhone.length() == 11 && EtCard.length() == 18) {
                logDialog.show();
                JSONObject json = new JSONObject();
                switch (TvSex.getText().toString()) {
                    case "男":
                        try {
                            json.put("gender", "MAN");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "女":
                        try {
                            json.put("gender", "LADY");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                try {
                    json.put("birthday", EtCard.getText().toString().substring(6, 10) + "-" + EtCard.getText().toString().substring(10, 12) + "-" + EtCard.getText().toString().substring(12, 14));
                    // The master value from the edit intent is sent back so the update does not
                    // change it.
                    json.put("master", master);
                    json.put("name",  EtName.getText().toString());
                    json.put("identityCard", EtCard.getText());
                    json.put("phone", EtPhone.getText());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The update goes as a PUT to the patient's own URL, built from the patientId
                // extra of the edit intent.
                VolleyUtil.putBody("http://gateway.clinic.example/internethospital/api/patients/" + mPatientId, json, true, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        logDialog.dismiss();
                        if (response != null) {
                            EPatientBean ePatientBean = DoctorApplication.getInstance().getGson().fromJson(response, EPatientBean.class);
                            Intent intent = new Intent(AddPatientActivity.this, XcxChuFangActivity.class);
                            intent.putExtra("patientId",ePatientBean.getId());
                            intent.putExtra("mark","e-patient");
                            startActivity(intent);
                            finish();
                        }
                    }
                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        if (logDialog != null) {
                            logDialog.dismiss();
                        }
                        String message = null;
                        if (error.networkResponse != null) {
                            try {
                                message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        showToast(message);
                    }
                });

            }else{
                showToast("身份证号码或手机号码输入有误");
            }

        }else{
            showToast("必填项不能为空");
        }
    }

    /**
     * Two-option picker built on the dialog_patient_sex layout, with both labels replaced by
     * option1 and option2. Tapping a row writes its label to TvSex only when dialogType is 1;
     * either row then closes the dialog.
     */
    private void showDialog(int dialogType,String option1,String option2) {
        Dialog dialog = new Dialog(this, R.style.pop_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_patient_sex, null);
        RelativeLayout RlDialogMan = view.findViewById(R.id.Rl_dialogMan);
        RelativeLayout RlDialogWoMan = view.findViewById(R.id.Rl_dialogWoMan);
        TextView TvDialogMan = view.findViewById(R.id.Tv_dialogMan);
        TextView TvDialogWoMan = view.findViewById(R.id.Tv_dialogWoMan);
        TvDialogMan.setText(option1);
        TvDialogWoMan.setText(option2);
        dialog.setContentView(view);
        // Layout params are read only after setContentView, because a view inflated with a null
        // parent has none until it is attached. The width is then stretched to the full screen
        // width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialog.setCanceledOnTouchOutside(true);
        view.setLayoutParams(layoutParams);
        RlDialogMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (dialogType){
                    case 1://性别
                        TvSex.setText(option1);
                        break;
                }
                dialog.dismiss();
            }
        });
        RlDialogWoMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (dialogType){
                    case 1://性别
                        TvSex.setText(option2);
                        break;
                }
                dialog.dismiss();
            }
        });
        // Bottom gravity makes the full-width picker sit at the bottom edge of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 进度框
     */
    private void initProgressDialog() {
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        // The back key can cancel the loading dialog but a touch outside cannot, so a stray tap
        // does not hide progress while a request runs.
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }
}
