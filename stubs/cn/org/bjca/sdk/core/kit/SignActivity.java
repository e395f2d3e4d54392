// Stand-in for the BJCA signing SDK's signing step (cn.org.bjca.sdk.core, not served by any registry): the SDK's PIN
// screen is not rebuilt. This plain screen lists the ids to sign; 签名 signs each with the device's key (SHA256withRSA)
// and answers the caller with the extra signBack, the ResultBean JSON (status "0", message, and "signature": each id's
// signature in Base64); 取消, or back, answers RESULT_CANCELED.
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignActivity extends Activity {
    /** The ids to sign (a string list). */
    static final String EXTRA_IDS = "uniqueIds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> ids = getIntent().getStringArrayListExtra(EXTRA_IDS);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView what = new TextView(this);
        what.setText("签名 " + ids.size() + " 条处方：\n" + TextUtils.join("\n", ids));
        page.addView(what);
        Button sign = new Button(this);
        sign.setId(android.R.id.button1);
        sign.setText("签名");
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign(ids);
            }
        });
        page.addView(sign);
        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        page.addView(cancel);
        setContentView(page);
    }

    private void sign(List<String> ids) {
        Map<String, Object> back = new LinkedHashMap<>();
        try {
            Signature signer = Signature.getInstance("SHA256withRSA", BJCASDK.PROVIDER);
            signer.initSign(BJCASDK.getInstance().privateKey(this));
            Map<String, String> signatures = new LinkedHashMap<>();
            for (String id : ids) {
                signer.update(id.getBytes("UTF-8"));
                signatures.put(id, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
            }
            back.put("status", "0");
            back.put("message", "签名成功");
            back.put("signature", new JSONObject(signatures));
        } catch (GeneralSecurityException | IOException e) {
            back.put("status", "1");
            back.put("message", e.toString());
        }
        setResult(RESULT_OK, new Intent().putExtra("signBack", new JSONObject(back).toString()));
        finish();
    }
}
