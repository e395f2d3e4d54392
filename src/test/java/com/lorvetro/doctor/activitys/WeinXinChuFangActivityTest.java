/*
 * Tests the prescription flow for a graphic inquiry. prescriptionOf opens the inquiry answer
 * screen with the list's extras, taps its right title text and returns the intent it starts;
 * openPrescription logs in and opens that intent. The prescription screen has three pages
 * (diagnosis, checks, drugs), each found through DiagnosisActivityTest.page and advanced with
 * lin_next, while lin_completed submits. Tests check the JSON posted for the inquiry, the toasts
 * for missing input, and that one inquiry's draft does not carry into another.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "prescribe for a graphic inquiry". The inquiry's answer screen (AliPayAnswerActivity) is opened
 * with the extras that the home tab's inquiry list (NewsFragment) puts in; its title's right text
 * opens the prescription.
 */
@RunWith(RobolectricTestRunner.class)
public class WeinXinChuFangActivityTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        // The doctor-details request is answered with the hospital doctor reply shared with
        // DiagnosisActivityTest.
        backend.respond("POST", JobRun.DETAILS, DiagnosisActivityTest.HOSPITAL_DOCTOR);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private WeinXinChuFangActivity openPrescription(String diagnose) {
        // Uses inquiry id g1; order id o1 comes from prescriptionOf's extras.
        return JobRun.open(prescriptionOf(JobRun.logIn("doctor"), "g1", diagnose));
    }

    private Intent prescriptionOf(Activity main, String id, String diagnose) {
        // diagnose and comments prefill the diagnosis and treatment fields, and orderId o1 becomes
        // the yyid of later requests.
        Intent answer = new Intent(main, AliPayAnswerActivity.class);
        answer.putExtra("id", id);
        answer.putExtra("sex", "male");
        answer.putExtra("age", "30");
        answer.putExtra("name", "李四");
        answer.putExtra("orderId", "o1");
        answer.putExtra("diagnose", diagnose);
        answer.putExtra("comments", "多喝水");
        Activity inquiry = JobRun.open(answer);
        inquiry.findViewById(R.id.baseRightTv).performClick();
        // Returns the intent unopened, so callers can open it through JobRun or build it with
        // Robolectric and drive its lifecycle.
        return JobRun.next(inquiry);
    }

    @Test
    public void prescriptionWithDiagnosisChecksAndDrugsIsSubmitted() throws Exception {
        backend.respond("GET", "/hlwyy-new/api/inspection", "[{\"examineId\":\"e1\",\"examineName\":\"血常规\"}]")
                .respond("GET", "/hlwyy-new/api/prescirbing/o1", "{\"medicineList\":[{\"medicineId\":\"m1\","
                        + "\"medicineName\":\"阿莫西林胶囊\",\"quantity\":2,\"dosage\":\"1\",\"unitDose\":\"片\","
                        + "\"usage\":\"口服\",\"frequency\":\"每日三次\",\"days\":3}]}")
                .respond("POST", "/hlwyy-new/api/graphic_inquiry/g1/action/prescribe", "{\"id\":\"r1\"}")
                .respond("GET", "/hlwyy-new/api/diagnosis/findList", "{\"status\":200,\"data\":{\"totalPages\":1,"
                        + "\"list\":[{\"id\":\"d1\",\"name\":\"感冒\"}]}}")
                .respond("POST", "/nc/api/yuYue/saveDiagnosis", "{\"status\":200,\"data\":\"\"}");
        WeinXinChuFangActivity screen = openPrescription("感冒");
        View orders = DiagnosisActivityTest.page(screen, R.id.edt_diagnosis);
        assertEquals("感冒", ((EditText) orders.findViewById(R.id.edt_diagnosis)).getText().toString());
        assertEquals("多喝水", ((EditText) orders.findViewById(R.id.edt_deal)).getText().toString());
        // The search icon opens the diagnosis list. Its choice comes back through returnResult,
        // giving diagnosis id d1 for 感冒.
        orders.findViewById(R.id.ic_search).performClick();
        Intent started = JobRun.next(screen);
        DiagnoseListActivity list = JobRun.open(started);
        DiagnosisActivityTest.clickText(list.findViewById(R.id.search_recycler_view), "感冒");
        list.findViewById(R.id.baseRightTv).performClick();
        DiagnosisActivityTest.returnResult(screen, started, list);
        // Advancing from the diagnosis page must save it against yyid o1, then load the checks for
        // that same order.
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        StandInBackend.Request diagnoses = backend.requests("POST", "/nc/api/yuYue/saveDiagnosis").get(0);
        assertEquals("o1", diagnoses.param("yyid"));
        assertEquals("感冒", diagnoses.param("cldSelected"));
        assertEquals("d1", diagnoses.param("cldSelectedId"));
        assertEquals("o1", backend.requests("GET", "/hlwyy-new/api/inspection").get(0).param("yyid"));
        View checks = DiagnosisActivityTest.page(screen, R.id.check_recycler_view);
        assertTrue(DiagnosisActivityTest.texts(checks).contains("血常规"));
        checks.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        View prescription = DiagnosisActivityTest.page(screen, R.id.medic_recycler_view);
        assertTrue(DiagnosisActivityTest.texts(prescription).toString().contains("阿莫西林胶囊"));
        // Completing posts diagnosis, treatment, checks and drugs in one JSON body to the
        // inquiry's prescribe path.
        prescription.findViewById(R.id.lin_completed).performClick();
        JobRun.settle();

        StandInBackend.Request sent = backend.requests("POST", "/hlwyy-new/api/graphic_inquiry/g1/action/prescribe").get(0);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("感冒", body.getString("diagnose"));
        assertEquals("多喝水", body.getString("treatment"));
        assertEquals("e1", body.getJSONArray("inspectionList").getJSONObject(0).getString("examineId"));
        JSONObject drug = body.getJSONArray("medicineList").getJSONObject(0);
        assertEquals("m1", drug.getString("medicineId"));
        assertEquals(2, drug.getInt("quantity"));
        assertEquals("每日三次", drug.getString("frequency"));
        assertTrue("the token and the prescription go over TLS", sent.secure
                && backend.requests("GET", "/hlwyy-new/api/inspection").get(0).secure
                && backend.requests("GET", "/hlwyy-new/api/prescirbing/o1").get(0).secure);
        // After submitting, the screen starts the main screen.
        assertEquals(MainActivity.class.getName(), JobRun.next(screen).getComponent().getClassName());
    }

    @Test
    public void noDiagnosisOrNoCheckAndDrugShowsTheScreensMessageAndSendsNothing() {
        backend.respond("GET", "/hlwyy-new/api/inspection", "[]");
        // An empty diagnose extra leaves the field blank, so advancing must stop with a toast and
        // request no checks.
        WeinXinChuFangActivity screen = openPrescription("");
        View orders = DiagnosisActivityTest.page(screen, R.id.edt_diagnosis);
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        assertEquals("请填写初步诊断结果", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("GET", "/hlwyy-new/api/inspection").isEmpty());

        ((EditText) orders.findViewById(R.id.edt_diagnosis)).setText("感冒");
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        // The checks list is empty and no drug was loaded, so completing must be refused with a
        // toast and nothing posted.
        DiagnosisActivityTest.page(screen, R.id.check_recycler_view).findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        DiagnosisActivityTest.page(screen, R.id.medic_recycler_view).findViewById(R.id.lin_completed).performClick();
        JobRun.settle();
        assertEquals("检验检查或药品不能都为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("POST", "/hlwyy-new/api/graphic_inquiry/g1/action/prescribe").isEmpty());
    }

    @Test
    public void aDraftLeftOnAnotherInquirysPrescriptionDoesNotReplaceThisOnesDiagnosis() {
        Activity main = JobRun.logIn("doctor");
        // Built with Robolectric so it can be paused, stopped and destroyed after its diagnosis is
        // edited, leaving any saved draft behind for inquiry g2.
        ActivityController<WeinXinChuFangActivity> other = Robolectric.buildActivity(WeinXinChuFangActivity.class,
                prescriptionOf(main, "g2", "头痛")).setup();
        ((EditText) DiagnosisActivityTest.page(other.get(), R.id.edt_diagnosis).findViewById(R.id.edt_diagnosis)).setText("偏头痛");
        other.pause().stop().destroy();

        // A fresh screen for g1 must show g1's own diagnosis from its extras, not the text edited
        // on g2.
        View orders = DiagnosisActivityTest.page(JobRun.open(prescriptionOf(main, "g1", "感冒")), R.id.edt_diagnosis);
        assertEquals("感冒", ((EditText) orders.findViewById(R.id.edt_diagnosis)).getText().toString());
    }
}
