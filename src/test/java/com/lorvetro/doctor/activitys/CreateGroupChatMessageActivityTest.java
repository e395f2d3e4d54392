package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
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
import org.robolectric.annotation.GraphicsMode;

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
    private XMPPTCPConnection colleague;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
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

    @Test
    public void aNewGroupsNotificationOpensItsChatRoom() throws Exception {
        ConfirmFriendsListActivity other = ConfirmFriendsListActivityTest.openFromPush(app);
        other.startXmppService();
        for (long end = System.currentTimeMillis() + 10000; !chat.isOnline(JobRun.PHONE)
                && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }
        assertTrue("the doctor is not signed in; the server got " + chat.received(), chat.isOnline(JobRun.PHONE));

        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", StandInChatServer.PORT, ChatService.SERVER_ADDR);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        colleague = new XMPPTCPConnection(config);
        colleague.connect();
        colleague.login("13900000002", "pw");
        Message created = new Message("g1@" + ChatService.SERVER_ADDR, Message.Type.groupchat);
        created.setSubject("message");
        created.setBody("李医生创建了群聊");
        DefaultPacketExtension ext = new DefaultPacketExtension("ext", "jabber:x:data");
        ext.setValue("other", "createGroupChat,心内科群");
        created.addExtension(ext);
        colleague.sendPacket(created);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (long end = System.currentTimeMillis() + 5000; shown == null && System.currentTimeMillis() < end; ) {
            JobRun.settle();
            shown = shadowOf(nm).getNotification(2);
        }
        assertNotNull("no notification; the server got " + chat.received(), shown);
        Intent room = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("g1", room.getStringExtra("targetId"));
        CreateGroupChatMessageActivity screen = JobRun.open(room);
        assertEquals("心内科群", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_content)).setText("明早查房");
        screen.findViewById(R.id.iv_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String sent = null;
        for (long end = System.currentTimeMillis() + 5000; sent == null && System.currentTimeMillis() < end; ) {
            JobRun.settle();
            for (String stanza : chat.received()) {
                if (stanza.contains("明早查房")) {
                    sent = stanza;
                }
            }
        }
        assertNotNull("not sent; the server got " + chat.received(), sent);
        assertTrue(sent, sent.contains("g1@" + ChatService.SERVER_ADDR) && sent.contains("groupchat"));
        ListView rows = (ListView) screen.findViewById(R.id.my_listv);
        assertEquals(1, rows.getAdapter().getCount());

        // the room's settings ask the server for the members, and show the group's QR code
        JobRun.settle();
        screen.findViewById(R.id.GroupManage_Iv).performClick();
        ActivityGroupManage manage = JobRun.open(JobRun.next(screen));
        String asked = null;
        for (long end = System.currentTimeMillis() + 5000; asked == null && System.currentTimeMillis() < end; ) {
            JobRun.settle();
            for (String stanza : chat.received()) {
                if (stanza.startsWith("<iq") && stanza.contains("g1") && !stanza.contains("明早查房")) {
                    asked = stanza;
                }
            }
        }
        assertNotNull("no member query; the server got " + chat.received(), asked);
        manage.findViewById(R.id.GroupQR_LL).performClick();
        QRshowActivity qr = JobRun.open(JobRun.next(manage));
        assertEquals("http://weixin.portal.example/weixin/personalCenter/ihosload?json={\"type\":\"group\",\"msg\":\"g1\"}",
                QRshowActivityTest.scan(qr));
    }
}
