/*
 * Reports whether the text parses under a SimpleDateFormat pattern with strict parsing.
 */
package com.zalvebex.dog.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 判断文字是否为给定格式的日期。
 */
public class JudgeDate {

    public static boolean isDate(String text, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        // Strict parsing rejects out-of-range fields, so "2021-02-30" under yyyy-MM-dd fails
        // instead of rolling over.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
