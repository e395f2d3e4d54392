/*
 * Exercises the stored-login store under Robolectric, with a real Activity registered in
 * AppManager. Each test starts from a cleared store and unregisters the activity afterwards.
 * Values go in with putObject and come back through getObject, either untyped or as a requested
 * class. Utils and VerifyUtil are expected to read the same login from the key "login_info".
 * Logout is checked both by storing null and by clear, which must also drop unrelated keys.
 */
package com.lorvetro.doctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.bean.LoginResultInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The stored login: SystemConfig keeps it across reads, Utils reads the token from it, and
 * logout (putObject null / clear) removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigTest {
    private Activity activity;

    @Before
    public void setUp() {
        // no DoctorApplication in tests: SystemConfig falls back to the current activity
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppManager's current activity is that fallback, so it must be registered before the
        // first SystemConfig call.
        AppManager.getAppManager().addActivity(activity);
        // Every test then starts from an empty store.
        SystemConfig.clear();
    }

    @After
    public void tearDown() {
        // Unregistered so that a later test does not find this activity as the current one.
        AppManager.getAppManager().remove(activity);
    }

    /**
     * Builds a LoginResultInfo through Gson, the way a server reply arrives. userId and token are
     * pasted into the JSON unescaped, so they must not contain quotes.
     */
    private static LoginResultInfo login(String userId, String token) {
        return new Gson().fromJson("{\"userId\":\"" + userId + "\",\"token\":\"" + token + "\",\"status\":200}",
                LoginResultInfo.class);
    }

    @Test
    public void loginIsReadBackAsItsOwnClass() {
        // putObject reports a successful write as true.
        assertTrue(SystemConfig.putObject("login_info", login("u1", "tok-1")));

        Object stored = SystemConfig.getObject("login_info");
        // The untyped read must return a LoginResultInfo rather than a string or map, so the
        // stored form keeps the class.
        assertTrue(stored instanceof LoginResultInfo);
        assertEquals("u1", ((LoginResultInfo) stored).getUserId());
        assertEquals("tok-1", SystemConfig.getObject("login_info", LoginResultInfo.class).getToken());

        // Utils and VerifyUtil take the token from the same stored login.
        assertEquals("tok-1", Utils.getToken());
        assertEquals("u1", Utils.getLoginInfo().getUserId());
        assertEquals("tok-1", VerifyUtil.getToken());
    }

    @Test
    public void storingNullOrClearingLogsOut() {
        SystemConfig.putObject("login_info", login("u1", "tok-1"));
        SystemConfig.putObject("login_info", null);
        // After null is stored, reads give null, both directly and through Utils.
        assertNull(SystemConfig.getObject("login_info"));
        assertNull(Utils.getToken());

        SystemConfig.putObject("login_info", login("u2", "tok-2"));
        SystemConfig.putObject("key_babe_state", "2");
        // clear drops every key, not only the login.
        SystemConfig.clear();
        assertNull(Utils.getLoginInfo());
        assertNull(SystemConfig.getObject("key_babe_state"));
    }

    @Test
    public void plainValuesAndMissingKeys() {
        SystemConfig.putObject("key_babe_state", "2");
        assertEquals("2", SystemConfig.getObject("key_babe_state"));
        assertNull(SystemConfig.getObject("never_stored"));
        assertNull(SystemConfig.getObject("never_stored", LoginResultInfo.class));
        // A boolean that was never stored reads as false.
        assertFalse(SystemConfig.getBoolean("SystemConfig_debug"));
    }
}
