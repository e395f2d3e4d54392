package com.lorvetro.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.fragments.NewsFragment;
import com.lorvetro.doctor.utils.SystemConfig;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "back to login without a session": a screen that needs the token opens the login screen when
 * no login is stored (here the main screen that a tapped push opens before anyone logged in), and a
 * request that the server answers with 501 drops the stored login and opens it too.
 */
@RunWith(RobolectricTestRunner.class)
public class BackToLoginTest {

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
    public void mineTabWithoutLoginOpensLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"dataType\":\"1\"}"));
        JobRun.settle();
        // No login is stored yet, so the main screen that the push opened is the one that has to
        // send the user to log in.
        MainActivity main = JobRun.open(shadowOf(app).getNextStartedActivity());
        shadowOf(main).getNextStartedActivity(); // the news tab asks for the token too
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();

        // The login screen is started by the main screen itself, after the tap on the mine tab.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The tab does not switch: the current fragment stays the news tab.
        assertTrue(main.currentFragment instanceof NewsFragment);
    }

    @Test
    public void expiredSessionAnswerDropsLoginAndOpensLoginScreen() {
        // Set before logIn, so the first call the opened screen makes to today's list already gets
        // the 501 answer.
        backend.respond("GET", "/nc/api/yuYue/todayList", "{\"status\":\"501\"}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");

        // next waits up to 5 s, long enough for the 501 answer to arrive.
        assertEquals(LoginActivity.class.getName(), JobRun.next(main).getComponent().getClassName());
        assertNull(SystemConfig.getObject("login_info"));
        assertEquals("您的登陆已失效，请重新登陆", ShadowToast.getTextOfLatestToast());
    }
}
