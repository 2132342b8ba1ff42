/*
 * Image view whose measured height is its measured width times a fixed rate; the public
 * constructor uses 0.5, so a 400-pixel-wide view is 200 pixels high.
 */
package com.zalvebex.dog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高度按宽度的固定比例显示的图片（推荐图为 2:1）。
 */
public class FixedRateImageView extends ImageView {

    /** 高 / 宽 */
    private final float mRate;

    public FixedRateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0.5f);
    }

    protected FixedRateImageView(Context context, AttributeSet attrs, float rate) {
        super(context, attrs);
        mRate = rate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The layout's height spec is ignored, and the cast truncates: a width of 301 times 0.5
        // gives 150.
        setMeasuredDimension(width, (int) (width * mRate));
    }
}
