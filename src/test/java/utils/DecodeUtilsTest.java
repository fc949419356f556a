package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecodeUtilsTest {

    @Test
    public void decodesEscapesAndKeepsTheRest() {
        assertEquals("{\"title\":\"肥西a\"}", DecodeUtils.decodeUnicode("{\"title\":\"\\u80a5\\u897Fa\"}"));
        // Short, non-hex and trailing-backslash escapes come back unchanged.
        assertEquals("路径 a\\b \\u12 \\uZZZZ \\", DecodeUtils.decodeUnicode("\\u8def\\u5f84 a\\b \\u12 \\uZZZZ \\"));
        assertEquals("x\\u00", DecodeUtils.decodeUnicode("x\\u00"));
    }
}
