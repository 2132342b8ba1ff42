/*
 * Clears the app icon's unread badge by sending one broadcast whose action and extras depend on
 * the launcher family chosen by the caller. Every branch identifies the app by the activity in its
 * launch intent, and samsung and lg share the default branch.
 */
package com.zalvebex.dog.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标: 按厂商的广播清零
 */
public class BadgeUtil {

	/** 支持角标的厂商 */
	public enum Platform {
		mi, samsung, htc, lg, sony
	}

	/**
	 * 把桌面图标上的未读数清零
	 */
	public static void resetBadgeCount(Context context, Platform platform) {
		String packageName = context.getPackageName();
		// The component found here is the launcher entry, and each branch below names it by class
		// name, by package plus class, or in flattened short form.
		ComponentName component = context.getPackageManager().getLaunchIntentForPackage(packageName).getComponent();
		Intent intent;
		switch (platform) {
			case mi:
				intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
				intent.putExtra("android.intent.extra.update_application_component_name",
						packageName + "/" + component.getClassName());
				intent.putExtra("android.intent.extra.update_application_message_text", "");
				break;
			case htc:
				intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
				intent.putExtra("com.htc.launcher.extra.COMPONENT", component.flattenToShortString());
				intent.putExtra("com.htc.launcher.extra.COUNT", 0);
				break;
			case sony:
				intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
				intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", component.getClassName());
				intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", false);
				intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", "0");
				intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", packageName);
				break;
			default: // samsung, lg
				intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
				intent.putExtra("badge_count", 0);
				intent.putExtra("badge_count_package_name", packageName);
				intent.putExtra("badge_count_class_name", component.getClassName());
				break;
		}
		// This is an ordinary broadcast, so if no launcher listens for the chosen action, nothing
		// happens.
		context.sendBroadcast(intent);
	}
}
