/*
 * Base for tab screens: onCreate makes the status bar translucent on API 19 and later, lets the
 * subclass build its layout, then pushes the title bar down by the status bar height so it does
 * not sit under the bar. initView must set the content view, since the margin step looks up
 * title_bar_container afterwards and silently skips when it is absent.
 */
package com.zalvebex.dog.base;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zalvebex.dog.R;
import com.zalvebex.dog.utils.CommonUtil;

/**
 * tab界面基类
 * UI界面上全局tab栏
 */
public abstract class BaseMainTabActivity extends TabActivity{
	/**
	 * 初始化View
	 */
	protected abstract void initView();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		initView();
		initTitleBarMargin();
	}

	private void initWindow() {
		// 4.4以上状态栏沉浸
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) { 
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@SuppressLint("NewApi")
	private void initTitleBarMargin(){
		View v = findViewById(R.id.title_bar_container);
		if(v != null){
	        // The cast requires the title bar's parent to be a RelativeLayout.
	        RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) v.getLayoutParams();
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		        params.setMargins(0, CommonUtil.getStatusBarHeight(this), 0, 0);
	        } else {
	        	params.setMargins(0, 0, 0, 0);
	        }
	        v.setLayoutParams(params);
		}
	}
}
