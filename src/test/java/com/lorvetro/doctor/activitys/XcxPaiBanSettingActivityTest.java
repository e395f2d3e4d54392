/*
 * Drives the slot setting screen for adding, changing and deleting a temporary slot, each time
 * reaching it through XcxPaiBanActivityTest.schedules() so it opens from the list as a user would.
 * setUp answers the list with the single doctor slot d1 and its detail, and each test registers
 * the write response it needs before acting. pick opens a row's picker dialog and confirms its
 * default choice; the tests then check both the text the screen shows and the JSON body the
 * backend recorded.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.DateFormatUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "a schedule slot": added with a date and a time, changed, deleted, each sent to the
 * scheduling service (https); saving with no date is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class XcxPaiBanSettingActivityTest {

    /**
     * POST on this prefix adds a slot; PUT and DELETE on prefix plus id change and remove one.
     */
    private static final String TEMPORARY = "/internethospital/api/scheduling/temporary/";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // One day holding only d1, so with the group expanded that slot sits at flat position 1,
        // plus d1's detail for the edit screen.
        backend = JobRun.backend()
                .respond("GET", TEMPORARY, "{\"content\":[{\"date\":\"2026-12-15\",\"week\":\"星期二\",\"schdulingShowDetails\":["
                        + "{\"id\":\"d1\",\"source\":\"DOCTOR\",\"startTime\":\"14:00:00\",\"endTime\":\"17:30:00\"}]}]}")
                .respond("GET", TEMPORARY + "d1", "{\"startDate\":\"2026-12-15\",\"week\":\"星期二\","
                        + "\"startTime\":\"14:00:00\",\"endTime\":\"17:30:00\",\"cycle\":false}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row, settles so the dialog appears, then confirms with its sure button without
     * moving any wheel, so the default selection is taken; the second settle applies the result to
     * the screen.
     */
    private static void pick(Activity screen, int row) {
        screen.findViewById(row).performClick();
        JobRun.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        JobRun.settle();
    }

    @Test
    public void aSlotIsAddedWithItsDateAndTime() throws Exception {
        // The new slot's id is returned; the test does not read it.
        backend.respond("POST", TEMPORARY, "{\"id\":\"d2\"}");
        XcxPaiBanActivity schedules = XcxPaiBanActivityTest.schedules();
        schedules.findViewById(R.id.btn_add).performClick();
        XcxPaiBanSettingActivity slot = JobRun.open(JobRun.next(schedules));

        // Saving before a date is picked is refused with a toast; the later count of exactly one
        // POST shows this refused save sent nothing.
        slot.findViewById(R.id.btn_save).performClick();
        JobRun.settle();
        assertEquals("请选择接诊日期", ShadowToast.getTextOfLatestToast());

        pick(slot, R.id.rl_date);
        pick(slot, R.id.rl_time);
        // The date picker's default matches DateFormatUtil.getFetureDate(0), and the default time
        // range gives 01:00-01:00.
        assertEquals(DateFormatUtil.getFetureDate(0), text(slot, R.id.tv_date));
        assertEquals("01:00-01:00", text(slot, R.id.tv_time));
        slot.findViewById(R.id.btn_save).performClick();
        // the save goes out over https from the app's own thread, which a loaded machine may start late
        for (long end = System.currentTimeMillis() + 5000; backend.requests("POST", TEMPORARY).isEmpty()
                && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }

        // Exactly one POST, the one sent after both picks.
        assertEquals(1, backend.requests("POST", TEMPORARY).size());
        StandInBackend.Request sent = backend.requests("POST", TEMPORARY).get(0);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("u1", body.getString("doctorId"));
        assertEquals("DOCTOR", body.getString("source"));
        // Start time is getFetureTime(0) plus the picked hour with seconds added: 01:00 becomes
        // 01:00:00.
        assertEquals(DateFormatUtil.getFetureTime(0) + " 01:00:00", body.getString("startTime"));
        assertEquals(false, body.getBoolean("cycle"));
        assertEquals("bearer gw-token", sent.header("Authorization"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After the save the screen goes back to the list.
        assertEquals(XcxPaiBanActivity.class.getName(), JobRun.next(slot).getComponent().getClassName());
    }

    @Test
    public void mySlotIsChangedThenDeleted() throws Exception {
        // Both write answers are registered before the screen opens; DELETE answers with an empty
        // body.
        backend.respond("PUT", TEMPORARY + "d1", "{\"id\":\"d1\"}").respond("DELETE", TEMPORARY + "d1", "");
        XcxPaiBanActivity schedules = XcxPaiBanActivityTest.schedules();
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) schedules.findViewById(R.id.elv);
        // Flat position 1 is group 0's first child, d1, when the group is expanded; the clicked
        // view is null because only the position is used.
        list.performItemClick(null, 1, 0);
        Intent open = JobRun.next(schedules);
        XcxPaiBanSettingActivity slot = JobRun.open(open);
        assertEquals("2026年12月15日星期二", text(slot, R.id.tv_date));
        assertEquals("14:00-17:30", text(slot, R.id.tv_time));
        // Opening an existing slot turns the header's right text into the delete label.
        assertEquals("删除", text(slot, R.id.baseRightTv));

        // Saving unchanged sends PUT on d1 with the detail's date joined to each full time.
        slot.findViewById(R.id.btn_save).performClick();
        JobRun.settle();
        JSONObject changed = new JSONObject(backend.requests("PUT", TEMPORARY + "d1").get(0).body);
        assertEquals("2026-12-15 14:00:00", changed.getString("startTime"));
        assertEquals("2026-12-15 17:30:00", changed.getString("endTime"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The same intent is started again so the delete runs on a freshly loaded screen.
        XcxPaiBanSettingActivity again = JobRun.open(open);
        again.findViewById(R.id.baseRightTv).performClick();
        JobRun.settle();
        assertEquals(1, backend.requests("DELETE", TEMPORARY + "d1").size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A successful delete finishes the screen.
        assertTrue(again.isFinishing());
    }
}
