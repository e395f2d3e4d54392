/*
 * Collects feedback text from the user and posts it, together with the user's token, to a feedback
 * endpoint. When the screen opens, the input field takes focus, and the soft keyboard opens
 * whenever the window gains focus. Tapping the title bar's right-hand text checks for a token and
 * the 400-character limit before sending. On success it sets result code 17 and closes; on failure
 * it shows a retry toast and stays open.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.InputTools;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class Feedback2Activity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.feedback2Et)
    EditText feedback2Et;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback2;
    }

    @Override
    public void initWeight() {
        feedback2Et.setClickable(true);
        feedback2Et.requestFocus();

    }

    /**
     * 意见反馈
     */
    private void method_FeedBackAdd() {
        ApiParams params = new ApiParams();
        params.with("token", VerifyUtil.getToken());
        // The text is trimmed before sending, so leading and trailing spaces are not posted.
        params.with("content", feedback2Et.getText().toString().trim());
        VolleyUtil.post1("http://feedback.example:8686/mom/api/feedBack/add", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(response);
                showToastSHORT("反馈成功");
                // The calling screen can check for result code 17 to know that feedback was
                // actually sent.
                setResult(17);
                finish();

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                showToastSHORT("反馈失败，请重试");
            }
        });
    }

    @OnClick(R.id.baseRightTv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseRightTv:
                // Without a token, the tap does nothing and no message is shown.
                if (getToken()==null)return;
                // The format string gets "400" for its message, and the same 400 is passed as the
                // limit; the request is sent only when the check returns true.
                if (VerifyUtil.checkeTextLength(feedback2Et,String.format(getString(R.string.pleaseInput_character),"400"),400))
                    method_FeedBackAdd();
                break;
        }
    }

    /*
    显示软键盘
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs each time the window regains focus, not only the first time, so the keyboard
        // reopens after a dialog or another screen closes.
        if (hasFocus) InputTools.showKeyboard(feedback2Et);
    }
}
