/*
 * Shows one uploaded check report. initData fetches it using the reportId intent extra and the
 * user token. setFillData writes the subject and the date part of checkDate, then appends one
 * padded ImageView per image path to container_ll. Each image loads asynchronously and is scaled
 * to the screen width when it arrives. Tapping an image opens a browser over the collected URL
 * list at that image's index.
 */
package com.lorvetro.doctor.activitys;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.HandlerCheckReportDetailResult;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class HandlerUploadCheckReportDetailsActivity extends BaseActivity {
    @BindView(R.id.container_ll)
    LinearLayout container_ll;
    @BindView(R.id.leftImage)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.subject)
    TextView subject;
    @BindView(R.id.create_time)
    TextView create_time;

    private String reportId;
    /**
     * Screen width in pixels, read once in initWeight and used as the target width for every
     * loaded image.
     */
    private int width;
    @Override
    public int getLayoutId() {
        return R.layout.activity_handler_upload_check_report_detail;
    }

    @Override
    public void initWeight() {
        setBackLinstener(back);
        width = getResources().getDisplayMetrics().widthPixels;
        reportId = getIntent().getStringExtra("reportId");
        title.setText("检查报告详情");
        initData();
    }

    private void initData() {
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        params.with("reportId", reportId);
        VolleyUtil.getForParams(UrlConfig.HandlerUploadCheckReportDetails, params, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link",url+response);
                HandlerCheckReportDetailResult result = DoctorApplication.getInstance().getGson().fromJson(response, HandlerCheckReportDetailResult.class);
                // A null parse or a not-OK result does nothing, and the error callback is empty,
                // so failures leave the subject, date and images unfilled.
                if (result != null && result.isResponseOk()) {
                    setFillData(result.data);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Full image URLs in display order, shared with the click handlers so that each index maps
     * back to its ImageView.
     */
    final ArrayList<String> imageList = new ArrayList<>();
    private void setFillData(HandlerCheckReportDetailResult.CheckReportDetailData data) {
        if(data!=null){
            subject.setText(data.subject);
            // Reparses checkDate from the first pattern into year-month-day, dropping the time
            // part.
            create_time.setText(TimeFormatUtil.ExchangeTimeformat(data.checkDate,"yyyy-MM-dd hh:mm:ss","yyyy-MM-dd"));
            if(data.imageList!=null){
                for (int i = 0; i < data.imageList.size(); i++) {
                    // Each server path gets the same base prefix, both when stored for browsing
                    // and when loaded.
                    imageList.add("http://www.hospital.example:8686/mom"+data.imageList.get(i));
                    final ImageView iv = new ImageView(HandlerUploadCheckReportDetailsActivity.this);
                    // The same value of 40 goes through px2dip for all four sides of the padding.
                    iv.setPadding(Utils.px2dip(40.0f, HandlerUploadCheckReportDetailsActivity.this), Utils.px2dip(40.0f, HandlerUploadCheckReportDetailsActivity.this),
                            Utils.px2dip(40.0f, HandlerUploadCheckReportDetailsActivity.this), Utils.px2dip(40.0f, HandlerUploadCheckReportDetailsActivity.this));
                    ImageLoader.getInstance().loadImage("http://www.hospital.example:8686/mom"+data.imageList.get(i), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // scale the image to the screen width
                            float scaleWidth = ((float) width) / loadedImage.getWidth();
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleWidth);
                            Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, 0,
                                    loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                            iv.setImageBitmap(bitmap);
                        }
                    });
                    // The anonymous listener needs a final copy of the loop index, so that each
                    // view opens the browser at its own position.
                    final int finalI = i;
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.imageBrower(HandlerUploadCheckReportDetailsActivity.this, finalI, imageList);
                        }
                    });
                    // Views are added in loop order, so their on-screen order matches imageList
                    // even though the bitmaps may arrive in any order.
                    container_ll.addView(iv);
                }
            }
        }
    }
}
