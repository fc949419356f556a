/*
 * Opens the topic list for the cid extra 90 and the title extra. It checks all ten rows of page 1
 * against list.php and checks that tapping a row's inner layout opens SyNewsDetialActivity.
 * Load-more appends page 2 only after a failed attempt leaves it pending.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Activity_local_newsTest extends AppTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTopicAndLoadsItsNextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_local_news.class).putExtra("cid", "90").putExtra("title", "专题");
        Activity_local_news a = Robolectric.buildActivity(Activity_local_news.class, intent).setup().get();
        ListView lv = a.findViewById(R.id.sv_news);
        // Ten laid-out rows mean the whole first page is shown.
        waitFor(() -> lv.getChildCount() == 10);
        assertEquals("专题", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        JSONArray items = JSON.parseObject(server("app/list.php?cid=90&page=1")).getJSONArray("list");
        for (int i = 0; i < 10; i++) {
            assertEquals(items.getJSONObject(i).getString("title"), text(lv.getChildAt(i), R.id.tv_news_info));
            assertEquals(items.getJSONObject(i).getString("pubdate"), text(lv.getChildAt(i), R.id.tv_news_time));
            // The comment count is wrapped in the label: a comment value of "3" must read 评论(3).
            assertEquals("评论(" + items.getJSONObject(i).getString("comment") + ")", text(lv.getChildAt(i), R.id.tv_news_scanner));
        }
        // The tap goes to the row's rl_news view rather than through performItemClick on the
        // ListView.
        lv.getChildAt(3).findViewById(R.id.rl_news).performClick();
        Intent next = nextStarted();
        assertEquals(SyNewsDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9004", next.getStringExtra("newsId"));
        assertEquals("1", next.getStringExtra("type"));

        // a failed load more leaves page 2 to the next one
        failedPullUp(a.findViewById(R.id.globleLayout), "request_newsall");
        assertEquals(10, lv.getCount());
        pullUp(a.findViewById(R.id.globleLayout));
        // 10 rows plus 2 from page 2. Child 11 is therefore the second item of page 2, compared
        // with more[1].
        waitFor(() -> lv.getChildCount() == 12);
        JSONArray more = JSON.parseObject(server("app/list.php?cid=90&page=2")).getJSONArray("list");
        assertEquals(more.getJSONObject(1).getString("title"), text(lv.getChildAt(11), R.id.tv_news_info));
    }
}
