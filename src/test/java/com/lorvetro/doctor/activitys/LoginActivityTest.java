package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.fragments.NewsFragment;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "log in" (issue 3, item 7): phone and password go to the login service; the app fetches the
 * doctor's details and the RongCloud token, stores the session and opens the role's home screen.
 * With no phone number it says so and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13812345678";
    private static final String PWD = "secret1";
    private static final String LOGIN = "/UserPlatform/api/user/signUpNoOrg";
    private static final String DETAILS = "/doctor/api/doctor/findById";

    private StandInBackend backend;
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start();
        backend.respond("POST", "/users/channels/internet-hospital/token",
                        "{\"user_id\":\"u1\",\"user_sign\":\"sig\",\"access_token\":\"gw-token\"}")
                .respond("POST", DETAILS, "{\"status\":\"200\",\"data\":{\"doctorId\":\"7\","
                        + "\"doctorName\":\"张医生\",\"avatarUrl\":\"/a.png\"}}")
                .respond("POST", "/doctor/api/rongyun/getToken",
                        "{\"status\":\"200\",\"data\":{\"callToken\":\"ry-token\",\"userId\":\"7\"}}");
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void doctorLogsInAndMainActivityOpensOnNewsTab() throws Exception {
        Intent next = logIn("doctor");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        StandInBackend.Request login = backend.requests("GET", LOGIN).get(0);
        assertEquals(PHONE, login.param("userName"));
        assertEquals(PWD, login.param("passWord"));
        assertEquals("tok-1", backend.requests("POST", DETAILS).get(0).param("token"));
        assertEquals("tok-1", ((LoginResultInfo) SystemConfig.getObject("login_info")).getToken());
        assertEquals(PHONE, SPHelper.getString("mobile", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.home_framelayout);
        assertTrue("first tab: " + first, first instanceof NewsFragment && first.isVisible());
    }

    @Test
    public void pharmacistLogsInAndMain2ActivityOpens() throws Exception {
        Intent next = logIn("pharmacist");

        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyPhoneIsRefusedAndNothingIsSent() throws Exception {
        type("", PWD);
        controller.get().findViewById(R.id.loginBtn).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().isEmpty());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** Types phone and password, taps login with the backend answering this role; returns what opened. */
    private Intent logIn(String role) throws Exception {
        backend.respond("GET", LOGIN, "{\"status\":200,\"token\":\"tok-1\",\"newHospitalRecipeUse\":\"1\","
                + "\"keycloakToken\":{\"userId\":\"u1\",\"roles\":[\"" + role + "\"]}}");
        type(PHONE, PWD);
        controller.get().findViewById(R.id.loginBtn).performClick();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertNotNull("nothing opened; the app sent " + backend.requests(), next);
        return next;
    }

    private void type(String phone, String pwd) {
        ((EditText) controller.get().findViewById(R.id.loginPhoneEt)).setText(phone);
        ((EditText) controller.get().findViewById(R.id.loginPwdEt)).setText(pwd);
    }
}
