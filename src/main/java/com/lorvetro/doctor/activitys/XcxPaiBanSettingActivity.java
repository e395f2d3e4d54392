/*
 * Lets the doctor create, view, edit or delete one time slot of the schedule, either a recurring
 * (cycle) slot or a one-off (temporary) slot. initWeight reads the intent extras: page "add" shows
 * the recurrence checkbox, and any other page shows a delete action and loads the slot by id
 * through getData. The date and time dialogs fill both the visible text and the fields that
 * saveData sends, and saveData then posts a new slot or puts changes to an existing one. Every
 * request shows logDialog first and dismisses it in its callback, and each successful save or
 * delete returns to XcxPaiBanActivity and finishes this screen.
 */
package com.lorvetro.doctor.activitys;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DateFormatUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.widget.dialog.DatePickDialog;
import com.lorvetro.doctor.widget.dialog.OneDayTimeDialog;
import com.lorvetro.doctor.widget.view.BaseTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class XcxPaiBanSettingActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.cb_close)
    CheckBox cbClose;
    @BindView(R.id.rl_for)
    RelativeLayout rlFor;

    /**
     * Screen mode from the "page" extra; only the exact value "add" selects creation, and anything
     * else, including null, selects edit.
     */
    private String mPage;
    /**
     * Id of the slot to load, edit or delete; saveData creates a new slot whenever this is empty
     * or null, whatever mPage says.
     */
    private String mId;
    /**
     * From the "cycle" extra, default false; it picks the cycle or temporary path for loading,
     * editing and deleting an existing slot.
     */
    private boolean mCycle;
    /**
     * Start and end clock times as HH:mm:00, set only by the time dialog and read only when
     * creating a slot.
     */
    private String startTime;
    private String endTime;
    /**
     * Loading dialog built in initProgressDialog; it must exist before any request method runs,
     * because each of them calls show on it first.
     */
    private Dialog logDialog;
    /**
     * Second value from the date dialog, joined with startTime and endTime in the create payload;
     * tvDate shows the first value instead.
     */
    private String mDate;
    /**
     * Mirrors the checkbox in add mode and decides both the cycle flag that is sent and which
     * create path is used; mCycle plays that role for existing slots.
     */
    private boolean isCycle = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xcx_paiban_setting;
    }

    @Override
    public void initWeight() {
        // Must run before getData below, since getData shows logDialog straight away.
        initProgressDialog();
        mPage = getIntent().getStringExtra("page");
        mId = getIntent().getStringExtra("id");
        mCycle = getIntent().getBooleanExtra("cycle", false);
        // Add mode hides the title's right action and the read-only recurrence text, and shows the
        // editable checkbox instead.
        if ("add".equals(mPage)) {
            baseTitle.getRightTv().setVisibility(View.GONE);
            cbClose.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.GONE);
            cbClose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isCycle = isChecked;
                }
            });
        } else {
            // Edit mode turns the title's right text into a delete action, shows the recurrence
            // status as text and loads the current values.
            baseTitle.getRightTv().setText("删除");
            baseTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteData();
                }
            });
            cbClose.setVisibility(View.GONE);
            tvOpen.setVisibility(View.VISIBLE);
            getData();
        }
    }

    /**
     * Deletes slot mId on the cycle or temporary path chosen by mCycle. A non-null response counts
     * as success: it toasts, opens the list screen and finishes this one. A null response only
     * toasts the failure text.
     */
    private void deleteData() {
        logDialog.show();
        if (mCycle) {
            // The id is appended to the path, so the two endpoints differ only in their cycle or
            // temporary segment.
            VolleyUtil.delete("https://hospital-api.example/internethospital/api/scheduling/cycle/" + mId, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    if (response != null) {
                        showToast("删除成功");
                        launchActivity(XcxPaiBanActivity.class);
                        finish();
                    } else {
                        showToast("删除失败");
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    // Error handling shared by every request here: it reads the "message" field
                    // from the JSON error body when the server sent one. Without a body, or when
                    // parsing fails, msg stays null and is toasted as it is.
                    String msg = null;
                    try {
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            msg = new JSONObject(new String(error.networkResponse.data)).getString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showToast(msg);
                }
            });
        } else {
            VolleyUtil.delete("https://hospital-api.example/internethospital/api/scheduling/temporary/" + mId, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    if (response != null) {
                        showToast("删除成功");
                        launchActivity(XcxPaiBanActivity.class);
                        finish();
                    } else {
                        showToast("删除失败");
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    String msg = null;
                    try {
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            msg = new JSONObject(new String(error.networkResponse.data)).getString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Loads slot mId from the path chosen by mCycle and fills the three display fields. It never
     * sets mDate, startTime or endTime, so a later edit works only from the text now in tvDate and
     * tvTime.
     */
    private void getData() {
        logDialog.show();
        if (mCycle) {
            VolleyUtil.get3("https://hospital-api.example/internethospital/api/scheduling/cycle/" + mId, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    // An empty or null body leaves the fields as they are; only the dialog is
                    // dismissed.
                    if (response != null && !TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The date line is DateFormatUtil.getTime of startDate followed
                            // directly by the week value, with no separator.
                            tvDate.setText(DateFormatUtil.getTime(jsonObject.getString("startDate")) + jsonObject.getString("week"));
                            // Keeps the first five characters of each time, so a start of 09:30:00
                            // and an end of 11:00:00 show as 09:30-11:00, the same shape the time
                            // dialog writes.
                            tvTime.setText(jsonObject.getString("startTime").substring(0, 5) + "-" +
                                    jsonObject.getString("endTime").substring(0, 5));
                            // tvOpen reflects the server's cycle flag for the loaded slot, not
                            // mCycle.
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
                    String msg = null;
                    try {
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            msg = new JSONObject(new String(error.networkResponse.data)).getString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showToast(msg);
                }
            });
        } else {
            // Same handling as the cycle branch; only the path differs.
            VolleyUtil.get3("https://hospital-api.example/internethospital/api/scheduling/temporary/" + mId, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    if (response != null && !TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            tvDate.setText(DateFormatUtil.getTime(jsonObject.getString("startDate")) + jsonObject.getString("week"));
                            tvTime.setText(jsonObject.getString("startTime").substring(0, 5) + "-" +
                                    jsonObject.getString("endTime").substring(0, 5));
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
                    String msg = null;
                    try {
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            msg = new JSONObject(new String(error.networkResponse.data)).getString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Single click handler for the three views bound to it; it tells them apart by id.
     */
    @OnClick({R.id.rl_date, R.id.rl_time, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_date:
                DatePickDialog dialog = new DatePickDialog(this);
                dialog.show();
                // The listener is set after show; the result arrives only when the dialog's sure
                // action fires.
                dialog.setOnSureLisener(new DatePickDialog.OnSureLisener() {
                    @Override
                    public void onSure(String date1, String date2) {
                        // date1 is what the user sees, and date2 is kept for the create payload.
                        tvDate.setText(date1);
                        mDate = date2;
                    }
                });
                break;
            case R.id.rl_time:
                final OneDayTimeDialog dayTimeDialog = new OneDayTimeDialog(this);
                dayTimeDialog.show();
                dayTimeDialog.setOnSureLisener(new OneDayTimeDialog.OnSureLisener() {
                    @Override
                    public void onSure(int sH, int sM, int eH, int eM) {
                        // Pads each number to two digits: choosing 8:5 to 12:30 shows 08:05-12:30
                        // and stores 08:05:00 and 12:30:00.
                        String startH = String.format("%02d", sH);
                        String startM = String.format("%02d", sM);
                        String endH = String.format("%02d", eH);
                        String endM = String.format("%02d", eM);
                        tvTime.setText(startH + ":" + startM + "-" + endH + ":" + endM);
                        startTime = startH + ":" + startM + ":00";
                        endTime = endH + ":" + endM + ":00";
                    }
                });
                break;
            case R.id.btn_save:
                // Validation looks only at the visible text, while in add mode the payload reads
                // mDate, startTime and endTime, which only the two dialogs set.
                if (TextUtils.isEmpty(tvDate.getText())) {
                    showToast("请选择接诊日期");
                } else if (TextUtils.isEmpty(tvTime.getText())) {
                    showToast("请选择接诊时间");
                } else {
                    saveData();
                }
                break;
        }
    }

    /**
     * Builds one JSON body and sends it. With no mId, it posts a new slot to the cycle or
     * temporary path chosen by isCycle. With an mId, it puts new start and end times to the path
     * chosen by mCycle. When a slot was opened outside add mode, the update body holds only
     * startTime and endTime.
     */
    private void saveData() {
        logDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // Creation fields: the doctor id stored in SPHelper under XCX_USERID, a true
            // schedulingStatus, the DOCTOR source, and full start and end stamps, each made of
            // mDate, a space and a time such as 08:05:00.
            if ("add".equals(mPage)) {
                jsonObject.put("doctorId", SPHelper.getString("XCX_USERID"));
                jsonObject.put("schedulingStatus", true);
                jsonObject.put("source", "DOCTOR");
                jsonObject.put("startTime", mDate + " " + startTime);
                jsonObject.put("endTime", mDate + " " + endTime);
            }
            // Without an id a new schedule is created, otherwise the existing one is updated
            if (TextUtils.isEmpty(mId) || mId == null) {
                // The cycle flag is sent only when creating.
                jsonObject.put("cycle", isCycle);

                if (isCycle) {
                    // A successful create returns to the list screen the same way delete does;
                    // only the toast text differs.
                    VolleyUtil.postBody("https://hospital-api.example/internethospital/api/scheduling/cycle/", jsonObject, false, new VolleyUtil.HttpCallback() {
                        @Override
                        public void onResponse(String url, String response) {
                            if (logDialog != null) {
                                logDialog.dismiss();
                            }
                            if (response != null) {
                                showToast("保存成功");
                                launchActivity(XcxPaiBanActivity.class);
                                finish();
                            } else {
                                showToast("保存失败");
                            }
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {
                            if (logDialog != null) {
                                logDialog.dismiss();
                            }
                            String msg = null;
                            try {
                                if (error.networkResponse != null && error.networkResponse.data != null) {
                                    msg = new JSONObject(new String(error.networkResponse.data)).getString("message");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            showToast(msg);
                        }
                    });
                } else {
                    VolleyUtil.postBody("https://hospital-api.example/internethospital/api/scheduling/temporary/", jsonObject, false, new VolleyUtil.HttpCallback() {
                        @Override
                        public void onResponse(String url, String response) {
                            if (logDialog != null) {
                                logDialog.dismiss();
                            }
                            if (response != null) {
                                showToast("保存成功");
                                launchActivity(XcxPaiBanActivity.class);
                                finish();
                            } else {
                                showToast("保存失败");
                            }
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {
                            if (logDialog != null) {
                                logDialog.dismiss();
                            }
                            String msg = null;
                            try {
                                if (error.networkResponse != null && error.networkResponse.data != null) {
                                    msg = new JSONObject(new String(error.networkResponse.data)).getString("message");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            showToast(msg);
                        }
                    });
                }
            } else {
                // Edit rebuilds the times from the displayed text, not from fields. The first 11
                // characters of tvDate go through DateFormatUtil.getTime1, and tvTime is split by
                // position, so 08:00-12:30 gives 08:00:00 and 12:30:00 after that date. tvTime
                // must therefore hold the HH:mm-HH:mm shape written by getData or the time dialog.
                String date = DateFormatUtil.getTime1(tvDate.getText().toString().substring(0, 11));
                jsonObject.put("startTime", date + " " + tvTime.getText().toString().substring(0, 5) + ":00");
                jsonObject.put("endTime", date + " " + tvTime.getText().toString().substring(6, 11) + ":00");
                if (mCycle) {
                    // An update goes out as PUT on the slot's own path, while creation posts to
                    // the collection path without an id.
                    VolleyUtil.putBody("https://hospital-api.example/internethospital/api/scheduling/cycle/" + mId, jsonObject, false, new VolleyUtil.HttpCallback() {
                        @Override
                        public void onResponse(String url, String response) {
                            if (logDialog != null) {
                                logDialog.dismiss();
                            }
                            if (response != null) {
                                showToast("修改成功");
                                launchActivity(XcxPaiBanActivity.class);
                                finish();
                            } else {
                                showToast("修改失败");
                            }
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {
                            if (logDialog != null) {
                                logDialog.dismiss();
                            }
                            String msg = null;
                            try {
                                if (error.networkResponse != null && error.networkResponse.data != null) {
                                    msg = new JSONObject(new String(error.networkResponse.data)).getString("message");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            showToast(msg);
                        }
                    });
                } else {
                    VolleyUtil.putBody("https://hospital-api.example/internethospital/api/scheduling/temporary/" + mId, jsonObject, false, new VolleyUtil.HttpCallback() {
                        @Override
                        public void onResponse(String url, String response) {
                            if (logDialog != null) {
                                logDialog.dismiss();
                            }
                            if (response != null) {
                                showToast("修改成功");
                                launchActivity(XcxPaiBanActivity.class);
                                finish();
                            } else {
                                showToast("修改失败");
                            }
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {
                            if (logDialog != null) {
                                logDialog.dismiss();
                            }
                            String msg = null;
                            try {
                                if (error.networkResponse != null && error.networkResponse.data != null) {
                                    msg = new JSONObject(new String(error.networkResponse.data)).getString("message");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            showToast(msg);
                        }
                    });
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared loading dialog; the back key can dismiss it, but a touch outside cannot.
     */
    private void initProgressDialog() {
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }
}
