/*
 * Time helpers: current Unix time in seconds as a string, and formatting of milliseconds as date
 * and minute in the default time zone.
 */
package com.smart.core.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtil {

    /**
     * 当前时间戳（秒）
     */
    public static String getTempDate() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 毫秒时间 -> yyyy-MM-dd HH:mm
     */
    public static String getDate(long ms) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }
}
