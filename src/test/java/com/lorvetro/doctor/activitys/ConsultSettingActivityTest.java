/*
 * Exercises ConsultSettingActivity, reached from the Mine tab, and the two screens it chains to
 * for picking weekdays and a time. The settings helper seeds the screen by registering the
 * doctor-details answer, with freeClinic and zxStatus chosen by the caller, then logs in and
 * navigates there. Results are passed back by hand with receiveResult, in the order time to weeks
 * to settings, since each child activity is opened on its own here. Saving posts every field to
 * SAVE and reads the details again. The other tests cover the weekday-without-time check and the
 * free clinic's dependence on the network-clinic switch.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "consultation settings": network-clinic switch, free-clinic count, weekdays and their times,
 * saved to the server; a checked day with no time is refused, and the free clinic needs the
 * network clinic on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultSettingActivityTest {

    private static final String SAVE = "/doctor/api/doctor/zxSetting";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private ConsultSettingActivity settings(String freeClinic, String zxStatus) {
        // str1 pairs each weekday number with its time, 1|08:00-12:00 and 3|14:00-18:00, and the
        // weeks screen shows these per day. weeks 1,3 is what the screen displays as 星期一,星期三;
        // freeTimes 2 fills the count.
        backend.respond("POST", JobRun.DETAILS, "{\"status\":\"200\",\"data\":{\"doctorId\":\"7\","
                + "\"doctorName\":\"张医生\",\"doctorZxSetting\":{\"weeks\":\"1,3\",\"workTime\":\"08:00-12:00,14:00-18:00\","
                + "\"str1\":\"1|08:00-12:00,3|14:00-18:00\",\"freeTimes\":\"2\",\"freeClinic\":\"" + freeClinic
                + "\",\"zxStatus\":\"" + zxStatus + "\"}}}");
        Activity main = JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.homeMineConsutSetLlay).performClick();
        return JobRun.open(JobRun.next(main));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void weekdaysAndTimesAreChosenAndSavedWithTheSwitchesAndCount() {
        ConsultSettingActivity settings = settings("1", "1");
        assertEquals("星期一,星期三", text(settings, R.id.setting_time));
        assertEquals("2", text(settings, R.id.times));
        assertTrue(((CompoundButton) settings.findViewById(R.id.setting_state)).isChecked());

        settings.findViewById(R.id.setting_time).performClick();
        Intent toWeeks = JobRun.next(settings);
        ConsultWeeksSettingActivity weeks = JobRun.open(toWeeks);
        // Day 3 arrives checked, with its time taken from str1.
        assertTrue(((CheckBox) weeks.findViewById(R.id.img_select_3)).isChecked());
        assertEquals("14:00-18:00", text(weeks, R.id.week3_time));

        // Tapping day 5's time opens the picker. Committing it untouched returns 09:00-17:00 in
        // the time extra.
        weeks.findViewById(R.id.week5_time).performClick();
        Intent toTime = JobRun.next(weeks);
        ConsultTimeSelectActivity time = JobRun.open(toTime);
        time.findViewById(R.id.commit).performClick();
        JobRun.settle();
        assertEquals("09:00-17:00", shadowOf(time).getResultIntent().getStringExtra("time"));
        // Handing the picker's result to weeks checks day 5, which started unchecked.
        shadowOf(weeks).receiveResult(toTime, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        assertTrue(((CheckBox) weeks.findViewById(R.id.img_select_5)).isChecked());

        weeks.findViewById(R.id.btn_commit).performClick();
        JobRun.settle();
        Intent chosen = shadowOf(weeks).getResultIntent();
        // weektimes lists the checked day numbers in order: the seeded 1 and 3, plus the new 5.
        assertEquals("1,3,5", chosen.getStringExtra("weektimes"));
        // The settings screen turns the returned numbers into day names, now three of them.
        shadowOf(settings).receiveResult(toWeeks, Activity.RESULT_OK, chosen);
        assertEquals("星期一,星期三,星期五", text(settings, R.id.setting_time));

        backend.respond("POST", SAVE, "{\"status\":\"200\"}");
        settings.findViewById(R.id.btn_commit).performClick();
        JobRun.settle();

        StandInBackend.Request saved = backend.requests("POST", SAVE).get(0);
        assertEquals("tok-1", saved.param("token"));
        assertEquals("1", saved.param("zxStatus"));
        assertEquals("1", saved.param("freeClinic"));
        assertEquals("2", saved.param("freeTimes"));
        assertEquals("1,3,5", saved.param("weeks"));
        // workTime joins the checked days' times with commas in day order: 08:00-12:00 for day 1,
        // 14:00-18:00 for day 3, then 09:00-17:00 for day 5.
        assertEquals("08:00-12:00,14:00-18:00,09:00-17:00", saved.param("workTime"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The second details POST follows the save; the first was the seeding load when the screen
        // opened.
        assertEquals(2, backend.requests("POST", JobRun.DETAILS).size());
        assertTrue("the token goes over TLS", saved.secure && backend.requests("POST", JobRun.DETAILS).get(1).secure);
        // After a successful save the settings screen finishes itself.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aCheckedDayWithoutATimeIsRefused() {
        ConsultSettingActivity settings = settings("1", "1");
        settings.findViewById(R.id.setting_time).performClick();
        ConsultWeeksSettingActivity weeks = JobRun.open(JobRun.next(settings));

        // lin_week2 checks Tuesday without giving it a time. Committing must then be refused with
        // a toast naming that day, and the weeks screen stays open.
        weeks.findViewById(R.id.lin_week2).performClick();
        JobRun.settle();
        weeks.findViewById(R.id.btn_commit).performClick();
        JobRun.settle();

        assertEquals("请设置周二的咨询时间", ShadowToast.getTextOfLatestToast());
        assertFalse(weeks.isFinishing());
    }

    @Test
    public void theFreeClinicStaysOffWhileTheNetworkClinicIsOff() {
        // Both switches start off here.
        ConsultSettingActivity settings = settings("0", "0");
        CompoundButton free = (CompoundButton) settings.findViewById(R.id.ck_switch);

        // Tapping the free-clinic row while the network clinic is off leaves ck_switch unchecked.
        // Instead, a dialog appears asking to turn on the clinic switch.
        settings.findViewById(R.id.lin_switch).performClick();
        JobRun.settle();

        assertFalse(free.isChecked());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请打开'门诊开关'", shadowOf(notice).getMessage().toString());
    }
}
