/*
 * isEmpty treats null and whitespace-only text as empty. Both getInterval methods pass a pattern
 * to the shared interval helper, which parses the time and reports the age in minutes, hours or
 * days.
 */
package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 刚刚 / N分钟前 / N小时前 / N天前，30天以上显示日期
     */
    public static String getInterval(String createtime) {
        return interval(createtime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 列表中的 pubdate（"yyyy-MM-dd HH:mm"）转为同样的相对时间
     */
    public static String getInterval1(String pubdate) {
        return interval(pubdate, "yyyy-MM-dd HH:mm");
    }

    private static String interval(String time, String pattern) {
        Date date;
        try {
            // Text that cannot be parsed comes back unchanged instead of throwing.
            date = new SimpleDateFormat(pattern).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // Integer division rounds down, so 7199 s reports 1 hour; a time in the future gives a
        // negative count and lands in the first branch.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / (60 * 60) + "小时前";
        } else if (seconds < 30 * 24 * 60 * 60) {
            return seconds / (24 * 60 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
