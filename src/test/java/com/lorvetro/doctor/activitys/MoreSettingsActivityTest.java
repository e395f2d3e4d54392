/*
 * Tests of the settings screen, reached by logging in as a doctor, opening the Mine tab and
 * clicking its title's right text. Rows are checked by the class name of the intent each one
 * starts, without opening it, except About, which is opened to check the version text and the dial
 * intent. Clear cache and log out both go through an alert dialog whose positive button confirms()
 * presses. The tests then check the cache directory, the toast, stored login data and the notice
 * preference.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "settings": reached from the Mine tab's title; about, feedback, change password, clear
 * cache and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsActivityTest {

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
     * Order matters: the Mine tab must be shown before its title button exists to click, and the
     * started intent is then opened as the settings screen.
     */
    private static MoreSettingsActivity fromMineTab() {
        Activity main = JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.baseRightTv).performClick();
        return JobRun.open(JobRun.next(main));
    }

    /**
     * Returns the class the row starts, read from the next started intent, without launching it.
     */
    private static String opened(Activity from, int row) {
        from.findViewById(row).performClick();
        return JobRun.next(from).getComponent().getClassName();
    }

    /**
     * Presses the positive button of the newest alert dialog and settles so the confirmed work has
     * finished before assertions.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobRun.settle();
    }

    @Test
    public void rowsOpenAboutFeedbackAndPasswordScreens() {
        MoreSettingsActivity settings = fromMineTab();

        assertEquals(AboutusActivity.class.getName(), opened(settings, R.id.moreSettingsRow2));
        assertEquals(Feedback1Activity.class.getName(), opened(settings, R.id.moreSettingsRow4));
        assertEquals(PwdChangeActivity.class.getName(), opened(settings, R.id.moreSettingsRow7));
    }

    @Test
    public void aboutShowsTheVersionAndDialsTheContactNumber() {
        MoreSettingsActivity settings = fromMineTab();
        settings.findViewById(R.id.moreSettingsRow2).performClick();
        AboutusActivity about = JobRun.open(JobRun.next(settings));

        // A literal version, so this test must change whenever the app's displayed version does.
        assertEquals("V01.16.01", ((android.widget.TextView) about.findViewById(R.id.aboutusVersionTv)).getText().toString());
        about.findViewById(R.id.aboutusContactWayLlay).performClick();
        Intent dial = JobRun.next(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number comes from the aboutus_phone string resource with a tel: prefix.
        assertEquals("tel:" + about.getString(R.string.aboutus_phone), dial.getDataString());
    }

    @Test
    public void clearCacheAsksThenEmptiesTheCache() throws Exception {
        MoreSettingsActivity settings = fromMineTab();
        // A 2048-byte file in the cache directory gives clear cache something to delete; its
        // absence is the proof.
        java.io.File cached = new java.io.File(settings.getCacheDir(), "page.tmp");
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);

        settings.findViewById(R.id.moreSettingsRow6).performClick();
        confirm();

        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!cached.exists());
    }

    @Test
    public void logOutClearsTheStoredLoginAndOpensLogin() {
        MoreSettingsActivity settings = fromMineTab();

        settings.findViewById(R.id.moreSettingsRow8).performClick();
        confirm();

        assertEquals(LoginActivity.class.getName(), JobRun.next(settings).getComponent().getClassName());
        // Logging out removes the stored login object and the saved password.
        assertNull(SystemConfig.getObject("login_info"));
        assertEquals("", SPHelper.getString(settings.getString(R.string.userPwd), ""));
        // The stored user name survives logout and still equals the phone number used to log in.
        assertEquals(JobRun.PHONE, SPHelper.getString(settings.getString(R.string.userName), ""));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theNewMessageNoticeIsSwitchedOffAndKept() {
        MoreSettingsActivity settings = fromMineTab();
        android.widget.CompoundButton notice = (android.widget.CompoundButton) settings.findViewById(R.id.notice_switch);
        // The switch starts on.
        assertTrue(notice.isChecked());

        notice.performClick();
        JobRun.settle();

        // The default passed is true, so this only passes if false was actually written under the
        // key.
        assertEquals(false, SPHelper.getBoolean("notice_new_message", true));
    }
}
