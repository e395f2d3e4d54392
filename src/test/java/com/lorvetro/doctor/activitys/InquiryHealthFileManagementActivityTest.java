/*
 * Opens a patient's health file through login and My patients and checks both the requests it
 * sends and what it shows. answerHealthFile and openFromPatientList are static so
 * GroupChartActivityTest reuses them: the first sets the backend's answers, the second walks from
 * login to the file. The backend must be answered before opening, because the file fetches its
 * data as it starts; a part left unanswered shows as missing.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "a patient's health file": from My patients, the profile, the history, the finished
 * consultations (newest first) and the check reports show; each part opens its own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryHealthFileManagementActivityTest {

    /**
     * Paths of the health file's calls; RECORDS answers with a bare JSON array, unlike the others.
     */
    static final String PATIENT = "/doctor/api/patient/findById";
    static final String PERSONAL = "/doctor/api/patient/personalInfo";
    static final String MOTHER = "/mom/api/mother/getHpMotherInfo";
    static final String REPORTS = "/mom/api/checkReport/findListWithNotPage";
    static final String RECORDS = "/hlwyy-new/api/consultation";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** Logs in, opens My patients from the Mine tab and taps the one patient the list holds. */
    static InquiryHealthFileManagementActivity openFromPatientList(StandInBackend backend) {
        // The list holds exactly one patient, carrying p1, r1 and i1, which the file and the room
        // later read.
        backend.respond("GET", "/doctor/api/patient/myPatients", "{\"status\":\"200\",\"data\":{\"totalPages\":1,"
                + "\"list\":[{\"patientName\":\"王芳\",\"patientGender\":\"female\",\"patientAge\":\"30\","
                + "\"createDate\":\"2026-12-01\",\"patientsId\":\"p1\",\"roomId\":\"r1\",\"interrogationId\":\"i1\","
                + "\"zxType\":\"11\"}]}}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        // home_tabs_btn5 opens the Mine tab, whose views exist only after the looper settles.
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.homeMineSuffererLlay).performClick();
        SuffererListActivity list = JobRun.open(JobRun.next(main));
        RecyclerView rv = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        // A RecyclerView has no children until measured and laid out; 480 by 1600 is enough for
        // the first row.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        rv.getChildAt(0).performClick();
        return JobRun.open(JobRun.next(list));
    }

    /** Answers the health file's calls: two finished consultations and three check reports. */
    static void answerHealthFile(StandInBackend backend) {
        // Answers all four calls in one chain, since respond returns the backend.
        backend.respond("GET", PATIENT, "{\"status\":\"200\",\"data\":{\"patientName\":\"王芳\","
                        + "\"patientGender\":\"female\",\"patientBirthday\":\"1996-01-01\"}}")
                .respond("GET", PERSONAL, "{\"status\":\"200\",\"data\":{\"pmh\":[{\"name\":\"高血压\"},"
                        + "{\"name\":\"糖尿病\"}],\"ah\":[{\"name\":\"青霉素\"}]}}")
                .respond("GET", RECORDS, "[{\"id\":\"c1\",\"createDate\":\"2026-11-02T10:00:00.000+0800\","
                        + "\"orderId\":\"o1\",\"patientName\":\"王芳\",\"doctorName\":\"刘医生\",\"doctorGender\":\"0\"},"
                        + "{\"id\":\"c2\",\"createDate\":\"2026-12-05T09:00:00.000+0800\",\"orderHeaderId\":\"h2\","
                        + "\"patientName\":\"王芳\",\"doctorName\":\"张医生\",\"doctorGender\":\"1\"}]")
                .respond("GET", REPORTS, "{\"status\":200,\"data\":[{\"order\":\"血常规\",\"state\":\"已出报告\","
                        + "\"date\":\"2026-12-02\",\"barcode\":\"b1\",\"hospitalId\":\"h1\",\"ic\":\"ic1\","
                        + "\"motherName\":\"王芳\"},{\"reportId\":\"rep9\",\"subject\":\"B超\"},"
                        + "{\"order\":\"尿常规\",\"state\":\"未出报告\"}]}");
    }

    /**
     * Finds a TextView by id, throwing ClassCastException if the view is of another type.
     */
    static TextView text(android.app.Activity screen, int id) {
        return (TextView) screen.findViewById(id);
    }

    @Test
    public void healthFileShowsProfileHistoryConsultationsAndReports() {
        answerHealthFile(backend);
        InquiryHealthFileManagementActivity file = openFromPatientList(backend);

        assertEquals("p1", backend.requests("GET", PATIENT).get(0).param("patientsId"));
        assertTrue("the token and the patient go over TLS", backend.requests("GET", PATIENT).get(0).secure);
        // MOTHER gets the interrogationId i1 as motherId, while REPORTS below gets the patient id
        // p1.
        assertEquals("i1", backend.requests("GET", MOTHER).get(0).param("motherId"));
        StandInBackend.Request records = backend.requests("GET", RECORDS).get(0);
        assertEquals("p1", records.param("patient_id"));
        assertEquals("FINISHED", records.param("status"));
        StandInBackend.Request reports = backend.requests("GET", REPORTS).get(0);
        assertEquals("p1", reports.param("motherId"));
        // Up to four reports are asked for, though the answer holds three.
        assertEquals("4", reports.param("rows"));
        assertEquals("p1", backend.requests("GET", PERSONAL).get(0).param("patientId"));

        assertEquals("王芳", text(file, R.id.tv_title).getText().toString());
        assertEquals("性别:女", text(file, R.id.id_sex).getText().toString());
        // Only the prefix is checked, since the age depends on the current date.
        assertTrue(text(file, R.id.id_set_birthday).getText().toString().startsWith("年龄:"));
        // Past illnesses are joined with commas in the order given.
        assertEquals("高血压,糖尿病", text(file, R.id.tv_pationt_sick_his).getText().toString());
        assertEquals("青霉素", text(file, R.id.tv_pationt_allergy_his).getText().toString());
        assertEquals("会话", text(file, R.id.Expand_TV).getText().toString());

        LinearLayout container = (LinearLayout) file.findViewById(R.id.container);
        assertEquals(View.VISIBLE, file.findViewById(R.id.id_inquiry_recode_horizontal_scrollview).getVisibility());
        assertEquals(2, container.getChildCount());
        // doctor_name finds the first card, so it must be the newer c2.
        assertEquals("张医生", text(file, R.id.doctor_name).getText().toString());
        // The first card shows only the month and day of c2's createDate.
        assertEquals("12-05", ((TextView) container.getChildAt(0).findViewById(R.id.create_time)).getText().toString());

        assertEquals(View.VISIBLE, file.findViewById(R.id.id_have_check_report_data).getVisibility());
        ListView list = (ListView) file.findViewById(R.id.check_report_list_view);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void eachPartOpensItsScreenAndAPendingReportOpensNothing() {
        answerHealthFile(backend);
        InquiryHealthFileManagementActivity file = openFromPatientList(backend);
        ListView list = (ListView) file.findViewById(R.id.check_report_list_view);

        // A report with a barcode opens CheckReportDetailsActivity with barcode, hospitalId and
        // its order as title.
        list.performItemClick(null, 0, 0);
        Intent details = JobRun.next(file);
        assertEquals(CheckReportDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("b1", details.getStringExtra("barcode"));
        assertEquals("h1", details.getStringExtra("hospitalId"));
        assertEquals("血常规", details.getStringExtra("title"));

        // A report with a reportId opens the uploaded report screen instead.
        list.performItemClick(null, 1, 1);
        Intent uploaded = JobRun.next(file);
        assertEquals(HandlerUploadCheckReportDetailsActivity.class.getName(), uploaded.getComponent().getClassName());
        assertEquals("rep9", uploaded.getStringExtra("reportId"));

        // A pending report shows a toast and starts no screen.
        list.performItemClick(null, 2, 2);
        JobRun.settle();
        assertTrue(ShadowToast.showedToast("未出报告,亲~"));
        assertEquals(null, shadowOf(file).getNextStartedActivity());

        file.findViewById(R.id.id_look_more_check_report).performClick();
        Intent more = JobRun.next(file);
        assertEquals(CheckReportListActivity.class.getName(), more.getComponent().getClassName());
        // The full list gets i1 as motherId, as the MOTHER call does.
        assertEquals("i1", more.getStringExtra("motherId"));

        file.findViewById(R.id.Expand_TV).performClick();
        Intent chat = JobRun.next(file);
        assertEquals(GroupChartActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the room as targetId and the patient's name as groupname.
        assertEquals("r1", chat.getStringExtra("targetId"));
        assertEquals("王芳", chat.getStringExtra("groupname"));
    }

    @Test
    public void aPatientWithoutARecordIsToldSo() {
        // data null means no record: a toast, and the reports section stays hidden.
        backend.respond("GET", PATIENT, "{\"status\":\"200\",\"data\":null}");
        InquiryHealthFileManagementActivity file = openFromPatientList(backend);

        assertTrue(ShadowToast.showedToast("没有此人的病历信息"));
        assertEquals(View.GONE, file.findViewById(R.id.id_have_check_report_data).getVisibility());
    }

}
