// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The chat input bar: a text field whose send button sends the text to the conversation that its
 * activity was opened for, and the plugins: each added plugin shows as a button with its icon and
 * title, and a press calls the plugin's onClick.
 */
public class RongExtension extends LinearLayout {
    private final List<IPluginModule> mPlugins = new ArrayList<>();

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        final EditText input = new EditText(context);
        input.setHint("输入消息");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] target = getContext() instanceof Activity
                        ? ConversationFragment.target(((Activity) getContext()).getIntent().getData()) : null;
                String text = input.getText().toString().trim();
                if (target != null && !text.isEmpty()) {
                    RongIM.getInstance().sendMessage(Message.obtain(target[1], ConversationFragment.type(target[0]),
                            TextMessage.obtain(text)), null, null, null);
                    input.setText("");
                }
            }
        });
        addView(send);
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
                // Passes null as the fragment here; the kit passes its conversation fragment.
                plugin.onClick(null, RongExtension.this);
            }
        });
        addView(button);
    }
}
