/*
 * Lets a pharmacist reject a prescription order. initWeight reads the order id from the launching
 * intent and builds the loading dialog. The confirm button requires a typed reason, then passData
 * shows the dialog and posts the pharmacist id and reason to the order's reject endpoint. On a
 * non-null reply it opens Main2Activity with the same order id and closes itself. On an error it
 * dismisses the dialog and shows the message field of the error body as a toast.
 */
package com.lorvetro.doctor.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class YsPassActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Comes from the intent extra of the same name; it builds the reject path and is passed on to
     * Main2Activity.
     */
    private String orderHeaderId;
    /**
     * Created in initWeight; passData calls show on it without a null check, so initWeight must
     * run before any click.
     */
    private Dialog logDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ys_pass;
    }

    @Override
    public void initWeight() {
        orderHeaderId = getIntent().getStringExtra("orderHeaderId");
        initProgressDialog();
    }

    @OnClick({R.id.iv_back, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:
                // An empty reason stops the request with a prompt toast; whitespace-only text
                // still passes, because isEmpty only checks length.
                if (TextUtils.isEmpty(etContent.getText())) {
                    showToast("请填写不通过原因");
                } else {
                    passData();
                }
                break;
        }
    }

    private void passData() {
        logDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id is read through SPHelper under the key XCX_USERID.
            jsonObject.put("pharmacistId", SPHelper.getString("XCX_USERID"));
            jsonObject.put("reason", etContent.getText());
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        VolleyUtil.postBody("http://gateway.clinic.example/internethospital/api/orders/prescriptions/" + orderHeaderId + "/action/reject", jsonObject, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String jsonObject) {
                if (logDialog != null) logDialog.dismiss();
                // A missing body, or the literal text null, counts as no result: the screen stays
                // open with nothing shown.
                if ("null".equals(jsonObject) || jsonObject == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("orderHeaderId", orderHeaderId);
                launchActivity(Main2Activity.class, bundle);
                finish();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (logDialog != null) logDialog.dismiss();
                // message stays null when there is no body, or when the body is not JSON with a
                // message field, and that null still reaches showToast.
                String message = null;
                try {
                    // errors without a server response (e.g. timeouts) carry no body
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
            }
        });
    }

    private void initProgressDialog() {
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        // Back can dismiss the loading dialog, but taps outside it cannot.
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }
}
