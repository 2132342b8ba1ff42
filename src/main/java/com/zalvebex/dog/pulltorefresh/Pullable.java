package com.zalvebex.dog.pulltorefresh;

/**
 * 可拉动的内容视图：告诉 PullToRefreshLayout 它是否已到顶部或底部。
 */
public interface Pullable {

    /** 已到顶部，可以下拉刷新 */
    boolean canPullDown();

    /** 已到底部，可以上拉加载 */
    boolean canPullUp();
}
