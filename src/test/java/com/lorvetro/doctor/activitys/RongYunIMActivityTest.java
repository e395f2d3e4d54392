/*
 * Exercises the patient conversation screen, opened by tapping the first of today's appointments
 * on the doctor's home list. setUp queues replies for the home lists, logs in, clicks row 0 and
 * keeps the opened screen in chat. Tests reach the input bar's children by index (0 text field, 1
 * send, 2 quick replies) and deliver incoming RongIM messages. They then check the message list,
 * started intents and recorded backend requests. The choose helper picks an option from the dialog
 * that the title's right text shows.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.NewsFragmentTest;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInBackend;

/**
 * Job "the patient's conversation" (network clinic): opened from today's appointments, it shows the
 * patient, sends typed text and quick replies over RongIM, shows the patient's messages, and goes
 * on to the diagnosis or the video call.
 */
@RunWith(RobolectricTestRunner.class)
public class RongYunIMActivityTest {

    /**
     * Recreated in setUp and closed in tearDown for every test.
     */
    private StandInBackend backend;
    private RongYunIMActivity chat;

    @Before
    public void setUp() throws Exception {
        // Every list the doctor's home screen loads gets a reply. Only the appointment list
        // carries content, and its first entry is visit y1, which the later tests assert.
        backend = JobRun.backend()
                .respond("GET", "/nc/api/yuYue/todayList", NewsFragmentTest.APPOINTMENTS)
                .respond("GET", "/internethospital/api/orders/consultations", "{\"content\":[]}")
                .respond("GET", "/hlwyy-new/api/graphic_inquiry/", "[]");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        ListView list = (ListView) main.findViewById(R.id.Lv_news);
        // performItemClick needs a row view, so row 0 is built from the adapter without waiting
        // for the list to lay out.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        chat = JobRun.open(JobRun.next(main));
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void conversationShowsThePatientAndCarriesMessagesBothWays() {
        assertEquals("用户王患者患者信息", ((TextView) chat.findViewById(R.id.chat_patient_tv)).getText().toString());

        ViewGroup bar = (ViewGroup) chat.findViewById(R.id.rc_extension);
        ((EditText) bar.getChildAt(0)).setText("请描述一下症状");
        bar.getChildAt(1).performClick();
        // Simulates patient p1 sending a private text message. It must appear after the doctor's
        // own message, which was sent first.
        RongIMClient.deliver("p1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("头痛三天了"));
        JobRun.settle();

        ListView messages = (ListView) chat.findViewById(R.id.rc_conversation);
        // Items are plain sender-and-text strings, with the doctor's own messages prefixed 我, in
        // the order they were sent or received.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("我: 请描述一下症状", messages.getAdapter().getItem(0));
        assertEquals("p1: 头痛三天了", messages.getAdapter().getItem(1));
    }

    @Test
    public void patientDetailsShowFromTheServer() {
        // The details screen loads visit y1 by id. The age is expected to show the returned value
        // with 岁 appended.
        backend.respond("GET", "/nc/api/yuYue/findById/y1", "{\"status\":200,\"data\":{\"userName\":\"王患者\","
                + "\"gender\":\"1\",\"age\":\"45\",\"illnessDesc\":\"头痛\"}}");
        chat.findViewById(R.id.chat_patient_tv).performClick();
        PatientDetailActivity detail = JobRun.open(JobRun.next(chat));

        assertEquals("王患者", ((TextView) detail.findViewById(R.id.tv_patient_name)).getText().toString());
        assertEquals("45岁", ((TextView) detail.findViewById(R.id.tv_patient_age)).getText().toString());
        assertEquals("头痛", ((TextView) detail.findViewById(R.id.tv_patient_illness)).getText().toString());
    }

    @Test
    public void aQuickReplyIsSentAsAMessage() {
        backend.respond("GET", "/clinic-new/api/doctor_phrase/", "[{\"id\":\"1\",\"doctorId\":\"7\",\"phrase\":\"请按时服药\"}]");
        ViewGroup bar = (ViewGroup) chat.findViewById(R.id.rc_extension);
        // Child 2 of the input bar opens the quick-reply picker.
        bar.getChildAt(2).performClick();
        QuickReplyActivity replies = JobRun.open(JobRun.next(chat));
        ListView phrases = (ListView) replies.findViewById(R.id.Lv_quickReply);
        // Picking phrase 0 must close the picker and append that phrase as the newest sent
        // message.
        phrases.performItemClick(phrases.getAdapter().getView(0, null, phrases), 0, 0);
        JobRun.settle();

        assertTrue(replies.isFinishing());
        ListView messages = (ListView) chat.findViewById(R.id.rc_conversation);
        assertEquals("我: 请按时服药", messages.getAdapter().getItem(messages.getAdapter().getCount() - 1));
    }

    @Test
    public void diagnosisOpensForThisVisitAndTheVideoCallIsRecorded() {
        // The title's right text shows an options dialog. It is tapped again before the second
        // choice, so that choose reads a freshly shown dialog.
        chat.findViewById(R.id.baseRightTv).performClick();
        choose("继续诊断");
        Intent diagnosis = shadowOf(chat).getNextStartedActivity();
        assertEquals(DiagnosisActivity.class.getName(), diagnosis.getComponent().getClassName());
        assertEquals("y1", diagnosis.getStringExtra("yuyueId"));

        // Grants these four permissions before the video choice, so the test follows the path
        // where they are already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.baseRightTv).performClick();
        choose("去视频通话");
        JobRun.settle();
        // Choosing video must report the visit as called, passing its id as yyid over TLS.
        assertEquals("y1", backend.requests("GET", "/nc/api/yuYue/called").get(0).param("yyid"));
        assertTrue(backend.requests("GET", "/nc/api/yuYue/called").get(0).secure);
    }

    @Test
    public void theFirstMessageOfAPendingVisitStartsItOverTls() {
        backend.respond("POST", "/nc/api/yuYue/save", "{\"status\":200}");
        // Reopens the screen with the same extras but yyStatus 0. The first message sent there
        // must POST a save for y1 with status 5.
        RongYunIMActivity pending = JobRun.open(new Intent(chat.getIntent()).putExtra("yyStatus", "0"));
        ViewGroup bar = (ViewGroup) pending.findViewById(R.id.rc_extension);
        ((EditText) bar.getChildAt(0)).setText("您好");
        bar.getChildAt(1).performClick();
        JobRun.settle();

        StandInBackend.Request started = backend.requests("POST", "/nc/api/yuYue/save").get(0);
        assertEquals("y1", started.param("yyid"));
        assertEquals("5", started.param("status"));
        assertTrue("the token goes over TLS", started.secure);
    }

    /** Taps the option with this text in the dialog that shows. */
    private static void choose(String option) {
        // The dialog's content root holds one container whose direct children are the option rows.
        // The search looks only at that level.
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        options = (ViewGroup) options.getChildAt(0);
        for (int i = 0; i < options.getChildCount(); i++) {
            View v = options.getChildAt(i);
            // contentEquals compares against the CharSequence itself, so styled or non-String text
            // still matches.
            if (v instanceof TextView && option.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        // Fails when no option shows that text, instead of carrying on without a click.
        throw new AssertionError("no option " + option);
    }
}
