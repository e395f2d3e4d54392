/*
 * Drives one visit through the DiagnosisActivityTest helpers: diagnosis page, inspection page,
 * then the prescription page, whose add button starts MedicinalSelectActivity. The test checks the
 * query parameters of the drug list requests the backend records, picks one drug through the
 * category popup and one through MedicSearchActivity, and passes each screen's result back to the
 * screen that started it. The started intents are kept so results can be routed back in reverse
 * order. Both drug names must finally appear in the prescription list.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInBackend;

/**
 * Job "pick drugs by category, and search drugs by text", from the visit's prescription page
 * ("添加药品"); the picks come back into the prescription.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicinalSelectActivityTest {

    /**
     * Fresh per test; respond registers canned answers by method and path, and requests returns
     * what the screens actually sent.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        backend.respond("POST", JobRun.DETAILS, DiagnosisActivityTest.HOSPITAL_DOCTOR);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Builds a one-row findList page whose medicineName and normalName are the same; drugs("m1",
     * "阿莫西林胶囊", "甲厂") lists as "阿莫西林胶囊（甲厂）", the text the later clickText looks for.
     */
    private static String drugs(String id, String name, String maker) {
        return "{\"status\":200,\"totals\":1,\"data\":[{\"medicineId\":\"" + id + "\",\"medicineName\":\"" + name + "\",\"normalName\":\""
                + name + "\",\"enterprise\":\"" + maker + "\",\"specification\":\"0.25g\"}]}";
    }

    @Test
    public void drugsPickedByCategoryAndBySearchComeBackIntoThePrescription() {
        // Canned answers for every call visit 55 makes; category c2 has parentId c1, which makes
        // 青霉素类 a sub-category of 抗生素 in the popup.
        backend.respond("GET", "/nc/api/yuYue/findById/55", DiagnosisActivityTest.VISIT)
                .respond("POST", "/nc/api/yuYue/saveDiagnosis", "{\"status\":200,\"data\":\"\"}")
                .respond("GET", "/hlwyy-new/api/inspection/55", "{\"status\":200,\"data\":[]}")
                .respond("POST", "/hlwyy-new/api/inspection/save", "{\"status\":200}")
                .respond("GET", "/hlwyy-new/api/prescirbing/55", "{\"status\":200,\"data\":[]}")
                .respond("GET", "/hlwyy-new/api/medicine_category/findList", "{\"status\":200,\"data\":[{\"categoryId\":\"c1\",\"categoryName\":\"抗生素\","
                        + "\"parentId\":\"2\"},{\"categoryId\":\"c2\",\"categoryName\":\"青霉素类\",\"parentId\":\"c1\"}]}")
                .respond("GET", "/hlwyy-new/api/hospital_medicine/findList", drugs("m1", "阿莫西林胶囊", "甲厂"));
        Activity visit = DiagnosisActivityTest.openVisit(backend, "0");
        ((EditText) DiagnosisActivityTest.page(visit, R.id.edt_diagnosis).findViewById(R.id.edt_diagnosis)).setText("感冒");
        DiagnosisActivityTest.page(visit, R.id.edt_diagnosis).findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        // The inspection list is empty, so next goes straight to the prescription page.
        DiagnosisActivityTest.page(visit, R.id.check_recycler_view).findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        // Held on to because the final assertion reads the same prescription view after the
        // results come back.
        View prescription = DiagnosisActivityTest.page(visit, R.id.medic_recycler_view);
        prescription.findViewById(R.id.btn_add_medic).performClick();
        // Kept in started because returnResult at the end needs the original intent to deliver the
        // picks to the visit.
        Intent started = JobRun.next(visit);
        MedicinalSelectActivity select = JobRun.open(started);
        // The first findList request is the one made when the select screen opens.
        assertEquals("2", backend.requests("GET", "/hlwyy-new/api/hospital_medicine/findList").get(0).param("formatCode"));

        // by category: western drugs, the top category, then its sub-category
        select.findViewById(R.id.rel_western_medicine).performClick();
        JobRun.settle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        DiagnosisActivityTest.clickText(pop, "抗生素");
        DiagnosisActivityTest.clickText(pop, "青霉素类");
        List<StandInBackend.Request> lists = backend.requests("GET", "/hlwyy-new/api/hospital_medicine/findList");
        // Later clicks may query again, so only the last request, made after the sub-category
        // click, is checked.
        StandInBackend.Request byCategory = lists.get(lists.size() - 1);
        assertEquals("c2", byCategory.param("categoryIdThree"));
        assertEquals("h1", byCategory.param("hospitalId"));
        // Rows in the full list show name plus maker in full-width parentheses, while the selected
        // list shows the name only.
        DiagnosisActivityTest.clickText(select.findViewById(R.id.medic_all_recyclerview), "阿莫西林胶囊（甲厂）");
        assertTrue(DiagnosisActivityTest.texts(select.findViewById(R.id.medic_selected_recyclerview)).contains("阿莫西林胶囊"));

        // by search
        backend.respond("GET", "/hlwyy-new/api/hospital_medicine/findList", drugs("m2", "布洛芬片", "乙厂"));
        select.findViewById(R.id.lin_title).performClick();
        Intent searchStarted = JobRun.next(select);
        MedicSearchActivity search = JobRun.open(searchStarted);
        // voice input ends at the iFlytek stand-in, which has no engine
        search.findViewById(R.id.tv_press_talke).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        JobRun.settle();
        assertTrue(DiagnosisActivityTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("语音识别不可用"));
        // Releases the press before the text search is run.
        search.findViewById(R.id.tv_press_talke).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        DiagnosisActivityTest.search(search, "布洛芬");
        lists = backend.requests("GET", "/hlwyy-new/api/hospital_medicine/findList");
        // The search text travels as the key parameter of the newest findList request.
        assertEquals("布洛芬", lists.get(lists.size() - 1).param("key"));
        DiagnosisActivityTest.clickText(search.findViewById(R.id.medic_search_recycler_view), "布洛芬片（乙厂）");
        // Hands the search screen's pick back to the select screen through the intent that started
        // it.
        DiagnosisActivityTest.returnResult(select, searchStarted, search);
        List<String> selected = DiagnosisActivityTest.texts(select.findViewById(R.id.medic_selected_recyclerview));
        assertTrue(selected.toString(), selected.containsAll(java.util.Arrays.asList("阿莫西林胶囊", "布洛芬片")));

        // Confirms the selection, whose result is then passed back to the visit.
        select.findViewById(R.id.btn_right).performClick();
        DiagnosisActivityTest.returnResult(visit, started, select);
        String shown = DiagnosisActivityTest.texts(prescription.findViewById(R.id.medic_recycler_view)).toString();
        assertTrue(shown, shown.contains("阿莫西林胶囊") && shown.contains("布洛芬片"));
    }
}
