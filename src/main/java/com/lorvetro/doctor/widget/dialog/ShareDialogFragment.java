/*
 * Presents a bottom sheet of share targets in a grid, plus one caller-labelled button that closes
 * the sheet. newInstance stores the host activity, the ShareContent and the button text in fields.
 * onCreateView inflates the layout, binds the views with ButterKnife and builds the grid adapter,
 * whose callback reports each share result with a toast. onResume then styles the window, and
 * show() attaches the fragment to the activity's fragment manager under a fixed tag.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.ShareGvAdapter;
import com.lorvetro.doctor.bean.ShareContent;
import com.lorvetro.doctor.bean.ShareGvItem;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 分享窗口
 */
public class ShareDialogFragment extends DialogFragment {

    @BindView(R.id.dialogIconsGv)
    GridView dialogIconsGv;
    @BindView(R.id.commonDialogTv1)
    TextView commonDialogTv1;
    private View v;

    private ShareGvAdapter shareGvAdapter;
    private FragmentActivity context;
    private Toaster toaster;

    private ShareContent shareContent;//分享内容

    private CharSequence btn1;
    private ArrayList<String> ARG_PARAMS = new ArrayList<>();

    /**
     * The activity, content and button text are kept in fields, not in an arguments Bundle, so a
     * dialog that the system recreates is closed. Zero extra strings leave ARG_PARAMS empty.
     */
    public static ShareDialogFragment newInstance(FragmentActivity activity, CharSequence btn1, ShareContent shareContent, String... ARG_PARAMS) {/*ARG_PARAMS的介绍
    * ARG_PARAMS是String类型的可变长数组
    * 这个参数的意思是，当这个类在使用newInstance()这个方法的时候，除了可以传递FragmentActivity，CharSequence，ShareContent属性之外
    * ，还可以传递String类型的数据，数据的个数可以是0个，1个，多个，在newInstance()这个方法中将n个String类型的数据转换成集合ArrayList<String>的方式
    * 通过遍历这个集合就能取到String类型的数据
    * */
        ShareDialogFragment f = new ShareDialogFragment();
        f.context = activity;
        f.shareContent = shareContent;
        f.btn1 = btn1;
        if (ARG_PARAMS.length > 0) {
            f.ARG_PARAMS.addAll(Arrays.asList(ARG_PARAMS));
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            // Rebuilt by the system (after a rotation, say) without the fields that newInstance
            // sets, so there is nothing to share: it is closed.
            context = (FragmentActivity) getActivity();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which is why this
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.dialogfragment_share, container, false);
        // Binding fills dialogIconsGv and commonDialogTv1, which initWeight uses next, so it must
        // come before that call.
        ButterKnife.bind(this, v);
        initWeight();
        return v;
    }

    private void initWeight() {
        // Icons and labels are paired by index, so the shareGv string array must not be longer
        // than these four icons.
        int[] shareGvIcons = {R.mipmap.ssdk_oks_classic_wechat, R.mipmap.ssdk_oks_classic_wechatmoments, R.mipmap.ssdk_oks_classic_qq, R.mipmap.ssdk_oks_classic_qzone,};
        String[] shareGvLable = context.getResources().getStringArray(R.array.shareGv);
        ArrayList<ShareGvItem> datas = new ArrayList<>();
        for (int i = 0; i < shareGvLable.length; i++) {
            datas.add(new ShareGvItem(shareGvLable[i], shareGvIcons[i]));
        }
        toaster = new Toaster(context);
        shareGvAdapter = new ShareGvAdapter(context, datas, shareContent, new ShareGvInterface() {
            @Override
            public void shareCallBack(String platformName, int stateType) {
                String msg = platformName;
                // Type 1 shows a success toast and closes the sheet. Types 2 and 3 show failure
                // and cancel toasts and keep the sheet open. Any other value shows platformName as
                // it is. For example, ("QQ", 2) shows 分享失败.
                switch (stateType) {
                    case 1:
                        msg = "分享成功";
                        dismiss();
                        break;
                    case 2:
                        msg = "分享失败";
                        break;
                    case 3:
                        msg = "分享已取消";
                        break;
                }
                toaster.show(msg);
            }
        });
        dialogIconsGv.setAdapter(shareGvAdapter);
        commonDialogTv1.setText(btn1);
    }

    @OnClick(R.id.commonDialogTv1)
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, after the dialog window exists. The current window height is
        // kept, and only the width is forced to the value from Utils.
        if (getDialog() != null) {/*透明背景、全屏宽度、底部显示*/
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getDialog().getWindow().setLayout(
                    Utils.getWindowWidth(context),
                    getDialog().getWindow().getAttributes().height);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void dismiss() {
        // super.dismiss commits a fragment transaction, which can throw once the activity state is
        // saved. Any exception falls back to a dismissal that allows state loss.
        try {
            super.dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public void show() {
        // This relies on the context set by newInstance. The framework fragment manager matches
        // this android.app.DialogFragment.
        show(context.getFragmentManager(), "CommonDialogFragment");/*调用本类的show方法的时候将该类使用默认的tag来标识*/
    }

    public interface ShareGvInterface {
        void shareCallBack(String platformName, int stateType);
    }
}
