/*
 * A full-screen dialog that loads one image from a URL and closes when the image is tapped.
 * newInstance stores the URL and activity in fields rather than arguments. show adds it through
 * that activity's fragment manager. onResume loads the image each time the dialog resumes. isShow
 * is a flag set by show and cleared by dismiss. dismiss also runs from onDetach and catches any
 * exception so repeated calls don't crash.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.VolleyUtil;

public class BigImageDialog extends DialogFragment{

    @BindView(R.id.iv_big_image) ExpandNetworkImageView iv_big_image;

    private Activity activity;
    private boolean isShow;
    private String imgurl;
    private View view;


    public static BigImageDialog newInstance(String url, Activity activity) {
        BigImageDialog f = new BigImageDialog();
        f.imgurl=url;
        f.activity = activity;
        return f;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.big_image_dialog, container, false);
        ButterKnife.bind(this,view);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen, title-less theme so the image fills the screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageParam param = new ImageParam(0,ImageParam.Type.Round);
        // This image shows while loading or when the load fails.
        param.defaultImageResId = R.mipmap.chat_default_img_right;
        VolleyUtil.loadImage(imgurl, iv_big_image, param);
    }


    @OnClick(R.id.iv_big_image)
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_big_image:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching dismisses too, so the dialog does not outlive its host.
        dismiss();
    }

    @Override
    public void dismiss() {
        // Cleared before the calls below, so the flag is false even if one of them throws.
        isShow = false;
        try {
            super.dismiss();
            setShowsDialog(false);
            // Follows the normal dismiss with a state-loss-tolerant one; failures are only
            // printed.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        try {
            // The tag is CommonDialogFragment's simple name, the same tag that class uses.
            show(activity.getFragmentManager(),
                    CommonDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the try block, so it reads true even when show threw.
        isShow = true;
    }

    /**
     * 是否显示弹窗
     */
    public boolean isShow() {
        return isShow;
    }
}
