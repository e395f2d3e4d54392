/*
 * Checks MyOrderDetailsActivity reached in three ways: from a platform row of the order list, from
 * a mini-program row of that list, and from an opened push notification. setUp registers both list
 * replies and a detail reply, so openFromOrders can walk through MyOrderListActivity first. With
 * this data, row 0 is the platform order o1 and row 1 is the mini-program order H9. Each test adds
 * or overrides the comment or detail reply it needs, then asserts on the requests sent, the text
 * shown and the intents the screen starts.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.mvpmodel.view.activity.ChuFangJianActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "an order's detail" (from my orders, or push 50): status, amount, patient and the patient's
 * comment from the server; the title's button opens the order's chat, "see the prescription" the
 * prescription note; a mini-program order shows what its row handed on and opens its prescription.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailsActivityTest {

    public static final String DETAIL = "/doctor/api/order/findById";
    public static final String COMMENT = "/doctor/api/comment/findByOrderId";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        // The list reply carries sessionStatus 0 and the detail reply carries 1. The detail screen
        // shows 咨询完成, which proves its fields come from the findById reply and not from the tapped
        // row.
        backend.respond("GET", MyOrderListActivityTest.ORDERS, "{\"status\":200,\"totals\":1,\"data\":["
                + "{\"module\":\"300\",\"orderId\":\"o1\",\"status\":\"1\",\"items\":[{\"patientName\":\"李四\",\"sessionStatus\":\"0\"}]}]}")
                .respond("GET", MyOrderListActivityTest.XCX_ORDERS, "{\"content\":["
                + "{\"statusText\":\"PAID\",\"productText\":\"网络咨询\",\"amount\":30,\"patientName\":\"赵六\","
                + "\"createdDate\":\"2026-12-03 10:00:00\",\"orderHeaderNumber\":\"H9\",\"endTime\":\"2026-12-03 11:00:00\","
                + "\"references\":[{\"orderHeaderId\":\"cf9\"}]}]}")
                .respond("GET", DETAIL, "{\"status\":200,\"data\":{\"module\":\"300\",\"orderId\":\"o1\",\"orderNum\":\"N1\","
                + "\"status\":\"1\",\"roomId\":\"room1\",\"doctorPartAmount\":12.5,\"createDate\":\"2026-12-01 10:00:00\","
                + "\"completeDate\":\"2026-12-01 12:00:00\",\"items\":[{\"patientName\":\"李四\",\"sessionStatus\":\"1\"}]}}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** From my orders, the row at this position opens its detail. */
    public static MyOrderDetailsActivity openFromOrders(int position) {
        MyOrderListActivity orders = MyOrderListActivityTest.openOrders();
        MyOrderListActivityTest.row(orders, position).performClick();
        return JobRun.open(JobRun.next(orders));
    }

    /**
     * Fails with ClassCastException if the id is not a TextView, and with NullPointerException if
     * the screen has no view with that id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void consultationShowsStatusAndCommentAndOpensChatAndPrescriptionNote() {
        backend.respond("GET", COMMENT, "{\"status\":200,\"data\":{\"score\":\"4.5\",\"content\":\"很耐心\",\"createDate\":\"2026-12-02\"}}");
        MyOrderDetailsActivity detail = openFromOrders(0);

        // Both the detail request and the comment request carry the orderId of the tapped row, o1.
        assertEquals("o1", backend.requests("GET", DETAIL).get(0).param("orderId"));
        assertEquals("o1", backend.requests("GET", COMMENT).get(0).param("orderId"));
        assertTrue("the token and the order go over TLS", backend.requests("GET", DETAIL).get(0).secure && backend.requests("GET", COMMENT).get(0).secure);
        assertEquals("No.N1", text(detail, R.id.myOrderDetailsOrderNumTv));
        assertEquals("图文咨询", text(detail, R.id.myOrderDetailsModuleTv));
        assertEquals("咨询完成", text(detail, R.id.myOrderDetailsSessionStatusTv));
        // 12.5 is the doctorPartAmount from the detail reply, shown as given.
        assertEquals("12.5", text(detail, R.id.myOrderDetailsAmountTv));
        assertEquals("李四", text(detail, R.id.myOrderDetailsMotherNameTv));
        // Shows the date part of completeDate followed by the hour and minute in brackets; the
        // seconds are dropped.
        assertEquals("2026-12-01 (12:00)", text(detail, R.id.myOrderDetailsEndDateTv));
        assertEquals("很耐心", text(detail, R.id.myOrderDetailsCommentContentTv));
        // The score 4.5 is shown with 分 appended.
        assertEquals("4.5分", text(detail, R.id.myOrderDetailsCommentTv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.myOrderDetailsExistCommentLlay1).getVisibility());
        assertEquals("浏览记录", text(detail, R.id.baseRightTv));

        // The title's right button starts the group chat for roomId. The patient's name is passed
        // as the group name, with state 7.
        detail.findViewById(R.id.baseRightTv).performClick();
        Intent chat = JobRun.next(detail);
        assertEquals(GroupChartActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("room1", chat.getStringExtra("targetId"));
        assertEquals("李四", chat.getStringExtra("groupname"));
        assertEquals("7", chat.getStringExtra("state"));
        JobRun.settle();

        // The prescription-note button passes the platform orderId, not roomId or orderNum.
        detail.findViewById(R.id.tv_goto_see).performClick();
        Intent note = JobRun.next(detail);
        assertEquals(ChuFangJianActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("o1", note.getStringExtra("orderId"));
        JobRun.settle();
    }

    @Test
    public void miniProgramOrderShowsWhatItsRowGaveAndOpensItsPrescription() {
        MyOrderDetailsActivity detail = openFromOrders(1);

        // No findById request is made for a mini-program order. Every value below comes from the
        // extras its list row put into the intent.
        assertTrue(backend.requests("GET", DETAIL).isEmpty());
        assertEquals("网络咨询", text(detail, R.id.myOrderDetailsModuleTv));
        assertEquals("H9", text(detail, R.id.myOrderDetailsOrderNumTv));
        // The gateway amount 30 reaches the screen as a double and shows as 30.0.
        assertEquals("30.0", text(detail, R.id.myOrderDetailsAmountTv));
        assertEquals("赵六", text(detail, R.id.myOrderDetailsMotherNameTv));
        assertEquals("2026-12-03 (11:00)", text(detail, R.id.myOrderDetailsEndDateTv));

        detail.findViewById(R.id.tv_goto_see).performClick();
        Intent prescription = JobRun.next(detail);
        // The prescription's orderHeaderId extra is cf9, the first reference's orderHeaderId,
        // while H9 is what the screen shows as the order number.
        assertEquals(XcxChuFangDetailsActivity.class.getName(), prescription.getComponent().getClassName());
        assertEquals("cf9", prescription.getStringExtra("orderHeaderId"));
        JobRun.settle();
    }

    @Test
    public void push50OpensTheOrderAndAnOrderWithoutCommentSaysSo() {
        backend.respond("GET", COMMENT, "{\"status\":200,\"data\":null}");
        Activity main = JobRun.logIn("doctor");
        // The broadcast acts as an opened JPush notification whose extras JSON holds dataType 50
        // and dataId o5. The detail for o5 is then expected to open on top of the main screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory("com.lorvetro.doctor").setPackage("com.lorvetro.doctor")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"dataType\":\"50\",\"dataId\":\"o5\"}"));
        MyOrderDetailsActivity detail = JobRun.open(JobRun.next(main));

        assertEquals("o5", backend.requests("GET", DETAIL).get(0).param("orderId"));
        // With comment data null, the first comment block is hidden and the second block is shown
        // in its place.
        assertEquals(View.GONE, detail.findViewById(R.id.myOrderDetailsExistCommentLlay1).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.myOrderDetailsExistCommentLlay2).getVisibility());
    }

    @Test
    public void aFreeClinicOrderWithoutExtShowsItsDetail() {
        // Module 301 with no roomId, orderNum or dates. The screen must still fill in the module
        // and patient name from this sparser reply.
        backend.respond("GET", DETAIL, "{\"status\":200,\"data\":{\"module\":\"301\",\"orderId\":\"o1\",\"status\":\"1\","
                + "\"amount\":0,\"items\":[{\"patientName\":\"李四\",\"sessionStatus\":\"1\"}]}}");
        MyOrderDetailsActivity detail = openFromOrders(0);

        assertEquals("义诊", text(detail, R.id.myOrderDetailsModuleTv));
        assertEquals("李四", text(detail, R.id.myOrderDetailsMotherNameTv));
    }
}
