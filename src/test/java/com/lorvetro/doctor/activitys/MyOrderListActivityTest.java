/*
 * Checks MyOrderListActivity, which merges the month's platform orders and the gateway's
 * mini-program orders into one list. setUp registers a default reply for each path, and tests that
 * need other data re-register them before calling openOrders. openOrders and row are public so the
 * detail tests can reuse the same route into the list. Each test reads the recorded requests for
 * their parameters and TLS flag, then checks the laid-out rows and the intents or dialogs their
 * taps produce.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StandInBackend;

/**
 * Job "my orders by month" (Mine tab): the month's orders from the doctor platform (consultations,
 * graphic inquiries; other kinds are left out) and the mini-program orders from the gateway (not the
 * unpaid ones), each opening its own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    public static final String ORDERS = "/doctor/api/order/myOrderList";
    public static final String XCX_ORDERS = "/internethospital/api/orders/consultations";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        // Five orders arrive: modules 300, 310 and 302 from the platform, plus a PAID and a
        // CREATED one from the gateway. The list keeps three, in this order: o1 (300), q1 (302),
        // then the PAID gateway order H9. The 310 order and the CREATED one are dropped.
        backend.respond("GET", ORDERS, "{\"status\":200,\"totals\":3,\"data\":["
                + "{\"module\":\"300\",\"orderId\":\"o1\",\"status\":\"1\",\"doctorPartAmount\":12.5,"
                + "\"createDate\":\"2026-12-01 10:00:00\",\"items\":[{\"patientName\":\"李四\",\"sessionStatus\":\"1\"}]},"
                + "{\"module\":\"310\",\"orderId\":\"o2\",\"status\":\"1\"},"
                + "{\"module\":\"302\",\"orderId\":\"q1\",\"status\":\"1\",\"patientName\":\"王五\",\"amount\":8}]}")
                .respond("GET", XCX_ORDERS, "{\"content\":["
                + "{\"statusText\":\"PAID\",\"productText\":\"网络咨询\",\"amount\":30,\"patientName\":\"赵六\","
                + "\"createdDate\":\"2026-12-03 10:00:00\",\"orderHeaderNumber\":\"H9\",\"endTime\":\"2026-12-03 11:00:00\","
                + "\"references\":[{\"orderHeaderId\":\"cf9\"}]},"
                + "{\"statusText\":\"CREATED\",\"productText\":\"义诊\",\"patientName\":\"未付\",\"createdDate\":\"\","
                + "\"orderHeaderNumber\":\"H8\",\"endTime\":\"\",\"references\":[]}]}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** Logs in, opens the Mine tab and taps "my orders"; the list is laid out. */
    public static MyOrderListActivity openOrders() {
        Activity main = JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.homeMineMyOrderLlay).performClick();
        MyOrderListActivity orders = JobRun.open(JobRun.next(main));
        JobRun.settle();
        // Idling the main looper for 100 ms runs work posted within that time, so the rows exist
        // before a caller reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return orders;
    }

    /** The row at this position, scrolled into view as a user would. */
    public static View row(Activity list, int position) {
        RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        // findViewHolderForAdapterPosition finds only holders that are laid out. Scrolling and
        // idling first keeps it from returning null for rows off screen.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersOfTheMonthShowAndAConsultationOpensItsDetail() {
        MyOrderListActivity orders = openOrders();

        Calendar now = Calendar.getInstance();
        // The expected month comes from the device clock at run time, in yyyy-MM form, matching
        // the form the list request sends.
        String month = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        StandInBackend.Request asked = backend.requests("GET", ORDERS).get(0);
        assertEquals("tok-1", asked.param("token"));
        assertTrue("the token goes over TLS", asked.secure);
        assertEquals(month, asked.param("month"));
        assertEquals("1", asked.param("pageNo"));
        StandInBackend.Request xcx = backend.requests("GET", XCX_ORDERS).get(0);
        // u1 is the doctor id expected for the logged-in doctor, sent to the gateway as doctor-id.
        assertEquals("u1", xcx.param("doctor-id"));
        assertTrue(xcx.secure);
        assertEquals(month + "-01", xcx.param("start-date"));
        now.add(Calendar.MONTH, 1);
        // For a month ending in -12, the end date is that month's -31; otherwise it is day 01 of
        // the next month, formatted after one month is added to now. For example, YYYY-05 gives
        // YYYY-06-01 and YYYY-12 gives YYYY-12-31.
        String end = month.endsWith("-12") ? month + "-31" : new SimpleDateFormat("yyyy-MM").format(now.getTime()) + "-01";
        assertEquals(end, xcx.param("end-date"));

        RecyclerArrayAdapter<?, ?> adapter = (RecyclerArrayAdapter<?, ?>) ((EasyRecyclerView) orders.findViewById(R.id.recyclerView)).getAdapter();
        // Three of the five orders remain, as traced in setUp.
        assertEquals(3, adapter.getCount());
        assertEquals("李四", text(row(orders, 0), R.id.myOrderListItemMotherNameTv));
        assertEquals("咨询完成", text(row(orders, 0), R.id.myOrderListItemSessionStatusTv));
        // The row shows doctorPartAmount 12.5 in brackets; the gateway row's amount of 30 becomes
        // (30.0).
        assertEquals("(12.5)", text(row(orders, 0), R.id.myOrderListItemAmountTv));
        assertEquals("赵六", text(row(orders, 2), R.id.myOrderListItemMotherNameTv));
        assertEquals("(30.0)", text(row(orders, 2), R.id.myOrderListItemAmountTv));

        row(orders, 0).performClick();
        Intent detail = JobRun.next(orders);
        assertEquals(MyOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o1", detail.getStringExtra("orderId"));
    }

    @Test
    public void miniProgramAndPaidGraphicInquiryRowsOpenTheirScreens() {
        // The graphic-inquiry reply for q1 is one record with orderStatus PAYED, and that record
        // routes the tap to the answer screen.
        backend.respond("GET", "/hlwyy-new/api/graphic_inquiry/", "[{\"id\":\"g1\",\"orderStatus\":\"PAYED\","
                + "\"patientName\":\"王五\",\"patientSex\":\"男\",\"patientAge\":\"40\",\"doctorName\":\"张医生\",\"communicateTimes\":\"3\"}]");
        MyOrderListActivity orders = openOrders();

        row(orders, 2).performClick();
        Intent xcx = JobRun.next(orders);
        assertEquals(MyOrderDetailsActivity.class.getName(), xcx.getComponent().getClassName());
        // A gateway row opens the same detail screen with module 1001, carrying its data in
        // extras. chuFangId holds the first reference's orderHeaderId, cf9, and orderHeaderId
        // holds the orderHeaderNumber, H9.
        assertEquals("1001", xcx.getStringExtra("module"));
        assertEquals("cf9", xcx.getStringExtra("chuFangId"));
        assertEquals("H9", xcx.getStringExtra("orderHeaderId"));
        assertEquals(30.0, xcx.getDoubleExtra("amount", 0), 0);

        // Row 1 is the module 302 order q1. Tapping it first asks graphic_inquiry about q1, then
        // opens the answer screen with the record's id, g1.
        row(orders, 1).performClick();
        Intent answer = JobRun.next(orders);
        assertEquals("q1", backend.requests("GET", "/hlwyy-new/api/graphic_inquiry/").get(0).param("orderId"));
        assertTrue(backend.requests("GET", "/hlwyy-new/api/graphic_inquiry/").get(0).secure);
        assertEquals(AliPayAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("g1", answer.getStringExtra("id"));
        assertEquals("order", answer.getStringExtra("order"));
    }

    @Test
    public void anOrderWithoutItemsShowsAndAnotherProductIsLeftOut() {
        // Replaces the defaults with three platform orders, two of them with empty items, and one
        // gateway order of product 复诊 with no references. The count of three equals the platform
        // orders alone, so the 复诊 order is not listed.
        backend.respond("GET", ORDERS, "{\"status\":200,\"totals\":3,\"data\":["
                + "{\"module\":\"301\",\"orderId\":\"o3\",\"status\":\"1\",\"items\":[]},"
                + "{\"module\":\"300\",\"orderId\":\"o4\",\"status\":\"1\",\"items\":[]},"
                + "{\"module\":\"300\",\"orderId\":\"o6\",\"status\":\"1\",\"items\":[{\"patientName\":\"钱七\"}]}]}")
                .respond("GET", XCX_ORDERS, "{\"content\":[{\"statusText\":\"PAID\",\"productText\":\"复诊\","
                + "\"patientName\":\"赵六\",\"createdDate\":\"2026-12-03 10:00:00\",\"orderHeaderNumber\":\"H7\","
                + "\"endTime\":\"\",\"references\":[]}]}");
        MyOrderListActivity orders = openOrders();

        RecyclerArrayAdapter<?, ?> adapter = (RecyclerArrayAdapter<?, ?>) ((EasyRecyclerView) orders.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(3, adapter.getCount());
        // The module 301 order with empty items still gets a row, showing 未评论 in its score field.
        assertEquals("未评论", text(row(orders, 0), R.id.myOrderListItemScoreTv));
        // a paid consultation with no items, and one whose item has no session status
        assertEquals("未评论", text(row(orders, 1), R.id.myOrderListItemScoreTv));
        // The last platform order takes its patient name from its only item.
        assertEquals("钱七", text(row(orders, 2), R.id.myOrderListItemMotherNameTv));
    }

    @Test
    public void anUnpaidLiveOrderIsCancelledOverTls() {
        // One unpaid (status 0) module 500 order and an empty gateway list, so row 0 is that
        // order.
        backend.respond("GET", ORDERS, "{\"status\":200,\"totals\":1,\"data\":["
                + "{\"module\":\"500\",\"orderId\":\"o5\",\"status\":\"0\",\"amount\":20}]}")
                .respond("GET", XCX_ORDERS, "{\"content\":[]}")
                .respond("GET", "/doctor/api/order/cancel", "{\"status\":200}");
        MyOrderListActivity orders = openOrders();
        // The row's fourth bottom action opens a confirm dialog, and the cancel request is sent
        // only after its positive button is tapped.
        row(orders, 0).findViewById(R.id.myOrderListItemBottomLlay4).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobRun.settle();

        StandInBackend.Request cancel = backend.requests("GET", "/doctor/api/order/cancel").get(0);
        assertEquals("o5", cancel.param("orderId"));
        assertTrue("the token goes over TLS", cancel.secure);
    }
}
