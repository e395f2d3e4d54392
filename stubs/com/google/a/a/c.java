// Stand-in for the QR-scanner camera helper that BJCA's signing SDK ships (obfuscated as com.google.a,
// not served by any registry): opens android.hardware.Camera onto the preview surface and hands out
// preview frames.
package com.google.a.a;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class c {
    private static c instance;
    private Camera camera;

    private c() {
    }

    /** Sets up the helper for this application. */
    public static void a(Context context) {
        if (instance == null) {
            instance = new c();
        }
    }

    public static c a() {
        return instance;
    }

    /** Opens the camera onto this surface and starts the preview. */
    public void a(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }
    }

    /** Asks for the next preview frame. */
    public void a(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /** Stops the preview and releases the camera. */
    public void b() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
