/*
 * Checks the activity list, whose data matches list.php for cid 8. Rows show title, pubdate and
 * note from page 1. A row click opens SyNewsDetialActivity with a news id, type "1" and a fixed
 * title. A failed load-more leaves page 2 for the next pull.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import entity.HuodongList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Activity_jchdTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowActivitiesAndOpenThem() {
        Activity_jchd a = Robolectric.buildActivity(Activity_jchd.class).setup().get();
        ListView lv = a.findViewById(R.id.jchd_lv);
        // Waits for both a full page of ten items and at least two laid-out rows, since the loop
        // reads rows 0 and 1.
        waitFor(() -> lv.getCount() == 10 && lv.getChildCount() > 1);
        for (int i = 0; i < 2; i++) {
            JSONObject it = JSON.parseObject(server("app/list.php?cid=8&page=1")).getJSONArray("list").getJSONObject(i);
            assertEquals(it.getString("title"), text(lv.getChildAt(i), R.id.tv_bt));
            assertEquals(it.getString("pubdate"), text(lv.getChildAt(i), R.id.tv_sj));
            assertEquals(it.getString("note"), text(lv.getChildAt(i), R.id.tv_dz));
        }
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent next = nextStarted();
        assertEquals(SyNewsDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("802", next.getStringExtra("newsId"));
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("精彩活动", next.getStringExtra("title"));

        // a failed load more leaves page 2 to the next one
        failedPullUp(a.findViewById(R.id.globleLayout_jc), "request_newsall");
        // Still ten items: the failed request appended nothing.
        assertEquals(10, lv.getCount());
        pullUp(a.findViewById(R.id.globleLayout_jc));
        // From 10 to 12 items, so page 2 holds two entries. Position 10 is the first of them.
        waitFor(() -> lv.getCount() == 12);
        assertEquals("811", ((HuodongList.Huodong) lv.getItemAtPosition(10)).getId());
    }
}
