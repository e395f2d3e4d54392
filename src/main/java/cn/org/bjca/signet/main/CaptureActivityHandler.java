/*
 * Decodes barcodes from camera preview frames. Each frame is posted to a background HandlerThread
 * and read there with ZXing. The result is posted back to this main-thread handler, which passes a
 * hit to QRScanActivity.handleDecode and, on a miss, repeats the call made at the end of
 * construction. The volatile running flag lets quitSynchronously stop results that are already in
 * flight from reaching the activity.
 */
package cn.org.bjca.signet.main;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.a.a.c;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Decodes the QR scanner's camera frames with ZXing on a background thread and hands the first
 * code read to the scanning screen.
 */
public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {
    private final QRScanActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("qr-decode");
    private final Handler decoder;
    /**
     * Written by quitSynchronously and read in the main-thread result runnables, hence volatile.
     */
    private volatile boolean running = true;

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> formats, String characterSet) {
        // Bound to the main looper so that result runnables posted here run on the UI thread.
        super(Looper.getMainLooper());
        this.activity = (QRScanActivity) activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // A null or empty format list falls back to QR codes only.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats == null || formats.isEmpty() ? java.util.EnumSet.of(BarcodeFormat.QR_CODE) : formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // Created after start(), because getLooper() returns null for a thread that has not
        // started.
        decoder = new Handler(decodeThread.getLooper());
        this.activity.drawViewfinder();
        c.a().a(this);
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // The size is read while the frame is being delivered, so decoding uses the dimensions
        // that this frame was taken at.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decoder.post(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    // The whole frame is scanned without cropping. PlanarYUVLuminanceSource reads
                    // the first width*height bytes as the luminance plane. A frame with no code
                    // throws and leaves result null.
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                            data, size.width, size.height, 0, 0, size.width, size.height, false))));
                } catch (Exception e) {
                    // no code in this frame
                } finally {
                    // reset runs after every attempt, hit or miss, so state from one frame never
                    // carries into the next.
                    reader.reset();
                }
                final Result found = result;
                // Only the reader and the frame are touched on the decode thread; the activity is
                // reached only from the main thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Results that finish after quitSynchronously has run are dropped here.
                        if (!running) {
                            return;
                        }
                        if (found != null) {
                            activity.handleDecode(found, null);
                        } else {
                            // On a miss, the same call as at the end of the constructor is
                            // repeated; on a hit it is not.
                            c.a().a(CaptureActivityHandler.this);
                        }
                    }
                });
            }
        });
    }

    /** Stops decoding and waits for the decoding thread to end. */
    public void quitSynchronously() {
        // Cleared first so that any result still queued on the main thread is ignored.
        running = false;
        // quit() discards decode tasks that have not started yet; a task already running still
        // completes.
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the thread, then restores the interrupt flag if
            // interrupted.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Removes any result runnables still posted to this handler.
        removeCallbacksAndMessages(null);
    }
}
