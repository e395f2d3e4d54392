/*
 * Walks PwdChangeActivity through its two-page flow, starting from the Mine tab's settings, and
 * checks what reaches the account endpoints. Page one sends the phone, plus a picture captcha
 * typed into a popup, to check_captcha, then takes the SMS code. The title's right button moves to
 * page two only once both phone and code are filled. Page two compares the old password with the
 * stored one, and the two new entries with each other, before posting the reset; on success it
 * saves the new password and finishes. The last test shows that the pharmacist's settings lead to
 * the same screen.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.widget.view.CustomViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "change password": from the settings, step one checks the picture captcha for the phone
 * (which sends the SMS code) and takes the SMS code; step two checks the old password and sends the
 * new one with the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class PwdChangeActivityTest {

    private static final String ACTION = "/hlwyy-new/api/account/action/";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Returns the view of the first visible fragment, which is the tab just selected. If no
     * fragment is visible, it fails the test instead of returning null.
     */
    private static View visibleTab(android.support.v4.app.FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shows");
    }

    /** Mine tab, its settings, then 修改密码, as the doctor does. */
    private PwdChangeActivity openFromSettings() {
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        // Here baseRightTv is the settings entry in the Mine tab's title bar.
        visibleTab(main).findViewById(R.id.baseRightTv).performClick();
        MoreSettingsActivity settings = JobRun.open(JobRun.next(main));
        settings.findViewById(R.id.moreSettingsRow7).performClick();
        return JobRun.open(JobRun.next(settings));
    }

    private static void type(PwdChangeActivity change, int id, String text) {
        ((EditText) change.findViewById(id)).setText(text);
    }

    private static void tap(PwdChangeActivity change, int id) {
        change.findViewById(id).performClick();
        JobRun.settle();
    }

    @Test
    public void changesPasswordInTwoSteps() throws Exception {
        backend.respond("POST", ACTION + "check_captcha", "{\"result\":true}")
                .respond("POST", ACTION + "short_message_captcha_reset_password", "{\"result\":\"true\"}");
        PwdChangeActivity change = openFromSettings();
        type(change, R.id.pwdChange1Et1, JobRun.PHONE);
        tap(change, R.id.pwdChange1Btn);
        // The captcha popup is the latest popup window the app has shown; its input field and
        // confirm button are found in its content view.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_Input_Code)).setText("x7k2");
        pop.getContentView().findViewById(R.id.btn_sure).performClick();
        JobRun.settle();

        StandInBackend.Request check = backend.requests("POST", ACTION + "check_captcha").get(0);
        assertEquals("api.clinic.example:8686", check.host);
        assertTrue(check.secure);
        assertEquals(JobRun.PHONE, new JSONObject(check.body).getString("phone"));
        assertEquals("x7k2", new JSONObject(check.body).getString("pictureCaptcha"));
        // A true result from check_captcha closes the popup.
        assertTrue(!pop.isShowing());

        type(change, R.id.pwdChange1Et2, "654321");
        // With phone and SMS code filled, the title's right button moves the pager to page 1 and
        // ticks the second step's check box.
        tap(change, R.id.baseRightTv);
        assertEquals(1, ((CustomViewPager) change.findViewById(R.id.pwdChangeVpager)).getCurrentItem());
        assertTrue(((CheckBox) change.findViewById(R.id.pwdChangeCb2)).isChecked());

        // JobRun.PWD is the password the doctor logged in with, and the old-password field must
        // match it.
        type(change, R.id.pwdChange2Et1, JobRun.PWD);
        type(change, R.id.pwdChange2Et2, "newPwd9");
        type(change, R.id.pwdChange2Et3, "newPwd9");
        tap(change, R.id.pwdChange2CommitBtn);

        // The reset carries the phone as account, the new password, and the SMS code typed on page
        // one, 654321.
        JSONObject reset = new JSONObject(backend.requests("POST", ACTION + "short_message_captcha_reset_password").get(0).body);
        assertTrue("the new password goes over TLS", backend.requests("POST", ACTION + "short_message_captcha_reset_password").get(0).secure);
        assertEquals(JobRun.PHONE, reset.getString("account"));
        assertEquals("newPwd9", reset.getString("newPassword"));
        assertEquals("654321", reset.getString("shortMessageCaptcha"));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // After success, the new password replaces the one saved under the userPwd key.
        assertEquals("newPwd9", SPHelper.getString(change.getString(R.string.userPwd), ""));
        assertTrue(change.isFinishing());
    }

    @Test
    public void emptyStepOneFieldsStayOnStepOne() {
        PwdChangeActivity change = openFromSettings();
        // With an empty phone, Next is refused on the phone first; the code is checked only once a
        // phone is entered.
        tap(change, R.id.baseRightTv);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(change, R.id.pwdChange1Et1, JobRun.PHONE);
        tap(change, R.id.baseRightTv);

        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((CustomViewPager) change.findViewById(R.id.pwdChangeVpager)).getCurrentItem());
    }

    @Test
    public void wrongOldOrMismatchedNewPasswordSendsNothing() {
        PwdChangeActivity change = openFromSettings();
        type(change, R.id.pwdChange1Et1, JobRun.PHONE);
        type(change, R.id.pwdChange1Et2, "654321");
        tap(change, R.id.baseRightTv);
        // A wrong old password is refused with a toast, and no reset request is sent, as the final
        // assertion confirms.
        type(change, R.id.pwdChange2Et1, "notMine");
        type(change, R.id.pwdChange2Et2, "newPwd9");
        type(change, R.id.pwdChange2Et3, "newPwd9");
        tap(change, R.id.pwdChange2CommitBtn);
        assertEquals("请输入正确的原密码", ShadowToast.getTextOfLatestToast());

        type(change, R.id.pwdChange2Et1, JobRun.PWD);
        // Now the old password matches, but the confirmation differs from the new password.
        type(change, R.id.pwdChange2Et3, "newPwd8");
        tap(change, R.id.pwdChange2CommitBtn);

        assertEquals("新密码与确认密码必须相同", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("POST", ACTION + "short_message_captcha_reset_password").isEmpty());
    }

    @Test
    public void pharmacistSettingsOpenIt() {
        // A pharmacist lands on Main2Activity, where the settings sit behind tab 2's rl_setting
        // and rl_passWord. Only the target of the started intent is checked; the screen itself is
        // not opened.
        Main2Activity main = (Main2Activity) JobRun.logIn("pharmacist");
        main.findViewById(R.id.home_tabs_btn2).performClick();
        JobRun.settle();
        visibleTab(main).findViewById(R.id.rl_setting).performClick();
        YsSettingActivity settings = JobRun.open(JobRun.next(main));
        settings.findViewById(R.id.rl_passWord).performClick();

        assertEquals(PwdChangeActivity.class.getName(), JobRun.next(settings).getComponent().getClassName());
    }
}
