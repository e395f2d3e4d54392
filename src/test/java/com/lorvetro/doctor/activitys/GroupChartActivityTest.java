/*
 * Drives the consultation room end to end under Robolectric. Each test answers the HTTP backend
 * and starts a local chat server in setUp, then opens the room the way a doctor does: patient
 * list, health file, then 会话. It then checks three things: the rows of the message list, the
 * stanzas the chat server received, and the HTTP requests the backend recorded. Incoming messages
 * come from a second XMPP connection logged in as patient p1. setUp clears ChatService's static
 * connection and tearDown closes the patient connection, the chat server and the backend, so no
 * test sees another's connection.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.dialog.BigImageDialog;
import com.lorvetro.doctor.xmpp.ChatService;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StandInBackend;
import stubserver.StandInChatServer;

/**
 * Jobs of the consultation room (GroupChartActivity), opened from the patient's health file: the
 * history from the chat server, text, image and video sent over XMPP, the patient's messages as
 * they arrive, marking the consultation invalid, and the patient's health file.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChartActivityTest {

    /**
     * Paths the backend is told to answer; the STATUS answer carries sessionStatus, which decides
     * whether the room opens with input enabled.
     */
    static final String STATUS = "/doctor/api/zxSession/status";
    static final String PATIENT = "/doctor/api/zxSession/patientHistorybySession";
    static final String UPLOAD = "/mom/api/public/upload";

    private StandInBackend backend;
    private StandInChatServer chat;
    /**
     * The patient's own XMPP connection, set only by patient(), so it stays null in tests that
     * inject no message.
     */
    private XMPPTCPConnection patient;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        ChatService.mTcpConnection = null; // a new process: the last test's chat connection is gone
        // The chat server knows the doctor's account and p1 and puts both in room r1. It answers
        // the message-list query with one page holding one message from p1, which becomes the
        // room's only row on open.
        chat = StandInChatServer.start().addAccount(JobRun.PHONE, JobRun.PWD).addAccount("p1", "pw")
                .room("r1", JobRun.PHONE, "p1")
                .answer("query", "imcrm:message:messagelist", "<query xmlns='imcrm:message:messagelist'><messagesJson>"
                        + "{\"pageNo\":1,\"pageSize\":10,\"totalResults\":1,\"totalPages\":1,\"results\":[{\"messageId\":\"m1\","
                        + "\"sender\":\"p1\",\"chatType\":\"message\",\"messageInfo\":\"我头疼\",\"sendDate\":\"1765000000000\","
                        + "\"extension1\":\"王芳\"}]}</messagesJson></query>");
        // The room is reached through the health file, so the health file's calls must be answered
        // before openRoom runs.
        InquiryHealthFileManagementActivityTest.answerHealthFile(backend);
        // Patient details the room loads by session; patientGender female is what the header later
        // shows as 女, and patientsId, interrogationId are passed on when the health file is opened
        // from the chat.
        backend.respond("GET", PATIENT, "{\"status\":\"200\",\"data\":{\"patientName\":\"王芳\",\"patientGender\":\"female\","
                + "\"patientBirthday\":\"1996-01-01\",\"patientsId\":\"p1\",\"interrogationId\":\"i1\",\"sessionStatus\":\"0\"}}");
    }

    @After
    public void tearDown() throws Exception {
        // Disconnect the patient first, while the chat server it talks to is still up.
        if (patient != null) {
            patient.disconnect();
        }
        chat.close();
        backend.close();
    }

    /** The room of patient r1 as the health file's 会话 opens it, with the chat service signed in. */
    private GroupChartActivity openRoom(String sessionStatus) {
        // Answered per test because sessionStatus picks the room's state: "0" leaves input on, "1"
        // opens an ended consultation; sessionId s1 and doctorName reappear in the reply request
        // and the sent stanzas.
        backend.respond("GET", STATUS, "{\"status\":\"200\",\"data\":{\"sessionStatus\":\"" + sessionStatus + "\","
                + "\"zxType\":\"7\",\"sessionId\":\"s1\",\"doctorName\":\"张医生\",\"avatarUrl\":\"/a.png\",\"replied\":\"0\"}}");
        InquiryHealthFileManagementActivity file = InquiryHealthFileManagementActivityTest.openFromPatientList(backend);
        // Signs the chat service in before the room opens, so the room's history query has a
        // connection to go out on.
        JobRun.signedIn(chat, 0);
        // Tapping the health file's 会話-labelled Expand_TV starts GroupChartActivity, which
        // JobRun.next then picks up.
        file.findViewById(R.id.Expand_TV).performClick();
        GroupChartActivity room = JobRun.open(JobRun.next(file));
        // History arrives over a socket on another thread, so this polls for up to 15 seconds
        // until the list has a row; on timeout it returns the room anyway and the caller's asserts
        // fail.
        for (long end = System.currentTimeMillis() + 15000; rows(room).getCount() == 0 && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }
        return room;
    }

    private static ListView rows(Activity room) {
        return (ListView) room.findViewById(R.id.my_listv);
    }

    /** The row at position, laid out as the list shows it. */
    private static View row(Activity room, int position) {
        ListView list = rows(room);
        // A null convertView makes the adapter inflate a fresh row, so the row reflects the
        // adapter's current data without laying out the ListView.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until the chat server got a stanza holding part. */
    private String sent(String part) {
        // Each pass rescans the whole received log, so a stanza sent before this call still
        // counts; the first stanza containing part is returned, even if a later one also matches.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            JobRun.settle();
            for (String stanza : chat.received()) {
                if (stanza.contains(part)) {
                    return stanza;
                }
            }
        }
        // The failure message lists every stanza received, to show what was sent instead.
        throw new AssertionError("not sent: " + part + "; the server got " + chat.received());
    }

    private XMPPTCPConnection patient() throws Exception {
        // Connects to the local server's port but under ChatService.SERVER_ADDR as service name,
        // so the patient's room JID matches the one the app uses.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", StandInChatServer.PORT, ChatService.SERVER_ADDR);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        // Stored in the field before connecting, so tearDown disconnects it even if connect or
        // login throws.
        patient = new XMPPTCPConnection(config);
        patient.connect();
        patient.login("p1", "pw");
        return patient;
    }

    @Test
    public void roomLoadsTheHistorySendsTextAndShowsThePatientsAnswer() throws Exception {
        GroupChartActivity room = openRoom("0");

        // The history query must name room r1 as targetId, chatType 2 and the first page.
        String query = sent("imcrm:message:messagelist");
        assertTrue(query, query.contains("targetId=\"r1\"") && query.contains("chatType=\"2\"") && query.contains("pageNo=\"1\""));
        assertEquals("王芳", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("王芳", ((TextView) room.findViewById(R.id.pationts_name)).getText().toString());
        assertEquals("女", ((TextView) room.findViewById(R.id.pationts_sex)).getText().toString());
        assertEquals(1, rows(room).getCount());
        // rl_left visible marks the row as the patient's side; the doctor's own messages use
        // rl_right.
        assertEquals(View.VISIBLE, row(room, 0).findViewById(R.id.rl_left).getVisibility());
        assertEquals("我头疼", text(row(room, 0), R.id.tv_content_left));

        ((EditText) room.findViewById(R.id.et_content)).setText("多喝水，好好休息");
        room.findViewById(R.id.iv_send).performClick();
        String message = sent("多喝水");
        // The reply goes to the room's JID as groupchat with subject message, and carries the
        // doctorName from the STATUS answer.
        assertTrue(message, message.contains("to=\"r1@" + ChatService.SERVER_ADDR + "\"") && message.contains("type=\"groupchat\"")
                && message.contains("<subject>message</subject>") && message.contains("<name>张医生</name>"));
        // The new row is added after the send completes, so the looper is run before counting.
        JobRun.settle();
        assertEquals(2, rows(room).getCount());
        View mine = row(room, 1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_right).getVisibility());
        assertEquals("多喝水，好好休息", text(mine, R.id.tv_content_right));
        // A hidden send-failed icon shows the message went out; the input box is cleared after
        // sending.
        assertEquals(View.GONE, mine.findViewById(R.id.iv_send_failed_right).getVisibility());
        assertEquals("", ((EditText) room.findViewById(R.id.et_content)).getText().toString());
        // the server's receipt marks the doctor as having replied
        assertEquals("s1", backend.requests("GET", "/doctor/api/zxSession/reply").get(0).param("sessionId"));
        assertTrue("the session requests send the token over TLS", backend.requests("GET", "/doctor/api/zxSession/reply").get(0).secure
                && backend.requests("GET", STATUS).get(0).secure && backend.requests("GET", PATIENT).get(0).secure);

        // The patient's answer goes to the room JID; its userInfo extension in namespace
        // user:extension:info carries the name the row shows in tv_name_left.
        Message answer = new Message("r1@" + ChatService.SERVER_ADDR, Message.Type.groupchat);
        answer.setSubject("message");
        answer.setBody("好的，谢谢医生");
        DefaultPacketExtension info = new DefaultPacketExtension("userInfo", "user:extension:info");
        info.setValue("name", "王芳");
        answer.addExtension(info);
        // patient() connects and logs in as p1 here, after the room is open and joined.
        patient().sendPacket(answer);
        // The incoming message is handled off the main thread, so this polls up to 5 seconds for
        // the third row.
        for (long end = System.currentTimeMillis() + 5000; rows(room).getCount() < 3 && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }
        assertEquals(3, rows(room).getCount());
        assertEquals("好的，谢谢医生", text(row(room, 2), R.id.tv_content_left));
        assertEquals("王芳", text(row(room, 2), R.id.tv_name_left));

        // a one to one message while the room is in front goes to the conversation list, not the room
        Message direct = new Message(JobRun.PHONE + "@" + ChatService.SERVER_ADDR, Message.Type.chat);
        direct.setSubject("message");
        direct.setBody("医生，我还想问一句");
        patient.sendPacket(direct);
        boolean listed = false;
        for (long end = System.currentTimeMillis() + 5000; !listed && System.currentTimeMillis() < end; ) {
            JobRun.settle();
            // Every broadcast sent so far is checked; one action_chat_list broadcast whose xml
            // extra holds the text is enough.
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                listed |= "com.lorvetro.doctor.action_chat_list".equals(i.getAction())
                        && i.getStringExtra("xml").contains("医生，我还想问一句");
            }
        }
        assertTrue("the one to one message was lost", listed);
        // Still 3 rows: the one-to-one message was not added to the room.
        assertEquals(3, rows(room).getCount());
    }

    @Test
    public void anImageAndAVideoAreUploadedAndSentAndTheImageOpensLarge() throws Exception {
        // Every upload gets the same answer, so the picture, the video and its first frame all
        // come back with the path /upload/f1.jpg.
        backend.respond("POST", UPLOAD, "{\"status\":\"200\",\"data\":[{\"url\":\"/upload/f1.jpg\"}]}");
        GroupChartActivity room = openRoom("0");
        // Permissions are granted after the room opens and before the pick, which the select
        // buttons need to start their screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = room.getExternalFilesDir(null);

        // the album hands back the picture the doctor picked
        File picture = pickedPicture(dir);
        // select_img starts the album for a result; the result is then delivered with the file Uri
        // as if a picture had been picked.
        room.findViewById(R.id.select_img).performClick();
        Intent album = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(room).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The image stanza's body is the full address built from the uploaded path, not the local
        // file.
        String image = sent("<subject>image</subject>");
        assertTrue(image, image.contains("<body>https://www.hospital.example:8686/mom/upload/f1.jpg</body>"));
        // Checks which host received the upload and that it went over TLS.
        assertEquals("www.hospital.example:8686", backend.requests("POST", UPLOAD).get(0).host);
        assertTrue("the picture goes over TLS", backend.requests("POST", UPLOAD).get(0).secure);
        JobRun.settle();
        // The sent image is the last row of the list.
        int imageRow = rows(room).getCount() - 1;
        View shown = row(room, imageRow);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.eniv_send_right).getVisibility());
        // Tapping the image opens BigImageDialog in a fragment tagged CommonDialogFragment.
        shown.findViewById(R.id.eniv_send_right).performClick();
        JobRun.settle();
        Fragment large = room.getFragmentManager().findFragmentByTag("CommonDialogFragment");
        assertTrue(large instanceof BigImageDialog);

        // the recorder hands back the short video it made
        JobRun.settle();
        // Registers the video's metadata before the result arrives, since the room reads size,
        // length and first frame from it.
        File video = recordedVideo(dir);
        room.findViewById(R.id.select_video).performClick();
        Intent rec = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(RECActicity.class.getName(), rec.getComponent().getClassName());
        // The recorder screen hands the file back in the path extra.
        shadowOf(room).receiveResult(rec, Activity.RESULT_OK, new Intent().putExtra("path", video.getAbsolutePath()));
        JobRun.settle();
        // No 无效视屏 toast means the room accepted the video's metadata.
        assertFalse(ShadowToast.showedToast("无效视屏"));
        String sentVideo = sent("<subject>svideo</subject>");
        // The video stanza's body is two comma-separated addresses; both are f1.jpg because the
        // backend answers every upload alike.
        assertTrue(sentVideo, sentVideo.contains("<body>https://www.hospital.example:8686/mom/upload/f1.jpg,"
                + "https://www.hospital.example:8686/mom/upload/f1.jpg</body>"));
        // Three uploads in all: the picture, then two for the video.
        assertEquals(3, backend.requests("POST", UPLOAD).size());
        assertTrue("the video and its first frame go over TLS", backend.requests("POST", UPLOAD).get(1).secure
                && backend.requests("POST", UPLOAD).get(2).secure);
    }

    /** The picture the album hands back: a small JPEG in this folder. */
    static File pickedPicture(File dir) throws java.io.IOException {
        // mkdirs makes sure the folder exists before the file is written.
        dir.mkdirs();
        File picture = new File(dir, "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 40 by 30 bitmap written as JPEG at quality 90, so the picked file is a
            // decodable picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** The short video the recorder hands back, with the size, length and first frame the device reads from it. */
    static File recordedVideo(File dir) throws java.io.IOException {
        dir.mkdirs();
        File video = new File(dir, "rec.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Four bytes only: the content is never decoded, because ShadowMediaMetadataRetriever
            // answers by the path registered below.
            out.write(new byte[]{0, 0, 0, 24});
        }
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        // 32 by 24 pixels and 2000 ms long, with a 32 by 24 frame at 1,000,000 µs, one second in.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "24");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(source, 1000000, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        return video;
    }

    /** The device's microphone: what the app records lands in the file it names, with a voice's level. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            // After the recorder starts, an AMR header is written to its output file, so the
            // upload body later contains #!AMR.
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes());
            } catch (java.io.IOException e) {
                // IOException is rethrown unchecked because start() declares no checked exception.
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected int getMaxAmplitude() {
            // A fixed level of 1200 each time the app polls for the voice level.
            return 1200;
        }
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aVoiceNoteIsUploadedSentAndPlays() throws Exception {
        backend.respond("POST", UPLOAD, "{\"status\":\"200\",\"data\":[{\"url\":\"/upload/v1.amr\"}]}");
        GroupChartActivity room = openRoom("0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The mike icon switches the input to press-to-talk, showing bt_press_talk.
        room.findViewById(R.id.iv_mike).performClick();
        JobRun.settle();
        View talk = room.findViewById(R.id.bt_press_talk);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // ACTION_DOWN starts recording and shows the level overlay ll_sound_change.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_sound_change).getVisibility());
        // the doctor speaks for over a second (the app times it by the clock, the level by the looper)
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // ACTION_UP stops recording, hides the overlay and starts the upload and send.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, room.findViewById(R.id.ll_sound_change).getVisibility());

        String voice = sent("<subject>sound</subject>");
        assertTrue(voice, voice.contains("<body>https://www.hospital.example:8686/mom/upload/v1.amr</body>"));
        // Pulls the digits out of the size tag; if there is no size tag the whole stanza is left
        // and parseInt throws.
        String seconds = voice.replaceAll("(?s).*<size>(\\d+)</size>.*", "$1");
        assertTrue(voice, Integer.parseInt(seconds) >= 1);
        StandInBackend.Request upload = backend.requests("POST", UPLOAD).get(0);
        // Checks which host received the voice upload.
        assertEquals("www.clinic-portal.example:8686", upload.host);
        assertTrue("the voice goes over TLS", upload.secure);
        // A multipart body with field files, type audio/amr, and the header Microphone.start
        // wrote.
        assertTrue(upload.body, upload.body.contains("name=\"files\"") && upload.body.contains("audio/amr")
                && upload.body.contains("#!AMR"));
        JobRun.settle();
        View row = row(room, rows(room).getCount() - 1);
        // The row shows the seconds followed by a double quote, e.g. size 1 shows 1".
        assertEquals(seconds + "\"", text(row, R.id.tv_sound_size_right));

        // tapping it plays it to its end
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://www.hospital.example:8686/mom/upload/v1.amr"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ImageView icon = (ImageView) row.findViewById(R.id.tv_sound_right);
        row.findViewById(R.id.rl_sound_right).performClick();
        // While the voice plays, the icon's frame animation runs.
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
        // 1100 ms passes the clip's 1000 ms end, so completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // On completion the icon goes back to the still icon_voice3_green.
        assertEquals(R.mipmap.icon_voice3_green, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void markingTheConsultationInvalidRefundsItAndEndsTheRoom() throws Exception {
        backend.respond("GET", "/doctor/api/zxSession/invalid", "{\"status\":\"200\"}");
        GroupChartActivity room = openRoom("0");
        // Waiting for the history query ensures the room is connected before it is marked invalid.
        sent("imcrm:message:messagelist");

        room.findViewById(R.id.tv_no_use).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认后本单金额将退还给患者，并结束咨询。",
                ((TextView) confirm.findViewById(R.id.dialog_bluetooth_sub)).getText().toString());
        // The right button of the confirm dialog carries out the invalidation.
        confirm.findViewById(R.id.dialog_bluetooth_rightbtn).performClick();

        // A divider stanza with body 咨询结束 is sent to the room.
        String divider = sent("<subject>divider</subject>");
        assertTrue(divider, divider.contains("<body>咨询结束</body>"));
        // The invalid request can arrive after the divider, so this polls up to 5 seconds for it.
        for (long end = System.currentTimeMillis() + 5000; backend.requests("GET", "/doctor/api/zxSession/invalid").isEmpty()
                && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }
        StandInBackend.Request invalid = backend.requests("GET", "/doctor/api/zxSession/invalid").get(0);
        assertEquals("s1", invalid.param("sessionId"));
        // tok-1 is the token the login stored, sent as a query parameter.
        assertEquals("tok-1", invalid.param("token"));
        assertTrue("the token goes over TLS", invalid.secure);
        EditText input = (EditText) room.findViewById(R.id.et_content);
        assertFalse(input.isEnabled());
        assertEquals("咨询会话已结束", input.getHint().toString());
        assertFalse(room.findViewById(R.id.iv_send).isClickable());
        assertEquals(View.INVISIBLE, room.findViewById(R.id.tv_no_use).getVisibility());
        // The room sets result code 16 for the screen that started it.
        assertEquals(16, shadowOf(room).getResultCode());
        // The last row's time line ends with the divider text.
        assertTrue(text(row(room, rows(room).getCount() - 1), R.id.tv_time).endsWith("咨询结束"));
    }

    @Test
    public void anEndedConsultationOpensWithNoInput() {
        // sessionStatus 1 opens the room as already ended.
        GroupChartActivity room = openRoom("1");

        assertFalse(room.findViewById(R.id.et_content).isEnabled());
        // lin_1 is shown and tv_service_stop hidden for an ended consultation.
        assertEquals(View.VISIBLE, room.findViewById(R.id.lin_1).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.tv_service_stop).getVisibility());
        assertEquals(View.INVISIBLE, room.findViewById(R.id.tv_no_use).getVisibility());
    }

    @Test
    public void thePatientsHealthFileOpensFromTheChat() {
        GroupChartActivity room = openRoom("0");

        room.findViewById(R.id.lin_pationts_info).performClick();
        Intent file = JobRun.next(room);
        assertEquals(InquiryHealthFileManagementActivity.class.getName(), file.getComponent().getClassName());
        // The extras come from the PATIENT answer given in setUp.
        assertEquals("p1", file.getStringExtra("patientsId"));
        assertEquals("r1", file.getStringExtra("roomId"));
        assertEquals("i1", file.getStringExtra("interrogationId"));
        InquiryHealthFileManagementActivity health = JobRun.open(file);
        assertEquals("王芳", ((TextView) health.findViewById(R.id.tv_title)).getText().toString());
        // its 会话 goes back to the chat it came from
        health.findViewById(R.id.Expand_TV).performClick();
        // The health file finishes rather than starting a second room.
        assertTrue(health.isFinishing());
    }
}
