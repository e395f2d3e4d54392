/*
 * Opens the search screen from the library card and the video card of the classroom tab, and
 * checks the keyword request, the hit rows and the screen a hit opens. searchFrom reaches the list
 * through OnlineClassroomFragmentTest.fromClassroomTab and taps the right image in its title. rows
 * forces a layout so that the RecyclerView has children. The list screen may already have used the
 * same path before search opens, so each test counts the earlier requests first and checks only
 * the ones sent after them.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.OnlineClassroomFragmentTest;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "search literature or videos": from the library or the video list, a keyword searched, a hit
 * opened; an empty keyword shows the field's hint and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchsActivityTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** Logs in, clicks this card of the classroom tab, then the search button of the screen it opens. */
    private static SearchsActivity searchFrom(int card) {
        // The card id picks the list screen: onlineClassroomLlay2 leads to literature and
        // onlineClassroomLlay3 to videos, as the tests below use them.
        Activity list = OnlineClassroomFragmentTest.fromClassroomTab(card);
        list.findViewById(R.id.baseRightImage).performClick();
        return JobRun.open(JobRun.next(list));
    }

    private static RecyclerView rows(Activity screen) {
        RecyclerView rows = ((EasyRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        rows.measure(0, 0);
        // Layout at 800 by 1600 binds the rows. rows is called again after each search, because
        // new results need a new layout pass before they have children.
        rows.layout(0, 0, 800, 1600);
        return rows;
    }

    @Test
    public void literatureFoundByKeywordAndOpenedEmptyKeywordRefused() {
        backend.respond("GET", "/doctor/api/literature/findList", "{\"status\":\"200\",\"totals\":1,\"data\":["
                + "{\"literatureId\":\"L9\",\"literatureSubject\":\"心衰指南\",\"readTimes\":5}]}");
        SearchsActivity search = searchFrom(R.id.onlineClassroomLlay2);
        // before is the number of literature requests already made, so index before is the first
        // request the search itself sends.
        int before = backend.requests("GET", "/doctor/api/literature/findList").size();

        search.findViewById(R.id.baseRightTv).performClick();
        JobRun.settle();
        // Searching with an empty field shows the field's hint text as a toast and sends nothing,
        // so the request count stays at before.
        assertEquals("请输入医生名字、关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests("GET", "/doctor/api/literature/findList").size());

        ((EditText) search.findViewById(R.id.baseSearchEt)).setText("心衰");
        search.findViewById(R.id.baseRightTv).performClick();
        JobRun.settle();
        StandInBackend.Request sent = backend.requests("GET", "/doctor/api/literature/findList").get(before);
        assertEquals("心衰", sent.param("keyword"));
        RecyclerView rows = rows(search);
        assertEquals("心衰指南", ((TextView) rows.getChildAt(0).findViewById(R.id.docLibItemSubjectTv)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent detail = JobRun.next(search);
        assertEquals(DocumentLibraryDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L9", detail.getStringExtra("literatureId"));
    }

    @Test
    public void videosFoundByDoctorNameAndOpened() {
        backend.respond("GET", "/doctor/api/doc/video/list", "{\"status\":\"200\",\"data\":{\"list\":["
                + "{\"id\":\"V1\",\"subject\":\"胰岛素\",\"doctorName\":\"王\",\"isBought\":\"1\"}]}}");
        SearchsActivity search = searchFrom(R.id.onlineClassroomLlay3);
        int before = backend.requests("GET", "/doctor/api/doc/video/list").size();

        ((EditText) search.findViewById(R.id.baseSearchEt)).setText("王");
        search.findViewById(R.id.baseRightTv).performClick();
        JobRun.settle();
        StandInBackend.Request sent = backend.requests("GET", "/doctor/api/doc/video/list").get(before);
        // The video search names its parameter keyWord, with a capital W, unlike literature's
        // keyword. It also sends the session token.
        assertEquals("王", sent.param("keyWord"));
        assertEquals("tok-1", sent.param("token"));
        RecyclerView rows = rows(search);
        // isBought "1" makes the price field show the bought label instead of a price.
        assertEquals("已购买", ((TextView) rows.getChildAt(0).findViewById(R.id.classroomListvItemRmbTv)).getText().toString());
        rows.getChildAt(0).performClick();
        // For videos, only the item id extra of the started intent is checked.
        assertEquals("V1", JobRun.next(search).getStringExtra(Constant.KEY_ITEM_ID));
    }

    @Test
    public void scrollingToTheEndOfALiteratureSearchAsksForItsNextPage() {
        StringBuilder page = new StringBuilder();
        // Builds fifteen comma-separated items, a full first page, while totals says 30, so a
        // second page exists.
        for (int i = 0; i < 15; i++) {
            page.append(i == 0 ? "" : ",").append("{\"literatureId\":\"L").append(i).append("\",\"literatureSubject\":\"心衰\"}");
        }
        backend.respond("GET", "/doctor/api/literature/findList", "{\"status\":\"200\",\"totals\":30,\"data\":[" + page + "]}");
        SearchsActivity search = searchFrom(R.id.onlineClassroomLlay2);
        int before = backend.requests("GET", "/doctor/api/literature/findList").size();

        ((EditText) search.findViewById(R.id.baseSearchEt)).setText("心衰");
        search.findViewById(R.id.baseRightTv).performClick();
        JobRun.settle();
        // Scrolling to position 15, one past the last of the fifteen rows, and laying out again
        // brings the list to its end. settle then lets the next-page request go out.
        rows(search).scrollToPosition(15);
        rows(search);
        JobRun.settle();
        // The search's own request asks for page 1 and the scroll's request for page 2, in that
        // order.
        assertEquals("1", backend.requests("GET", "/doctor/api/literature/findList").get(before).param("pageNo"));
        assertEquals("2", backend.requests("GET", "/doctor/api/literature/findList").get(before + 1).param("pageNo"));
    }
}
