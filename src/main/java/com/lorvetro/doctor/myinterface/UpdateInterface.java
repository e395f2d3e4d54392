/*
 * Form-encoded Retrofit POST to interHis that sends each map entry as a field, parsed as
 * UpdateBean.
 */
package com.lorvetro.doctor.myinterface;

import com.lorvetro.doctor.bean.UpdateBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateInterface {

    @FormUrlEncoded
    @POST("interHis")
    public Call<UpdateBean> getCall(@FieldMap Map<String, String> params);

}
