/*
 * Loads prescription, appointment and check-list data over HTTP through VolleyUtil, and hands the
 * raw response string to a ModelCallBack tagged 1, 2 or 3. Each request carries the current token
 * as a token parameter and has its id appended to the URL. Separately, it turns Base64 image data
 * into a bitmap scaled to 50 dp wide, using the current activity's display density. Only the
 * prescription request forwards failures to onErroCallBack; the other two requests only log or
 * drop them.
 */
package com.lorvetro.doctor.mvpmodel.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.mvpmodel.contract.ChuFangJianContract;
import com.lorvetro.doctor.patientcircle.CommonUtil;

public class ChuFangJianModel implements ChuFangJianContract.Model {
    /**
     * Log tag built from the runtime class's full name.
     */
    String TAG = getClass().getName();

    @Override
    public void getPrescriptionDetails(String orderId, final ModelCallBack callBack) {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());//accessToken
        VolleyUtil.getForParams(UrlConfig.URL_GET_PRESCRIPTION_BY_YUYUEID + orderId, params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.e(getClass().getName(), "onResponse: response==" + response);
                callBack.onResultCallBack(response,1 );
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Error text is the URL, a newline, then the Volley message; tag 1 matches the
                // success path so the caller can pair the two.
                callBack.onErroCallBack(url+"\n"+error.getMessage(),1 );
            }
        });
    }

    @Override
    public void getYuYueDetails(String id, final ModelCallBack callBack) {
        ApiParams apiparams = new ApiParams();
        apiparams.with("token", CommonUtil.getToken());//accessToken

        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_DIAGNOYYUE_ID + id, apiparams), true,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        Log.d(TAG, "onResponse: "+response);
                        // A null or empty body fires no callback at all.
                        if (!TextUtils.isEmpty(response)) {
                            callBack.onResultCallBack(response,2);
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        Log.d("chen", "onResponse: " + error.getMessage());


                    }
                });
    }

    @Override
    public void getBitMap(BitMapCallBack callBack, String url, int tag) {
        try {
            // url carries encoded image bytes, not an address; malformed Base64 makes decode throw
            // IllegalArgumentException, which is caught below with no callback.
            byte[] bytes = Base64.decode(url, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // decodeByteArray returns null for bytes that are not an image, in which case nothing
            // is returned to the caller.
            if (bitmap != null) {
                Activity activity = AppManager.getAppManager().currentActivity();
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                float density = dm.density;
                // One factor for both axes keeps the aspect ratio: at density 2.0 a 200 px wide
                // image gets 100 / 200 = 0.5, giving 100 px, which is 50 dp.
                float scaleWidth = 50 * density / bitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleWidth);
                Bitmap loadedImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                callBack.onResultCallBack(loadedImage, tag);
            }
        }catch (IllegalArgumentException e) {
        }


    }

    @Override
    public void getJianYanJianChaDetails(final ModelCallBack callback,String yyid) {
        ApiParams apiparams = new ApiParams();
        apiparams.with("token", CommonUtil.getToken());//accessToken
        String url =UrlConfig.URL_GET_YYUE_CHECK_LIST+yyid;
        VolleyUtil.get1ForParams(url, apiparams, false,    new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
             // No empty check here, unlike the appointment request.
             callback.onResultCallBack(response,3 );
          }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

          }
        });

    }
}
