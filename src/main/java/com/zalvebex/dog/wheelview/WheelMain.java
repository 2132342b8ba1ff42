/*
 * Drives three WheelViews found inside a given view as a year, month and day picker. The year and
 * month wheels share one listener that rebuilds the day adapter whenever either changes, so the
 * number of days follows the month and leap years. Year and month are kept as item indexes offset
 * from startYear and from 1, and getTime turns the indexes back into yyyy-MM-dd text.
 * initDateTimePicker must run before getTime so that the wheels have adapters.
 */
package com.zalvebex.dog.wheelview;

import android.view.View;

import com.zalvebex.dog.R;

import java.util.Locale;

/**
 * 年、月、日三个滚轮（timepicker 布局）。年或月变化时按月份天数和闰年调整日滚轮，
 * getTime 返回 yyyy-MM-dd。
 */
public class WheelMain {

    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;
    /** 屏幕高度，决定滚轮文字大小；为 0 时用默认大小 */
    public int screenheight;
    private int startYear = 1990;
    private int endYear = 2100;

    public WheelMain(View view) {
        wv_year = (WheelView) view.findViewById(R.id.wheel_year);
        wv_month = (WheelView) view.findViewById(R.id.wheel_month);
        wv_day = (WheelView) view.findViewById(R.id.wheel_day);
        OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wv_year.addChangingListener(dayUpdater);
        wv_month.addChangingListener(dayUpdater);
    }

    /** 可选的年份范围，下次 initDateTimePicker 时生效 */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
    }

    /**
     * @param month 从 0 开始的月份（Calendar.MONTH）
     */
    public void initDateTimePicker(int year, int month, int day) {
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear, "%d年"));
        // Clamps the year into range: with start 1990, 1985 gives index 0, and 2200 gives 110, the
        // index of endYear 2100.
        wv_year.setCurrentItem(Math.max(0, Math.min(year, endYear) - startYear));
        wv_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d月"));
        wv_month.setCurrentItem(month);
        // setCurrentItem only notifies the listeners when the index changes, so this call builds
        // the day adapter even when the month stays the same.
        updateDays();
        // Day 31 in a 30-day month is out of range: a non-cyclic wheel ignores it and keeps its
        // previous day, and a cyclic wheel wraps to the first day.
        wv_day.setCurrentItem(day - 1);
        if (screenheight > 0) {
            // Integer division comes first: a 1920-pixel screen gives 19 × 3 = 57.
            int textSize = screenheight / 100 * 3;
            wv_year.setTextSize(textSize);
            wv_month.setTextSize(textSize);
            wv_day.setTextSize(textSize);
        }
    }

    /** 日滚轮的天数跟随当前年月 */
    private void updateDays() {
        int year = startYear + wv_year.getCurrentItem();
        int month = wv_month.getCurrentItem() + 1;
        int days;
        if (month == 2) {
            // 2000 is a leap year, 1900 is not.
            boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
            days = leap ? 29 : 28;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            days = 30;
        } else {
            days = 31;
        }
        // The new adapter clamps the current day, so day 31 becomes 28 or 29 on a switch to
        // February; the clamp does not notify the listeners.
        wv_day.setAdapter(new NumericWheelAdapter(1, days, "%02d日"));
    }

    public String getTime() {
        return String.format(Locale.US, "%d-%02d-%02d", startYear + wv_year.getCurrentItem(),
                wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
    }
}
