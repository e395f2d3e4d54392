/*
 * Shows one prescription's details, fetched with the orderHeaderId extra from the launching
 * intent. Setup builds the loading dialog and requests the order. On success the parsed details
 * are stored in a field, and initView fills the header, decodes and scales the doctor's and
 * pharmacist's signature images, picks a status badge and lists the drug items through
 * DrugsAdapter. The adapter reads the same stored details, so it is created only after that field
 * is set.
 */
package com.lorvetro.doctor.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.YsChuFangDetails;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

import org.json.JSONException;
import org.json.JSONObject;

public class YsNoPassActivity extends BaseActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_cf)
  TextView tvCf;
  @BindView(R.id.iv_label)
  ImageView ivLabel;
  @BindView(R.id.tv_order)
  TextView tvOrder;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_sex)
  TextView tvSex;
  @BindView(R.id.tv_age)
  TextView tvAge;
  @BindView(R.id.tv_department)
  TextView tvDepartment;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.lfsv)
  ListviewForScrollView lfsv;
  @BindView(R.id.tv_tips)
  TextView tvTips;
  @BindView(R.id.iv_doctor)
  ImageView ivDoctor;
  @BindView(R.id.iv_pharmacist)
  ImageView ivPharmacist;
  @BindView(R.id.tv_diagnosis)
  TextView tvDiagnosis;
  @BindView(R.id.tv_remarks)
  TextView tvRemarks;

  private String orderHeaderId;
  private Dialog logDialog;
  /**
   * Set before initView runs; DrugsAdapter reads its items list on every call.
   */
  private YsChuFangDetails ysChuFangDetails;

  @Override
  public int getLayoutId() {
    return R.layout.activity_ys_no_pass;
  }

  @Override
  public void initWeight() {

    // The key matches the one YsMannerActivity puts in the bundle.
    orderHeaderId = getIntent().getStringExtra("orderHeaderId");
    // Must come before getData, which shows this dialog.
    initProgressDialog();
    getData();
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    finish();
  }

  private void getData() {
    logDialog.show();
    // The order id is appended as the last path segment of the prescriptions endpoint.
    String url = "http://gateway.example/internethospital/api/orders/prescriptions/" + orderHeaderId;
    VolleyUtil.get5(url, false, new VolleyUtil.HttpCallback() {
      @Override
      public void onResponse(String url, String response) {
        if (logDialog != null) {
          logDialog.dismiss();
        }
        // A literal null body, or a null response, skips parsing and leaves the views unfilled.
        if (!"null".equals(response) && response != null) {
          ysChuFangDetails = DoctorApplication.getInstance().getGson().fromJson(response, YsChuFangDetails.class);
          initView(ysChuFangDetails);
        }
      }

      @Override
      public void onErrorResponse(String url, VolleyError error) {
        if (logDialog != null) {
          logDialog.dismiss();
        }
        String body = null;
        // no network response when the request failed before reaching the server
        if (error.networkResponse != null) {
          try {
            // Takes the server's message field from the error body to show to the user.
            body = new JSONObject(new String(error.networkResponse.data)).getString("message");
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        showToast(body);
      }
    });
  }

  private void initView(YsChuFangDetails ysChuFangDetails) {
    tvCf.setText(ysChuFangDetails.getOrganizationText() + "处方笺");
    tvOrder.setText("NO. " + ysChuFangDetails.getOrderHeaderNumber());
    tvName.setText(ysChuFangDetails.getPatientName());
    // Only the exact value MAN gets the first label; anything else, including null, gets the
    // second.
    if ("MAN".equals(ysChuFangDetails.getPatientGender())) {
      tvSex.setText("男");
    }else {
      tvSex.setText("女");
    }
    tvAge.setText(ysChuFangDetails.getPatientAge());
    tvDepartment.setText(ysChuFangDetails.getDepartmentText());
    // Keeps the first ten characters, which is the date part of a value laid out as yyyy-MM-dd
    // followed by a time.
    tvTime.setText(ysChuFangDetails.getCreatedDate().substring(0,10));
    tvDiagnosis.setText(ysChuFangDetails.getDiagnosis());
    tvRemarks.setText(ysChuFangDetails.getComment());
    String time = ysChuFangDetails.getExpireDate();
    if(time!=null){
      // Characters 0 to 10 give the date and characters 11 to 16 give the hours and minutes,
      // skipping the one separator at index 10.
      tvTips.setText("本处方2日内效，有效截止日期"+time.substring(0,10)+" " + time.substring(11,16));
    }
    if(ysChuFangDetails.getYwqDoctorSignPicture()!=null){
      // The signature arrives as Base64 text; decodeByteArray returns null for bytes that are not
      // an image, and the check below skips that case.
      byte[] imageByteArr = Base64.decode(ysChuFangDetails.getYwqDoctorSignPicture(), Base64.DEFAULT);
      Bitmap bit = BitmapFactory.decodeByteArray(imageByteArr, 0, imageByteArr.length);

      if (bit != null) {

      Activity ac = AppManager.getAppManager().currentActivity();
      float density = ac.getResources().getDisplayMetrics().density;
      // This scale factor makes the image 50dp wide while keeping its aspect ratio; for example,
      // at density 2 an image 400px wide gets 100/400 = 0.25.
      float W = 50* density / bit.getWidth();

      Matrix matrix = new Matrix();
      matrix.postScale(W, W);
      Bitmap loadedImage = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
      ivDoctor.setImageBitmap(loadedImage);
      }
    }
    // Uses the same decoding and 50dp scaling as the doctor's signature.
    if(ysChuFangDetails.getYwqPharmacistSignPicture()!=null){
      byte[] imageByteArr = Base64.decode(ysChuFangDetails.getYwqPharmacistSignPicture(), Base64.DEFAULT);
      Bitmap bit = BitmapFactory.decodeByteArray(imageByteArr, 0, imageByteArr.length);

      if (bit != null) {

      Activity ac = AppManager.getAppManager().currentActivity();
      float density = ac.getResources().getDisplayMetrics().density;
      float W = 50 * density / bit.getWidth();

      Matrix matrix = new Matrix();
      matrix.postScale(W, W);
      Bitmap loadedImage = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
      ivPharmacist.setImageBitmap(loadedImage);
      }
    }
    // Picks the badge from the server's status text; a status that matches no case leaves the
    // badge as the layout set it.
    switch (ysChuFangDetails.getStatusText()){
      case "已拒绝":
        ivLabel.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.mipmap.ys_no_pass).into(ivLabel);
        break;
      case "已过期":
        ivLabel.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.mipmap.ys_overdue).into(ivLabel);
        break;
      case "已审方":
        ivLabel.setVisibility(View.GONE);
        break;
    }
    lfsv.setAdapter(new DrugsAdapter());
    Utils.setListViewHeightBasedOnChildren(lfsv);
  }
  private void initProgressDialog() {
    logDialog = new Dialog(this, R.style.dialog);
    logDialog.setContentView(R.layout.dialog_loading_layout);
    logDialog.setCancelable(true);
    logDialog.setCanceledOnTouchOutside(false);
  }

  /**
   * Serves the drug rows of ysChuFangDetails, and the row count is the size of its items list.
   */
  private class DrugsAdapter extends BaseAdapter{

    @Override
    public int getCount() {
      return ysChuFangDetails.getItems().size();
    }

    @Override
    public Object getItem(int position) {
      return ysChuFangDetails.getItems();
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Reuses a recycled row's holder from its tag, so findViewById runs only when a row is first
      // inflated.
      ViewHodel hodel;
      if (convertView == null){
        hodel = new ViewHodel();
        convertView = LayoutInflater.from(YsNoPassActivity.this).inflate(R.layout.item_ys_cf_layout,null);
        hodel.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        hodel.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
        hodel.tv_usage = (TextView) convertView.findViewById(R.id.tv_usage);
        hodel.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        convertView.setTag(hodel);
      }else {
        hodel = (ViewHodel) convertView.getTag();
      }
      hodel.tv_name.setText(ysChuFangDetails.getItems().get(position).getMedicineName());
      hodel.tv_spec.setText("("+ ysChuFangDetails.getItems().get(position).getStandard() + ")");
      // The int cast drops any fractional part of the quantity.
      hodel.tv_num.setText("x " + (int) ysChuFangDetails.getItems().get(position).getShippingQuantity());
      // The item's comment is appended only when it is not null, not the text null and not empty.
      if (ysChuFangDetails.getItems().get(position).getComment()== null || "null".equals(ysChuFangDetails.getItems().get(position).getComment()) || TextUtils.isEmpty(ysChuFangDetails.getItems().get(position).getComment())){
        hodel.tv_usage.setText(ysChuFangDetails.getItems().get(position).getUsageText() + "、一次" + ysChuFangDetails.getItems().get(position).getTakeQuantity() + ysChuFangDetails.getItems().get(position).getDosageUnitText() + "、" + ysChuFangDetails.getItems().get(position).getFrequencyText());
      }else {
        hodel.tv_usage.setText(ysChuFangDetails.getItems().get(position).getUsageText() + "、一次" + ysChuFangDetails.getItems().get(position).getTakeQuantity() + ysChuFangDetails.getItems().get(position).getDosageUnitText() + "、" + ysChuFangDetails.getItems().get(position).getFrequencyText() + "、" + ysChuFangDetails.getItems().get(position).getComment());
      }
      return convertView;
    }
  }

  /**
   * Caches one row's text views and is stored as that row's tag.
   */
  private class ViewHodel{
    TextView tv_name;
    TextView tv_spec;
    TextView tv_usage;
    TextView tv_num;
  }
}
