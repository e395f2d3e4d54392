/*
 * Opens a consultation chat from the workbench and checks its message list through the Tencent IM
 * SDK's TIMManager. setUp gives the backend replies for today's appointments (empty), the
 * consultations list from NewsFragmentTest and an empty graphic-inquiry list, so the main screen's
 * list has a row to click. A message from "pu2" is delivered before the chat opens and must show
 * as history. The typed text and a second delivered message must then follow it in order.
 */
package com.lorvetro.doctor.yuntongxin.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.fragments.NewsFragmentTest;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "mini-program consultation": a received consultation on the workbench opens the Tencent IM
 * chat with the patient: its history, a typed text sent, and the patient's new message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Each respond call returns the backend, so the replies chain.
        backend = JobRun.backend()
                .respond("GET", "/nc/api/yuYue/todayList", "{\"status\":200,\"data\":[]}")
                .respond("GET", "/internethospital/api/orders/consultations", NewsFragmentTest.CONSULTATIONS)
                .respond("GET", "/hlwyy-new/api/graphic_inquiry/", "[]");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void consultationChatShowsHistorySendsAndReceives() {
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        // Delivered before the chat opens, so it counts as history.
        TIMManager.getInstance().deliver("pu2", text("医生您好"));
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        // performItemClick needs the row's view, so the adapter is asked for row 0, the first
        // consultation.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatActivity chat = JobRun.open(JobRun.next(main));
        ListView messages = (ListView) chat.findViewById(R.id.chat_message_lv);
        // At this point the list holds only the delivered message.
        assertEquals(1, messages.getAdapter().getCount());

        ((EditText) chat.findViewById(R.id.chat_input_et)).setText("请说说您的症状");
        chat.findViewById(R.id.chat_send_btn).performClick();
        TIMManager.getInstance().deliver("pu2", text("咳嗽一周"));
        // Lets the posted work run so that the sent and received messages reach the list.
        JobRun.settle();

        // One history message, one sent and one received give 3, in that order.
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals("请说说您的症状", String.valueOf(messages.getAdapter().getItem(1)));
        assertEquals("咳嗽一周", String.valueOf(messages.getAdapter().getItem(2)));
    }

    /**
     * Wraps the text in one TIMTextElem inside a TIMMessage, the shape of a plain text message.
     */
    private static TIMMessage text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }
}
