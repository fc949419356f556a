/*
 * Robolectric tests of Activity_gd, which lists items for the cid in its intent. The first test
 * checks that cid 16 rows show title and zuoyou and cid 45 rows show only a title in another row
 * layout. It also checks that clicks open SyNewsDetialActivity with the item id. The second test
 * checks that a failed load more does not skip a page.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import entity.ZhengwuList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Activity_gdTest extends AppTest {

    private static ListView start(String cid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_gd.class).putExtra("cid", cid).putExtra("title", title);
        ListView lv = Robolectric.buildActivity(Activity_gd.class, intent).setup().get().findViewById(R.id.gdyi_lv);
        // Six row views must exist, which both lists checked below rely on.
        waitFor(() -> lv.getChildCount() == 6);
        return lv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void staffRowsShowZuoyouAndDepartmentsTheirTitles() {
        ListView yx = start("16", "一线风采");
        // Expected text comes from the same server reply the screen loaded, so item titles are not
        // hardcoded.
        JSONArray staff = JSON.parseObject(server("app/list.php?cid=16")).getJSONArray("list");
        for (int i = 0; i < 6; i++) {
            assertEquals(staff.getJSONObject(i).getString("title"), text(yx.getChildAt(i), R.id.gdyx_tv1));
            assertEquals(staff.getJSONObject(i).getString("zuoyou"), text(yx.getChildAt(i), R.id.gdyx_tv2));
        }
        yx.performItemClick(yx.getChildAt(2), 2, 2);
        Intent next = nextStarted();
        assertEquals(SyNewsDetialActivity.class.getName(), next.getComponent().getClassName());
        // Row 2's id 1603 goes out as newsId, with type 2 and the item's own title.
        assertEquals("1603", next.getStringExtra("newsId"));
        assertEquals("2", next.getStringExtra("type"));
        assertEquals(staff.getJSONObject(2).getString("title"), next.getStringExtra("title"));

        ListView bm = start("45", "部门展示");
        JSONArray departments = JSON.parseObject(server("app/list.php?cid=45")).getJSONArray("list");
        for (int i = 0; i < 6; i++) {
            assertEquals(departments.getJSONObject(i).getString("title"), text(bm.getChildAt(i), R.id.gdbm_tv1));
        }
        bm.performItemClick(bm.getChildAt(0), 0, 0);
        assertEquals("4501", nextStarted().getStringExtra("newsId"));
    }

    /** cid 1 has 23 items: after a failed load more, the next one brings page 2. */
    @Test
    public void aFailedPageComesWithTheNextLoadMore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_gd.class).putExtra("cid", "1").putExtra("title", "一线风采");
        Activity_gd a = Robolectric.buildActivity(Activity_gd.class, intent).setup().get();
        ListView lv = a.findViewById(R.id.gdyi_lv);
        waitFor(() -> lv.getCount() == 10);
        failedPullUp(a.findViewById(R.id.globleLayout_yx), "request_newsall");
        // After the failed pull the list still holds only the first ten items.
        assertEquals(10, lv.getCount());
        pullUp(a.findViewById(R.id.globleLayout_yx));
        waitFor(() -> lv.getCount() == 20);
        // The eleventh item, id 111, begins page 2, so the failed attempt did not skip a page.
        assertEquals("111", ((ZhengwuList.Zhengwu) lv.getItemAtPosition(10)).getId());
    }
}
