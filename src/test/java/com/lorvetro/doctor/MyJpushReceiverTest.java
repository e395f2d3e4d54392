/*
 * Drives the push receiver by sending JPush-shaped broadcasts to the app's own package and reading
 * which activity the app was asked to start. push sends the broadcast, lets JobRun.settle run the
 * app's background work, then takes the next started activity, or null when nothing was started.
 * tapped wraps push for the notification-opened action, building the extra JSON from a dataType
 * and an optional dataId. JobRun.backend in set-up closes whatever an earlier test left open and
 * registers the login's answers, so tests that need a session get one through JobRun.logIn.
 */
package com.lorvetro.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.lorvetro.doctor.activitys.ConfirmFriendsListActivity;
import com.lorvetro.doctor.activitys.Feedback1Activity;
import com.lorvetro.doctor.activitys.InteractiveLiveActivity;
import com.lorvetro.doctor.activitys.LetterDetailActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.activitys.MyOrderDetailsActivity;
import com.lorvetro.doctor.activitys.MyOrderListActivity;
import com.lorvetro.doctor.activitys.TakeCashActivity;
import com.lorvetro.doctor.activitys.VideoListDetailsActivity;
import com.lorvetro.doctor.fragments.NewsFragment;
import com.lorvetro.doctor.fragments.OnlineClassroomFragment;
import com.lorvetro.doctor.utils.SPHelper;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInBackend;

/**
 * Job "a tapped push opens its screen": MyJpushReceiver gets JPush's broadcast (action and
 * extras) and opens, for each data type, the screen it names with the extras it puts.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJpushReceiverTest {

    /**
     * Robolectric's application; its shadow records activities started from any context, including
     * the receiver's.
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

    /** JPush's broadcast for a push of this extra JSON (null: none), with this action. */
    private Intent push(String action, String extra) {
        // setPackage limits delivery to receivers in the app's own package.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        if (extra != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        app.sendBroadcast(intent);
        JobRun.settle();
        // getNextStartedActivity takes the intent it returns off the recorded list, so each push
        // call sees only what that push started.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent tapped(String type, String id) {
        // For example tapped("50", "o-77") sends {"dataType":"50","dataId":"o-77"}; with a null id
        // the dataId key is left out entirely.
        return push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"dataType\":\"" + type + "\"" + (id == null ? "" : ",\"dataId\":\"" + id + "\"") + "}");
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // A screen started from a non-activity context must carry FLAG_ACTIVITY_NEW_TASK, so every
        // intent the receiver starts is required to have it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void eachTypeOpensItsScreen() {
        JobRun.logIn("doctor");
        // Drops the activities the log-in started, so the first tapped call reads the push's
        // intent and not the main screen's.
        shadowOf(app).clearNextStartedActivities();
        // Types 4, 9 and 12 all open the letter detail and pass the dataId on as its post id.
        for (String type : new String[] {"4", "9", "12"}) {
            Intent letter = tapped(type, "88");
            assertOpens(LetterDetailActivity.class, letter);
            assertEquals("88", letter.getStringExtra(Constant.KEY_POST_ID));
        }
        assertOpens(Feedback1Activity.class, tapped("23", "31"));
        // Type 23 also records the feedback id in shared preferences under "UpdataFeedback"
        // besides opening the feedback screen.
        assertTrue(SPHelper.getString("UpdataFeedback").contains("31"));
        Intent live = tapped("24", "8");
        assertOpens(InteractiveLiveActivity.class, live);
        assertEquals("8", live.getStringExtra("id"));
        Intent video = tapped("25", "5");
        assertOpens(VideoListDetailsActivity.class, video);
        assertEquals("5", video.getStringExtra("key_item_id"));
        assertOpens(TakeCashActivity.class, tapped("27", null));
        assertOpens(ConfirmFriendsListActivity.class, tapped("28", null));
        assertOpens(ConfirmFriendsListActivity.class, tapped("29", null));
        assertOpens(MyOrderListActivity.class, tapped("32", null));
        assertOpens(MyOrderListActivity.class, tapped("33", null));
        Intent order = tapped("50", "o-77");
        assertOpens(MyOrderDetailsActivity.class, order);
        assertEquals("o-77", order.getStringExtra("orderId"));
        // Types 35 and 70, and an extra that is not JSON at all, land on the main screen.
        assertOpens(MainActivity.class, tapped("35", null));
        assertOpens(MainActivity.class, tapped("70", null));
        assertOpens(MainActivity.class, push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json"));
    }

    @Test
    public void typesThatNeedAnIdOpenNothingWithoutOne() {
        // No log-in is needed here: each of these types without a dataId must start nothing, so
        // push returns null; the type is the failure message.
        for (String type : new String[] {"4", "9", "12", "23", "24", "25"}) {
            assertNull(type, tapped(type, null));
        }
    }

    @Test
    public void type60BringsTheMainScreenBackToItsNewsTab() {
        // The online-classroom tab is chosen first, so the type-60 push has another tab to bring
        // the screen back from.
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn4).performClick();
        JobRun.settle();
        assertTrue(main.currentFragment instanceof OnlineClassroomFragment);

        assertOpens(MainActivity.class, tapped("60", null));
        // The checks are made on the main screen already open; the started intent is never opened
        // into a new screen.
        assertTrue(main.currentFragment instanceof NewsFragment && main.currentFragment.isVisible());
        assertTrue(((RadioButton) main.findViewById(R.id.home_tabs_btn1)).isChecked());
        // Back on the news tab, the img_red_dot marker is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.img_red_dot).getVisibility());
    }

    @Test
    public void friendRequestPushShowsTheContactsDot() {
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        // The stored count is read first, so the check holds whatever earlier pushes left in
        // preferences.
        int before = SPHelper.getInt(Constant.NUM_NEW_FRIENDS, 0);
        // A received, not opened, notification starts no screen; it only raises the new-friends
        // count by one and shows the contacts dot on the open main screen.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"dataType\":\"28\"}"));

        assertEquals(before + 1, SPHelper.getInt(Constant.NUM_NEW_FRIENDS, 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_red_dot_contact).getVisibility());
    }
}
