/*
 * Null-safe checks for blank strings, empty lists and mainland mobile numbers.
 */
package com.zalvebex.dog.utils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串相关的判断
 */
public class StringHelper {

	/** 大陆11位手机号码 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * null 或去掉首尾空格后为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null 或没有元素
	 */
	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 是否为11位大陆手机号码
	 */
	public static boolean isMobileNumber(String mobile) {
		// Needs exactly 11 digits starting with 1 whose second digit is 3 to 9: 13812345678
		// matches, while 12812345678 and 1381234567 do not.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
