/*
 * Shows a dialog with a wheel date picker set to today's date and reports the outcome through
 * OnSelectTimeListener. selectTime runs three steps in a fixed order: it builds today's date
 * string, then inflates and seeds the picker from that string, then builds and shows the dialog
 * around the picker view. The positive button passes wheelMain.getTime() to onSelect, and the
 * negative button calls onCancel. The Context must be an Activity because ScreenInfo receives it
 * cast to one.
 */
package com.zalvebex.dog.manager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvebex.dog.R;
import com.zalvebex.dog.wheelview.JudgeDate;
import com.zalvebex.dog.wheelview.MyAlertDialog;
import com.zalvebex.dog.wheelview.ScreenInfo;
import com.zalvebex.dog.wheelview.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SelectTimeManager {

    private OnSelectTimeListener mOnSelectTimeListener;

    private WheelMain wheelMain;
    private View timepickerview;

    private Context mContext;

    private DateFormat dateFormat;
    private String mNowTimeString;

    public SelectTimeManager() {

        // Used only for parsing; number fields ignore the pattern-letter count when parsing, so
        // the unpadded string from getNowTime still parses.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void selectTime(Context context, OnSelectTimeListener onSelectTimeListener) {
        mContext = context;
        mOnSelectTimeListener = onSelectTimeListener;

        // The order matters: initPickTimeView reads mNowTimeString, and showTimeDialog embeds the
        // timepickerview that initPickTimeView creates.
        getNowTime();
        initPickTimeView();
        showTimeDialog();
    }

    private void showTimeDialog() {
        MyAlertDialog alertDialog = new MyAlertDialog(mContext).builder()
                .setTitle(mContext.getString(R.string.select_time))
                .setView(timepickerview)
                .setNegativeButton(mContext.getString(R.string.cancle_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnSelectTimeListener.onCancel();
                    }
                });

        alertDialog.setPositiveButton(mContext.getString(R.string.confirm_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel is read when the button is clicked, so the user's last scroll position
                // is what gets reported.
                mOnSelectTimeListener.onSelect(wheelMain.getTime());
            }
        });

        alertDialog.show();
    }

    private void initPickTimeView() {

        timepickerview = LayoutInflater.from(mContext).inflate(R.layout.timepicker,
                null);
        ScreenInfo screenInfo = new ScreenInfo((Activity) mContext);
        wheelMain = new WheelMain(timepickerview);
        // The screen height is copied into WheelMain before initDateTimePicker runs.
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();

        // If the string fails the check or parsing throws, the calendar keeps the current instant
        // from getInstance, so the picker still opens on today.
        if (JudgeDate.isDate(mNowTimeString, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(mNowTimeString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed through unchanged, so the third month arrives
        // as 2.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
    }

    private void getNowTime() {
        Calendar calendar = Calendar.getInstance();
        // Adds 1 to the zero-based month and applies no zero padding, so month index 2 becomes "3"
        // and a single-digit day stays one digit.
        mNowTimeString = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
    }

    public interface OnSelectTimeListener {

        public void onSelect(String timeText);

        public void onCancel();
    }
}
