/*
 * Builds and shows popup dialogs: a one-button tip, a two-button choice, and a confirmation popup
 * that starts a signing task, plus fingerprint-dialog setup and spinner progress dialogs. Each
 * popup kind lives in one static field. Its getter reuses the held window only while it is showing
 * and otherwise makes a new focusable wrap-content one, and its close method dismisses the window
 * and clears the field. Close, back and cancel either call userCancel on the hosting activity,
 * which must then be an MSSPMainActivity, or report E0006 with the request code through
 * CommonSigner.msspBack.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.main.CommonSigner;
import cn.org.bjca.signet.main.MSSPMainActivity;
import cn.org.bjca.signet.task.SignAddDataJobForM2Task;
import cn.org.bjca.signet.task.SignDataForM2Task;
import cn.org.bjca.signet.task.SignDataTask;
import cn.org.bjca.signet.view.FingerCheckDialog;

import java.io.IOException;
import java.io.InputStream;

public class DialogUtils {
	/**
	 * Because this is static, one select window is tracked per process, and a second showMsg while
	 * it is showing gets the same PopupWindow back.
	 */
	private static PopupWindow selectWindow = null;// 选择窗口

	private static PopupWindow getSelectWindow(View mView) {

		// A window dismissed by an outside touch is no longer showing, so it is replaced rather
		// than reused.
		if (selectWindow == null || !selectWindow.isShowing()) {
			selectWindow = new PopupWindow(mView,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
		}
		return selectWindow;
	}

	public static void closeSelectWindow() {
		if (selectWindow != null) {
			selectWindow.dismiss();
			// Clearing the field makes the next getter build a new window.
			selectWindow = null;
		}
	}

	/**
	 * Held and replaced under the same rule as selectWindow.
	 */
	private static PopupWindow tipWindow = null;// 提示窗口

	private static PopupWindow getTipWindow(View mView) {

		if (tipWindow == null || !tipWindow.isShowing()) {
			tipWindow = new PopupWindow(mView,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
		}
		return tipWindow;
	}

	public static void closeTipWindow() {
		if (tipWindow != null) {
			tipWindow.dismiss();
			tipWindow = null;
		}
	}

	/**
	 * Held and replaced under the same rule as selectWindow, but its getter is public.
	 */
	private static PopupWindow confirmWindow = null;// 确认窗口

	public static PopupWindow getConfirmWindow(View mView) {

		if (confirmWindow == null || !confirmWindow.isShowing()) {
			confirmWindow = new PopupWindow(mView,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
		}
		return confirmWindow;
	}

	public static void closeConfirmWindow() {
		if (confirmWindow != null) {
			confirmWindow.dismiss();
			confirmWindow = null;
		}
	}

	/**
	 * Only fills in the builder's title, tip and an asset image; the caller shows the dialog. If
	 * the asset cannot be opened, the exception is swallowed and the stream stays null.
	 */
	public static void showFingerCheckDlg(Context context,
			FingerCheckDialog.Builder fBuilder) {
		fBuilder.setTitle("验证指纹");
		fBuilder.setTip("使用指纹来验证身份");
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		try {
			is = assetManager.open("1-42.png");
		} catch (Exception e) {
		}
		Drawable drawable = Drawable.createFromStream(is, "");
		fBuilder.setFingerDrawable(drawable);
	}

	/**
	 * Same as showFingerCheckDlg, but with failure text and a different asset image.
	 */
	public static void showFingerCheckFailDlg(Context context,
			FingerCheckDialog.Builder fBuilder) {
		fBuilder.setTitle("验证失败");
		fBuilder.setTip("验证失败,请重试");
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		try {
			is = assetManager.open("1-422.png");
		} catch (Exception e) {
		}
		Drawable drawable = Drawable.createFromStream(is, "");
		fBuilder.setFingerDrawable(drawable);
	}

	/**
	 * context is cast to Activity, so it must be one. When the activity is finishing, nothing is
	 * shown and null is returned, which closeProcessDialog accepts; a shown dialog can be
	 * cancelled with the back key.
	 */
	public static ProgressDialog showProcessDialog(Context context,
												   String sMsg) {

		ProgressDialog progressDialog = null;

		if(((Activity) context).isFinishing()) {

		}else {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(sMsg);
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}
		return progressDialog;
	}

	/**
	 * Accepts the null returned for a finishing activity.
	 */
	public static void closeProcessDialog(ProgressDialog progressDialog) {
		if (progressDialog != null)
			progressDialog.dismiss();

	}

	/**
	 * 获取返回的提示框
	 */
	public static void showBackMsg(String sMsg, final Context mContext,
			final int requestCode) {

		// Closing the tip reports E0006 through CommonSigner with the caller's request code.
		OnClickListener onCloseListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeTipWindow();
				new CommonSigner(mContext).msspBack("", "", "", "E0006",
						requestCode);
			}
		};
		// mContext must be an Activity because of this cast.
		showMsg((Activity) mContext, "提示", sMsg, "关闭", onCloseListener);

	}

	/**
	 * Two-button form built on the select window layout. For a finishing activity it only logs and
	 * shows nothing, so no listener ever fires. Its views are looked up by fixed ids in the layout
	 * from LayoutUtils.getSelectWindowLayout.
	 */
	public static void showMsg(final Activity mActivity, String msgTitle,
			String msg, String buttonText1, OnClickListener onClickListener1,
			String buttonText2, OnClickListener onClickListener2) {
		if(mActivity.isFinishing()){
			Log.e("YXXXXXXXXXX", buttonText1+"-------"+mActivity.getClass().getName());

		}else {

			View mView = LayoutUtils.getSelectWindowLayout(mActivity);// 得到View
			selectWindow = getSelectWindow(mView);
			// 设置SelectWindow的参数
			selectWindow.setTouchable(true);
			selectWindow.setFocusable(true);
			selectWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
					// 这里如果返回true的话，touch事件将被拦截
					// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				}
			});

			// However the window is dismissed, the activity window is set back to full opacity.
			selectWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					setBackgroundAlpha(mActivity, 1.0f);
				}
			});

			AssetManager assetManager = mActivity.getAssets();
			try {
				assetManager.open("button_details_gohome.png");
			} catch (IOException e) {}
			Drawable drawable = Drawable.createFromStream(null, null);
			selectWindow.setBackgroundDrawable(drawable);
			selectWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

			selectWindow.showAsDropDown(mView);

			TextView tip = (TextView) mView.findViewById(1342177282);
			tip.setText(msg);

			TextView title = (TextView) mView.findViewById(1342177281);
			title.setText(msgTitle);

			TextView backButton = (TextView) mView.findViewById(1342177285);

			// The close control dismisses the window and calls userCancel, so mActivity must be an
			// MSSPMainActivity, or the click throws ClassCastException.
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					closeSelectWindow();

					((MSSPMainActivity) mActivity).userCancel();

				}
			});

			Button button1 = (Button) mView.findViewById(1342177283);
			button1.setText(buttonText1);
			// The caller's listeners are attached as given; dismissing the window on click is up
			// to them.
			button1.setOnClickListener(onClickListener1);

			Button button2 = (Button) mView.findViewById(1342177284);
			button2.setText(buttonText2);
			button2.setOnClickListener(onClickListener2);
		}

	}

	/**
	 * One-button form using the tip window and its layout. It has the same finishing-activity
	 * skip, opacity restore and close-control behaviour as the two-button form.
	 */
	public static void showMsg(final Activity mActivity, String msgTitle,
			String msg, String buttonText1, OnClickListener onClickListener1) {
		if(mActivity.isFinishing()){
			Log.e("YXXXXXXXXXX", buttonText1+"-------"+mActivity.getClass().getName());

		}else {
			View mView = LayoutUtils.getTipWindowLayout(mActivity);// 得到View
			tipWindow = getTipWindow(mView);
			// 设置tipWindow的参数
			tipWindow.setTouchable(true);
			tipWindow.setFocusable(true);
			tipWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
					// 这里如果返回true的话，touch事件将被拦截
					// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				}
			});

			tipWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					setBackgroundAlpha(mActivity, 1.0f);
				}
			});

			AssetManager assetManager = mActivity.getAssets();
			try {
				assetManager.open("button_details_gohome.png");
			} catch (IOException e) {}
			Drawable drawable = Drawable.createFromStream(null, null);
			tipWindow.setBackgroundDrawable(drawable);
			tipWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

			tipWindow.showAsDropDown(mView);

			TextView title = (TextView) mView.findViewById(536870913);
			title.setText(msgTitle);

			TextView tip = (TextView) mView.findViewById(536870914);
			tip.setText(msg);

			TextView backButton = (TextView) mView.findViewById(536870916);

			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					closeTipWindow();
					((MSSPMainActivity) mActivity).userCancel();

				}
			});

			Button button1 = (Button) mView.findViewById(536870915);
			button1.setText(buttonText1);
			button1.setOnClickListener(onClickListener1);
		}

	}

	/**
	 * Shows the confirmation popup over mView and, on confirm, starts a signing task chosen by
	 * mIntentRequestCode. mView is cast to WebView when the task is built, so it must be one.
	 * Unlike showMsg, it does not check whether the activity is finishing.
	 */
	public static void showConfirmDlg(final String iMmspID, final View mView, final Activity mActivity,
			final UserGetSignDataResponse mSignDataBean, final String mToken,
			final int mIntentRequestCode,final String signDataGroupId,
			final UserSignInitResponse mSignInitBean,
			final AddSignDataJobResponse mSignAddDataBean) {
		View ll = LayoutUtils.getConfirmWindowLayout(mActivity);// 得到View
		confirmWindow = getConfirmWindow(ll); // 创建popupWindow

		// 设置confirmWindow的参数
		confirmWindow.setTouchable(true);
		confirmWindow.setFocusable(true);
		confirmWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 confirmWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});

		confirmWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(mActivity, 1f);
			}
		});

		AssetManager assetManager = mActivity.getAssets();
		try {
			assetManager.open("button_details_gohome.png");
		} catch (IOException e) {}
		Drawable drawable = Drawable.createFromStream(null, null);
		confirmWindow.setBackgroundDrawable(drawable);

		// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		confirmWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

		confirmWindow.showAsDropDown(mView);

		TextView tip = (TextView) ll.findViewById(1073741826);
		String tip_str = "";
		// Codes 1009, 1002, 1001, 1035, 1004, 1008, 1039 and 1044 take the memo from
		// mSignInitBean. Every other code, 1036 included, reads mSignDataBean, so for 1036
		// mSignDataBean must be non-null even though the task signs mSignAddDataBean.
		if (1009 == mIntentRequestCode
				|| 1002 == mIntentRequestCode
				|| 1001 == mIntentRequestCode
				|| 1035 == mIntentRequestCode
				|| 1004 == mIntentRequestCode
				|| 1008 == mIntentRequestCode
				|| 1039 == mIntentRequestCode
				|| 1044 == mIntentRequestCode) {
			tip_str = mSignInitBean.getMemo();
		} else {
			tip_str = mSignDataBean.getMemo();
		}
		// With an empty memo, only the fixed confirmation prompt is shown.
		tip.setText("请确认为本人操作\n"
				+ (StringUtils.isEmpty(tip_str) ? "" : tip_str));
		TextView backButton = (TextView) ll.findViewById(1073741829);

		// Back reports E0006 with the request code, the same as cancel below.
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeConfirmWindow();
				new CommonSigner(mActivity).msspBack("", "", "", "E0006",
						mIntentRequestCode);
			}
		});

		Button button = (Button) ll.findViewById(1073741827);
		// The random is read once when the dialog is built, not when the button is pressed, from
		// the cipher store under KEY_LOGIN_RANDOM followed by iMmspID.
		final String random_P_A = DeviceStore.getCipherInfo(mActivity,
				"KEY_LOGIN_RANDOM"+iMmspID);// 获得随机数P(A)
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeConfirmWindow();

				// Uses the same code list as the memo choice above, so the memo shown comes from
				// the bean the M2 task signs; changing one list without the other breaks that
				// pairing.
				if (1009 == mIntentRequestCode
						|| 1002 == mIntentRequestCode
						|| 1001 == mIntentRequestCode
						|| 1035 == mIntentRequestCode
						|| 1004 == mIntentRequestCode
						|| 1008 == mIntentRequestCode
						|| 1039 == mIntentRequestCode
						|| 1044 == mIntentRequestCode) {
					SignDataForM2Task mSignDataForM2Task = new SignDataForM2Task(
							mActivity, random_P_A, iMmspID, mToken,
							mSignInitBean, (WebView) mView, mIntentRequestCode,signDataGroupId);
					mSignDataForM2Task.execute(new Void[] { null });
				} else if (1036 == mIntentRequestCode) {
					SignAddDataJobForM2Task sSignAddDataJobForM2Task = new SignAddDataJobForM2Task(
							mActivity, random_P_A, iMmspID, mToken,
							mSignAddDataBean, (WebView) mView, mIntentRequestCode,signDataGroupId);
					sSignAddDataJobForM2Task.execute(new Void[] { null });
				} else {
					SignDataTask mSignDataTask = new SignDataTask(iMmspID,
							(WebView) mView, mActivity, mSignDataBean, mToken,
							mIntentRequestCode, random_P_A);
					mSignDataTask.execute(new Void[] { null });
				}
			}
		});

		Button cancleButton = (Button) ll.findViewById(1073741828);
		// Cancel behaves like the back control: it dismisses the popup and reports E0006.
		cancleButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeConfirmWindow();
				new CommonSigner(mActivity).msspBack("", "", "",
						"E0006", mIntentRequestCode);
			}
		});
	}

	/**
	 * Sets the alpha of the activity's whole window, where 1.0 is fully opaque. It is
	 * package-private, so only this package can dim or restore the window.
	 */
	static void setBackgroundAlpha(Activity bActivity, float bgAlpha) {
		WindowManager.LayoutParams lp = bActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		bActivity.getWindow().setAttributes(lp);
	}

}
