/*
 * Robolectric tests of Activity_grouphome for cid 501. The header must show the title passed in
 * the intent and the text 用镜头发现肥西之美, and each row its title and goodpost from the server reply.
 * Pull-up paging over 12 items must survive a failed request, stop at page 2 and start over after
 * a pull down.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import entity.GrouphomeList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Activity_grouphomeTest extends AppTest {

    private static Activity_grouphome start() {
        // cid selects the group's list, and title is expected back in the header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_grouphome.class)
                .putExtra("cid", "501").putExtra("title", "肥西摄影圈");
        return Robolectric.buildActivity(Activity_grouphome.class, intent).setup().get();
    }

    private static String id(ListView lv, int row) {
        // Ids are read from the adapter's own GrouphomeList.Grouphome models, not from the row
        // views.
        return ((GrouphomeList.Grouphome) lv.getItemAtPosition(row)).getId();
    }

    @Test
    public void showsTheGroupHeaderAndItsRows() {
        Activity_grouphome a = start();
        ListView lv = a.findViewById(R.id.lv_gh);
        // Ten child views means the whole first page is bound before rows are read.
        waitFor(() -> lv.getChildCount() == 10);
        assertEquals("肥西摄影圈", ((TextView) a.findViewById(R.id.grouphome_tv_title)).getText().toString());
        assertEquals("用镜头发现肥西之美", ((TextView) a.findViewById(R.id.grouphome_tv_size)).getText().toString());
        JSONArray items = JSON.parseObject(server("app/group_list.php?cid=501&page=1")).getJSONArray("list");
        for (int i = 0; i < 10; i++) {
            View row = lv.getChildAt(i);
            assertEquals(items.getJSONObject(i).getString("title"), ((TextView) row.findViewById(R.id.gh_tv_title)).getText().toString());
            // The like column shows goodpost as plain text.
            assertEquals(items.getJSONObject(i).getString("goodpost"), ((TextView) row.findViewById(R.id.gh_tv_zan)).getText().toString());
        }
    }

    /** totalpage is a string here: 12 items, 10 a page. */
    @Test
    public void pagingStopsAfterTheLastPage() {
        Activity_grouphome a = start();
        ListView lv = a.findViewById(R.id.lv_gh);
        View layout = a.findViewById(R.id.globleLayout_grouphome);
        TextView foot = (TextView) ((ViewGroup) layout).getChildAt(2);
        waitFor(() -> lv.getCount() == 10);
        assertEquals("50101", id(lv, 0));

        // a failed load more leaves page 2 to the next one
        failedPullUp(layout, "request_group_list");
        // The failed pull must leave page 1 alone, still ten items.
        assertEquals(10, lv.getCount());
        pullUp(layout);
        assertEquals("正在加载...", foot.getText().toString());
        waitFor(() -> lv.getCount() == 12);
        // Id 50112 at position 11 is the last of the twelve items.
        assertEquals("50112", id(lv, 11));
        advance(1000);

        // page 2 of 2: the pull up closes at once, no request
        pullUp(layout);
        assertEquals("加载成功", foot.getText().toString());
        advance(1000);
        assertEquals(12, lv.getCount());

        pullDown(layout);
        waitFor(() -> lv.getCount() == 10);
        // A pull down reloads page 1 and drops page 2's rows.
        assertEquals("50101", id(lv, 0));
        advance(1000);

        // the refresh started paging again from page 1
        pullUp(layout);
        waitFor(() -> lv.getCount() == 12);
        // Position 10 holding 50111 shows page 2 was fetched again after the refresh.
        assertEquals("50111", id(lv, 10));
    }
}
