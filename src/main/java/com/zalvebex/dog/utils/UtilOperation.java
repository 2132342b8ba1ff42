/*
 * Static helpers shared by screens: a registry of open activities that finishAllActivity closes
 * together, intent shortcuts that start screens with optional string or serializable extras,
 * yyyy-MM-dd date conversion, local image display and input-type switching. analysisBean and
 * analysisLoginBean pass a server reply through isSuccess, which decides success from the reply's
 * ret flag. On failure, isSuccess has already shown the server message or a generic error, and may
 * have sent the user to login or pet creation, before the listener hears of it.
 */
package com.zalvebex.dog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvebex.dog.activity.LoginActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.petactivity.CreatePetActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公共操作: 打开的界面列表、页面跳转、日期转换、本地图片显示、服务器返回的公共解析
 */
public class UtilOperation {

	/** 已打开的界面 */
	private static List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * Activities stay in the static list until finishAllActivity runs; adding the same activity
	 * twice keeps two entries.
	 */
	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有已打开的界面
	 */
	public static void finishAllActivity() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Cleared after finishing so that a later call does not finish the same activities again.
		activityList.clear();
	}

	public static void toNewActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * The context must be an Activity, or the cast throws ClassCastException; the same holds for
	 * every variant that waits for a result.
	 */
	public static void toNewActivityForResult(Context context, Class<?> cls) {
		((Activity) context).startActivityForResult(new Intent(context, cls), StatusCode.COMMON_REQUEST_CODE);
	}

	public static void toNewActivityWithStringExtra(Context context, Class<?> cls, String key, String value) {
		Intent intent = new Intent(context, cls);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}

	public static void toNewActivityWithStringExtraForResult(Context context, Class<?> cls, String key, String value) {
		Intent intent = new Intent(context, cls);
		intent.putExtra(key, value);
		((Activity) context).startActivityForResult(intent, StatusCode.COMMON_REQUEST_CODE);
	}

	public static void toNewActivityWithTwoStringExtra(Context context, Class<?> cls, String key1, String value1,
			String key2, String value2) {
		Intent intent = new Intent(context, cls);
		intent.putExtra(key1, value1);
		intent.putExtra(key2, value2);
		context.startActivity(intent);
	}

	public static void toNewActivityWithSerialBeanResult(Context context, Class<?> cls, String key, Serializable bean) {
		Intent intent = new Intent(context, cls);
		intent.putExtra(key, bean);
		((Activity) context).startActivityForResult(intent, StatusCode.COMMON_REQUEST_CODE);
	}

	/**
	 * 日期转为 yyyy-MM-dd 文本
	 */
	public static String getTime(Date date) {
		// A new formatter is built for each call because SimpleDateFormat keeps internal state and
		// is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/**
	 * yyyy-MM-dd 文本转为日期, 格式不对时返回 null
	 */
	public static Date converToDate(String time) {
		try {
			// For example, "2020-03-01" gives March 1 2020 at local midnight; parsing is lenient
			// by default, so "2020-02-30" rolls over to March 1 instead of failing.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 显示SD卡上的图片
	 */
	public static void showSdCardImg(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage("file://" + path, imageView);
	}

	/**
	 * 路径中的文件名, 如 "/sdcard/abc.jpg" 得到 "abc.jpg"
	 */
	public static String getLocalPath(String path) {
		// With no '/', lastIndexOf gives -1 and the whole path comes back; a path ending in '/'
		// gives an empty string.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 输入框的输入类型: StatusCode.STRING_TYPE 文字, StatusCode.NUMBER_TYPE 数字
	 */
	public static void inputType(int type, EditText editText) {
		// Any other type value leaves the field's input type unchanged.
		if (type == StatusCode.NUMBER_TYPE) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type == StatusCode.STRING_TYPE) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}

	/**
	 * 解析服务器返回的公共部分, 成功时回调 onSuccessAnalys
	 */
	public static void analysisBean(Context context, CommonBean bean, OnAnalysisBeanListener listener) {
		// On failure nothing is called back, because isSuccess has already shown the message.
		if (isSuccess(context, bean)) {
			listener.onSuccessAnalys();
		}
	}

	/**
	 * 同 analysisBean, 失败时回调 onFailLogin
	 */
	public static void analysisLoginBean(Context context, CommonBean bean, OnLoginListener listener) {
		if (isSuccess(context, bean)) {
			listener.onSuccessLogin();
		} else {
			listener.onFailLogin();
		}
	}

	/**
	 * ret 为 true 即成功; 否则提示服务器的信息, token 错误时回到登录界面, 没有宠物时去创建宠物
	 */
	private static boolean isSuccess(Context context, CommonBean bean) {
		// A null bean means there was no usable reply; it counts as a failure and shows the
		// generic server error.
		if (bean == null) {
			CommonUtil.internetServerError(context);
			return false;
		}
		if (bean.isRet()) {
			return true;
		}
		if (StringHelper.isEmpty(bean.getMsg())) {
			CommonUtil.internetServerError(context);
		} else {
			ToastUtil.makeShortText(context, bean.getMsg());
		}
		// After the message, TOKEN_ERROR clears the stored token, finishes every registered
		// activity and opens LoginActivity with FLAG_ACTIVITY_NEW_TASK, since context need not be
		// an Activity; NO_BIND_PET opens CreatePetActivity. In every case the result stays false.
		if (StatusCode.TOKEN_ERROR.equals(bean.getCode())) {
			CommonStore.storeString(context, "token", "");
			finishAllActivity();
			Intent intent = new Intent(context, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (StatusCode.NO_BIND_PET.equals(bean.getCode())) {
			toNewActivity(context, CreatePetActivity.class);
		}
		return false;
	}

	public interface OnAnalysisBeanListener {
		void onSuccessAnalys();
	}

	public interface OnLoginListener {
		void onSuccessLogin();

		void onFailLogin();
	}
}
