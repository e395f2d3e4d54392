package com.lorvetro.doctor.patientcircle;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts a view of its own (e.g. the points a new letter earned) in the middle of the screen.
 */
public class MyToaster {

    private MyToaster() {
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showToaster(View view, int duration) {
        // Built on the application context, so the toast does not keep the screen's context; the
        // view keeps its own.
        Toast toast = new Toast(view.getContext().getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        // Centred, with no x or y offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
