/*
 * Opens the QR screen from the Mine tab and checks what it draws by decoding the drawn pixels with
 * ZXing. The class runs Robolectric's native graphics mode so that drawing paints real pixels.
 * scan renders the QR view onto a white bitmap, copies its ARGB pixels and hands them to
 * QRCodeReader. The doctor details reply is registered before login, so the screen has the values
 * the code must contain.
 */
package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StandInBackend;

/**
 * Job "show a QR code": the code that QRshowActivity draws holds what its caller gave it (the
 * Mine tab: my doctor id and hospital; a group's settings: the group's id).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRshowActivityTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** What the screen's QR view shows, read back as a scanner would. */
    static String scan(QRshowActivity screen) throws Exception {
        android.view.View qr = screen.findViewById(R.id.mqrview);
        // The bitmap takes the view's laid-out size, so scan needs the screen to be laid out
        // already; a width or height of zero would make createBitmap throw.
        Bitmap shown = Bitmap.createBitmap(qr.getWidth(), qr.getHeight(), Bitmap.Config.ARGB_8888);
        // Pixels the view leaves unpainted stay white rather than transparent. Transparent pixels
        // would have zero RGB and be read as dark.
        shown.eraseColor(Color.WHITE);
        qr.draw(new Canvas(shown));
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // HybridBinarizer turns the luminance into black and white. decode throws when no code is
        // found, and that exception fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
    }

    @Test
    public void myQrCodeFromTheMineTabHoldsMyDoctorId() throws Exception {
        backend.respond("POST", JobRun.DETAILS, "{\"status\":\"200\",\"data\":{\"doctorId\":\"7\","
                + "\"doctorName\":\"张医生\",\"hospitalName\":\"第一医院\",\"avatarUrl\":\"/a.png\"}}");
        MainActivity main = (MainActivity) JobRun.logIn("doctor");
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        // uer_qr is the QR entry on the Mine tab; the screen it starts is titled as a personal
        // code.
        main.findViewById(R.id.uer_qr).performClick();
        QRshowActivity screen = JobRun.open(JobRun.next(main));

        assertEquals("我的二维码", ((BaseTitle) screen.findViewById(R.id.baseTitle)).getTitleTv().getText().toString());
        assertEquals("张医生", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        // The expected text is a link whose json parameter carries type user, the doctor id 7 and
        // the hospital name, both taken from the details reply.
        assertEquals("http://weixin.portal.example/weixin/personalCenter/ihosload?json="
                + "{\"type\":\"user\",\"msg\":\"7\",\"hospitalName\":\"第一医院\"}", scan(screen));
    }
}
