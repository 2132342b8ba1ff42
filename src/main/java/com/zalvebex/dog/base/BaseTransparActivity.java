package com.zalvebex.dog.base;

/**
 * 透明标题栏界面的基类 (UserInfoActivity): 与 BaseTitleActivity 相同的生命周期, 状态栏沉浸,
 * 标题栏下移一个状态栏的高度, 标题栏的背景由界面自己切换
 */
public abstract class BaseTransparActivity extends BaseTitleActivity {
}
