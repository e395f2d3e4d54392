/*
 * Loads one prescription order by the id passed in the intent and fills the prescription form:
 * hospital title, patient, department, date, diagnosis, medicine list and the doctor's and
 * pharmacist's signature images. initWeight reads the extras, decides whether the QR code and
 * confirm bar are shown, builds the loading dialog and then calls getData. The response is parsed
 * into details, and initView and DrugsAdapter both read from it. The loading dialog is shown
 * before the request and dismissed in both callbacks and in onDestroy.
 */
package com.lorvetro.doctor.activitys;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.zxing.WriterException;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.YsChuFangDetails;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;
import com.lorvetro.doctor.widget.zxing.encode.CodeCreator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小程序处方详情: shows the prescription order (extra "orderHeaderId") with the patient, the
 * diagnosis, the medicines and the signatures. Opened right after the doctor issued a prescription
 * for an e-patient (extra "mark" = "e-patient"), it also shows the prescription's QR code for the
 * patient to scan and a confirm button that returns to the main screen.
 */
public class XcxChuFangDetailsActivity extends BaseActivity {

    @BindView(R.id.baseLeftImage)
    ImageView baseLeftImage;
    @BindView(R.id.iv_ewm)
    ImageView ivEwm;
    @BindView(R.id.hospital_name_tv)
    TextView hospitalNameTv;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.service)
    TextView service;
    @BindView(R.id.ll_keshi)
    LinearLayout llKeshi;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.ll_riqi)
    LinearLayout llRiqi;
    @BindView(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    @BindView(R.id.diagnose_type_tv)
    TextView diagnoseTypeTv;
    @BindView(R.id.diagnose_chuli_tv)
    TextView diagnoseChuliTv;
    @BindView(R.id.ll_part2)
    LinearLayout llPart2;
    @BindView(R.id.child_listView)
    ListviewForScrollView childListView;
    @BindView(R.id.ll_part3)
    LinearLayout llPart3;
    @BindView(R.id.doctor_name_tv)
    TextView doctorNameTv;
    @BindView(R.id.doctor_name_iv)
    ImageView doctorNameIv;
    @BindView(R.id.pharmacist_name_tv)
    TextView pharmacistNameTv;
    @BindView(R.id.pharmacist_name_iv)
    ImageView pharmacistNameIv;
    @BindView(R.id.ll_part4)
    LinearLayout llPart4;
    @BindView(R.id.chufang_part)
    LinearLayout chufangPart;
    @BindView(R.id.Ll_layout)
    LinearLayout LlLayout;

    /**
     * Created by initProgressDialog, shown by getData, dismissed by both request callbacks and by
     * onDestroy.
     */
    private Dialog logDialog;
    private String orderHeaderId;
    private String mark;
    /**
     * Set only from a successful response; DrugsAdapter reads its item list, so the adapter is
     * attached only after this is set.
     */
    private YsChuFangDetails details;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xcx_chu_fang_details;
    }

    @Override
    public void initWeight() {
        baseLeftImage.setVisibility(View.VISIBLE);
        baseLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same id is used as the request path segment and as the QR code text.
        orderHeaderId = getIntent().getStringExtra("orderHeaderId");
        mark = getIntent().getStringExtra("mark");
        // The QR code and the confirm button belong to the flow that has just issued the
        // prescription for an e-patient; opened from an order list the screen only shows it.
        if ("e-patient".equals(mark)) {
            ivEwm.setVisibility(View.VISIBLE);
            LlLayout.setVisibility(View.VISIBLE);
            // The QR code needs only the id, so it is drawn before the order data arrives.
            showQrCode(orderHeaderId);
        } else {
            ivEwm.setVisibility(View.GONE);
            LlLayout.setVisibility(View.GONE);
        }
        // Must run before getData, which calls show on the dialog built here.
        initProgressDialog();
        getData();
    }

    /**
     * Fetches the prescription order; both callbacks dismiss the loading dialog first.
     */
    private void getData() {
        // Without an id no request is made and the dialog is never shown, so the screen stays
        // empty apart from the toast.
        if (TextUtils.isEmpty(orderHeaderId)) {
            showToastSHORT("处方信息有误");
            return;
        }
        logDialog.show();
        VolleyUtil.get3("http://api.hospital.example/internethospital/api/orders/prescriptions/" + orderHeaderId, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (logDialog != null) {
                    logDialog.dismiss();
                }
                // A body that is empty or the literal text "null" is treated as a failure; any
                // other body goes to Gson.
                if (TextUtils.isEmpty(response) || "null".equals(response)) {
                    showToastSHORT("服务器异常");
                    return;
                }
                // Stored in the field rather than only passed on, because the adapter reads the
                // items from details.
                details = DoctorApplication.getInstance().getGson().fromJson(response, YsChuFangDetails.class);
                if (details != null) {
                    initView(details);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (logDialog != null) {
                    logDialog.dismiss();
                }
                String message = null;
                try {
                    // The error body is read as JSON and its "message" shown; a body that is not
                    // JSON or lacks "message" throws JSONException, message stays null and the
                    // generic text is shown.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToastSHORT(message != null ? message : "服务器异常");
            }
        });
    }

    private void initView(YsChuFangDetails data) {
        hospitalNameTv.setText(data.getOrganizationText() + "处方笺");
        name.setText(data.getPatientName());
        // Any gender value other than "MAN", including null, is shown as female.
        if ("MAN".equals(data.getPatientGender())) {
            sex.setText("男");
        } else {
            sex.setText("女");
        }
        age.setText(data.getPatientAge());
        service.setText(data.getDepartmentText());
        // Only the first ten characters are kept, so a value shaped like "YYYY-MM-DDThh:mm:ss"
        // shows as "YYYY-MM-DD"; shorter or null values are shown as they are.
        if (data.getCreatedDate() != null && data.getCreatedDate().length() >= 10) {
            time.setText(data.getCreatedDate().substring(0, 10));
        } else {
            time.setText(data.getCreatedDate());
        }
        diagnoseTypeTv.setText(data.getDiagnosis());
        diagnoseChuliTv.setText(data.getComment());

        // A null bitmap from decodeSign clears the signature image.
        doctorNameIv.setImageBitmap(decodeSign(data.getYwqDoctorSignPicture()));
        pharmacistNameIv.setImageBitmap(decodeSign(data.getYwqPharmacistSignPicture()));

        // Without items the whole medicine section is hidden and no adapter is set.
        if (data.getItems() != null && data.getItems().size() > 0) {
            llPart3.setVisibility(View.VISIBLE);
            childListView.setAdapter(new DrugsAdapter());
            // The height is computed from the rows the adapter supplies, so this has to follow
            // setAdapter.
            Utils.setListViewHeightBasedOnChildren(childListView);
        } else {
            llPart3.setVisibility(View.GONE);
        }
    }

    /**
     * A signature comes as a Base64 picture; null when there is none or it cannot be decoded.
     */
    private Bitmap decodeSign(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, caught below; bytes that are not
            // an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showQrCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // On an encoding failure the QR image is left empty and the rest of the screen still
            // loads.
            Bitmap bitmap = CodeCreator.createQRCode(content);
            ivEwm.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm bar is shown only in the e-patient flow; it opens the main screen and closes
     * this one.
     */
    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        launchActivity(MainActivity.class);
        finish();
    }

    private void initProgressDialog() {
        // Back can cancel the dialog, but a touch outside it cannot.
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        // A request still pending when the activity is destroyed would leave the dialog showing on
        // a dead window.
        if (logDialog != null) {
            logDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Medicines of the prescription: name, standard, usage line and quantity.
     */
    private class DrugsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Safe to read without a null check only because the adapter is created after details
            // and a non-empty item list exist.
            return details.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            return details.getItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, and the holder is stored in the tag so recycled rows
                // skip the lookups.
                convertView = LayoutInflater.from(XcxChuFangDetailsActivity.this).inflate(R.layout.item_ys_cf_layout, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
                holder.tv_usage = (TextView) convertView.findViewById(R.id.tv_usage);
                holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            YsChuFangDetails.ItemsBean item = details.getItems().get(position);
            holder.tv_name.setText(item.getMedicineName());
            holder.tv_spec.setText("(" + item.getStandard() + ")");
            // The quantity is cast to int, so 2.0 shows as "x 2" and a fractional part is dropped.
            holder.tv_num.setText("x " + (int) item.getShippingQuantity());
            // Joined with "、" as usage, "一次" + amount + unit, then frequency; a comment is
            // appended only when it is non-empty and not the text "null".
            String usage = item.getUsageText() + "、一次" + item.getTakeQuantity() + item.getDosageUnitText() + "、" + item.getFrequencyText();
            if (!TextUtils.isEmpty(item.getComment()) && !"null".equals(item.getComment())) {
                usage += "、" + item.getComment();
            }
            holder.tv_usage.setText(usage);
            return convertView;
        }
    }

    /**
     * Caches the four row text views found when a row is first inflated.
     */
    private class ViewHolder {
        TextView tv_name, tv_spec, tv_usage, tv_num;
    }
}
