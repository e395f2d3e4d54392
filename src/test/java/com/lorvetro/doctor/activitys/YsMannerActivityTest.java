/*
 * Opens the pharmacist's reviewed-prescription screen from Main2Activity and checks that each
 * status tab sends a list request with its own status, using the list path, detail path and detail
 * body shared from TribunalFragmentTest. The same one-row list answer serves every status, so the
 * row check reads whatever the last tab loaded. A second test swaps in an HTTP 500 answer and
 * expects the toast to carry its message field.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.TribunalFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "reviewed prescriptions by status": from the pharmacist's Mine tab, the approved, rejected
 * and expired prescriptions, each tab asking the gateway for its status; a row opens its detail
 * with the status stamp.
 */
@RunWith(RobolectricTestRunner.class)
public class YsMannerActivityTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Every status gets the same single row h1, and the detail endpoint answers with the
        // shared detail body.
        backend = JobRun.backend()
                .respond("GET", TribunalFragmentTest.LIST, "{\"content\":[{\"orderHeaderId\":\"h1\",\"doctorName\":\"张医生\","
                        + "\"patientName\":\"李四\",\"departmentText\":\"内科\",\"createdDate\":\"2020-02-01T08:00:00\","
                        + "\"statusText\":\"已拒绝\"}]}")
                .respond("GET", TribunalFragmentTest.ONE, TribunalFragmentTest.DETAIL);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * home_tabs_btn2 selects the tab holding the manner and setting rows on the pharmacist's main
     * screen.
     */
    private static YsMannerActivity openFromMineTab(Main2Activity main) {
        main.findViewById(R.id.home_tabs_btn2).performClick();
        JobRun.settle();
        main.findViewById(R.id.rl_manner).performClick();
        return JobRun.open(JobRun.next(main));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachStatusIsAskedForAndARowOpensItsDetail() {
        YsMannerActivity manner = openFromMineTab((Main2Activity) JobRun.logIn("pharmacist"));
        // The list path may already have been requested before this screen opened, so indexes are
        // taken relative to the count here: asked - 1 is the default approved tab, and asked and
        // asked + 1 are the next two taps.
        int asked = backend.requests("GET", TribunalFragmentTest.LIST).size();
        StandInBackend.Request approved = backend.requests("GET", TribunalFragmentTest.LIST).get(asked - 1);
        assertEquals("AUDITED", approved.param("status"));
        assertEquals("u1", approved.param("pharmacist-id"));

        manner.findViewById(R.id.tv_noPass).performClick();
        JobRun.settle();
        assertEquals("REJECTED", backend.requests("GET", TribunalFragmentTest.LIST).get(asked).param("status"));
        // The rejected tab's underline shows and the approved one turns INVISIBLE, keeping its
        // space.
        assertEquals(View.VISIBLE, manner.findViewById(R.id.tv_view2).getVisibility());
        assertEquals(View.INVISIBLE, manner.findViewById(R.id.tv_view1).getVisibility());
        manner.findViewById(R.id.tv_overdue).performClick();
        JobRun.settle();
        assertEquals("EXPIRED", backend.requests("GET", TribunalFragmentTest.LIST).get(asked + 1).param("status"));

        ListView list = (ListView) manner.findViewById(R.id.Lv_manner);
        // The list is measured and laid out by hand so that getChildAt returns a real row.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("李四", text(row, R.id.tv_patient));
        // Clicking row 0 carries its orderHeaderId to the detail screen.
        list.performItemClick(row, 0, 0);
        Intent toDetail = JobRun.next(manner);
        assertEquals("h1", toDetail.getStringExtra("orderHeaderId"));
        YsNoPassActivity detail = JobRun.open(toDetail);

        // The detail screen fetches its prescription exactly once.
        assertEquals(1, backend.requests("GET", TribunalFragmentTest.ONE).size());
        View screen = detail.getWindow().getDecorView();
        assertEquals("一院处方笺", text(screen, R.id.tv_cf));
        assertEquals("李四", text(screen, R.id.tv_name));
        assertEquals("感冒", text(screen, R.id.tv_diagnosis));
        // The status stamp is visible, and the detail body's drug list yields one row.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_label).getVisibility());
        assertEquals(1, ((ListView) detail.findViewById(R.id.lfsv)).getAdapter().getCount());
    }

    @Test
    public void aRefusedListShowsTheGatewaysMessage() {
        Main2Activity main = (Main2Activity) JobRun.logIn("pharmacist");
        // Replaces the list answer after logIn and before the screen opens; the expected toast is
        // the message field of this error body.
        backend.respond("GET", TribunalFragmentTest.LIST, 500, "{\"message\":\"服务繁忙\"}");
        openFromMineTab(main);

        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
    }
}
