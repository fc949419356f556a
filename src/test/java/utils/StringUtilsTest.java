/*
 * Checks StringUtils.isEmpty on null, empty and whitespace-only input, and the relative-time
 * labels of getInterval and getInterval1 for times that ago() builds from the current clock: now,
 * minutes, hours, days and, past that, the plain date.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class StringUtilsTest {

    private static final long MINUTE = 60 * 1000L;

    /**
     * Formats in the JVM's default time zone with no zone in the text, so the labels are right
     * only if StringUtils parses in that same zone and little time passes before the call.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void isEmptyOfNullAndBlank() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isEmpty("  \n"));
        assertFalse(StringUtils.isEmpty(" 肥西 "));
    }

    @Test
    public void intervalsFromNow() {
        String old = ago(40 * 24 * 60 * MINUTE);
        // getInterval is given a time 10 s old and getInterval1 one 0 s old; both are expected to
        // say 刚刚.
        assertEquals("刚刚", StringUtils.getInterval(ago(10 * 1000)));
        assertEquals("5分钟前", StringUtils.getInterval(ago(5 * MINUTE)));
        assertEquals("3小时前", StringUtils.getInterval(ago(3 * 60 * MINUTE)));
        assertEquals("2天前", StringUtils.getInterval(ago(2 * 24 * 60 * MINUTE)));
        // A time 40 days old is expected to come back as its first ten characters, the yyyy-MM-dd
        // part of the formatted string.
        assertEquals(old.substring(0, 10), StringUtils.getInterval(old));

        assertEquals("刚刚", StringUtils.getInterval1(ago(0)));
        assertEquals("5分钟前", StringUtils.getInterval1(ago(5 * MINUTE)));
        assertEquals("3小时前", StringUtils.getInterval1(ago(3 * 60 * MINUTE)));
        assertEquals("2天前", StringUtils.getInterval1(ago(2 * 24 * 60 * MINUTE)));
        assertEquals(old.substring(0, 10), StringUtils.getInterval1(old));
    }
}
