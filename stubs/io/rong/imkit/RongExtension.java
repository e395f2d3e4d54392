// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls; it talks to no server.
package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;

/**
 * The chat input bar, here holding only its plugins: each added plugin shows as a button with its
 * icon and title, and a press calls the plugin's onClick.
 */
public class RongExtension extends LinearLayout {
    private final List<IPluginModule> mPlugins = new ArrayList<>();

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addPlugin(final IPluginModule plugin) {
        if (plugin == null || mPlugins.contains(plugin)) {
            return;
        }
        mPlugins.add(plugin);
        TextView button = new TextView(getContext());
        button.setText(plugin.obtainTitle(getContext()));
        button.setGravity(Gravity.CENTER);
        Drawable icon = plugin.obtainDrawable(getContext());
        if (icon != null) {
            button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.onClick(null, RongExtension.this);
            }
        });
        addView(button);
    }
}
