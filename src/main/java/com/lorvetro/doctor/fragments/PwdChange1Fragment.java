/*
 * First step of a password change: the user enters a phone number and then a verification code.
 * Tapping the button checks the phone number, then opens a centred popup with a picture captcha
 * that Glide loads using the device-derived uuid. Confirming sends the uuid, the typed captcha and
 * the phone number through Retrofit. A 200 reply with a true result closes the popup and starts a
 * 60-second countdown on the button; a false result shows an error tip, and any other status
 * toasts the "message" field of the JSON error body. nextVerify and nextVerify2 give callers the
 * typed code and a both-fields-filled check.
 */
package com.lorvetro.doctor.fragments;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.PwdChangeActivity;
import com.lorvetro.doctor.bean.CheckCodeBean;
import com.lorvetro.doctor.bean.CheckPicCodeBean;
import com.lorvetro.doctor.myinterface.CheckCodeInterface;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PwdChange1Fragment extends BaseFragment<PwdChangeActivity> {

    @BindView(R.id.pwdChange1Et1)
    EditText pwdChange1Et1;
    @BindView(R.id.pwdChange1Et2)
    EditText pwdChange1Et2;
    @BindView(R.id.pwdChange1Btn)
    Button pwdChange1Btn;
    // 图形验证码
    private PopupWindow popWindow;
    /**
     * Popup views; popPicCode looks them up again and reassigns them every time it builds a new
     * popup.
     */
    private ImageView ivExit,ivPicCode;
    private EditText etInputPicCode;
    private Button btnSure;

    /**
     * Set once in initWeight; the captcha image request and the check request both carry this same
     * value, so uuid must be set before popPicCode runs.
     */
    private String uuid;//验证码标示

    private String code = "";
    private TextView tvErrorTips;

    public static PwdChange1Fragment newInstance() {
        PwdChange1Fragment mFragment = new PwdChange1Fragment();
        return mFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_pwdchange1;
    }

    @Override
    public void initWeight(View view) {
        uuid = Utils.getDeviceID(getActivity()) ;
        // Registers the host activity, not this fragment, with EventBus.
        EventBus.getDefault().register(getActivity());
    }

    /**
     * Returns the typed verification code with surrounding whitespace removed.
     */
    public String nextVerify() {
       return pwdChange1Et2.getText().toString().trim();
    }

    @OnClick(R.id.pwdChange1Btn)
    public void onClick(View v) {
        switch (v.getId()) {
            // The pattern accepts 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. For
            // example, 13812345678 passes, 12812345678 fails on its second digit, and a 10-digit
            // number fails on length. If the check fails, no popup opens.
            case R.id.pwdChange1Btn://获取验证码
                //指定规则
                if (!VerifyUtil.checkeTextView(pwdChange1Et1, pwdChange1Et1.getHint(),
                        "^[1][34578][0-9]{9}$")) {
                    return;
                }
                popPicCode(getActivity());
                break;
        }
    }
    /*
     * 弹窗输入图形验证码
     * */
    private void popPicCode(Context context) {
        // The layout is inflated with no parent, so the popup's size comes only from the setWidth
        // and setHeight calls below.
        View popupView = LayoutInflater.from(context)
                .inflate(R.layout.pop_pic_code, null);

        popWindow = new PopupWindow(context);
        popWindow.setContentView(popupView);

        tvErrorTips = (TextView) popupView
                .findViewById(R.id.tv_code_error_tips);

        etInputPicCode = (EditText) popupView
                .findViewById(R.id.et_Input_Code);

        ivPicCode = (ImageView) popupView.findViewById(R.id.iv_pic_code);

        btnSure = (Button) popupView.findViewById(R.id.btn_sure);

        ivExit = (ImageView) popupView.findViewById(R.id.iv_exit);


        // Converts the popup size from 275 by 175 dp to pixels for the current screen density.
        popWindow.setWidth(Utils.dip2pix(275, context));
        popWindow.setHeight(Utils.dip2pix(175, context));
        popWindow.setBackgroundDrawable(null);
        // The popup is made focusable so that its EditText can take keyboard input.
        popWindow.setFocusable(true);
        View rootview = getActivity().getWindow().getDecorView();
        popWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        // Runs after the view lookups, because it loads into ivPicCode.
        getPicCode();

        ivPicCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image clears the old answer and fetches a new captcha for the same
                // uuid.
                etInputPicCode.setText("");
                getPicCode();
            }
        });
        ivExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popWindow.dismiss();
            }
        });

        // 调用接口

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(etInputPicCode.getText().toString()!=null){
                    // 调用接口 请求 校验图形验证码
                    CheckPicCodeBean bean = new CheckPicCodeBean();
                    bean.setUuid(uuid );
                    String inputpic = etInputPicCode.getText().toString();
                    // An empty captcha shows a toast and sends no request.
                    if(TextUtils.isEmpty(inputpic)){
                        Toaster.show(getActivity(),"请输入图形验证码");
                        return;
                    }else {
                        bean.setPictureCaptcha(inputpic);
                        // Spaces are removed from the phone number, so "138 1234 5678" is sent as
                        // 13812345678.
                        bean.setPhone(pwdChange1Et1.getText().toString().replace(" ",""));

                        // A new Retrofit instance is built on each confirm tap, using the client
                        // supplied by Utils.
                        OkHttpClient client= Utils.getClient(getActivity());
                        Retrofit retrofit=new Retrofit.Builder()
                                .client(client)
                                .baseUrl("https://api.clinic.example:8686/hlwyy-new/api/account/action/")
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
                        CheckCodeInterface service = retrofit.create(CheckCodeInterface.class);
                        Call<CheckCodeBean> call=service.getCall(bean);
                        call.enqueue(new Callback<CheckCodeBean>() {
                            @Override
                            public void onResponse(Call<CheckCodeBean> call, Response<CheckCodeBean> response) {
                                // Only status 200 reaches the result check; a 200 reply with a
                                // null body leaves the popup as it is.
                                if(response.code() == 200){
                                    CheckCodeBean checkCodeBean = new CheckCodeBean();
                                    checkCodeBean = response.body();

                                    if(checkCodeBean!=null){
                                        // On a true result the popup is dismissed and the resend
                                        // countdown begins; on a false result the popup stays open
                                        // and the error tip is shown.
                                        if(checkCodeBean.result){
                                            // 设置验证码界面
                                            popWindow.dismiss();
                                            timer.start();
                                        }else {
                                            tvErrorTips.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }else {
                                    String errorBody = null;
                                    try {
                                        // For non-200 replies the error body is parsed as JSON and
                                        // its "message" string is toasted. An IOException or
                                        // JSONException is only printed.
                                        errorBody = response.errorBody().string();

                                        JSONObject jsonObject = new JSONObject(errorBody);
                                        if(jsonObject!=null)
                                            Toaster.show(getActivity(),jsonObject.getString("message"));

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<CheckCodeBean> call, Throwable t) {

                            }
                        });
                    }
                }else {
                    showToast("请填写图形验证码");
                }

            }
        });

    }

    private void getPicCode(){
        // Memory caching is skipped and disk caching is turned off. Without this, Glide would
        // serve a cached image for the unchanged URL, so a refresh tap would show the same
        // captcha.
        Glide.with(this).load("http://api.clinic.example:8686/hlwyy-new/api/account/picture_captcha?uuid="+uuid)
                .crossFade().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into( ivPicCode );
    }
   /**
    * The fields are tested untrimmed, and the phone number is checked first. If both fields are
    * empty, only the phone-number toast appears.
    */
   public boolean nextVerify2() {
        if (TextUtils.isEmpty(pwdChange1Et1.getText().toString())) {
            showToastSHORT("请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(pwdChange1Et2.getText().toString())) {
            showToastSHORT("请输入验证码");
            return false;
        }
        return true;
    }
    /**
     * Counts down 60000 ms in 1000 ms ticks. Integer division gives whole seconds: a tick at 59999
     * ms shows 59.
     */
    private CountDownTimer timer = new CountDownTimer(60*1000,1000){

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.e(millisUntilFinished/1000+"秒");
            if(pwdChange1Btn != null){
                pwdChange1Btn.setText(millisUntilFinished/1000 + "秒后可重发");
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled and its label goes back to the
            // request-code text.
            if(pwdChange1Btn!=null){
                pwdChange1Btn.setEnabled(true);
                pwdChange1Btn.setText("获取验证码");
            }

        }
    };

}
