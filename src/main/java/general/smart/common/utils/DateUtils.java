/*
 * Turns a millisecond timestamp into a Chinese label relative to now.
 */
package general.smart.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 相对时间：一分钟内“刚刚”，一小时内“N分钟前”，一天内“N小时前”，再早为“MM-dd”（ms 为毫秒时间）
     */
    public static String getDateThree(long ms) {
        long minutes = (System.currentTimeMillis() - ms) / 60000;
        // Future times (negative minutes) and anything a day or older use month-day. 150 minutes
        // gives 150/60 = 2 hours, truncated.
        if (minutes < 0 || minutes >= 24 * 60) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(ms));
        }
        return minutes == 0 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes / 60 + "小时前";
    }
}
