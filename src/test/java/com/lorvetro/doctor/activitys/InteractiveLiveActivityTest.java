/*
 * Drives InteractiveLiveActivity end to end against a StandInBackend that each test scripts with
 * canned JSON before opening the screen. setUp answers the classroom home request so session 51
 * can be reached from the classroom tab. Each test then answers the detail request through
 * detail(), whose payType chooses the free ("0"), coin ("1") or paid ("2") branch and whose joined
 * flag says whether the viewer has signed up. The tests tap views and call JobRun.settle so
 * pending work finishes. They then check the recorded requests (parameters, token, TLS flag),
 * toasts, dialogs and view text, and tearDown closes the backend after each test.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.OnlineClassroomFragmentTest;
import com.lorvetro.doctor.fragments.TeachNoteFragment;
import com.lorvetro.doctor.widget.view.BaseTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "a session": host and introduction, favorite, share (ends at the ShareSDK stand-in), sign up
 * for a free one, pay for a paid one (OrderVerifyActivity, whose payment stand-in answers unpaid,
 * so the session stays locked), the video, which ends at the player stand-in, and the lecture notes.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveLiveActivityTest {

    /**
     * Detail path of session 51, the id the home response returns; tests also count requests to it
     * to tell whether the screen reloaded its data.
     */
    private static final String DETAIL = "/doctor/api/doc/zhuanJiaInteract/detial/51";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend from JobRun, so request counts such as the detail count
        // start from zero.
        backend = JobRun.backend();
        // Answered before any test opens the screen, because the classroom tab reads this response
        // on its way to the session; its id 51 matches DETAIL.
        backend.respond("GET", "/doctor/api/doc/zhuanJiaInteract/home", "{\"status\":\"200\",\"data\":{\"id\":\"51\","
                + "\"subject\":\"心衰\",\"payType\":\"0\"}}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Builds the detail response: rmb 30 becomes the "￥30" price label and the 30.0 order amount.
     * joined 0 leaves the sign-up row visible, and joined 1 is what the free test answers after
     * signing up. For example, detail("2", 0) gives a paid, unjoined session priced at 30.
     */
    private static String detail(String payType, int joined) {
        return "{\"status\":\"200\",\"data\":{\"id\":\"51\",\"subject\":\"心衰的随访\",\"anchorman\":\"钱主任\","
                + "\"doctorName\":\"孙\",\"doctorPosition\":\"副主任\",\"introduce\":\"<p>随访要点</p>\","
                + "\"payType\":\"" + payType + "\",\"rmb\":\"30\",\"joined\":" + joined + ",\"collected\":\"0\","
                + "\"status\":\"3\",\"storyUrl\":\"http://video.example/51.m3u8\",\"roomId\":\"r51\"}}";
    }

    /** Logs in and opens the classroom tab's expert interview. */
    private static InteractiveLiveActivity openSession() {
        // Login and the tap on the classroom row happen inside fromClassroomTab; the cast holds
        // only if that row starts InteractiveLiveActivity.
        return (InteractiveLiveActivity) OnlineClassroomFragmentTest.fromClassroomTab(R.id.onlineClassroomDetailsLlay1);
    }

    private static String text(android.app.Activity a, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void paidSessionIsFavoritedSharedAndStaysLockedWhenPaymentEndsUnpaid() {
        // Every response is registered before openSession, because the detail request goes out
        // while the screen opens; order/create answers orderId O7, which aliPay is then expected
        // to receive.
        backend.respond("GET", DETAIL, detail("2", 0))
                .respond("GET", "/doctor/api/collection/create", "{\"status\":\"200\",\"msg\":\"ok\"}")
                .respond("POST", "/doctor/api/order/create", "{\"status\":\"200\",\"data\":{\"orderId\":\"O7\"}}")
                .respond("POST", "/doctor/api/order/aliPay", "{\"status\":\"200\",\"data\":\"signed-order\"}");
        InteractiveLiveActivity live = openSession();

        // tok-1 is the token the login step hands out; the detail request must carry it as a
        // parameter and over TLS.
        assertEquals("tok-1", backend.requests("GET", DETAIL).get(0).param("token"));
        assertTrue("the token goes over TLS", backend.requests("GET", DETAIL).get(0).secure);
        assertEquals("心衰的随访", ((BaseTitle) live.findViewById(R.id.baseTitle)).getTitleTv().getText().toString());
        assertEquals("主持人：钱主任", text(live, R.id.author));
        // The introduction arrives as HTML in a paragraph; only its text is compared, and trim
        // drops whitespace that rendering it leaves around the words.
        assertEquals("随访要点", text(live, R.id.tv_live_detail_intro).trim());
        assertEquals("￥30", text(live, R.id.price));

        // baseRightImage2 is the favorite control: the collection request carries record 51 and
        // module doc_zhuanjia_interact, and the control ends up selected.
        live.findViewById(R.id.baseRightImage2).performClick();
        JobRun.settle();
        StandInBackend.Request fav = backend.requests("GET", "/doctor/api/collection/create").get(0);
        assertEquals("51", fav.param("recordId"));
        assertEquals("doc_zhuanjia_interact", fav.param("module"));
        assertTrue(fav.secure);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(live.findViewById(R.id.baseRightImage2).isSelected());

        // baseRightImage opens the share dialog, found by its CommonDialogFragment tag. The first
        // platform tile is built straight from the grid adapter and clicked, which ends with the
        // failure toast.
        live.findViewById(R.id.baseRightImage).performClick();
        JobRun.settle();
        DialogFragment share = (DialogFragment) live.getFragmentManager().findFragmentByTag("CommonDialogFragment");
        GridView platforms = (GridView) share.getView().findViewById(R.id.dialogIconsGv);
        platforms.getAdapter().getView(0, null, platforms).performClick();
        JobRun.settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        share.dismiss();

        // rel_price opens the pay prompt, whose text names the 30 price; its pay button starts the
        // order screen with amount 30.0 and module "500".
        live.findViewById(R.id.rel_price).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("收听直播需要支付收取30元", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.pay).performClick();
        Intent order = JobRun.next(live);
        assertEquals(30.0, order.getDoubleExtra("amount", 0), 0);
        assertEquals("500", order.getStringExtra("module"));
        OrderVerifyActivity verify = JobRun.open(order);
        // Picks the Alipay option before pressing pay. order/create must get record 51 and the
        // subject, and aliPay must get orderId O7 from the create response.
        verify.findViewById(R.id.orderVerifyAlipayPayLlay2).performClick();
        JobRun.settle();
        verify.findViewById(R.id.orderVerifyPayBtn).performClick();
        JobRun.settle();
        StandInBackend.Request created = backend.requests("POST", "/doctor/api/order/create").get(0);
        assertEquals("51", created.param("orderItems[0].recordId"));
        assertEquals("心衰的随访", created.param("subject"));
        assertEquals("O7", backend.requests("POST", "/doctor/api/order/aliPay").get(0).param("orderId"));
        assertEquals("支付宝支付取消", ShadowToast.getTextOfLatestToast());
        // One detail request in all shows the screen did not reload after the cancelled payment,
        // so the price stays "￥30" and the sign-up row stays visible.
        assertEquals(1, backend.requests("GET", DETAIL).size());
        assertEquals("￥30", text(live, R.id.price));
        assertEquals(View.VISIBLE, live.findViewById(R.id.lin_sign_up).getVisibility());
    }

    @Test
    public void freeSessionSignsUpAndItsVideoGoesToThePlayer() {
        backend.respond("GET", DETAIL, detail("0", 0))
                .respond("GET", "/doctor/api/doc/zhuanJiaInteract/apply", "{\"status\":\"200\"}");
        InteractiveLiveActivity live = openSession();
        assertEquals("免费", text(live, R.id.price));

        // Before signing up, the video button shows only a toast.
        live.findViewById(R.id.start_video_play).performClick();
        assertEquals("尚未报名，无法收看精彩回顾", ShadowToast.getTextOfLatestToast());

        // Re-registered with joined 1 before the sign-up tap, so the reload that follows apply
        // sees the joined state. That reload makes two detail requests, shows the joined label and
        // hides the sign-up row.
        backend.respond("GET", DETAIL, detail("0", 1));
        live.findViewById(R.id.btn_sign_up).performClick();
        JobRun.settle();
        StandInBackend.Request apply = backend.requests("GET", "/doctor/api/doc/zhuanJiaInteract/apply").get(0);
        assertEquals("51", apply.param("id"));
        assertEquals("tok-1", apply.param("token"));
        assertTrue(apply.secure);
        assertEquals(2, backend.requests("GET", DETAIL).size());
        assertEquals("已报名", text(live, R.id.price));
        assertEquals(View.GONE, live.findViewById(R.id.lin_sign_up).getVisibility());

        live.findViewById(R.id.start_video_play).performClick();
        // Once joined, the video button first raises a dialog; confirming it through its pay
        // button hides the cover picture and the play button.
        Dialog notWifi = ShadowDialog.getLatestDialog();
        notWifi.findViewById(R.id.pay).performClick();
        JobRun.settle();
        assertEquals(View.GONE, live.findViewById(R.id.picture_layout).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.start_video_play).getVisibility());
    }

    @Test
    public void aCoinSessionChecksTheScoreOverTlsAndAsksForMoreCoins() {
        // replace inserts "integral":"20" just before "rmb", so this coin session costs 20 coins.
        // The score service answers 5.0, below 20, so paying ends in the shortfall dialog rather
        // than an order.
        backend.respond("GET", DETAIL, detail("1", 0).replace("\"rmb\"", "\"integral\":\"20\",\"rmb\""))
                .respond("GET", "/UserPlatform/api/integral", "{\"status\":\"200\",\"data\":{\"score\":\"5.0\"}}");
        InteractiveLiveActivity live = openSession();
        live.findViewById(R.id.rel_price).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay).performClick();
        JobRun.settle();

        StandInBackend.Request score = backend.requests("GET", "/UserPlatform/api/integral").get(0);
        assertEquals("tok-1", score.param("token"));
        assertTrue("the token goes over TLS", score.secure);
        assertEquals("您的金币余额不足，是否需要了解如何赚取金币",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void lectureNotesOfTheSessionLoad() {
        // The viewer has joined (joined 1); the notes response holds one HTML note and one
        // attachment, slides.pdf.
        backend.respond("GET", DETAIL, detail("0", 1))
                .respond("GET", "/doctor/api/doc/zhuanJiaInteract/notes", "{\"status\":\"200\",\"data\":{"
                        + "\"notes\":\"<p>第一讲 心衰分期</p>\",\"joined\":\"1\","
                        + "\"notesAtt\":[{\"attFileName\":\"slides.pdf\",\"attUrl\":\"/n/slides.pdf\"}]}}");
        InteractiveLiveActivity live = openSession();

        StandInBackend.Request notes = backend.requests("GET", "/doctor/api/doc/zhuanJiaInteract/notes").get(0);
        assertEquals("51", notes.param("id"));
        assertEquals("tok-1", notes.param("token"));
        // The notes tab sits in rel_fragment_contents of the support fragment manager; tv_web_note
        // is looked up from the root view, not from the tab's own view.
        TeachNoteFragment tab = (TeachNoteFragment) live.getSupportFragmentManager().findFragmentById(R.id.rel_fragment_contents);
        assertEquals("第一讲 心衰分期", ((TextView) tab.getView().getRootView().findViewById(R.id.tv_web_note)).getText().toString().trim());
        ListView files = (ListView) tab.getView().findViewById(R.id.teachnote_lv);
        // The first file row is built directly from the adapter, so the list need not be laid out
        // for its name to be read.
        View file = files.getAdapter().getView(0, null, files);
        assertEquals("slides.pdf", ((TextView) file.findViewById(R.id.item_tv_rings_name)).getText().toString());
    }
}
