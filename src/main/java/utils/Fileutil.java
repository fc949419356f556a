/*
 * Two independent formatters: one scales a byte count to the largest 1024-based unit it reaches,
 * and the other splits milliseconds into hours, minutes and seconds.
 */
package utils;

public class Fileutil {

    /**
     * 字节数转为 B / KB / MB / GB
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            // Shows one decimal with a separator that follows the default locale; for example,
            // 1536 gives 1.5 KB, and 1023 falls through to 1023 B.
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format("%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format("%.1f KB", (float) size / kb);
        }
        return size + " B";
    }

    /**
     * 毫秒数转为 时:分:秒（不足一小时为 分:秒）
     */
    public static String formatDuring(long mss) {
        // For example, 3725000 ms gives 1 h, 2 min and 5 s, shown as 1:02:05, while 65000 ms gives
        // 01:05.
        long hours = mss / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }
}
