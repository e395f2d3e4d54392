/*
 * Shows the signed-in doctor's profile (name, hospital, avatar) and turns taps on four rows into
 * actions. initWeight reads the profile cached in SystemConfig under "doctor_info" and fills the
 * header views. The @BindView fields and the click wiring for onViewClicked are set by
 * YsFragmentMine_ViewBinding. onViewClicked switches on the tapped view's id to open one of two
 * activities, start the BJCA SDK doctor flow, or open the phone dialer through diallPhone.
 */
package com.lorvetro.doctor.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.values.EnvType;

import com.bumptech.glide.Glide;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.Main2Activity;
import com.lorvetro.doctor.activitys.YsMannerActivity;
import com.lorvetro.doctor.activitys.YsSettingActivity;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.CircleImageView;

public class YsFragmentMine extends BaseFragment<Main2Activity> {


    @BindView(R.id.civ_photo)
    CircleImageView civPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.rl_manner)
    RelativeLayout rlManner;
    @BindView(R.id.rl_ca)
    RelativeLayout rlCa;
    @BindView(R.id.rl_service)
    RelativeLayout rlService;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    /**
     * Profile loaded in initWeight; it stays null when nothing is stored under "doctor_info".
     */
    private DoctorDetailsInfoBean detailsInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ys_mine;
    }

    @Override
    public void initWeight(View rootView) {
        civPhoto.setBorderColor(getResources().getColor(R.color.white));
        civPhoto.setBorderWidth(3);
        // The cast expects the stored object to be a DoctorDetailsInfoBean; any other stored type
        // would throw ClassCastException here, while a null result passes.
        detailsInfo = (DoctorDetailsInfoBean) SystemConfig.getObject("doctor_info");
        // Either the bean or its data payload may be absent; then the three header views keep
        // whatever the layout gives them.
        if (detailsInfo != null && detailsInfo.data != null) {
            tvName.setText(detailsInfo.data.doctorName);
            tvHospital.setText(detailsInfo.data.hospitalName);
            // If the avatar URL fails to load, Glide shows R.mipmap.video_photo in its place.
            Glide.with(getActivity()).load(detailsInfo.data.avatarUrl).error(R.mipmap.video_photo).into(civPhoto);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler serves all four rows; the binding class calls it through a debouncing listener,
     * so only these four ids can arrive here.
     */
    @OnClick({R.id.rl_manner, R.id.rl_ca, R.id.rl_service, R.id.rl_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_manner:
                launchActivity(YsMannerActivity.class);
                break;
            // Both branches start the same doctor flow with the same client id and differ only in
            // the EnvType given to setServerUrl; the server URL is set first so that startDoctor
            // uses that environment.
            case R.id.rl_ca:
                if ("/hlwyy-new-dev".equals("/hlwyy-new")) {
                    BJCASDK.getInstance().setServerUrl(EnvType.INTEGRATE);
                    BJCASDK.getInstance().startDoctor(getActivity(), "YOUR_BJCA_CLIENT_ID");
                } else {
                    BJCASDK.getInstance().setServerUrl(EnvType.PUBLIC);
                    BJCASDK.getInstance().startDoctor(getActivity(), "YOUR_BJCA_CLIENT_ID");
                }
                break;
            case R.id.rl_service:
                this.diallPhone("4000000000");
                break;
            case R.id.rl_setting:
                launchActivity(YsSettingActivity.class);
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but leaves placing the call to the
     * user, so no call permission is needed.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);// 用intent启动拨打电话
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
