/*
 * Drives MSSPMainActivity under Robolectric the way a host app would: each test queues canned JSON
 * answers on a StandInBackend for POST paths under /MSSP/, opens the screen through JobRun with a
 * request code and extras, and then plays the page, popup, scanner or capture screen by hand.
 * Assertions read the request bodies the backend recorded, the URL last loaded into the screen's
 * web view, the result code and intent the screen set, and values kept in DeviceStore. The
 * activate helper runs a full activation of user m1, and the signing tests after it rely on the
 * certificate that run stores on the device. setUp and tearDown fetch the backend from JobRun
 * before each test, then close it and the dialog windows afterwards.
 */
package cn.org.bjca.signet.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.doctor.JobRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;

import cn.org.bjca.ocr.core.LiveActivity;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import stubserver.StandInBackend;

/**
 * The signing screen as a host app starts it (request code and extras) against the stand-in
 * signing service: activation with an activation code, signing a group of data, and a request
 * that needs a certificate the device has not.
 */
@RunWith(RobolectricTestRunner.class)
public class MSSPMainActivityTest {
    /** A certificate (RSA, CN=张三) as the service would issue it. */
    private static final String CERT = "MIICKDCCAZGgAwIBAgIUGCaiAqJrCi1od2qwtQT3+oq+xtUwDQYJKoZIhvcNAQELBQAwJjEVMBMGA1UEAwwMw6XCvMKgw6TCuMKJMQ0wCwYDVQQKDARUZXN0MB4XDTI2MTIxNDA2MzkyOVoXDTM2MTIxMTA2MzkyOVowJjEVMBMGA1UEAwwMw6XCvMKgw6TCuMKJMQ0wCwYDVQQKDARUZXN0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCjA2fJuIxNpsJkPt5lW9zsQBfrzOwjcKVLOVG3Pyq45910ct/WO6oCgtCSOFa9/7q9c08UtWU7oKDz0eSmMfMeU++1HI6yoIltgNp1Jm7dZDondIa5Y7zKQm4nDRCTq5pLoWOpu/R4hyTxRZIyt7Sqjo/OmHt7PokrTuSSw+O2lQIDAQABo1MwUTAdBgNVHQ4EFgQU6uwi0nvzvgqr5ViHthCHci02w3MwHwYDVR0jBBgwFoAU6uwi0nvzvgqr5ViHthCHci02w3MwDwYDVR0TAQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAAOBgQCZ5f0zjeoT7SGzkk1N0lLI2fZxjmlrKPGG1XCfN5OsmSgP6aGL0a8yKT4VdWtsUzqsv+MkQbbfgTvThFq34VBtyZgfe1Irg8eIQzR3DQ9mCdwTq3KbcZ2R4h7GqjINNqxp75kUWl1Ln6HuLczSuz0tXsn6Fxljhr2kzzVZPlWmqg==";
    /**
     * Prefix for every endpoint path: tests register answers and look up recorded requests by
     * method plus this prefix and the endpoint, e.g. /MSSP/m2/precheck.
     */
    private static final String MSSP = "/MSSP/";

    /**
     * Shared by the helpers and the tests; set in setUp and closed in tearDown. The
     * unreachable-service test also closes it early.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Fetched from JobRun before each test, so each test registers answers and reads requests
        // on the backend it was given.
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        // In unreachableServiceSaysSoAndAnswersE0006 the backend is already closed by the test, so
        // close runs on it a second time here.
        backend.close();
        // The tip, select and confirm windows are closed explicitly because several tests only
        // read a popup or dismiss nothing, which would otherwise leave a window showing after the
        // test.
        DialogUtils.closeTipWindow();
        DialogUtils.closeSelectWindow();
        DialogUtils.closeConfirmWindow();
    }

    /**
     * Builds the launch intent a host sends: the requestCode extra selects the flow (1005
     * activation with a code, 1001 data signing, 1050 and 1051 offline signing, and so on below),
     * and APP_ID app-1 is the value activedevice later carries as appId.
     */
    private static Intent host(int requestCode) {
        return new Intent(RuntimeEnvironment.getApplication(), MSSPMainActivity.class)
                .putExtra("requestCode", requestCode).putExtra("APP_ID", "app-1");
    }

    private static WebView webView(MSSPMainActivity screen) {
        // Reaches the web view by position: the first child of the content frame is cast to
        // ViewGroup and its first child to WebView, so a different layout in the activity makes
        // these casts throw ClassCastException.
        return (WebView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private static JsonObject body(StandInBackend.Request request) {
        // Parses the raw body the backend recorded; JsonParser throws on text that is not JSON,
        // and getAsJsonObject throws when the top level is an array or a primitive.
        return new JsonParser().parse(request.body).getAsJsonObject();
    }

    /** Calls the screen as its page's script does: window.signet.transmit, on the web view's own thread. */
    private static void fromPage(final MSSPMainActivity screen, final String hashType, final String data) throws Exception {
        // transmit runs on a separate thread named JavaBridge, the name WebView gives its
        // script-call thread, so the screen receives the call off the main thread as it would from
        // the page.
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                // The first argument is passed empty; hashType names the page action (activeUser,
                // userActiveDevice or enterpriseActiveDevice here) and data is its JSON payload.
                screen.transmit("", hashType, data);
            }
        }, "JavaBridge");
        bridge.start();
        // join waits until transmit has returned on the bridge thread, so anything it hands to the
        // main thread is queued before settling.
        bridge.join();
        // Settles once here; the callers settle again after fromPage before they assert.
        JobRun.settle();
    }

    /** Activates user m1 with an activation code and the SMS code, as the host and the page do. */
    private MSSPMainActivity activate() throws Exception {
        // The certificate is parsed so the useractive answer can carry its own subject and public
        // key, each as Base64 of the encoded form, matching the certificate the reqcert answer
        // then returns.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));
        // The three answers an activation needs: precheck returns msspID m1 and accessToken t1,
        // useractive the subject and a SIGN_RSA public key, reqcert the certificate under the same
        // SIGN_RSA key.
        backend.respond("POST", MSSP + "m2/precheck", "{\"errCode\":\"0\",\"msspID\":\"m1\",\"accessToken\":\"t1\","
                + "\"appPolicy\":\"{}\",\"mobile\":\"13800000000\"}")
                .respond("POST", MSSP + "m2/useractive", "{\"errCode\":\"0\",\"subject\":\""
                        + Base64.getEncoder().encodeToString(cert.getSubjectX500Principal().getEncoded())
                        + "\",\"publicKeys\":{\"SIGN_RSA\":\"" + Base64.getEncoder().encodeToString(cert.getPublicKey().getEncoded()) + "\"}}")
                .respond("POST", MSSP + "m2/reqcert", "{\"errCode\":\"0\",\"certs\":{\"SIGN_RSA\":\"" + CERT + "\"}}");
        // Request code 1005 with the ACTIVE_CODE extra holding the activation code as a JSON
        // string.
        MSSPMainActivity screen = JobRun.open(host(1005).putExtra("ACTIVE_CODE", "{\"authCode\":\"AC-1\"}"));
        // Checks that the screen switched to the activation page before playing that page's
        // activeUser call with OTP 123456.
        assertEquals("file:///android_asset/signet/active.html", shadowOf(webView(screen)).getLastLoadedUrl());
        fromPage(screen, "activeUser", "{\"otp\":\"123456\"}");
        // A second settle so that callers see both the useractive and the reqcert exchange
        // finished.
        JobRun.settle();
        // The returned screen has already set its result; later tests open new screens for m1 and
        // rely on the certificate stored here.
        return screen;
    }

    @Test
    public void activationCodeActivatesTheUserAndKeepsItsCertificate() throws Exception {
        MSSPMainActivity screen = activate();

        // precheck sends the ACTIVE_CODE extra parsed as JSON under activeCode, not as a raw
        // string: AC-1 is read back as a nested authCode field.
        assertEquals("AC-1", body(backend.requests("POST", MSSP + "m2/precheck").get(0))
                .getAsJsonObject("activeCode").get("authCode").getAsString());
        JsonObject active = body(backend.requests("POST", MSSP + "m2/useractive").get(0));
        // useractive carries t1, the token precheck answered with, so precheck's answer feeds the
        // next request.
        assertEquals("t1", active.get("accessToken").getAsString());
        // certParams is checked only by its size of four entries; its keys are not asserted.
        assertEquals(4, active.getAsJsonObject("certParams").size());
        // The reqcert body has a p10Map entry under SIGN_RSA, the key name the useractive answer
        // listed in publicKeys.
        assertTrue(body(backend.requests("POST", MSSP + "m2/reqcert").get(0)).getAsJsonObject("p10Map").has("SIGN_RSA"));
        // The certificate is stored under m1, the msspID that precheck returned; the host passed
        // no user id.
        assertTrue(DeviceStore.localHasCert("m1", screen));
        // The result code equals the request code the host passed, 1005, and the intent carries
        // resultCode 0000 with the new msspID.
        assertEquals(1005, shadowOf(screen).getResultCode());
        Intent answer = shadowOf(screen).getResultIntent();
        assertEquals("0000", answer.getStringExtra("resultCode"));
        assertEquals("m1", answer.getStringExtra("msspID"));
    }

    @Test
    public void signDataSignsTheGroupAfterTheUserConfirms() throws Exception {
        // Activation first, since signing needs m1's local certificate; the E0001 test shows the
        // flow without one.
        activate();
        // userlogin gives a fresh token t2; signinit returns one item for SHA256withRSA with a
        // memo, which the confirm window shows under its fixed first line.
        backend.respond("POST", MSSP + "m2/userlogin", "{\"errCode\":\"0\",\"accessToken\":\"t2\",\"userName\":\"张三\"}")
                .respond("POST", MSSP + "m2/signinit", "{\"errCode\":\"0\",\"memo\":\"处方签名\",\"signMode\":\"SIGN_ONLINE\","
                        + "\"signAlgo\":\"SHA256withRSA\",\"dataType\":\"CLEAR_DATA\",\"signType\":\"SIGN\","
                        + "\"signDataInfos\":[{\"data\":\"aGVsbG8=\"}]}")
                .respond("POST", MSSP + "m2/signdatafinish", "{\"errCode\":\"0\",\"signDataInfos\":[{\"data\":\"aGVsbG8=\",\"signature\":\"c2ln\"}]}");

        // Request code 1001 with mssp_id and SIGN_GROUP_ID; the confirm window is already showing
        // once open returns.
        MSSPMainActivity screen = JobRun.open(host(1001).putExtra("mssp_id", "m1").putExtra("SIGN_GROUP_ID", "g1"));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The confirm text is the fixed prompt, a newline, then the memo from signinit's answer.
        assertEquals("请确认为本人操作\n处方签名", ((TextView) confirm.getContentView().findViewById(1073741826)).getText().toString());
        // The click on the confirm button starts the signing; settle then lets signdatafinish go
        // out and its answer come back.
        confirm.getContentView().findViewById(1073741827).performClick();
        JobRun.settle();

        // userlogin is sent for the host's mssp_id and signinit for its SIGN_GROUP_ID, so both
        // host extras reach the service.
        assertEquals("m1", body(backend.requests("POST", MSSP + "m2/userlogin").get(0)).get("msspID").getAsString());
        assertEquals("g1", body(backend.requests("POST", MSSP + "m2/signinit").get(0)).get("signDataGroupId").getAsString());
        JsonObject finish = body(backend.requests("POST", MSSP + "m2/signdatafinish").get(0));
        // signdatafinish uses the login token t2, not the activation token t1.
        assertEquals("t2", finish.get("accessToken").getAsString());
        // The signature sent decodes to 128 bytes, the length of an RSA signature under a 1024-bit
        // modulus, so it was computed on the device with a key of that size.
        assertEquals(128, Base64.getDecoder().decode(finish.getAsJsonArray("signDataInfos").get(0)
                .getAsJsonObject().get("signature").getAsString()).length);
        Intent answer = shadowOf(screen).getResultIntent();
        assertEquals(1001, shadowOf(screen).getResultCode());
        assertEquals("0000", answer.getStringExtra("resultCode"));
        // signId is the group id the host passed, and the signature extra contains the c2ln value
        // the finish answer returned.
        assertEquals("g1", answer.getStringExtra("signId"));
        assertTrue(answer.getStringExtra("signature").contains("c2ln"));
    }

    @Test
    public void confirmDismissedByBackThenANewGroupIsSignedForTheNewGroup() throws Exception {
        activate();
        // signdatafinish answers an empty list; this test checks only which group id the result
        // names.
        backend.respond("POST", MSSP + "m2/userlogin", "{\"errCode\":\"0\",\"accessToken\":\"t2\"}")
                .respond("POST", MSSP + "m2/signinit", "{\"errCode\":\"0\",\"signAlgo\":\"SHA256withRSA\","
                        + "\"dataType\":\"CLEAR_DATA\",\"signType\":\"SIGN\",\"signDataInfos\":[{\"data\":\"aGVsbG8=\"}]}")
                .respond("POST", MSSP + "m2/signdatafinish", "{\"errCode\":\"0\",\"signDataInfos\":[]}");
        JobRun.open(host(1001).putExtra("mssp_id", "m1").putExtra("SIGN_GROUP_ID", "g1"));
        // The first confirm window is dismissed without a click, leaving the g1 screen unsigned.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // A second screen for g2 is opened and its confirm button clicked.
        MSSPMainActivity screen = JobRun.open(host(1001).putExtra("mssp_id", "m1").putExtra("SIGN_GROUP_ID", "g2"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(1073741827).performClick();
        JobRun.settle();

        // The result names g2, so the dismissed g1 request does not carry into the new screen.
        assertEquals("g2", shadowOf(screen).getResultIntent().getStringExtra("signId"));
    }

    @Test
    public void backOnTheExistingUserPageAnswersE0006() {
        // Request code 1007 with a user name and ID card number; no answer is queued, as Back is
        // pressed before any request.
        MSSPMainActivity screen = JobRun.open(host(1007).putExtra("USER_NAME", "张三").putExtra("ID_CARD_NUMBER", "11010519491231002X"));
        // onKeyDown is called directly with a Back key-down event.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("E0006", shadowOf(screen).getResultIntent().getStringExtra("resultCode"));
        // Besides answering E0006, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signDataWithoutLocalCertificateSaysSoAndAnswersE0001() {
        // m9 was never activated, and this test runs no activation, so there is no local
        // certificate for it.
        MSSPMainActivity screen = JobRun.open(host(1001).putExtra("mssp_id", "m9").putExtra("SIGN_GROUP_ID", "g1"));
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The tip window has its own text and button ids, distinct from those of the confirm
        // window.
        assertEquals("本地无证书", ((TextView) tip.getContentView().findViewById(536870914)).getText().toString());
        // Clicking the tip's button ends the flow with E0001.
        tip.getContentView().findViewById(536870915).performClick();

        assertEquals("E0001", shadowOf(screen).getResultIntent().getStringExtra("resultCode"));
        assertTrue(screen.isFinishing());
        // No m2/ request was sent at all, so the missing certificate is found locally before any
        // login.
        assertFalse(backend.requests().toString().contains("m2/"));
    }
    @Test
    public void scanningAnActivationCodeStartsTheActivation() {
        // Only precheck is queued; the test ends once the activation page loads, before any OTP
        // step.
        backend.respond("POST", MSSP + "m2/precheck", "{\"errCode\":\"0\",\"msspID\":\"m2\",\"accessToken\":\"t1\"}");
        MSSPMainActivity screen = JobRun.open(host(1003));
        // Request code 1003 makes the screen start the scanner; the intent it started carries
        // USE_FLAG SCAN_ACTIVECODE.
        Intent scan = JobRun.next(screen);
        assertEquals("SCAN_ACTIVECODE", scan.getStringExtra("USE_FLAG"));
        QRScanActivity scanner = JobRun.open(scan);
        // The decoded text is the activation code JSON; the raw bytes and result points are null,
        // as this flow reads only the text.
        scanner.handleDecode(new Result("{\"authCode\":\"AC-2\"}", null, null, BarcodeFormat.QR_CODE), null);

        // The scanner finishes with 302; its result intent is handed to the main screen by hand,
        // since Robolectric does not deliver activity results between the activities it starts.
        assertEquals(302, shadowOf(scanner).getResultCode());
        shadowOf(screen).receiveResult(scan, 302, shadowOf(scanner).getResultIntent());
        JobRun.settle();
        // precheck carries the scanned AC-2 in the same nested shape as the ACTIVE_CODE extra in
        // the activation test.
        assertEquals("AC-2", body(backend.requests("POST", MSSP + "m2/precheck").get(0))
                .getAsJsonObject("activeCode").get("authCode").getAsString());
        assertEquals("file:///android_asset/signet/active.html", shadowOf(webView(screen)).getLastLoadedUrl());
    }

    @Test
    public void handwrittenSealIsCapturedAndSent() throws Exception {
        activate();
        // The seal upload path is m/updatepersonalseal, without the 2 that the other endpoint
        // paths have.
        backend.respond("POST", MSSP + "m2/userlogin", "{\"errCode\":\"0\",\"accessToken\":\"t2\"}")
                .respond("POST", MSSP + "m/updatepersonalseal", "{\"errCode\":\"0\"}");
        // Request code 1013 starts the capture pad, which is then opened from the intent the
        // screen started.
        MSSPMainActivity screen = JobRun.open(host(1013).putExtra("mssp_id", "m1"));
        Intent capture = JobRun.next(screen);
        CaptureSignActivity pad = JobRun.open(capture);
        // The pad layout is reached by position: child 0 takes the touches, and child 1 is a group
        // whose third child is clicked below to finish.
        ViewGroup layout = (ViewGroup) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A down at (10,10) and a move to (60,40) with the same timestamp and meta state 0 give
        // the pad one stroke.
        layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
        ((ViewGroup) layout.getChildAt(1)).getChildAt(2).performClick();

        // The pad finishes with 312; the main screen is handed a null intent, so it does not get
        // the image through the result.
        assertEquals(312, shadowOf(pad).getResultCode());
        shadowOf(screen).receiveResult(capture, 312, null);
        JobRun.settle();
        JsonObject seal = body(backend.requests("POST", MSSP + "m/updatepersonalseal").get(0));
        assertEquals("t2", seal.get("accessToken").getAsString());
        // The image sent equals what DeviceStore keeps under KEY_SIGN_IMAGE followed by the mssp
        // id, so the drawing is stored per user and read back for upload.
        assertEquals(DeviceStore.getCipherInfo(screen, "KEY_SIGN_IMAGE" + "m1"), seal.get("image").getAsString());
        assertEquals("0000", shadowOf(screen).getResultIntent().getStringExtra("resultCode"));
    }
    @Test
    public void scannedSigningCodeIsSignedAfterTheUserConfirms() throws Exception {
        activate();
        // signinit answers SHA1withRSA here, unlike the SHA256withRSA of the other signing tests.
        backend.respond("POST", MSSP + "m2/userlogin", "{\"errCode\":\"0\",\"accessToken\":\"t2\"}")
                .respond("POST", MSSP + "m2/signinit", "{\"errCode\":\"0\",\"signAlgo\":\"SHA1withRSA\","
                        + "\"dataType\":\"CLEAR_DATA\",\"signType\":\"SIGN\",\"signDataInfos\":[{\"data\":\"aGVsbG8=\"}]}")
                .respond("POST", MSSP + "m2/signdatafinish", "{\"errCode\":\"0\",\"signDataInfos\":[]}");
        // Request code 1004 starts the scanner with USE_FLAG SCAN_SIGNJOBID.
        MSSPMainActivity screen = JobRun.open(host(1004).putExtra("mssp_id", "m1"));
        Intent scan = JobRun.next(screen);
        assertEquals("SCAN_SIGNJOBID", scan.getStringExtra("USE_FLAG"));
        QRScanActivity scanner = JobRun.open(scan);
        // The QR text is JSON whose signtoken field is itself a JSON string; inside it, operType
        // SignData and data g7 give the group id that signinit later sends.
        scanner.handleDecode(new Result("{\"signtoken\":\"{\\\"operType\\\":\\\"SignData\\\",\\\"data\\\":\\\"g7\\\"}\"}",
                null, null, BarcodeFormat.QR_CODE), null);
        // The main screen gets 302 and the scanner's intent; the scanner's own result code is not
        // asserted in this test.
        shadowOf(screen).receiveResult(scan, 302, shadowOf(scanner).getResultIntent());
        JobRun.settle();
        // The settle above runs first, so login and signinit have answered before this click on
        // the confirm button.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(1073741827).performClick();
        JobRun.settle();

        assertEquals("g7", body(backend.requests("POST", MSSP + "m2/signinit").get(0)).get("signDataGroupId").getAsString());
        // One confirm leads to exactly one signdatafinish.
        assertEquals(1, backend.requests("POST", MSSP + "m2/signdatafinish").size());
        assertEquals("0000", shadowOf(screen).getResultIntent().getStringExtra("resultCode"));
    }

    @Test
    public void documentIsSignedWithTheSealThatTheSettingsKeep() throws Exception {
        activate();
        // userlogin returns signImage c2VhbA==; signdocuinit has to carry that same value as
        // image, and the key state NORMAL comes from getuserkeystate.
        backend.respond("POST", MSSP + "m2/userlogin", "{\"errCode\":\"0\",\"accessToken\":\"t2\",\"signImage\":\"c2VhbA==\"}")
                .respond("POST", MSSP + "m2/getuserkeystate", "{\"errCode\":\"0\",\"state\":\"NORMAL\"}")
                .respond("POST", MSSP + "m2/signdocuinit", "{\"errCode\":\"0\",\"signAlgo\":\"SHA256withRSA\","
                        + "\"hash\":\"LPJNul+wow4m6DsqxbninhsWHlwfp0JecwQzYpOLmCQ=\"}")
                .respond("POST", MSSP + "m2/signdocufinish", "{\"errCode\":\"0\"}");
        // Request code 1010 opens the seal settings page; the test only checks that the page loads
        // and changes nothing on it.
        MSSPMainActivity settings = JobRun.open(host(1010).putExtra("mssp_id", "m1"));
        assertEquals("file:///android_asset/signet/signSetting.html", shadowOf(webView(settings)).getLastLoadedUrl());

        // Request code 1009 with DOCU_ID signs without any page step, click or settle before the
        // assertions.
        MSSPMainActivity screen = JobRun.open(host(1009).putExtra("mssp_id", "m1").putExtra("DOCU_ID", "DOCU_1"));

        JsonObject init = body(backend.requests("POST", MSSP + "m2/signdocuinit").get(0));
        assertEquals("DOCU_1", init.get("id").getAsString());
        // The image sent to signdocuinit equals the signImage from userlogin's answer.
        assertEquals("c2VhbA==", init.get("image").getAsString());
        // signData is checked to hold 128 entries; what they contain is not asserted.
        assertEquals(128, body(backend.requests("POST", MSSP + "m2/signdocufinish").get(0)).getAsJsonArray("signData").size());
        Intent answer = shadowOf(screen).getResultIntent();
        assertEquals("0000", answer.getStringExtra("resultCode"));
        // signId is the document id the host passed.
        assertEquals("DOCU_1", answer.getStringExtra("signId"));
    }
    @Test
    public void unreadableSigningCodeIsRefusedWithE0007() throws Exception {
        activate();
        // Only userlogin is answered; the last assertion checks that signinit is not called.
        backend.respond("POST", MSSP + "m2/userlogin", "{\"errCode\":\"0\",\"accessToken\":\"t2\"}");
        // Request code 1008 starts the scanner as well.
        MSSPMainActivity screen = JobRun.open(host(1008).putExtra("mssp_id", "m1"));
        Intent scan = JobRun.next(screen);
        QRScanActivity scanner = JobRun.open(scan);
        // Text that is not JSON makes the scanner itself show a tip before it finishes.
        scanner.handleDecode(new Result("no code", null, null, BarcodeFormat.QR_CODE), null);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("签名码不正确", ((TextView) tip.getContentView().findViewById(536870914)).getText().toString());
        tip.getContentView().findViewById(536870915).performClick();

        // The scanner finishes with 303 once its tip is clicked, and the main screen answers that
        // with E0007.
        assertEquals(303, shadowOf(scanner).getResultCode());
        shadowOf(screen).receiveResult(scan, 303, shadowOf(scanner).getResultIntent());
        assertEquals("E0007", shadowOf(screen).getResultIntent().getStringExtra("resultCode"));
        assertTrue(backend.requests("POST", MSSP + "m2/signinit").isEmpty());
    }

    @Test
    public void idCardCaptureOpensForSelfRegistrationAndBackAnswersE0006() {
        // Request code 1012 with no extras starts the ID card camera.
        MSSPMainActivity screen = JobRun.open(host(1012));
        Intent capture = JobRun.next(screen);
        CaptureIdCardActivity camera = JobRun.open(capture);
        // Back on the camera finishes it with 309, which the main screen answers as E0006.
        camera.onBackPressed();

        assertEquals(309, shadowOf(camera).getResultCode());
        shadowOf(screen).receiveResult(capture, 309, null);
        assertEquals("E0006", shadowOf(screen).getResultIntent().getStringExtra("resultCode"));
    }
    @Test
    public void addSignMakesAJobOfTheHostsItemsAndSignsIt() throws Exception {
        activate();
        backend.respond("POST", MSSP + "m2/userlogin", "{\"errCode\":\"0\",\"accessToken\":\"t2\"}")
                .respond("POST", MSSP + "m2/addsigndatajob", "{\"errCode\":\"0\",\"memo\":\"加签\",\"signDataGroupId\":\"g9\","
                        + "\"signAlgo\":\"SHA256withRSA\",\"dataType\":\"CLEAR_DATA\",\"signType\":\"SIGN\","
                        + "\"signDataInfos\":[{\"data\":\"aGVsbG8=\"}]}")
                .respond("POST", MSSP + "m2/signdatafinish", "{\"errCode\":\"0\",\"signDataInfos\":[]}");
        // One SignDataInfos item with data aGVsbG8=; the list goes through the Serializable
        // overload of putExtra, since ArrayList matches that one.
        ArrayList<SignDataInfos> items = new ArrayList<SignDataInfos>();
        items.add(new SignDataInfos());
        items.get(0).setData("aGVsbG8=");
        // Request code 1036 with job id j1, policy RSA, data type CLEAR_DATA, sign type SIGN and a
        // memo; the service answer repeats the same memo, so the confirm text does not tell which
        // source is shown.
        MSSPMainActivity screen = JobRun.open(host(1036).putExtra("mssp_id", "m1").putExtra("SIGN_JOB_ID", "j1")
                .putExtra("SIGN_ADD_SIGN_INFOS", items).putExtra("SIGN_GROUP_POLICY", "RSA")
                .putExtra("SIGN_GROUP_TYPE_DATA", "CLEAR_DATA").putExtra("SIGN_GROUP_TYPE_SIGN", "SIGN")
                .putExtra("SIGN_GROUP_MEMO", "加签"));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("请确认为本人操作\n加签", ((TextView) confirm.getContentView().findViewById(1073741826)).getText().toString());
        confirm.getContentView().findViewById(1073741827).performClick();
        JobRun.settle();

        JsonObject job = body(backend.requests("POST", MSSP + "m2/addsigndatajob").get(0));
        // addsigndatajob carries the host's item unchanged.
        assertEquals("aGVsbG8=", job.getAsJsonArray("signDataInfos").get(0).getAsJsonObject().get("data").getAsString());
        // The group id g9 that addsigndatajob returns is what signdatafinish and the result's
        // signId use, not the job id j1.
        assertEquals("g9", body(backend.requests("POST", MSSP + "m2/signdatafinish").get(0)).get("signDataGroupId").getAsString());
        assertEquals("g9", shadowOf(screen).getResultIntent().getStringExtra("signId"));
    }

    @Test
    public void existingUserActivatesThisDeviceOnTheActivationPage() throws Exception {
        // appPolicy is a JSON string nested in the answer; with mobileLiveCheck false the page is
        // answered directly, and no liveness screen is opened in this test.
        backend.respond("POST", MSSP + "m2/activedevice", "{\"errCode\":\"0\",\"msspID\":\"m3\",\"accessToken\":\"t3\","
                + "\"appPolicy\":\"{\\\"mobileLiveCheck\\\":false}\"}");
        // Request code 1011 with no extras opens the existing-user page, whose userActiveDevice
        // call carries name and idCardNumber.
        MSSPMainActivity screen = JobRun.open(host(1011));
        assertEquals("file:///android_asset/signet/olduser.html", shadowOf(webView(screen)).getLastLoadedUrl());
        fromPage(screen, "userActiveDevice", "{\"name\":\"张三\",\"idCardNumber\":\"11010519491231002X\"}");
        JobRun.settle();

        JsonObject request = body(backend.requests("POST", MSSP + "m2/activedevice").get(0));
        // The request is typed PERSONAL, the page's idCardNumber is sent as userInfo.idCard, and
        // appId comes from the host's APP_ID extra.
        assertEquals("PERSONAL", request.get("userType").getAsString());
        assertEquals("11010519491231002X", request.getAsJsonObject("userInfo").get("idCard").getAsString());
        assertEquals("app-1", request.get("appId").getAsString());
        // The answer goes back into the page by loading a javascript: URL that calls
        // setRegwithAuthCodeResponse.
        assertTrue(shadowOf(webView(screen)).getLastLoadedUrl().startsWith("javascript:setRegwithAuthCodeResponse("));
        // getCipherInfo returns t3 under KEY_ACCESS_TOKEN followed by the msspID m3 from the
        // answer.
        assertEquals("t3", DeviceStore.getCipherInfo(screen, "KEY_ACCESS_TOKEN" + "m3"));
    }

    @Test
    public void hostAccountRegistersAndOpensTheActivationPage() {
        backend.respond("POST", MSSP + "m2/regwithuseraccount", "{\"errCode\":\"0\",\"msspID\":\"m4\",\"accessToken\":\"t4\"}");
        // Request code 1020 with the host's anonymous user id and auth code registers on open,
        // with no page step.
        MSSPMainActivity screen = JobRun.open(host(1020).putExtra("ANONYMOUS_USER_ID", "u1").putExtra("ANONYMOUS_USER_AUTH_CODE", "A9"));

        JsonObject request = body(backend.requests("POST", MSSP + "m2/regwithuseraccount").get(0));
        assertEquals("u1", request.get("userId").getAsString());
        assertEquals("A9", request.get("authCode").getAsString());
        // After registering, the screen loads the same activation page that the 1005 flow shows.
        assertEquals("file:///android_asset/signet/active.html", shadowOf(webView(screen)).getLastLoadedUrl());
    }

    @Test
    public void offlineSigningUsesTheSignIdFromTheServiceAndSignsOnTheDevice() throws Exception {
        activate();
        // reqchallengesign answers signId S1.
        backend.respond("POST", MSSP + "m2/userlogin", "{\"errCode\":\"0\",\"accessToken\":\"t2\"}")
                .respond("POST", MSSP + "m2/reqchallengesign", "{\"errCode\":\"0\",\"signId\":\"S1\"}");
        // Request code 1050 sets its result right after opening, carrying S1 back to the host.
        MSSPMainActivity request = JobRun.open(host(1050).putExtra("mssp_id", "m1"));
        assertEquals("S1", shadowOf(request).getResultIntent().getStringExtra("signId"));
        // The request count so far marks where the 1051 step begins, so the check at the end looks
        // only at what that step sends.
        int sent = backend.requests().size();

        // Request code 1051 passes the hash policy and the Base64 text to sign; no backend answer
        // is queued for this step.
        MSSPMainActivity screen = JobRun.open(host(1051).putExtra("mssp_id", "m1").putExtra("OFFLINE_HASH_POLICY", "SHA256withRSA")
                .putExtra("OFFLINE_TEXT", "aGVsbG8="));
        ViewGroup pad = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The latest popup is a key pad; the six clicks press keys at six consecutive ids from one
        // base, and the result is read with no settle after them.
        for (int i = 0; i < 6; i++) {
            pad.findViewById(536875008 + i).performClick();
        }

        Intent answer = shadowOf(screen).getResultIntent();
        assertEquals(1051, shadowOf(screen).getResultCode());
        assertEquals("0000", answer.getStringExtra("resultCode"));
        assertEquals("S1", answer.getStringExtra("signId"));
        // 128 bytes, as in the online signing test, so the signature was made on the device.
        assertEquals(128, Base64.getDecoder().decode(answer.getStringExtra("signature")).length);
        // Every request after the marker has to be a GET, so no POST of any kind, login or
        // signing, reached the service during the 1051 step.
        for (StandInBackend.Request r : backend.requests().subList(sent, backend.requests().size())) {
            assertEquals("only the service check, no signing call: " + r, "GET", r.method);
        }
    }
    @Test
    public void enterpriseUserActivatesThisDeviceOnTheEnterprisePage() throws Exception {
        // msspID ENA_5 is only part of the answer; the test asserts nothing on it.
        backend.respond("POST", MSSP + "m2/activedevice", "{\"errCode\":\"0\",\"msspID\":\"ENA_5\",\"accessToken\":\"t5\","
                + "\"appPolicy\":\"{}\"}");
        // Request code 1034 opens the enterprise page, whose enterpriseActiveDevice call carries
        // ORG, name and idCard.
        MSSPMainActivity screen = JobRun.open(host(1034));
        assertEquals("file:///android_asset/signet/enterprise.html", shadowOf(webView(screen)).getLastLoadedUrl());
        fromPage(screen, "enterpriseActiveDevice", "{\"ORG\":\"91110000X\",\"name\":\"张三\",\"idCard\":\"11010519491231002X\"}");
        JobRun.settle();

        JsonObject request = body(backend.requests("POST", MSSP + "m2/activedevice").get(0));
        // The request is typed ENTERPRISE and sends the page's ORG inside enterpriseInfo.
        assertEquals("ENTERPRISE", request.get("userType").getAsString());
        assertEquals("91110000X", request.getAsJsonObject("enterpriseInfo").get("ORG").getAsString());
        assertTrue(shadowOf(webView(screen)).getLastLoadedUrl().startsWith("javascript:setRegwithAuthCodeResponse("));
    }

    @Test
    public void livenessCheckWithoutCameraShowsTheCameraError() {
        // The policy turns the liveness check on with action list 701;702, which the screen splits
        // into the two actions asserted below.
        backend.respond("POST", MSSP + "m2/activedevice", "{\"errCode\":\"0\",\"msspID\":\"m6\",\"accessToken\":\"t6\","
                + "\"appPolicy\":\"{\\\"mobileLiveCheck\\\":true,\\\"liveCheckAction\\\":\\\"701;702\\\"}\"}");
        // Request code 1037 with name, ID card and enterprise number sends activedevice on open
        // and starts the liveness screen from the returned policy.
        MSSPMainActivity screen = JobRun.open(host(1037).putExtra("USER_NAME", "张三").putExtra("ID_CARD_NUMBER", "11010519491231002X")
                .putExtra("ENTERPRISE_NUMBER", "91110000X"));
        Intent live = JobRun.next(screen);
        assertEquals(2, live.getIntegerArrayListExtra("actions").size());
        // The liveness screen's camera-error code is delivered with no data intent.
        shadowOf(screen).receiveResult(live, LiveActivity.RESULT_CAMERA_ERROR, null);

        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("摄像头不可用,请在设置中开启摄像头权限", ((TextView) tip.getContentView().findViewById(536870914)).getText().toString());
        // No face upload follows a camera error.
        assertTrue(backend.requests("POST", MSSP + "m2/uploadliveimage").isEmpty());
        // The tip is clicked away; the test asserts nothing about the result after that.
        tip.getContentView().findViewById(536870915).performClick();
    }

    @Test
    public void aPassedLivenessCheckForwardsTheActivationWhoseTokenNeverReachedPlainStorage() throws Exception {
        backend.respond("POST", MSSP + "m2/activedevice", "{\"errCode\":\"0\",\"msspID\":\"m7\",\"accessToken\":\"t7\","
                + "\"appPolicy\":\"{\\\"mobileLiveCheck\\\":true,\\\"liveCheckAction\\\":\\\"701\\\"}\"}")
                .respond("POST", MSSP + "m2/uploadliveimage", "{\"errCode\":\"0\"}");
        MSSPMainActivity screen = JobRun.open(host(1037).putExtra("USER_NAME", "张三").putExtra("ID_CARD_NUMBER", "11010519491231002X")
                .putExtra("ENTERPRISE_NUMBER", "91110000X"));
        Intent live = JobRun.next(screen);
        // the face the liveness screen keeps, as its callback stores it
        File face = new File(screen.getFilesDir(), "bestface.png");
        // An 8 by 8 ARGB bitmap written as PNG at quality 100 gives a small but readable image
        // file.
        try (FileOutputStream out = new FileOutputStream(face)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's path is stored under KEY_LIVE_CHECK_BEST_IMG before the result arrives, so
        // the screen can find the face when handling it.
        DeviceStore.setPlainInfo(screen, "KEY_LIVE_CHECK_BEST_IMG", face.getPath());
        // 200005 is delivered as the liveness result with no data intent.
        shadowOf(screen).receiveResult(live, 200005, null);
        // the face is compressed before the upload starts, which a loaded machine takes a while for
        for (int i = 0; i < 10 && backend.requests("POST", MSSP + "m2/uploadliveimage").isEmpty(); i++) {
            JobRun.settle();
        }
        JobRun.settle();

        // The upload carries t7 from the activedevice answer, so the token was held between the
        // activation and the upload.
        assertEquals("t7", body(backend.requests("POST", MSSP + "m2/uploadliveimage").get(0)).get("accessToken").getAsString());
        String forwarded = shadowOf(webView(screen)).getLastLoadedUrl();
        // The URL itself is the assertion message, so a failure shows what was loaded.
        assertTrue(forwarded, forwarded.startsWith("javascript:setRegwithAuthCodeResponse(") && forwarded.contains("t7"));
        // Every key and value in the signet_plain preferences is read as one string, and t7 must
        // appear nowhere in it.
        assertFalse(screen.getSharedPreferences("signet_plain", Context.MODE_PRIVATE).getAll().toString().contains("t7"));
    }

    @Test
    public void refusedActivationShowsTheServiceMessageAndAnswersE0004() throws Exception {
        // useractive answers a nonzero errCode with an errMsg, which the tip shows as is.
        backend.respond("POST", MSSP + "m2/precheck", "{\"errCode\":\"0\",\"msspID\":\"m7\",\"accessToken\":\"t7\"}")
                .respond("POST", MSSP + "m2/useractive", "{\"errCode\":\"0x80001012\",\"errMsg\":\"验证码错误\"}");
        MSSPMainActivity screen = JobRun.open(host(1005).putExtra("ACTIVE_CODE", "{\"authCode\":\"AC-7\"}"));
        // OTP 000000 is sent through the page as in activate.
        fromPage(screen, "activeUser", "{\"otp\":\"000000\"}");
        JobRun.settle();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("验证码错误", ((TextView) tip.getContentView().findViewById(536870914)).getText().toString());
        tip.getContentView().findViewById(536870915).performClick();

        // After the refusal no reqcert is sent, no certificate is kept for m7, and the host gets
        // E0004.
        assertTrue(backend.requests("POST", MSSP + "m2/reqcert").isEmpty());
        assertFalse(DeviceStore.localHasCert("m7", screen));
        assertEquals("E0004", shadowOf(screen).getResultIntent().getStringExtra("resultCode"));
    }
    @Test
    public void hostNamedUserGetsTheActivationPageForExistingUsers() {
        // The same extras as the Back test; without a key press the screen stays open on the
        // existing-user page.
        MSSPMainActivity screen = JobRun.open(host(1007).putExtra("USER_NAME", "张三").putExtra("ID_CARD_NUMBER", "11010519491231002X"));

        assertEquals("file:///android_asset/signet/olduser.html", shadowOf(webView(screen)).getLastLoadedUrl());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unreachableServiceSaysSoAndAnswersE0006() {
        // The backend is closed before opening, so precheck cannot reach it; tearDown closes it
        // once more.
        backend.close();
        MSSPMainActivity screen = JobRun.open(host(1005).putExtra("ACTIVE_CODE", "{\"authCode\":\"AC-8\"}"));
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The tip shows the network-unavailable text rather than a service message.
        assertEquals("网络不可用", ((TextView) tip.getContentView().findViewById(536870914)).getText().toString());
        tip.getContentView().findViewById(536870915).performClick();

        // E0006, the same code that Back produces on the existing-user page.
        assertEquals("E0006", shadowOf(screen).getResultIntent().getStringExtra("resultCode"));
    }
}
