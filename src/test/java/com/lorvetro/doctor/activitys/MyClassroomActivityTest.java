/*
 * Drives the "my classes" path end to end under Robolectric. A canned order list is registered on
 * the backend, a doctor logs in, and the Mine tab's classroom row is tapped. The opened
 * MyClassroomActivity is then checked for the request it sent, the first row's title and the
 * screen each row leads to. The backend is created in setUp and closed in tearDown, so replies and
 * recorded requests never carry from one test to the next.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.HomeFragmentMine;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/** Job "my classes": the bought courses from the Mine tab, each opened on its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyClassroomActivityTest {

    private static final String ORDERS = "/doctor/api/order/myOrderList";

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
    public void boughtCoursesListedAndOpened() {
        // Two orders: module 500 with recordId 51 and module 400 with recordId V1. The assertions
        // below expect the first to open the live screen and the second the video screen, so the
        // module picks the target screen.
        backend.respond("GET", ORDERS, "{\"status\":\"200\",\"totals\":2,\"data\":["
                + "{\"orderId\":\"O1\",\"module\":\"500\",\"status\":\"1\",\"amount\":30,"
                + "\"items\":[{\"recordId\":\"51\",\"subject\":\"心衰的随访\",\"doctorName\":\"孙\"}]},"
                + "{\"orderId\":\"O2\",\"module\":\"400\",\"status\":\"1\",\"amount\":9,"
                + "\"items\":[{\"recordId\":\"V1\",\"subject\":\"胰岛素\",\"doctorName\":\"王\"}]}]}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        // Only the HomeFragmentMine instance gets the click; any other fragment held by the
        // manager is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentMine) {
                f.getView().findViewById(R.id.homeMineMyClassroomLlay).performClick();
            }
        }
        MyClassroomActivity classes = JobRun.open(JobRun.next(main));

        // The first recorded GET to the order list must ask for type video and page 1, with the
        // token of the logged-in doctor.
        StandInBackend.Request list = backend.requests("GET", ORDERS).get(0);
        assertEquals("video", list.param("type"));
        assertEquals("1", list.param("pageNo"));
        assertEquals("tok-1", list.param("token"));
        assertTrue("the token goes over TLS", list.secure);
        RecyclerView rows = ((EasyRecyclerView) classes.findViewById(R.id.recyclerView)).getRecyclerView();
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would be null. 800 by 1600 leaves room for both rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 800, 1600);
        assertEquals("心衰的随访", ((TextView) rows.getChildAt(0).findViewById(R.id.myOrderListItemTitleTv)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent live = JobRun.next(classes);
        assertEquals(InteractiveLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("51", live.getStringExtra("id"));
        // Settled between the two taps so that each JobRun.next call is read after its own click.
        JobRun.settle();
        rows.getChildAt(1).performClick();
        Intent video = JobRun.next(classes);
        assertEquals(VideoListDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("V1", video.getStringExtra(Constant.KEY_ITEM_ID));
    }
}
