/*
 * Base for screens with a title bar that fixes the setup order in onCreate: register the activity
 * through UtilOperation, initView, wire any back button to finish, then findViews, initTitleBar,
 * viewSetClickListener and getData, and last status bar translucency and the title bar margin.
 * Subclasses supply those steps as abstract methods.
 */
package com.zalvebex.dog.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvebex.dog.R;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.UtilOperation;

public abstract class BaseTitleActivity extends Activity implements View.OnClickListener {
	/**
	 * 初始化View
	 */
	protected abstract void initView();

	/**
	 * 初始化titleBar
	 */
	protected abstract void initTitleBar();
	private ImageView backImg;
	/**
	 * 获取view对象
	 */
	protected abstract void findViews();

	/**
	 * 给view添加点击监听
	 */
	protected abstract void viewSetClickListener();

	/**
	 * 实现获取数据
	 */
	protected abstract void getData();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addToLinkedActivity();
		initView();
		// btn_back is optional; it is found only if the layout set by initView contains it, so
		// initView must set the content view before this lookup.
		backImg=(ImageView)findViewById(R.id.btn_back);
		if (backImg !=null){
			backImg.setVisibility(View.VISIBLE);
			backImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		findViews();
		initTitleBar();
		viewSetClickListener();
		getData();

		// Runs after getData, once the subclass's views exist, so title_bar_container can be found
		// and given a top margin equal to the status bar height on API 19 and later.
		initWindow();
		initTitleBarMargin();
	}

	private void addToLinkedActivity(){
		UtilOperation.addActivity(this);
	}

	@SuppressLint("NewApi")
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
