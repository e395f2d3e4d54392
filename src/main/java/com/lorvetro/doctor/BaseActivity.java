/*
 * Abstract base for the app's screens. onCreate inflates the subclass layout, binds views,
 * registers the activity with AppManager and then calls initWeight; onDestroy reverses the
 * registration. Result callbacks live in a SparseArray keyed by request code. The callback-taking
 * launchActivityForResult variants fill it, and onActivityResult looks callbacks up there. Other
 * helpers read the stored login object to decide whether to open LoginActivity, start ChatService
 * with the saved mobile and password, hide the keyboard, and tint the status bar.
 */
package com.lorvetro.doctor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorvetro.doctor.activitys.ChartActivity;
import com.lorvetro.doctor.activitys.CreateGroupChatMessageActivity;
import com.lorvetro.doctor.activitys.GroupChartActivity;
import com.lorvetro.doctor.activitys.InteractiveLiveActivity;
import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.http.RequestManager;
import com.lorvetro.doctor.utils.AndroidWorkaround;
import com.lorvetro.doctor.utils.InputTools;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.ViewBindHelper;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.xmpp.ChatService;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity{

    /**
     * Callbacks by request code. The map is created on the first callback-taking launch, so it
     * stays null if only the plain launch variants were ever used.
     */
    public SparseArray<ActivityResultCallBack> mResultHandlers;
    private InputMethodManager iManager;
    private View softKeyView;
    /**
     * Assigned at the end of onCreate, after initWeight, so showToast must not be used before
     * onCreate returns, including from inside initWeight.
     */
    protected Toaster mToaster;
    /**
     * Cached by getGson on its first call.
     */
    private Gson gson;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero means no layout, so every subclass must return a real resource id from getLayoutId.
        if(getLayoutId()==0)
        {
            throw new NullPointerException("you must import activity layout id!");
        }
        setContentView(getLayoutId());

        // ******************************事件注入************************
        // 事件注入初始化
        ViewBindHelper.bind(this, getWindow().getDecorView());
        // Both binders run after setContentView, so the views they look up already exist.
        ButterKnife.bind(this);
        // Registered here and removed again in onDestroy.
        AppManager.getAppManager().addActivity(this);
        // Subclass setup runs after binding, so bound view fields are already usable inside
        // initWeight.
        initWeight();

        mToaster = new Toaster(this);
    }

    public void showToast(String msg) {
        mToaster.show(msg);
    }

    public void showToast(int resId) {
        mToaster.show(resId);
    }


    /**
     * 启动activity
     *
     * @param cls
     */
    public void launchActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 启动activity
     *
     * @param cls
     * @param bundle
     */
    public void launchActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The bundle's entries are copied into the intent's extras for the started activity to
        // read.
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 带回调启动activity
     *
     * @param intent
     * @param request
     * @param action
     */
    public void launchActivityForResult(Intent intent, int request, ActivityResultCallBack action) {
        // The map is created on demand, and the same check is repeated in each callback-taking
        // variant.
        if (mResultHandlers == null) {
            mResultHandlers = new SparseArray<ActivityResultCallBack>();
        }
        // If a callback is already stored for this request code, the new action replaces it.
        mResultHandlers.put(request, action);
        // The callback is stored before starting, so the result finds it under the same code. For
        // example, request 3 stored here is invoked when onActivityResult later receives
        // requestCode 3.
        startActivityForResult(intent, request);
        // The slide animation applies to the transition just started, so it has to follow
        // startActivityForResult.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * 带回调启动activity
     *
     * @param cls
     * @param request
     * @param action
     */
    public void launchActivityForResult(Class<? extends Activity> cls, int request, ActivityResultCallBack action) {
        Intent intent = new Intent(this, cls);
        if (mResultHandlers == null) {
            mResultHandlers = new SparseArray<ActivityResultCallBack>();
        }
        mResultHandlers.put(request, action);
        startActivityForResult(intent, request);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * No callback is stored here. A result for this code only triggers an action if one was stored
     * earlier under the same code; otherwise subclasses must override onActivityResult.
     */
    protected void launchActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * 带参数启动activity
     */
    public void launchActivityForResult(Class<? extends Activity> cls, int request, Bundle bundle) {
        // Same as the bundle-free variant without a callback, but with extras attached; the result
        // is handled the same way.
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, request);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    public void launchActivityForResult(Class<? extends Activity> cls, int request, ActivityResultCallBack action,
                                        Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (mResultHandlers == null) {
            mResultHandlers = new SparseArray<ActivityResultCallBack>();
        }
        mResultHandlers.put(request, action);
        intent.putExtras(bundle);
        startActivityForResult(intent, request);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * 界面加载主方法
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 在onCreate()中调用，以进行必要的初始化
     */
    public abstract void initWeight();

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 遮罩处理，防止键盘造成布局混乱
         */
        if (softKeyView == null) {
            // softKeyView is only set once, so this block runs on the first pause only; later
            // pauses skip it because the field is no longer null.
            softKeyView = this.getWindow().peekDecorView();
            if (iManager == null) {
                // The input method service is fetched lazily and then kept.
                iManager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
            }
            iManager.hideSoftInputFromWindow(softKeyView.getWindowToken(), 0);
        }
    }


    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: RequestManager is asked to cancel work for this
        // activity, the EventBus subscription is dropped and AppManager forgets the activity.
        RequestManager.cancelAll(this);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().remove(this);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to AppManager instead of the default handling; returning true stops
            // the framework's own back behaviour.
            AppManager.getAppManager().finishActivity();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mResultHandlers == null) {
            new IllegalThreadStateException("You need to perform launchActivityForResult()");
        } else {
            // Callbacks are never removed after firing, so a reused request code keeps invoking
            // the same action until a later launch replaces it.
            ActivityResultCallBack activityResultAction = mResultHandlers.get(requestCode);
            if (activityResultAction != null) {
                activityResultAction.invoke(resultCode, requestCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 不是群聊、单聊页面，且当前为互动直播页面时，
        // 点击任意区域，判断是否要隐藏键盘
        if (!Utils.isCurrentActivityByClassName(this, GroupChartActivity.class.getName())
                && !Utils.isCurrentActivityByClassName(this, ChartActivity.class.getName())
                && !Utils.isCurrentActivityByClassName(this, CreateGroupChatMessageActivity.class.getName())
                && Utils.isCurrentActivityByClassName(this, InteractiveLiveActivity.class.getName())) {
            // Only the press triggers the check, not moves or releases, so one gesture hides the
            // keyboard at most once.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (InputTools.isShouldHideInput(v, ev)) {
                    InputTools.hideSoftInput(v.getWindowToken(), getApplicationContext());
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    public Gson getGson() {
        // Prefers the application-wide instance and falls back to a fresh Gson if the application
        // returns null. Either way, the result is cached for later calls.
        if (gson == null) {
            gson = DoctorApplication.getInstance().getGson();
            if (gson == null) {
                gson = new Gson();
            }
        }
        return gson;
    }


    protected void jump2LoginIfNeed2() {
        // A stored login object counts as logged in: the saved mobile and password, or empty
        // strings if absent, go to onLogined. Otherwise LoginActivity is opened.
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (info == null) {
            launchActivity(LoginActivity.class);
        } else {
            String username = SPHelper.getString("mobile", "");
            String pwd = SPHelper.getString("pwd", "");
            onLogined(info, username, pwd);
        }
    }

    /**
     * Hook that does nothing here; subclasses override it to act on the stored login.
     */
    protected void onLogined(LoginResultInfo info, String username, String pwd) {

    }

    public String getToken() {
        String token = null;
        LoginResultInfo info = SystemConfig.getObject("login_info",
                LoginResultInfo.class);
        // With no stored login this opens LoginActivity and returns null, so callers must handle a
        // null token.
        if (info == null) {
            launchActivity(LoginActivity.class);
        } else {
            token = info.getToken();
        }
        return token;
    }

    /**
     * short 型 toast
     */
    public void showToastSHORT(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastSHORT(int msgResid) {
        Toast.makeText(this, msgResid, Toast.LENGTH_SHORT).show();
    }

    /**
     * long 型 toast
     */
    public void showToastLONG(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showToastLONG(int msgResid) {
        Toast.makeText(this, msgResid, Toast.LENGTH_LONG).show();
    }

    public List<View> getAllChildViews() {

        // The decor view itself is not in the result, only everything beneath it.
        View view = this.getWindow().getDecorView();
        return getAllChildViews(view);
    }

    /**
     * Collects the tree depth-first, each child before its own descendants. For example, decor →
     * [A → [A1], B] yields A, A1, B.
     */
    private List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        // A plain View has no children, so the recursion ends with an empty list.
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

    public void setBackLinstener(View back) {
        // Tapping only finishes this activity, unlike the back key, which goes through AppManager.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }


    public void startXmppService() {
        // Uses the same stored mobile and password as jump2LoginIfNeed2. They are sent as the
        // extras username2 and password under action action_login, and are empty strings if
        // nothing is saved.
        String mobile = SPHelper.getString("mobile", "");
        String password = SPHelper.getString("pwd", "");
        Intent intent = new Intent(BaseActivity.this, ChatService.class);
        intent.setAction("action_login");
        intent.putExtra("username2", mobile);
        intent.putExtra("password", password);
        startService(intent);
    }


    /**
     * 设置沉浸式样式
     */
    public void setWindownColor(int color) {
        //设置键盘过度绘制的沉浸式样式
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            // Only applied to the content view on devices that report a navigation bar.
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        //设置沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // KitKat and later first get a translucent status bar so the tint view can show behind
            // it.
            setTranslucentStatusL(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // color is a resource id, not an ARGB value, because it goes to setStatusBarTintResource.
        tintManager.setStatusBarTintResource(color);//通知栏所需颜色

        //Only android 5.0 and more support WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        Window window = getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && window != null) {
            // On Lollipop and later the translucent flags set above are cleared again. The layout
            // instead extends under both system bars, and the system draws a transparent status
            // bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @TargetApi(19)
    public void setTranslucentStatusL(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this bit changes. For example, flags 0 with on=true become FLAG_TRANSLUCENT_STATUS,
        // and on=false clears just that bit while keeping the others.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Editing winParams alone doesn't affect the window; the attributes must be written back.
        win.setAttributes(winParams);
    }
}
