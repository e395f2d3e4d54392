/*
 * Settings screen whose click handler finishes the screen, opens the password, about or login
 * screens, or starts an update check. The update check posts a JSON request through Retrofit and
 * keeps the parsed reply in the updateBean field. If the reply names a download path, a dialog
 * shows the version description. Confirming it opens the download dialog when storage write
 * permission is held; otherwise it requests that permission, and the download starts from the
 * permission callback, which reads the path from the stored field.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.UpdateBean;
import com.lorvetro.doctor.myinterface.UpdateInterface;
import com.lorvetro.doctor.widget.dialog.DownApkDialog;
import com.lorvetro.doctor.widget.dialog.NewApkInformationDialog;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class YsSettingActivity extends BaseActivity {
    /**
     * Replaced by every response body, possibly with null, and read again in
     * onRequestPermissionsResult to rebuild the download URL.
     */
    private UpdateBean updateBean = new UpdateBean();

    @Override
    public int getLayoutId() {
        // Applies the theme colour as a side effect of supplying the layout id.
        setWindownColor(R.color.ys_theme);
        return R.layout.activity_ys_setting;
    }

    @Override
    public void initWeight() {

    }

    @OnClick({R.id.iv_back, R.id.rl_passWord, R.id.rl_version, R.id.rl_about, R.id.btn_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_passWord:
                launchActivity(PwdChangeActivity.class);
                break;
            case R.id.rl_version:
                method_Update();
                break;
            case R.id.rl_about:
                launchActivity(YsAboutActivity.class);
                break;
            case R.id.btn_return:
                launchActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Sends a form map with one key, "content", holding the serialized head and content objects.
     * The head fields are fixed values; only versionNumber comes from the installed package.
     */
    private void method_Update() {
        HashMap<String, String> p = new HashMap<>();
        JSONObject json = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("username", "0");
            head.put("sessionkey", "0");
            head.put("imsi", "0");
            head.put("category", "0");
            head.put("code", "Version");
            head.put("sig", "-1");
            head.put("timestamp", "0");

            JSONObject content = new JSONObject();
            content.put("apptype", 1);
            content.put("versionkind", 2);
            content.put("appApplicationType", 3);
            // Gives the package versionCode as text, e.g. 12 becomes "12", or an empty string if
            // the lookup fails.
            content.put("versionNumber", getVersionCode());
            json.put("head", head);
            json.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        p.put("content", json.toString());
        // A new Retrofit instance is built on each check, and the FastJson converter parses the
        // body into UpdateBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.updates.example/hlwyy/")
                .addConverterFactory(FastJsonConverterFactory.create()).build();
        UpdateInterface request = retrofit.create(UpdateInterface.class);
        Call<UpdateBean> call = request.getCall(p);
        // The request runs asynchronously, and the result arrives later in onResponse or
        // onFailure.
        call.enqueue(new retrofit2.Callback<UpdateBean>() {

            @Override
            public void onResponse(Call<UpdateBean> call,
                                   Response<UpdateBean> response) {
                // Stored in the field so the permission callback can reach versionsrc after the
                // user responds to the permission prompt.
                updateBean = response.body();
                if (updateBean != null) {
                    if (updateBean.response != null) {
                        // A reply whose response part has an empty versionsrc shows neither dialog
                        // nor toast.
                        if (!TextUtils.isEmpty(updateBean.response.versionsrc)) {
                            showUpdateDialog(updateBean.response);
                        }
                    } else {
                        showToast(updateBean.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateBean> call, Throwable t) {
            }

        });

    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     * @throws Exception
     */
    private String getVersionCode() throws Exception {
        String versionCode = "";
        /** 获取版本号(内部识别号) */
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The listener reads bean from this parameter, while the permission path reads the same data
     * through updateBean.
     */
    private void showUpdateDialog(final UpdateBean.Response bean) {
        NewApkInformationDialog.newInstance(this, bean.versiondesc, new NewApkInformationDialog.OnSureClicklistenner() {
            @Override
            public void onSure() {
                //检查读写权限
                if (ContextCompat.checkSelfPermission(YsSettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 must match the check in onRequestPermissionsResult, where
                    // the download is started once permission is granted.
                    ActivityCompat.requestPermissions(YsSettingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    DownApkDialog.newInstance(YsSettingActivity.this, "https://www.updates.example/" + bean.versionsrc).show();
                }
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only the first result is checked, since only one permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DownApkDialog.newInstance(this, "https://www.updates.example/" + updateBean.response.versionsrc).show();
            }
        }
    }
}
