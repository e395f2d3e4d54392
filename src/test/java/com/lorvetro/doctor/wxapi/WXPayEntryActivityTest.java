package com.lorvetro.doctor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "the WeChat-pay result": WeChat opens PACKAGE.wxapi.WXPayEntryActivity; the screen hands the
 * intent to the WeChat stand-in, which finds no answer in it (no WeChat here), so no result toast
 * shows and the screen stays on its title.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void wechatOpeningTheResultScreenShowsNoAnswer() {
        JobRun.logIn("doctor");
        Intent fromWeChat = new Intent().setComponent(new ComponentName("com.lorvetro.doctor",
                "com.lorvetro.doctor.wxapi.WXPayEntryActivity"))
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
        // This is cleared first so that a toast shown while logging in cannot pass for a result
        // toast.
        ShadowToast.reset();
        WXPayEntryActivity result = JobRun.open(fromWeChat);

        assertFalse(result.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("微信支付", ((TextView) result.findViewById(R.id.baseTitleTv)).getText().toString());
    }
}
