package com.norlevel.wigi.tvdog.util;

import android.content.Context;
import android.widget.Toast;

import com.norlevel.wigi.tvdog.application.CumApplication;

/**
 *
 * 全局ToastUtil工具类
 */
public class ToastUtil {

	/**
	 * 短时间显示提示内容
	 *
	 * @param message
	 *            要显示的文字
	 */
	public static void showToasShort(String message) {
		// Uses the application context, so no activity is held by the toast.
		showToast(CumApplication.appInstance, message, Toast.LENGTH_SHORT);
	}

	/**
	 * 长时间显示提示内容
	 *
	 * @param message
	 *            要显示的文字
	 */
	public static void showToasLong(String message) {
		showToast(CumApplication.appInstance, message, Toast.LENGTH_LONG);
	}

	/**
	 * 显示提示内容
	 * @param context
	 *            上下文对象，推荐使用ApplicationContext防止泄露
	 * @param message
	 *            要显示的文字
	 * @param timeLength
	 *            显示时间 Toast.LENGTH_LONG 或 Toast.LENGTH_SHORT
	 */
	public static void showToast(Context context, String message, int timeLength) {
		// Toast needs a thread with a Looper, so call this from the main thread.
		Toast.makeText(context, message, timeLength).show();
	}
}
