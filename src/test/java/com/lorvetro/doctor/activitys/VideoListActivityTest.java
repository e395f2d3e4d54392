/*
 * Checks the video course flow. setUp registers a one-course list reply. openCourse logs in, taps
 * the classroom entry inside OnlineClassroomFragment and lays out the list so its row exists, then
 * taps that row to open VideoListDetailsActivity. Each test first registers the detail reply with
 * its own payType. detail("0") is free and is played through the network dialog; detail("2") is
 * unbought and paid, so it is refused and offered for purchase.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.OnlineClassroomFragment;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "video courses": the list from the classroom tab and a course's detail; its video ends at
 * the player stand-in; an unbought paid course is not played.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Requests are matched by method plus this exact path; the detail path names course V1, the id
     * the list reply gives its only row.
     */
    private static final String LIST = "/doctor/api/doc/video/list";
    private static final String DETAIL = "/doctor/api/doc/video/V1";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        backend.respond("GET", LIST, "{\"status\":\"200\",\"data\":{\"list\":[{\"id\":\"V1\",\"subject\":\"胰岛素\","
                + "\"doctorName\":\"王\",\"isBought\":\"0\",\"payType\":\"0\",\"readTimes\":\"3\"}]}}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Only payType varies. Price 9, unbought and uncollected stay fixed, and the single episode's
     * relative videoUrl is what the play attempt later rejects.
     */
    private static String detail(String payType) {
        return "{\"status\":\"200\",\"data\":{\"id\":\"V1\",\"subject\":\"胰岛素的用法\",\"doctorName\":\"王\","
                + "\"payType\":\"" + payType + "\",\"rmb\":\"9\",\"isBought\":\"0\",\"collected\":\"0\","
                + "\"series\":[{\"seriesSubject\":\"第一集\",\"videoUrl\":\"/v/1.mp4\"}]}}";
    }

    /** Logs in, opens the video list from the classroom tab and its first course. */
    private VideoListDetailsActivity openCourse() {
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn4).performClick();
        JobRun.settle();
        // Requests already sent when the tab opened are counted, so the list screen's own request
        // is read at this index rather than at 0.
        int tab = backend.requests("GET", LIST).size();
        // The entry lives in the fragment's view, not the activity's, so it is found among the
        // attached fragments by type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineClassroomFragment) {
                f.getView().findViewById(R.id.onlineClassroomLlay3).performClick();
            }
        }
        VideoListActivity list = JobRun.open(JobRun.next(main));
        // The list screen is expected to ask for page 1 with the login token.
        StandInBackend.Request sent = backend.requests("GET", LIST).get(tab);
        assertEquals("1", sent.param("pageNo"));
        assertEquals("tok-1", sent.param("token"));
        RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        // A RecyclerView creates no child views until measured and laid out; without these calls
        // getChildAt(0) would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 800, 1600);
        assertEquals("胰岛素", ((TextView) rows.getChildAt(0).findViewById(R.id.classroomListvItemSubjectTv)).getText().toString());
        rows.getChildAt(0).performClick();
        return JobRun.open(JobRun.next(list));
    }

    @Test
    public void courseListedOpenedAndItsVideoGoesToThePlayer() {
        backend.respond("GET", DETAIL, detail("0"));
        VideoListDetailsActivity course = openCourse();

        assertEquals("tok-1", backend.requests("GET", DETAIL).get(0).param("token"));
        assertEquals("胰岛素的用法", ((TextView) course.findViewById(R.id.subject)).getText().toString());
        assertEquals("主讲人：王", ((TextView) course.findViewById(R.id.doctorInfo)).getText().toString());
        assertEquals("免费", ((TextView) course.findViewById(R.id.videoPrice)).getText().toString());

        course.findViewById(R.id.video_play).performClick();
        // The latest dialog is the one raised by the play tap; its pay button is what lets
        // playback go on.
        Dialog notWifi = ShadowDialog.getLatestDialog();
        notWifi.findViewById(R.id.pay).performClick();
        JobRun.settle();
        assertEquals(View.VISIBLE, course.findViewById(R.id.mVVContanler).getVisibility());
        // The player container is shown, yet the toast reports that the address is invalid.
        assertEquals("播放失败，地址无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unboughtPaidCourseIsNotPlayedButOffered() {
        backend.respond("GET", DETAIL, detail("2"));
        VideoListDetailsActivity course = openCourse();
        assertEquals("￥9", ((TextView) course.findViewById(R.id.videoPrice)).getText().toString());

        course.findViewById(R.id.video_play).performClick();
        JobRun.settle();
        assertEquals("购买后才能观看", ShadowToast.getTextOfLatestToast());
        // The cover stays visible and the purchase dialog's pay button is shown, so nothing
        // played.
        assertEquals(View.VISIBLE, course.findViewById(R.id.videolistDetailsPlayImageRlay).getVisibility());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.pay).getVisibility());
    }
}
