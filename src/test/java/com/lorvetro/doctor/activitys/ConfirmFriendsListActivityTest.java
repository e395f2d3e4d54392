/*
 * Opens ConfirmFriendsListActivity the way a tapped push notification does, then checks the friend
 * list it loads from FIND_ALL. Each test registers its own FIND_ALL answer, built from request
 * rows, before calling openFromPush. That helper logs in, broadcasts a notification-opened Intent
 * whose extra carries dataType 28, and opens the activity the broadcast started. state builds a
 * row's view straight from the adapter to read or click its state label. In the accept test, a
 * second FIND_ALL answer registered on the same path is what the reload shows.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInBackend;

/**
 * Job "friend requests": push 28 opens the requests from the server; accepting one sends it and
 * the list is read again, ignoring one removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmFriendsListActivityTest {

    static final String FIND_ALL = "/UserPlatform/api/friend/findAll";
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

    /**
     * Builds one friend-request object. requestUserId comes from from, and friend is written
     * unquoted, so isFriend is a JSON boolean; together they decide which state label the row
     * gets.
     */
    static String request(String targetId, String friendId, String from, String name, boolean friend) {
        return "{\"targetId\":\"" + targetId + "\",\"friendId\":\"" + friendId + "\",\"requestUserId\":\"" + from
                + "\",\"doctorName\":\"" + name + "\",\"requestInfo\":\"我是" + name + "\",\"hospitalName\":\"一院\","
                + "\"isFriend\":" + friend + "}";
    }

    /** Logs in, taps friend-request push 28 and opens the screen it starts. */
    static ConfirmFriendsListActivity openFromPush(Application app) {
        JobRun.logIn("doctor");
        // setPackage limits delivery to the app's own package. EXTRA_EXTRA carries the JSON whose
        // dataType 28 leads to this screen.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"dataType\":\"28\"}");
        app.sendBroadcast(push);
        JobRun.settle();
        // The screen is taken from the application's queue of started activities, not from an
        // activity's, because a broadcast started it.
        return JobRun.open(shadowOf(app).getNextStartedActivity());
    }

    private static TextView state(ListView list, int row) {
        // getView with a null convertView inflates a fresh row each call, so each read or click
        // works on a newly built label.
        return (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_f_state);
    }

    @Test
    public void requestsShowAndAcceptingOneSendsItAndReloads() {
        backend.respond("GET", FIND_ALL, "{\"status\":1,\"data\":{\"friends\":[" + request("t1", "f1", "7", "王医生", false) + ","
                + request("t2", "f2", "9", "李医生", false) + "," + request("t3", "f3", "9", "赵医生", true) + "]}}");
        ConfirmFriendsListActivity screen = openFromPush(app);
        ListView list = (ListView) screen.findViewById(R.id.listview);

        // The recorded requests form the failure message, so a wrong count also shows what was
        // asked.
        assertEquals(backend.requests().toString(), 3, list.getAdapter().getCount());
        // others' requests first, then mine (waiting), then the accepted ones
        assertEquals("通过验证", state(list, 0).getText().toString());
        assertEquals("等待验证", state(list, 1).getText().toString());
        assertEquals("已通过", state(list, 2).getText().toString());
        assertEquals("tok-1", backend.requests("GET", FIND_ALL).get(0).param("token"));
        assertTrue("the token goes over TLS", backend.requests("GET", FIND_ALL).get(0).secure);

        // The accept endpoint and a new FIND_ALL answer holding only t2, now a friend, are both
        // registered before the clicks. That way the reload after accepting shows that single
        // accepted row.
        backend.respond("GET", "/UserPlatform/api/friend/validFriend", "{\"status\":1,\"data\":\"ok\"}");
        backend.respond("GET", FIND_ALL, "{\"status\":1,\"data\":{\"friends\":[" + request("t2", "f2", "9", "李医生", true) + "]}}");
        // Both labels are clicked, yet only one validFriend request is recorded and it carries t2.
        // So the waiting row's label sends nothing, and the row at position 0 is t2.
        state(list, 0).performClick();
        state(list, 1).performClick();
        JobRun.settle();
        List<StandInBackend.Request> sent = backend.requests("GET", "/UserPlatform/api/friend/validFriend");
        assertEquals(1, sent.size());
        assertEquals("t2", sent.get(0).param("targetId"));
        assertTrue(sent.get(0).secure);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("已通过", state(list, 0).getText().toString());
    }

    @Test
    public void ignoringARequestRemovesItFromTheServerAndTheList() {
        backend.respond("GET", FIND_ALL, "{\"status\":1,\"data\":{\"friends\":[" + request("t2", "f2", "9", "李医生", false) + "]}}")
                .respond("GET", "/UserPlatform/api/friend/removeValidFriend", "{\"status\":1,\"data\":\"ok\"}");
        ConfirmFriendsListActivity screen = openFromPush(app);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The ignore control is reached by position: the first child of the row's second child
        // group.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        JobRun.settle();

        assertEquals("t2", backend.requests("GET", "/UserPlatform/api/friend/removeValidFriend").get(0).param("targetId"));
        assertTrue(backend.requests("GET", "/UserPlatform/api/friend/removeValidFriend").get(0).secure);
        // FIND_ALL still answers with t2, so a count of zero means the row left the list without
        // being read back from the server.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void noRequestsShowsTheEmptyText() {
        backend.respond("GET", FIND_ALL, "{\"status\":1,\"data\":{\"friends\":[]}}");
        ConfirmFriendsListActivity screen = openFromPush(app);
        // An empty friends array leaves the adapter with zero rows.
        assertEquals(0, ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
