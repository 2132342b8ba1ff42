/*
 * Reuses the parent's width-based measuring with rate 1, so the measured height equals the width.
 */
package com.zalvebex.dog.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 正方形图片：高度等于宽度。
 */
public class FixedSuareRateImageView extends FixedRateImageView {

    public FixedSuareRateImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 1f);
    }
}
