/*
 * Reaches the interactive-session list from the classroom tab and checks, in order, its status
 * requests, the past list's row, the notice and search screens, and the search request with its
 * result. One LIST answer serves every request, so every list and the search show the same session
 * 41.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.OnlineClassroomFragmentTest;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "live and interactive sessions": the list from the classroom tab (now, coming, past), a
 * search by keyword, the notice; a session opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveListActivityTest {

    private static final String LIST = "/doctor/api/doc/zhuanJiaInteract/list";
    /**
     * One session, id 41, with status 3 and joined 1; the same page answers every call to LIST.
     */
    private static final String PAGE = "{\"status\":\"200\",\"data\":{\"totalPages\":1,\"whereParameters\":{\"status\":\"3\"},"
            + "\"list\":[{\"id\":\"41\",\"type\":\"lss\",\"subject\":\"高血压的管理\",\"doctorName\":\"赵\","
            + "\"doctorPosition\":\"主任\",\"sessionDate\":\"2026-11-02\",\"startTime\":\"09:00\",\"endTime\":\"10:00\","
            + "\"status\":\"3\",\"payType\":\"0\",\"joined\":\"1\"}]}}";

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
    public void sessionsListedSearchedAndOpened() {
        backend.respond("GET", LIST, PAGE);
        // fromClassroomTab taps onlineClassroomLlay1 and returns the screen it started.
        InteractiveListActivity list = (InteractiveListActivity) OnlineClassroomFragmentTest.fromClassroomTab(R.id.onlineClassroomLlay1);

        Set<String> states = new HashSet<>();
        for (StandInBackend.Request r : backend.requests("GET", LIST)) {
            // Each request is keyed by lssStatus plus /pageNo when there is one; statuses 2 and 1
            // come without a page, 3 with page 1.
            states.add(r.param("lssStatus") + (r.param("pageNo") == null ? "" : "/" + r.param("pageNo")));
            assertTrue("the token goes over TLS", r.secure);
        }
        assertEquals(new HashSet<>(Arrays.asList("2", "1", "3/1")), states);
        ListView past = (ListView) list.findViewById(R.id.m_listview);
        // The session sits at position 1 of the past list's adapter.
        View row = past.getAdapter().getView(1, null, past);
        assertEquals("高血压的管理", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        // joined 1 shows 已报名 in the price field instead of a price.
        assertEquals("已报名", ((TextView) row.findViewById(R.id.price)).getText().toString());
        past.performItemClick(row, 1, 1);
        Intent live = JobRun.next(list);
        assertEquals(InteractiveLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("41", live.getStringExtra("id"));

        list.findViewById(R.id.ibtn_right2).performClick();
        assertTrue(JobRun.open(JobRun.next(list)) instanceof LiveNoticeActivity);

        list.findViewById(R.id.ibtn_right1).performClick();
        InteractiveSearchActivity search = JobRun.open(JobRun.next(list));
        // Counting requests first makes get(before) the search's own request.
        int before = backend.requests("GET", LIST).size();
        // An empty keyword shows a toast and sends no request.
        search.findViewById(R.id.commit_search).performClick();
        JobRun.settle();
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests("GET", LIST).size());

        ((EditText) search.findViewById(R.id.tv_title)).setText("高血压");
        search.findViewById(R.id.commit_search).performClick();
        JobRun.settle();
        assertEquals("高血压", backend.requests("GET", LIST).get(before).param("keyWord"));
        assertTrue("the search's token goes over TLS", backend.requests("GET", LIST).get(before).secure);
        RecyclerView found = ((EasyRecyclerView) search.findViewById(R.id.recyclerView)).getRecyclerView();
        // Measured and laid out so the hits exist as children; the session is child 1.
        found.measure(0, 0);
        found.layout(0, 0, 800, 1200);
        View hit = found.getChildAt(1);
        assertEquals("高血压的管理", ((TextView) hit.findViewById(R.id.item_name)).getText().toString());
        hit.performClick();
        // The hit opens the same session, id 41.
        assertEquals("41", JobRun.next(search).getStringExtra("id"));
    }
}
