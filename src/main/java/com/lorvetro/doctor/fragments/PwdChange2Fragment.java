/*
 * Collects the old, new and confirmation passwords, checks them locally, then sends the account
 * name, new password and a captcha code to a remote password-update endpoint through Retrofit.
 * onClick runs the checks in a fixed order and calls updatePassWord only when every check passes.
 * setCode supplies the captcha beforehand, otherwise the field's initial value is sent. The stored
 * user name and password in SPHelper are shared state that this code reads and, after a successful
 * change, writes.
 */
package com.lorvetro.doctor.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.PwdChangeActivity;
import com.lorvetro.doctor.bean.UpdatePassWorldBean;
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
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PwdChange2Fragment extends BaseFragment<PwdChangeActivity>{

    @BindView(R.id.pwdChange2Et1)
    EditText pwdChange2Et1;

    @BindView(R.id.pwdChange2Et2)
    EditText pwdChange2Et2;

    @BindView(R.id.pwdChange2Et3)
    EditText pwdChange2Et3;
    /**
     * Captcha from an earlier step, stored by setCode and placed unchanged into the request body.
     */
    String code="";
    public static PwdChange2Fragment newInstance() {
        return new PwdChange2Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pwdchange2;
    }

    @Override
    public void initWeight(View view) {
        // Registers the hosting activity, not this fragment, with the default EventBus.
        EventBus.getDefault().register(getActivity());
    }

    @OnClick(R.id.pwdChange2CommitBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwdChange2CommitBtn:
                // Locally saved password that the old-password field is compared against; the
                // field is trimmed, the stored value is not.
                String pwd= SPHelper.getString(mActivity.getString(R.string.userPwd),"");
                // The checks short-circuit through &&, so the first one that fails stops the
                // chain. For example, with all three fields filled but a wrong old password, the
                // fourth check fails and no request is made.
                if (VerifyUtil.textIsNotNull(pwdChange2Et1,("请"+pwdChange2Et1.getHint()))
                        && VerifyUtil.textIsNotNull(pwdChange2Et2,("请"+pwdChange2Et2.getHint()))
                        && VerifyUtil.textIsNotNull(pwdChange2Et3,"请输入确认新密码")
                        && VerifyUtil.checkeTwoEtEquals(pwdChange2Et1.getText().toString().trim(),pwd,"请输入正确的原密码")
                        && VerifyUtil.checkeTwoEtNotEquals(pwdChange2Et1,pwdChange2Et2,"原密码与新密码必须不同")
                        && VerifyUtil.checkeTwoEtEquals(pwdChange2Et2,pwdChange2Et3,"新密码与确认密码必须相同")) {
                    updatePassWord();
                }
                break;
        }
    }
    /**
     * Must be called before the commit button is pressed for the request to carry the captcha.
     */
    public void setCode(String picCode) {
        code=picCode;
    }
    private void updatePassWord(){
        OkHttpClient mOkHttpClient = Utils.getClient(getActivity());
        // A new Retrofit instance is built on every submit from the client that Utils.getClient
        // returns. Gson maps the same bean type for both the request and the response.
        Retrofit retrofit = new Retrofit.Builder().client(mOkHttpClient).baseUrl("https://hospital.example:8686/hlwyy-new/api/account/action/").addConverterFactory(GsonConverterFactory.create()).build();
        UpdatePasswordInf updatePasswordInf = retrofit.create(UpdatePasswordInf.class);
        //创建请求参数封装实类
     final   UpdatePassWorldBean updatePassWorldBean=new UpdatePassWorldBean();
        updatePassWorldBean.setAccount(SPHelper.getString(mActivity.getString(R.string.userName),""));
        // Taken from the confirmation field, which the check in onClick required to equal the
        // second field.
        updatePassWorldBean.setNewPassword(pwdChange2Et3.getText().toString());
        updatePassWorldBean.setShortMessageCaptcha(code);
        Log.d("PwdChange2Fragment","captcha attached");
        Call<UpdatePassWorldBean> call = updatePasswordInf.getCall(updatePassWorldBean);
        call.enqueue(new Callback<UpdatePassWorldBean>() {
            @Override
            public void onResponse(Call<UpdatePassWorldBean> call, Response<UpdatePassWorldBean> response) {
                // The body is read only for HTTP 200. A 200 response with a null body shows
                // nothing.
                if(response.code()==200){
                    UpdatePassWorldBean bean=response.body();
                    if(bean!=null){
                        // Any result other than the string "true", including null, shows the
                        // failure toast.
                        if("true".equals(bean.getResult())){
                            Toaster.show(getActivity(),"修改密码成功");
                            // Keeps the stored password in step with the server, so the next
                            // change checks the old password against this new value.
                            SPHelper.putString(PwdChange2Fragment.this.mActivity.getString(R.string.userPwd),pwdChange2Et3.getText().toString());
                            Intent intent=  new Intent();
                            if(getActivity()!=null) getActivity().finish();
                        }else{
                            Toaster.show(getActivity(),"修改密码失败");
                        }

                    }
                }else{
                    // For a non-200 status, the error body is parsed as JSON and its "message" is
                    // shown. Read or parse exceptions are only printed.
                    ResponseBody responseBody=  response.errorBody();
                    try {
                        JSONObject jsonObject=new JSONObject(responseBody.string());
                        if(jsonObject!=null){
                            Toaster.show(getActivity(),jsonObject.getString("message"));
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
