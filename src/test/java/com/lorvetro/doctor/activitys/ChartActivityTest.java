/*
 * Exercises the one-to-one chat screen against a local XMPP server and an HTTP backend. setUp
 * registers two chat accounts, a room and a canned message-list answer, plus the health-file,
 * consultation-status and patient responses. openFromNotification walks the doctor through the
 * health file into the group room and back so the chat service is connected. It then logs a second
 * account in over a plain socket and uses say to send a chat message, and opens the resulting
 * notification's intent as ChartActivity. Each test starts from that screen and uses sent, which
 * polls the server's received stanzas, to check text, voice, picture and video messages, with the
 * backend's request log checked for TLS uploads. tearDown disconnects the colleague before
 * stopping the chat server and the backend.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.xmpp.ChatService;

import java.io.File;
import java.time.Duration;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StandInBackend;
import stubserver.StandInChatServer;

/**
 * Jobs "messages arrive in the background" and "one-to-one chat": with the chat service signed in
 * and no chat screen in front, a colleague's message posts the notification, which opens the chat
 * with that colleague (ChartActivity): its history loads, a typed text goes out as a chat message
 * and the colleague's next message shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    private StandInBackend backend;
    private StandInChatServer chat;
    /**
     * The colleague's own connection, made only inside openFromNotification; tearDown checks for
     * null because a test can fail before it exists.
     */
    private XMPPTCPConnection colleague;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        // mTcpConnection is static, so it would otherwise carry the previous test's connection
        // into this one; nulling it keeps the service from using that connection.
        ChatService.mTcpConnection = null; // a new process: the last test's chat connection is gone
        // Registers the doctor's account and d2, and puts the doctor and p1 in room r1. Any query
        // stanza in the imcrm:message:messagelist namespace gets a one-page answer holding a
        // single message sent from the doctor's own account, which becomes the chat's history row.
        chat = StandInChatServer.start().addAccount(JobRun.PHONE, JobRun.PWD).addAccount("d2", "pw")
                .room("r1", JobRun.PHONE, "p1")
                .answer("query", "imcrm:message:messagelist", "<query xmlns='imcrm:message:messagelist'><messagesJson>"
                        + "{\"pageNo\":1,\"pageSize\":10,\"totalResults\":1,\"totalPages\":1,\"results\":[{\"messageId\":\"m1\","
                        + "\"sender\":\"" + JobRun.PHONE + "\",\"chatType\":\"message\",\"messageInfo\":\"李医生好\","
                        + "\"sendDate\":\"1765000000000\",\"extension1\":\"张医生\"}]}</messagesJson></query>");
        // The health-file answers come from the health-file test so that openFromPatientList finds
        // its data. The status and patient answers below serve the group room the file opens.
        InquiryHealthFileManagementActivityTest.answerHealthFile(backend);
        backend.respond("GET", GroupChartActivityTest.STATUS, "{\"status\":\"200\",\"data\":{\"sessionStatus\":\"0\","
                + "\"sessionId\":\"s1\",\"doctorName\":\"张医生\",\"replied\":\"1\"}}")
                .respond("GET", GroupChartActivityTest.PATIENT, "{\"status\":\"200\",\"data\":{\"patientName\":\"王芳\"}}");
    }

    @After
    public void tearDown() throws Exception {
        if (colleague != null) {
            colleague.disconnect();
        }
        chat.close();
        backend.close();
    }

    /**
     * Sends as the colleague: a chat-type message to the doctor's JID with subject message, plus a
     * userInfo extension holding a display name that the tests expect in the notification and the
     * chat title.
     */
    private void say(String text) throws Exception {
        Message message = new Message(JobRun.PHONE + "@" + ChatService.SERVER_ADDR, Message.Type.chat);
        message.setSubject("message");
        message.setBody(text);
        DefaultPacketExtension info = new DefaultPacketExtension("userInfo", "user:extension:info");
        info.setValue("name", "李医生");
        message.addExtension(info);
        colleague.sendPacket(message);
    }

    /** Waits until the chat server got a stanza holding part. */
    private String sent(String part) {
        // Polls for up to five seconds, settling the main looper on each pass so the app's work
        // can run. The server receives asynchronously, so a single check could miss the stanza.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            JobRun.settle();
            for (String stanza : chat.received()) {
                if (stanza.contains(part)) {
                    return stanza;
                }
            }
        }
        // On timeout the error lists everything the server did receive, so a failed match shows
        // what went out instead.
        throw new AssertionError("not sent: " + part + "; the server got " + chat.received());
    }

    private static ListView rows(ChartActivity screen) {
        return (ListView) screen.findViewById(R.id.my_listv);
    }

    /**
     * Builds a fresh row view for the position straight from the adapter and reads one TextView of
     * it, so the adapter's data is checked without a layout pass.
     */
    private static String text(ChartActivity screen, int position, int id) {
        ListView list = rows(screen);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The colleague's message notifies while the chat service runs; its tap opens the chat with d2. */
    private ChartActivity openFromNotification() throws Exception {
        // the chat service signs in after the login; the consultation room opens on its connection,
        // and the doctor then goes back to the file
        InquiryHealthFileManagementActivity file = InquiryHealthFileManagementActivityTest.openFromPatientList(backend);
        JobRun.signedIn(chat, 0);
        file.findViewById(R.id.Expand_TV).performClick();
        GroupChartActivity room = JobRun.open(JobRun.next(file));
        // Backing out of the room leaves no chat screen in front, which is what lets the
        // colleague's next message become a notification rather than a row.
        room.findViewById(R.id.btn_back).performClick();
        JobRun.settle();

        // The colleague connects straight to the local port with security disabled. The service
        // name is ChatService.SERVER_ADDR, so d2's JID sits in the same domain the app addresses.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", StandInChatServer.PORT, ChatService.SERVER_ADDR);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        colleague = new XMPPTCPConnection(config);
        colleague.connect();
        colleague.login("d2", "pw");
        say("明天的会诊你来吗？");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // Polls notification id 1 for up to five seconds, settling each time, because the message
        // has to pass through the server and the service before the app posts it.
        for (long end = System.currentTimeMillis() + 5000; notification == null && System.currentTimeMillis() < end; ) {
            JobRun.settle();
            notification = shadowOf(manager).getNotification(1);
        }
        assertNotNull("no notification", notification);
        // The notification text is the sender's display name, a colon, then the body.
        assertEquals("李医生:明天的会诊你来吗？", shadowOf(notification).getContentText().toString());
        // getSavedIntent exposes the intent behind the PendingIntent, so the test can check its
        // target class and its targetId extra of d2, then open it itself.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChartActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("d2", tapped.getStringExtra("targetId"));

        ChartActivity single = JobRun.open(tapped);
        // Waits until the history answer has filled at least one row. It returns even if none
        // arrived, leaving the count assertions to fail.
        for (long end = System.currentTimeMillis() + 5000; rows(single).getCount() == 0 && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }
        return single;
    }

    @Test
    public void aColleaguesMessageNotifiesAndOpensTheOneToOneChat() throws Exception {
        ChartActivity single = openFromNotification();
        assertEquals("李医生", ((TextView) single.findViewById(R.id.tv_title)).getText().toString());
        String query = null;
        // Keeps the last stanza naming targetId d2; the history query for a one-to-one chat must
        // carry chatType 1.
        for (String stanza : chat.received()) {
            if (stanza.contains("targetId=\"d2\"")) {
                query = stanza;
            }
        }
        assertTrue(String.valueOf(query), query != null && query.contains("chatType=\"1\""));
        assertEquals(1, rows(single).getCount());
        // The only history message was sent from the doctor's own account, so it sits in the
        // right-hand bubble.
        assertEquals("李医生好", text(single, 0, R.id.tv_content_right));

        ((EditText) single.findViewById(R.id.et_content)).setText("来，十点见");
        single.findViewById(R.id.iv_send).performClick();
        String sent = null;
        // Same polling as sent, but keeps the last match. The outgoing stanza must be addressed to
        // d2 in the server's domain and have type chat.
        for (long end = System.currentTimeMillis() + 5000; sent == null && System.currentTimeMillis() < end; ) {
            JobRun.settle();
            for (String stanza : chat.received()) {
                if (stanza.contains("来，十点见")) {
                    sent = stanza;
                }
            }
        }
        assertTrue(String.valueOf(sent), sent != null && sent.contains("to=\"d2@" + ChatService.SERVER_ADDR + "\"")
                && sent.contains("type=\"chat\""));
        JobRun.settle();
        // The typed text becomes row 1 after the history row, and its send-failed marker stays
        // GONE.
        assertEquals(2, rows(single).getCount());
        assertEquals("来，十点见", text(single, 1, R.id.tv_content_right));
        ListView list = rows(single);
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_send_failed_right).getVisibility());

        // The reply arrives while the chat is open, so it becomes a third row on the left instead
        // of a notification.
        say("好的");
        for (long end = System.currentTimeMillis() + 5000; rows(single).getCount() < 3 && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }
        assertEquals(3, rows(single).getCount());
        assertEquals("好的", text(single, 2, R.id.tv_content_left));
    }

    /** Switches the chat to voice input and presses the talk button; returns that button. */
    private static View pressToTalk(ChartActivity single) {
        // Permissions are granted first so the mike switch does not stop at a permission request.
        // The ACTION_DOWN at time 0 starts the press, and the returned view lets the caller end or
        // cancel that same gesture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        single.findViewById(R.id.iv_mike).performClick();
        JobRun.settle();
        View talk = single.findViewById(R.id.bt_press_talk);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return talk;
    }

    @Test
    @Config(shadows = GroupChartActivityTest.Microphone.class)
    public void aVoiceNoteCancelledMidwayStopsTheRecording() throws Exception {
        ChartActivity single = openFromNotification();
        View talk = pressToTalk(single);
        // ll_sound_change is expected visible while the talk button is held.
        assertEquals(View.VISIBLE, single.findViewById(R.id.ll_sound_change).getVisibility());
        // the gesture is taken away (a call comes in): the recording stops and nothing is sent
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertEquals(View.GONE, single.findViewById(R.id.ll_sound_change).getVisibility());
        JobRun.settle();
        // Still only the history row: the cancelled recording added no message.
        assertEquals(1, rows(single).getCount());
    }

    @Test
    @Config(shadows = GroupChartActivityTest.Microphone.class)
    public void aVoiceNoteToTheColleagueIsUploadedAndSent() throws Exception {
        backend.respond("POST", GroupChartActivityTest.UPLOAD, "{\"status\":\"200\",\"data\":[{\"url\":\"/upload/v2.amr\"}]}");
        ChartActivity single = openFromNotification();
        View talk = pressToTalk(single);
        // Sleeping moves the wall clock and idleFor moves the looper's clock, so both see the
        // button held for 1.1 s before the ACTION_UP at 1100 ms.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));

        // The sound message's body must be the path returned by the upload, prefixed with the
        // app's file base under /mom.
        String sent = sent("<subject>sound</subject>");
        assertTrue(sent, sent.contains("to=\"d2@" + ChatService.SERVER_ADDR + "\"")
                && sent.contains("<body>https://www.hospital.example:8686/mom/upload/v2.amr</body>"));
        // The upload body must contain the AMR file header, showing that a recorded audio file was
        // sent.
        assertTrue(backend.requests("POST", GroupChartActivityTest.UPLOAD).get(0).body.contains("#!AMR"));
        assertTrue("the voice goes over TLS", backend.requests("POST", GroupChartActivityTest.UPLOAD).get(0).secure);
        // Takes the digits between the size tags of the sent stanza, so the row's duration label
        // is compared with whatever length went out, followed by a double quote.
        String seconds = sent.replaceAll("(?s).*<size>(\\d+)</size>.*", "$1");
        JobRun.settle();
        assertEquals(seconds + "\"", text(single, rows(single).getCount() - 1, R.id.tv_sound_size_right));
    }

    @Test
    public void anImageAndAVideoToTheColleagueAreUploadedAndSent() throws Exception {
        // One upload answer serves every upload here, so the picture, the video and its frame all
        // get back f2.jpg. That is why the video body lists the same URL twice.
        backend.respond("POST", GroupChartActivityTest.UPLOAD, "{\"status\":\"200\",\"data\":[{\"url\":\"/upload/f2.jpg\"}]}");
        ChartActivity single = openFromNotification();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = single.getExternalFilesDir(null);

        File picture = GroupChartActivityTest.pickedPicture(dir);
        single.findViewById(R.id.select_img).performClick();
        // The album pick is answered with a file Uri as its data, the way a gallery returns a
        // picture.
        Intent album = shadowOf(single).getNextStartedActivityForResult().intent;
        shadowOf(single).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String image = sent("<subject>image</subject>");
        assertTrue(image, image.contains("to=\"d2@" + ChatService.SERVER_ADDR + "\"")
                && image.contains("<body>https://www.hospital.example:8686/mom/upload/f2.jpg</body>"));
        JobRun.settle();
        ListView list = rows(single);
        View shown = list.getAdapter().getView(list.getCount() - 1, null, list);
        // eniv_send_right being visible shows the last row holds the sent picture on the right.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.eniv_send_right).getVisibility());

        File video = GroupChartActivityTest.recordedVideo(dir);
        single.findViewById(R.id.select_video).performClick();
        Intent rec = shadowOf(single).getNextStartedActivityForResult().intent;
        // The video comes from RECActicity, whose result carries the file's absolute path in the
        // path extra.
        assertEquals(RECActicity.class.getName(), rec.getComponent().getClassName());
        shadowOf(single).receiveResult(rec, Activity.RESULT_OK, new Intent().putExtra("path", video.getAbsolutePath()));
        String sentVideo = sent("<subject>svideo</subject>");
        assertTrue(sentVideo, sentVideo.contains("<body>https://www.hospital.example:8686/mom/upload/f2.jpg,"
                + "https://www.hospital.example:8686/mom/upload/f2.jpg</body>"));
        // Three uploads: the picture, then the video and one frame of it.
        assertEquals(3, backend.requests("POST", GroupChartActivityTest.UPLOAD).size());
        for (StandInBackend.Request upload : backend.requests("POST", GroupChartActivityTest.UPLOAD)) {
            assertTrue("the picture, the video and its first frame go over TLS", upload.secure);
        }
    }
}
