/*
 * Reports whether the first row sits fully at the top or the last row fully at the bottom, which
 * PullToRefreshLayout checks before starting a pull. With no rows shown, both checks are true, so
 * an empty list can be pulled either way.
 */
package com.zalvebex.dog.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView。没有显示任何行时既算在顶部也算在底部。
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        View first = getChildAt(0);
        return first == null || (getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        View last = getChildAt(getChildCount() - 1);
        return last == null || (getLastVisiblePosition() == getCount() - 1 && last.getBottom() <= getHeight());
    }
}
