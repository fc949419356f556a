/*
 * Checks the government news list. With no cid extra it shows list.php for cid 38 without
 * pictures. Rows show title, source, day, likes and comment count. A row click opens
 * SyNewsDetialActivity, and load-more appends a full second page after a failed attempt. With a
 * cid extra, it lists that category instead.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import entity.ZhengwuList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Activity_zszwTest extends AppTest {

    /**
     * Builds the activity, waits until the given number of rows is laid out and returns only the
     * ListView. Callers reach other views through its root view.
     */
    private static ListView start(Intent intent, int rows) {
        ListView lv = Robolectric.buildActivity(Activity_zszw.class, intent).setup().get().findViewById(R.id.zszw_lv);
        waitFor(() -> lv.getChildCount() == rows);
        return lv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowSourceTimeAndCountsAndOpenTheArticle() {
        // An empty Intent carries no cid, so the screen's default category is what gets compared.
        ListView lv = start(new Intent(), 10);
        JSONArray items = JSON.parseObject(server("app/list.php?cid=38&page=1&is_pic=0")).getJSONArray("list");
        for (int i = 0; i < 3; i++) {
            JSONObject it = items.getJSONObject(i);
            View row = lv.getChildAt(i);
            assertEquals(it.getString("title"), text(row, R.id.zszw_title));
            assertEquals(it.getString("source"), text(row, R.id.zszw_ly));
            // dates of 2018 are more than 30 days old: the label is the day
            assertEquals(it.getString("pubdate").substring(0, 10), text(row, R.id.zszw_time));
            assertEquals(it.getString("goodpost"), text(row, R.id.zszw_tv_zan));
            assertEquals(it.getString("comment"), text(row, R.id.zszw_tv_pl));
        }
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Intent next = nextStarted();
        assertEquals(SyNewsDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3803", next.getStringExtra("newsId"));
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("掌上政务", next.getStringExtra("title"));

        // a failed load more leaves page 2 to the next one
        View layout = lv.getRootView().findViewById(R.id.globleLayout_zw);
        failedPullUp(layout, "request_newsall");
        assertEquals(10, lv.getCount());
        pullUp(layout);
        // From 10 to 20: page 2 is a full page, and position 10 is its first item.
        waitFor(() -> lv.getCount() == 20);
        assertEquals("3811", ((ZhengwuList.Zhengwu) lv.getItemAtPosition(10)).getId());
    }

    /** As Activity_zszw1's rows start it: with a sub-category's cid. */
    @Test
    public void listsTheCategoryGivenAsCid() {
        // cid 64 is the one the first department row of Activity_zszw1 passes.
        ListView lv = start(new Intent(RuntimeEnvironment.getApplication(), Activity_zszw.class).putExtra("cid", "64"), 3);
        assertEquals("发改委工作动态", text(lv.getChildAt(0), R.id.zszw_title));
        assertEquals("价格监测信息", text(lv.getChildAt(2), R.id.zszw_title));
        assertEquals("肥西县发改委", text(lv.getChildAt(2), R.id.zszw_ly));
    }
}
