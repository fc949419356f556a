/*
 * Robolectric tests of Activity_Bdzb1, which lists app/zhibo_list.php?cid=74. The first test
 * checks each row's badge, title and participant count against the server reply. It also checks
 * that a click opens a target chosen by the row's kind: live play, replay video, a web page, or
 * only a tip for a planned item. The second test pulls up and down on refresh_bdzb to check that
 * paging stops after the last page and starts again from page 1 after a refresh.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import entity.Bdzb;

import http.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Activity_Bdzb1Test extends AppTest {

    private static String text(ListView lv, int row, int id) {
        return ((TextView) lv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowBadgesAndOpenByKind() {
        Activity_Bdzb1 a = Robolectric.buildActivity(Activity_Bdzb1.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_bdzb);
        // Waiting on both the item count and the child count makes sure all ten row views exist
        // before getChildAt reads them.
        waitFor(() -> lv.getCount() == 10 && lv.getChildCount() == 10);
        JSONArray items = JSON.parseObject(server("app/zhibo_list.php?cid=74&page=1")).getJSONArray("list");
        // Expected badges of the first four rows in server order. Rows 0 and 2 both show 直 播 yet
        // open different screens, so the badge alone does not decide the target.
        String[] badges = {"直 播", "回 看", "直 播", "筹 划"};
        for (int i = 0; i < 4; i++) {
            assertEquals(badges[i], text(lv, i, R.id.item_bdzb_ivtop));
            assertEquals(items.getJSONObject(i).getString("title"), text(lv, i, R.id.item_bdzb_tvnote));
            assertEquals(items.getJSONObject(i).getString("click") + "人参与", text(lv, i, R.id.item_bdzb_tvrs));
        }

        JSONObject live = items.getJSONObject(0);
        // Row 0 is live: its id 7401 and both stream fields go to PlayZhiboActivity with the fixed
        // title 本地直播.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent play = nextStarted();
        assertEquals(PlayZhiboActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("7401", play.getStringExtra("newsId"));
        assertEquals("本地直播", play.getStringExtra("title"));
        assertEquals(live.getString("zhibo_stream"), play.getStringExtra("zhibo_stream"));
        assertEquals(live.getString("zhiboliu_biqoing"), play.getStringExtra("zhiboliu_biqoing"));

        // Row 1 is a replay: PlayvideoActivity receives the item's video field as url.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent back = nextStarted();
        assertEquals(PlayvideoActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("7402", back.getStringExtra("newsId"));
        assertEquals(items.getJSONObject(1).getString("video"), back.getStringExtra("url"));

        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page url is AppConfig.mainUrl followed by live/, the id and .html, here
        // live/7403.html.
        assertEquals(AppConfig.mainUrl + "live/7403.html", web.getStringExtra("url"));

        lv.performItemClick(lv.getChildAt(3), 3, 3);
        // A planned item starts nothing and only shows the 正在筹划中 tip.
        assertNull(nextStarted());
        assertEquals("正在筹划中", latestTip());
    }

    /** totalpage is an int here: 12 items, 10 a page. */
    @Test
    public void pagingStopsAfterTheLastPage() {
        Activity_Bdzb1 a = Robolectric.buildActivity(Activity_Bdzb1.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_bdzb);
        View layout = a.findViewById(R.id.refresh_bdzb);
        // The footer text view is the refresh layout's third child.
        TextView foot = (TextView) ((ViewGroup) layout).getChildAt(2);
        waitFor(() -> lv.getCount() == 10);

        pullUp(layout);
        // The footer reads 正在加载... while the page 2 request is running.
        assertEquals("正在加载...", foot.getText().toString());
        waitFor(() -> lv.getCount() == 12);
        assertEquals("7412", ((Bdzb.TList) lv.getItemAtPosition(11)).getId());
        advance(1000);

        // page 2 of 2: the pull up closes at once, no request
        pullUp(layout);
        assertEquals("加载成功", foot.getText().toString());
        advance(1000);
        assertEquals(12, lv.getCount());

        pullDown(layout);
        // A pull down replaces the twelve items with page 1's ten, starting again at 7401.
        waitFor(() -> lv.getCount() == 10);
        assertEquals("7401", ((Bdzb.TList) lv.getItemAtPosition(0)).getId());
        advance(1000);

        // the refresh started paging again from page 1
        pullUp(layout);
        waitFor(() -> lv.getCount() == 12);
    }
}
