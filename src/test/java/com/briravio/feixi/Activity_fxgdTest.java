/*
 * Checks that each row of Activity_fxgd opens its screen with the right extra and title: three
 * rows open a detail page by newsId and two open Activity_gd lists by cid.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Activity_fxgdTest extends AppTest {

    /**
     * Clicks the row and fails if the started intent's class, the value under key, or the title
     * differ.
     */
    private static void assertOpens(Activity_fxgd a, int row, Class<?> screen, String key, String value, String title) {
        a.findViewById(row).performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
        assertEquals(title, next.getStringExtra("title"));
        // Detail pages must also carry type 2; the list screens are not checked for it.
        if (screen == SyNewsDetialActivity.class) {
            assertEquals("2", next.getStringExtra("type"));
        }
    }

    @Test
    public void rowsOpenTheirPagesAndLists() {
        Activity_fxgd a = Robolectric.buildActivity(Activity_fxgd.class).setup().get();
        assertOpens(a, R.id.ll_gddt, SyNewsDetialActivity.class, "newsId", "9", "广电概况");
        assertOpens(a, R.id.ll_yxfc, Activity_gd.class, "cid", "16", "一线风采");
        assertOpens(a, R.id.ll_bmzs, Activity_gd.class, "cid", "45", "部门展示");
        assertOpens(a, R.id.ll_xmttd, SyNewsDetialActivity.class, "newsId", "10", "新媒体通道");
        assertOpens(a, R.id.ll_dsjmb, SyNewsDetialActivity.class, "newsId", "8", "电视节目表");
    }
}
