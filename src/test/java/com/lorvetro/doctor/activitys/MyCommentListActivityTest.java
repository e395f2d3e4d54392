/*
 * Drives the comment list opened from the Mine tab against the StandInBackend, and checks both the
 * request the list makes and what it shows. setUp gives each test a fresh backend and tearDown
 * closes it. The reply is registered before logIn, so it is already in place when the opened
 * screen asks for its first page.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "patients' comments on me" (Mine tab): the first page of the signed-in doctor's comments, with
 * their count, score and text.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCommentListActivityTest {

    private static final String COMMENTS = "/doctor/api/comment/findList";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsOnMeShowWithTheirCount() {
        // The reply gives score as the string "4". The row check below expects "4.0分", so the
        // screen shows the score as a number with one decimal, followed by a suffix.
        backend.respond("GET", COMMENTS, "{\"status\":200,\"data\":{\"totalPages\":1,\"totalResults\":2,\"list\":["
                + "{\"score\":\"4\",\"content\":\"很耐心\",\"createDate\":\"2026-12-02\"},"
                + "{\"score\":\"5\",\"content\":\"谢谢医生\",\"createDate\":\"2026-12-01\"}]}}");
        Activity main = JobRun.logIn("doctor");
        // home_tabs_btn5 is the tab button every Mine-tab test clicks first. settle follows it
        // before the Mine entries are looked up and clicked.
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.homeMineMyCommentLlay).performClick();
        // next yields the Intent that the tap on the Mine entry started, and open launches it as
        // the comment screen.
        MyCommentListActivity comments = JobRun.open(JobRun.next(main));
        // Advances the main looper by 100 ms, so the request sent when the screen opens has been
        // answered and drawn before the checks read it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Only the first GET to the path is checked: page 1 with 15 per page. The doctorId 7 is
        // not set anywhere in this test.
        StandInBackend.Request asked = backend.requests("GET", COMMENTS).get(0);
        assertEquals("7", asked.param("doctorId"));
        assertEquals("1", asked.param("pageNo"));
        assertEquals("15", asked.param("pageSize"));
        // The count label belongs to the activity's own layout, so it is read from the decor view
        // rather than from a row.
        assertEquals("2条", text(comments.getWindow().getDecorView(), R.id.myCommentCountTv));
        // Rows are read by child position, so child 0 is the first comment in the reply.
        RecyclerView rows = ((EasyRecyclerView) comments.findViewById(R.id.recyclerView)).getRecyclerView();
        assertEquals("4.0分", text(rows.getChildAt(0), R.id.myCommentListItemScoreTv));
        assertEquals("很耐心", text(rows.getChildAt(0), R.id.myCommentListItemContentTv));
    }
}
