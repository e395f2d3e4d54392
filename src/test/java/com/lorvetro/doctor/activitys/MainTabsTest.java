/*
 * Robolectric tests that log in through JobRun as a doctor or a pharmacist, click bottom tab
 * buttons and check which fragment the support fragment manager reports as visible once queued
 * work has run. Each test gets a fresh StandInBackend in setUp and closes it in tearDown. The
 * doctor test also sends a chat-list broadcast three times against the red dot: on the starting
 * tab it stays gone, on the Mine tab it becomes visible, and tapping the first tab hides it again.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.HomeFragmentMine;
import com.lorvetro.doctor.fragments.NewsFragment;
import com.lorvetro.doctor.fragments.OnlineClassroomFragment;
import com.lorvetro.doctor.fragments.TribunalFragment;
import com.lorvetro.doctor.fragments.YsFragmentMine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "main tabs": the doctor's home, classroom and mine tabs show their fragments, and a chat
 * broadcast while another tab is open shows the home tab's red dot; the pharmacist's two tabs
 * likewise.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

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
     * Clicks the tab and settles, then scans every fragment in the support manager for the visible
     * one; the assertion fails if two are visible, and null comes back if none is, which makes the
     * callers' instanceof checks fail.
     */
    private static Fragment tap(android.support.v4.app.FragmentActivity main, int tab) {
        main.findViewById(tab).performClick();
        JobRun.settle();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertTrue("two tabs show", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    private static void chatArrives(MainActivity main) {
        // The dot checks depend on MainActivity handling this action; the extra carries a minimal
        // XML body.
        main.sendBroadcast(new Intent("com.lorvetro.doctor.action_chat_list").putExtra("xml", "<message/>"));
        JobRun.settle();
    }

    @Test
    public void doctorTabsShowTheirFragmentsAndChatShowsTheDot() {
        // The cast fails if the doctor login lands on any screen other than MainActivity.
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        View dot = main.findViewById(R.id.img_red_dot);
        chatArrives(main);
        // On the starting tab a chat leaves the dot hidden, the contrast for the visible check
        // after switching to the Mine tab.
        assertEquals(View.GONE, dot.getVisibility());

        assertTrue(tap(main, R.id.home_tabs_btn4) instanceof OnlineClassroomFragment);
        assertTrue(tap(main, R.id.home_tabs_btn5) instanceof HomeFragmentMine);
        chatArrives(main);
        assertEquals(View.VISIBLE, dot.getVisibility());

        assertTrue(tap(main, R.id.home_tabs_btn1) instanceof NewsFragment);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void pharmacistTabsShowTheirFragments() {
        // A pharmacist login lands on Main2Activity instead, which has two tabs.
        Main2Activity main = (Main2Activity) JobRun.logIn("pharmacist");

        assertTrue(tap(main, R.id.home_tabs_btn2) instanceof YsFragmentMine);
        assertTrue(tap(main, R.id.home_tabs_btn1) instanceof TribunalFragment);
    }
}
