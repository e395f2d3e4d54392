// Replacement for AlertView (com.bigkoo.alertview, not served by any registry): only the members the app calls; a plain dialog.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog with a title, a message and a list of buttons: the destructive ones, then the others,
 * then cancel. As an ActionSheet it sits at the bottom of the screen. A press closes it and tells
 * the listener the button's index among destructive + others, or {@link #CANCELPOSITION} for
 * cancel.
 */
public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet,
        Alert
    }

    private final AlertDialog mDialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
            Context context, Style style, final OnItemClickListener onItemClickListener) {
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        // AlertDialog shows either a message or a list; with buttons the message goes to the title.
        if (msg != null) {
            if (items.isEmpty()) {
                builder.setMessage(msg);
            } else {
                builder.setTitle(title == null ? msg : title + "\n" + msg);
            }
        }
        final AlertView self = this;
        builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(self, which);
                }
            }
        });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(self, CANCELPOSITION);
                    }
                }
            });
        }
        mDialog = builder.create();
        if (style == Style.ActionSheet && mDialog.getWindow() != null) {
            mDialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
        }
    }

    public void show() {
        mDialog.show();
    }
}
