/*
 * Drives the profile screen under Robolectric. A canned doctor-details reply is registered on the
 * StandInBackend before login. The test taps the Mine tab and its profile row, then checks the
 * opened UserDataActivity's text against that reply. It also checks that no BJCA certificate
 * exists until the title's right button is tapped and queued work has settled.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInBackend;

/**
 * Job "my profile": the doctor's details that the login fetched, from the Mine tab; the
 * certificate button downloads the BJCA signing certificate (the SDK stand-in keeps a key pair).
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {

    /**
     * Replaced in every setUp, so replies and recorded requests never carry from one test to the
     * next.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        // Runs in @After even when an assertion has failed, so the backend is released after every
        // test.
        backend.close();
    }

    private static String text(UserDataActivity screen, int id) {
        // A missing id ends in a NullPointerException, and a view that is not a TextView ends in a
        // ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheDoctorsDetails() {
        // Registered before logIn because login is what fetches JobRun.DETAILS. The expected
        // "第一医院-儿科,内科" is the hospital name, a dash, then both department names joined by a comma.
        backend.respond("POST", JobRun.DETAILS, "{\"status\":\"200\",\"data\":{\"doctorId\":\"7\","
                + "\"doctorName\":\"张医生\",\"gender\":\"1\",\"hospitalName\":\"第一医院\",\"office\":\"主任医师\","
                + "\"description\":\"<b>从医二十年</b>\",\"good\":\"小儿哮喘\","
                + "\"unitsName\":[{\"departmentName\":\"儿科\"},{\"departmentName\":\"内科\"}]}}");
        Activity main = JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.lin_docinfo).performClick();
        // JobRun.next takes the Intent that main started, and JobRun.open builds the activity from
        // it.
        UserDataActivity profile = JobRun.open(JobRun.next(main));

        assertFalse(profile.isFinishing());
        assertEquals("张医生", text(profile, R.id.doc_name));
        assertEquals("第一医院-儿科,内科", text(profile, R.id.doc_from));
        assertEquals("主任医师", text(profile, R.id.doc_technical));
        // The description's <b> markup is expected to be rendered away, so only the inner text is
        // compared.
        assertEquals("从医二十年", text(profile, R.id.tv_good_at));
        assertEquals("小儿哮喘", text(profile, R.id.tv_kingdom));

        // Before the tap no certificate exists; after the tap and settle, one must exist.
        assertFalse(BJCASDK.getInstance().existsCert(profile));
        profile.findViewById(R.id.baseRightTv).performClick();
        JobRun.settle();
        assertTrue(BJCASDK.getInstance().existsCert(profile));
    }
}
