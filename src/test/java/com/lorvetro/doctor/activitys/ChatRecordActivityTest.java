/*
 * Opens the chat-record screen from a health file's consultation list and checks which backend
 * serves it. Record 1 is read from the internet hospital's chat_message path, with order id, token
 * and page index as query parameters. Record 0 is read from the gateway's chat-message path with a
 * bearer Authorization header. openRecord registers the health-file answers, taps the chosen
 * consultation row, and measures and lays out the RecyclerView at 480 by 1600 so that getChildAt
 * returns bound rows. The last test fills a first gateway page with 20 messages and scrolls to its
 * end to check that page 2 is requested from the gateway and never from the hospital.
 */
package com.lorvetro.doctor.activitys;

import static com.lorvetro.doctor.activitys.InquiryHealthFileManagementActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "a patient's chat records": a consultation of the health file opens its chat records, from
 * the internet hospital for a clinic order and from the gateway for a mini-program order.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordActivityTest {

    private static final String HOSPITAL_CHAT = "/hlwyy-new/api/chat_message";
    private static final String XCX_CHAT = "/internethospital/api/chat-message";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** Opens the health file and taps its consultation record at this place (0 is the newest). */
    private ChatRecordActivity openRecord(int index) {
        // Each test registers its own chat answer before calling this, because the record screen
        // fetches as it opens.
        InquiryHealthFileManagementActivityTest.answerHealthFile(backend);
        InquiryHealthFileManagementActivity file = InquiryHealthFileManagementActivityTest.openFromPatientList(backend);
        ((LinearLayout) file.findViewById(R.id.container)).getChildAt(index).performClick();
        ChatRecordActivity chat = JobRun.open(JobRun.next(file));
        RecyclerView rv = (RecyclerView) chat.findViewById(R.id.chat_record_rv);
        // Robolectric gives views no size, so without this measure and layout the RecyclerView
        // would have no child views to inspect.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return chat;
    }

    @Test
    public void aClinicConsultationShowsItsInternetHospitalRecords() {
        backend.respond("GET", HOSPITAL_CHAT, "[{\"id\":\"m1\",\"content\":\"{\\\"content\\\":\\\"哪里不舒服\\\"}\","
                + "\"messageType\":\"RC:TxtMsg\",\"fromUserId\":\"7\",\"toUserId\":\"pat\",\"messageTime\":\"2026-11-02 10:01\"},"
                + "{\"id\":\"m2\",\"content\":\"{\\\"content\\\":\\\"头疼\\\"}\",\"messageType\":\"RC:TxtMsg\","
                + "\"fromUserId\":\"pat\",\"toUserId\":\"7\",\"messageTime\":\"2026-11-02 10:02\"}]");
        ChatRecordActivity chat = openRecord(1);

        StandInBackend.Request sent = backend.requests("GET", HOSPITAL_CHAT).get(0);
        // The order id and token travel as query parameters, hence the TLS check; page_index
        // starts at 1.
        assertEquals("o1", sent.param("order_id"));
        assertEquals("tok-1", sent.param("token"));
        assertTrue("the token goes over TLS", sent.secure);
        assertEquals("1", sent.param("page_index"));
        assertEquals("王芳", text(chat, R.id.tv_title).getText().toString());
        RecyclerView rv = (RecyclerView) chat.findViewById(R.id.chat_record_rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Child 1 is the patient's reply, and its time field shows the messageTime string
        // unchanged.
        assertEquals("2026-11-02 10:02", ((TextView) rv.getChildAt(1).findViewById(R.id.time)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_no_msg).getVisibility());
    }

    @Test
    public void aMiniProgramConsultationShowsItsGatewayRecords() {
        backend.respond("GET", XCX_CHAT, "{\"content\":[{\"id\":\"t1\",\"fromAccount\":\"u1\",\"toAccount\":\"pat\","
                + "\"msgType\":\"TIMTextElem\",\"msgContent\":\"请按时服药\",\"msgTime\":\"2026-12-05 09:10\"},"
                + "{\"id\":\"t2\",\"fromAccount\":\"pat\",\"toAccount\":\"u1\",\"msgType\":\"TIMTextElem\","
                + "\"msgContent\":\"好的\",\"msgTime\":\"2026-12-05 09:11\"}]}");
        // Record 0 is the mini-program order, identified to the gateway by order_header_id h2.
        ChatRecordActivity chat = openRecord(0);

        StandInBackend.Request sent = backend.requests("GET", XCX_CHAT).get(0);
        assertEquals("h2", sent.param("order_header_id"));
        assertEquals("bearer gw-token", sent.header("Authorization"));
        assertTrue("the bearer token goes over TLS", sent.secure);
        RecyclerView rv = (RecyclerView) chat.findViewById(R.id.chat_record_rv);
        // The message from u1 to the patient shows in the right text bubble, and the patient's
        // reply in the left one.
        View mine = rv.getChildAt(0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_right).getVisibility());
        assertEquals("请按时服药", ((TextView) mine.findViewById(R.id.tv_msg_right)).getText().toString());
        View theirs = rv.getChildAt(1);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.ll_left_text).getVisibility());
        assertEquals("好的", ((TextView) theirs.findViewById(R.id.tv_msg_left)).getText().toString());
    }

    @Test
    public void aMiniProgramConsultationsNextPageComesFromTheGateway() {
        StringBuilder page = new StringBuilder("{\"content\":[");
        // Builds 20 patient messages t0 to t19, with a comma before every one but the first so the
        // array stays valid JSON.
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"t").append(i).append("\",\"fromAccount\":\"pat\",\"toAccount\":\"u1\",")
                    .append("\"msgType\":\"TIMTextElem\",\"msgContent\":\"第").append(i).append("条\",\"msgTime\":\"2026-12-05 09:10\"}");
        }
        backend.respond("GET", XCX_CHAT, page.append("]}").toString());
        ChatRecordActivity chat = openRecord(0);
        RecyclerView rv = (RecyclerView) chat.findViewById(R.id.chat_record_rv);
        assertEquals(20, rv.getAdapter().getItemCount());

        // the doctor scrolls to the end of the list
        rv.layout(0, 0, 480, 300);
        rv.scrollBy(0, 100000);
        JobRun.settle();
        // The same answer serves page 2. The checks are that the second GET went to the gateway
        // with page_index 2 and the same order, and that nothing went to the hospital path.
        assertEquals(2, backend.requests("GET", XCX_CHAT).size());
        assertEquals("2", backend.requests("GET", XCX_CHAT).get(1).param("page_index"));
        assertEquals("h2", backend.requests("GET", XCX_CHAT).get(1).param("order_header_id"));
        assertEquals(0, backend.requests("GET", HOSPITAL_CHAT).size());
    }
}
