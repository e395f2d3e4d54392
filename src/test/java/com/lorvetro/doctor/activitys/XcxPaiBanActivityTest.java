/*
 * Drives the schedule list screen through a logged-in doctor session, with the backend answering
 * the temporary and cycle list endpoints from canned JSON set up before each test. The static
 * schedules() helper is the shared entry path, and XcxPaiBanSettingActivityTest reuses it: log in,
 * switch to the Mine tab, click the schedule entry and start the captured intent. child, text and
 * clickChild read rows out of the expandable list's adapter and simulate a row click, returning
 * the intent the screen starts next. Extra responses are registered on the backend before the
 * action that fetches them.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "schedules": my temporary and cycle schedules from the Mine tab; a hospital slot opens
 * read-only, my own slot opens for editing, and the add button opens an empty slot.
 */
@RunWith(RobolectricTestRunner.class)
public class XcxPaiBanActivityTest {

    /**
     * Path prefixes for the two list endpoints; a slot's detail path is the prefix plus its id, as
     * in TEMPORARY + "h1".
     */
    private static final String TEMPORARY = "/internethospital/api/scheduling/temporary/";
    private static final String CYCLE = "/internethospital/api/scheduling/cycle/";

    /**
     * Opened fresh in setUp and closed in tearDown, so responses and recorded requests do not
     * carry over between tests.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // The temporary list has one day with two slots, h1 from HOSPITAL and d1 from DOCTOR, and
        // the cycle list has one weekday with one DOCTOR slot c1. The tests rely on this order:
        // group 0 child 0 is h1 and child 1 is d1.
        backend = JobRun.backend()
                .respond("GET", TEMPORARY, "{\"content\":[{\"date\":\"2026-12-15\",\"week\":\"星期二\",\"schdulingShowDetails\":["
                        + "{\"id\":\"h1\",\"source\":\"HOSPITAL\",\"startTime\":\"08:00:00\",\"endTime\":\"12:00:00\"},"
                        + "{\"id\":\"d1\",\"source\":\"DOCTOR\",\"startTime\":\"14:00:00\",\"endTime\":\"17:30:00\"}]}]}")
                .respond("GET", CYCLE, "{\"content\":[{\"week\":\"星期一\",\"schdulingShowDetails\":["
                        + "{\"id\":\"c1\",\"source\":\"DOCTOR\",\"startTime\":\"09:00:00\",\"endTime\":\"11:00:00\"}]}]}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** Logs in and opens my schedules from the Mine tab. */
    static XcxPaiBanActivity schedules() {
        Activity main = JobRun.logIn("doctor");
        // The Mine tab is selected and settled first so that the fragment holding the schedule
        // entry is shown before that entry is clicked.
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.homeMinePaiBan).performClick();
        // next returns the intent the main screen started, and open starts it and returns the
        // running schedule screen.
        return JobRun.open(JobRun.next(main));
    }

    private static View child(ExpandableListView list, int group, int child) {
        // Builds a child row straight from the adapter instead of reading a laid-out view, so no
        // measure or layout pass is needed; a null convertView makes the adapter inflate a new
        // row.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent clickChild(XcxPaiBanActivity schedules, int group, int child) {
        ExpandableListView list = (ExpandableListView) schedules.findViewById(R.id.elv);
        // performItemClick takes the flat position across headers and children; with group 0
        // expanded, its header is flat 0 and its children 1 and 2, so group 0 child 1 maps to 2.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The child index is passed as the row id.
        list.performItemClick(child(list, group, child), flat, child);
        return JobRun.next(schedules);
    }

    @Test
    public void temporaryAndCycleSchedulesAreListed() {
        XcxPaiBanActivity schedules = schedules();
        ExpandableListView list = (ExpandableListView) schedules.findViewById(R.id.elv);

        // The list request went out while the screen opened, so the first recorded GET on the
        // prefix is it; it must carry the user id u1 as a query parameter and the gateway token in
        // the Authorization header.
        StandInBackend.Request asked = backend.requests("GET", TEMPORARY).get(0);
        assertEquals("u1", asked.param("doctor-id"));
        assertEquals("bearer gw-token", asked.header("Authorization"));
        ExpandableListAdapter days = list.getExpandableListAdapter();
        // The group title joins the date and the weekday with a slash.
        assertEquals("2026-12-15/星期二", text(days.getGroupView(0, true, null, list), R.id.tv_time));
        assertEquals(2, days.getChildrenCount(0));
        // Times are cut to hours and minutes and joined with a tilde: 08:00:00 and 12:00:00 show
        // as 08:00~12:00.
        assertEquals("08:00~12:00", text(child(list, 0, 0), R.id.tv_time));
        // The label is shown for the HOSPITAL slot h1 and hidden for the DOCTOR slot d1.
        assertEquals(View.VISIBLE, child(list, 0, 0).findViewById(R.id.tv_lable).getVisibility());
        assertEquals(View.GONE, child(list, 0, 1).findViewById(R.id.tv_lable).getVisibility());

        // Switching to the cycle tab sends the cycle request and replaces the adapter, which is
        // why it is fetched again below.
        schedules.findViewById(R.id.tv_forClass).performClick();
        JobRun.settle();
        assertEquals("u1", backend.requests("GET", CYCLE).get(0).param("doctor-id"));
        days = list.getExpandableListAdapter();
        // Cycle groups carry only a weekday, with no date.
        assertEquals("星期一", text(days.getGroupView(0, true, null, list), R.id.tv_time));
        assertEquals("09:00~11:00", text(child(list, 0, 0), R.id.tv_time));
    }

    @Test
    public void aHospitalSlotOpensReadOnly() {
        // Registered before the screen opens so the hospital slot screen finds its detail answer;
        // the cycle flag false is expected to render as the tv_open text checked below.
        backend.respond("GET", TEMPORARY + "h1", "{\"startDate\":\"2026-12-15\",\"week\":\"星期二\","
                + "\"startTime\":\"08:00:00\",\"endTime\":\"12:00:00\",\"cycle\":false}");
        XcxPaiBanActivity schedules = schedules();

        // Child 0 is the HOSPITAL slot h1, which goes to the read-only hospital screen.
        Intent open = clickChild(schedules, 0, 0);
        assertEquals(XcxHospitalPaiBanActivity.class.getName(), open.getComponent().getClassName());
        XcxHospitalPaiBanActivity slot = JobRun.open(open);

        // Exactly one detail fetch is made for h1.
        assertEquals(1, backend.requests("GET", TEMPORARY + "h1").size());
        // The detail renders date and weekday in a different pattern from the list title, and its
        // time uses a hyphen instead of a tilde.
        assertEquals("2026年12月15日星期二", text(slot.getWindow().getDecorView(), R.id.tv_date));
        assertEquals("08:00-12:00", text(slot.getWindow().getDecorView(), R.id.tv_time));
        assertEquals("未开启", text(slot.getWindow().getDecorView(), R.id.tv_open));
    }

    @Test
    public void myOwnSlotOpensForEditingAndAddOpensAnEmptySlot() {
        XcxPaiBanActivity schedules = schedules();

        // Child 1 is the DOCTOR slot d1, which opens the setting screen with its id; the default
        // true passed to getBooleanExtra makes a missing cycle extra fail the check.
        Intent edit = clickChild(schedules, 0, 1);
        assertEquals(XcxPaiBanSettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("d1", edit.getStringExtra("id"));
        assertFalse(edit.getBooleanExtra("cycle", true));

        // The add button starts the setting screen in add mode and finishes the list screen.
        schedules.findViewById(R.id.btn_add).performClick();
        Intent add = JobRun.next(schedules);
        assertEquals(XcxPaiBanSettingActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("page"));
        assertTrue(schedules.isFinishing());
    }
}
