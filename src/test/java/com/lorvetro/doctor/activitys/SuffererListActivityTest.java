/*
 * Exercises the patient list opened from the Mine tab: the all-patients list, the graphic-inquiry
 * filter, the appointment list and the name search. openFromMineTab logs in, opens the Mine tab
 * and taps its patients entry. rows lays the RecyclerView out at 480 by 1600 so rows can be read
 * by position. Patients come from a GET on myPatients, searches from a POST on the same path, and
 * appointments from a POST on the appointment path. Each test registers the reply for the method
 * and path it drives before opening the screen.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class SuffererListActivityTest {

    private static final String APPOINTMENTS = "/nc/api/yuYue/findList";
    /**
     * One path serves two calls: a GET lists patients page by page and a POST searches them by
     * name.
     */
    private static final String PATIENTS = "/doctor/api/patient/myPatients";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private SuffererListActivity openFromMineTab() {
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.homeMineSuffererLlay).performClick();
        // The tab is settled before its patients entry is clicked, and the screen is opened from
        // the intent that the click started.
        return JobRun.open(JobRun.next(main));
    }

    private static RecyclerView rows(SuffererListActivity list) {
        RecyclerView rv = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    @Test
    public void allPatientsShowAndATapOpensTheHealthFile() {
        // zxType 11 in the row reaches the health-file intent as the extra "zxtype", in lower
        // case.
        backend.respond("GET", PATIENTS, "{\"status\":\"200\",\"data\":{\"totalPages\":1,\"list\":[{\"patientName\":\"王芳\","
                + "\"patientGender\":\"female\",\"patientAge\":\"30\",\"createDate\":\"2026-12-01 10:00:00\","
                + "\"patientsId\":\"p1\",\"roomId\":\"r1\",\"interrogationId\":\"i1\",\"zxType\":\"11\"}]}}");
        SuffererListActivity list = openFromMineTab();

        StandInBackend.Request req = backend.requests("GET", PATIENTS).get(0);
        assertEquals("1", req.param("pageNo"));
        assertEquals("tok-1", req.param("token"));
        RecyclerView rv = rows(list);
        // The adapter's count is checked rather than the child count, because the list can hold a
        // view after the patient rows, as the search test shows.
        assertEquals(1, ((RecyclerArrayAdapter) rv.getAdapter()).getCount());
        assertEquals("王芳", ((TextView) rv.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent next = JobRun.next(list);
        assertEquals(InquiryHealthFileManagementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("patientsId"));
        assertEquals("11", next.getStringExtra("zxtype"));
    }

    @Test
    public void latestGraphicInquiriesAskForConsultationType11() {
        // totalPages 0 with no list makes the screen show its no-patients toast.
        backend.respond("GET", PATIENTS, "{\"status\":\"200\",\"data\":{\"totalPages\":0}}");
        SuffererListActivity list = openFromMineTab();
        list.findViewById(R.id.Myselect_RA).performClick();
        JobRun.settle();

        List<StandInBackend.Request> sent = backend.requests("GET", PATIENTS);
        // Only the last GET is checked, because opening the screen already sent one before the
        // filter's request.
        assertEquals("11", sent.get(sent.size() - 1).param("zxType"));
        assertTrue(ShadowToast.showedToast("暂时还没有需要服务的患者"));
    }

    @Test
    public void appointmentsShowTheirStateAndOpenTheVisitByState() {
        // Status 2 shows as finished and status 0 as booked. ext2 carries the time, given once
        // with seconds and once without.
        backend.respond("POST", APPOINTMENTS, "{\"status\":\"200\",\"data\":{\"totalPages\":1,\"list\":["
                + "{\"yyid\":\"y2\",\"status\":\"2\",\"userName\":\"李雷\",\"gender\":\"1\",\"age\":\"40\","
                + "\"yuyueDate\":\"2026-12-14\",\"ext2\":\"09:30:00\"},"
                + "{\"yyid\":\"y0\",\"status\":\"0\",\"userName\":\"韩梅\",\"gender\":\"0\",\"age\":\"35\","
                + "\"yuyueDate\":\"2026-12-15\",\"ext2\":\"10:00\"}]}}");
        SuffererListActivity list = openFromMineTab();
        list.findViewById(R.id.Myselect_Wz).performClick();
        JobRun.settle();

        assertEquals("tok-1", backend.requests("POST", APPOINTMENTS).get(0).param("token"));
        RecyclerView rv = rows(list);
        assertEquals("已完成", ((TextView) rv.getChildAt(0).findViewById(R.id.item_state)).getText().toString());
        // The year and the seconds are dropped, so yuyueDate and ext2 join as month-day and
        // hour:minute.
        assertEquals("12-14 09:30", ((TextView) rv.getChildAt(0).findViewById(R.id.item_time)).getText().toString());
        assertEquals("预约中", ((TextView) rv.getChildAt(1).findViewById(R.id.item_state)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent done = JobRun.next(list);
        // The state picks the screen: a finished appointment opens DiagnosisCompletedActivity, a
        // booked one DiagnosisActivity. Both receive the yyid as yuyueId.
        assertEquals(DiagnosisCompletedActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("y2", done.getStringExtra("yuyueId"));
        rv.getChildAt(1).performClick();
        Intent visit = JobRun.next(list);
        assertEquals(DiagnosisActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("y0", visit.getStringExtra("yuyueId"));
    }

    @Test
    public void searchStartsAtItsFirstPageAndAnEmptyKeywordIsRefused() {
        backend.respond("GET", PATIENTS, "{\"status\":\"200\",\"data\":{\"totalPages\":2,\"list\":[{\"patientName\":\"赵敏\","
                + "\"patientGender\":\"female\",\"patientAge\":\"28\",\"createDate\":\"2026-12-01\",\"patientsId\":\"p2\"}]}}");
        SuffererListActivity list = openFromMineTab();
        RecyclerView rv = rows(list);
        ((ViewGroup) rv.getChildAt(1)).getChildAt(2).performClick();
        JobRun.settle();
        assertEquals("2", backend.requests("GET", PATIENTS).get(1).param("pageNo"));

        // tv_search opens the search field. btn_search with an empty field shows a toast and posts
        // nothing.
        list.findViewById(R.id.tv_search).performClick();
        JobRun.settle();
        list.findViewById(R.id.btn_search).performClick();
        JobRun.settle();
        assertTrue(ShadowToast.showedToast("请输入关键字搜索"));
        assertTrue(backend.requests("POST", PATIENTS).isEmpty());

        backend.respond("POST", PATIENTS, "{\"status\":\"200\",\"data\":{\"totalPages\":1,\"list\":[{\"patientName\":\"王芳\","
                + "\"patientGender\":\"female\",\"patientAge\":\"30\",\"createDate\":\"2026-12-01\",\"patientsId\":\"p1\"}]}}");
        ((EditText) list.findViewById(R.id.edt_search)).setText("王芳");
        list.findViewById(R.id.btn_search).performClick();
        JobRun.settle();
        StandInBackend.Request search = backend.requests("POST", PATIENTS).get(0);
        // The search sends the typed name as patientName and starts again at page 1, although the
        // list had already reached page 2.
        assertEquals("王芳", search.param("patientName"));
        assertEquals("1", search.param("pageNo"));
        rv = rows(list);
        assertEquals(1, ((RecyclerArrayAdapter) rv.getAdapter()).getCount());
        // Gender female and age 30 show as the gender label and the age with its unit, joined by
        // two spaces.
        assertEquals("女  30岁", ((TextView) rv.getChildAt(0).findViewById(R.id.item_info)).getText().toString());
    }
}
