package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
 * Job "read a post", opened from a push (4, 9 or 12) that MyJpushReceiver routes: the post and its
 * comments from the server, favorite; a reply to it sent and shown (an empty one refused).
 */
@RunWith(RobolectricTestRunner.class)
public class LetterDetailActivityTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** The contents the post's list shows: the post's own, then its comments'. */
    private static List<String> contents(LetterDetailActivity post) {
        RecyclerView rows = ((EasyRecyclerView) post.findViewById(R.id.lv_letter)).getRecyclerView();
        rows.measure(0, 0);
        rows.layout(0, 0, 800, 3000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = (TextView) rows.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null) {
                shown.add(content.getText().toString());
            }
        }
        return shown;
    }

    /** Logs in, then opens push 4 about post P1 as the JPush stand-in delivers it, through MyJpushReceiver. */
    private LetterDetailActivity openFromPush() {
        backend.respond("GET", "/sns_doctor/api/post/P1", "{\"status\":200,\"data\":{\"postId\":\"P1\","
                        + "\"postSubject\":\"房颤抗凝\",\"content\":\"讨论一下\",\"posterId\":\"u9\",\"posterName\":\"周\","
                        + "\"commentCount\":1,\"supportCount\":2,\"collected\":false,\"snsId\":\"S1\"}}")
                .respond("GET", "/sns_doctor/api/post/comments", "{\"status\":200,\"totals\":1,\"data\":["
                        + "{\"commentId\":\"C1\",\"answererId\":\"u8\",\"answerContent\":\"同意\",\"answererName\":\"吴\",\"floor\":1}]}");
        JobRun.logIn("doctor");
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"dataType\":\"4\",\"dataId\":\"P1\"}");
        app.sendBroadcast(push);
        JobRun.settle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LetterDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("P1", opened.getStringExtra(Constant.KEY_POST_ID));
        return JobRun.open(opened);
    }

    @Test
    public void postOpenedFromPushShowsItsComments() {
        LetterDetailActivity post = openFromPush();
        assertEquals("tok-1", backend.requests("GET", "/sns_doctor/api/post/P1").get(0).param("token"));
        StandInBackend.Request comments = backend.requests("GET", "/sns_doctor/api/post/comments").get(0);
        assertEquals("P1", comments.param("postId"));
        assertEquals("1", comments.param("pageNo"));

        assertEquals(Arrays.asList("讨论一下", "同意"), contents(post));

        backend.respond("GET", "/doctor/api/collection/create", "{\"status\":200}");
        post.findViewById(R.id.iv_collect).performClick();
        JobRun.settle();
        StandInBackend.Request fav = backend.requests("GET", "/doctor/api/collection/create").get(0);
        assertEquals("P1", fav.param("recordId"));
        assertEquals("post", fav.param("module"));
        assertEquals("添加收藏成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyToThePostIsSentAndShowsEmptyReplyRefused() {
        LetterDetailActivity post = openFromPush();
        post.findViewById(R.id.tv_reply).performClick();
        LetterReplyActivity reply = JobRun.open(JobRun.next(post));

        reply.findViewById(R.id.bt_send).performClick();
        JobRun.settle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("POST", "/sns_doctor/api/post/comment").isEmpty());

        backend.respond("POST", "/sns_doctor/api/post/comment", "{\"status\":200}")
                .respond("GET", "/sns_doctor/api/post/comments", "{\"status\":200,\"totals\":2,\"data\":["
                        + "{\"commentId\":\"C1\",\"answererId\":\"u8\",\"answerContent\":\"同意\",\"floor\":1},"
                        + "{\"commentId\":\"C2\",\"answererId\":\"7\",\"answerContent\":\"补充一点\",\"floor\":2}]}");
        ((EditText) reply.findViewById(R.id.et_content)).setText("补充一点");
        reply.findViewById(R.id.bt_send).performClick();
        JobRun.settle();
        StandInBackend.Request sent = backend.requests("POST", "/sns_doctor/api/post/comment").get(0);
        assertEquals("补充一点", sent.param("answerContent"));
        assertEquals("P1", sent.param("postId"));
        assertEquals("tok-1", sent.param("token"));
        assertTrue(reply.isFinishing());
        assertEquals(2, backend.requests("GET", "/sns_doctor/api/post/comments").size());
        assertTrue(contents(post).contains("补充一点"));
    }

    @Test
    public void replyToACommentNamesIt() {
        LetterDetailActivity post = openFromPush();
        assertEquals("同意", contents(post).get(1));
        RecyclerView rows = ((EasyRecyclerView) post.findViewById(R.id.lv_letter)).getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View reply = rows.getChildAt(i).findViewById(R.id.tv_reply);
            if (reply != null) {
                reply.performClick();
            }
        }
        Intent toComment = JobRun.next(post);
        assertEquals(1, toComment.getIntExtra(Constant.KEY_FLOOR, 0));
        LetterReplyToReplyActivity reply = JobRun.open(toComment);

        backend.respond("POST", "/sns_doctor/api/post/comment", "{\"status\":200}");
        ((EditText) reply.findViewById(R.id.et_content)).setText("同意楼上");
        reply.findViewById(R.id.bt_send).performClick();
        JobRun.settle();
        StandInBackend.Request sent = backend.requests("POST", "/sns_doctor/api/post/comment").get(0);
        assertEquals("同意楼上", sent.param("answerContent"));
        assertEquals("C1", sent.param("refId"));
        assertEquals("P1", sent.param("postId"));
        assertTrue(reply.isFinishing());
    }
}
