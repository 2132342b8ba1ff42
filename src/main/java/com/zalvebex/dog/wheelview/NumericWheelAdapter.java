/*
 * Wheel adapter over the integers from minValue to maxValue inclusive, each shown through a
 * String.format pattern.
 */
package com.zalvebex.dog.wheelview;

/**
 * 连续整数的滚动选择适配器，按 format 显示（如 "%02d月"）。
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // The count is inclusive: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 maps to minValue, so index 2 of 1..12 with "%02d月" gives "03月".
            return String.format(format, minValue + index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // The length of the formatted maxValue; WheelView uses it to size its width.
        return String.format(format, maxValue).length();
    }
}
