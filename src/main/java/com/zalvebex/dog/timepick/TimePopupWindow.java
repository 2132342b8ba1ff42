/*
 * Shows a bottom popup whose year, month and day wheels are managed by WheelMain. showAtLocation
 * with a Date first positions the wheels on that date, or on today, and then shows the window. The
 * submit button parses WheelMain's text as yyyy-MM-dd and passes the resulting Date to the
 * listener, and either button closes the popup.
 */
package com.zalvebex.dog.timepick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalvebex.dog.R;
import com.zalvebex.dog.wheelview.WheelMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的日期选择：年、月、日滚轮，确定时把选中的日期交给 OnTimeSelectListener。
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

    public enum Type {
        YEAR_MONTH_DAY
    }

    private final WheelMain wheelMain;
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pw_time, null);
        view.findViewById(R.id.pw_time_cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.pw_time_submit_btn).setOnClickListener(this);
        wheelMain = new WheelMain(view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives input; the transparent background lets only the inflated
        // layout show.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** 可选的年份范围 */
    public void setRange(int startYear, int endYear) {
        wheelMain.setRange(startYear, endYear);
    }

    public void setCyclic(boolean cyclic) {
        wheelMain.setCyclic(cyclic);
    }

    /**
     * 弹出并停在 date 上，date 为 null 时停在今天。
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar.MONTH is zero-based, so January is passed to WheelMain as 0.
        wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pw_time_submit_btn && timeSelectListener != null) {
            try {
                // The parse expects getTime to return yyyy-MM-dd text. On a ParseException the
                // error is logged and no date is delivered, but the popup still closes.
                timeSelectListener.onTimeSelect(new SimpleDateFormat("yyyy-MM-dd").parse(wheelMain.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Runs after cancel, after submit and after a failed parse alike.
        dismiss();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
