/*
 * Hosts a two-tab home screen whose radio buttons swap a TribunalFragment and a YsFragmentMine
 * inside one container, and at startup asks a server whether a newer app build exists. initWeight
 * creates both fragments, adds the first one, then starts the asynchronous version check.
 * switchContent hides the current fragment, adds or shows the chosen one, and keeps
 * currentFragment in step with what is visible. A version reply with a download path opens a
 * confirm dialog; confirming either downloads straight away or first requests storage permission
 * and resumes in onRequestPermissionsResult from the stored updateBean. Back needs two presses
 * within one second to exit.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.UpdateBean;
import com.lorvetro.doctor.fragments.TribunalFragment;
import com.lorvetro.doctor.fragments.YsFragmentMine;
import com.lorvetro.doctor.myinterface.UpdateInterface;
import com.lorvetro.doctor.widget.dialog.DownApkDialog;
import com.lorvetro.doctor.widget.dialog.NewApkInformationDialog;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class Main2Activity extends BaseActivity {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; zero means none yet,
     * so the first press always falls outside the one-second window.
     */
    long backTime = 0;

    /**
     * The fragment currently shown in home_framelayout; switchContent compares against it to skip
     * redundant transactions and passes it as the fragment to hide.
     */
    public Fragment currentFragment;
    public TribunalFragment fragment1;
    private YsFragmentMine fragment2;
    private FragmentManager fm;
    @BindView(R.id.home_tabs_btn1)
    RadioButton homeTabsBtn1;
    @BindView(R.id.home_tabs_btn2)
    RadioButton homeTabsBtn2;
    @BindView(R.id.home_tabs)
    RadioGroup homeTabs;
    @BindView(R.id.home_framelayout)
    RelativeLayout homeFramelayout;
    /**
     * Starts as an empty bean and is replaced by the server response body, which can be null;
     * onRequestPermissionsResult reads the download path from it.
     */
    private UpdateBean updateBean = new UpdateBean();

    @Override
    public int getLayoutId() {
        // Sets the window colour as a side effect before handing back the layout resource.
        setWindownColor(R.color.ys_theme);
        return R.layout.activity_main2;
    }

    @Override
    public void initWeight() {
        fragment1 = new TribunalFragment();
        fragment2 = new YsFragmentMine();
        fm = getSupportFragmentManager();
        // Must match the fragment that initViews adds, otherwise the first tab switch would hide
        // the wrong fragment.
        currentFragment = fragment1;
        initViews();
        method_Update();
    }

    @OnClick({R.id.home_tabs_btn1, R.id.home_tabs_btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_tabs_btn1:
                switchContent(currentFragment, fragment1);
                break;
            case R.id.home_tabs_btn2:
                if (fragment2 == null) {
                    fragment2 = new YsFragmentMine();
                }
                switchContent(currentFragment, fragment2);
                break;
        }
    }

    private void initViews() {
        // commitAllowingStateLoss lets the commit proceed even after the activity state has been
        // saved, at the cost of possibly losing this transaction on restore.
        fm.beginTransaction().add(R.id.home_framelayout, fragment1).commitAllowingStateLoss();
        homeTabsBtn1.setChecked(true);
    }

    public void switchContent(Fragment from, Fragment to) {
        // Selecting the fragment that is already shown does nothing, so tapping the active tab
        // again runs no transaction.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fm.beginTransaction();
            // The first visit to a fragment adds it to the container; later visits only show the
            // hidden instance, so each fragment keeps its view state across tab changes.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.home_framelayout, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the framework's default back handling never runs; other
        // keys fall through to the superclass.
        boolean returnValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = System.currentTimeMillis();
            // Example: a press at 5000 ms with backTime 0 gives 5000 > 1000, so the hint shows and
            // 5000 is stored; a press at 5600 gives 600, so the app exits.
            if (curTime - backTime > 1000) {
                showToastSHORT("再按一次退出");
                backTime = curTime;
            } else {
                //将应用退到后台
                moveTaskToBack(false);
                //退出应用
                AppManager.getAppManager().exitApp();
            }
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    // 查询服务器上的最新版本
    private void method_Update() {
        HashMap<String, String> params = new HashMap<>();
        // Despite its name this is the outer JSON object that holds head and content.
        JSONObject jsonArray = new JSONObject();
        JSONObject obj_head = new JSONObject();
        // If any put throws, the exception is only logged and whatever was built so far is still
        // sent.
        try {
            obj_head.put("username", "0");
            obj_head.put("sessionkey", "0");
            obj_head.put("imsi", "0");
            obj_head.put("category", "0");
            obj_head.put("code", "Version");
            obj_head.put("sig", "-1");
            obj_head.put("timestamp", "0");
            JSONObject obj_content = new JSONObject();
            obj_content.put("apptype", 1);
            obj_content.put("versionkind", 2);
            obj_content.put("appApplicationType", 3);
            // Sent as text such as "12", or as an empty string if the package lookup failed.
            obj_content.put("versionNumber", getVersionCode());
            jsonArray.put("head", obj_head);
            jsonArray.put("content", obj_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole envelope travels as one form value under the key content.
        params.put("content", jsonArray.toString());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.update-host.example/hlwyy/")
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        UpdateInterface request = retrofit.create(UpdateInterface.class);
        Call<UpdateBean> call = request.getCall(params);
        // Asynchronous; on Android, Retrofit delivers these callbacks on the main thread, so the
        // dialog can be shown directly.
        call.enqueue(new retrofit2.Callback<UpdateBean>() {
            @Override
            public void onResponse(Call<UpdateBean> call, Response<UpdateBean> response) {
                // The body is null for unsuccessful HTTP responses, hence the null checks before
                // the dialog.
                updateBean = response.body();
                if (updateBean != null && updateBean.response != null && !TextUtils.isEmpty(updateBean.response.versionsrc)) {
                    showUpdateDialog(updateBean.response);
                }
            }


            // Failures are ignored, so the user simply sees no update prompt.
            @Override
            public void onFailure(Call<UpdateBean> call, Throwable t) {
            }

        });
    }

    private void showUpdateDialog(final UpdateBean.Response bean) {
        NewApkInformationDialog.newInstance(Main2Activity.this, bean.versiondesc, new NewApkInformationDialog.OnSureClicklistenner() {
            @Override
            public void onSure() {
                // Without storage permission the download waits: request code 100 is answered in
                // onRequestPermissionsResult, which builds the same URL from updateBean.
                if (ContextCompat.checkSelfPermission(Main2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Main2Activity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    DownApkDialog.newInstance(Main2Activity.this, "https://www.update-host.example/" + bean.versionsrc).show();
                }
            }
        }).show();
    }

    private String getVersionCode() throws Exception {
        String verCode = "";
        try {
            synchronized (this) {
                // Concatenating the int versionCode onto an empty string yields its decimal text,
                // so 12 becomes "12"; any lookup exception leaves the empty string.
                verCode += this.getPackageManager().getPackageInfo(
                        this.getPackageName(), 0).versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, so the length check
        // avoids an index error; only code 100 from the update dialog is handled.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            DownApkDialog.newInstance(Main2Activity.this, "https://www.update-host.example/" + updateBean.response.versionsrc).show();
        }
    }
}
