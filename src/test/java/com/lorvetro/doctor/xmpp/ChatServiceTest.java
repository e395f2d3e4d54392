/*
 * Signs the doctor in, then connects a second XMPP client as a patient to the chat server started
 * in setUp, to check that an incoming chat message becomes a broadcast. setUp registers two
 * accounts: the doctor's, with JobRun's phone and password, and the patient's.
 * JobRun.signedIn(chat, 0) is called after JobRun.logIn and before the patient connects. The
 * patient sends a chat message to the doctor's JID, and the test polls the recorded broadcasts for
 * up to five seconds.
 */
package com.lorvetro.doctor.xmpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorvetro.doctor.JobRun;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInBackend;
import stubserver.StandInChatServer;

/**
 * Job "messages arrive": the chat service that the main screen starts after the login signs in to
 * the XMPP server with the stored login, and a message from a patient reaches the app as the chat-list broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    private StandInBackend backend;
    private StandInChatServer chat;
    private XMPPTCPConnection patient;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        // The doctor's account uses the same phone and password as the login, so the service can
        // sign in with the stored login.
        chat = StandInChatServer.start().addAccount(JobRun.PHONE, JobRun.PWD).addAccount("p1", "pw");
    }

    @After
    public void tearDown() throws Exception {
        // patient is still null if the test stopped before creating it.
        if (patient != null) {
            patient.disconnect();
        }
        chat.close();
        backend.close();
    }

    @Test
    public void chatServiceSignsInAndAPatientsMessageReachesTheApp() throws Exception {
        JobRun.logIn("doctor");
        Application app = RuntimeEnvironment.getApplication();
        JobRun.signedIn(chat, 0);

        // Connects to loopback on the server's port but names ChatService.SERVER_ADDR as the
        // service domain, so JIDs match the ones the app uses.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", StandInChatServer.PORT, ChatService.SERVER_ADDR);
        // With security mode disabled, the connection does not negotiate TLS.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        patient = new XMPPTCPConnection(config);
        patient.connect();
        patient.login("p1", "pw");
        // Addressed to phone@SERVER_ADDR, the doctor's JID.
        Message hello = new Message(JobRun.PHONE + "@" + ChatService.SERVER_ADDR, Message.Type.chat);
        hello.setSubject("message");
        hello.setBody("doctor, my head aches");
        patient.sendPacket(hello);

        Intent got = null;
        // The message arrives over a socket on another thread, so each pass settles the main
        // looper and rescans all broadcasts until one with the chat-list action appears or 5000 ms
        // pass.
        for (long end = System.currentTimeMillis() + 5000; got == null && System.currentTimeMillis() < end; ) {
            JobRun.settle();
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if ("com.lorvetro.doctor.action_chat_list".equals(i.getAction())) {
                    got = i;
                }
            }
        }
        // The "xml" extra must carry the message, including its body text.
        assertTrue("no chat broadcast", got != null && got.getStringExtra("xml").contains("doctor, my head aches"));
    }
}
