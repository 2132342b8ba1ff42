/*
 * Static helpers shared across screens. Login is judged by a non-blank token in CommonStore,
 * keyboard calls go through InputMethodManager and sizes come from DisplayMetrics. isExit keeps
 * the last back-press time in a static field to implement press-twice-to-exit.
 */
package com.zalvebex.dog.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalvebex.dog.R;

import java.util.List;

/**
 * 常用工具: 登录状态、软键盘、屏幕尺寸、网络和SD卡检查、退出应用
 */
public class CommonUtil {

	/** 上一次按返回键的时间 */
	private static long exitTime = 0;

	/**
	 * 本地保存有 token 即为已登录
	 */
	public static boolean isLogined(Context context) {
		// isEmpty trims, so a token made only of spaces counts as logged out.
		return !StringHelper.isEmpty(CommonStore.readString(context, "token"));
	}

	public static boolean isListEmpty(List<?> list) {
		return StringHelper.isListEmpty(list);
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(Context context) {
		// context must be an Activity, otherwise this cast throws ClassCastException.
		Activity activity = (Activity) context;
		View view = activity.getCurrentFocus();
		if (view == null) {
			// With nothing focused, the decor view's window token is used so the keyboard can
			// still be hidden.
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 弹出软键盘
	 */
	public static void showSoftInput(Context context, EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 状态栏高度(px)
	 */
	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Returns 0 when the platform dimension resource is not found.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	/**
	 * 屏幕宽高(px): [0] 宽, [1] 高
	 */
	public static int[] getDeviceWH(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}

	public static int dip2px(float dpValue, Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 网络是否可用
	 */
	public static boolean internetIsConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected; this does not test
		// whether the server is reachable.
		return info != null && info.isConnected();
	}

	/**
	 * SD卡是否可用
	 */
	public static boolean existSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 服务器异常提示
	 */
	public static void internetServerError(Context context) {
		ToastUtil.makeShortText(context, R.string.server_error);
	}

	/**
	 * 两秒内连按两次返回键退出应用; 返回是否处理了该按键
	 */
	public static boolean isExit(int keyCode, KeyEvent event, Context context) {
		// Other keys, and key-up of back, return false so the caller handles them as usual.
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		// exitTime starts at 0, so the first press always shows the hint and records the time. A
		// second press within 2000 ms of that closes all activities.
		if (System.currentTimeMillis() - exitTime > 2000) {
			ToastUtil.makeShortText(context, R.string.press_again_exit);
			exitTime = System.currentTimeMillis();
		} else {
			UtilOperation.finishAllActivity();
		}
		return true;
	}
}
