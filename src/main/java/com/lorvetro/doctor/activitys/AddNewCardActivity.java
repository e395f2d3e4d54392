/*
 * Binds a bank card to the doctor's account. The form is prefilled from the wallet object passed
 * in the launching Intent. The code button requests an SMS verification code for the stored mobile
 * number, and submit posts the card details once the entered code matches the one the server
 * returned. The code field is the state the two network paths share: the verification callback
 * writes it and commitBankInfo reads it, so a code must be requested successfully before any
 * submission passes. TimeCount locks the code button for 60 seconds after each request.
 */
package com.lorvetro.doctor.activitys;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.MyWalletBean;
import com.lorvetro.doctor.bean.VerifyResultInfo;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.ToastManager;
import com.lorvetro.doctor.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @包名: com.lorvetro.doctor.activitys
 * @说明: [绑定银行卡]
 */
public class AddNewCardActivity extends BaseActivity {
    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.edt_bank_name)
    EditText edtBankName;
    @BindView(R.id.edt_card_num)
    EditText edtCardNum;
    @BindView(R.id.edt_user_phonenum)
    EditText edtUserPhonenum;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.edt_phone_code)
    EditText edtPhoneCode;
    /**
     * Built once in initWeight and restarted on every code request.
     */
    private TimeCount timeCount;
    /**
     * Empty until a code response succeeds, so before that every non-empty entry fails the
     * comparison in commitBankInfo, while an empty entry is caught earlier.
     */
    private String code = "";
    private MyWalletBean mwallet = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_new_card;
    }

    @Override
    public void initWeight() {
        // May be null; it only supplies the fallback cardholder name below.
        DoctorDetailsInfoBean docinfo = SystemConfig.getObject("doctor_info",DoctorDetailsInfoBean.class);
        edtUserPhonenum.setText(SPHelper.getString("mobile"));
        edtUserPhonenum.setEnabled(false);//设置为不可编辑
        // 60000 ms total with 1000 ms ticks gives one button update per second for a minute.
        timeCount = new TimeCount(60000, 1000);
        mwallet = (MyWalletBean) getIntent().getSerializableExtra("mwallet");

        // The literal text "null" is treated like an empty value, so a serialized null never shows
        // in the field.
        if(!TextUtils.isEmpty(mwallet.getBank())&&!"null".equals(mwallet.getBank())){
            edtBankName.setText(mwallet.getBank());
        }else{
            edtBankName.setText("");
        }

        if(!TextUtils.isEmpty(mwallet.getCard())&&!"null".equals(mwallet.getCard())){
            edtCardNum.setText(mwallet.getCard());
        }else{
            edtCardNum.setText("");
        }

        // Without a stored cardholder, the doctor's name from the cached doctor_info is used, and
        // blank if that is unavailable.
        if(!TextUtils.isEmpty(mwallet.getCardholder())&&!"null".equals(mwallet.getCardholder())){
            edtUserName.setText(mwallet.getCardholder());
        }else{
            if(docinfo!=null&&docinfo.data!=null){
                edtUserName.setText(docinfo.data.doctorName);
            }else{
                edtUserName.setText("");
            }
        }
        edtUserName.setEnabled(false);//持卡人不让更改
    }

    @OnClick({R.id.btn_get_code, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The field was disabled in initWeight, so this is always the mobile number from
                // SPHelper.
                String phon = edtUserPhonenum.getText().toString();
                if(!TextUtils.isEmpty(phon)){
                    // Strings shorter than 11 characters are rejected before Utils.isMobile runs,
                    // and both failures show the same message.
                    if(phon.length()<11){
                        ToastManager.getInstance(this).show("请使用手机号登陆");
                    }else if(Utils.isMobile(phon))
                    {
                        // The countdown starts as soon as the request is sent, whatever the
                        // response turns out to be.
                        VerifyMoblie(phon);
                        timeCount.start();
                    }else{
                        ToastManager.getInstance(this).show("请使用手机号登陆");
                    }
                }else{
                    ToastManager.getInstance(this).show("手机号码不能为空");
                }
                break;
            case R.id.btn_commit: //提交
                commitBankInfo();
                break;
        }
    }

    /*******************************************提交绑定银行卡信息********************************************************/
    private void commitBankInfo() {
        // Checks run in order: empty code, code mismatch, missing token, then each field; the
        // first failure shows a toast and stops.
        if(TextUtils.isEmpty(edtPhoneCode.getText().toString())){
            showToastSHORT("请输入验证码");
        }else if(!(code.equals(edtPhoneCode.getText().toString()))){
            showToastSHORT("验证码错误");
        }else{
            // Without a token nothing is sent and the login screen opens instead.
            if (Utils.getToken() == null) {
                launchActivity(LoginActivity.class);
                return;
            }
            String username = edtUserName.getText().toString();
            String bankName = edtBankName.getText().toString();
            String cardNumb = edtCardNum.getText().toString();
            if (TextUtils.isEmpty(username)) {
                showToastSHORT("请填写持卡人姓名");
                return;
            } else if (TextUtils.isEmpty(bankName)) {
                showToastSHORT("请填写开户银行名称");
                return;
            } else if (TextUtils.isEmpty(cardNumb)) {
                showToastSHORT("请填写银行卡号");
                return;
            } else if(!Utils.checkBankCard(cardNumb)){
                showToastSHORT("请填写正确的银行卡卡号");
                return;
            }
            ApiParams params = new ApiParams();
            params.with("token", Utils.getToken());
            params.with("cardholder", username);
            params.with("bank", bankName);
            params.with("card", cardNumb);
            VolleyUtil.post(UrlConfig.URL_BIND_BANK, params, true, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The status is compared through toString, so both a numeric 200 and the
                        // string "200" count as success.
                        if("200".equals(jsonObject.get("status").toString())){
                            showToastSHORT("银行卡绑定成功");
                            // On success the top activity is closed through AppManager.
                            AppManager.getAppManager().finishActivity();
                        }else{
                            // If the body has no msg key, get throws and the catch below logs it,
                            // so no toast appears.
                            Object msg = jsonObject.get("msg");
                            if(msg!=null){
                                showToastSHORT(msg.toString());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {

                }
            });
        }
    }

    /**************************************绑定银行卡获取手机验证码******************************************************/
    private void VerifyMoblie(String phone) {
        ApiParams params = new ApiParams();
        params.with("opreation", "绑定银行卡");
        params.with("mobile", phone);
        // The phone is appended to the URL and is also sent as the mobile parameter.
        VolleyUtil.post(UrlConfig.URL_MOBILE_GETVERIFY_CODE + phone, params, false, mRegistCallback);
    }

    //验证码回调
    private final VolleyUtil.HttpCallback mRegistCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            // The response is parsed with Gson, and code is replaced only when isResponseOk is
            // true; a failure keeps any earlier code.
            VerifyResultInfo info = getGson().fromJson(response, VerifyResultInfo.class);
            boolean isok = info.isResponseOk();
            if (isok) {//请求成功
                code = info.getVerifyCode();
                showToastSHORT("验证码已发送");
            } else {
                showToastSHORT("获取验证码失败");
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // On a network failure the earlier code, if any, stays valid.
            showToastSHORT(R.string.prompt_net_error);
        }

    };

    /**
     * Each tick disables the code button and shows the seconds left; onFinish restores the label
     * and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // The isFinishing check keeps the timer from updating views once the activity is
            // closing.
            if (!isFinishing()) {
                btnGetCode.setText("获取验证码");
                btnGetCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (!isFinishing()) {
                btnGetCode.setClickable(false);
                // Integer division drops the fraction: for example, 45300 ms left gives 45, so the
                // label reads "重新发送 45 s".
                btnGetCode.setText("重新发送 " + millisUntilFinished / 1000 + " s");
            }
        }
    }
}
