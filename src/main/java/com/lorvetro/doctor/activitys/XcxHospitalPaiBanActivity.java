/*
 * Shows the details of one schedule entry, read only. initWeight reads the "id" and "cycle"
 * extras, builds the loading dialog and then calls getData. The cycle flag picks the cycle or the
 * temporary endpoint, and either response fills the date, the time range and an on/off label. On a
 * request error a toast shows the "message" field from the error body. XcxPaiBanActivity opens
 * this screen for entries whose source is not "DOCTOR".
 */
package com.lorvetro.doctor.activitys;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DateFormatUtil;
import com.lorvetro.doctor.widget.view.BaseTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class XcxHospitalPaiBanActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    /**
     * The entry id from the "id" extra is appended to the endpoint URL as it is, with no encoding.
     */
    private String mId;
    /**
     * When the "cycle" extra is missing this is false, which selects the temporary endpoint.
     */
    private boolean mCycle;
    private Dialog logDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xcx_hospital_paiban;
    }

    @Override
    public void initWeight() {
        // The dialog must exist first, because getData calls logDialog.show() with no null check.
        initProgressDialog();
        mId = getIntent().getStringExtra("id");
        mCycle = getIntent().getBooleanExtra("cycle", false);
        getData();
    }

    private void getData() {
        // The dialog opens before the request, and each callback closes it on both success and
        // error.
        logDialog.show();
        if (mCycle) {
            VolleyUtil.get3("http://gateway.example/internethospital/api/scheduling/cycle/" + mId, false, new VolleyUtil.HttpCallback() {


                @Override
                public void onResponse(String url, String result) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }

                    // An empty body leaves the three text views with the text the layout gave
                    // them.
                    if (result != null && !TextUtils.isEmpty(result)) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            // The formatted start date is followed directly by the week text, with
                            // no separator between them.
                            tvDate.setText(DateFormatUtil.getTime(jsonObject.getString("startDate")) + jsonObject.getString("week"));
                            // Only the first five characters of each time are kept, so "08:30:00"
                            // and "12:00:00" become "08:30-12:00". Each time string must therefore
                            // have at least five characters.
                            tvTime.setText(jsonObject.getString("startTime").substring(0, 5) + "-" + jsonObject.getString("endTime").substring(0, 5));
                            // The label comes from the response's own cycle field, not from
                            // mCycle.
                            if (jsonObject.getBoolean("cycle")) {
                                tvOpen.setText("开启");
                            } else {
                                tvOpen.setText("未开启");
                            }
                        } catch (JSONException e) {
                            // If a key is missing the rest of the parsing stops here. Views
                            // already set keep their new text and the others keep their old text.
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    // message stays null when there is no network response, for example on a
                    // timeout, or when the body has no "message" key.
                    String message = null;
                    if (error.networkResponse != null) {
                        try {
                            message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                    showToast(message);
                }
            });
        } else {
            // The temporary endpoint, handled the same way as the cycle branch.
            VolleyUtil.get3("http://gateway.example/internethospital/api/scheduling/temporary/" + mId, false, new VolleyUtil.HttpCallback() {


                @Override
                public void onResponse(String url, String result) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }

                    if (result != null && !TextUtils.isEmpty(result)) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            tvDate.setText(DateFormatUtil.getTime(jsonObject.getString("startDate")) + jsonObject.getString("week"));
                            tvTime.setText(jsonObject.getString("startTime").substring(0, 5) + "-" + jsonObject.getString("endTime").substring(0, 5));
                            if (jsonObject.getBoolean("cycle")) {
                                tvOpen.setText("开启");
                            } else {
                                tvOpen.setText("未开启");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    String message = null;
                    if (error.networkResponse != null) {
                        try {
                            message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                    showToast(message);
                }
            });
        }
    }


    /**
     * The dialog is built once and reused for each request. The back key can close it, but a touch
     * outside cannot.
     */
    private void initProgressDialog() {
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }

}
