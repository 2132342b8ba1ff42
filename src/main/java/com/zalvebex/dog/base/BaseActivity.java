package com.zalvebex.dog.base;

/**
 * 普通界面的基类: 与 BaseTitleActivity 相同的生命周期 (initView, findViews, initTitleBar,
 * viewSetClickListener, getData)
 */
public abstract class BaseActivity extends BaseTitleActivity {
}
