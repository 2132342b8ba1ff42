/*
 * Never allows the layout's pull-down, leaving the top edge to OverScrollView. Pull-up is allowed
 * only while it is enabled and canScrollVertically(1) reports that the view cannot scroll further
 * down.
 */
package com.zalvebex.dog.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvebex.dog.views.OverScrollView;

/**
 * 带回弹的 ScrollView：顶部的下拉交给 OverScrollView 的回弹（用户页的背景图随之放大），
 * 到底部且允许上拉时由 PullToRefreshLayout 加载下一页。
 */
public class PullableScrollView extends OverScrollView implements Pullable {

    private boolean mPullUpEnable = true;

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        mPullUpEnable = pullUpEnable;
    }

    @Override
    public boolean canPullDown() {
        return false;
    }

    @Override
    public boolean canPullUp() {
        return mPullUpEnable && !canScrollVertically(1);
    }
}
