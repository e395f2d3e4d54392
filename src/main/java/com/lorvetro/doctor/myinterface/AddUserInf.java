/*
 * Declares a Retrofit call that POSTs an AddUserBean as a JSON body to hospital_user and parses
 * the reply as AddUserCodeBean.
 */
package com.lorvetro.doctor.myinterface;

import com.lorvetro.doctor.bean.AddUserBean;
import com.lorvetro.doctor.bean.AddUserCodeBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AddUserInf {

    @Headers({"Accept: application/json","Content-Type: application/json"})//需要添加头--用于标识返回的数据
    @POST("hospital_user")

    public Call<AddUserCodeBean> getCall(@Body AddUserBean bean);

}
