/*
 * Builds the SDK's popup windows in code. Each one is a white vertical column: a back text, a
 * title, a message and a row of buttons, each with a fixed id so that callers can find it with
 * findViewById and fill in the text. The private helpers create each view and add it to its parent
 * in the order called, so the call order in each public method sets the on-screen order.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK's popups, built in code with the ids that DialogUtils looks up. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /**
     * The padding values are raw pixels, not dp, so the popup looks smaller on dense screens.
     */
    private static LinearLayout column(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(32, 24, 32, 24);
        return layout;
    }

    /**
     * setTextSize(float) takes sp units. The view is added to the parent here, so callers only set
     * the text.
     */
    private static TextView text(Activity activity, LinearLayout parent, int id, float size) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setTextColor(Color.BLACK);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        parent.addView(view);
        return view;
    }

    /**
     * A width of 0 with a weight of 1 gives every button in the row an equal share of the width.
     */
    private static Button button(Activity activity, LinearLayout row, int id) {
        Button button = new Button(activity);
        button.setId(id);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private static LinearLayout row(Activity activity, LinearLayout parent) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row);
        return row;
    }

    /** Title, message, one button and a back text. */
    public static View getTipWindowLayout(Activity activity) {
        LinearLayout layout = column(activity);
        // Only the back text gets a preset label. The title, message and button are left empty for
        // the caller.
        text(activity, layout, 536870916, 14).setText("返回");
        text(activity, layout, 536870913, 18);
        text(activity, layout, 536870914, 16);
        button(activity, row(activity, layout), 536870915);
        return layout;
    }

    /** Title, message, two buttons and a back text. */
    public static View getSelectWindowLayout(Activity activity) {
        LinearLayout layout = column(activity);
        // The two buttons share one row, so each takes half the width.
        text(activity, layout, 1342177285, 14).setText("返回");
        text(activity, layout, 1342177281, 18);
        text(activity, layout, 1342177282, 16);
        LinearLayout row = row(activity, layout);
        button(activity, row, 1342177283);
        button(activity, row, 1342177284);
        return layout;
    }

    /** The confirmation before signing: message, confirm and cancel buttons and a back text. */
    public static View getConfirmWindowLayout(Activity activity) {
        LinearLayout layout = column(activity);
        text(activity, layout, 1073741829, 14).setText("返回");
        // Unlike the other two layouts, this one sets its title and button labels itself. Only the
        // message is left for the caller.
        text(activity, layout, 1073741825, 18).setText("确认签名");
        text(activity, layout, 1073741826, 16);
        LinearLayout row = row(activity, layout);
        button(activity, row, 1073741827).setText("确认");
        button(activity, row, 1073741828).setText("取消");
        return layout;
    }
}
