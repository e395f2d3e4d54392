/*
 * Base support fragment that wires common lifecycle work for its subclasses. onAttach caches the
 * host activity, creates a Toaster and registers a receiver for the video-teaching action.
 * onCreateView inflates getLayoutId, binds annotated views, and then calls the setData and
 * setListeners hooks. onStop and onDestroyView cancel pending requests for this fragment, and
 * onDestroy unregisters the receivers. Launch helpers start activities, adding
 * FLAG_ACTIVITY_NEW_TASK when the given context is not an Activity, and can record result
 * callbacks by request code in mResultHandlers.
 */
package com.lorvetro.doctor.patientcircle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.http.RequestManager;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.ViewBindHelper;
import com.lorvetro.doctor.widget.ActivityResultCallBack;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public FragmentActivity mActivity;

    protected Toaster mToaster;

    /**
     * Forwards the login info stored under login_info to onLogined each time it receives a
     * broadcast.
     */
    private final BroadcastReceiver mLoinedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onLogined((LoginResultInfo) SystemConfig.getObject("login_info"));
        }
    };

    /**
     * Passes each received intent to the refreshFragment hook, which does nothing by default.
     */
    private final BroadcastReceiver mVideoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshFragment(intent);
        }
    };

    protected void refreshFragment(Intent intent) {
    }
     /**
      * Calls the switchHomeFragment hook on receipt; onDestroy unregisters it inside a catch in
      * case it was never registered.
      */
     private final BroadcastReceiver mSwitchHomeFragment = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switchHomeFragment();
        }
    };
    protected void switchHomeFragment() {

    }
    protected void showToast(String msg) {
        mToaster.show(msg);
    }

    protected void showToast(int resId) {
        mToaster.show(resId);
    }
    protected Toaster getToaster() {
        return mToaster;
    }

    /**
     * Maps request codes to the callbacks stored by launchActivityCallback.
     */
    public SparseArray<ActivityResultCallBack> mResultHandlers = new SparseArray<ActivityResultCallBack>();

    /**
     * 布局Id
     *
     * @return
     */
    protected abstract int getLayoutId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FragmentActivity) activity;
        mToaster = new Toaster(activity);
        if (registLoginReceiver()) {
        }
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.wishcloud.health.action_video_teaching");
        // This receiver is registered on every attach, so onDestroy unregisters it without a
        // catch.
        activity.registerReceiver(mVideoReceiver,filter2);

    }

    @Override
    public void onDestroy() {
        unRegistLoginReceiver();
        getActivity().unregisterReceiver(mVideoReceiver);
        try {
            getActivity().unregisterReceiver(mSwitchHomeFragment);
        } catch (IllegalArgumentException e) {
            // The receiver was not registered with this activity.
        }
        super.onDestroy();
    }

    protected void unRegistLoginReceiver() {
        // Skipped when a subclass returns false; the catch absorbs the IllegalArgumentException
        // thrown for a receiver that is not registered.
        if (registLoginReceiver()) {
            FragmentActivity activity = getActivity();
            try {
                activity.unregisterReceiver(mLoinedReceiver);
            } catch (IllegalArgumentException e) {
                // The receiver was not registered with this activity.
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消网络请求
        RequestManager.cancelAll(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = container.getContext();
        View v;

        // A zero layout id yields a toast and an empty View, and setData and setListeners are not
        // called.
        if (getLayoutId() == 0) {
            showToast("you must  override getLayoutId()...");
            v = new View(context);
        } else {
            v = inflater.inflate(getLayoutId(), container, false);
            /*绑定注解的控件*/
            ViewBindHelper.bind(this, v);

            // Runs after binding so the hooks see the annotated fields already filled.
            setData(context);
            setListeners();
        }

        return v;
    }

    @Override
    public void onClick(View v) {

    }

    protected void setData(Context context) {

    }

    protected void setListeners() {

    }

    protected void launchActivity(Context activity, Class<? extends Activity> clazz, int intentFlags) {
        Intent intent = new Intent(activity, clazz).addFlags(intentFlags);

        // A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, though the intent itself is started
        // through the fragment.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        startActivity(intent);
    }

    protected void launchActivity(Context activity, Class<? extends Activity> clazz, Bundle data) {
        launchActivity(activity, clazz, data, 0);
    }

    protected void launchActivity(Context activity, Class<? extends Activity> clazz, Bundle data, int intentFlags) {
        Intent intent = new Intent(activity, clazz).putExtras(data).addFlags(intentFlags);

        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        startActivity(intent);
    }

    protected void launchActivity(Context activity, Class<? extends Activity> clazz) {
        launchActivity(activity, clazz, 0);
    }
    protected void launchActivityForResult(Activity activity, Class<? extends Activity> clazz, int requestCode) {
        // Started from the activity, so the result is delivered to the activity's
        // onActivityResult, not the fragment's.
        activity.startActivityForResult(new Intent(activity, clazz), requestCode);
    }

    protected void launchActivityForResult(Activity activity, Class<? extends Activity> clazz,
                                              int requestCode, Bundle data) {
        activity.startActivityForResult(new Intent(activity, clazz).putExtras(data), requestCode);
    }

    public void launchActivityCallback(Activity activity, Class<? extends Activity> cls,int request,ActivityResultCallBack action) {
        Intent intent = new Intent(activity, cls);
        // With a callback, SparseArray.append stores it under the request code, replacing any
        // earlier one with the same code, and the activity starts for a result; with null it
        // starts plainly.
        if(action!=null){
            mResultHandlers.append(request, action);
            activity.startActivityForResult(intent, request);
        }
        else activity.startActivity(intent);
    }
    public void launchActivityCallback(Activity activity, Class<? extends Activity> cls,int request, Bundle mBundle, ActivityResultCallBack action) {
        Intent intent = new Intent(activity, cls);
        // The map is public and may be reassigned, so it is recreated if null.
        if (mResultHandlers == null) {
            mResultHandlers = new SparseArray<ActivityResultCallBack>();
        }
        // Stores even a null action; starting through the fragment sends the result to the
        // fragment's onActivityResult.
        mResultHandlers.append(request, action);
        intent.putExtras(mBundle);
        startActivityForResult(intent, request);
    }
    protected boolean registLoginReceiver() {
        // Default true; subclasses return false to skip unregistering the login receiver.
        return true;
    }

    protected void jump2LoginIfNeed(Context ctx) {
        jump2LoginIfNeed(ctx, 0);
    }

    /**
     * 已登录就回调用户信息
     *
     * @param ctx
     * @param flags
     */
    protected void jump2LoginIfNeed(Context ctx, int flags) {
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        // onLogined runs only when login info is already stored; otherwise nothing happens.
        if (info!=null) {
            onLogined(info);
        }
    }

    /**
     * 登录后回调
     *
     * @param info
     */
    protected void onLogined(LoginResultInfo info) {

    }

    @Override
    public void onDestroyView() {
        // Cancels Volley requests for this fragment when its view is destroyed; RequestManager
        // requests are cancelled earlier, in onStop.
        VolleyUtil.cancelAll(this);
        super.onDestroyView();
    }

}
