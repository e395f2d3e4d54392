/*
 * Scans QR codes from the camera preview. The camera opens once the activity is resumed and the
 * preview surface exists. It then requests one frame at a time; each frame is decoded on a
 * background thread and the result is posted back to the main thread. There a failure asks for the
 * next frame, while a success returns the text to the caller, opens the result screen and
 * finishes. Pausing releases the camera and quits the decode thread.
 */
package com.lorvetro.doctor.widget.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lorvetro.doctor.activitys.QRresultShowsActivity;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫：相机预览，逐帧识别二维码。识别成功后把内容放在"codedContent"里返回（RESULT_OK），
 * 并打开QRresultShowsActivity显示内容。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String RESULT_KEY = "codedContent";

    private SurfaceView surfaceView;
    private Camera camera;
    private boolean hasSurface = false;
    /**
     * Set on the first successful decode. It stops further frame requests and keeps a late result
     * from being handled twice.
     */
    private boolean decoded = false;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reused for every frame. After onCreate sets its hints, only the decode thread uses it.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(hint, lp);
        setContentView(root);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The reader tries only QR codes, and reads their text as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is made on each resume, because onPause quits the old one.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = surfaceView.getHolder();
        // After a pause the surface may still exist, so the camera opens right away; otherwise
        // surfaceCreated opens it.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed first, so no new frames arrive. A decode result already posted to
        // the main thread then finds camera null, and requestFrame does nothing.
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        if (!hasSurface) {
            // While the surface exists, the callback stays registered so that surfaceDestroyed can
            // still clear hasSurface.
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() returns null when the device has no back-facing camera; other failures
            // throw and land in the catch below.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is preferred and plain auto focus is the fallback; if neither is
            // supported, the default mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            // This rotates only the on-screen preview to portrait; the frame data still arrives in
            // the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            // Any failure releases whatever was opened, tells the user, and closes the screen.
            closeCamera();
            Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && !decoded) {
            // A one-shot callback delivers a single frame, so at most one frame is decoded at a
            // time.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames that arrive after onPause cleared these fields are dropped.
        if (decodeHandler == null || camera == null) {
            return;
        }
        // The preview size is read on the main thread while the camera is open; the decode thread
        // gets only the numbers.
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            handleDecode(text);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    /**
     * 识别一帧NV21预览数据（只用亮度平面），识别不出返回null
     */
    private String decode(byte[] data, int width, int height) {
        try {
            // Example: a 1280×720 NV21 frame holds 921600 luminance bytes followed by 460800
            // colour bytes. The source reads only the luminance part, over the whole frame with no
            // crop.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // The reader is reset after every frame, so one attempt leaves no state for the next.
            reader.reset();
        }
    }

    private void handleDecode(String text) {
        if (decoded) {
            return;
        }
        decoded = true;
        Intent result = new Intent();
        result.putExtra(RESULT_KEY, text);
        // A caller that used startActivityForResult receives the text under RESULT_KEY, and the
        // result screen opens as well.
        setResult(RESULT_OK, result);
        Intent show = new Intent(this, QRresultShowsActivity.class);
        show.putExtra(RESULT_KEY, text);
        startActivity(show);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; onPause releases the camera.
        hasSurface = false;
    }
}
