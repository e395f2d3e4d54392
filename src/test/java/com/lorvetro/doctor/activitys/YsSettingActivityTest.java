/*
 * Walks the pharmacist's settings screen, opened from Main2Activity's Mine tab, through its three
 * exits in turn. The about screen is started and closed with its back button; the password change
 * and log out are checked only by the class of the intent each click starts.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "pharmacist settings": from the Mine tab, the settings open the about page, the password
 * change and log out to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class YsSettingActivityTest {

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
    public void settingsOpenAboutPasswordChangeAndLogOut() {
        Main2Activity main = (Main2Activity) JobRun.logIn("pharmacist");
        main.findViewById(R.id.home_tabs_btn2).performClick();
        JobRun.settle();
        main.findViewById(R.id.rl_setting).performClick();
        YsSettingActivity settings = JobRun.open(JobRun.next(main));

        // The about screen is actually started so its back button can be tapped; settle then runs
        // pending work before the settings screen is used again.
        settings.findViewById(R.id.rl_about).performClick();
        YsAboutActivity about = JobRun.open(JobRun.next(settings));
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
        JobRun.settle();

        settings.findViewById(R.id.rl_passWord).performClick();
        assertEquals(PwdChangeActivity.class.getName(), JobRun.next(settings).getComponent().getClassName());

        settings.findViewById(R.id.btn_return).performClick();
        assertEquals(LoginActivity.class.getName(), JobRun.next(settings).getComponent().getClassName());
    }
}
