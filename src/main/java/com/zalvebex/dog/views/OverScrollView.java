/*
 * ScrollView that, at either end of its content, turns further finger movement into a translation
 * of its first child at half the finger distance, and animates it back on release.
 * dispatchTouchEvent keeps lastY and overScrollDistance across one gesture, and while an
 * overscroll is active it consumes MOVE events so the ScrollView does not scroll as well. Scroll
 * position changes and overscroll steps go to the optional listeners.
 */
package com.zalvebex.dog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带弹性回弹的 ScrollView：到顶后继续下拉、到底后继续上拉时内容跟着手指移动一半的距离，
 * 松手弹回。滚动和回弹的距离分别报给 OnScrollListener 和 OverScrollTinyListener。
 */
public class OverScrollView extends ScrollView {

    private OnScrollListener mOnScrollListener;
    private OverScrollTinyListener mOverScrollTinyListener;
    /**
     * Finger y from the last handled event, in view coordinates.
     */
    private float lastY;
    /** 回弹距离：下拉为负，上拉为正 */
    private int overScrollDistance;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setOverScrollTinyListener(OverScrollTinyListener overScrollTinyListener) {
        mOverScrollTinyListener = overScrollTinyListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Half of the finger movement since lastY: a 40-pixel move down gives dy 20.
                    int dy = (int) ((ev.getY() - lastY) / 2);
                    // Overscroll starts only when pulling down at the top or up at the bottom, and
                    // it continues while a distance is held, so the user can push back toward
                    // zero.
                    if (overScrollDistance != 0 || (dy > 0 && !canScrollVertically(-1))
                            || (dy < 0 && !canScrollVertically(1))) {
                        // Moves lastY by the full finger distance that dy stands for; the pixel
                        // lost to integer halving carries into the next delta.
                        lastY += dy * 2;
                        int old = overScrollDistance;
                        overScrollDistance -= dy;
                        // Crossing zero clamps to 0, so pushing back past the rest position ends
                        // the overscroll instead of flipping to the other end: old -10 with dy -15
                        // gives 5, which becomes 0.
                        if ((old < 0 && overScrollDistance > 0) || (old > 0 && overScrollDistance < 0)) {
                            overScrollDistance = 0;
                        }
                        // A negative distance moves the child down; a distance of -20 translates
                        // it by +20.
                        child.setTranslationY(-overScrollDistance);
                        if (mOverScrollTinyListener != null) {
                            mOverScrollTinyListener.scrollDistance(overScrollDistance - old, overScrollDistance);
                        }
                        // Consumed so the ScrollView sees no move while the child is displaced.
                        return true;
                    }
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (overScrollDistance != 0) {
                        overScrollDistance = 0;
                        // The distance resets at once, while the child animates back over 300 ms.
                        child.animate().translationY(0).setDuration(300).start();
                        if (mOverScrollTinyListener != null) {
                            mOverScrollTinyListener.scrollLoosen();
                        }
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
            // Both callbacks fire on each scroll change: the full form first, then the vertical
            // position alone.
            mOnScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);

        /** @param scrollY 当前纵向滚动位置 */
        void onScroll(int scrollY);
    }

    public interface OverScrollTinyListener {
        /**
         * @param tinyDistance  这一步的回弹距离
         * @param totalDistance 累计回弹距离，下拉为负
         */
        void scrollDistance(int tinyDistance, int totalDistance);

        /** 松手，回弹结束 */
        void scrollLoosen();
    }
}
