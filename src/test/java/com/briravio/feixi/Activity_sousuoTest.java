/*
 * Searches for a keyword. An empty field gives a tip, and a padded keyword must list the same
 * results the server returns for the trimmed keyword. Tapping a row opens SyNewsDetialActivity
 * with that row's id and type "1".
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Activity_sousuoTest extends AppTest {

    @Test
    public void searchesAndOpensARow() throws Exception {
        // The keyword is URL-encoded as UTF-8; the expected results are page 1 with ten per page.
        JSONArray found = JSON.parseObject(server("app/search.php?keyword=" + URLEncoder.encode("紫蓬山", "UTF-8") + "&page=1&num=10")).getJSONArray("list");
        Activity a = Robolectric.buildActivity(Activity_sousuo.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_sousuo);
        // Searching with the field still empty only shows a tip.
        a.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", latestTip());

        ((EditText) a.findViewById(R.id.et_keyword)).setText(" 紫蓬山 ");
        a.findViewById(R.id.tv_search).performClick();
        waitFor(() -> lv.getChildCount() > 1);
        // The list holds exactly as many items as the server returned.
        assertEquals(found.size(), lv.getCount());
        for (int i = 0; i < lv.getChildCount(); i++) {
            assertEquals(found.getJSONObject(i).getString("title"),
                    ((TextView) lv.getChildAt(i).findViewById(R.id.tv_news_info)).getText().toString());
        }
        lv.getChildAt(1).findViewById(R.id.rl_news).performClick();
        Intent started = nextStarted();
        assertEquals(SyNewsDetialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(found.getJSONObject(1).getString("id"), started.getStringExtra("newsId"));
        assertEquals("1", started.getStringExtra("type"));
    }
}
