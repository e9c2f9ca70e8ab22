package general.smart.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 相对时间：一分钟内“刚刚”，一小时内“N分钟前”，一天内“N小时前”，再早为“MM-dd”
     *
     * @param ms 毫秒时间
     */
    public static String getDateThree(long ms) {
        long diff = System.currentTimeMillis() - ms;
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= MINUTE && diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        if (diff >= HOUR && diff < DAY) {
            return (diff / HOUR) + "小时前";
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(ms));
    }
}
