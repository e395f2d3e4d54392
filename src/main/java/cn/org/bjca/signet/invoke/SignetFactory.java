package cn.org.bjca.signet.invoke;

import android.content.Context;
import android.webkit.WebView;

/** Hands a service answer to the signing screen's page: calls its JavaScript function with the JSON. */
public class SignetFactory {
    private final WebView webView;

    public SignetFactory(Context context, WebView webView) {
        this.webView = webView;
    }

    public void invoke(String function, String json) {
        // Backslashes are escaped before quotes, so the backslash added to a quote is not doubled:
        // a'b becomes a\'b inside the single-quoted JavaScript string. A null json becomes ''.
        final String script = "javascript:" + function + "('"
                + (json == null ? "" : json.replace("\\", "\\\\").replace("'", "\\'")) + "')";
        // loadUrl is posted to run on the web view's thread, so invoke can be called from any
        // thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
