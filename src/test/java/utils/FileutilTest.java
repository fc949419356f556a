/*
 * Checks Fileutil's size labels (bytes as a whole number; KB, MB and GB with one decimal, steps of
 * 1024) and its durations: mm:ss under an hour, h:mm:ss from an hour up, with partial seconds
 * dropped, so 9500 ms gives 00:09.
 */
package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileutilTest {

    @Test
    public void sizesAndDurations() {
        assertEquals("512 B", Fileutil.convertFileSize(512));
        assertEquals("2.0 KB", Fileutil.convertFileSize(2048));
        assertEquals("1.5 MB", Fileutil.convertFileSize(3 * 1024 * 1024 / 2));
        assertEquals("3.0 GB", Fileutil.convertFileSize(3L * 1024 * 1024 * 1024));
        assertEquals("00:09", Fileutil.formatDuring(9500));
        assertEquals("02:05", Fileutil.formatDuring(125000));
        assertEquals("1:01:05", Fileutil.formatDuring(3665000));
    }
}
