// Stand-in for BJCA's OCR and face-liveness library (cn.org.bjca.ocr, not served by any registry; it
// needs a camera): the builder that configures and starts the liveness screen.
package cn.org.bjca.ocr.core;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import cn.org.bjca.ocr.a.b;

public class a {
    static b callback;
    private ArrayList<Integer> actions = new ArrayList<>();

    /** The licence key (kept by the real engine; unused here). */
    public a a(String licence) {
        return this;
    }

    /** Whether the server checks the face (kept by the real engine; unused here). */
    public a a(boolean serverCheck) {
        return this;
    }

    /** The actions to ask for, how many of them, and the engine's options. */
    public a a(ArrayList<Integer> actions, int count, boolean random, boolean prompt, int level) {
        this.actions = actions;
        return this;
    }

    /** Where the result (best image and action images) goes. */
    public a a(b callback) {
        a.callback = callback;
        return this;
    }

    /** Starts the liveness screen for a result under this request code. */
    public void a(Activity activity, Class<? extends Activity> screen, int requestCode) {
        activity.startActivityForResult(new Intent(activity, screen).putIntegerArrayListExtra("actions", actions), requestCode);
    }
}
