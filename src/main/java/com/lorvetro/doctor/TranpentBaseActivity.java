/*
 * Base activity that subclasses extend by supplying a layout id and an initWeight hook. onCreate
 * sets the layout, binds views with ButterKnife, registers the activity with AppManager and then
 * calls initWeight. Result callbacks are stored by request code when launching for a result and
 * are invoked from onActivityResult. On destroy it cancels this activity's requests, unregisters
 * it from EventBus and removes it from AppManager. It also offers helpers for login checks,
 * toasts, keyboard hiding and view-tree walks.
 */
package com.lorvetro.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorvetro.doctor.activitys.ChartActivity;
import com.lorvetro.doctor.activitys.GroupChartActivity;
import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.http.RequestManager;
import com.lorvetro.doctor.utils.InputTools;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.widget.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public abstract class TranpentBaseActivity extends FragmentActivity {

    public WeakHandler handler = new WeakHandler();

    private View softKeyView;
    private InputMethodManager iManager;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 fails before setContentView. The later order matters: ButterKnife needs
        // the inflated views, and initWeight runs last so subclasses see bound fields.
        if (getLayoutId() == 0)
            throw new NullPointerException("you must import activity layout id!");
        this.setContentView(getLayoutId());
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        initWeight();
    }


    /**
     * 设置布局layou的id
     */
    public abstract int getLayoutId();

    /**
     * 在父类的oncreate方法中初始化别的方法
     */
    public abstract void initWeight();

    public void launchActivity(Class<? extends Activity> activity_class) {
        Intent intent = new Intent(this, activity_class);
        startActivity(intent);
    }

    public void launchActivity(Class<? extends Activity> activity_class,
                               Bundle bundle) {
        Intent intent = new Intent(this, activity_class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Lazily created by the launch methods and keyed by request code. Nothing here removes
     * entries, so a callback stays in place for later results with the same code.
     */
    public SparseArray<ActivityResultCallBack> mResultHandlers;

    /**
     * 启动一个有返回的activity的时候
     *
     * @param requestCode    requestcode
     * @param action         设置回调
     */
    public void launchActivityForResult(Class<? extends Activity> activity_class,
                                        int requestCode, ActivityResultCallBack action) {
        Intent intent = new Intent(this, activity_class);
        if (mResultHandlers == null)
            mResultHandlers = new SparseArray<>();
        // A later call with the same request code replaces the callback, as in BaseActivity.
        mResultHandlers.put(requestCode, action);
        startActivityForResult(intent, requestCode);
        // Called right after starting the activity, so the bottom slide animation applies to that
        // transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * Variant for callers who build the Intent themselves, for example with extras or flags, and
     * need the same callback registration.
     */
    public void launchActivityForResult(Intent intent, int requestCode,
                                        ActivityResultCallBack action) {
        if (mResultHandlers == null)
            mResultHandlers = new SparseArray<>();
        mResultHandlers.put(requestCode, action);
        startActivityForResult(intent, requestCode);

        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    public void launchActivityForResult(Class<? extends Activity> activity_class,
                                        int requestCode, ActivityResultCallBack action, Bundle bundle) {
        Intent intent = new Intent(this, activity_class);
        if (mResultHandlers == null)
            mResultHandlers = new SparseArray<>();
        mResultHandlers.put(requestCode, action);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (softKeyView == null) {
            softKeyView = getWindow().peekDecorView();
            if (iManager == null) {
                iManager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // Uses the decor view's window token, so the keyboard is hidden whichever child view
            // holds focus.
            iManager.hideSoftInputFromWindow(softKeyView.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, while this activity is still a valid key for
        // RequestManager, EventBus and AppManager.
        RequestManager.cancelAll(this);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().remove(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true suppresses the default back handling, so AppManager decides which
            // activity finishes.
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mResultHandlers == null) {
            new IllegalThreadStateException("You need to perform launchActivityForResult()");
        } else {
            // Results for request codes that were not registered through launchActivityForResult
            // find no callback and are ignored.
            ActivityResultCallBack activityResultAction = mResultHandlers
                    .get(requestCode);
            if (activityResultAction != null) {
                activityResultAction.invoke(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /* 当触摸屏幕时，取消所有输入法显示 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The two chat screens are excluded, so touches there leave the keyboard open. Everywhere
        // else, a touch-down that InputTools judges to be outside the focused view hides it.
        if (!Utils.isCurrentActivityByClassName(this, GroupChartActivity.class.getName()) && !Utils.isCurrentActivityByClassName(this, ChartActivity.class.getName()))
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
                View v = getCurrentFocus();

                if (InputTools.isShouldHideInput(v, ev)) {
                    InputTools.hideSoftInput(v.getWindowToken(), getApplicationContext());
                }
            }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Prefers the application-wide Gson, falls back to a new instance, and caches the result in
     * the field.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = DoctorApplication.getInstance().getGson();
            if (gson == null) {
                gson = new Gson();
            }
        }
        return gson;
    }


    /**
     * 判断登录,进入登录环节
     */
    protected void jump2LoginIfNeed2() {
        // With no stored login info the login screen opens. Otherwise the saved mobile and
        // password, each defaulting to an empty string, are passed to the onLogined hook, which
        // does nothing unless a subclass overrides it.
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (info == null) {
            //进入登录
            launchActivity(LoginActivity.class);
        } else {
            //获取帐号密码,执行登录操作
            String username = SPHelper.getString("mobile"
                    , "");
            String pwd = SPHelper.getString("pwd", "");
            onLogined(info, username, pwd);
        }
    }

    /**
     * 直接登录成功
     */
    protected void onLogined(LoginResultInfo result, String name, String pwd) {
    }

    /**
     * 获TOKEN是否存在
     */
    public String getToken() {
        // Returns null after opening the login screen when no login info is stored, so callers
        // must handle a null token.
        LoginResultInfo info = null;
        String token = null;
        info = SystemConfig.getObject("login_info", LoginResultInfo.class);
        if (info == null) {
            launchActivity(LoginActivity.class);
        } else {
            token = info.getToken();
        }
        return token;
    }

    /**
     * 弹出短时间Toast
     */
    public void showToastSHORT(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();


    }

    /**
     * 弹出短时间Toast
     */
    public void showToastSHORT(int msg) {
        // The int overload takes a string resource id, not text.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出长时间Toast
     */
    public void showToastLONG(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 弹出长时间Toast
     */
    public void showToastLONG(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Collects the decor view's descendants depth-first, parent before children, without the decor
     * view itself. For example, a child A holding B and C gives the list [A, B, C].
     */
    public List<View> getAllChildViews() {
        View view = this.getWindow().getDecorView();
        return getAllChildViews(view);
    }

    private List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * The back view finishes this activity directly, without going through AppManager as the back
     * key does.
     */
    public void setBackLinstener(View back){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }


}
