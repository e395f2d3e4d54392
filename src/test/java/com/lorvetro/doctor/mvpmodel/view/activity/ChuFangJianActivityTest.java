/*
 * Checks the prescription note screen reached from an order's detail. setUp scripts the order list
 * and detail that MyOrderDetailsActivityTest.openFromOrders needs, plus the three requests the
 * note makes for order o1's prescription, visit and checks. The main test follows the button from
 * the detail to the note and confirms that each request carries the login token. It then reads the
 * hospital, patient, diagnosis, first medicine row and first check row, and switches to the second
 * tab. The second test answers the visit with null data and checks that the medicines still load.
 */
package com.lorvetro.doctor.mvpmodel.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.MyOrderDetailsActivity;
import com.lorvetro.doctor.activitys.MyOrderDetailsActivityTest;
import com.lorvetro.doctor.activitys.MyOrderListActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "the prescription note of an order": from an order's detail, the note asks
 * through its presenter and model for the order's prescription, visit and checks, and shows the
 * hospital, the patient, the diagnosis, the medicines and the checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ChuFangJianActivityTest {

    private static final String PRESCRIPTION = "/hlwyy-new/api/prescirbing/o1";
    private static final String VISIT = "/nc/api/yuYue/findById/o1";
    private static final String CHECKS = "/hlwyy-new/api/inspection/o1";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        // The order list and detail both describe order o1, whose id the note's three requests
        // carry in their paths.
        backend.respond("GET", MyOrderListActivityTest.ORDERS, "{\"status\":200,\"totals\":1,\"data\":["
                + "{\"module\":\"300\",\"orderId\":\"o1\",\"status\":\"1\",\"items\":[{\"patientName\":\"李四\",\"sessionStatus\":\"1\"}]}]}")
                .respond("GET", MyOrderDetailsActivityTest.DETAIL, "{\"status\":200,\"data\":{\"module\":\"300\","
                + "\"orderId\":\"o1\",\"status\":\"1\",\"items\":[{\"patientName\":\"李四\",\"sessionStatus\":\"1\"}]}}")
                .respond("GET", PRESCRIPTION, "{\"status\":200,\"data\":[{\"recipeId\":\"r1\",\"recipeMedicines\":["
                + "{\"quantity\":\"2\",\"hospitalMedicine\":{\"medicinePublic\":{\"normalName\":\"阿莫西林\",\"unit\":\"盒\"}}}]}]}")
                .respond("GET", VISIT, "{\"status\":200,\"data\":{\"hospitalName\":\"市医院\",\"userName\":\"李四\","
                + "\"gender\":\"2\",\"age\":\"30\",\"department\":\"内科\",\"yuyueDate\":\"2026-12-01\",\"cld\":\"感冒\",\"pmr\":\"多喝水\"}}")
                .respond("GET", CHECKS, "{\"status\":200,\"data\":[{\"checkId\":\"c1\",\"examine\":{\"examineName\":\"血常规\"}}]}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds row 0 of the list without any layout pass.
     */
    private static View firstRow(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void noteShowsVisitDiagnosisMedicinesAndChecks() {
        // Opens the first order's detail through the helper in MyOrderDetailsActivityTest, which
        // relies on the list and detail answers registered above.
        MyOrderDetailsActivity detail = MyOrderDetailsActivityTest.openFromOrders(0);
        detail.findViewById(R.id.tv_goto_see).performClick();
        ChuFangJianActivity note = JobRun.open(JobRun.next(detail));

        assertEquals("tok-1", backend.requests("GET", PRESCRIPTION).get(0).param("token"));
        assertEquals("tok-1", backend.requests("GET", VISIT).get(0).param("token"));
        assertEquals("tok-1", backend.requests("GET", CHECKS).get(0).param("token"));
        View screen = note.getWindow().getDecorView();
        assertEquals("市医院", text(screen, R.id.hospital_name_tv));
        assertEquals("李四", text(screen, R.id.name));
        // Gender code 2 shows as the word for female.
        assertEquals("女", text(screen, R.id.sex));
        assertEquals("内科", text(screen, R.id.service));
        assertEquals("感冒", text(screen, R.id.diagnose_type_tv));
        assertEquals("多喝水", text(screen, R.id.diagnose_chuli_tv));
        // With one check returned, section ll_part3 is visible.
        assertEquals(View.VISIBLE, note.findViewById(R.id.ll_part3).getVisibility());
        // The medicine row joins normalName, a quantity label, the quantity 2 and the unit.
        assertEquals("阿莫西林 数量：2盒", text(firstRow((ListView) note.findViewById(R.id.yao_ping_list_view)), R.id.medicineName_tv));
        assertEquals("血常规", text(firstRow((ListView) note.findViewById(R.id.check_list_view)), R.id.check_name_tv));

        // rb_two shows the detail part and hides the prescription part.
        note.findViewById(R.id.rb_two).performClick();
        assertEquals(View.VISIBLE, note.findViewById(R.id.mingxi_part).getVisibility());
        assertEquals(View.GONE, note.findViewById(R.id.chufang_part).getVisibility());
    }

    @Test
    public void aNoteWithoutAVisitStillShowsItsMedicines() {
        // Answers the visit with null data while the prescription and check answers stay as set
        // up.
        backend.respond("GET", VISIT, "{\"status\":200,\"data\":null}");
        MyOrderDetailsActivity detail = MyOrderDetailsActivityTest.openFromOrders(0);
        detail.findViewById(R.id.tv_goto_see).performClick();
        ChuFangJianActivity note = JobRun.open(JobRun.next(detail));

        // The visit is requested exactly once.
        assertEquals(1, backend.requests("GET", VISIT).size());
        // The medicine list still fills from the prescription answer.
        assertEquals("阿莫西林 数量：2盒", text(firstRow((ListView) note.findViewById(R.id.yao_ping_list_view)), R.id.medicineName_tv));
    }
}
