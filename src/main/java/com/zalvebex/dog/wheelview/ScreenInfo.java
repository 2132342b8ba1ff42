/*
 * Wraps an activity to read the display height in pixels from its resources each time getHeight is
 * called.
 */
package com.zalvebex.dog.wheelview;

import android.app.Activity;

/**
 * 界面所在屏幕的尺寸。
 */
public class ScreenInfo {

    private final Activity activity;

    public ScreenInfo(Activity activity) {
        this.activity = activity;
    }

    /** 屏幕高度（像素） */
    public int getHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
