/*
 * Checks the version-update prompt from four entry points: the doctor and pharmacist main screens
 * after login, and each role's settings screen through its version row. Each test queues a version
 * reply (NEWER or SAME) and sets the signatures the device reports for the app and the downloaded
 * archive. It then drives the prompt's update button. assertPrompted checks the last version
 * request and the dialog text, update grants storage and returns the installer intent, and
 * assertInstaller checks that intent. setUp empties FileProvider's static cache so each test
 * resolves storage roots afresh.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.dialog.NewApkInformationDialog;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "update prompt": the screen asks the update server; a newer version shows its text, and
 * 立即更新 downloads the APK and hands it to the installer; the same version shows no prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    /**
     * A version reply naming a newer package path and description. Tests expect the download to
     * use this path on the same host as that screen's version check.
     */
    private static final String NEWER = "{\"executeTimeMS\":3,\"response\":{\"versionsrc\":\"apk/doctor-2.apk\","
            + "\"versiondesc\":\"2.0: 新的处方签名\",\"versiontype\":\"1\"}}";
    /**
     * A version reply with no response object, which the settings screens report as already up to
     * date.
     */
    private static final String SAME = "{\"executeTimeMS\":3,\"msg\":\"ok\"}";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Only the package download is answered here; each test queues the version-check reply it
        // needs.
        backend = JobRun.backend().respond("GET", "/apk/doctor-2.apk", "PK-apk-bytes");
        // FileProvider keeps the storage roots of the first run in a static cache; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is needed to reach and clear it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** The device reads the downloaded file as this package signed with this key; the app is signed "a1b2". */
    private static void apkSignedWith(String key) {
        // Gives the installed app signature a1b2 and the archive at the download path the key
        // passed in. apkOfAnotherSignerIsNotInstalled passes ffff to show that a mismatch blocks
        // the install.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[] {new Signature("a1b2")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[] {new Signature(key)};
        // The archive info is registered at temp_ylwyy.apk in external storage, the file the last
        // test expects to be gone after a refused update.
        shadowOf(pm).setPackageArchiveInfo(Environment.getExternalStorageDirectory() + "/temp_ylwyy.apk", archive);
    }

    private static DialogFragment dialog(Activity screen) {
        // Returns null when no prompt is showing, which tests use to assert that none appeared.
        return (DialogFragment) screen.getFragmentManager().findFragmentByTag("CommonDialogFragment");
    }

    /** Checks the version request that went to this host, and the prompt's text. */
    private void assertPrompted(Activity screen, String host) throws Exception {
        // Takes the last version request, because the settings tests trigger the check more than
        // once.
        java.util.List<StandInBackend.Request> asked = backend.requests("POST", "/hlwyy/interHis");
        StandInBackend.Request ask = asked.get(asked.size() - 1);
        // Each entry point checks a different host, passed in by the caller.
        assertEquals(host, ask.host);
        assertTrue("the version check goes over TLS", ask.secure);
        // The request's JSON travels in a form parameter named content, with head code Version and
        // versionkind 2.
        JSONObject content = new JSONObject(ask.param("content"));
        assertEquals("Version", content.getJSONObject("head").getString("code"));
        assertEquals(2, content.getJSONObject("content").getInt("versionkind"));
        DialogFragment prompt = dialog(screen);
        assertTrue(prompt instanceof NewApkInformationDialog);
        assertEquals("2.0: 新的处方签名", ((TextView) prompt.getView().findViewById(R.id.newapk_info_tv)).getText().toString());
    }

    /** Taps 立即更新 (storage allowed) and gives the intent the screen hands the downloaded APK to. */
    private Intent update(Activity screen, String host) {
        // With storage already granted no permission prompt intervenes, so the next started intent
        // is the installer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog(screen).getView().findViewById(R.id.btn_sure).performClick();
        Intent installer = JobRun.next(screen);
        // The download must come from the same host as that screen's version check.
        assertEquals(host, backend.requests("GET", "/apk/doctor-2.apk").get(0).host);
        assertTrue("the package comes over TLS", backend.requests("GET", "/apk/doctor-2.apk").get(0).secure);
        return installer;
    }

    private static void assertInstaller(Intent installer) {
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The package is exposed through the app's FileProvider authority, not a plain file URI.
        assertEquals("com.lorvetro.doctor.fileProvider", installer.getData().getAuthority());
    }

    @Test
    public void doctorMainScreenPromptsDownloadsAndInstalls() throws Exception {
        backend.respond("POST", "/hlwyy/interHis", NEWER);
        apkSignedWith("a1b2");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        assertPrompted(main, "www.update-host.example");

        // Storage is not granted yet, so tapping update must request WRITE_EXTERNAL_STORAGE first.
        dialog(main).getView().findViewById(R.id.btn_sure).performClick();
        JobRun.settle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Consumes the permission prompt's intent so that the next intent read is the installer.
        shadowOf(main).getNextStartedActivity(); // the system's permission prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Feeds the grant back with request code 100, after which the screen is expected to
        // download and start the installer.
        main.onRequestPermissionsResult(100, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        Intent installer = JobRun.next(main);
        assertEquals("www.update-host.example", backend.requests("GET", "/apk/doctor-2.apk").get(0).host);
        assertTrue("the package comes over TLS", backend.requests("GET", "/apk/doctor-2.apk").get(0).secure);
        assertInstaller(installer);
    }

    @Test
    public void pharmacistMainScreenPromptsDownloadsAndInstalls() throws Exception {
        backend.respond("POST", "/hlwyy/interHis", NEWER);
        apkSignedWith("a1b2");
        Main2Activity main = (Main2Activity) JobRun.logIn("pharmacist");
        assertPrompted(main, "www.update-host.example");

        assertInstaller(update(main, "www.update-host.example"));
    }

    @Test
    public void doctorSettingsPromptOnVersionRow() throws Exception {
        backend.respond("POST", "/hlwyy/interHis", SAME);
        apkSignedWith("a1b2");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        // With SAME, logging in shows no prompt.
        assertNull(dialog(main));
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        // Only the visible tab fragment's right title text is clicked, which opens
        // MoreSettingsActivity; hidden fragments are skipped.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                tab.getView().findViewById(R.id.baseRightTv).performClick();
            }
        }
        MoreSettingsActivity settings = JobRun.open(JobRun.next(main));
        settings.findViewById(R.id.moreSettingsRow5).performClick();
        JobRun.settle();
        // With SAME, the version row shows a toast and no dialog.
        assertEquals("已经是最新版本了!", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(settings));

        // Swapping in NEWER makes the next tap on the same row prompt.
        backend.respond("POST", "/hlwyy/interHis", NEWER);
        settings.findViewById(R.id.moreSettingsRow5).performClick();
        JobRun.settle();
        assertPrompted(settings, "www.app-update.example");
        assertInstaller(update(settings, "www.app-update.example"));
    }

    /** Logs in as the pharmacist, opens the settings and taps the version row; a newer version is prompted. */
    private YsSettingActivity promptOnPharmacistSettings() throws Exception {
        // SAME on login keeps the main screen from prompting before the settings screen is
        // reached.
        backend.respond("POST", "/hlwyy/interHis", SAME);
        Main2Activity main = (Main2Activity) JobRun.logIn("pharmacist");
        main.findViewById(R.id.home_tabs_btn2).performClick();
        JobRun.settle();
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                tab.getView().findViewById(R.id.rl_setting).performClick();
            }
        }
        YsSettingActivity settings = JobRun.open(JobRun.next(main));
        // NEWER is queued only after the settings screen opens, so only the version row's check
        // receives it.
        backend.respond("POST", "/hlwyy/interHis", NEWER);
        settings.findViewById(R.id.rl_version).performClick();
        JobRun.settle();
        assertPrompted(settings, "www.updates.example");
        return settings;
    }

    @Test
    public void pharmacistSettingsPromptOnVersionRow() throws Exception {
        apkSignedWith("a1b2");
        YsSettingActivity settings = promptOnPharmacistSettings();
        assertInstaller(update(settings, "www.updates.example"));
    }

    @Test
    public void aPromptRebuiltAfterTheDeviceTurnsIsClosed() throws Exception {
        YsSettingActivity settings = promptOnPharmacistSettings();

        // the rebuilt prompt has lost its text and what its 立即更新 does
        assertNull(dialog(JobRun.recreate(settings)));
    }

    @Test
    public void apkOfAnotherSignerIsNotInstalled() throws Exception {
        backend.respond("POST", "/hlwyy/interHis", NEWER);
        // A different signer from the app's a1b2.
        apkSignedWith("ffff");
        Main2Activity main = (Main2Activity) JobRun.logIn("pharmacist");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog(main).getView().findViewById(R.id.btn_sure).performClick();
        // Polls for up to five seconds, settling on each pass, until the cancel toast appears. The
        // download and the signature check finish asynchronously.
        for (long end = System.currentTimeMillis() + 5000; !"更新取消!".equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end; ) {
            JobRun.settle();
        }

        assertEquals("更新取消!", ShadowToast.getTextOfLatestToast());
        // No installer may start, and the downloaded file must be deleted.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(!new java.io.File(Environment.getExternalStorageDirectory(), "temp_ylwyy.apk").exists());
    }
}
