/*
 * Covers the pharmacist's decision on one waiting prescription, opened through
 * TribunalFragmentTest.openFirstWaiting(). The approve button is pressed twice: the first press
 * must leave the request count unchanged, and the second posts the signature request and reaches
 * the signing dialog, which NewsFragmentTest.signingStep drives with a chosen button to succeed or
 * cancel. The reject path goes through YsPassActivity, where the reason text and pharmacist id are
 * posted to the reject action.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.NewsFragmentTest;
import com.lorvetro.doctor.fragments.TribunalFragmentTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StandInBackend;

/**
 * Job "approve or reject": approving signs through the BJCA SDK: without a certificate the app says
 * so, downloads one and sends nothing; then it asks the gateway for the signing id, the SDK signs it
 * and the app returns to the pharmacist's main screen (a cancelled signing is said); rejecting sends
 * the reason and returns to the pharmacist's main screen; an empty reason is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class YsPassActivityTest {

    /**
     * Both actions are sub-paths of the single-prescription path shared from TribunalFragmentTest.
     */
    private static final String REJECT = TribunalFragmentTest.ONE + "/action/reject";
    private static final String SIGNATURE = TribunalFragmentTest.ONE + "/action/signature";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // The signature action answers with unique id s1, which the signing step must pass on; the
        // reject action answers with a REJECTED status.
        backend = JobRun.backend()
                .respond("GET", TribunalFragmentTest.LIST, "{\"content\":[{\"orderHeaderId\":\"h1\",\"doctorName\":\"张医生\"}]}")
                .respond("GET", TribunalFragmentTest.ONE, TribunalFragmentTest.DETAIL)
                .respond("POST", REJECT, "{\"id\":\"h1\",\"statusCode\":\"REJECTED\"}")
                .respond("POST", SIGNATURE, "{\"uniqueId\":\"s1\"}");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void approvingDownloadsTheCertificateThenSignsAndReturnsToTheMainScreen() throws Exception {
        YsChuFangActivity one = TribunalFragmentTest.openFirstWaiting();
        // Counting every recorded request, on any path, lets the first press be shown to send
        // none.
        int before = backend.requests().size();
        one.findViewById(R.id.tv_ca).performClick();
        JobRun.settle();
        assertEquals("请先下载签名文件", ShadowToast.getTextOfLatestToast());
        // The latest dialog is already closed after the first press.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, backend.requests().size());

        // The second press posts the signing-id request with the pharmacist id u1.
        one.findViewById(R.id.tv_ca).performClick();
        JobRun.settle();
        assertEquals("u1", new JSONObject(backend.requests("POST", SIGNATURE).get(0).body).getString("pharmacistId"));
        // button1 is the dialog's positive button; the returned intent's uniqueIds extra must hold
        // s1 from the signature answer.
        Intent step = NewsFragmentTest.signingStep(one, android.R.id.button1);

        assertEquals(Arrays.asList("s1"), step.getStringArrayListExtra("uniqueIds"));
        assertEquals("签名成功！", ShadowToast.getTextOfLatestToast());
        // On success the screen starts Main2Activity.
        assertEquals(Main2Activity.class.getName(), JobRun.next(one).getComponent().getClassName());
    }

    @Test
    public void aCancelledSigningIsSaidAndStaysOnThePrescription() {
        YsChuFangActivity one = TribunalFragmentTest.openFirstWaiting();
        one.findViewById(R.id.tv_ca).performClick();
        JobRun.settle();
        one.findViewById(R.id.tv_ca).performClick();
        JobRun.settle();
        // button2, the negative button, cancels the signing, after which the screen starts
        // nothing.
        NewsFragmentTest.signingStep(one, android.R.id.button2);

        assertEquals("SDK签名取消！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void rejectingSendsTheReasonAndReturnsToTheList() throws Exception {
        YsChuFangActivity one = TribunalFragmentTest.openFirstWaiting();
        // tv_pass opens the reject screen, passing the prescription's orderHeaderId.
        one.findViewById(R.id.tv_pass).performClick();
        Intent toReject = JobRun.next(one);
        assertEquals("h1", toReject.getStringExtra("orderHeaderId"));
        YsPassActivity reject = JobRun.open(toReject);

        ((EditText) reject.findViewById(R.id.et_content)).setText("剂量过大");
        reject.findViewById(R.id.btn_sure).performClick();

        Intent back = JobRun.next(reject);
        // The body carries the typed reason and the pharmacist id.
        StandInBackend.Request sent = backend.requests("POST", REJECT).get(0);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("剂量过大", body.getString("reason"));
        assertEquals("u1", body.getString("pharmacistId"));
        assertEquals(Main2Activity.class.getName(), back.getComponent().getClassName());
        assertTrue(reject.isFinishing());
    }

    @Test
    public void anEmptyReasonIsRefused() {
        YsChuFangActivity one = TribunalFragmentTest.openFirstWaiting();
        one.findViewById(R.id.tv_pass).performClick();
        YsPassActivity reject = JobRun.open(JobRun.next(one));

        // With the reason field left empty the tap only shows a toast: no POST is recorded and no
        // screen is started.
        reject.findViewById(R.id.btn_sure).performClick();
        JobRun.settle();

        assertEquals("请填写不通过原因", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("POST", REJECT).isEmpty());
        assertNull(shadowOf(reject).getNextStartedActivity());
    }
}
