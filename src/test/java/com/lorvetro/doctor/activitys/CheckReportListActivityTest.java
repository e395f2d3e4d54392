/*
 * Opens the full check-report list from a health file and follows its rows into the two detail
 * screens. openAllReports registers the health-file answers, taps the link to all reports and
 * returns the list screen. Row 0 is expected to be a hospital report, fetched by POST to
 * getDetail. Row 1 is expected to be an uploaded report, fetched by GET to getHandlerUploadDetail.
 * Each test registers its detail answer before opening the list, and the last one gives a report
 * with no result items to check for the toast.
 */
package com.lorvetro.doctor.activitys;

import static com.lorvetro.doctor.activitys.InquiryHealthFileManagementActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "read check reports": from a health file, all the patient's reports list; a hospital report
 * shows its patient header and result items, an uploaded one its subject, date and pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckReportListActivityTest {

    private static final String DETAIL = "/mom/api/checkReport/getDetail";
    private static final String UPLOADED = "/mom/api/checkReport/getHandlerUploadDetail";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private CheckReportListActivity openAllReports() {
        InquiryHealthFileManagementActivityTest.answerHealthFile(backend);
        InquiryHealthFileManagementActivity file = InquiryHealthFileManagementActivityTest.openFromPatientList(backend);
        file.findViewById(R.id.id_look_more_check_report).performClick();
        return JobRun.open(JobRun.next(file));
    }

    @Test
    public void aHospitalReportShowsItsPatientAndResultItems() {
        backend.respond("POST", DETAIL, "{\"status\":\"200\",\"data\":{\"name\":\"王芳\",\"sex\":\"女\",\"age\":\"30\","
                + "\"department\":\"产科\",\"doctor\":\"刘医生\",\"checkReportDetailItems\":[{\"testName\":\"白细胞\","
                + "\"result\":\"6.1\",\"units\":\"10^9/L\",\"ranges\":\"3.5-9.5\"},{\"testName\":\"血红蛋白\","
                + "\"result\":\"120\",\"units\":\"g/L\",\"ranges\":\"115-150\"}]}}");
        CheckReportListActivity reports = openAllReports();

        // Index 1: the health file's own report GET comes first, and the list screen's request
        // carrying motherId i1 is the second.
        assertEquals("i1", backend.requests("GET", InquiryHealthFileManagementActivityTest.REPORTS).get(1).param("motherId"));
        assertEquals("检查报告", text(reports, R.id.tv_title).getText().toString());
        ListView list = (ListView) reports.findViewById(R.id.check_report_list_view);
        // The list shows three reports from the health-file answers.
        assertEquals(3, list.getAdapter().getCount());
        // performItemClick with a null view only needs position 0 to reach the item listener.
        list.performItemClick(null, 0, 0);
        CheckReportDetailsActivity details = JobRun.open(JobRun.next(reports));

        StandInBackend.Request sent = backend.requests("POST", DETAIL).get(0);
        assertTrue("the token and the patient's data go over TLS", sent.secure);
        // The barcode, hospital, ic and mother name from the chosen row travel as parameters of
        // the detail POST.
        assertEquals("b1", sent.param("barcode"));
        assertEquals("h1", sent.param("hospitalId"));
        assertEquals("ic1", sent.param("ic"));
        assertEquals("王芳", sent.param("motherName"));
        // The title text does not appear in the detail answer, so it must be carried over from the
        // list row.
        assertEquals("血常规", ((TextView) details.findViewById(R.id.baseTitleTv)).getText().toString());
        assertEquals("王芳", text(details, R.id.checkReportDetailsTvName).getText().toString());
        assertEquals("产科", text(details, R.id.checkReportDetailsTvDepartment).getText().toString());
        ListView items = (ListView) details.findViewById(R.id.checkRepotDetailsListView);
        // One row per checkReportDetailItems entry, so two.
        assertEquals(2, items.getAdapter().getCount());
    }

    @Test
    public void anUploadedReportShowsItsSubjectDateAndPictures() {
        backend.respond("GET", UPLOADED, "{\"status\":200,\"data\":{\"subject\":\"B超\",\"checkDate\":\"2026-12-03 10:00:00\","
                + "\"imageList\":[\"/img/1.png\",\"/img/2.png\"]}}");
        CheckReportListActivity reports = openAllReports();
        ((ListView) reports.findViewById(R.id.check_report_list_view)).performItemClick(null, 1, 1);
        HandlerUploadCheckReportDetailsActivity uploaded = JobRun.open(JobRun.next(reports));

        assertEquals("rep9", backend.requests("GET", UPLOADED).get(0).param("reportId"));
        assertEquals("B超", text(uploaded, R.id.subject).getText().toString());
        // Only the date part of checkDate is shown.
        assertEquals("2026-12-03", text(uploaded, R.id.create_time).getText().toString());
        // One child view per imageList entry, so two.
        assertEquals(2, ((LinearLayout) uploaded.findViewById(R.id.container_ll)).getChildCount());
    }

    @Test
    public void aReportWithoutItemsSaysSo() {
        // This answer has a name but no checkReportDetailItems.
        backend.respond("POST", DETAIL, "{\"status\":\"200\",\"data\":{\"name\":\"王芳\"}}");
        CheckReportListActivity reports = openAllReports();
        ((ListView) reports.findViewById(R.id.check_report_list_view)).performItemClick(null, 0, 0);
        // Opening the detail screen lets its fetch run, and that fetch leads to the no-report
        // toast.
        JobRun.open(JobRun.next(reports));

        assertTrue(ShadowToast.showedToast("无检查报告"));
    }
}
