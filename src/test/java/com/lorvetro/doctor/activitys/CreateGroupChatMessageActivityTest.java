/*
 * Runs a group chat end to end against a local chat server and an HTTP backend. A second XMPP
 * client, the colleague, posts a create-group message to room g1, and the tests follow the app's
 * notification into CreateGroupChatMessageActivity. setUp starts the chat server with two accounts
 * and a room g1 naming both. tearDown disconnects the colleague if a test made one, then closes
 * the chat server and the backend. openRoom chains login, the push-28 screen, chat sign-in, the
 * colleague's message and the notification. The helpers sent, historyAsked and the member-query
 * loop poll the server's received stanzas against wall-clock deadlines, since messages cross a TCP
 * connection and other threads, not just the main looper. The tests then send text, a picture, a
 * video, a patient record and a voice note, and check both the stanzas and the upload requests.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.xmpp.ChatService;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StandInBackend;
import stubserver.StandInChatServer;

/**
 * Job "group chat": a colleague's create-group message reaches the chat service while another
 * screen is open; its notification opens the group's chat room (CreateGroupChatMessageActivity),
 * where a text goes to the room; its settings (ActivityGroupManage) ask for the members and show the
 * group's QR code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateGroupChatMessageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;
    private StandInChatServer chat;
    /**
     * Each test creates this connection itself instead of setUp doing it, so tearDown checks for
     * null before disconnecting.
     */
    private XMPPTCPConnection colleague;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        // The doctor's login phone and the colleague's number get accounts, and room g1 is given
        // both of them.
        chat = StandInChatServer.start().addAccount(JobRun.PHONE, JobRun.PWD).addAccount("13900000002", "pw")
                .room("g1", JobRun.PHONE, "13900000002");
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
     * Logs in (the login's answer names the doctor's chat account, which the group's settings
     * compare with the group's admin) and, with the friend requests of push 28 open, has a colleague
     * send the create-group message of room g1; opens the room from the chat service's notification.
     */
    static CreateGroupChatMessageActivity openRoom(Application app, StandInBackend backend, StandInChatServer chat,
            XMPPTCPConnection colleague) throws Exception {
        JobRun.logIn("doctor");
        // Opening the push-28 screen first means the create-group message arrives while a screen
        // other than the room is showing.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"dataType\":\"28\"}"));
        JobRun.settle();
        JobRun.open(shadowOf(app).getNextStartedActivity());
        JobRun.signedIn(chat, 0);

        colleague.connect();
        colleague.login("13900000002", "pw");
        colleague.sendPacket(createGroupMessage("李医生创建了群聊"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        // Polls for up to 5 seconds of wall time, settling on each pass, because the message comes
        // in on the chat connection's thread rather than the main looper. Notification id 2 is the
        // one read.
        for (long end = System.currentTimeMillis() + 5000; shown == null && System.currentTimeMillis() < end; ) {
            JobRun.settle();
            shown = shadowOf(nm).getNotification(2);
        }
        assertNotNull("no notification; the server got " + chat.received(), shown);
        // getSavedIntent returns the Intent wrapped by the notification's PendingIntent; it must
        // name g1 as targetId.
        Intent room = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("g1", room.getStringExtra("targetId"));
        CreateGroupChatMessageActivity opened = JobRun.open(room);
        // the room signs the chat service in again (4 s later), then asks for its history
        historyAsked(chat, 0);
        return opened;
    }

    /** The colleague's create-group message of room g1 (心内科群). */
    static Message createGroupMessage(String body) {
        // Addressed to g1 at the app's server domain and typed groupchat. The other value joins
        // the createGroupChat marker and the group name with a comma, and the first test expects
        // that name as the room's title.
        Message created = new Message("g1@" + ChatService.SERVER_ADDR, Message.Type.groupchat);
        created.setSubject("message");
        created.setBody(body);
        DefaultPacketExtension ext = new DefaultPacketExtension("ext", "jabber:x:data");
        ext.setValue("other", "createGroupChat,心内科群");
        created.addExtension(ext);
        return created;
    }

    /** How many times the room asked the chat server for its history. */
    static int historyQueries(StandInChatServer chat) {
        int n = 0;
        for (String stanza : chat.received()) {
            // Counts every stanza in the history namespace, so a query repeated after a later
            // sign-in is counted again.
            n += stanza.contains("imcrm:message:messagelist") ? 1 : 0;
        }
        return n;
    }

    /** Waits (15 s at most) until the room asked for its history more often than before. */
    static void historyAsked(StandInChatServer chat, int before) {
        // Waiting for more than before, not just for any query, lets a caller wait for a new query
        // after some were already counted; it fails after 15 seconds.
        for (long end = System.currentTimeMillis() + 15000; historyQueries(chat) <= before
                && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }
        assertTrue("no history query; the server got " + chat.received(), historyQueries(chat) > before);
    }

    /** A second client of the stand-in server, for the colleague. */
    static XMPPTCPConnection colleague() {
        // Connects by address and port, but uses ChatService.SERVER_ADDR as the service name so
        // the colleague's addresses share the app's domain. TLS is disabled for this local
        // connection.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", StandInChatServer.PORT, ChatService.SERVER_ADDR);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        return new XMPPTCPConnection(config);
    }

    /** Waits until the chat server got a stanza holding part (the room sends 500 ms after a tap). */
    static String sent(StandInChatServer chat, String part) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            JobRun.settle();
            // Each pass also moves the main looper ahead by 500 ms, covering the room's delay
            // between a tap and the send.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (String stanza : chat.received()) {
                if (stanza.contains(part)) {
                    return stanza;
                }
            }
        }
        throw new AssertionError("not sent: " + part + "; the server got " + chat.received());
    }

    @Test
    public void aNewGroupsNotificationOpensItsChatRoom() throws Exception {
        colleague = colleague();
        CreateGroupChatMessageActivity screen = openRoom(app, backend, chat, colleague);
        assertEquals("心内科群", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_content)).setText("明早查房");
        screen.findViewById(R.id.iv_send).performClick();
        String sent = sent(chat, "明早查房");
        // The text stanza must be addressed to g1 and typed groupchat.
        assertTrue(sent, sent.contains("g1@" + ChatService.SERVER_ADDR) && sent.contains("groupchat"));
        ListView rows = (ListView) screen.findViewById(R.id.my_listv);
        // The sent text becomes the room's only row, since no history was answered in this test.
        assertEquals(1, rows.getAdapter().getCount());

        // the room's settings ask the server for the members, and show the group's QR code
        JobRun.settle();
        screen.findViewById(R.id.GroupManage_Iv).performClick();
        ActivityGroupManage manage = JobRun.open(JobRun.next(screen));
        String asked = null;
        for (long end = System.currentTimeMillis() + 5000; asked == null && System.currentTimeMillis() < end; ) {
            JobRun.settle();
            for (String stanza : chat.received()) {
                // The member query is taken to be any iq stanza mentioning g1 other than the text
                // just sent; if several match, the last one is kept.
                if (stanza.startsWith("<iq") && stanza.contains("g1") && !stanza.contains("明早查房")) {
                    asked = stanza;
                }
            }
        }
        assertNotNull("no member query; the server got " + chat.received(), asked);
        manage.findViewById(R.id.GroupQR_LL).performClick();
        QRshowActivity qr = JobRun.open(JobRun.next(manage));
        // The QR code is decoded from the screen, and it must carry a JSON object with type group
        // and the room id g1.
        assertEquals("http://weixin.portal.example/weixin/personalCenter/ihosload?json={\"type\":\"group\",\"msg\":\"g1\"}",
                QRshowActivityTest.scan(qr));
    }

    @Test
    public void twoTextsSentInARowShowEachItsOwnText() throws Exception {
        colleague = colleague();
        CreateGroupChatMessageActivity room = openRoom(app, backend, chat, colleague);
        EditText input = (EditText) room.findViewById(R.id.et_content);
        input.setText("明早查房");
        room.findViewById(R.id.iv_send).performClick();
        // Idling without moving time runs only what is due now, not the 500 ms send. The second
        // tap therefore lands before the first text goes out, and each row must still keep its own
        // text.
        shadowOf(Looper.getMainLooper()).idle(); // the next tap comes before the first text goes out (500 ms)
        input.setText("八点开始");
        room.findViewById(R.id.iv_send).performClick();
        sent(chat, "明早查房");
        sent(chat, "八点开始");
        JobRun.settle();
        ListView rows = (ListView) room.findViewById(R.id.my_listv);
        // Two rows in tap order, each read from the right-hand side used for the doctor's own
        // messages.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("明早查房", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_content_right)).getText().toString());
        assertEquals("八点开始", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_content_right)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the native mode's BitmapFactory.decodeFile needs java.io opened
    public void theHistoryLoadsAndAnImageAVideoAndAPatientRecordAreSent() throws Exception {
        // The history answer lists the newest first: m2 at 1765000060000 comes before m1 at
        // 1765000000000. The room shows the oldest first, so m1 is row 0 on the left and m2 is row
        // 1 on the right, because m2's sender is the doctor's phone.
        chat.answer("query", "imcrm:message:messagelist", "<query xmlns='imcrm:message:messagelist'><messagesJson>"
                + "{\"pageNo\":1,\"pageSize\":10,\"totalResults\":2,\"totalPages\":1,\"results\":["
                + "{\"messageId\":\"m2\",\"sender\":\"" + JobRun.PHONE + "\",\"chatType\":\"message\",\"messageInfo\":\"收到\","
                + "\"sendDate\":\"1765000060000\",\"extension1\":\"张医生\"},"
                + "{\"messageId\":\"m1\",\"sender\":\"13900000002\",\"chatType\":\"message\",\"messageInfo\":\"今天会诊\","
                + "\"sendDate\":\"1765000000000\",\"extension1\":\"李医生\",\"orgName\":\"一院\"}]}</messagesJson></query>");
        // Every upload gets the same answer, so the picture, the video's first frame and the video
        // itself all end up at /upload/f1.jpg.
        backend.respond("POST", GroupChartActivityTest.UPLOAD, "{\"status\":\"200\",\"data\":[{\"url\":\"/upload/f1.jpg\"}]}");
        colleague = colleague();
        CreateGroupChatMessageActivity room = openRoom(app, backend, chat, colleague);
        ListView rows = (ListView) room.findViewById(R.id.my_listv);
        // Waits up to 15 seconds of wall time for the history rows to arrive.
        for (long end = System.currentTimeMillis() + 15000; rows.getAdapter().getCount() == 0 && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }

        String query = sent(chat, "imcrm:message:messagelist");
        // The history query names g1 as its target and asks for page 1.
        assertTrue(query, query.contains("targetId=\"g1\"") && query.contains("pageNo=\"1\""));
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("今天会诊", ((TextView) first.findViewById(R.id.tv_content_left)).getText().toString());
        // The sender line joins extension1 and orgName with two dashes.
        assertEquals("李医生--一院", ((TextView) first.findViewById(R.id.tv_name_left)).getText().toString());
        assertEquals("收到", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_content_right)).getText().toString());

        // a picture from the album is uploaded and sent
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = room.getExternalFilesDir(null);
        File picture = GroupChartActivityTest.pickedPicture(dir);
        room.findViewById(R.id.select_img).performClick();
        // The album is requested with ACTION_GET_CONTENT, and the picked file's Uri comes back as
        // the result's data.
        Intent album = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(room).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String image = sent(chat, "<subject>image</subject>");
        // The image stanza's body is the upload's relative URL on the app's file-server base, and
        // it is addressed to g1.
        assertTrue(image, image.contains("<body>https://www.hospital.example:8686/mom/upload/f1.jpg</body>")
                && image.contains("g1@" + ChatService.SERVER_ADDR));
        JobRun.settle();
        // The picture becomes the third row, after the two history rows, shown with the right-hand
        // image view.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.eniv_send_right).getVisibility());

        // a short video from the recorder: its first frame and the video are uploaded, both sent
        JobRun.settle();
        File video = GroupChartActivityTest.recordedVideo(dir);
        room.findViewById(R.id.select_video).performClick();
        Intent rec = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(RECActicity.class.getName(), rec.getComponent().getClassName());
        // The recorder returns the video's file path in the path extra.
        shadowOf(room).receiveResult(rec, Activity.RESULT_OK, new Intent().putExtra("path", video.getAbsolutePath()));
        String sentVideo = sent(chat, "<subject>svideo</subject>");
        // The svideo body joins two uploaded URLs with a comma; both are f1.jpg because every
        // upload gets that answer.
        assertTrue(sentVideo, sentVideo.contains("<body>https://www.hospital.example:8686/mom/upload/f1.jpg,"
                + "https://www.hospital.example:8686/mom/upload/f1.jpg</body>"));
        // Three uploads in all: the picture, plus the video's frame and the video itself.
        assertEquals(3, backend.requests("POST", GroupChartActivityTest.UPLOAD).size());
        for (StandInBackend.Request upload : backend.requests("POST", GroupChartActivityTest.UPLOAD)) {
            assertTrue("the picture, the video and its first frame go over TLS", upload.secure);
        }

        // a patient picked from my patients is sent as a record
        JobRun.settle();
        backend.respond("GET", "/doctor/api/patient/myPatients", "{\"status\":\"200\",\"data\":{\"totalPages\":1,\"list\":["
                + "{\"patientName\":\"王芳\",\"patientGender\":\"female\",\"patientBirthday\":\"1996-01-01\",\"patientAge\":\"30\","
                + "\"createDate\":\"2026-12-01 10:00:00\",\"patientsId\":\"p1\"}]}}");
        room.findViewById(R.id.select_pationt).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        // The patient picker is opened from its Intent and laid out so that row 0 exists; clicking
        // that row finishes the picker with a result.
        SuffererListActivity list = JobRun.open(pick.intent);
        RecyclerView patients = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        patients.measure(0, 0);
        patients.layout(0, 0, 480, 1600);
        patients.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        // The picker's result code and Intent are handed back to the room by hand, since the
        // picker was opened on its own.
        shadowOf(room).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        String record = sent(chat, "<subject>patient</subject>");
        assertTrue(record, record.contains("王芳") && record.contains("p1"));
        JobRun.settle();
        // The newest row, the last one, must show the picked patient's name on the right.
        String shown = ((TextView) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)
                .findViewById(R.id.tv_content_right)).getText().toString();
        assertTrue(shown, shown.contains("王芳"));
    }

    @Test
    @Config(shadows = GroupChartActivityTest.Microphone.class)
    public void aVoiceNoteIsUploadedAndSentToTheGroup() throws Exception {
        backend.respond("POST", GroupChartActivityTest.UPLOAD, "{\"status\":\"200\",\"data\":[{\"url\":\"/upload/v1.amr\"}]}");
        colleague = colleague();
        CreateGroupChatMessageActivity room = openRoom(app, backend, chat, colleague);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        room.findViewById(R.id.iv_mike).performClick();
        JobRun.settle();
        View talk = room.findViewById(R.id.bt_press_talk);
        // Pressing bt_press_talk starts the recording. Thread.sleep moves the wall clock the app
        // times the press by, while idleFor moves the looper that samples the level, so a press of
        // about 1.1 s satisfies both.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the doctor speaks for over a second (the app times it by the clock, the level by the looper)
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));

        String voice = sent(chat, "<subject>sound</subject>");
        assertTrue(voice, voice.contains("<body>https://www.hospital.example:8686/mom/upload/v1.amr</body>")
                && voice.contains("g1@" + ChatService.SERVER_ADDR));
        // The posted body holds the AMR file header, so the recording itself was uploaded.
        assertTrue(backend.requests("POST", GroupChartActivityTest.UPLOAD).get(0).body.contains("#!AMR"));
        assertTrue("the voice goes over TLS", backend.requests("POST", GroupChartActivityTest.UPLOAD).get(0).secure);
    }
}
