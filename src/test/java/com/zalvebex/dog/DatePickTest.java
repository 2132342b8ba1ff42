/*
 * Robolectric tests for the date dialog from SelectTimeManager and for WheelMain, which drives its
 * three wheels. Confirming the dialog reports the wheels' date as yyyy-MM-dd, and cancelling
 * reports "cancel"; both are collected in picked, which is emptied before each new dialog. The
 * second test builds the wheels straight from the timepicker layout and checks how the day wheel's
 * length and selected day follow the chosen month and year.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvebex.dog.manager.SelectTimeManager;
import com.zalvebex.dog.wheelview.WheelMain;
import com.zalvebex.dog.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The date dialog returns the wheels' date; the day wheel follows month lengths and leap years. */
public class DatePickTest extends AppTestBase {

    /**
     * JUnit makes a new test instance for each test method, so this buffer starts empty in every
     * test.
     */
    private final StringBuilder picked = new StringBuilder();

    private Dialog openDialog(Activity activity) {
        new SelectTimeManager().selectTime(activity, new SelectTimeManager.OnSelectTimeListener() {
            @Override
            public void onSelect(String timeText) {
                picked.append(timeText);
            }

            @Override
            public void onCancel() {
                picked.append("cancel");
            }
        });
        // selectTime returns nothing, so the dialog it just showed is taken as the newest dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dialogReturnsWheelDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = openDialog(activity);
        dialog.findViewById(R.id.alert_positive_btn).performClick();
        // Opened with no changes, the dialog reports today's date, and confirming dismisses it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), picked.toString());
        assertFalse(dialog.isShowing());

        picked.setLength(0);
        dialog = openDialog(activity);
        ((WheelView) dialog.findViewById(R.id.wheel_year)).setCurrentItem(2016 - 1990);
        ((WheelView) dialog.findViewById(R.id.wheel_month)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.wheel_day)).setCurrentItem(28);
        // Year item 26, month item 1 and day item 28 give 2016-02-29, which is valid because 2016
        // is a leap year.
        dialog.findViewById(R.id.alert_positive_btn).performClick();
        assertEquals("2016-02-29", picked.toString());

        picked.setLength(0);
        openDialog(activity).findViewById(R.id.alert_negative_btn).performClick();
        assertEquals("cancel", picked.toString());
    }

    @Test
    public void dayWheelFollowsMonthAndLeapYear() {
        View view = LayoutInflater.from(context()).inflate(R.layout.timepicker, null);
        WheelView year = view.findViewById(R.id.wheel_year);
        WheelView month = view.findViewById(R.id.wheel_month);
        WheelView day = view.findViewById(R.id.wheel_day);
        WheelMain wheels = new WheelMain(view);
        // The month is zero-based and the day one-based here: (2016, 0, 31) shows 31 January with
        // 31 days on the wheel.
        wheels.initDateTimePicker(2016, 0, 31);
        assertEquals(31, day.getAdapter().getItemsCount());
        assertEquals("2016-01-31", wheels.getTime());

        // Moving to February 2016 leaves 29 days, and the selected day drops from 31 to 29.
        month.setCurrentItem(1);
        assertEquals(29, day.getAdapter().getItemsCount());
        assertEquals("2016-02-29", wheels.getTime());
        // In 2015, a common year, day 29 becomes 28.
        year.setCurrentItem(2015 - 1990);
        assertEquals("2015-02-28", wheels.getTime());
        // 2000 is divisible by 400, so February has 29 days. 2100 is divisible by 100 but not by
        // 400, so it has 28.
        year.setCurrentItem(2000 - 1990);
        assertEquals(29, day.getAdapter().getItemsCount());
        year.setCurrentItem(2100 - 1990);
        assertEquals(28, day.getAdapter().getItemsCount());
        // Month item 3 is April, with 30 days.
        month.setCurrentItem(3);
        assertEquals(30, day.getAdapter().getItemsCount());
        // December has 31 days, yet the day stays at 28: once lowered, it does not spring back.
        month.setCurrentItem(11);
        assertEquals(31, day.getAdapter().getItemsCount());
        assertEquals("2100-12-28", wheels.getTime());
    }
}
