/*
 * Checks the read-only screen for a finished visit. Each test registers answers for the visit,
 * prescription and inspection endpoints, then opens a visit with status "2" through
 * DiagnosisActivityTest.openVisit. It then pages the ViewPager and reads each page through the
 * shared page and texts helpers. Every test gets its own backend in setUp and closes it in
 * tearDown, so answers registered in one test never reach another.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/** Job "a finished visit read-only": from My patients, a visit with status 2. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisCompletedActivityTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // The respond calls must come before openVisit, because the screen requests its data while
        // opening.
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void finishedVisitShowsDiagnosisPrescriptionAndChecksWithNothingToEdit() {
        backend.respond("GET", "/nc/api/yuYue/findById/55", "{\"status\":200,\"data\":{\"yyid\":\"55\",\"userId\":\"u9\","
                        + "\"userName\":\"李四\",\"gender\":\"1\",\"age\":\"30\",\"pmh\":\"无\",\"cld\":\"上呼吸道感染\","
                        + "\"pmr\":\"多休息\",\"cldSelected\":\"感冒\",\"cldSelectedId\":\"d1\"}}")
                .respond("GET", "/hlwyy-new/api/prescirbing/55", "{\"status\":200,\"data\":" + DiagnosisActivityTest.RECIPES + "}")
                .respond("GET", "/hlwyy-new/api/inspection/55", "{\"status\":200,\"data\":[{\"checkId\":\"c1\",\"ext2\":\"血常规\"}]}");
        // Status "2" must route to DiagnosisCompletedActivity; the assertion below fails if the
        // visit opens any other screen.
        Activity done = DiagnosisActivityTest.openVisit(backend, "2");
        assertTrue(done instanceof DiagnosisCompletedActivity);

        // page returns the pager page that holds the given view id. containsAll checks only that
        // these values appear, so the order of the texts and any extra labels do not matter.
        List<String> personal = DiagnosisActivityTest.texts(DiagnosisActivityTest.page(done, R.id.tv_pationt_name));
        assertTrue(personal.toString(), personal.containsAll(java.util.Arrays.asList("李四", "男", "30", "无")));
        ViewPager pager = (ViewPager) done.findViewById(R.id.m_vpager);
        // Each page switch is followed by JobRun.settle so pending UI work runs before the page is
        // read.
        pager.setCurrentItem(1);
        JobRun.settle();
        View orders = DiagnosisActivityTest.page(done, R.id.edt_diagnosis);
        List<String> shown = DiagnosisActivityTest.texts(orders);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("上呼吸道感染", "多休息", "感冒")));
        // The diagnosis field is present but disabled, which is what makes the orders page
        // read-only.
        assertFalse(orders.findViewById(R.id.edt_diagnosis).isEnabled());

        pager.setCurrentItem(2);
        JobRun.settle();
        View prescription = DiagnosisActivityTest.page(done, R.id.medic_recycler_view);
        assertTrue(DiagnosisActivityTest.texts(prescription).toString().contains("阿莫西林胶囊"));
        // Hiding the add button, rather than disabling it, is the read-only signal on the
        // prescription page.
        assertEquals(View.GONE, prescription.findViewById(R.id.btn_add_medic).getVisibility());

        pager.setCurrentItem(3);
        JobRun.settle();
        View checks = DiagnosisActivityTest.page(done, R.id.check_recycler_view);
        assertTrue(DiagnosisActivityTest.texts(checks).contains("血常规"));
        assertEquals(View.GONE, checks.findViewById(R.id.btn_add_check).getVisibility());
        // On the checks page both the add button and the lin_next row must be GONE, leaving no way
        // forward or to edit.
        assertEquals(View.GONE, checks.findViewById(R.id.lin_next).getVisibility());
    }

    @Test
    public void aChecksAnswerThatIsNoListLeavesTheChecksEmptyAndTheVisitShown() {
        // The visit answer carries only the id and name, and the inspection data is an object
        // instead of a list.
        backend.respond("GET", "/nc/api/yuYue/findById/55", "{\"status\":200,\"data\":{\"yyid\":\"55\",\"userName\":\"李四\"}}")
                .respond("GET", "/hlwyy-new/api/prescirbing/55", "{\"status\":200,\"data\":" + DiagnosisActivityTest.RECIPES + "}")
                .respond("GET", "/hlwyy-new/api/inspection/55", "{\"status\":200,\"data\":{\"message\":\"暂无检查\"}}");
        Activity done = DiagnosisActivityTest.openVisit(backend, "2");
        ViewPager pager = (ViewPager) done.findViewById(R.id.m_vpager);
        // The test reaches the checks page through the prescription page, settling after each
        // switch, before it inspects the requests.
        pager.setCurrentItem(2);
        JobRun.settle();
        pager.setCurrentItem(3);
        JobRun.settle();
        // The inspection request was made, so an empty checks list must come from the answer's
        // shape and not from a call that never happened.
        assertFalse(backend.requests("GET", "/hlwyy-new/api/inspection/55").isEmpty());
        View checks = DiagnosisActivityTest.page(done, R.id.check_recycler_view);
        // An adapter count of zero shows that the non-list answer yields no rows. The next
        // assertion shows that the prescription page still renders.
        assertEquals(0, ((RecyclerView) checks.findViewById(R.id.check_recycler_view)).getAdapter().getItemCount());
        assertTrue(DiagnosisActivityTest.texts(DiagnosisActivityTest.page(done, R.id.medic_recycler_view)).toString().contains("阿莫西林胶囊"));
    }
}
