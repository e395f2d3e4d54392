package cn.org.bjca.signet.main;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;

/** The signing screen's layout: one web view over the whole screen, which shows the SDK's pages. */
public class DynamicLayout extends LinearLayout {

    public DynamicLayout(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // The web view is the layout's first and only child, at index 0.
        addView(new WebView(activity), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
