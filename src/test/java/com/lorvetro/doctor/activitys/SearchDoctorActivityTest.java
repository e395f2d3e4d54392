/*
 * Covers the walk-in patient flow that starts from the workbench's prescription button: search by
 * phone, pick a found patient, add a new one, or be refused for a short number. setUp answers the
 * workbench's appointment, consultation and inquiry lists with empty replies, logs in, and opens
 * the search screen, so every test begins there. Each test registers its own patient replies, then
 * checks the request the StandInBackend saw and the screen that opens next.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "walk-in patient": the workbench's prescription button finds a patient by phone and goes on
 * to the prescription; a new patient is created first; a bad phone number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDoctorActivityTest {

    private static final String PATIENTS = "/internethospital/api/patients/";
    private StandInBackend backend;
    private SearchDoctorActivity search;

    @Before
    public void setUp() throws Exception {
        // respond returns the backend, so the three empty replies chain. They are registered
        // before logIn so the workbench lists have nothing of their own to show.
        backend = JobRun.backend()
                .respond("GET", "/nc/api/yuYue/todayList", "{\"status\":200,\"data\":[]}")
                .respond("GET", "/internethospital/api/orders/consultations", "{\"content\":[]}")
                .respond("GET", "/hlwyy-new/api/graphic_inquiry/", "[]");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.btn_kaiChuFang).performClick();
        search = JobRun.open(JobRun.next(main));
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void aPatientFoundByPhoneGoesOnToThePrescription() {
        backend.respond("GET", PATIENTS, "{\"content\":[{\"id\":\"e9\",\"name\":\"孙患者\",\"gender\":\"LADY\","
                + "\"identityCard\":\"110101199001011234\",\"phone\":\"13900001111\",\"master\":true}]}");
        ((EditText) search.findViewById(R.id.etGroupSearch)).setText("13900001111");
        search.findViewById(R.id.search).performClick();
        JobRun.settle();
        // The typed phone goes out as the user-phone query parameter of a GET on the patients
        // path.
        assertEquals("13900001111", backend.requests("GET", PATIENTS).get(0).param("user-phone"));

        ListView found = (ListView) search.findViewById(R.id.Lv_searchDoctor);
        // Tapping row 0 opens AddPatientActivity filled in from the found patient, as the name
        // field shows.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        AddPatientActivity patient = JobRun.open(JobRun.next(search));
        assertEquals("孙患者", ((EditText) patient.findViewById(R.id.Et_name)).getText().toString());
    }

    @Test
    public void aNewPatientIsCreatedThenThePrescriptionOpens() throws Exception {
        backend.respond("POST", "/internethospital/api/patients/e-patient", "{\"id\":\"e10\"}");
        search.findViewById(R.id.Rl_addDoctor).performClick();
        AddPatientActivity patient = JobRun.open(JobRun.next(search));
        ((EditText) patient.findViewById(R.id.Et_name)).setText("周患者");
        patient.findViewById(R.id.Tv_sex).performClick();
        // The sex field opens a dialog, and the man option is picked from the latest one. The body
        // checked later carries gender MAN because of this choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.Rl_dialogMan).performClick();
        JobRun.settle();
        ((EditText) patient.findViewById(R.id.Et_card)).setText("110101198001011234");
        ((EditText) patient.findViewById(R.id.Et_phone)).setText("13900002222");
        patient.findViewById(R.id.Btn_addPatient).performClick();

        // Tapping add posts the new patient and, with the reply's id e10, starts the prescription
        // screen. The started intent is taken first, then the posted body is parsed.
        Intent prescription = JobRun.next(patient);
        JSONObject sent = new JSONObject(backend.requests("POST", "/internethospital/api/patients/e-patient").get(0).body);
        assertEquals("MAN", sent.getString("gender"));
        assertEquals("13900002222", sent.getString("phone"));
        // doctorId u1 is not typed anywhere in this test, so it comes from the logged-in session.
        assertEquals("u1", sent.getString("doctorId"));
        assertEquals(XcxChuFangActivity.class.getName(), prescription.getComponent().getClassName());
        assertEquals("e10", prescription.getStringExtra("patientId"));
    }

    @Test
    public void aShortPhoneNumberIsRefused() {
        ((EditText) search.findViewById(R.id.etGroupSearch)).setText("1390000");
        search.findViewById(R.id.search).performClick();

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("GET", PATIENTS).isEmpty());
    }
}
