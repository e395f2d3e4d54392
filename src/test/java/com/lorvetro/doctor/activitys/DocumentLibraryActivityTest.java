/*
 * Covers the literature library reached from the classroom tab. The first test follows the list
 * requests through category and sort choices, opens an item's detail, downloads its attachment,
 * and favorites then unfavorites it. The second test checks the order in which categories arrive.
 * Every list fetch goes to the same path, so each assertion picks a request by its index in
 * backend.requests, and the order of the clicks decides which request is which.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.OnlineClassroomFragment;
import com.lorvetro.doctor.fragments.OnlineClassroomFragmentTest;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "the literature library": the list by category and sort from the classroom tab; an item's
 * detail, its attachment downloaded from the stand-in, favorite and back.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentLibraryActivityTest {

    /**
     * All list fetches share this path and differ only by their query parameters.
     */
    private static final String LIST = "/doctor/api/literature/findList";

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
    public void libraryByCategoryAndSortThenDetailDownloadAndFavorite() throws Exception {
        backend.respond("GET", "/doctor/api/category/categories", "{\"status\":\"200\",\"data\":["
                        + "{\"levelIndex\":\"1\",\"categoryId\":\"C1\",\"parentId\":\"0\",\"categoryName\":\"内科\"},"
                        + "{\"levelIndex\":\"2\",\"categoryId\":\"C11\",\"parentId\":\"C1\",\"categoryName\":\"心内\"},"
                        + "{\"levelIndex\":\"1\",\"categoryId\":\"C2\",\"parentId\":\"0\",\"categoryName\":\"外科\"}]}")
                .respond("GET", LIST, "{\"status\":\"200\",\"totals\":1,\"data\":[{\"literatureId\":\"L9\","
                        + "\"literatureSubject\":\"心衰指南\",\"readTimes\":5,\"createDate\":\"2026-12-01 08:30:00\"}]}")
                .respond("GET", "/doctor/api/literature/findById", "{\"status\":\"200\",\"data\":{\"literatureId\":\"L9\","
                        + "\"literatureSubject\":\"心衰指南\",\"description\":\"<p>正文</p>\",\"collected\":false,"
                        + "\"literatureAtt\":[{\"attFileName\":\"guide.pdf\",\"attUrl\":\"/files/guide.pdf\"}]}}")
                .respond("GET", "/doctor/files/guide.pdf", "%PDF-1.4 guide")
                .respond("GET", "/doctor/api/collection/create", "{\"status\":\"200\",\"data\":\"ok\"}")
                .respond("GET", "/doctor/api/collection/remove", "{\"status\":\"200\",\"data\":\"ok\"}");
        // logIn returns the main screen as an Activity; the cast is needed to reach its support
        // fragment manager.
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn4).performClick();
        JobRun.settle();
        // Requests made by the main screen's own tabs are counted first. The library's requests
        // then start at index tabs: its first load is at tabs, the category pick at tabs + 1 and
        // the sort pick at tabs + 2.
        int tabs = backend.requests("GET", LIST).size();
        // The classroom fragment is found by type among the attached fragments, and its second
        // entry opens the library.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineClassroomFragment) {
                f.getView().findViewById(R.id.onlineClassroomLlay2).performClick();
            }
        }
        // next takes the intent the main screen started, and open builds the activity from that
        // intent.
        DocumentLibraryActivity library = JobRun.open(JobRun.next(main));
        // The library's first load asks for pages of 15 rows.
        assertEquals("15", backend.requests("GET", LIST).get(tabs).param("pageSize"));

        library.findViewById(R.id.docLibLlay1).performClick();
        JobRun.settle();
        // The category chooser is the latest PopupWindow Robolectric recorded; both lists are
        // looked up in that one content view.
        View pop1 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView level1 = (ListView) pop1.findViewById(R.id.docLibExpandLv1);
        ListView level2 = (ListView) pop1.findViewById(R.id.docLibExpandLv2);
        // The test relies on level-1 row 1 leading to a level-2 list whose row 0 is C11, so that
        // the request at tabs + 1 carries categoryId C11 and the header shows that category's
        // name.
        level1.performItemClick(level1.getChildAt(1), 1, 1);
        JobRun.settle();
        level2.performItemClick(level2.getChildAt(0), 0, 0);
        JobRun.settle();
        assertEquals("C11", backend.requests("GET", LIST).get(tabs + 1).param("categoryId"));
        assertEquals("心内", ((TextView) library.findViewById(R.id.docLibLlay1Tv)).getText().toString());

        library.findViewById(R.id.docLibLlay2).performClick();
        JobRun.settle();
        ListView sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.docLibExpandLv3);
        // Choosing sort row 1 sends sort=newest and still carries C11, so a sort change keeps the
        // chosen category.
        sorts.performItemClick(sorts.getChildAt(1), 1, 1);
        JobRun.settle();
        StandInBackend.Request sorted = backend.requests("GET", LIST).get(tabs + 2);
        assertEquals("newest", sorted.param("sort"));
        assertEquals("C11", sorted.param("categoryId"));
        assertEquals("最新", ((TextView) library.findViewById(R.id.docLibSortTv)).getText().toString());

        RecyclerView rows = ((EasyRecyclerView) library.findViewById(R.id.recyclerView)).getRecyclerView();
        // A RecyclerView creates child views only after measure and layout; without this,
        // getChildAt(0) would have nothing to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 800, 1600);
        rows.getChildAt(0).performClick();
        DocumentLibraryDetailsActivity details = JobRun.open(JobRun.next(library));
        assertEquals("L9", backend.requests("GET", "/doctor/api/literature/findById").get(0).param("literatureId"));
        // secure records whether the request came over TLS; the detail request carries the token
        // and must be secure.
        assertTrue("the token goes over TLS", backend.requests("GET", "/doctor/api/literature/findById").get(0).secure);
        assertEquals("心衰指南", ((TextView) details.findViewById(R.id.docLibDetailsSubjectTv)).getText().toString());

        ListView atts = (ListView) details.findViewById(R.id.docLibDetailsListv);
        // getView builds a fresh row from the adapter, so the label reflects the adapter's current
        // state. The row is built again after the download for the same reason.
        View att = atts.getAdapter().getView(0, null, atts);
        assertEquals("下载", ((TextView) att.findViewById(R.id.docLibDetailsLiteratureAttDownloadTv2)).getText().toString());
        // The tap downloads the attachment from the registered path. It is saved under
        // PATH_SAVE_DOCLIB plus the literature id and file name, for example "L9/guide.pdf", and
        // the existence of that file is checked below.
        att.performClick();
        JobRun.settle();
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Constant.PATH_SAVE_DOCLIB + "L9/guide.pdf").isFile());
        att = atts.getAdapter().getView(0, null, atts);
        // Once the file exists, the same row's label changes from the download text to the view
        // text.
        assertEquals("查看", ((TextView) att.findViewById(R.id.docLibDetailsLiteratureAttDownloadTv2)).getText().toString());

        // The first tap creates a favorite for record L9 in module "literature" and selects the
        // button. The second tap removes it and clears the selection.
        details.findViewById(R.id.baseRightImage2).performClick();
        JobRun.settle();
        StandInBackend.Request fav = backend.requests("GET", "/doctor/api/collection/create").get(0);
        assertEquals("L9", fav.param("recordId"));
        assertEquals("literature", fav.param("module"));
        assertTrue(fav.secure);
        assertTrue(details.findViewById(R.id.baseRightImage2).isSelected());
        details.findViewById(R.id.baseRightImage2).performClick();
        JobRun.settle();
        assertEquals("L9", backend.requests("GET", "/doctor/api/collection/remove").get(0).param("recordId"));
        assertFalse(details.findViewById(R.id.baseRightImage2).isSelected());
    }

    @Test
    public void subcategoriesSentBeforeTheirCategoryShowForTheFirstCategory() {
        // The subcategory row is listed before its own parent category in this answer.
        backend.respond("GET", "/doctor/api/category/categories", "{\"status\":\"200\",\"data\":["
                        + "{\"levelIndex\":\"2\",\"categoryId\":\"C11\",\"parentId\":\"C1\",\"categoryName\":\"心内\"},"
                        + "{\"levelIndex\":\"1\",\"categoryId\":\"C1\",\"parentId\":\"0\",\"categoryName\":\"内科\"}]}")
                .respond("GET", LIST, "{\"status\":\"200\",\"totals\":0,\"data\":[]}");
        // fromClassroomTab logs in and opens whichever screen the given classroom entry starts;
        // here that is the library.
        DocumentLibraryActivity library = (DocumentLibraryActivity) OnlineClassroomFragmentTest.fromClassroomTab(R.id.onlineClassroomLlay2);

        library.findViewById(R.id.docLibLlay1).performClick();
        JobRun.settle();
        ListView level2 = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.docLibExpandLv2);
        // No level-1 row is clicked, so level 2 must already list the first category's children
        // even though they arrived before it.
        level2.performItemClick(level2.getChildAt(0), 0, 0);
        JobRun.settle();
        List<StandInBackend.Request> lists = backend.requests("GET", LIST);
        // The newest list request is the one caused by the click, so it must carry C11.
        assertEquals("C11", lists.get(lists.size() - 1).param("categoryId"));
    }
}
