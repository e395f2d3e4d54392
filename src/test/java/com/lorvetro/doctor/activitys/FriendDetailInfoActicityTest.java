/*
 * Covers a colleague's profile opened from the friend-requests list. openProfile registers the
 * list row, the detail answer and the friendship check. The status, the requester and the
 * friendship flag decide what the confirm button says and does: accept a request, open a chat, or
 * ask again through ConfirmMessageActivity. The tests then check the requests each action sends
 * and that the screen finishes.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInBackend;

/**
 * Job "a colleague's profile": a row of the friend requests opens the colleague's details from the
 * server; the button accepts the request, starts a chat with a friend or sends a friend request
 * with a message (ConfirmMessageActivity); the title button removes a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailInfoActicityTest {

    /**
     * Detail and friendship-check endpoints, which every profile test loads.
     */
    private static final String FRIEND = "/UserPlatform/api/friend/findById";
    private static final String CHECK = "/UserPlatform/api/friend/checkFriend";
    /**
     * The application context is used to open the requests list through its push entry.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** The profile of request f2 from the requests list, with this status, requester and friendship. */
    private FriendDetailInfoActicity openProfile(String status, String from, boolean friend) {
        // The friend flag is written into the check answer as the string "true" or "false". The
        // detail answer's requestUserId tells the profile who sent the request.
        backend.respond("GET", ConfirmFriendsListActivityTest.FIND_ALL, "{\"status\":1,\"data\":{\"friends\":["
                + ConfirmFriendsListActivityTest.request("t2", "f2", from, "李医生", friend) + "]}}")
                .respond("GET", FRIEND, "{\"status\":1,\"data\":{\"targetId\":\"t2\",\"requestUserId\":\"" + from
                        + "\",\"requestInfo\":\"我是李医生\",\"status\":\"" + status + "\",\"userName\":\"13900000002\","
                        + "\"doctorName\":\"李医生\",\"hospitalName\":\"二院\",\"unitsName\":\"内科\",\"good\":\"心脏\"}}")
                .respond("GET", CHECK, "{\"status\":1,\"data\":\"" + friend + "\"}");
        ConfirmFriendsListActivity list = ConfirmFriendsListActivityTest.openFromPush(app);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // Clicking row 0 starts the profile with the request's friend id as the friendid extra.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent profile = JobRun.next(list);
        assertEquals("f2", profile.getStringExtra("friendid"));
        FriendDetailInfoActicity screen = JobRun.open(profile);
        // The profile uses two ids: the friend id from the list row for the details, and targetId
        // t2 for the friendship check.
        assertEquals("f2", backend.requests("GET", FRIEND).get(0).param("friendId"));
        assertEquals("t2", backend.requests("GET", CHECK).get(0).param("targetId"));
        assertTrue("the token goes over TLS", backend.requests("GET", FRIEND).get(0).secure && backend.requests("GET", CHECK).get(0).secure);
        assertEquals("李医生", text(screen, R.id.f_name));
        assertEquals("二院", text(screen, R.id.f_hospital));
        // The good field is shown behind a fixed label prefix.
        assertEquals("擅长：心脏", text(screen, R.id.f_goodat));
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aRequestFromAColleagueIsAcceptedFromTheProfile() {
        // Status "0", a requester other than the user and no friendship give a pending request
        // that this user can accept.
        FriendDetailInfoActicity screen = openProfile("0", "9", false);
        assertEquals("我是李医生", text(screen, R.id.f_confirmation));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_confirmation).getVisibility());
        assertEquals("通过验证", text(screen, R.id.btn_confirm));

        backend.respond("GET", "/UserPlatform/api/friend/validFriend", "{\"status\":1,\"data\":\"ok\"}");
        screen.findViewById(R.id.btn_confirm).performClick();
        JobRun.settle();
        // Accepting sends validFriend for t2 over TLS and then closes the profile.
        assertEquals("t2", backend.requests("GET", "/UserPlatform/api/friend/validFriend").get(0).param("targetId"));
        assertTrue(backend.requests("GET", "/UserPlatform/api/friend/validFriend").get(0).secure);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFriendsProfileStartsAChatAndRemovesTheFriend() {
        // Status "1" with an existing friendship turns the button into a chat launcher.
        FriendDetailInfoActicity screen = openProfile("1", "9", true);
        assertEquals("发送消息", text(screen, R.id.btn_confirm));
        screen.findViewById(R.id.btn_confirm).performClick();
        Intent chat = JobRun.next(screen);
        assertEquals(ChartActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the colleague's userName, not by targetId t2, and the display
        // name is passed as fname.
        assertEquals("13900000002", chat.getStringExtra("targetId"));
        assertEquals("李医生", chat.getStringExtra("fname"));

        // The removal answer is registered before the click because the removal request is sent
        // only after the dialog is confirmed.
        backend.respond("GET", "/UserPlatform/api/friend/removeFriend", "{\"status\":1,\"data\":\"ok\"}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title_right_btn).getVisibility());
        screen.findViewById(R.id.title_right_btn).performClick();
        JobRun.settle();
        // The dialog's right button confirms removal. Only after that is removeFriend sent for t2
        // and the profile closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bluetooth_rightbtn).performClick();
        JobRun.settle();
        assertEquals("t2", backend.requests("GET", "/UserPlatform/api/friend/removeFriend").get(0).param("targetId"));
        assertTrue(backend.requests("GET", "/UserPlatform/api/friend/removeFriend").get(0).secure);
        assertTrue(screen.isFinishing());
    }

    /** My own request that the colleague let lapse: the button asks again, with a message. */
    private ConfirmMessageActivity openRequestMessage() {
        // The request came from the logged-in user and the colleague is not a friend, so the
        // button offers to send the request again.
        FriendDetailInfoActicity screen = openProfile("1", JobRun.USER_ID, false);
        assertEquals("添加到通讯录", text(screen, R.id.btn_confirm));
        screen.findViewById(R.id.btn_confirm).performClick();
        Intent ask = JobRun.next(screen);
        // The message screen receives targetType "201".
        assertEquals("201", ask.getStringExtra("targetType"));
        // The addFriend answer is registered before the message screen opens, so its POST is
        // answered.
        backend.respond("POST", "/UserPlatform/api/friend/addFriend", "{\"status\":\"1\"}");
        return JobRun.open(ask);
    }

    @Test
    public void aFriendRequestIsSentWithTheMessage() {
        ConfirmMessageActivity ask = openRequestMessage();
        ((EditText) ask.findViewById(R.id.edt_confirm)).setText("我是张医生，想加你");
        ask.findViewById(R.id.tv_right).performClick();
        JobRun.settle();

        List<StandInBackend.Request> sent = backend.requests("POST", "/UserPlatform/api/friend/addFriend");
        assertEquals("t2", sent.get(0).param("targetId"));
        // The request is sent with from "2" alongside the typed message.
        assertEquals("2", sent.get(0).param("from"));
        assertEquals("我是张医生，想加你", sent.get(0).param("requestInfo"));
        assertTrue("the token goes over TLS", sent.get(0).secure);
        assertTrue(ask.isFinishing());
    }

    @Test
    public void anEmptyMessageSendsTheDefaultRequest() {
        ConfirmMessageActivity ask = openRequestMessage();
        ((EditText) ask.findViewById(R.id.edt_confirm)).setText("");
        ask.findViewById(R.id.tv_right).performClick();
        JobRun.settle();
        assertEquals("请求添加你为好友", backend.requests("POST", "/UserPlatform/api/friend/addFriend").get(0).param("requestInfo"));
    }
}
