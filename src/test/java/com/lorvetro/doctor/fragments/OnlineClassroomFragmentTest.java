/*
 * Drives the classroom tab of MainActivity under Robolectric against a backend whose answers for
 * four GET paths are registered before login. The test then checks the parameters those requests
 * carried and the text the tab shows. It then clicks each card and checks the Intent that
 * JobRun.next reads from MainActivity. fromClassroomTab follows the same login, tab and fragment
 * lookup path for other tests. A new backend is taken before each test and closed after it, so the
 * respond calls of one test never reach the next.
 */
package com.lorvetro.doctor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.DocumentLibraryActivity;
import com.lorvetro.doctor.activitys.DocumentLibraryDetailsActivity;
import com.lorvetro.doctor.activitys.InteractiveListActivity;
import com.lorvetro.doctor.activitys.InteractiveLiveActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.activitys.VideoListActivity;
import com.lorvetro.doctor.activitys.VideoListDetailsActivity;
import com.lorvetro.doctor.activitys.WebActivity;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "the classroom tab": expert interview, today's recommendations, literature cards and videos
 * come from the server; each card opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassroomFragmentTest {

    /**
     * Used both as the link of each marquee item and as the weburl extra that the marquee click
     * must carry, so either marquee page gives the same expected value.
     */
    private static final String LINK = "http://www.doctor-portal.example:8686/doctor/news/1.html";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Answers must be registered on this backend before the tab is clicked, which is why the
        // test calls respond before it calls logIn.
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        // Closing stops listening on the app ports, so the next test's backend can bind them
        // again.
        backend.close();
    }

    /** Logs in, opens the classroom tab, clicks this card and gives the screen that it opens. */
    public static android.app.Activity fromClassroomTab(int card) {
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn4).performClick();
        // The fragment list is read only after JobRun.settle returns.
        JobRun.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineClassroomFragment) {
                // If the manager holds no OnlineClassroomFragment, nothing is clicked before
                // JobRun.next is read.
                f.getView().findViewById(card).performClick();
            }
        }
        // Reads the Intent that the click left on MainActivity and opens it as an Activity.
        return JobRun.open(JobRun.next(main));
    }

    @Test
    public void classroomTabShowsServerContentAndCardsOpenTheirScreens() {
        backend.respond("GET", "/doctor/api/doc/zhuanJiaInteract/home", "{\"status\":\"200\",\"data\":{\"id\":\"31\","
                        + "\"subject\":\"糖尿病访谈\",\"doctorName\":\"李医生\",\"doctorPosition\":\"主任\","
                        + "\"hospitalName\":\"一院\",\"sessionDate\":\"2026-12-20\",\"startTime\":\"10:00\","
                        + "\"endTime\":\"11:00\",\"status\":\"1\",\"payType\":\"1\",\"integral\":\"20\"}}")
                .respond("GET", "/doctor/api/onlineClassMarquee/findList", "{\"status\":\"200\",\"data\":["
                        + "{\"photoUrl\":\"/m1.png\",\"link\":\"" + LINK + "\"},{\"photoUrl\":\"/m2.png\",\"link\":\"" + LINK + "\"}]}")
                .respond("GET", "/doctor/api/literature/findList", "{\"status\":\"200\",\"data\":["
                        + "{\"literatureId\":\"L9\",\"literatureSubject\":\"指南2026\",\"readTimes\":5,"
                        + "\"createDate\":\"2026-12-01 08:30:00\",\"attachment\":true}]}")
                .respond("GET", "/doctor/api/doc/video/list", "{\"status\":\"200\",\"data\":{\"list\":["
                        + "{\"id\":\"V1\",\"subject\":\"胰岛素\",\"doctorName\":\"王\",\"isBought\":\"0\","
                        + "\"payType\":\"2\",\"rmb\":\"9\",\"readTimes\":\"3\"}]}}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn4).performClick();
        JobRun.settle();

        OnlineClassroomFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineClassroomFragment) {
                tab = (OnlineClassroomFragment) f;
            }
        }
        assertTrue(tab != null && tab.isVisible());
        // params() reads the query string and, for a form body, the body too, so homeRecommend may
        // arrive either way.
        assertEquals("1", backend.requests("GET", "/doctor/api/literature/findList").get(0).param("homeRecommend"));
        // tok-1 is the token the test expects the logged-in session to send.
        assertEquals("tok-1", backend.requests("GET", "/doctor/api/doc/video/list").get(0).param("token"));
        // secure is true only when the request came through an HttpsExchange, that is over TLS.
        assertTrue("the token goes over TLS", backend.requests("GET", "/doctor/api/doc/video/list").get(0).secure);
        assertEquals("糖尿病访谈", ((TextView) tab.getView().findViewById(R.id.item_name)).getText().toString());
        // The author line joins doctorName and doctorPosition with one space.
        assertEquals("李医生 主任", ((TextView) tab.getView().findViewById(R.id.item_author)).getText().toString());
        // With payType 1 the pay view is expected to show the integral value, 20, from the home
        // JSON.
        assertEquals("20", ((TextView) tab.getView().findViewById(R.id.classroomListvItemPayTypeTv)).getText().toString());

        tab.getView().findViewById(R.id.onlineClassroomDetailsLlay1).performClick();
        Intent live = JobRun.next(main);
        assertEquals(InteractiveLiveActivity.class.getName(), live.getComponent().getClassName());
        // The id extra must equal the id field of the home JSON, here 31.
        assertEquals("31", live.getStringExtra("id"));

        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineClassroomVpFragment) {
                assertEquals("指南2026", ((TextView) f.getView().findViewById(R.id.onlineClassroomVp2SubjectTv)).getText().toString());
                // Clicks the page's root view; the literatureId of that item, L9, must reach the
                // details screen.
                f.getView().performClick();
            }
        }
        Intent doc = JobRun.next(main);
        assertEquals(DocumentLibraryDetailsActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("L9", doc.getStringExtra("literatureId"));

        RecyclerView videos = ((EasyRecyclerView) tab.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        // A RecyclerView has no child views until it is measured and laid out, so without these
        // two calls getChildAt(0) would have nothing to return.
        videos.measure(0, 0);
        videos.layout(0, 0, 800, 1200);
        View row = videos.getChildAt(0);
        assertEquals("胰岛素", ((TextView) row.findViewById(R.id.classroomListvItemSubjectTv)).getText().toString());
        row.performClick();
        Intent video = JobRun.next(main);
        assertEquals(VideoListDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("V1", video.getStringExtra(Constant.KEY_ITEM_ID));

        // The ViewPager is measured with EXACTLY 800 by 300 so that its first marquee page exists
        // as child 0 before it is clicked.
        ViewPager today = (ViewPager) tab.getView().findViewById(R.id.onlineClassroomVpager1);
        today.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        today.layout(0, 0, 800, 300);
        today.getChildAt(0).performClick();
        Intent web = JobRun.next(main);
        assertEquals(LINK, web.getStringExtra("weburl"));
        assertTrue(JobRun.open(web) instanceof WebActivity);

        // The two arrays are parallel: clicking cards[i] must open screens[i], for example
        // onlineClassroomLlay2 opens DocumentLibraryActivity.
        int[] cards = {R.id.onlineClassroomLlay1, R.id.onlineClassroomLlay2, R.id.onlineClassroomLlay3};
        Class<?>[] screens = {InteractiveListActivity.class, DocumentLibraryActivity.class, VideoListActivity.class};
        for (int i = 0; i < cards.length; i++) {
            tab.getView().findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), JobRun.next(main).getComponent().getClassName());
        }
    }
}
