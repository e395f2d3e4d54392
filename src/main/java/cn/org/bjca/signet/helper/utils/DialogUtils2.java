/*
 * Shows and tracks the SDK's modal popups: a two-button message box, a one-button tip box and a
 * sign-confirmation box, plus a spinner progress dialog and text and images for a fingerprint
 * dialog builder. Each popup kind is kept in its own static field, so at most one instance of each
 * is tracked at a time, and the matching close method dismisses it and clears the field. Each
 * popup's content view comes from LayoutUtils, and its child views are looked up by fixed integer
 * IDs. Choices made in the popups are turned into results through MSSPMainActivity,
 * SignetCallBack, CommonSigner or one of the signing tasks. All of this touches views and must run
 * on the UI thread.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.main.CommonSigner;
import cn.org.bjca.signet.main.MSSPMainActivity;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;
import cn.org.bjca.signet.task.SignAddDataJobForM2Task;
import cn.org.bjca.signet.task.SignDataForM2Task;
import cn.org.bjca.signet.task.SignDataTask;
import cn.org.bjca.signet.view.FingerCheckDialog;

import java.io.IOException;
import java.io.InputStream;

public class DialogUtils2 {

    /**
     * Popup for the two-button showMsg, or null when none is tracked; showMsg sets it and
     * closeSelectWindow clears it.
     */
    private static PopupWindow selectWindow = null;

    /**
     * Reuses the current window only while it is showing; otherwise it builds a new focusable,
     * wrap-content window around the given layout. A showing window keeps its old content view,
     * and the argument is then ignored.
     */
    private static PopupWindow getSelectWindow(View selectWindowLayout) {

		if(selectWindow == null || !selectWindow.isShowing()) {
            selectWindow = new  PopupWindow(selectWindowLayout,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    true);
		}

		return selectWindow;
	}

	/**
	 * There is no null check here, unlike closeTipWindow, so this may only be called while a
	 * select window is tracked, for example from a showMsg button listener.
	 */
	public static void closeSelectWindow() {
		
		selectWindow.dismiss();
		selectWindow = null;
	}

    private static PopupWindow tipWindow = null;

    private static PopupWindow getTipWindow(View tipWindowLayout) {

        if(tipWindow == null || !tipWindow.isShowing()) {
            tipWindow = new  PopupWindow(tipWindowLayout,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    true);
        }

        return tipWindow;
    }

    public static void closeTipWindow() {

        // The null check makes a repeated close, or a close with no tip shown, do nothing.
        if(tipWindow != null){
            tipWindow.dismiss();
            tipWindow = null;
        }
    }

    private static PopupWindow confirmWindow = null;

    /**
     * Same reuse rule as getSelectWindow, but public, so callers can obtain the confirm window
     * directly.
     */
    public static PopupWindow getConfirmWindow(View confirmWindowLayout) {

        if(confirmWindow == null || !confirmWindow.isShowing()){
            confirmWindow = new  PopupWindow(confirmWindowLayout,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    true);
        }

        return confirmWindow;
    }

	public static void closeConfirmWindow() {
		
		confirmWindow.dismiss();
		confirmWindow = null;
	}

	/**
	 * Writes alpha into the activity window's attributes; the dismiss listeners below call this
	 * with 1f to restore full opacity.
	 */
	static void setBackgroundAlpha(Activity mActivity, float bgAlpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mActivity.getWindow().setAttributes(lp);
	}
	
	/**
	 * Only fills in the builder's title, tip and image; the caller still builds and shows the
	 * dialog.
	 */
	public static void showFingerCheckDlg(Context context,FingerCheckDialog.Builder builder){

		builder.setTitle("验证指纹");
		builder.setTip("使用指纹来验证身份");
		AssetManager assets = context.getAssets();
		InputStream is = null;
		// Any exception from opening the asset is swallowed, so the stream passed on below may
		// still be null.
		try {
			is = assets.open("1-42.png");
		} catch (Exception e) {}
		builder.setFingerDrawable(Drawable.createFromStream(is, ""));
	}
	/**
	 * Same as showFingerCheckDlg, but with the failure title and tip and a different asset image.
	 */
	public static void showFingerCheckFailDlg(Context context,FingerCheckDialog.Builder builder){

		builder.setTitle("验证失败");
		builder.setTip("验证失败,请重试");
		AssetManager assets = context.getAssets();
		InputStream is = null;
		try {
			is = assets.open("1-422.png");
		} catch (Exception e) {}
		builder.setFingerDrawable(Drawable.createFromStream(is, ""));
	}

	/**
	 * Most recent dialog from showProcessDialog; it is never cleared, so closeProcessDialog()
	 * always targets the last one created.
	 */
	private static ProgressDialog pDialog = null;

	/**
	 * The context must be an Activity because of the cast. A finishing activity gets null and no
	 * dialog, so callers must allow for a null return.
	 */
	public static ProgressDialog showProcessDialog(Context context, String message) {
		if (((Activity) context).isFinishing()) {
			return null;
		}

		// Each call creates a new dialog and overwrites pDialog, so an earlier dialog can then be
		// closed only through the returned reference and the overload below.
		pDialog = new ProgressDialog(context);
		pDialog.setMessage(message);
		pDialog.setCancelable(true);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.show();
		return pDialog;
	}

	public static void closeProcessDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
		}
	}

	/**
	 * Closes a specific dialog; null is ignored.
	 */
	public static void closeProcessDialog(ProgressDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

    /**
     * Two-button message popup. The close view requires mActivity to be an MSSPMainActivity,
     * because its listener casts it to report a user cancel.
     */
    public static void showMsg(final Activity mActivity, final String title, final String content,
                               String button1TextStr, View.OnClickListener button1Event,
                               String button2TextStr, View.OnClickListener button2Event){

        View selectWindowLayout = LayoutUtils.getSelectWindowLayout(mActivity);

        selectWindow = getSelectWindow(selectWindowLayout);

        selectWindow.setTouchable(true);
        selectWindow.setFocusable(true);
        // Returning false consumes no touch, so events are handled by the popup as usual.
        selectWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Whatever dismisses the popup, the activity's background alpha is reset to 1.
        selectWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setBackgroundAlpha(mActivity, 1f);
            }
        });

        AssetManager assets = mActivity.getAssets();
        try {
            assets.open("button_details_gohome.png");
        } catch (IOException e) {
        }
        Drawable drawable = Drawable.createFromStream(null, null);
        selectWindow.setBackgroundDrawable(drawable);
        selectWindow.showAtLocation(selectWindowLayout, Gravity.CENTER, 0, 0);
        selectWindow.showAsDropDown(selectWindowLayout);
        TextView msg = (TextView)selectWindowLayout.findViewById(1342177282);
        msg.setText(content);

        TextView head = (TextView)selectWindowLayout.findViewById(1342177281);
        head.setText(title);

        TextView close = (TextView)selectWindowLayout.findViewById(1342177285);
        // Closing dismisses the window first and then reports the cancel to the activity.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeSelectWindow();
                ((MSSPMainActivity)mActivity).userCancel();
            }

        });

        Button btn1 = (Button)selectWindowLayout.findViewById(1342177283);
        btn1.setText(button1TextStr);
        // The button listeners come from the caller as given; nothing here dismisses the window
        // when a button is clicked.
        btn1.setOnClickListener(button1Event);

        Button btn2 = (Button)selectWindowLayout.findViewById(1342177284);
        btn2.setText(button2TextStr);
        btn2.setOnClickListener(button2Event);

    }

    /**
     * One-button tip popup. mSignDataGroupId is only used to build the error result that the close
     * view sends.
     */
    public static void showMsg(final Activity activity, final String title, final String content,
                               String buttonTxt, final View.OnClickListener event,
                               final String mSignDataGroupId) {

        // A finishing activity gets no popup, and no callback is made.
        if (activity.isFinishing()) {
            return;
        }

        View tipWindowLayout = LayoutUtils.getTipWindowLayout(activity);

        tipWindow = getTipWindow(tipWindowLayout);

        tipWindow.setTouchable(true);
        tipWindow.setFocusable(true);
        tipWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tipWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });

        AssetManager assets = activity.getAssets();
        try {
            assets.open("button_details_gohome.png");
        } catch (IOException e) {
        }
        Drawable drawable = Drawable.createFromStream(null, null);
        tipWindow.setBackgroundDrawable(drawable);
        tipWindow.showAtLocation(tipWindowLayout, Gravity.CENTER, 0, 0);
        tipWindow.showAsDropDown(tipWindowLayout);

        // Closing sends a failed sign result to the activity: the group id, a fixed message,
        // request code 1045 and status "E0001".
        TextView close = (TextView)tipWindowLayout.findViewById(536870916);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeTipWindow();
                ResultEntity result = new ResultEntity();
                result.setSignId(mSignDataGroupId);
                result.setMsg("网络连接错误");
                result.setRequestCode(1045);
                result.setStatus("E0001");
                // The result is delivered only if the activity implements SignetCallBack;
                // otherwise it is dropped without notice.
                if (activity instanceof SignetCallBack) {
                    SignetCallBack signetCallBack = (SignetCallBack)activity;
                    signetCallBack.signDataCallBack(result);
                }
            }

        });

        TextView head = (TextView)tipWindowLayout.findViewById(536870913);
        head.setText(title);

        TextView msg = (TextView)tipWindowLayout.findViewById(536870914);
        msg.setText(content);

        Button btn = (Button)tipWindowLayout.findViewById(536870915);
        btn.setText(buttonTxt);
        // The caller's listener is attached to the single button, which does not close the tip
        // itself.
        btn.setOnClickListener(event);

    }

    /**
     * Confirmation popup shown before signing. mView is used as the anchor and must be a WebView,
     * because the confirm button casts it for the signing task. Which of the three response beans
     * must be non-null depends on intentRequestCode, as explained below.
     */
    public static void showConfirmDlg(final String iMmspID, final View mView, final Activity mActivity,
                                      final UserGetSignDataResponse mSignDataBean, final String mToken,
                                      final int intentRequestCode, final String signDataGroupId,
                                      final UserSignInitResponse mSignInitBean,
                                      final AddSignDataJobResponse mSignAddDataBean) {

        View confirmWindowLayout = LayoutUtils
                .getConfirmWindowLayout(mActivity);

        confirmWindow = getConfirmWindow(confirmWindowLayout);

        confirmWindow.setTouchable(true);
        confirmWindow.setFocusable(true);
        confirmWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        confirmWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setBackgroundAlpha(mActivity, 1f);
            }
        });

        AssetManager assets = mActivity.getAssets();
        try {
            assets.open("button_details_gohome.png");
        } catch (IOException e) {
        }
        Drawable drawable = Drawable.createFromStream(null, null);
        confirmWindow.setBackgroundDrawable(drawable);
        confirmWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        confirmWindow.showAsDropDown(mView);

        TextView content = (TextView) confirmWindowLayout.findViewById(1073741826);
        String showMsg = "请确认为本人操作\n";
        String memo;
        // For the eight listed request codes the memo comes from mSignInitBean, and for any other
        // code it comes from mSignDataBean. For example, with 1036 the memo is taken from
        // mSignDataBean, even though the signing task later uses mSignAddDataBean.
        if ((1009 != intentRequestCode)
                && (1002 != intentRequestCode)
                && (1001 != intentRequestCode)
                && (1035 != intentRequestCode)
                && (1004 != intentRequestCode)
                && (1008 != intentRequestCode)
                && (1039 != intentRequestCode)
                && (1044 != intentRequestCode)) {
            memo = mSignDataBean.getMemo();

        } else {
            memo = mSignInitBean.getMemo();
        }
        // An empty memo leaves just the fixed confirmation prompt.
        if (!StringUtils.isEmpty(memo)) {
            showMsg += memo;
        }
        content.setText(showMsg);

        TextView close = (TextView) confirmWindowLayout
                .findViewById(1073741829);
        // Cancelling reports "E0006" with the same request code and empty strings through
        // CommonSigner. The second button at the end does the same.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeConfirmWindow();
                new CommonSigner(mActivity).msspBack("", "", "", "E0006", intentRequestCode);
            }

        });

        Button button = (Button) confirmWindowLayout
                .findViewById(1073741827);

        // The PIN is read from DeviceStore under a key made from the prefix and iMmspID. It is
        // read once when the popup is built, not when the button is clicked.
        final String pin = DeviceStore.getCipherInfo(mActivity, "KEY_LOGIN_RANDOM" + iMmspID);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeConfirmWindow();

                // The same eight codes as the memo check choose SignDataForM2Task with
                // mSignInitBean. Otherwise, 1036 chooses SignAddDataJobForM2Task with
                // mSignAddDataBean, and any other code chooses SignDataTask with mSignDataBean.
                if ((1009 != intentRequestCode)
                        && (1002 != intentRequestCode)
                        && (1001 != intentRequestCode)
                        && (1035 != intentRequestCode)
                        && (1004 != intentRequestCode)
                        && (1008 != intentRequestCode)
                        && (1039 != intentRequestCode)
                        && (1044 != intentRequestCode)) {
                    if (1036 == intentRequestCode) {
                        new SignAddDataJobForM2Task(mActivity, pin, iMmspID, mToken,
                                mSignAddDataBean,(WebView) mView,intentRequestCode,signDataGroupId).execute((Void) null);
                    } else {
                        new SignDataTask(iMmspID,(WebView) mView, mActivity, mSignDataBean, mToken,intentRequestCode,pin).execute((Void) null);
                    }

                } else {
                    new SignDataForM2Task(mActivity, pin, iMmspID, mToken,
                            mSignInitBean,(WebView) mView,intentRequestCode,signDataGroupId).execute((Void) null);
                }

            }
        });

        Button btn = (Button) confirmWindowLayout
                .findViewById(1073741828);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                closeConfirmWindow();
                new CommonSigner(mActivity).msspBack("", "", "", "E0006", intentRequestCode);

            }
        });

    }

}
