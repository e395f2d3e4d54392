/*
 * Retrofit POST of an UpdatePassWorldBean as JSON to short_message_captcha_reset_password; the
 * reply is parsed into the same bean type.
 */
package com.lorvetro.doctor.myinterface;

import com.lorvetro.doctor.bean.UpdatePassWorldBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UpdatePasswordInf {
    @Headers({"Accept: application/json","Content-Type: application/json"})//需要添加头--用于标识返回的数据
    @POST("short_message_captcha_reset_password")

    public Call<UpdatePassWorldBean> getCall(@Body UpdatePassWorldBean bean);

}
