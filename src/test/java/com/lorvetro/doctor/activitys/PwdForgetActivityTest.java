/*
 * Runs PwdForgetActivity from the login screen without logging in, and checks the three calls it
 * makes: the picture-captcha GET, check_captcha and the reset. setUp fixes ANDROID_ID so that the
 * device id the screen sends as uuid is known. The happy path fills in phone, captcha, SMS code
 * and the new password twice. The other tests show which missing or mismatched fields stop the
 * flow before any request, and how server refusals are shown.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.SPHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "forgot password": from the login screen's 忘记密码, the picture captcha loads from the
 * server, the captcha and phone go to check_captcha (which sends the SMS code), and the new password
 * is sent with the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class PwdForgetActivityTest {

    private static final String ACTION = "/hlwyy-new/api/account/action/";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        // dev-42 becomes the uuid of both the picture-captcha request and the check_captcha body,
        // tying the typed captcha to the image fetched for this device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-42");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private PwdForgetActivity openFromLogin() {
        // The login screen is built directly, so no session or token exists during these tests.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginForgetPwd).performClick();
        return JobRun.open(JobRun.next(login));
    }

    @Test
    public void resetsPasswordWithCaptchaAndSmsCode() throws Exception {
        backend.respond("POST", ACTION + "check_captcha", "{\"result\":true}")
                .respond("POST", ACTION + "short_message_captcha_reset_password", "{\"result\":\"true\"}");
        PwdForgetActivity forget = openFromLogin();
        ((EditText) forget.findViewById(R.id.forgetPwdEt1)).setText(JobRun.PHONE);
        // Tapping the send-code button with a phone entered fetches the picture captcha and shows
        // it in a popup.
        forget.findViewById(R.id.forgetPwdBtn1).performClick();
        JobRun.settle();

        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("dev-42", backend.requests("GET", "/hlwyy-new/api/account/picture_captcha").get(0).param("uuid"));
        View content = pop.getContentView();
        ((EditText) content.findViewById(R.id.et_Input_Code)).setText("x7k2");
        content.findViewById(R.id.btn_sure).performClick();
        JobRun.settle();

        JSONObject check = new JSONObject(backend.requests("POST", ACTION + "check_captcha").get(0).body);
        assertTrue(backend.requests("POST", ACTION + "check_captcha").get(0).secure);
        assertEquals(JobRun.PHONE, check.getString("phone"));
        assertEquals("dev-42", check.getString("uuid"));
        assertEquals("x7k2", check.getString("pictureCaptcha"));
        assertTrue(!pop.isShowing());
        // After the captcha passes, the send-code button shows a countdown whose text ends with
        // 秒后可重发.
        assertTrue(((Button) forget.findViewById(R.id.forgetPwdBtn1)).getText().toString().endsWith("秒后可重发"));

        ((EditText) forget.findViewById(R.id.forgetPwdEt2)).setText("123456");
        ((EditText) forget.findViewById(R.id.forgetPwdEt3)).setText("newPwd9");
        ((EditText) forget.findViewById(R.id.forgetPwdEt4)).setText("newPwd9");
        forget.findViewById(R.id.forgetPwdCommitBtn).performClick();
        JobRun.settle();

        JSONObject reset = new JSONObject(backend.requests("POST", ACTION + "short_message_captcha_reset_password").get(0).body);
        assertTrue("the new password goes over TLS", backend.requests("POST", ACTION + "short_message_captcha_reset_password").get(0).secure);
        assertEquals(JobRun.PHONE, reset.getString("account"));
        assertEquals("newPwd9", reset.getString("newPassword"));
        assertEquals("123456", reset.getString("shortMessageCaptcha"));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The new password is saved under the userPwd key once the reset succeeds.
        assertEquals("newPwd9", SPHelper.getString(forget.getString(R.string.userPwd), ""));
        assertTrue(forget.isFinishing());
    }

    @Test
    public void missingPhoneOrCodeIsRefusedAndNothingIsSent() {
        PwdForgetActivity forget = openFromLogin();
        // A commit with nothing typed is refused on the empty phone.
        forget.findViewById(R.id.forgetPwdCommitBtn).performClick();
        JobRun.settle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The send-code button also refuses an empty phone, with its own shorter message, 输入手机号.
        forget.findViewById(R.id.forgetPwdBtn1).performClick();
        JobRun.settle();
        assertEquals("输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) forget.findViewById(R.id.forgetPwdEt1)).setText(JobRun.PHONE);
        forget.findViewById(R.id.forgetPwdCommitBtn).performClick();
        JobRun.settle();

        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // requests() with no arguments lists every recorded call, so empty means not even the
        // picture captcha was fetched.
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        PwdForgetActivity forget = openFromLogin();
        ((EditText) forget.findViewById(R.id.forgetPwdEt1)).setText(JobRun.PHONE);
        ((EditText) forget.findViewById(R.id.forgetPwdEt2)).setText("123456");
        ((EditText) forget.findViewById(R.id.forgetPwdEt3)).setText("newPwd9");
        ((EditText) forget.findViewById(R.id.forgetPwdEt4)).setText("newPwd8");
        forget.findViewById(R.id.forgetPwdCommitBtn).performClick();
        JobRun.settle();

        assertEquals("新密码与确认密码必须相同", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void wrongCaptchaShowsItsTipAndRefusedResetShowsServerMessage() {
        backend.respond("POST", ACTION + "check_captcha", "{\"result\":false}")
                .respond("POST", ACTION + "short_message_captcha_reset_password", 400, "{\"message\":\"验证码已过期\"}");
        PwdForgetActivity forget = openFromLogin();
        ((EditText) forget.findViewById(R.id.forgetPwdEt1)).setText(JobRun.PHONE);
        forget.findViewById(R.id.forgetPwdBtn1).performClick();
        JobRun.settle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View tips = pop.getContentView().findViewById(R.id.tv_code_error_tips);
        // The error tip starts hidden and appears only after a failed check; the popup then stays
        // open for another try.
        assertEquals(View.GONE, tips.getVisibility());
        ((EditText) pop.getContentView().findViewById(R.id.et_Input_Code)).setText("bad1");
        pop.getContentView().findViewById(R.id.btn_sure).performClick();
        JobRun.settle();

        assertEquals(View.VISIBLE, tips.getVisibility());
        assertTrue(pop.isShowing());

        ((EditText) forget.findViewById(R.id.forgetPwdEt2)).setText("123456");
        ((EditText) forget.findViewById(R.id.forgetPwdEt3)).setText("newPwd9");
        ((EditText) forget.findViewById(R.id.forgetPwdEt4)).setText("newPwd9");
        // Commit does not depend on the captcha step: with phone, code and matching passwords
        // filled in, the reset is posted. Its 400 reply's message is shown as a toast, and the
        // screen stays open.
        forget.findViewById(R.id.forgetPwdCommitBtn).performClick();
        JobRun.settle();

        assertEquals("验证码已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(!forget.isFinishing());
    }
}
