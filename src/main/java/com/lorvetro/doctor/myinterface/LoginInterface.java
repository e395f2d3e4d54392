/*
 * Retrofit GET whose full address comes from the url argument, sending version and device headers
 * and parsing a LoginResultInfo.
 */
package com.lorvetro.doctor.myinterface;

import com.lorvetro.doctor.bean.LoginResultInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface LoginInterface {
    @GET
    @Headers({"Accept:*/*","Content-Type: */*"})//需要添加头
    public Call<LoginResultInfo> getCall(@Header("version") String version, @Header("device") String device,@Url String url);
}
