/*
 * Declares a Retrofit call that POSTs a CheckPicCodeBean as a JSON body to check_captcha and
 * parses the reply into CheckCodeBean.
 */
package com.lorvetro.doctor.myinterface;

import com.lorvetro.doctor.bean.CheckCodeBean;
import com.lorvetro.doctor.bean.CheckPicCodeBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CheckCodeInterface {

    @Headers({"Accept: application/json","Content-Type: application/json"})//需要添加头--用于标识返回的数据
    @POST("check_captcha")

    public Call<CheckCodeBean> getCall(@Body CheckPicCodeBean bean);

}
