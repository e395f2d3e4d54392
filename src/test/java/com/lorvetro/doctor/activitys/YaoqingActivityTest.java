/*
 * Opens the invite screen from a doctor's Mine tab, waits until the QR image is set, decodes it
 * with ZXing and compares the text with the invite URL ending in the stored login's user id. It
 * then taps the first share entry and expects the failure toast.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.utils.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Job "invite colleagues": the QR code of my invite link, and sharing it (the ShareSDK stand-in
 * reaches no platform, so the share fails).
 */
@RunWith(RobolectricTestRunner.class)
public class YaoqingActivityTest {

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
    public void qrCodeOfMyInviteLinkShowsAndSharingEndsAtTheStandIn() throws Exception {
        Activity main = JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.yaoqing_ly).performClick();
        YaoqingActivity invite = JobRun.open(JobRun.next(main));
        // The QR image appears only after some delay, so the test polls up to 50 times at 100 ms,
        // about five seconds, stopping once a background is set.
        for (int i = 0; i < 50 && invite.findViewById(R.id.code_img).getBackground() == null; i++) {
            Thread.sleep(100);
            JobRun.settle();
        }

        // The QR is read back from the view's background, so the screen must set it as a
        // BitmapDrawable background, not as the image source.
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.code_img)).getBackground()).getBitmap();
        // Pixels are copied row by row with a stride equal to the width, the packed ARGB layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The expected link ends with the user id read from SystemConfig under login_info.
        assertEquals("http://www.invite.example:8686/UserPlatform/api/inviting/sysUserInvited/"
                + SystemConfig.getObject("login_info", LoginResultInfo.class).getUserId(), link);

        invite.findViewById(R.id.ly_one).performClick();
        JobRun.settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
