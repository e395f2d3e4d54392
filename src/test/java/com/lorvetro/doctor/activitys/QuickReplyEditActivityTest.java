/*
 * Drives the quick-reply phrase screen end to end against a scripted backend. setUp queues a
 * two-phrase list reply, phrases() logs in and walks to the screen, and each test queues its own
 * reply for the add, edit or delete call before opening the screen. Tests then check the UI (row
 * count, row text, dialogs, finishing) and the recorded requests (path, token, TLS, JSON body).
 * tearDown closes the backend after each test.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInBackend;

/**
 * Job "quick replies": my phrases listed from the Mine tab; one added, one edited, one deleted,
 * each sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyEditActivityTest {

    /**
     * Listing and deleting use this path, with delete appending the phrase id. Adding and editing
     * use SAVE, and each test checks its call against the matching path.
     */
    private static final String LIST = "/clinic-new/api/doctor_phrase/";
    private static final String SAVE = "/hlwyy-new/api/doctor_phrase/";

    /**
     * Created fresh in setUp for each test. Tests append their replies before calling phrases(),
     * since the list request is recorded as soon as the screen opens.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend().respond("GET", LIST,
                "[{\"id\":\"p1\",\"doctorId\":\"7\",\"phrase\":\"多喝水\"},{\"id\":\"p2\",\"doctorId\":\"7\",\"phrase\":\"按时服药\"}]");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Reaches the screen the way a user does: log in as doctor, tap the fifth home tab, settle,
     * tap the quick-reply row, then open the activity that row started.
     */
    private static QuickReplyEditActivity phrases() {
        Activity main = JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.TR_quickReply).performClick();
        return JobRun.open(JobRun.next(main));
    }

    /**
     * Builds the row from the adapter with no recycled view, so the row exists whether or not the
     * ListView has laid out its children.
     */
    private static View row(QuickReplyEditActivity phrases, int position) {
        ListView list = (ListView) phrases.findViewById(R.id.Lv_quickReplyEdit);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicks the given button in the most recently shown dialog, then settles. Callers pass the
     * save-confirm button id or the right-hand button used for delete.
     */
    private static void confirmDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        JobRun.settle();
    }

    @Test
    public void phrasesAreListedAndANewOneIsAdded() throws Exception {
        backend.respond("POST", SAVE, "{\"id\":\"p3\",\"phrase\":\"注意休息\"}");
        QuickReplyEditActivity phrases = phrases();

        // Entry 0 is the list request made when the screen opened, and it must carry token tok-1
        // as a parameter.
        assertEquals("tok-1", backend.requests("GET", LIST).get(0).param("token"));
        assertTrue("the token goes over TLS", backend.requests("GET", LIST).get(0).secure);
        assertEquals(2, ((ListView) phrases.findViewById(R.id.Lv_quickReplyEdit)).getAdapter().getCount());
        assertEquals("按时服药", ((TextView) row(phrases, 1).findViewById(R.id.Tv_item_context)).getText().toString());

        phrases.findViewById(R.id.baseRightTv).performClick();
        AddQuickReplyActivity add = JobRun.open(JobRun.next(phrases));
        assertEquals("新增", ((Button) add.findViewById(R.id.Btn_addQuickReply)).getText().toString());
        ((EditText) add.findViewById(R.id.Et_addContent)).setText("注意休息");
        add.findViewById(R.id.Btn_addQuickReply).performClick();
        JobRun.settle();

        JSONObject sent = new JSONObject(backend.requests("POST", SAVE).get(0).body);
        assertEquals("注意休息", sent.getString("phrase"));
        assertEquals("tok-1", sent.getString("token"));
        // The add screen is expected to finish once the success dialog is confirmed.
        confirmDialog(R.id.dialog_bluetooth_btn);
        assertTrue(add.isFinishing());
    }

    @Test
    public void aPhraseIsEditedWithItsId() throws Exception {
        // Editing goes out as a PUT on SAVE plus the phrase id; row 0 holds id p1, whose text 多喝水
        // prefills the edit field.
        backend.respond("PUT", SAVE + "p1", "{\"id\":\"p1\",\"phrase\":\"多喝温水\"}");
        QuickReplyEditActivity phrases = phrases();

        row(phrases, 0).findViewById(R.id.Tv_item_deit).performClick();
        AddQuickReplyActivity edit = JobRun.open(JobRun.next(phrases));
        EditText text = (EditText) edit.findViewById(R.id.Et_addContent);
        assertEquals("多喝水", text.getText().toString());
        text.setText("多喝温水");
        edit.findViewById(R.id.Btn_addQuickReply).performClick();
        JobRun.settle();

        assertEquals("多喝温水", new JSONObject(backend.requests("PUT", SAVE + "p1").get(0).body).getString("phrase"));
        confirmDialog(R.id.dialog_bluetooth_btn);
        // Confirming the edit dialog must start the phrase list screen again.
        Intent back = JobRun.next(edit);
        assertEquals(QuickReplyEditActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void aPhraseIsDeletedAfterConfirmingAndTheListReloads() {
        backend.respond("DELETE", LIST + "p2", "");
        QuickReplyEditActivity phrases = phrases();

        // Row 1 is p2, so the delete must target LIST plus p2.
        row(phrases, 1).findViewById(R.id.Tv_item_delete).performClick();
        JobRun.settle();
        // The right-hand dialog button confirms the deletion.
        confirmDialog(R.id.dialog_bluetooth_rightbtn);

        assertEquals("tok-1", backend.requests("DELETE", LIST + "p2").get(0).param("token"));
        assertTrue(backend.requests("DELETE", LIST + "p2").get(0).secure);
        // Two list requests are expected: one when the screen opened and one reload after the
        // delete.
        assertEquals(2, backend.requests("GET", LIST).size());
    }
}
