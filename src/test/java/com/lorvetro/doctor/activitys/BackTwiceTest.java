/*
 * Presses back on a screen through dispatchKeyEvent and checks the two-press exit rule. The first
 * press shows a toast and keeps the screen. A second press within a second finishes it and leaves
 * AppManager with no current activity. Each test starts from JobRun.backend, which first closes
 * the screens an earlier test left open.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.JobRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "back twice leaves": on the main screens and the login screen the first back only says
 * 再按一次退出; a second one within a second closes every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackTwiceTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static void back(Activity screen) {
        // Only the key-down event is sent; settle then runs whatever the press posted to the main
        // looper.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        JobRun.settle();
    }

    private static void assertBackTwiceLeaves(Activity screen) {
        back(screen);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        back(screen);
        assertTrue(screen.isFinishing());
        // AppManager holding no current activity shows every screen it tracked was closed, not
        // just the one pressed.
        assertEquals(null, AppManager.getAppManager().currentActivity());
    }

    @Test
    public void backTwiceLeavesMainAndLoginScreens() {
        assertBackTwiceLeaves(JobRun.logIn("doctor"));
        assertBackTwiceLeaves(JobRun.logIn("pharmacist"));
        // A login screen built directly, with no log-in behind it, must follow the same rule.
        assertBackTwiceLeaves(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void pressesMoreThanASecondApartDoNotLeave() throws InterruptedException {
        Activity main = JobRun.logIn("doctor");
        back(main);
        // Waiting 1.1 s passes the one-second window, so the next press counts as a first press
        // again.
        Thread.sleep(1100);
        // Clearing the toasts makes sure the toast checked next came from the second press, not
        // the first.
        ShadowToast.reset();
        back(main);

        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
