/*
 * Exercises the doctor's workbench list against a scripted backend. setUp answers the three list
 * requests (appointments, mini-program consultations, graphic inquiries), and each test logs in as
 * a doctor, then reads rows through the list adapter or clicks their buttons. Rows come in source
 * order, so row 0 is always the appointment, row 1 the consultation and row 2 the inquiry. Tests
 * that vary an answer re-register its path before logging in, so the first load already sees it,
 * and they count backend requests to prove which calls were made. signingStep is shared by the
 * signing tests to walk through the SDK's screen and hand its result back.
 */
package com.lorvetro.doctor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.MainActivity;

import android.app.Dialog;

import com.lorvetro.doctor.yuntongxin.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StandInBackend;

/**
 * The workbench (home tab): today's appointments, the mini-program consultations and the graphic
 * inquiries, from their three servers, in one list; each row opens its conversation, and its
 * prescriptions are signed through the BJCA SDK (the stand-in's signing step answers request code 2010).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * One appointment. Its userId and orderId feed the conversation URI and extra checked on
     * click, and its orderId is the yyid of the finish request.
     */
    public static final String APPOINTMENTS = "{\"status\":200,\"data\":[{\"orderId\":\"y1\",\"patientId\":\"r9\",\"userId\":\"p1\","
            + "\"userName\":\"王患者\",\"time\":\"09:30\",\"yyStatus\":\"1\",\"communicationStartTime\":\"09:30\"}]}";
    /**
     * One consultation whose statusCode RECEIVED means it is already accepted. Tests swap in PAYED
     * or add a references entry by string replace, so the replaced substrings must stay unique in
     * this text.
     */
    public static final String CONSULTATIONS = "{\"content\":[{\"id\":\"c1\",\"orderHeaderId\":\"h1\",\"doctorId\":\"u1\","
            + "\"doctorAvatar\":\"\",\"doctorName\":\"张医生\",\"orderTypeId\":\"t1\",\"orderTypeCode\":\"CONSULTATION\","
            + "\"orderTypeText\":\"网络咨询\",\"productId\":\"pr1\",\"productCode\":\"IMG\",\"productText\":\"图文\","
            + "\"patientId\":\"p2\",\"patientName\":\"赵患者\",\"patientAvatar\":\"\",\"statusText\":\"已接诊\","
            + "\"statusCode\":\"RECEIVED\",\"patientUserId\":\"pu2\",\"doctorPushUrl\":\"\",\"patientPlayUrl\":\"\","
            + "\"createdDate\":\"2026-12-14T08:15:00\",\"references\":[]}]}";
    /**
     * One inquiry. Its hasNewQuestion true is what the red-dot test relies on, and its orderId o1
     * is the id used by the autograph request.
     */
    public static final String INQUIRIES = "[{\"id\":\"g1\",\"orderId\":\"o1\",\"patientName\":\"李患者\",\"patientSex\":\"女\","
            + "\"patientAge\":\"30\",\"createTime\":\"2026-12-14 08:00:00\",\"status\":\"CREATED\",\"orderStatus\":\"PAYED\","
            + "\"hasNewQuestion\":true,\"communicateTimes\":\"3\"}]";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Registered before any test logs in, so the load at login finds answers for all three
        // sources.
        backend = JobRun.backend()
                .respond("GET", "/nc/api/yuYue/todayList", APPOINTMENTS)
                .respond("GET", "/internethospital/api/orders/consultations", CONSULTATIONS)
                .respond("GET", "/hlwyy-new/api/graphic_inquiry/", INQUIRIES);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void workbenchListsTheDaysPatientsAndOpensEachConversation() {
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        JobRun.settle();

        // Three rows, one per source, in the order appointments, consultations, inquiries.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("王患者", rowText(list, 0, R.id.tv_item_name));
        assertEquals("赵患者", rowText(list, 1, R.id.tv_item_name));
        assertEquals("李患者", rowText(list, 2, R.id.tv_item_name));
        // The appointment list is authorised by the login's token as a query parameter, while the
        // consultation list takes the logged-in user id as doctor-id.
        assertEquals("tok-1", backend.requests("GET", "/nc/api/yuYue/todayList").get(0).param("token"));
        assertEquals("u1", backend.requests("GET", "/internethospital/api/orders/consultations").get(0).param("doctor-id"));

        // getView with a null convertView builds a fresh row for the click. The conversation
        // intent's data URI then names the appointment's userId as targetId.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent conversation = shadowOf(main).getNextStartedActivity();
        assertEquals("rong", conversation.getData().getScheme());
        assertEquals("p1", conversation.getData().getQueryParameter("targetId"));
        assertEquals("y1", conversation.getStringExtra("yuyueId"));
    }

    /**
     * Builds a fresh row for the position without any layout pass and reads one TextView from it.
     */
    private static String rowText(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidMiniProgramOrderIsAcceptedThenItsChatOpens() {
        // A PAYED status makes the click ask for acceptance first; the POST to the RECEIVED status
        // path is the acceptance call.
        backend.respond("GET", "/internethospital/api/orders/consultations", CONSULTATIONS.replace("RECEIVED", "PAYED"))
                .respond("POST", "/internethospital/api/orders/h1/statuses/RECEIVED", "{}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Confirms acceptance in the dialog that the click opened. The chat opens only after this
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_jiezhen).performClick();

        Intent chat = JobRun.next(main);
        // Exactly one acceptance POST, after which the chat screen opens with the patient's user
        // id pu2 as identify.
        assertEquals(1, backend.requests("POST", "/internethospital/api/orders/h1/statuses/RECEIVED").size());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("pu2", chat.getStringExtra("identify"));
    }

    @Test
    public void finishingAVisitWithAnUnsignedPrescriptionWarnsThenFinishes() {
        // Inserting recipeId before yyStatus gives the appointment a prescription, which makes the
        // end button warn first.
        backend.respond("GET", "/nc/api/yuYue/todayList", APPOINTMENTS.replace("\"yyStatus\"", "\"recipeId\":\"r1\",\"yyStatus\""))
                .respond("GET", "/nc/api/yuYue/finish", "{\"status\":200,\"data\":\"ok\"}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_end).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您还有未签名的处方，请确认是否结束网络门诊服务?",
                ((TextView) confirm.findViewById(R.id.dialog_bluetooth_sub)).getText().toString());
        // The right button confirms the finish despite the warning.
        confirm.findViewById(R.id.dialog_bluetooth_rightbtn).performClick();
        JobRun.settle();

        // finish is sent with the appointment id as yyid. The list is then loaded again, making
        // two todayList requests in all.
        assertEquals("y1", backend.requests("GET", "/nc/api/yuYue/finish").get(0).param("yyid"));
        assertEquals(2, backend.requests("GET", "/nc/api/yuYue/todayList").size());
    }

    /**
     * The SDK's signing step, which the app started on this screen for request code 2010: opened,
     * tapped (android.R.id.button1 signs, button2 cancels), its answer handed back as Android does.
     * Gives the intent that started it.
     */
    public static Intent signingStep(Activity from, int button) {
        // Takes the intent the app started and checks that it was started for a result with
        // request code 2010.
        Intent started = JobRun.next(from);
        assertEquals(2010, shadowOf(from).getNextStartedActivityForResult().requestCode);
        // Opens the signing screen from that intent so its buttons can be clicked.
        Activity step = JobRun.open(started);
        step.findViewById(button).performClick();
        // Hands the step's result code and data back to the starting activity, which is what
        // delivers onActivityResult; without it the app never sees the outcome.
        shadowOf(from).receiveResult(started, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        // Lets the work triggered by the result run before the caller asserts on toasts and
        // requests.
        JobRun.settle();
        return started;
    }

    @Test
    public void batchSigningDownloadsTheCertificateThenSignsThePrescriptions() {
        // With a prescription on the appointment, the sign button fetches the ids to sign from
        // autograph/y1.
        backend.respond("GET", "/nc/api/yuYue/todayList", APPOINTMENTS.replace("\"yyStatus\"", "\"recipeId\":\"r1\",\"yyStatus\""))
                .respond("GET", "/hlwyy-new/api/recipe/autograph/y1", "{\"status\":200,\"data\":[\"r1\",\"r2\"]}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        View sign = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_ca);
        sign.performClick();
        JobRun.settle();
        assertEquals(1, backend.requests("GET", "/hlwyy-new/api/recipe/autograph/y1").size());
        // The first click fetches the ids once but stops at a toast asking for the signature file
        // to be downloaded.
        assertEquals("请先下载签名文件", ShadowToast.getTextOfLatestToast());

        // The second click goes on to the signing screen, which the first click did not reach.
        sign.performClick();
        JobRun.settle();
        Intent step = signingStep(main, android.R.id.button1);

        // Both ids from the autograph answer reach the SDK as uniqueIds, in the answer's order.
        assertEquals(Arrays.asList("r1", "r2"), step.getStringArrayListExtra("uniqueIds"));
        assertEquals("签名成功！", ShadowToast.getTextOfLatestToast());
        // A successful signing reloads the appointment list, which makes the second todayList
        // request.
        assertEquals(2, backend.requests("GET", "/nc/api/yuYue/todayList").size());
    }

    @Test
    public void aMiniProgramPrescriptionIsSignedOnceTheCertificateIsDownloaded() {
        String signature = "/internethospital/api/orders/prescriptions/h2/action/signature";
        // Adds an E_PRESCRIPTION reference in CREATED state to the consultation. This gives row 1
        // a prescription to sign through the signature POST, which answers with uniqueId s2.
        backend.respond("GET", "/internethospital/api/orders/consultations", CONSULTATIONS.replace("\"references\":[]",
                        "\"references\":[{\"orderTypeCode\":\"E_PRESCRIPTION\",\"orderHeaderId\":\"h2\","
                                + "\"orderStatusCode\":\"CREATED\",\"statusCode\":\"CREATED\"}]"))
                .respond("POST", signature, "{\"uniqueId\":\"s2\"}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        View sign = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_item_ca);
        sign.performClick();
        JobRun.settle();
        assertEquals("请先下载签名文件", ShadowToast.getTextOfLatestToast());
        // No dialog is left showing and no signature POST is made while the signature file is
        // missing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.requests("POST", signature).isEmpty());

        sign.performClick();
        JobRun.settle();
        // The second click makes the signature POST once, and the SDK gets that POST's uniqueId s2
        // as its only id.
        assertEquals(1, backend.requests("POST", signature).size());
        Intent step = signingStep(main, android.R.id.button1);

        assertEquals(Arrays.asList("s2"), step.getStringArrayListExtra("uniqueIds"));
        assertEquals("签名成功！", ShadowToast.getTextOfLatestToast());
        // Success reloads the appointment list here too.
        assertEquals(2, backend.requests("GET", "/nc/api/yuYue/todayList").size());
    }

    @Test
    public void finishingAnInquiryWithAnUnsignedPrescriptionSignsItAndACancelIsSaid() {
        // Marks the inquiry as carrying an unsigned prescription, so ending it goes through
        // signing; its ids come from autograph/o1.
        backend.respond("GET", "/hlwyy-new/api/graphic_inquiry/", INQUIRIES.replace("\"hasNewQuestion\"",
                        "\"hasRecipeTag\":true,\"latestRecipeAuditStatus\":\"UNSIGNED\",\"hasNewQuestion\""))
                .respond("GET", "/hlwyy-new/api/recipe/autograph/o1", "{\"status\":200,\"data\":[\"r3\"]}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        View end = list.getAdapter().getView(2, null, list).findViewById(R.id.tv_item_end);
        end.performClick();
        JobRun.settle();
        // A second end click is needed, as the first stops before the signing screen; each attempt
        // fetches the ids, hence the two autograph requests asserted below.
        end.performClick();
        JobRun.settle();
        // button2 is the cancel button on the SDK's screen.
        Intent step = signingStep(main, android.R.id.button2);

        assertEquals(2, backend.requests("GET", "/hlwyy-new/api/recipe/autograph/o1").size());
        assertEquals(Arrays.asList("r3"), step.getStringArrayListExtra("uniqueIds"));
        assertEquals("SDK签名取消！", ShadowToast.getTextOfLatestToast());
        // A cancel does not reload: todayList was requested only once, at login.
        assertEquals(1, backend.requests("GET", "/nc/api/yuYue/todayList").size());
    }

    @Test
    public void aRefreshWithNoAppointmentsLeftDropsTheFinishedOne() {
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        JobRun.settle();
        // A null data list from the appointment source must empty that part of the list rather
        // than keep the old rows.
        backend.respond("GET", "/nc/api/yuYue/todayList", "{\"status\":200,\"data\":null}");
        // Calls the first fragment's pull-to-refresh handler directly.
        main.fragment1.onRefresh();
        JobRun.settle();

        // Only the consultation and the inquiry remain, and the consultation moves up to row 0.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("赵患者", rowText(list, 0, R.id.tv_item_name));
    }

    @Test
    public void aRefreshWithoutNetworkEndsQuietly() {
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        JobRun.settle();
        // Closing the backend makes the refresh requests fail.
        backend.close();
        main.fragment1.onRefresh();
        JobRun.settle();

        // The spinner must stop even when every request fails.
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) main.findViewById(R.id.Srl_news)).isRefreshing());
    }

    @Test
    public void aRecycledRowShowsNoOtherPatientsRedDot() {
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        JobRun.settle();
        // Row 2 is the inquiry, whose hasNewQuestion shows the red dot.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_item_red).getVisibility());

        // Passing that row as convertView reuses it for the appointment, which must hide the dot
        // again rather than keep the previous patient's state.
        row = list.getAdapter().getView(0, row, list);
        assertEquals("王患者", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_item_red).getVisibility());
    }
}
