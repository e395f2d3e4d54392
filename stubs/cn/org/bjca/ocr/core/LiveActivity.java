// Stand-in for BJCA's OCR and face-liveness library (cn.org.bjca.ocr, not served by any registry): the
// liveness screen. It needs a camera and a face engine, which this host has not, so it answers at
// once with the camera-error result (331) and never calls the result callback.
package cn.org.bjca.ocr.core;

import android.app.Activity;
import android.os.Bundle;

public class LiveActivity extends Activity {
    /** The result code that tells the caller the camera could not be used. */
    public static final int RESULT_CAMERA_ERROR = 331;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CAMERA_ERROR);
        finish();
    }
}
