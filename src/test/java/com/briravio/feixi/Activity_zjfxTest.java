/*
 * Checks the places grid, whose data matches list.php for cid 26. Tiles show titles. Tapping one
 * opens SyNewsDetialActivity with type "2" and the item's title. Load-more appends page 2 after a
 * failed attempt left it pending.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import entity.HuodongList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Activity_zjfxTest extends AppTest {

    @Test
    public void gridShowsPlacesAndATileOpensIt() {
        Activity_zjfx a = Robolectric.buildActivity(Activity_zjfx.class).setup().get();
        GridView gv = a.findViewById(R.id.zjfx_gridview);
        // The grid needs at least four laid-out tiles, because the loop reads tiles 0 to 3.
        waitFor(() -> gv.getCount() == 10 && gv.getChildCount() > 3);
        JSONArray items = JSON.parseObject(server("app/list.php?cid=26&page=1")).getJSONArray("list");
        for (int i = 0; i < 4; i++) {
            assertEquals(items.getJSONObject(i).getString("title"), ((TextView) gv.getChildAt(i).findViewById(R.id.tv_zjfx)).getText().toString());
        }
        gv.performItemClick(gv.getChildAt(3), 3, 3);
        Intent next = nextStarted();
        assertEquals(SyNewsDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2604", next.getStringExtra("newsId"));
        // This screen passes type "2" where the list screens pass "1".
        assertEquals("2", next.getStringExtra("type"));
        assertEquals(items.getJSONObject(3).getString("title"), next.getStringExtra("title"));

        // a failed load more leaves page 2 to the next one
        failedPullUp(a.findViewById(R.id.globleLayout_zj), "request_newsall");
        assertEquals(10, gv.getCount());
        pullUp(a.findViewById(R.id.globleLayout_zj));
        // From 10 to 14, so page 2 adds four places. Position 10 is the first of them.
        waitFor(() -> gv.getCount() == 14);
        assertEquals("2611", ((HuodongList.Huodong) gv.getItemAtPosition(10)).getId());
    }
}
