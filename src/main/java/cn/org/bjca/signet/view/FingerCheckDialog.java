/*
 * Builds a fingerprint prompt whose title, image and tip views the Builder makes once. create lays
 * them out in a centred vertical column, sets that layout as the dialog's content and shows the
 * dialog. Because the Builder keeps the same view objects, its setters go on changing the text and
 * image of a dialog already shown.
 */
package cn.org.bjca.signet.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The dialog that asks for a fingerprint: a title, a fingerprint image and a tip. */
public class FingerCheckDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create.
     */
    private FingerCheckDialog(Activity activity) {
        super(activity);
    }

    /** Builds the dialog; the setters also change a dialog that is already built. */
    public static class Builder {
        private final Activity activity;
        private final TextView title;
        private final TextView tip;
        private final ImageView finger;

        public Builder(Activity activity) {
            this.activity = activity;
            title = new TextView(activity);
            tip = new TextView(activity);
            finger = new ImageView(activity);
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        public void setTip(String text) {
            tip.setText(text);
        }

        public void setFingerDrawable(Drawable drawable) {
            finger.setImageDrawable(drawable);
        }

        /**
         * Call this once per Builder: each view can be added to only one parent layout.
         */
        public FingerCheckDialog create() {
            FingerCheckDialog dialog = new FingerCheckDialog(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(40, 40, 40, 40);
            layout.addView(title);
            // The image is fixed at 160 by 160 pixels; the title and tip keep their default layout
            // size.
            layout.addView(finger, new LinearLayout.LayoutParams(160, 160));
            layout.addView(tip);
            dialog.setContentView(layout);
            dialog.show();
            return dialog;
        }
    }
}
