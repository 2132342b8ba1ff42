/*
 * Keeps at most one progress dialog in a static field: creating one dismisses the previous dialog,
 * while the ViewPager variant reuses a dialog that is already showing.
 */
package com.zalvebex.dog.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载对话框
 */
public class MyDialog {

	private static ProgressDialog mDialog;

	/**
	 * 关闭已有的对话框, 显示新的加载对话框
	 */
	public static void onCreateDialog(Context context, String message) {
		onfinishDialog();
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(message);
		// Touches outside the dialog do not close it.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	/**
	 * ViewPager 中的多个页面同时加载时共用一个对话框: 已在显示时不再新建
	 */
	public static void onCreateViewPagerDialog(Context context, String message) {
		if (mDialog == null || !mDialog.isShowing()) {
			onCreateDialog(context, message);
		}
	}

	public static void onfinishDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next ViewPager call creates a fresh
		// dialog.
		mDialog = null;
	}
}
