package com.lorvetro.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;

/**
 * Fragment counterpart of BaseActivity: inflates getLayoutId(), binds the views, then calls
 * initWeight(view). T is the screen the fragment sits in, kept as mActivity from onAttach on.
 * (patientcircle.BaseFragment is another base: setData/setListeners hooks, Context-first
 * launchActivity, and it has no getToken/showToastSHORT.)
 */
public abstract class BaseFragment<T extends BaseActivity> extends Fragment {

    /**
     * Set in onAttach and null before it. The cast checks only the BaseActivity bound: a
     * non-BaseActivity host throws there, while a wrong BaseActivity subclass fails only where
     * members of T are used.
     */
    public T mActivity;

    protected Toaster mToaster;

    /**
     * 布局Id
     */
    public abstract int getLayoutId();

    /**
     * 在onCreateView()中调用，控件已绑定
     */
    public abstract void initWeight(View view);

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (T) activity;
        // Created on attach, so showToast() works only from onAttach on.
        mToaster = new Toaster(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound before initWeight, so the subclass can use its @BindView fields there.
        ButterKnife.bind(this, view);
        initWeight(view);
        return view;
    }

    public void showToast(String msg) {
        mToaster.show(msg);
    }

    public void showToastSHORT(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void launchActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void launchActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns null, after opening the login screen, when no login info is stored.
     */
    public String getToken() {
        // Same key the login screen and ChartActivity read. Callers must stop on a null token,
        // because the login screen has already been started.
        LoginResultInfo info = SystemConfig.getObject("login_info", LoginResultInfo.class);
        if (info == null) {
            launchActivity(LoginActivity.class);
            return null;
        }
        return info.getToken();
    }
}
