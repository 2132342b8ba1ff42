/*
 * Thin wrapper over one private SharedPreferences file. Every call looks the file up by name, and
 * writes use apply, so they are saved asynchronously while later reads in the same process already
 * see the new value.
 */
package com.zalvebex.dog.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的本地存储 (SharedPreferences)
 */
public class CommonStore {

	private static final String STORE_NAME = "dog_common_store";

	private static SharedPreferences getStore(Context context) {
		return context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 读取字符串, 没有时返回 ""
	 */
	public static String readString(Context context, String key) {
		// A missing key gives "" rather than null; isLogined and the request token parameter both
		// rely on this.
		return getStore(context).getString(key, "");
	}

	public static void storeString(Context context, String key, String value) {
		getStore(context).edit().putString(key, value).apply();
	}

	public static boolean readBoolean(Context context, String key, boolean defValue) {
		return getStore(context).getBoolean(key, defValue);
	}

	public static void storeBoolean(Context context, String key, boolean value) {
		getStore(context).edit().putBoolean(key, value).apply();
	}
}
