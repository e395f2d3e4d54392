/*
 * Builds the PIN pad in code. The top row holds a close key and a forgot-PIN key, followed by six
 * masked entry fields, a divider line, and ten digit keys in rows of three, with a delete key
 * after the last digit. Views get fixed ids so that other code can find them, and the digit keys
 * use the same id range that KeyBoardConsts fills with shuffled digits.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The PIN pad, built in code with the ids that KeyBoardUtils looks up. */
public final class KeyBoardLayoutUtils {
    private KeyBoardLayoutUtils() {
    }

    /**
     * A width of 0 with a weight of 1 splits a row evenly between its children.
     */
    private static LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    public static View getNumLayout(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout top = KeyBoardUtils.getKeyArea(activity);
        LinearLayout closeArea = KeyBoardUtils.getKeyArea(activity);
        // The close button sits inside its own area with a separate id, so either the area or the
        // button can be looked up.
        closeArea.setId(537067527);
        Button close = KeyBoardUtils.getFirstRowButton(activity, 536879104);
        close.setText("关闭");
        closeArea.addView(close);
        top.addView(closeArea, weight());
        Button forget = KeyBoardUtils.getFirstRowButton(activity, 536870916);
        forget.setText("忘记口令");
        top.addView(forget, weight());
        layout.addView(top);

        LinearLayout pins = KeyBoardUtils.getKeyArea(activity);
        for (int i = 0; i < 6; i++) {
            EditText pin = new EditText(activity);
            // The six fields get consecutive ids from one base, in left-to-right order.
            pin.setId(553648128 + i);
            pin.setGravity(Gravity.CENTER);
            pin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pins.addView(pin, weight());
        }
        layout.addView(pins);
        // The divider is 2 pixels tall and spans the full width.
        layout.addView(KeyBoardUtils.getBlueLine(activity), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));

        LinearLayout row = null;
        for (int i = 0; i < 10; i++) {
            // A new row starts at i = 0, 3, 6 and 9, so the tenth key begins the fourth row alone.
            if (i % 3 == 0) {
                row = KeyBoardUtils.getKeyArea(activity);
                layout.addView(row);
            }
            // The key ids run from 536875008 to 536875017, the same keys that
            // KeyBoardConsts.initMap maps to digits. No label is set here.
            row.addView(KeyBoardUtils.getButton(activity, 536875008 + i), weight());
        }
        LinearLayout deleteArea = KeyBoardUtils.getKeyArea(activity);
        deleteArea.setId(537067526);
        Button delete = KeyBoardUtils.getSecondRowButton(activity, 536879106);
        delete.setText("删除");
        deleteArea.addView(delete);
        // The delete area fills out the fourth row next to the tenth digit key.
        row.addView(deleteArea, weight());
        return layout;
    }
}
