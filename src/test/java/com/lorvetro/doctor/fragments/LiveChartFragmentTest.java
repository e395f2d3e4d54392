/*
 * Drives the live room's chat tab from start to finish under Robolectric. setUp scripts the
 * backend's home and detail answers for session 51 and starts a chat server with two accounts that
 * share room r51. The test opens the session from the classroom tab, switches to the chat tab and
 * joins the room as the second account over its own XMPP connection. Messages are then checked
 * both ways: the second account's groupchat message must land in the tab's list, and the doctor's
 * typed message must appear in that list and reach the second account's collector. tearDown
 * disconnects that connection before it closes both servers.
 */
package com.lorvetro.doctor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.InteractiveLiveActivity;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.xmpp.ChatInfo;
import com.lorvetro.doctor.xmpp.ChatService;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;
import stubserver.StandInChatServer;

/**
 * Job "the live room's chat": in a joined session the chat tab signs in to the chat server; what
 * another listener writes in the room shows, and what the doctor writes shows and reaches the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChartFragmentTest {

    private StandInBackend backend;
    private StandInChatServer chat;
    /**
     * The second room member's own connection. It stays null until the test connects, so tearDown
     * checks it before disconnecting.
     */
    private XMPPTCPConnection listener;

    @Before
    public void setUp() throws Exception {
        // The detail answer marks session 51 as joined and gives it roomId r51, the same room the
        // chat server below creates.
        backend = JobRun.backend()
                .respond("GET", "/doctor/api/doc/zhuanJiaInteract/home", "{\"status\":\"200\",\"data\":{\"id\":\"51\","
                        + "\"subject\":\"心衰\",\"payType\":\"0\"}}")
                .respond("GET", "/doctor/api/doc/zhuanJiaInteract/detial/51", "{\"status\":\"200\",\"data\":{\"id\":\"51\","
                        + "\"subject\":\"心衰的随访\",\"anchorman\":\"钱主任\",\"introduce\":\"<p>随访要点</p>\",\"payType\":\"0\","
                        + "\"joined\":1,\"collected\":\"0\",\"status\":\"3\",\"storyUrl\":\"\",\"roomId\":\"r51\"}}");
        // Registers the doctor's login account and p2, and puts both in room r51 so each side's
        // groupchat messages reach the other.
        chat = StandInChatServer.start().addAccount(JobRun.PHONE, JobRun.PWD).addAccount("p2", "pw")
                .room("r51", JobRun.PHONE, "p2");
    }

    @After
    public void tearDown() throws Exception {
        // Null when the test failed before it reached the connect step.
        if (listener != null) {
            listener.disconnect();
        }
        chat.close();
        backend.close();
    }

    @Test
    public void roomMessagesShowBothWays() throws Exception {
        // fromClassroomTab is the shared helper in OnlineClassroomFragmentTest; the activity it
        // returns here is the live session screen.
        InteractiveLiveActivity live = (InteractiveLiveActivity) OnlineClassroomFragmentTest.fromClassroomTab(R.id.onlineClassroomDetailsLlay1);
        // the chat tab signs the chat service in again, after the login's sign-in
        int before = JobRun.signedIn(chat, 0);
        live.findViewById(R.id.tv_vpager_title3).performClick();
        JobRun.signedIn(chat, before);

        // Connects to the local port but names ChatService.SERVER_ADDR as the service domain, so
        // the room address built from that domain below matches the one the app uses.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", StandInChatServer.PORT, ChatService.SERVER_ADDR);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        listener = new XMPPTCPConnection(config);
        listener.connect();
        listener.login("p2", "pw");
        // The collector exists before anything is sent, so the doctor's later message is kept even
        // if it arrives before nextResult is called; it keeps only groupchat messages.
        PacketCollector heard = listener.createPacketCollector(new MessageTypeFilter(Message.Type.groupchat));
        Message hello = new Message("r51@" + ChatService.SERVER_ADDR, Message.Type.groupchat);
        hello.setSubject("message");
        hello.setBody("主任好");
        listener.sendPacket(hello);
        EasyRecyclerView messages = (EasyRecyclerView) live.findViewById(R.id.listView);
        RecyclerArrayAdapter<?, ?> adapter = (RecyclerArrayAdapter<?, ?>) messages.getAdapter();
        // Polls for up to five seconds, settling each pass, because the incoming message arrives
        // over the socket at no fixed moment.
        for (long end = System.currentTimeMillis() + 5000; adapter.getCount() == 0 && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }
        // Exactly one row, the message the second account sent.
        assertEquals(1, adapter.getCount());

        ((EditText) live.findViewById(R.id.commitContent)).setText("欢迎提问");
        live.findViewById(R.id.sendCommit).performClick();
        JobRun.settle();
        // Each row becomes "body/username" so that the doctor's row can be matched as a single
        // string.
        List<String> shown = new ArrayList<>();
        for (Object info : adapter.getAllData()) {
            shown.add(((ChatInfo) info).getMessageInfo() + "/" + ((ChatInfo) info).getUsername());
        }
        assertEquals(2, shown.size());
        // The doctor's own message must carry the logged-in doctor's display name, not the room
        // member's.
        assertTrue(shown.toString(), shown.contains("欢迎提问/张医生"));
        // Waits up to five seconds for the message to reach the other member; nextResult gives
        // null on timeout, which then fails at getBody.
        Message got = (Message) heard.nextResult(5000);
        assertEquals("欢迎提问", got.getBody());
    }
}
