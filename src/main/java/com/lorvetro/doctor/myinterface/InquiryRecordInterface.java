/*
 * Retrofit GET to consultations with an Authorization header and doctor, completion, paging and
 * patient queries, parsed into InquiryRecoderTen.
 */
package com.lorvetro.doctor.myinterface;

import com.lorvetro.doctor.bean.InquiryRecoderTen;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface InquiryRecordInterface {

    /**
     * Retrofit leaves a null patientId out of the query.
     */
    @GET("consultations")
    public Call<InquiryRecoderTen> getCall(@Header("Authorization") String Authorization,
                                           @Query("doctor-id") String doctorId, @Query("completed") boolean completed,
                                           @Query("page-index") int pageIndex, @Query("page-size") int pageSize,
                                           @Query("patient-id") String patientId);

}
