/*
 * Main home screen: a RadioGroup of tabs swaps news, online classroom and personal fragments in
 * one container, while two broadcast actions and an EventBus push event drive red dots and tab
 * changes. initWeight registers for events and creates the fragments. It then adds the news
 * fragment, registers mChatReceiver, starts ChatService if it isn't running and launches an
 * asynchronous version check. switchContent keeps currentFragment in step with what is visible,
 * and the receiver, push handler and delayed resume all consult it to decide whether to show a
 * dot, notify a fragment or switch. A version reply opens a confirm dialog that may request
 * storage permission before downloading, and back needs two presses within a second to exit.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.UpdateBean;
import com.lorvetro.doctor.bean.jpushExtraBean;
import com.lorvetro.doctor.fragments.FrendsFragment;
import com.lorvetro.doctor.fragments.GroupFragmentRoot;
import com.lorvetro.doctor.fragments.HomeFragmentMine;
import com.lorvetro.doctor.fragments.NewsFragment;
import com.lorvetro.doctor.fragments.OnlineClassroomFragment;
import com.lorvetro.doctor.myinterface.UpdateInterface;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.dialog.DownApkDialog;
import com.lorvetro.doctor.widget.dialog.NewApkInformationDialog;
import com.lorvetro.doctor.xmpp.ChatService;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getName();
    /**
     * Time of the last back press that showed the exit hint; starting at zero makes the first
     * press always show it.
     */
    long backTime = 0;

    /**
     * The fragment currently shown; the receiver, push handler and delayed resume all compare
     * against it.
     */
    public Fragment currentFragment;
    public NewsFragment fragment1;
    private FrendsFragment fragment2;
    /**
     * fragment2 and fragment3 are created eagerly in initWeight because onPushBeanEvent and the
     * receiver call methods on them; fragment4 is only made on its first selection.
     */
    private GroupFragmentRoot fragment3;
    private OnlineClassroomFragment fragment4;
    private HomeFragmentMine fragment5;
    private FragmentManager fm;
    @BindView(R.id.img_red_dot)
    ImageView imgRedDot;
    @BindView(R.id.img_red_dot_contact)
    ImageView imgRedDotContact;
    @BindView(R.id.img_red_dot_right)
    ImageView imgRedDotright;
    @BindView(R.id.home_tabs_btn1)
    RadioButton mRb1;
    @BindView(R.id.home_tabs_btn5)
    RadioButton mRb2;
    @BindView(R.id.home_tabs)
    RadioGroup tabsGroup;
    /**
     * Starts as an empty bean and is replaced by the version response body, which may be null;
     * onRequestPermissionsResult reads the download path from it after permission is granted.
     */
    private UpdateBean updateBean = new UpdateBean();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Subscriber()
    public void onPushBeanEvent(jpushExtraBean pushBean) {
        // Only data type "60" is handled; putting the literal first means a null data type simply
        // fails the test.
        if("60".equals(pushBean.getDataType())){
            whichOne = "1";
            // Switching before checking the radio button means the onCheckedChanged fired by
            // check() finds fragment1 already current, so it only hides the dot again.
            switchContent(currentFragment, fragment1);
            imgRedDot.setVisibility(View.GONE);
            // Both fragments are told they are no longer current, since the news fragment now is.
            fragment2.SetIscurrentFragment(false);
            fragment3.SetIscurrentFragment(false);
            tabsGroup.check(R.id.home_tabs_btn1);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initWeight() {
        // Registration must happen before any push arrives, otherwise onPushBeanEvent is never
        // delivered.
        EventBus.getDefault().register(this);

        MobclickAgent.setDebugMode(true);
        fragment1 = new NewsFragment();
        fragment5 = new HomeFragmentMine();
        // fragment2 exists before mChatReceiver is registered below, because the receiver calls
        // into it.
        fragment2 = new FrendsFragment();
        fragment3 = new GroupFragmentRoot();
        fm = getSupportFragmentManager();
        currentFragment = fragment1;
        initViews();
        // One filter carries both actions that mChatReceiver distinguishes.
        IntentFilter intentFilter = new IntentFilter("com.lorvetro.doctor.action_chat_list");
        intentFilter.addAction("action_notify_new_friends_result");
        XmppReceiversManager.registerAppReceiver(this, mChatReceiver, intentFilter);
        launchChatService();
        method_Update();


    }


    private final BroadcastReceiver mChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lorvetro.doctor.action_chat_list".equals(action)) {
                try {
                    String xml = intent.getStringExtra("xml");
                    boolean redDotFlag = intent.getBooleanExtra(Constant.KEY_RED_DOT_FLAG, false);
                    {// 有新的消息 刷新红点
                        // A new chat message puts a red dot on the news tab only while that tab is
                        // not on screen; selecting tab 1 hides it again.
                        if (currentFragment != fragment1) {
                            imgRedDot.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("action_notify_new_friends_result".equals(action)) {
                // When the contacts fragment is visible the news goes straight to it; otherwise
                // the contact tab's dot is shown instead.
                if (currentFragment == fragment2) {
                    fragment2.SetIscurrentFragment(true);
                } else {
                    imgRedDotContact.setVisibility(View.VISIBLE);
                }
            }

        }
    };


    @Override
    protected void onDestroy() {
        // Pairs with the registration made through XmppReceiversManager in initWeight.
        unregisterReceiver(mChatReceiver);
        super.onDestroy();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // getStringExtra returns null when the launching intent has no INIT_WHICH_ONE extra, so
        // whichOne can become null here.
        whichOne = getIntent().getStringExtra("INIT_WHICH_ONE");


        // After a 400 ms delay, a visible contacts fragment has its onResume called again; any
        // other current fragment is left alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentFragment != fragment1) {
                    if (currentFragment == fragment2) {
                        fragment2.onResume();
                    }

                }

            }
        }, 400);


    }

    /**
     * Set from the INIT_WHICH_ONE intent extra in onResume and to "1" by the push handler.
     */
    private String whichOne = "";


    private void launchChatService() {
        Intent intent = new Intent(this, ChatService.class);
        try {
            // The service is started with action_re_login only when no instance is running, so a
            // running service is left as it is; lookup errors are logged and the start is skipped.
            if (!Utils.isExistServiceByClassName(this, ChatService.class.getName())) {
                intent.setAction("action_re_login");
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Adds the news fragment as the first visible page and checks tab 1 so the selected button
        // matches currentFragment.
        fm.beginTransaction().add(R.id.home_framelayout, fragment1).commitAllowingStateLoss();
        mRb1.setChecked(true);
    }

    public void switchContent(Fragment from, Fragment to) {
        // Selecting the fragment already on screen is a no-op.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fm.beginTransaction();
            // The first visit adds the fragment; later visits show the hidden instance, keeping
            // each fragment's state across tab switches.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.home_framelayout, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    public void checkFragment(int num) {
        // num is a child index in tabsGroup, 0 being the first child; getChildAt returns null
        // outside the group, so callers must pass a valid index. When that child is one of the
        // bound tabs, checking it fires onCheckedChanged, which performs the switch.
        tabsGroup.check(tabsGroup.getChildAt(num).getId());
    }

    @OnCheckedChanged({R.id.home_tabs_btn1, R.id.home_tabs_btn4, R.id.home_tabs_btn5})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A tab change also fires for the button losing its check; only the newly checked one
        // acts.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.home_tabs_btn1:
                    switchContent(currentFragment, fragment1);
                    imgRedDot.setVisibility(View.GONE);
                    break;
                case R.id.home_tabs_btn4:
                    // The online classroom fragment is built on first selection and then reused.
                    if (fragment4 == null) {
                        fragment4 = new OnlineClassroomFragment();
                    }
                    switchContent(currentFragment, fragment4);
                    break;
                case R.id.home_tabs_btn5:
                    // Without a token the radio button still becomes checked, but the displayed
                    // fragment stays the same.
                    if (getToken() != null) {
                        switchContent(currentFragment, fragment5);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the default back handling never runs; other keys go to the
        // superclass.
        boolean returnValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = System.currentTimeMillis();
            // Example: backTime 2000 and a press at 2800 gives 800, which is not above 1000, so
            // the app exits; a press at 3500 instead gives 1500, so the hint shows and 3500 is
            // stored.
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
        // Despite its name this is the outer JSON object that wraps head and content.
        JSONObject jsonArray = new JSONObject();
        JSONObject obj_head = new JSONObject();
        // If a put throws, the error is only logged and the partly built envelope is still sent.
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
            // A string such as "12", or empty if the package lookup failed.
            obj_content.put("versionNumber", getVersionCode());
            jsonArray.put("head", obj_head);
            jsonArray.put("content", obj_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole envelope is sent as one form value under the key content.
        params.put("content", jsonArray.toString());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.update-host.example/hlwyy/")
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        UpdateInterface request = retrofit.create(UpdateInterface.class);
        Call<UpdateBean> call = request.getCall(params);
        // Asynchronous; Retrofit delivers these callbacks on Android's main thread, so the dialog
        // can be shown directly.
        call.enqueue(new retrofit2.Callback<UpdateBean>() {
            @Override
            public void onResponse(Call<UpdateBean> call, Response<UpdateBean> response) {
                updateBean = response.body();
                // The body is null for unsuccessful HTTP replies; the dialog appears only when a
                // non-empty download path is present.
                if (updateBean != null && updateBean.response != null && !TextUtils.isEmpty(updateBean.response.versionsrc)) {
                    Log.d(TAG, "url is:" + updateBean.response.versionsrc);
                    showUpdateDialog(updateBean.response);
                }
            }


            @Override
            public void onFailure(Call<UpdateBean> call, Throwable t) {
                // Failures are only logged, so no prompt appears.
                Log.d(TAG, "error:" + t.getMessage());
            }

        });
    }

    private void showUpdateDialog(final UpdateBean.Response bean) {
        NewApkInformationDialog.newInstance(MainActivity.this, bean.versiondesc, new NewApkInformationDialog.OnSureClicklistenner() {
            @Override
            public void onSure() {
                // Without storage permission, request code 100 is raised and the download resumes
                // in onRequestPermissionsResult using the stored updateBean.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    DownApkDialog.newInstance(MainActivity.this, "https://www.update-host.example/" + bean.versionsrc).show();
                }
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, so the length check
        // avoids an index error.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            DownApkDialog.newInstance(MainActivity.this, "https://www.update-host.example/" + updateBean.response.versionsrc).show();
        }
    }

    private String getVersionCode() throws Exception {
        String verCode = "";
        try {
            synchronized (this) {
                // Concatenating the int versionCode onto an empty string yields its decimal text;
                // any exception leaves the empty string.
                verCode += this.getPackageManager().getPackageInfo(
                        this.getPackageName(), 0).versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for request codes 1003 and 2010 go straight to the news fragment and skip the
        // superclass; every other code takes the normal path.
        if (requestCode == 1003 || requestCode == 2010) {
            if (fragment1 != null) {
                fragment1.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
