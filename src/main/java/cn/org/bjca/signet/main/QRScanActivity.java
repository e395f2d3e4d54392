/*
 * Full-screen QR scanning screen with a layout built in code: a camera preview surface, the
 * viewfinder overlay b, a translucent toolbar with a cancel label and a title, and a hint text.
 * The camera starts only once the preview surface exists: onResume starts it when hasSurface is
 * set, otherwise surfaceCreated does, and either path creates the CaptureActivityHandler that
 * onPause quits and clears. handleDecode reads decoded text according to USE_FLAG and ends with
 * 302 and a SIGN_JOB_ID extra, or with 303 after an error dialog. Cancel and Back end with 800.
 */
package cn.org.bjca.signet.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.signet.helper.bean.ActiveCodeImageBean;
import cn.org.bjca.signet.helper.bean.QRImageBean;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import com.google.a.a.c;
import com.google.a.b.e;
import com.google.a.b.f;
import com.google.a.c.b;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class QRScanActivity extends Activity implements SurfaceHolder.Callback, e {

    /**
     * Created on the first successful camera start and cleared in onPause, so getHandler returns
     * null while the screen is paused.
     */
    private CaptureActivityHandler handler;
    private b viewfinderView;
    /**
     * True once the preview surface exists; surfaceDestroyed and a failed start in onResume clear
     * it.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private f inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * onResume enables the beep only when the ringer is in normal mode.
     */
    private boolean playBeep;
    /**
     * Applied to both channels of the beep player, on MediaPlayer's 0 to 1 volume scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * Vibration length in milliseconds for each decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Read from the FLAG_EXIT extra; Back ends with result 800 whether it is true or false.
     */
    private boolean flagExit = false;
    /**
     * Read from the USE_FLAG extra; handleDecode compares it case-insensitively with
     * SCAN_SIGNJOBID and SCAN_ACTIVECODE.
     */
    private String useFlag = null;
    private int requestcode = 0;
    private SurfaceView surfaceView;
    private FrameLayout qrScanLayout;

    /**
     * Fixed view ids given to the preview surface and the viewfinder overlay.
     */
    private static final int svId = 1;
    private static final int vfinderViewId = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(createView());
        Intent intent = getIntent();
        useFlag = intent.getStringExtra("USE_FLAG");
        flagExit = intent.getBooleanExtra("FLAG_EXIT", false);
        requestcode = intent.getIntExtra("REQUEST_CODE", 0);
        // c.a(getApplication()) runs here, before onResume or surfaceCreated call c.a() without
        // arguments to start the camera.
        c.a(getApplication());
        inactivityTimer = new f(this);
    }

    private View createView() {
        this.qrScanLayout = new FrameLayout(this);
        this.qrScanLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        FrameLayout.LayoutParams layoutParams;
        this.surfaceView = new SurfaceView(this);
        // The preview and the viewfinder share one wrap-content LayoutParams and are stacked in
        // the FrameLayout, with the viewfinder on top because it is added second.
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        surfaceView.setId(svId);
        this.qrScanLayout.addView(surfaceView, layoutParams);
        this.viewfinderView = new b(this, null);
        viewfinderView.setId(vfinderViewId);
        this.qrScanLayout.addView(viewfinderView, layoutParams);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int toolbarWidth = wm.getDefaultDisplay().getWidth();
        // The toolbar is the full display width and 8% of its height; for example, a 1080x1920
        // display gives 1080 by 153, since 1920*0.08 = 153.6 is truncated.
        int toolbarHeight = (int) ((wm.getDefaultDisplay().getHeight()) * 0.08);

        FrameLayout toolBarView = new FrameLayout(this);
        toolBarView.setBackgroundColor(0x99000000);
        LinearLayout leftButtonLayout = new LinearLayout(this);
        leftButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftButtonLayout.setGravity(Gravity.CENTER);
        // The left area is a 4% spacer plus a 10%-wide cancel label, 14% in total; on a 1080-wide
        // display that is 43 + 108 px in a 151 px container.
        leftButtonLayout.addView(new TextView(this), new LinearLayout.LayoutParams((int) (toolbarWidth * 0.04), toolbarHeight));
        TextView leftButton = new TextView(this);
        leftButton.setText("取消");
        leftButton.setTextColor(Color.WHITE);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel returns 800, the same code as Back.
                setResult(800);
                QRScanActivity.this.finish();
            }
        });
        leftButtonLayout.addView(leftButton, new LinearLayout.LayoutParams((int) (toolbarWidth * 0.1), toolbarHeight));
        toolBarView.addView(leftButtonLayout, new LinearLayout.LayoutParams((int) (toolbarWidth * 0.14), toolbarHeight));

        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER);
        TextView titleContent = new TextView(this);
        titleContent.setText("扫描二维码");
        titleContent.setTextColor(Color.WHITE);
        titleContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleContent.setGravity(Gravity.CENTER);
        // The title spans the full toolbar width, so its text is centred on the screen rather than
        // in the space right of Cancel.
        titleLayout.addView(titleContent, new LinearLayout.LayoutParams(toolbarWidth, toolbarHeight));
        toolBarView.addView(titleLayout, new FrameLayout.LayoutParams(toolbarWidth, toolbarHeight));
        this.qrScanLayout.addView(toolBarView, new FrameLayout.LayoutParams(toolbarWidth, toolbarHeight));
        LinearLayout alertLayout = new LinearLayout(this);
        alertLayout.setOrientation(LinearLayout.VERTICAL);
        alertLayout.setGravity(Gravity.CENTER);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The hint sits below an empty spacer 40% of the screen tall, and its own 60% area centres
        // the text; on a 1920 px display these are 768 and 1152 px.
        alertLayout.addView(new TextView(this), new LinearLayout.LayoutParams(width, (int) ((double) height * 0.4)));
        TextView alertContent = new TextView(this);
        alertContent.setText("请将二维码放入框内");
        alertContent.setTextColor(Color.WHITE);
        alertContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        alertContent.setGravity(Gravity.CENTER);
        alertLayout.addView(alertContent, new LinearLayout.LayoutParams(width, (int) ((double) height * 0.6)));
        this.qrScanLayout.addView(alertLayout, new FrameLayout.LayoutParams(width, height));
        return qrScanLayout;
    }

    /**
     * Called with each decoded result. SCAN_SIGNJOBID keeps only the signtoken field of the parsed
     * JSON, while SCAN_ACTIVECODE only checks that the text parses as ActiveCodeImageBean and
     * returns the raw text. Any other flag, or text that fails to parse, leaves SIGN_JOB_ID empty
     * and shows a dialog with ERRMSG, which stays Error for unknown flags.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.a();
        playBeepSoundAndVibrate();
        String SIGN_JOB_ID = "";
        String ERRMSG = "Error";
        if (useFlag.equalsIgnoreCase("SCAN_SIGNJOBID")) {
            QRImageBean qrImageBean = JSONUtils.JSON2Object(result.getText(), QRImageBean.class);
            if (qrImageBean != null) {
                SIGN_JOB_ID = qrImageBean.getSigntoken();
            } else {
                ERRMSG = "签名码不正确";
            }
        }
        if (useFlag.equalsIgnoreCase("SCAN_ACTIVECODE")) {
            ActiveCodeImageBean activeCodeImageBean = JSONUtils.JSON2Object(result.getText(), ActiveCodeImageBean.class);
            if (activeCodeImageBean != null) {
                SIGN_JOB_ID = result.getText();
            } else {
                ERRMSG = "激活码不正确";
            }
        }

        try {
            // An empty extracted value, including a parsed QRImageBean whose signtoken is empty,
            // goes to the error dialog with the message still set to Error.
            if (!StringUtils.isEmpty(SIGN_JOB_ID)) {
                Intent intent = new Intent();
                intent.putExtra("SIGN_JOB_ID", SIGN_JOB_ID);
                setResult(302, intent);
                QRScanActivity.this.finish();
            } else {
                DialogUtils.showMsg(QRScanActivity.this, "提示", ERRMSG, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeTipWindow();
                        Intent intent = new Intent();
                        // The extra key is the string written twice, QR_ERR_TYPEQR_ERR_TYPE, so
                        // code reading result 303 must use that exact key.
                        intent.putExtra("QR_ERR_TYPE" + "QR_ERR_TYPE", "E0007");
                        setResult(303, intent);
                        QRScanActivity.this.finish();
                    }
                });
            }
        } catch (Exception e) {
            // On an exception, the dialog's button hides the view two levels above itself instead
            // of calling closeTipWindow, then returns the same 303 result.
            DialogUtils.showMsg(QRScanActivity.this, "提示", "格式错误", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((LinearLayout) ((LinearLayout) v.getParent()).getParent()).setVisibility(View.INVISIBLE);
                            Intent intent = new Intent();
                            intent.putExtra("QR_ERR_TYPE" + "QR_ERR_TYPE", "E0007");
                            setResult(303, intent);
                            QRScanActivity.this.finish();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface already exists, as when returning from pause, the camera starts now;
        // otherwise surfaceCreated starts it once the surface is ready. A failed start shows the
        // camera dialog and returns, skipping the beep setup below.
        if (hasSurface) {
            try {
                initCamera(surfaceHolder);
            } catch (Exception e) {
                hasSurface = false;
                showCameraErr();
                return;
            }
        } else {
            surfaceHolder.addCallback(this);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off, while vibration stays on in every
        // mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    private void showCameraErr() {
        DialogUtils.showMsg(QRScanActivity.this, "提示",
                "摄像头不可用,请在设置中开启摄像头权限\n",
                "关闭", new View.OnClickListener() {
                    public void onClick(View arg0) {
                        DialogUtils.closeTipWindow();
                        Intent intent = new Intent();
                        // A camera failure returns result 303 with E0008 under the doubled key.
                        intent.putExtra("QR_ERR_TYPE" + "QR_ERR_TYPE", "E0008");
                        QRScanActivity.this.setResult(303, intent);
                        finish();
                    }
                });
    }

    private void initCamera(SurfaceHolder surfaceHolder) throws Exception {
        // Any failure from c.a().a(surfaceHolder) is rethrown as a plain Exception, and both
        // callers answer it with showCameraErr.
        try {
            c.a().a(surfaceHolder);
        } catch (Exception e) {
            throw new Exception();
        }
        // An existing handler is reused; after onPause has cleared it, a new one is made with the
        // current formats and character set.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The flag check stops the camera from starting twice when onResume has already started it
        // on this surface.
        if (!hasSurface) {
            hasSurface = true;
            try {
                initCamera(surfaceHolder);
            } catch (Exception e) {
                showCameraErr();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next onResume register this callback again instead of
        // starting the camera on a destroyed surface.
        hasSurface = false;
    }

    private void initBeepSound() {
        // Built once per activity and only when the beep is enabled. Any exception from setVolume
        // or prepare leaves mediaPlayer null, so playBeepSoundAndVibrate then plays no sound.
        if (playBeep && mediaPlayer == null) {
            // Points the hardware volume keys at the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            try {
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            } catch (Exception e) {
                mediaPlayer = null;
            }
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public b getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.a();
    }

    /*
     * 键盘监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes with 800 and consumes the key; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && flagExit) {
            setResult(800);
            QRScanActivity.this.finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(800);
            QRScanActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The handler is quit and set to null before c.a().b(), so the next camera start builds a
        // fresh handler.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        c.a().b();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.b();
        super.onDestroy();
    }

    private void playBeepSoundAndVibrate() {
        // The beep needs both the ringer check and a prepared player, while vibration depends on
        // neither.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Rewinds after each beep so the next start plays from the beginning. As a field initializer,
     * it already exists when onResume first uses it.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
}
