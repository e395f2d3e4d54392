/*
 * Opens the existing-user activation page with the host's name, ID-card type and number filled in.
 * doInBackground only turns the three values into a JSON map. onPostExecute, on the UI thread,
 * installs a WebViewClient and then loads the page, and that client pushes the JSON through
 * setUserInfo once the page has finished. Unlike the ServiceTask subclasses, it shows no wait
 * dialog and has no failure path.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.invoke.SignetFactory;

/**
 * Activation of a user whom the host names: opens the activation page for existing users with the
 * name, ID-card type and number filled in, for the user to confirm.
 */
public class GetIdCardTypeTask extends AsyncTask<Void, Void, String> {
    private final Activity activity;
    private final String name;
    private final String idCardType;
    private final String idCardNumber;
    private final WebView webView;

    public GetIdCardTypeTask(Activity activity, String name, String idCardType, String idCardNumber,
                             int requestCode, WebView webView) {
        this.activity = activity;
        this.name = name;
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.webView = webView;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, String> user = new LinkedHashMap<String, String>();
        user.put("name", name);
        user.put("idCardType", idCardType);
        user.put("idCardNumber", idCardNumber);
        return JSONUtils.Object2JSON(user);
    }

    @Override
    protected void onPostExecute(final String user) {
        // Set before loadUrl so the finish of this load is not missed; it also fires on every
        // later page finish while this client stays installed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                new SignetFactory(activity, webView).invoke("setUserInfo", user);
            }
        });
        webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_OLDUSER_URL"));
    }
}
