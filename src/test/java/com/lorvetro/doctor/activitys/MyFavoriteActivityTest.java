/*
 * Walks from the Mine tab to the favorites screen, checks that it asks for both favorite modules,
 * then opens one row from each page. One canned reply for the list path answers both module
 * requests, so item V1 shows on the video page and on the session page alike. shownRows finds the
 * MyFavoriteFragment whose user-visible hint is set and lays its list out so that rows exist.
 * Pages are switched through the type ListView, and settle runs before the second page's rows are
 * read.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.HomeFragmentMine;
import com.lorvetro.doctor.fragments.MyFavoriteFragment;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "my favorites by type", from the Mine tab: the favorite videos and sessions (the two pages
 * this version's screen has), each opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

    private static final String LIST = "/doctor/api/collection/list";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** The rows of the favorites page that shows now. */
    private static RecyclerView shownRows(MyFavoriteActivity favorites) {
        // The manager holds every favorites page. The one on screen is the page whose
        // getUserVisibleHint is true; the others stay attached but unseen.
        for (Fragment f : favorites.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFavoriteFragment && f.getUserVisibleHint()) {
                RecyclerView rows = ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerView)).getRecyclerView();
                // A measure and layout pass at 800 by 1600 makes the RecyclerView bind its rows,
                // so that getChildAt returns them. Without it the list has no children to read.
                rows.measure(0, 0);
                rows.layout(0, 0, 800, 1600);
                return rows;
            }
        }
        // Reached only when no page reports itself visible, and it fails the test at once rather
        // than with a null view later.
        throw new AssertionError("no favorites page shows");
    }

    @Test
    public void favoriteVideosAndSessionsListedAndOpened() {
        backend.respond("GET", LIST, "{\"status\":\"200\",\"totals\":1,\"data\":[{\"id\":\"V1\",\"subject\":\"胰岛素\","
                + "\"doctorName\":\"王\",\"isBought\":\"1\",\"collectionModule\":\"doc_video\",\"sessionDate\":\"2026-11-02\"}]}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        // The Mine entry is clicked through the HomeFragmentMine view, so the lookup searches only
        // that fragment's layout.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentMine) {
                f.getView().findViewById(R.id.homeMineMyFavorite).performClick();
            }
        }
        MyFavoriteActivity favorites = JobRun.open(JobRun.next(main));

        // Each request is reduced to a module/token pair in a set, so their order and any repeats
        // do not matter. Both module values must appear, each with the session token.
        Set<String> modules = new HashSet<>();
        for (StandInBackend.Request r : backend.requests("GET", LIST)) {
            modules.add(r.param("module") + "/" + r.param("token"));
        }
        assertEquals(new HashSet<>(Arrays.asList("doc_video/tok-1", "doc_zhuanjia_interact/tok-1")), modules);
        // The video page shows first, so its row 0 holds the one reply item.
        View video = shownRows(favorites).getChildAt(0);
        assertEquals("胰岛素", ((TextView) video.findViewById(R.id.classroomListvItemSubjectTv)).getText().toString());
        video.performClick();
        Intent course = JobRun.next(favorites);
        assertEquals(VideoListDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("V1", course.getStringExtra(Constant.KEY_ITEM_ID));

        ListView types = (ListView) favorites.findViewById(R.id.myFavoriteListv);
        // Position 1 of the type list is the session page. The view passed in is built fresh from
        // the adapter, because performItemClick only hands it on to the listener.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        JobRun.settle();
        View session = shownRows(favorites).getChildAt(0);
        assertEquals("胰岛素", ((TextView) session.findViewById(R.id.item_name)).getText().toString());
        session.performClick();
        Intent live = JobRun.next(favorites);
        assertEquals(InteractiveLiveActivity.class.getName(), live.getComponent().getClassName());
        // The session screen gets the same id under the plain key "id", whereas the video screen
        // received it under Constant.KEY_ITEM_ID.
        assertEquals("V1", live.getStringExtra("id"));
    }
}
