/*
 * Drives the login screen against the backend from JobRun to check how long the loading dialog
 * lives. The login reply is registered first. Then the phone and password are typed, the button is
 * clicked, and pending fragment transactions are run, so the dialog can be found by its class's
 * simple name as tag. Once JobRun.next yields the MainActivity intent, the same dialog instance
 * must be hidden and detached.
 */
package com.lorvetro.doctor.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.activitys.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "the loading dialog": a request that asks for it (here the login's token request) shows the
 * loading dialog on the current screen until its answer comes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogFragmentTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        // Each test opens its own backend in setUp and closes it here.
        backend.close();
    }

    @Test
    public void loginRequestShowsLoadingDialogUntilAnswered() {
        // The canned reply carries status 200, a token and the user's roles under keycloakToken.
        backend.respond("GET", JobRun.LOGIN, "{\"status\":200,\"token\":\"tok-1\",\"keycloakToken\":{\"userId\":\"u1\",\"roles\":[\"doctor\"]}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhoneEt)).setText(JobRun.PHONE);
        ((EditText) login.findViewById(R.id.loginPwdEt)).setText(JobRun.PWD);
        login.findViewById(R.id.loginBtn).performClick();
        // Showing a DialogFragment is a queued transaction; running it now lets findFragmentByTag
        // see the dialog.
        login.getFragmentManager().executePendingTransactions();

        LoadingDialogFragment loading = (LoadingDialogFragment) login.getFragmentManager()
                .findFragmentByTag(LoadingDialogFragment.class.getSimpleName());
        assertTrue(loading.isShow() && loading.getDialog().isShowing());
        // The dialog's text view holds its default loading text.
        assertEquals("加载中…", ((TextView) loading.getView().findViewById(R.id.loadingDialogTv)).getText().toString());

        // Reaching MainActivity means the answer was handled. The checks after it use the same
        // instance, so the dialog must be both hidden and removed from the fragment manager.
        assertEquals(MainActivity.class.getName(), JobRun.next(login).getComponent().getClassName());
        assertFalse(loading.isShow());
        assertFalse(loading.isAdded());
    }
}
