/*
 * Runs a forgot-password screen. The phone field is prefilled from stored preferences. Pressing
 * the code button with a valid mobile number opens a popup showing an image captcha fetched for
 * this device's id. When the server accepts the typed image code, the popup closes and a 60-second
 * countdown relabels the button. Submitting checks that all four fields are filled and that the
 * two new-password fields match, then posts the account, new password and SMS code. Both requests
 * run asynchronously through Retrofit, and on any non-200 status they toast the "message" field of
 * the JSON error body.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.Intent;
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
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.CheckCodeBean;
import com.lorvetro.doctor.bean.CheckPicCodeBean;
import com.lorvetro.doctor.bean.UpdatePassWorldBean;
import com.lorvetro.doctor.myinterface.CheckCodeInterface;
import com.lorvetro.doctor.myinterface.UpdatePasswordInf;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fields forgetPwdEt1 to forgetPwdEt4 hold, in order, the phone number, the SMS code, the new
 * password and its confirmation, judging by which request field each one fills.
 */
public class PwdForgetActivity extends BaseActivity {

    @BindView(R.id.forgetPwdEt1)
    EditText forgetPwdEt1;
    @BindView(R.id.forgetPwdBtn1)
    Button forgetPwdBtn1;
    @BindView(R.id.forgetPwdEt2)
    EditText forgetPwdEt2;
    @BindView(R.id.forgetPwdEt3)
    EditText forgetPwdEt3;
    @BindView(R.id.forgetPwdEt4)
    EditText forgetPwdEt4;
    /**
     * These popup views are reassigned each time popPicCode runs, so the listeners and callbacks
     * always act on the most recently opened popup.
     */
    private PopupWindow popWindow;
    private TextView tvErrorTips;
    private EditText etInputPicCode;
    private ImageView ivPicCode;
    private Button btnSure;
    private ImageView ivExit;
    /**
     * The device id is sent both in the captcha image URL and in the check request, so the image
     * shown and the answer checked refer to the same id.
     */
    private String uuid;
    private String verifyCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void initWeight() {
        // Prefills the phone with whatever was stored under the userName key, defaulting to an
        // empty field.
        forgetPwdEt1.setText(SPHelper.getString(getString(R.string.userName), ""));
        uuid = Utils.getDeviceID(this);
    }

    @OnClick({R.id.forgetPwdCommitBtn, R.id.forgetPwdBtn1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetPwdCommitBtn://提交
                // The && chain stops at the first failing check, so only one prompt appears per
                // tap. For the first three fields the prompt is built by prefixing the field's own
                // hint.
                if (VerifyUtil.textIsNotNull(forgetPwdEt1, "请" + forgetPwdEt1.getHint())
                        && VerifyUtil.textIsNotNull(forgetPwdEt2, "请" + forgetPwdEt2.getHint())
                        && VerifyUtil.textIsNotNull(forgetPwdEt3, "请" + forgetPwdEt3.getHint())
                        && VerifyUtil.textIsNotNull(forgetPwdEt4, "请输入确认新密码")
                        && VerifyUtil.checkeTwoEtEquals(forgetPwdEt3, forgetPwdEt4, "新密码与确认密码必须相同")) {
                    updatePassWord();
                }
                break;
            case R.id.forgetPwdBtn1:
                // The pattern needs exactly 11 digits, a leading 1, and a second digit of 3, 4, 5,
                // 7 or 8. For example, 13812345678 passes, while 12012345678 fails on its second
                // digit and no popup opens.
                if (VerifyUtil.checkeTextView(forgetPwdEt1, forgetPwdEt1.getHint(), "^[1][34578][0-9]{9}$")) {
                    popPicCode(this);
                }
                break;
        }
    }

    /**
     * Builds a new popup on every call rather than reusing one. The captcha image is loaded right
     * after the popup is shown, so it targets the ImageView just inflated.
     */
    private void popPicCode(Context mContext) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_pic_code, null);
        popWindow = new PopupWindow(mContext);
        popWindow.setContentView(contentView);
        tvErrorTips = (TextView) contentView.findViewById(R.id.tv_code_error_tips);
        etInputPicCode = (EditText) contentView.findViewById(R.id.et_Input_Code);
        ivPicCode = (ImageView) contentView.findViewById(R.id.iv_pic_code);
        btnSure = (Button) contentView.findViewById(R.id.btn_sure);
        ivExit = (ImageView) contentView.findViewById(R.id.iv_exit);
        // Sizes are given in dip and converted to pixels through Utils.dip2pix before being
        // applied.
        popWindow.setWidth(Utils.dip2pix(275, mContext));
        popWindow.setHeight(Utils.dip2pix(175, mContext));
        popWindow.setBackgroundDrawable(null);
        // A focusable PopupWindow is needed for its EditText to take keyboard input.
        popWindow.setFocusable(true);
        View parent = getWindow().getDecorView();
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        getPicCode();
        ivPicCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old answer before loading a new image, because a new captcha would no
                // longer match what was typed.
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
        btnSure.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           if(etInputPicCode.getText().toString()!= null){
                                               CheckPicCodeBean checkPicCodeBean = new CheckPicCodeBean();
                                               checkPicCodeBean.setUuid(uuid);
                                               String picCode= etInputPicCode.getText().toString();
                                               // An empty entry only shows a prompt and sends
                                               // nothing.
                                               if(TextUtils.isEmpty(picCode)){
                                                   Toaster.show(PwdForgetActivity.this,"请输入图形验证码");
                                               }else {
                                                   checkPicCodeBean.setPictureCaptcha(picCode);
                                                   // Keeps the typed image code in preferences under
                                                   // "picCode" before the request is sent.
                                                   SPHelper.putString("picCode", etInputPicCode.getText().toString());
                                                   // Spaces are stripped from the phone so that
                                                   // formatted input such as "138 1234 5678" is sent as
                                                   // plain digits.
                                                   checkPicCodeBean.setPhone(forgetPwdEt1.getText().toString().replace(" ",""));
                                                   OkHttpClient client = Utils.getClient(PwdForgetActivity.this);
                                                   Retrofit retrofit = new Retrofit.Builder()
                                                           .client(client)
                                                           .baseUrl("https://www.hospital.example:8686/hlwyy-new/api/account/action/")
                                                           .addConverterFactory(GsonConverterFactory.create())
                                                           .build();
                                                   CheckCodeInterface checkCode = retrofit.create(CheckCodeInterface.class);
                                                   Call<CheckCodeBean> call = checkCode.getCall(checkPicCodeBean);
                                                   call.enqueue(new Callback<CheckCodeBean>() {
                                                       @Override
                                                       public void onResponse(Call<CheckCodeBean> call, Response<CheckCodeBean> response) {
                                                           if (response.code() == 200) {
                                                               CheckCodeBean codeBean = new CheckCodeBean();
                                                               codeBean = response.body();
                                                               // A null body on a 200 response does nothing. When
                                                               // result is false, the popup stays open and the
                                                               // error tip is shown, so the user can tap the image
                                                               // to get a new one.
                                                               if (codeBean != null) {
                                                                   boolean isTrue = codeBean.result;
                                                                   if (isTrue) {
                                                                       popWindow.dismiss();
                                                                       //开启倒计时计时器
                                                                       timer.start();
                                                                   } else {
                                                                       tvErrorTips.setVisibility(View.VISIBLE);
                                                                   }
                                                               }
                                                           } else {
                                                               try {
                                                                   // Any status other than 200 is read as a JSON error
                                                                   // body whose "message" is toasted. If reading or
                                                                   // parsing fails, the stack trace is printed and no
                                                                   // toast appears.
                                                                   String str = response.errorBody().string();
                                                                   JSONObject jsonObject = new JSONObject(str);
                                                                   if (jsonObject != null) {
                                                                       Toaster.show(PwdForgetActivity.this, jsonObject.getString("message"));
                                                                   }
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
                                   }
        );
    }



    /**
     * Created once per activity instance, with a 60000 ms total and 1000 ms ticks. Each tick shows
     * whole seconds by integer division, for example 59400 / 1000 shows 59. The null checks guard
     * against the bound button being gone when a tick arrives.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.e(millisUntilFinished / 1000 + "秒");
            if (forgetPwdBtn1 != null) {
                forgetPwdBtn1.setText((millisUntilFinished / 1000) + "秒后可重发");
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled and its original label restored.
            if (forgetPwdBtn1 != null) {
                forgetPwdBtn1.setEnabled(true);
                forgetPwdBtn1.setText("获取验证码");

            }
        }

    };


    private void getPicCode() {
        // Memory and disk caching are both turned off. Because the URL stays the same for a given
        // uuid, a cached result would otherwise redisplay the previous captcha instead of fetching
        // a new one.
        Glide.with(this).load("http://www.hospital.example:8686/hlwyy-new/api/account/picture_captcha?uuid=" + uuid).crossFade().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPicCode);
    }

    /*******  修改密码 *******/
    private void updatePassWord() {
        // Builds its own client and Retrofit instance per call, in the same way as the captcha
        // check.
        OkHttpClient client = Utils.getClient(this);
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://www.hospital.example:8686/hlwyy-new/api/account/action/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        UpdatePasswordInf updatePasswordInf = retrofit.create(UpdatePasswordInf.class);
        UpdatePassWorldBean updatePassWorldBean = new UpdatePassWorldBean();
        // The account is sent with its spaces stripped. The new password and the SMS code are sent
        // exactly as typed.
        updatePassWorldBean.setAccount(forgetPwdEt1.getText().toString().replace(" ",""));
        updatePassWorldBean.setNewPassword(forgetPwdEt3.getText().toString());
        updatePassWorldBean.setShortMessageCaptcha(forgetPwdEt2.getText().toString());
        Call<UpdatePassWorldBean> call = updatePasswordInf.getCall(updatePassWorldBean);
        call.enqueue(new Callback<UpdatePassWorldBean>() {
            @Override
            public void onResponse(Call<UpdatePassWorldBean> call, Response<UpdatePassWorldBean> response) {
                if (response.code() == 200) {
                    UpdatePassWorldBean updatePassWorldBean = response.body();
                    if (updatePassWorldBean != null) {
                        // The result here is compared as the string "true", so any other value, or
                        // a null, counts as failure.
                        if ("true".equals(updatePassWorldBean.getResult())) {
                            Toaster.show(PwdForgetActivity.this, "修改密码成功");
                            // Saves the new password under the userPwd key, so the stored
                            // credentials follow the change.
                            SPHelper.putString(getString(R.string.userPwd),forgetPwdEt3.getText().toString());
                            Intent in = new Intent();
                            // The phone extra carries the raw field text, spaces included, unlike
                            // the stripped account sent to the server.
                            in.putExtra("phone",forgetPwdEt1.getText().toString());
                            // Returns result code 120 with the phone number to the starting
                            // activity, then closes this screen.
                            setResult(120,in);
                            finish();
                        } else {
                            Toaster.show(PwdForgetActivity.this, "修改密码失败");
                        }
                    }
                } else {
                    // Handles errors the same way as the captcha check: it toasts the "message"
                    // field of the JSON error body, and if reading or parsing fails, only the
                    // stack trace is printed.
                    ResponseBody responseBody=null;
                    responseBody = response.errorBody();
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        if(jsonObject != null){
                            Toaster.show(PwdForgetActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdatePassWorldBean> call, Throwable t) {
            }
        });
    }


}
