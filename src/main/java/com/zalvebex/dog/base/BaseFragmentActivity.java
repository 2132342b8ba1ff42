/*
 * Runs a fixed setup sequence in onCreate for fragment screens: register the activity, build the
 * layout, show the back button, then findViews, initTitleBar, viewSetClickListener and getData in
 * that order. After that it makes the status bar translucent and pushes the title bar down by the
 * height of the status bar.
 */
package com.zalvebex.dog.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zalvebex.dog.R;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.UtilOperation;

/**
 * 含 Fragment 的界面的基类 (support-v4, 供 getSupportFragmentManager 使用), 生命周期同 BaseTitleActivity
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	/** 初始化View, 须在此 setContentView */
	protected abstract void initView();

	/** 初始化titleBar */
	protected abstract void initTitleBar();

	/** 获取view对象 */
	protected abstract void findViews();

	/** 给view添加点击监听 */
	protected abstract void viewSetClickListener();

	/** 实现获取数据 */
	protected abstract void getData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UtilOperation.addActivity(this);
		// initView must set the content view here, because the lookups that follow search that
		// layout.
		initView();
		View backImg = findViewById(R.id.btn_back);
		if (backImg != null) {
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

		// 4.4以上状态栏沉浸, 标题栏下移一个状态栏的高度
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		View v = findViewById(R.id.title_bar_container);
		if (v != null) {
			// The cast requires that the parent of title_bar_container is a RelativeLayout;
			// setMargins also sets its left, right and bottom margins to zero.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
			params.setMargins(0, CommonUtil.getStatusBarHeight(this), 0, 0);
			v.setLayoutParams(params);
		}
	}
}
