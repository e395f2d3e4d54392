/*
 * Covers the feedback threads reached from Settings. setUp answers both the thread list, with
 * threads f1 and f2, and the reply list. The helpers open the threads screen, read the first row
 * and send a reply through its dialog. The tests then check the requests that were sent, the
 * toasts, the result passed back from Feedback2Activity, and how a feedback push updates the open
 * list.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "feedback": the threads from Settings, their replies, a reply, new feedback; an empty text is
 * refused; a feedback push opens the threads and marks the feedback unread.
 */
@RunWith(RobolectricTestRunner.class)
public class Feedback1ActivityTest {

    /**
     * Every thread-list load hits this path, so counting its requests shows when the list reloads.
     */
    private static final String LIST = "/mom/api/feedBack/list";
    private static final String REPLIES = "/mom/api/feedBack/replayList";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Both threads report readState true, so no red point is shown until a push marks one
        // unread.
        backend = JobRun.backend()
                .respond("GET", LIST, "{\"status\":\"200\",\"totals\":2,\"data\":[{\"feedBackId\":\"f1\","
                        + "\"content\":\"处方打印不全\",\"createDate\":\"2026-12-01\",\"readState\":true},"
                        + "{\"feedBackId\":\"f2\",\"content\":\"登录慢\",\"createDate\":\"2026-11-20\",\"readState\":true}]}")
                .respond("GET", REPLIES, "{\"status\":\"200\",\"data\":[{\"content\":\"已修复\","
                        + "\"replayerName\":\"客服\",\"replayDate\":\"2026-12-02\"}]}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * The path is the fifth tab, then the title's right text to reach settings, then settings row
     * 4. Each next call reads the intent the given activity just started.
     */
    private static Feedback1Activity fromSettings() {
        Activity main = JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.baseRightTv).performClick();
        Activity settings = JobRun.open(JobRun.next(main));
        settings.findViewById(R.id.moreSettingsRow4).performClick();
        return JobRun.open(JobRun.next(settings));
    }

    /** Opens the first thread's reply dialog and sends this text. */
    private static void reply(Feedback1Activity threads, String text) {
        row(threads).findViewById(R.id.feedbackVH1ReplyCountTv).performClick();
        JobRun.settle();
        // getRootView climbs from the edit field to the dialog's root so the send button can be
        // found beside it.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dialogFeedbackReplyEt).getRootView();
        ((EditText) dialog.findViewById(R.id.dialogFeedbackReplyEt)).setText(text);
        dialog.findViewById(R.id.dialogFeedbackReplyBtn).performClick();
        JobRun.settle();
    }

    private static View row(Feedback1Activity threads) {
        RecyclerView list = ((EasyRecyclerView) threads.findViewById(R.id.recyclerView)).getRecyclerView();
        // Position 0 is thread f1, the first entry of the list answer. This requires the list to
        // have bound its first row.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void threadsAndTheirRepliesShow() {
        Feedback1Activity threads = fromSettings();

        StandInBackend.Request list = backend.requests("GET", LIST).get(0);
        assertEquals("tok-1", list.param("token"));
        assertTrue("the token goes over TLS", list.secure);
        // Paging starts at page 1.
        assertEquals("1", list.param("pageNo"));
        assertEquals("处方打印不全", text(row(threads), R.id.feedbackVH1ContentTv));
        assertEquals("2026-12-01", text(row(threads), R.id.feedbackVH1DateTv));
        // both threads are on the first page: the list's end, shown, asks no second one
        assertEquals(1, backend.requests("GET", LIST).size());

        // Tapping a row loads that thread's replies, keyed by its feedBackId.
        row(threads).findViewById(R.id.feedbackVH1Llay).performClick();
        JobRun.settle();
        assertEquals("f1", backend.requests("GET", REPLIES).get(0).param("feedBackId"));
        assertTrue(backend.requests("GET", REPLIES).get(0).secure);
        ListView replies = (ListView) row(threads).findViewById(R.id.feedbackVH1ReplyLv);
        assertEquals(1, replies.getAdapter().getCount());
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("已修复", text(reply, R.id.feedback1ReplyContentTv));
        assertEquals("客服", text(reply, R.id.feedback1ReplyNameTv));
    }

    @Test
    public void aReplyIsSentAndTheRepliesReload() {
        // The reply endpoint is answered before the screen opens, so the POST made during the test
        // gets this answer.
        backend.respond("POST", "/mom/api/feedBack/replay", "{\"status\":\"200\",\"data\":\"\"}");
        Feedback1Activity threads = fromSettings();

        reply(threads, "谢谢");

        StandInBackend.Request sent = backend.requests("POST", "/mom/api/feedBack/replay").get(0);
        assertEquals("谢谢", sent.param("content"));
        assertEquals("f1", sent.param("feedBackId"));
        assertEquals("tok-1", sent.param("token"));
        assertTrue("the reply's token goes over TLS", sent.secure);
        // No row was expanded in this test, so the single replies request is the reload that
        // follows a successful reply.
        assertEquals(1, backend.requests("GET", REPLIES).size());
    }

    @Test
    public void aReplyTheServerRefusesSaysSo() {
        // The server refuses with status "500" and a message of its own.
        backend.respond("POST", "/mom/api/feedBack/replay", "{\"status\":\"500\",\"msg\":\"回复内容不合规\"}");
        Feedback1Activity threads = fromSettings();

        reply(threads, "谢谢");

        assertEquals(1, backend.requests("POST", "/mom/api/feedBack/replay").size());
        // The toast shows the app's own failure text, not the server's msg.
        assertEquals("回复失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newFeedbackIsSentAndTheThreadsReload() {
        backend.respond("POST", "/mom/api/feedBack/add", "{\"status\":\"200\",\"data\":\"\"}");
        Feedback1Activity threads = fromSettings();
        // The write intent is kept so its result can be fed back to the threads screen later.
        threads.findViewById(R.id.baseRightImage).performClick();
        Intent write = JobRun.next(threads);
        Feedback2Activity feedback = JobRun.open(write);

        // Sending with an empty text only shows a toast, and no POST is made.
        feedback.findViewById(R.id.baseRightTv).performClick();
        JobRun.settle();
        // The expected toast is the string resource with its %s placeholder replaced by "400".
        assertEquals(feedback.getString(R.string.pleaseInput_character).replace("%s", "400"),
                ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("POST", "/mom/api/feedBack/add").isEmpty());

        ((EditText) feedback.findViewById(R.id.feedback2Et)).setText("希望支持夜间模式");
        feedback.findViewById(R.id.baseRightTv).performClick();
        JobRun.settle();
        assertEquals("希望支持夜间模式", backend.requests("POST", "/mom/api/feedBack/add").get(0).param("content"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // After a successful send the form finishes with result code 17.
        assertEquals(17, shadowOf(feedback).getResultCode());

        // Passing code 17 back to the threads screen makes it reload, so the list has now been
        // requested twice.
        shadowOf(threads).receiveResult(write, 17, null);
        JobRun.settle();
        assertEquals(2, backend.requests("GET", LIST).size());
    }

    @Test
    public void aFeedbackPushOpensTheThreadsAndMarksItsThreadUnread() {
        Feedback1Activity threads = fromSettings();
        assertEquals(View.GONE, row(threads).findViewById(R.id.feedbackVH1RedPointView).getVisibility());

        // The push extras carry dataType "23" and the id of thread f1.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"dataType\":\"23\",\"dataId\":\"f1\"}");
        // Setting the package and the category to the app's package lets the broadcast reach the
        // app's receiver for this action.
        push.setPackage(threads.getPackageName());
        push.addCategory(threads.getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        JobRun.settle();

        // Opening the notification starts Feedback1Activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Feedback1Activity.class.getName(), opened.getComponent().getClassName());
        // The screen that was already open marks thread f1 unread and shows its reply count, one
        // reply, from the replies answer.
        assertEquals(View.VISIBLE, row(threads).findViewById(R.id.feedbackVH1RedPointView).getVisibility());
        assertEquals("回复 1", text(row(threads), R.id.feedbackVH1ReplyCountTv));
    }
}
