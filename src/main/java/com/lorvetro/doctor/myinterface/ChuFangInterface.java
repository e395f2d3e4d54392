/*
 * Declares two Retrofit GET calls to recipe that page through results parsed as a ChuFangListBean
 * array; they differ only in whether a type query is sent.
 */
package com.lorvetro.doctor.myinterface;

import com.lorvetro.doctor.bean.ChuFangListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ChuFangInterface {

    @GET("recipe")
    @Headers({"Accept: application/json","Content-Type: application/json"})
    public Call<ChuFangListBean[]> getCall(@Query("token") String token,@Query("type") String type,
                                            @Query("flag") boolean flag, @Query("page_index") int index, @Query("page_size") int size);

    /**
     * Same request without type; the boolean flag goes out as the text true or false.
     */
    @GET("recipe")
    @Headers({"Accept: application/json","Content-Type: application/json"})
    public Call<ChuFangListBean[]> getCall(@Query("token") String token,
                                           @Query("flag") boolean flag, @Query("page_index") int index, @Query("page_size") int size);
}
