/*
 * Drives XcxChuFangActivity, a prescription screen with an orders page (diagnosis and advice) and
 * a drug page reached through lin_next. setUp answers the workbench lists with empty data and the
 * e-patient POST with id e10. newPatientPrescription can then walk the prescription button,
 * patient search and add-patient form to the Intent that opens the screen. Tests add drugs from
 * the catalogue, its search and voice input, set usage, and check the JSON sent when prescriptions
 * or templates are created, updated or deleted. Two tests open rx5 from a consultation instead.
 * Results go back through DiagnosisActivityTest.returnResult, paired with the Intent that started
 * each screen.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.NewsFragmentTest;
import com.lorvetro.doctor.yuntongxin.ui.ChatActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInBackend;

/**
 * Jobs of the mini-program prescription (XcxChuFangActivity), reached from the workbench's
 * prescription button through a new patient.
 */
@RunWith(RobolectricTestRunner.class)
public class XcxChuFangActivityTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Empty list replies let the main screen load with no entries. e10 is the patient id later
        // expected as patientId in the created prescription.
        backend = JobRun.backend()
                .respond("GET", "/nc/api/yuYue/todayList", "{\"status\":200,\"data\":[]}")
                .respond("GET", "/internethospital/api/orders/consultations", "{\"content\":[]}")
                .respond("GET", "/hlwyy-new/api/graphic_inquiry/", "[]")
                .respond("POST", "/internethospital/api/patients/e-patient", "{\"id\":\"e10\"}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private XcxChuFangActivity openPrescription() {
        // Login returns the main screen, which must be a MainActivity for the prescription button
        // lookup.
        return JobRun.open(newPatientPrescription((MainActivity) JobRun.logIn("doctor")));
    }

    /**
     * Returns the Intent that the add-patient button starts without opening it, so a caller can
     * open it through JobRun or build it with Robolectric to drive its lifecycle.
     */
    private Intent newPatientPrescription(MainActivity main) {
        main.findViewById(R.id.btn_kaiChuFang).performClick();
        SearchDoctorActivity search = JobRun.open(JobRun.next(main));
        search.findViewById(R.id.Rl_addDoctor).performClick();
        AddPatientActivity patient = JobRun.open(JobRun.next(search));
        ((EditText) patient.findViewById(R.id.Et_name)).setText("周患者");
        patient.findViewById(R.id.Tv_sex).performClick();
        // The sex chooser opens as a dialog; settle lets the choice close it before the remaining
        // fields are typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.Rl_dialogMan).performClick();
        JobRun.settle();
        ((EditText) patient.findViewById(R.id.Et_card)).setText("110101198001011234");
        ((EditText) patient.findViewById(R.id.Et_phone)).setText("13900002222");
        patient.findViewById(R.id.Btn_addPatient).performClick();
        // Tapping the add button posts the patient, answered with e10 by setUp; the next started
        // Intent is the prescription screen.
        return JobRun.next(patient);
    }

    /** Adds the drug shown under this label from the gateway catalogue to the prescription page. */
    private static void addFromCatalogue(XcxChuFangActivity screen, View prescription, String label) {
        prescription.findViewById(R.id.btn_add_medic).performClick();
        Intent started = JobRun.next(screen);
        XcxYaoPingSelectActivity select = JobRun.open(started);
        DiagnosisActivityTest.clickText(select.findViewById(R.id.medic_all_recyclerview), label);
        select.findViewById(R.id.btn_right).performClick();
        DiagnosisActivityTest.returnResult(screen, started, select);
    }

    private static String products(String id, String name, String maker) {
        // One item whose id doubles as medicineId, with totalElements 1 so the catalogue holds a
        // single page.
        return "{\"totalElements\":\"1\",\"content\":[{\"id\":\"" + id + "\",\"medicineId\":\"" + id + "\",\"text\":\""
                + name + "\",\"manufacturer\":\"" + maker + "\",\"standard\":\"0.25g\"}]}";
    }

    @Test
    public void drugsPickedFromTheGatewayCatalogueAndBySearchComeBackIntoThePrescription() {
        // Registered before the screen opens, so the select screen's first catalogue request gets
        // this product.
        backend.respond("GET", "/internethospital/api/products/", products("p1", "阿莫西林胶囊", "甲厂"));
        XcxChuFangActivity screen = openPrescription();
        View orders = DiagnosisActivityTest.page(screen, R.id.edt_diagnosis);
        ((EditText) orders.findViewById(R.id.edt_diagnosis)).setText("感冒");
        // lin_next moves from the orders page to the drug page; settle lets that page load.
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        View prescription = DiagnosisActivityTest.page(screen, R.id.medic_recycler_view);
        prescription.findViewById(R.id.btn_add_medic).performClick();
        Intent started = JobRun.next(screen);
        XcxYaoPingSelectActivity select = JobRun.open(started);
        StandInBackend.Request catalogue = backend.requests("GET", "/internethospital/api/products/").get(0);
        // The catalogue is asked for the login's doctor id and page-index 1.
        assertEquals("u1", catalogue.param("doctor-id"));
        assertEquals("1", catalogue.param("page-index"));
        DiagnosisActivityTest.clickText(select.findViewById(R.id.medic_all_recyclerview), "阿莫西林胶囊（甲厂）");
        // The selected list shows the bare name, without the maker.
        assertTrue(DiagnosisActivityTest.texts(select.findViewById(R.id.medic_selected_recyclerview)).contains("阿莫西林胶囊"));

        // Registering the same path again makes later catalogue requests return the second
        // product.
        backend.respond("GET", "/internethospital/api/products/", products("p2", "布洛芬片", "乙厂"));
        select.findViewById(R.id.lin_title).performClick();
        Intent searchStarted = JobRun.next(select);
        XcxSearchActivity search = JobRun.open(searchStarted);
        // voice input: pressing the talk button starts the iFlytek dialog, lifting ends it
        View talk = search.findViewById(R.id.tv_press_talke);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; only the
        // action matters to the talk button.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        JobRun.settle();
        android.app.Dialog voice = ShadowDialog.getLatestDialog();
        // While the button is held the iFlytek RecognizerDialog must be showing, and the ACTION_UP
        // below must close it.
        assertTrue(voice instanceof RecognizerDialog && voice.isShowing());
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(voice.isShowing());
        DiagnosisActivityTest.search(search, "布洛芬");
        List<StandInBackend.Request> lists = backend.requests("GET", "/internethospital/api/products/");
        // The search request is the last one recorded, and it carries the typed text as name.
        assertEquals("布洛芬", lists.get(lists.size() - 1).param("name"));
        DiagnosisActivityTest.clickText(search.findViewById(R.id.medic_search_recycler_view), "布洛芬片（乙厂）");
        // The search screen's pick goes back to the select screen, where it must join the
        // catalogue pick rather than replace it.
        DiagnosisActivityTest.returnResult(select, searchStarted, search);
        List<String> selected = DiagnosisActivityTest.texts(select.findViewById(R.id.medic_selected_recyclerview));
        assertTrue(selected.toString(), selected.containsAll(java.util.Arrays.asList("阿莫西林胶囊", "布洛芬片")));

        select.findViewById(R.id.btn_right).performClick();
        // Confirming returns both picks to the prescription's drug list.
        DiagnosisActivityTest.returnResult(screen, started, select);
        String shown = DiagnosisActivityTest.texts(prescription.findViewById(R.id.medic_recycler_view)).toString();
        assertTrue(shown, shown.contains("阿莫西林胶囊") && shown.contains("布洛芬片"));
    }

    @Test
    public void prescriptionWithDiagnosisOrdersAndDrugUsageIsCreatedAndItsDetailsShown() throws Exception {
        // Login returns the HOSPITAL_DOCTOR details. Creating answers orderHeaderId rx9, and the
        // GET for rx9 feeds the details screen opened afterwards.
        backend.respond("POST", JobRun.DETAILS, DiagnosisActivityTest.HOSPITAL_DOCTOR)
                .respond("GET", "/internethospital/api/products/", products("p1", "阿莫西林胶囊", "甲厂"))
                .respond("POST", "/internethospital/api/orders/prescriptions/", "{\"orderHeaderId\":\"rx9\"}")
                .respond("GET", "/internethospital/api/orders/prescriptions/rx9", "{\"patientName\":\"周患者\","
                        + "\"diagnosis\":\"感冒\",\"comment\":\"多喝水\",\"items\":[{\"medicineName\":\"阿莫西林胶囊\","
                        + "\"standard\":\"0.25g\",\"shippingQuantity\":2}]}");
        XcxChuFangActivity screen = openPrescription();
        View orders = DiagnosisActivityTest.page(screen, R.id.edt_diagnosis);
        ((EditText) orders.findViewById(R.id.edt_diagnosis)).setText("感冒");
        ((EditText) orders.findViewById(R.id.edt_deal)).setText("多喝水");
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        View prescription = DiagnosisActivityTest.page(screen, R.id.medic_recycler_view);
        addFromCatalogue(screen, prescription, "阿莫西林胶囊（甲厂）");

        // the drug's usage
        DiagnosisActivityTest.texts(prescription.findViewById(R.id.medic_recycler_view));
        View row = ((android.support.v7.widget.RecyclerView) prescription.findViewById(R.id.medic_recycler_view)).getChildAt(0);
        // Tapping the first row's info area opens the usage screen for that drug.
        row.findViewById(R.id.rel_m_inf).performClick();
        Intent usageStarted = JobRun.next(screen);
        XcxUsageActivity usage = JobRun.open(usageStarted);
        ((EditText) usage.findViewById(R.id.Et_usageNum)).setText("1");
        ((EditText) usage.findViewById(R.id.Et_usageDay)).setText("3");
        ((EditText) usage.findViewById(R.id.Et_usageTime)).setText("2");
        // The three usage fields hold 1, 3 and 2. Saving returns them, and the sent item is later
        // expected to carry durationDays "3".
        usage.findViewById(R.id.Tv_usageSave).performClick();
        DiagnosisActivityTest.returnResult(screen, usageStarted, usage);

        // With diagnosis, advice and one drug set, completing creates the prescription with a
        // POST.
        prescription.findViewById(R.id.lin_completed).performClick();
        JobRun.settle();
        // body is the raw JSON of the first POST to the prescriptions path.
        org.json.JSONObject sent = new org.json.JSONObject(backend.requests("POST", "/internethospital/api/orders/prescriptions/").get(0).body);
        assertEquals("感冒", sent.getString("diagnosis"));
        assertEquals("多喝水", sent.getString("comment"));
        // patientId is e10 from the e-patient reply, and doctorId is the logged-in doctor's id.
        assertEquals("e10", sent.getString("patientId"));
        assertEquals("u1", sent.getString("doctorId"));
        assertEquals("E_PRESCRIPTION", sent.getString("orderTypeCode"));
        org.json.JSONObject drug = sent.getJSONArray("items").getJSONObject(0);
        assertEquals("p1", drug.getString("medicineId"));
        assertEquals(2, drug.getInt("shippingQuantity"));
        assertEquals("3", drug.getString("durationDays"));

        // After creating, the screen opens the details screen, which must show the patient, the
        // diagnosis and the drug from the rx9 reply.
        XcxChuFangDetailsActivity details = JobRun.open(JobRun.next(screen));
        List<String> shown = DiagnosisActivityTest.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("周患者", "感冒", "阿莫西林胶囊")));
    }

    /**
     * The list is fetched from this base path and new templates are POSTed to it; one template is
     * read or deleted at the path plus its id.
     */
    private static final String TEMPLATES = "/internethospital/api/prescription-template/";

    @Test
    public void prescriptionTemplatesAreLoadedCreatedFromThePrescriptionAndDeleted() throws Exception {
        // The list names only t1. The t1 reply has one drug, the POST returns t2, and the DELETE
        // answers an empty body.
        backend.respond("GET", TEMPLATES, "{\"totalPages\":1,\"content\":[{\"id\":\"t1\",\"text\":\"感冒方\"}]}")
                .respond("GET", TEMPLATES + "t1", "{\"items\":[{\"medicineId\":\"m1\",\"medicineName\":\"阿莫西林胶囊\","
                        + "\"medicineManufacturer\":\"甲厂\",\"standard\":\"0.25g\",\"shippingQuantity\":2,\"takeQuantity\":\"1\"}]}")
                .respond("POST", TEMPLATES, "{\"id\":\"t2\"}")
                .respond("DELETE", TEMPLATES + "t1", "");
        XcxChuFangActivity screen = openPrescription();
        View orders = DiagnosisActivityTest.page(screen, R.id.edt_diagnosis);
        ((EditText) orders.findViewById(R.id.edt_diagnosis)).setText("感冒");
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        View prescription = DiagnosisActivityTest.page(screen, R.id.medic_recycler_view);
        View templates = prescription.findViewById(R.id.medic_modle_recyclerview);
        // The template list is fetched when the drug page appears, for the logged-in doctor.
        assertEquals("u1", backend.requests("GET", TEMPLATES).get(0).param("doctor-id"));

        // load: the template's drugs fill the prescription
        DiagnosisActivityTest.clickText(templates, "感冒方");
        String shown = DiagnosisActivityTest.texts(prescription.findViewById(R.id.medic_recycler_view)).toString();
        assertTrue(shown, shown.contains("阿莫西林胶囊"));

        // create: the current drugs under a name; the list is asked again and shows it
        backend.respond("GET", TEMPLATES, "{\"totalPages\":1,\"content\":[{\"id\":\"t1\",\"text\":\"感冒方\"},"
                + "{\"id\":\"t2\",\"text\":\"我的方\"}]}");
        prescription.findViewById(R.id.save_medic_mould).performClick();
        JobRun.settle();
        // The naming dialog is the latest one shown after tapping save.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.tv_dialog_edit_3)).setText("我的方");
        dialog.findViewById(R.id.dialog_enter).performClick();
        JobRun.settle();
        org.json.JSONObject sent = new org.json.JSONObject(backend.requests("POST", TEMPLATES).get(0).body);
        assertEquals("我的方", sent.getString("text"));
        assertEquals("u1", sent.getString("doctorId"));
        // The template is built from the drugs now on the prescription, which came from t1.
        assertEquals("m1", sent.getJSONArray("items").getJSONObject(0).getString("medicineId"));
        assertEquals(2, sent.getJSONArray("items").getJSONObject(0).getInt("shippingQuantity"));
        assertTrue(DiagnosisActivityTest.texts(templates).contains("我的方"));

        // delete mode, then the template, confirmed: sent and gone from the list
        ((android.widget.CheckBox) prescription.findViewById(R.id.tv_del_medic_moulds)).setChecked(true);
        DiagnosisActivityTest.clickText(templates, "感冒方");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bluetooth_rightbtn).performClick();
        JobRun.settle();
        assertEquals(1, backend.requests("DELETE", TEMPLATES + "t1").size());
        // The list reply registered last still names t1, so this passes only if the entry leaves
        // the shown list itself rather than by a refetch.
        assertEquals(java.util.Arrays.asList("我的方"), DiagnosisActivityTest.texts(templates));
    }

    @Test
    public void existingPrescriptionOfAConsultationIsLoadedChangedAndUpdated() throws Exception {
        // The consultation's references gain a CREATED PRESCRIPTION rx5, so the chat's prescribe
        // button opens rx5 for editing and completing sends a PUT to it, not a POST.
        backend.respond("POST", JobRun.DETAILS, DiagnosisActivityTest.HOSPITAL_DOCTOR)
                .respond("GET", "/internethospital/api/orders/consultations", NewsFragmentTest.CONSULTATIONS.replace(
                        "\"references\":[]", "\"references\":[{\"orderTypeCode\":\"PRESCRIPTION\",\"orderHeaderId\":\"rx5\","
                                + "\"orderStatusCode\":\"CREATED\",\"statusCode\":\"CREATED\"}]"))
                .respond("GET", "/internethospital/api/orders/prescriptions/rx5", "{\"diagnosis\":\"感冒\",\"comment\":\"多喝水\","
                        + "\"items\":[{\"medicineId\":\"m1\",\"medicineName\":\"阿莫西林胶囊\",\"shippingQuantity\":2,"
                        + "\"takeQuantity\":\"1\",\"durationDays\":\"3\"}]}")
                .respond("PUT", "/internethospital/api/orders/prescriptions/rx5", "{\"orderHeaderId\":\"rx5\"}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        android.widget.ListView list = (android.widget.ListView) main.findViewById(R.id.Lv_news);
        // The first news row is the consultation, and tapping it opens its chat.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatActivity chat = JobRun.open(JobRun.next(main));
        chat.findViewById(R.id.chat_prescribe).performClick();
        XcxChuFangActivity screen = JobRun.open(JobRun.next(chat));

        View orders = DiagnosisActivityTest.page(screen, R.id.edt_diagnosis);
        EditText diagnosis = (EditText) orders.findViewById(R.id.edt_diagnosis);
        // The orders page is prefilled from rx5's diagnosis and comment.
        assertEquals("感冒", diagnosis.getText().toString());
        assertEquals("多喝水", ((EditText) orders.findViewById(R.id.edt_deal)).getText().toString());
        diagnosis.setText("支气管炎");
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        View prescription = DiagnosisActivityTest.page(screen, R.id.medic_recycler_view);
        String shown = DiagnosisActivityTest.texts(prescription.findViewById(R.id.medic_recycler_view)).toString();
        assertTrue(shown, shown.contains("阿莫西林胶囊"));
        ((android.support.v7.widget.RecyclerView) prescription.findViewById(R.id.medic_recycler_view)).getChildAt(0)
                .findViewById(R.id.item_plus).performClick();
        // item_plus on the first row has raised rx5's quantity of 2 to 3; completing then updates
        // rx5 with the changed diagnosis and kept comment.
        prescription.findViewById(R.id.lin_completed).performClick();
        JobRun.settle();

        org.json.JSONObject sent = new org.json.JSONObject(
                backend.requests("PUT", "/internethospital/api/orders/prescriptions/rx5").get(0).body);
        assertEquals("支气管炎", sent.getString("diagnosis"));
        assertEquals("多喝水", sent.getString("comment"));
        org.json.JSONObject drug = sent.getJSONArray("items").getJSONObject(0);
        assertEquals("m1", drug.getString("medicineId"));
        assertEquals(3, drug.getInt("shippingQuantity"));
        // After the update the screen returns to MainActivity.
        assertEquals(MainActivity.class.getName(), JobRun.next(screen).getComponent().getClassName());
    }

    @Test
    public void anotherPatientsDraftIsNotShownAndTheUpdateGoesToThePrescription() throws Exception {
        // An INSPECTION reference in6 sits beside rx5. Only rx5 has a prescription reply, so that
        // is where the update must go.
        backend.respond("POST", JobRun.DETAILS, DiagnosisActivityTest.HOSPITAL_DOCTOR)
                .respond("GET", "/internethospital/api/orders/consultations", NewsFragmentTest.CONSULTATIONS.replace(
                        "\"references\":[]", "\"references\":[{\"orderTypeCode\":\"PRESCRIPTION\",\"orderHeaderId\":\"rx5\",\"orderStatusCode\":\"CREATED\",\"statusCode\":\"CREATED\"},"
                                + "{\"orderTypeCode\":\"INSPECTION\",\"orderHeaderId\":\"in6\",\"orderStatusCode\":\"CREATED\",\"statusCode\":\"CREATED\"}]"))
                .respond("GET", "/internethospital/api/orders/prescriptions/rx5", "{\"diagnosis\":\"感冒\",\"comment\":\"多喝水\","
                        + "\"items\":[{\"medicineId\":\"m1\",\"medicineName\":\"阿莫西林胶囊\",\"shippingQuantity\":2}]}")
                .respond("PUT", "/internethospital/api/orders/prescriptions/rx5", "{\"orderHeaderId\":\"rx5\"}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        // the new patient's prescription is left unsaved
        ActivityController<XcxChuFangActivity> other = Robolectric.buildActivity(XcxChuFangActivity.class,
                newPatientPrescription(main)).setup();
        ((EditText) DiagnosisActivityTest.page(other.get(), R.id.edt_diagnosis).findViewById(R.id.edt_diagnosis)).setText("偏头痛");
        ((EditText) DiagnosisActivityTest.page(other.get(), R.id.edt_deal).findViewById(R.id.edt_deal)).setText("休息");
        // The other patient's screen is built through ActivityController so it can be paused,
        // stopped and destroyed after typing, without ever completing. Its diagnosis and advice
        // must not appear on rx5's screen below.
        other.pause().stop().destroy();
        JobRun.settle();

        android.widget.ListView list = (android.widget.ListView) main.findViewById(R.id.Lv_news);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatActivity chat = JobRun.open(JobRun.next(main));
        chat.findViewById(R.id.chat_prescribe).performClick();
        XcxChuFangActivity screen = JobRun.open(JobRun.next(chat));
        View orders = DiagnosisActivityTest.page(screen, R.id.edt_diagnosis);
        assertEquals("感冒", ((EditText) orders.findViewById(R.id.edt_diagnosis)).getText().toString());
        assertEquals("多喝水", ((EditText) orders.findViewById(R.id.edt_deal)).getText().toString());
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        DiagnosisActivityTest.page(screen, R.id.medic_recycler_view).findViewById(R.id.lin_completed).performClick();
        JobRun.settle();
        // Exactly one PUT reaches rx5 when completing without changes.
        assertEquals(1, backend.requests("PUT", "/internethospital/api/orders/prescriptions/rx5").size());
    }

    @Test
    public void aPrescriptionWithADiagnosisPickedButNoneTypedKeepsItsDrugs() throws Exception {
        // The diagnosis search offers a single entry, d1, and nothing is typed into the diagnosis
        // field in this test.
        backend.respond("POST", JobRun.DETAILS, DiagnosisActivityTest.HOSPITAL_DOCTOR)
                .respond("GET", "/hlwyy-new/api/diagnosis/findList", "{\"status\":200,\"data\":{\"totalPages\":1,"
                        + "\"list\":[{\"id\":\"d1\",\"name\":\"感冒\"}]}}")
                .respond("GET", "/internethospital/api/products/", products("p1", "阿莫西林胶囊", "甲厂"))
                .respond("POST", "/internethospital/api/orders/prescriptions/", "{\"orderHeaderId\":\"rx9\"}");
        XcxChuFangActivity screen = openPrescription();
        View orders = DiagnosisActivityTest.page(screen, R.id.edt_diagnosis);
        // ic_search opens DiagnoseListActivity; its Intent is kept to hand the picked diagnosis
        // back.
        orders.findViewById(R.id.ic_search).performClick();
        Intent picking = JobRun.next(screen);
        DiagnoseListActivity diagnoses = JobRun.open(picking);
        DiagnosisActivityTest.clickText(diagnoses.findViewById(R.id.search_recycler_view), "感冒");
        // baseRightTv confirms the pick before the result goes back to the orders page.
        diagnoses.findViewById(R.id.baseRightTv).performClick();
        DiagnosisActivityTest.returnResult(screen, picking, diagnoses);
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        View prescription = DiagnosisActivityTest.page(screen, R.id.medic_recycler_view);
        addFromCatalogue(screen, prescription, "阿莫西林胶囊（甲厂）");
        prescription.findViewById(R.id.lin_completed).performClick();
        JobRun.settle();

        org.json.JSONObject sent = new org.json.JSONObject(backend.requests("POST", "/internethospital/api/orders/prescriptions/").get(0).body);
        // The drug added after a picked-only diagnosis must still be in the created prescription's
        // items.
        assertEquals("p1", sent.getJSONArray("items").getJSONObject(0).getString("medicineId"));
    }
}
