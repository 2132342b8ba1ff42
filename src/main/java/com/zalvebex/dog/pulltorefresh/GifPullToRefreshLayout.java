/*
 * Reuses the whole pull gesture and state machine of PullToRefreshLayout and swaps only the head.
 * getHeadLayout supplies a layout holding an animated image, and showRefreshing starts or stops
 * that image's frame animation as the base class enters or leaves REFRESHING. setOnRefreshListener
 * wraps a listener of this class's own interface, so callbacks receive this layout typed as
 * GifPullToRefreshLayout.
 */
package com.zalvebex.dog.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalvebex.dog.R;

/**
 * 列表页用的下拉刷新布局：与 PullToRefreshLayout 相同，只是头部换成刷新时播放的动画。
 */
public class GifPullToRefreshLayout extends PullToRefreshLayout {

    public GifPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                listener.onRefresh(GifPullToRefreshLayout.this);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                listener.onLoadMore(GifPullToRefreshLayout.this);
            }
        });
    }

    @Override
    protected int getHeadLayout() {
        return R.layout.gif_refresh_head;
    }

    @Override
    protected void showRefreshing(View head, boolean refreshing) {
        // The image in gif_refresh_head must hold an AnimationDrawable or this cast fails.
        // changeState calls this on every state change, so stop also runs when the animation is
        // not playing.
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) head.findViewById(R.id.refresh_gif_img)).getDrawable();
        if (refreshing) {
            anim.start();
        } else {
            anim.stop();
        }
    }

    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onRefresh(GifPullToRefreshLayout pullToRefreshLayout);

        /** 上拉加载（startLoad 也从这里取第 0 页） */
        void onLoadMore(GifPullToRefreshLayout pullToRefreshLayout);
    }
}
