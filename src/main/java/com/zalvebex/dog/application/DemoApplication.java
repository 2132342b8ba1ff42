/*
 * Initializes the shared ImageLoader with default settings when the process starts, before any
 * activity runs.
 */
package com.zalvebex.dog.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口: 在任何界面使用前配置 ImageLoader
 */
public class DemoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
