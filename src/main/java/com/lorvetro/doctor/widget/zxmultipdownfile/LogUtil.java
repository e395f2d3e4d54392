/*
 * Logging wrappers over android.util.Log whose output is switched by the isPrint constant; while
 * it is false, every method returns without logging.
 */
package com.lorvetro.doctor.widget.zxmultipdownfile;

import android.util.Log;

@SuppressWarnings("unused")
public class LogUtil {
	/** 是否可执行调试信息打印 **/
	private static final boolean isPrint = false;

	public static void i(String TAG, String msg) {
		if (isPrint)
			Log.i(TAG, msg);
	}

	/**
	 * The Object overloads log msg.toString(), so a null msg would throw only when isPrint is
	 * true.
	 */
	public static void i(String TAG, Object msg) {
		if (isPrint)
			Log.i(TAG, msg.toString());
	}

	public static void w(String TAG, String msg) {
		if (isPrint)
			Log.w(TAG, msg);
	}

	public static void w(String TAG, Object msg) {
		if (isPrint)
			Log.w(TAG, msg.toString());
	}

	public static void e(String TAG, String msg) {
		if (isPrint)
			Log.e(TAG, msg);
	}

	public static void e(String TAG, Object msg) {
		if (isPrint)
			Log.e(TAG, msg.toString());
	}

	public static void d(String TAG, String msg) {
		if (isPrint)
			Log.d(TAG, msg);
	}
	
	public static void d(String TAG, Object msg) {
		if (isPrint)
			Log.d(TAG, msg.toString());
	}

	public static void v(String TAG, String msg) {
		if (isPrint)
			Log.v(TAG, msg);
	}

	public static void v(String TAG, Object msg) {
		if (isPrint)
			Log.v(TAG, msg.toString());
	}

}
