/*
 * Exercises LetterDetailActivity from a JPush notification through reading, replying, paging,
 * filtering, support, copy and share. openFromPush scripts the post and the first comments page,
 * logs in, and broadcasts a notification-opened intent to the app. It then checks that the started
 * intent targets LetterDetailActivity with post P1 and opens it. contents() lays out the list and
 * reads each row's tv_content, so expected lists run in display order: the post first, then its
 * comments. page() builds comment pages in which floors 3, 7 and 11 belong to the poster. Tests
 * settle the main looper, idling 300 ms first where the screen posts delayed work, before checking
 * recorded requests and views.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.dialog.ShareDialogFragment;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "read a post", opened from a push (4, 9 or 12) that MyJpushReceiver routes: the post and its
 * comments from the server page by page, the only-poster filter (the code filters the loaded comments,
 * asking nothing), favorite, support, copy and share (which ends at the ShareSDK stand-in); a reply to
 * it or to a comment sent and shown (an empty one refused), with an image picked in the album.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterDetailActivityTest {

    /**
     * Created fresh in setUp and closed in tearDown, so each test's request lists start empty.
     */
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
        // Without a window the RecyclerView has no children until it is measured and laid out; a
        // tall 800 by 20000 layout attaches the rows of a ten-comment page. Only attached children
        // are read, so a row beyond that height would be missing from the result.
        rows.measure(0, 0);
        rows.layout(0, 0, 800, 20000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = (TextView) rows.getChildAt(i).findViewById(R.id.tv_content);
            // Rows with no tv_content are skipped, which is why indexes into this list can differ
            // from child indexes of the RecyclerView.
            if (content != null) {
                shown.add(content.getText().toString());
            }
        }
        return shown;
    }

    /** Taps "reply" on the post's comment and gives the intent of the screen that it starts. */
    private static Intent replyToTheComment(LetterDetailActivity post) {
        // Taps every attached row that has a tv_reply; the tests that use it load only one
        // comment, so exactly one reply screen starts, and JobRun.next returns its intent.
        RecyclerView rows = ((EasyRecyclerView) post.findViewById(R.id.lv_letter)).getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View reply = rows.getChildAt(i).findViewById(R.id.tv_reply);
            if (reply != null) {
                reply.performClick();
            }
        }
        return JobRun.next(post);
    }

    /** Logs in, then opens push 4 about post P1 as the JPush stand-in delivers it, through MyJpushReceiver. */
    private LetterDetailActivity openFromPush() {
        // Default first page: one comment, C1 on floor 1, with totals 1.
        return openFromPush("{\"status\":200,\"totals\":1,\"data\":["
                + "{\"commentId\":\"C1\",\"answererId\":\"u8\",\"answerContent\":\"同意\",\"answererName\":\"吴\",\"floor\":1}]}");
    }

    /** The same, with this first page of comments. */
    private LetterDetailActivity openFromPush(String comments) {
        // The post answers supportCount 2, which the support test expects to become 3, and
        // collected false, so the first favorite tap adds it.
        backend.respond("GET", "/sns_doctor/api/post/P1", "{\"status\":200,\"data\":{\"postId\":\"P1\","
                        + "\"postSubject\":\"房颤抗凝\",\"content\":\"讨论一下\",\"posterId\":\"u9\",\"posterName\":\"周\","
                        + "\"commentCount\":1,\"supportCount\":2,\"collected\":false,\"snsId\":\"S1\"}}")
                .respond("GET", "/sns_doctor/api/post/comments", comments);
        // Logging in first means the post and comment requests carry token tok-1.
        JobRun.logIn("doctor");
        Application app = RuntimeEnvironment.getApplication();
        // Shaped as a notification-opened broadcast: the package and category are the app's own,
        // and the extras JSON carries dataType 4 and dataId P1, which must become KEY_POST_ID P1
        // on the started intent.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"dataType\":\"4\",\"dataId\":\"P1\"}");
        app.sendBroadcast(push);
        // Lets the broadcast be delivered before the started activity is read; without it
        // getNextStartedActivity would find nothing.
        JobRun.settle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LetterDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("P1", opened.getStringExtra(Constant.KEY_POST_ID));
        // Opening the screen sends the post request and the first comments request checked by the
        // tests.
        return JobRun.open(opened);
    }

    @Test
    public void postOpenedFromPushShowsItsComments() {
        LetterDetailActivity post = openFromPush();
        assertEquals("tok-1", backend.requests("GET", "/sns_doctor/api/post/P1").get(0).param("token"));
        StandInBackend.Request comments = backend.requests("GET", "/sns_doctor/api/post/comments").get(0);
        assertEquals("P1", comments.param("postId"));
        assertEquals("1", comments.param("pageNo"));

        // Only the post text and the single comment "同意" are shown.
        assertEquals(Arrays.asList("讨论一下", "同意"), contents(post));

        // Favoriting sends recordId P1 with module "post".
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
        // Ten comments with totals 10 fill exactly one page.
        LetterDetailActivity post = openFromPush(page(1, 10, 10));
        post.findViewById(R.id.tv_reply).performClick();
        LetterReplyActivity reply = JobRun.open(JobRun.next(post));

        // An empty reply gives a toast and sends no comment request.
        reply.findViewById(R.id.bt_send).performClick();
        JobRun.settle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("POST", "/sns_doctor/api/post/comment").isEmpty());

        // After a successful send the screen reloads comments; with totals 11 and ten per page,
        // floor 11 is on page 2, so the second comments request must ask for pageNo 2.
        backend.respond("POST", "/sns_doctor/api/post/comment", "{\"status\":200}")
                .respond("GET", "/sns_doctor/api/post/comments", "{\"status\":200,\"totals\":11,\"data\":["
                        + "{\"commentId\":\"C11\",\"answererId\":\"7\",\"answerContent\":\"补充一点\",\"floor\":11}]}");
        ((EditText) reply.findViewById(R.id.et_content)).setText("补充一点");
        reply.findViewById(R.id.bt_send).performClick();
        JobRun.settle();
        StandInBackend.Request sent = backend.requests("POST", "/sns_doctor/api/post/comment").get(0);
        assertEquals("补充一点", sent.param("answerContent"));
        assertEquals("P1", sent.param("postId"));
        assertEquals("tok-1", sent.param("token"));
        assertTrue("the token and the reply go over TLS", sent.secure);
        assertTrue(reply.isFinishing());
        assertEquals(2, backend.requests("GET", "/sns_doctor/api/post/comments").size());
        assertEquals("2", backend.requests("GET", "/sns_doctor/api/post/comments").get(1).param("pageNo"));
        assertTrue(contents(post).contains("补充一点"));
    }

    @Test
    public void anUnsentReplyIsKeptForTheNextOne() {
        LetterDetailActivity post = openFromPush();
        post.findViewById(R.id.tv_reply).performClick();
        // Built with an ActivityController so the screen can be taken through pause, stop and
        // destroy after the rl_all tap finishes it. The next reply screen must then show the typed
        // draft again.
        ActivityController<LetterReplyActivity> first = Robolectric.buildActivity(LetterReplyActivity.class,
                JobRun.next(post)).setup();
        ((EditText) first.get().findViewById(R.id.et_content)).setText("还没写完");
        first.get().findViewById(R.id.rl_all).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        post.findViewById(R.id.tv_reply).performClick();
        LetterReplyActivity again = JobRun.open(JobRun.next(post));
        assertEquals("还没写完", ((EditText) again.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void replyToACommentNamesIt() {
        LetterDetailActivity post = openFromPush();
        assertEquals("同意", contents(post).get(1));
        Intent toComment = replyToTheComment(post);
        // The comment's floor, 1, travels to the reply screen as KEY_FLOOR.
        assertEquals(1, toComment.getIntExtra(Constant.KEY_FLOOR, 0));
        LetterReplyToReplyActivity reply = JobRun.open(toComment);

        backend.respond("POST", "/sns_doctor/api/post/comment", "{\"status\":200}");
        ((EditText) reply.findViewById(R.id.et_content)).setText("同意楼上");
        reply.findViewById(R.id.bt_send).performClick();
        JobRun.settle();
        StandInBackend.Request sent = backend.requests("POST", "/sns_doctor/api/post/comment").get(0);
        assertEquals("同意楼上", sent.param("answerContent"));
        assertTrue("the token and the reply go over TLS", sent.secure);
        // refId C1 ties the reply to the comment, while postId still names the post.
        assertEquals("C1", sent.param("refId"));
        assertEquals("P1", sent.param("postId"));
        assertTrue(reply.isFinishing());
    }

    /** A page of comments from this floor on, by 吴 except floors 3, 7 and 11, by the poster 周. */
    private static String page(int floor, int count, int totals) {
        StringBuilder data = new StringBuilder();
        for (int f = floor; f < floor + count; f++) {
            data.append(f == floor ? "" : ",").append("{\"commentId\":\"C").append(f).append("\",\"answererId\":\"u8\",")
                    .append("\"answerContent\":\"第").append(f).append("楼\",\"answererName\":\"")
                    .append(f % 4 == 3 ? "周" : "吴").append("\",\"floor\":").append(f).append("}");
        }
        return "{\"status\":200,\"totals\":" + totals + ",\"data\":[" + data + "]}";
    }

    @Test
    public void nextPageIsAppendedAndOnlyThePostersCommentsShow() {
        LetterDetailActivity post = openFromPush(page(1, 10, 12));
        // Eleven rows: the post plus ten comments.
        assertEquals(11, contents(post).size());

        backend.respond("GET", "/sns_doctor/api/post/comments", page(11, 2, 12));
        RecyclerView rows = ((EasyRecyclerView) post.findViewById(R.id.lv_letter)).getRecyclerView();
        ((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JobRun.settle();
        assertEquals("2", backend.requests("GET", "/sns_doctor/api/post/comments").get(1).param("pageNo"));
        List<String> all = contents(post);
        // Thirteen rows, the post plus twelve comments, show that page 2 was appended to page 1,
        // not swapped in.
        assertEquals(13, all.size());
        assertEquals("第12楼", all.get(12));

        TextView onlyPoster = (TextView) rows.getChildAt(0).findViewById(R.id.tv_look_all);
        // tv_look_all on the post row toggles the filter: first only floors 3, 7 and 11 remain,
        // then a second tap restores exactly the earlier list.
        onlyPoster.performClick();
        JobRun.settle();
        assertEquals(Arrays.asList("讨论一下", "第3楼", "第7楼", "第11楼"), contents(post));
        onlyPoster.performClick();
        JobRun.settle();
        assertEquals(all, contents(post));
    }

    @Test
    public void pageButtonsShowTheNextAndThePreviousPage() {
        LetterDetailActivity post = openFromPush(page(1, 10, 12));
        assertEquals(11, contents(post).size());
        // The page bar stays hidden until tv_page_change is tapped.
        assertEquals(View.GONE, post.findViewById(R.id.ll_show_page).getVisibility());
        post.findViewById(R.id.tv_page_change).performClick();
        assertEquals(View.VISIBLE, post.findViewById(R.id.ll_show_page).getVisibility());
        backend.respond("GET", "/sns_doctor/api/post/comments", page(11, 2, 12));
        post.findViewById(R.id.tv_next_page).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JobRun.settle();
        assertEquals("2", backend.requests("GET", "/sns_doctor/api/post/comments").get(1).param("pageNo"));
        // Unlike load-more, the next-page button replaces the list: page 2 shows only floors 11
        // and 12, without the post. The label reads 2/2 because 12 totals at ten per page round up
        // to 2 pages.
        assertEquals(Arrays.asList("第11楼", "第12楼"), contents(post));
        assertEquals("2/2页", ((TextView) post.findViewById(R.id.tv_page_change)).getText().toString());

        backend.respond("GET", "/sns_doctor/api/post/comments", page(1, 10, 12));
        post.findViewById(R.id.tv_previous_page).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JobRun.settle();
        // Going back asks for pageNo 1 as the third comments request, and the post row returns at
        // the top.
        assertEquals("1", backend.requests("GET", "/sns_doctor/api/post/comments").get(2).param("pageNo"));
        assertEquals(Arrays.asList("讨论一下", "第1楼"), contents(post).subList(0, 2));
    }

    @Test
    public void postIsSupportedCopiedAndShared() {
        LetterDetailActivity post = openFromPush();
        assertEquals("讨论一下", contents(post).get(0));
        View top = ((EasyRecyclerView) post.findViewById(R.id.lv_letter)).getRecyclerView().getChildAt(0);
        // With status 200 the count goes from 2 to 3; the second tap answers status 500, which
        // must end in the already-supported toast.
        backend.respond("GET", "/sns_doctor/api/post/support", "{\"status\":200}");
        top.findViewById(R.id.ll_dianzan).performClick();
        JobRun.settle();
        StandInBackend.Request support = backend.requests("GET", "/sns_doctor/api/post/support").get(0);
        assertEquals("P1", support.param("id"));
        assertEquals("post", support.param("type"));
        assertEquals("tok-1", support.param("token"));
        assertEquals("3", ((TextView) top.findViewById(R.id.dianZan)).getText().toString());
        backend.respond("GET", "/sns_doctor/api/post/support", "{\"status\":500}");
        top.findViewById(R.id.ll_dianzan).performClick();
        JobRun.settle();
        assertEquals("您已经祝福过了", ShadowToast.getTextOfLatestToast());

        // Tapping the post row opens an item dialog whose item 0 copies the post text; for a
        // comment row the copy item is item 1.
        top.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clip = (ClipboardManager) post.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("讨论一下", clip.getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        assertEquals("同意", contents(post).get(1));
        // Child index 2, not 1, holds the comment: one attached row without tv_content lies
        // between the post row and the comment row.
        View comment = ((EasyRecyclerView) post.findViewById(R.id.lv_letter)).getRecyclerView().getChildAt(2);
        backend.respond("GET", "/sns_doctor/api/post/support", "{\"status\":200}");
        comment.findViewById(R.id.tv_dianzan).performClick();
        JobRun.settle();
        // Index 2, because the two post supports came first; the comment's support must carry type
        // "comment", its id C1 and the TLS flag.
        support = backend.requests("GET", "/sns_doctor/api/post/support").get(2);
        assertEquals("C1", support.param("id"));
        assertEquals("comment", support.param("type"));
        assertTrue("the comment's support sends the token over TLS", support.secure);
        assertEquals("1", ((TextView) comment.findViewById(R.id.tv_dianzan)).getText().toString());
        comment.findViewById(R.id.ll_item).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("同意", clip.getText().toString());

        post.findViewById(R.id.shareIv).performClick();
        JobRun.settle();
        DialogFragment share = (DialogFragment) post.getFragmentManager().findFragmentByTag("CommonDialogFragment");
        GridView platforms = (GridView) share.getView().findViewById(R.id.dialogIconsGv);
        platforms.getAdapter().getView(0, null, platforms).performClick();
        JobRun.settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareDialogRebuiltAfterTheDeviceTurnsIsClosed() {
        LetterDetailActivity post = openFromPush();
        post.findViewById(R.id.shareIv).performClick();
        JobRun.settle();
        // The share dialog is found by the same CommonDialogFragment tag as in the session test.
        assertTrue(post.getFragmentManager().findFragmentByTag("CommonDialogFragment") instanceof ShareDialogFragment);

        // rebuilt without the post it was to share
        assertNull(JobRun.recreate(post).getFragmentManager().findFragmentByTag("CommonDialogFragment"));
    }

    @Test
    public void repliesCarryAPickedImage() throws Exception {
        LetterDetailActivity post = openFromPush();
        // pickedPicture writes an image file under the app's external files directory for the
        // album result.
        File picture = GroupChartActivityTest.pickedPicture(post.getExternalFilesDir(null));
        backend.respond("POST", "/sns_doctor/api/public/upload", "{\"status\":200,\"data\":[{\"attachmentId\":\"A1\"}]}")
                .respond("POST", "/sns_doctor/api/post/comment", "{\"status\":200}");
        post.findViewById(R.id.tv_reply).performClick();
        Activity toPost = JobRun.open(JobRun.next(post));
        assertEquals("同意", contents(post).get(1));
        Activity toComment = JobRun.open(replyToTheComment(post));

        int sent = 0;
        // Each reply screen goes through the same steps; sent picks the nth upload and comment
        // request. For example, on the second pass sent is 1, so request index 1 must carry "见图1".
        for (Activity reply : new Activity[] {toPost, toComment}) {
            reply.findViewById(R.id.iv_select_image).performClick();
            // Item 1 of the image dialog starts ACTION_GET_CONTENT; the result hands back the
            // file's URI as if picked in the album.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            Intent album = shadowOf(reply).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
            shadowOf(reply).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            ((EditText) reply.findViewById(R.id.et_content)).setText("见图" + sent);
            reply.findViewById(R.id.bt_send).performClick();
            JobRun.settle();
            // The image goes up as multipart part files1, and its attachmentId A1 must come back
            // as commentImages[0].photoId in the comment.
            assertTrue(backend.requests("POST", "/sns_doctor/api/public/upload").get(sent).body.contains("name=\"files1\""));
            StandInBackend.Request comment = backend.requests("POST", "/sns_doctor/api/post/comment").get(sent);
            assertEquals("见图" + sent, comment.param("answerContent"));
            assertEquals("A1", comment.param("commentImages[0].photoId"));
            assertTrue(reply.isFinishing());
            sent++;
        }
    }

    @Test
    public void seekingBackToTheFirstPageShowsItsComments() {
        LetterDetailActivity post = openFromPush(page(1, 10, 12));
        post.findViewById(R.id.tv_page_change).performClick();
        backend.respond("GET", "/sns_doctor/api/post/comments", page(11, 2, 12));
        post.findViewById(R.id.tv_next_page).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JobRun.settle();
        assertEquals(Arrays.asList("第11楼", "第12楼"), contents(post));

        backend.respond("GET", "/sns_doctor/api/post/comments", page(1, 10, 12));
        SeekBar seek = (SeekBar) post.findViewById(R.id.seekBar1);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself; it
        // expects progress 50 to map to page 1.
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JobRun.settle();
        assertEquals("1", backend.requests("GET", "/sns_doctor/api/post/comments").get(2).param("pageNo"));
        assertEquals(Arrays.asList("讨论一下", "第1楼", "第2楼"), contents(post).subList(0, 3));
    }

    @Test
    public void pullingDownWhileOnlyThePosterShowsListsEachCommentOnce() {
        // One full page with the filter on shows the post and floors 3 and 7.
        LetterDetailActivity post = openFromPush(page(1, 10, 10));
        RecyclerView rows = ((EasyRecyclerView) post.findViewById(R.id.lv_letter)).getRecyclerView();
        rows.getChildAt(0).findViewById(R.id.tv_look_all).performClick();
        JobRun.settle();
        assertEquals(Arrays.asList("讨论一下", "第3楼", "第7楼"), contents(post));

        // A refresh re-fetches the comments (two requests in all) yet must still show floors 3 and
        // 7 only once each.
        post.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JobRun.settle();
        assertEquals(2, backend.requests("GET", "/sns_doctor/api/post/comments").size());
        assertEquals(Arrays.asList("讨论一下", "第3楼", "第7楼"), contents(post));
    }

    @Test
    public void aReplyWhoseImageUploadAnswersNoDataEndsWithAToast() throws Exception {
        LetterDetailActivity post = openFromPush();
        File picture = GroupChartActivityTest.pickedPicture(post.getExternalFilesDir(null));
        // The upload answers status 200 with no data, so each reply stops with a toast, closes its
        // dialog and sends no comment.
        backend.respond("POST", "/sns_doctor/api/public/upload", "{\"status\":200}");
        post.findViewById(R.id.tv_reply).performClick();
        Activity toPost = JobRun.open(JobRun.next(post));
        Activity toComment = JobRun.open(replyToTheComment(post));

        for (Activity reply : new Activity[] {toPost, toComment}) {
            reply.findViewById(R.id.iv_select_image).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            Intent album = shadowOf(reply).getNextStartedActivityForResult().intent;
            shadowOf(reply).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            ((EditText) reply.findViewById(R.id.et_content)).setText("见图");
            reply.findViewById(R.id.bt_send).performClick();
            JobRun.settle();
            assertEquals("回复失败,上传图片失败!", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertTrue(backend.requests("POST", "/sns_doctor/api/post/comment").isEmpty());
    }
}
