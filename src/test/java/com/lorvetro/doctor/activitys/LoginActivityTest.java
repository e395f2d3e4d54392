/*
 * Checks the login flow, mostly through JobRun.logIn, which drives LoginActivity against a
 * StandInBackend. The doctor case follows login into the stored session, the RongIM and Tencent IM
 * sign-ins and the first tab of MainActivity. Another case checks that the login-related requests
 * went over TLS, and a pharmacist lands on Main2Activity. The last two build LoginActivity
 * themselves, type into its fields and tap loginBtn.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.fragments.NewsFragment;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;

import com.tencent.imsdk.TIMManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "log in": phone and password go to the login service; the app fetches the doctor's details
 * and the RongCloud token, stores the session and opens the role's home screen. With no phone
 * number it says so and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void doctorLogsInAndMainActivityOpensOnNewsTab() {
        // logIn returns the activity that login ends on, so its type tells which home screen the
        // role opened.
        Activity main = JobRun.logIn("doctor");

        assertTrue(main instanceof MainActivity);
        StandInBackend.Request login = backend.requests("GET", JobRun.LOGIN).get(0);
        assertEquals(JobRun.PHONE, login.param("userName"));
        assertEquals(JobRun.PWD, login.param("passWord"));
        assertEquals("tok-1", backend.requests("POST", JobRun.DETAILS).get(0).param("token"));
        // The token is kept as LoginResultInfo under login_info in SystemConfig, and the phone
        // under mobile in SPHelper.
        assertEquals("tok-1", ((LoginResultInfo) SystemConfig.getObject("login_info")).getToken());
        assertEquals(JobRun.PHONE, SPHelper.getString("mobile", ""));

        // RongIM must report JobRun.USER_ID and be able to resolve that user's info; Tencent IM
        // must be logged in as u1.
        assertEquals("RongIM signed in", JobRun.USER_ID, RongIMClient.getCurrentUserId());
        assertNotNull("RongIM's user-info provider knows the doctor", RongIM.getInstance().getUserInfo(JobRun.USER_ID));
        assertEquals("Tencent IM signed in", "u1", TIMManager.getInstance().getLoginUser());

        // The first tab is the fragment in home_framelayout; it must be a visible NewsFragment.
        Fragment first = ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.home_framelayout);
        assertTrue("first tab: " + first, first instanceof NewsFragment && first.isVisible());
    }

    @Test
    public void theLoginsPasswordAndTokensGoOverTls() {
        JobRun.logIn("doctor");

        assertTrue(backend.requests("GET", JobRun.LOGIN).get(0).secure);
        // The four requests of a login (the login itself, the channel token, the doctor's details
        // and the RongCloud token) each carry the secure flag.
        assertTrue(backend.requests("POST", "/users/channels/internet-hospital/token").get(0).secure);
        assertTrue(backend.requests("POST", JobRun.DETAILS).get(0).secure);
        assertTrue(backend.requests("POST", "/doctor/api/rongyun/getToken").get(0).secure);
    }

    @Test
    public void pharmacistLogsInAndMain2ActivityOpens() {
        assertTrue(JobRun.logIn("pharmacist") instanceof Main2Activity);
    }

    @Test
    public void emptyPhoneIsRefusedAndNothingIsSent() {
        // Built directly, without logIn, so only the password is filled and the phone stays empty.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPwdEt)).setText(JobRun.PWD);
        login.findViewById(R.id.loginBtn).performClick();
        JobRun.settle();

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Refusal means no request reached the backend at all and no screen started.
        assertTrue(backend.requests().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aPasswordWithPlusAndAmpersandReachesTheLoginServiceAsTyped() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneEt)).setText(JobRun.PHONE);
        ((EditText) login.findViewById(R.id.loginPwdEt)).setText("a+b&c1");
        login.findViewById(R.id.loginBtn).performClick();
        JobRun.settle();

        assertEquals("a+b&c1", backend.requests("GET", JobRun.LOGIN).get(0).param("passWord"));
    }
}
