/*
 * Checks the two-tab government screen. A ViewPager holds a department list and a town list, both
 * filled on start. The tab labels switch pages, and a row click opens Activity_zszw with that
 * row's cid extra.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Activity_zszw1Test extends AppTest {

    private static String title(ListView lv, int row) {
        return ((TextView) lv.getChildAt(row).findViewById(R.id.item_tv_zw)).getText().toString();
    }

    @Test
    public void tabsShowBothCategoryListsAndARowOpensItsList() {
        Activity_zszw1 a = Robolectric.buildActivity(Activity_zszw1.class).setup().get();
        ViewPager vp = a.findViewById(R.id.vp_zwcontent);
        ListView departments = a.findViewById(R.id.lv_zw);
        ListView towns = a.findViewById(R.id.lv_zw2);
        // Three departments and two towns are expected; both lists fill without switching tabs.
        waitFor(() -> departments.getChildCount() == 3 && towns.getChildCount() == 2);
        assertEquals("县发改委", title(departments, 0));
        assertEquals("县卫健委", title(departments, 2));
        assertEquals("三河镇", title(towns, 1));

        // tv_zszw2 selects page 1 and tv_zszw1 page 0.
        a.findViewById(R.id.tv_zszw2).performClick();
        assertEquals(1, vp.getCurrentItem());
        towns.performItemClick(towns.getChildAt(1), 1, 1);
        Intent next = nextStarted();
        assertEquals(Activity_zszw.class.getName(), next.getComponent().getClassName());
        // The cid is passed as a String extra.
        assertEquals("77", next.getStringExtra("cid"));

        a.findViewById(R.id.tv_zszw1).performClick();
        assertEquals(0, vp.getCurrentItem());
        departments.performItemClick(departments.getChildAt(0), 0, 0);
        assertEquals("64", nextStarted().getStringExtra("cid"));
    }
}
