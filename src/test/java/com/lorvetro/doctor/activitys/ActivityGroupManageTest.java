/*
 * Drives two admin tasks on group room g1 through the app's screens and checks what reaches the
 * chat server. setUp starts the backend through JobRun, then a chat server with both accounts, the
 * room and fixed answers for the four group IQ namespaces, and connects a colleague. Each test
 * opens the room with CreateGroupChatMessageActivityTest.openRoom and reaches ActivityGroupManage
 * through openSettings. It then works the add, remove, rename, alert and quit screens, reading
 * each IQ the server received and the screens' state. Android does not pass results back under
 * Robolectric, so the tests hand each result to the screen that asked for it.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import java.util.List;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;
import stubserver.StandInChatServer;

/**
 * Job "manage a group": the settings of room g1 (ActivityGroupManage, from the room's manage
 * button) show the members the chat server answers; the admin adds a friend and removes a member,
 * renames the group, turns its alerts off and quits it, each sent to the chat server as an IQ.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityGroupManageTest {

    /**
     * The members answer lists the doctor (groupAdmin "2") and the colleague (groupAdmin "1"). Its
     * groupUserId "gu2" and userName "13900000002" are what the remove IQ must echo back later.
     */
    private static final String MEMBERS = "<query xmlns='imcrm:group:grouproommembers'><groupMembersJson>["
            + "{\"userId\":\"u7\",\"userName\":\"" + JobRun.PHONE + "\",\"fullName\":\"张医生\",\"groupAdmin\":\"2\",\"groupUserId\":\"gu7\"},"
            + "{\"userId\":\"u2\",\"userName\":\"13900000002\",\"fullName\":\"李医生\",\"groupAdmin\":\"1\",\"groupUserId\":\"gu2\"}]"
            + "</groupMembersJson></query>";

    /**
     * Used to open the room and to reach the notification manager in the alert check.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;
    private StandInChatServer chat;
    /**
     * A second chat connection. The second test sends a create-group packet through it, and
     * tearDown must disconnect it.
     */
    private XMPPTCPConnection colleague;
    /**
     * Set by openSettings to the intent the room started. The quit check needs it to deliver the
     * settings' result back to the room.
     */
    private Intent settings;

    @Before
    public void setUp() throws Exception {
        // JobRun.backend comes first, because it ends the screens, chat connection and app threads
        // an earlier test left before new servers start.
        backend = JobRun.backend();
        // The accounts match JobRun.PHONE and JobRun.PWD, so the chat service's PLAIN sign-in
        // succeeds. Each answer is keyed by element and namespace.
        chat = StandInChatServer.start().addAccount(JobRun.PHONE, JobRun.PWD).addAccount("13900000002", "pw")
                .room("g1", JobRun.PHONE, "13900000002")
                .answer("query", "imcrm:group:grouproommembers", MEMBERS)
                .answer("query", "imcrm:group:addgrouproommember", "<query xmlns='imcrm:group:addgrouproommember'/>")
                .answer("query", "imcrm:group:delgrouproommember", "<query xmlns='imcrm:group:delgrouproommember'/>")
                .answer("query", "imcrm:group:updategrouproom", "<query xmlns='imcrm:group:updategrouproom'/>");
        colleague = CreateGroupChatMessageActivityTest.colleague();
    }

    @After
    public void tearDown() throws Exception {
        // Closes in the reverse order of setUp.
        colleague.disconnect();
        chat.close();
        backend.close();
    }

    /** The settings of room g1, opened from its chat room, once the member grid shows. */
    private ActivityGroupManage openSettings(CreateGroupChatMessageActivity room) {
        // Lets the room finish its pending work before the manage button is tapped.
        JobRun.settle();
        room.findViewById(R.id.GroupManage_Iv).performClick();
        // Waits up to 5 s for the room to start the settings screen.
        settings = JobRun.next(room);
        ActivityGroupManage manage = JobRun.open(settings);
        GridView grid = (GridView) manage.findViewById(R.id.Member_GV);
        // The grid has no adapter until the members arrive, so this polls for up to 15 s. On
        // timeout it returns anyway, and the caller's assertions fail.
        for (long end = System.currentTimeMillis() + 15000; grid.getAdapter() == null && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }
        return manage;
    }

    /** Taps the grid's cell at position as a user does. */
    private static void tapCell(GridView grid, int position) {
        ListAdapter cells = grid.getAdapter();
        // Builds the cell's view from the adapter and fires the grid's item listener, passing the
        // position as both position and id.
        grid.performItemClick(cells.getView(position, null, grid), position, position);
    }

    /** Taps the row of the contact list (a list of the add and remove screens) that shows name. */
    private static void tapContact(Activity screen, String name) {
        // Builds every row's view and clicks the Item_RL inside it, not the row. Without a match
        // the test fails.
        ListView list = (ListView) screen.findViewById(R.id.Contacts_PSLV);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) row.findViewById(R.id.item_phone_txt_name);
            if (text != null && name.equals(text.getText().toString())) {
                row.findViewById(R.id.Item_RL).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void membersShowAndTheAdminAddsAFriendAndRemovesAMember() throws Exception {
        // Of the two friends, only 王医生 (13900000003) is outside the room's member list, so he is
        // the one added. This is set before the add screen fetches it.
        backend.respond("GET", ConfirmFriendsListActivityTest.FIND_ALL, "{\"status\":1,\"data\":{\"friends\":["
                + "{\"doctorName\":\"李医生\",\"userName\":\"13900000002\",\"isFriend\":true},"
                + "{\"doctorName\":\"王医生\",\"userName\":\"13900000003\",\"isFriend\":true}]}}");
        ActivityGroupManage manage = openSettings(CreateGroupChatMessageActivityTest.openRoom(app, backend, chat, colleague));

        // The members query must name room g1.
        String asked = CreateGroupChatMessageActivityTest.sent(chat, "imcrm:group:grouproommembers");
        assertTrue(asked, asked.contains("groupId=\"g1\""));
        GridView grid = (GridView) manage.findViewById(R.id.Member_GV);
        // the two members, then the admin's add and remove cells
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("张医生", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.MemberName_TV)).getText().toString());
        assertEquals("李医生", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.MemberName_TV)).getText().toString());

        // Cell 2 is the add cell, right after the two members.
        tapCell(grid, 2);
        AddGroupMemberActivity add = JobRun.open(JobRun.next(manage));
        List<StandInBackend.Request> friends = backend.requests("GET", ConfirmFriendsListActivityTest.FIND_ALL);
        // Checks the newest friend-list request, the one the add screen just made.
        assertTrue("the token goes over TLS", friends.get(friends.size() - 1).secure);
        tapContact(add, "王医生");
        JobRun.settle();
        // After one pick the button shows a count of 1.
        assertEquals("完成(1)", ((TextView) add.findViewById(R.id.Expand_TV)).getText().toString());
        add.findViewById(R.id.Expand_TV).performClick();
        String added = CreateGroupChatMessageActivityTest.sent(chat, "imcrm:group:addgrouproommember");
        // The userId sent is the friend's userName, his phone number.
        assertTrue(added, added.contains("groupId=\"g1\" userId=\"13900000003\""));
        JobRun.settle();
        assertTrue(add.isFinishing());

        // Cell 3 opens the remove screen.
        tapCell(grid, 3);
        // Takes the room's history-query count before removing, as the baseline for the reload
        // check at the end.
        int reloads = CreateGroupChatMessageActivityTest.historyQueries(chat);
        DeleteGroupMemberActivity remove = JobRun.open(JobRun.next(manage));
        tapContact(remove, "李医生");
        JobRun.settle();
        remove.findViewById(R.id.Expand_TV).performClick();
        String removed = CreateGroupChatMessageActivityTest.sent(chat, "imcrm:group:delgrouproommember");
        // Both values come from the colleague's entry in MEMBERS.
        assertTrue(removed, removed.contains("groupId=\"g1\" userLoginName=\"13900000002\" groupUserId=\"gu2\""));
        JobRun.settle();
        assertTrue(remove.isFinishing());
        assertEquals("李医生已被踢出群聊", ShadowToast.getTextOfLatestToast());
        // the settings stay open: only the doctor's own quit closes them
        assertFalse(manage.isFinishing());
        // the remove screen signs the chat service in again (4 s later); the room then reloads
        CreateGroupChatMessageActivityTest.historyAsked(chat, reloads);
    }

    @Test
    public void theGroupIsRenamedItsAlertsTurnedOffAndTheDoctorQuits() throws Exception {
        // The room is kept so the settings' quit result can be delivered to it.
        CreateGroupChatMessageActivity room = CreateGroupChatMessageActivityTest.openRoom(app, backend, chat, colleague);
        ActivityGroupManage manage = openSettings(room);
        TextView name = (TextView) manage.findViewById(R.id.GroupNickname_TV);
        assertEquals("心内科群", name.getText().toString());

        // an empty name is refused; a new one is sent, and shows in the settings and the room
        manage.findViewById(R.id.GroupName_LL).performClick();
        // The rename screen is started for a result, so its request is read here.
        ShadowActivity.IntentForResult rename = shadowOf(manage).getNextStartedActivityForResult();
        CreateGroupNameActivity card = JobRun.open(rename.intent);
        // With the field empty, the button shows a toast and sends nothing.
        card.findViewById(R.id.Expand_TV).performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        JobRun.settle();
        ((EditText) card.findViewById(R.id.InputNickname_ET)).setText("心内科会诊组");
        card.findViewById(R.id.Expand_TV).performClick();
        String renamed = CreateGroupChatMessageActivityTest.sent(chat, "imcrm:group:updategrouproom");
        assertTrue(renamed, renamed.contains("groupId=\"g1\" groupName=\"心内科会诊组\""));
        JobRun.settle();
        assertTrue(card.isFinishing());
        // Delivers the rename screen's result code and intent to the settings screen. This updates
        // the name shown there.
        shadowOf(manage).receiveResult(rename.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("心内科会诊组", name.getText().toString());

        // alerts off: a new create-group message of this group raises no notification
        manage.findViewById(R.id.MessageHint_IV).performClick();
        // After the tap the switch shows the btn_shut drawable.
        assertEquals(R.drawable.btn_shut, shadowOf(((ImageView) manage.findViewById(R.id.MessageHint_IV))
                .getDrawable()).getCreatedFromResId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification under id 2 is captured first. assertSame then shows the new packet
        // posted nothing new under that id.
        Notification before = shadowOf(nm).getNotification(2);
        colleague.sendPacket(CreateGroupChatMessageActivityTest.createGroupMessage("李医生邀请了王医生"));
        // Five settles, up to 25 s, give the packet time to arrive and be handled.
        for (int i = 0; i < 5; i++) {
            JobRun.settle();
        }
        assertSame(before, shadowOf(nm).getNotification(2));

        // quitting asks first, is sent, and closes the settings and the room
        manage.findViewById(R.id.QuitGroup_BT).performClick();
        // Quitting first shows a dialog; its right button confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_bluetooth_rightbtn).performClick();
        String quit = CreateGroupChatMessageActivityTest.sent(chat, "imcrm:group:delgrouproommember");
        // Quitting uses the same delete namespace, with the doctor's own login name.
        assertTrue(quit, quit.contains("groupId=\"g1\" userLoginName=\"" + JobRun.PHONE + "\""));
        JobRun.settle();
        assertTrue(manage.isFinishing());
        // Hands the settings' result to the room against the saved intent. That closes the room.
        shadowOf(room).receiveResult(settings, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertTrue(room.isFinishing());
        // The room's title already shows the new group name.
        assertEquals("心内科会诊组", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
    }
}
