/*
 * Checks the live-stream screen started with the extras Activity_Bdzb1 passes. It plays
 * zhibo_stream and lists feedback.php comments ten per page, with the server's first item at the
 * bottom. A pull-down prepends the next older page until all are held. Posting, or a timer 10 s
 * after start and then every 20 s, replaces the list with page 1. A failed pull stops the spinner
 * and keeps the page pending.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dou361.ijkplayer.widget.PlayerView;

import entity.CommentInfoList;

import http.AppConfig;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PlayZhiboActivityTest extends AppTest {

    private static JSONObject item(int index) {
        // Reads zhibo_list page 1 on each call, so an index picks one live item.
        return JSON.parseObject(server("app/zhibo_list.php?cid=74&page=1")).getJSONArray("list").getJSONObject(index);
    }

    /** Starts the screen for a live item as Activity_Bdzb1 does. */
    private static PlayZhiboActivity start(JSONObject it) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayZhiboActivity.class)
                .putExtra("newsId", it.getString("id")).putExtra("title", "本地直播")
                .putExtra("zhibo_stream", it.getString("zhibo_stream")).putExtra("zhiboliu_biqoing", it.getString("zhiboliu_biqoing"));
        return Robolectric.buildActivity(PlayZhiboActivity.class, intent).setup().get();
    }

    private static JSONArray page(String id, int page) {
        // Ten comments per page for the given item id.
        return JSON.parseObject(server("app/feedback.php?dopost=getlist&num=10&id=" + id + "&page=" + page)).getJSONArray("list");
    }

    private static String msg(ListView lv, int row) {
        return ((CommentInfoList.ListBean) lv.getItemAtPosition(row)).getMsg();
    }

    /** The rows shown, top to bottom, are the given pages in fetch order, reversed. */
    private static void assertRows(ListView lv, JSONArray... pages) {
        JSONArray all = new JSONArray();
        for (JSONArray p : pages) {
            all.addAll(p);
        }
        assertEquals(all.size(), lv.getCount());
        for (int i = 0; i < all.size(); i++) {
            assertEquals(all.getJSONObject(all.size() - 1 - i).getString("msg"), msg(lv, i));
        }
    }

    /**
     * A pull down on the comments scrolled to their top. Robolectric does not draw, so the end of
     * the spinner's animation, on which SwipeRefreshLayout calls onRefresh, is delivered here.
     */
    private static void swipe(SwipeRefreshLayout swf) throws Exception {
        ((ListView) swf.findViewById(R.id.lv_com)).setSelection(0);
        // Runs 100 ms of the app's clock so the scroll to the top is processed before the drag.
        advance(100);
        drag(swf, 600);
        assertTrue(swf.isRefreshing());
        // onAnimationEnd is protected in View, so it is called through reflection with
        // setAccessible on child 1.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(swf.getChildAt(1));
    }

    @Test
    public void playsHdStreamShowsCommentsAndPosts() {
        JSONObject it = item(0);
        PlayZhiboActivity a = start(it);
        // The stream URL is played as given, without the mainUrl prefix.
        assertEquals(it.getString("zhibo_stream"), PlayerView.getInstance().getPlaySource());
        assertTrue(PlayerView.getInstance().isPlaying());
        ListView lv = a.findViewById(R.id.lv_com);
        waitFor(() -> lv.getCount() > 0);
        assertRows(lv, page("7401", 1));

        a.findViewById(R.id.edd_fs).performClick();
        assertEquals("请输入评论内容!", latestTip());

        ((EditText) a.findViewById(R.id.edd_comment)).setText("直播画面很清楚");
        a.findViewById(R.id.edd_fs).performClick();
        // A new comment ends up in the bottom row, and the server's page 1 lists it first.
        waitFor(() -> "评论成功".equals(latestTip()) && "直播画面很清楚".equals(msg(lv, lv.getCount() - 1)));
        assertEquals("直播画面很清楚", page("7401", 1).getJSONObject(0).getString("msg"));
        // A successful post clears the input.
        assertEquals("", ((EditText) a.findViewById(R.id.edd_comment)).getText().toString());
    }

    @Test
    public void olderPagesGoOnTopAndAPostReloadsPageOne() throws Exception {
        PlayZhiboActivity a = start(item(5));
        String id = "7406";
        ListView lv = a.findViewById(R.id.lv_com);
        SwipeRefreshLayout swf = a.findViewById(R.id.swipe_ly);
        waitFor(() -> lv.getCount() == 10);
        JSONArray p1 = page(id, 1);

        // a failed pull stops its spinner and leaves page 2 to the next one
        String url = AppConfig.request_CommentList;
        AppConfig.request_CommentList = AppConfig.mainUrl + "down";
        try {
            swipe(swf);
            waitFor(() -> !swf.isRefreshing());
        } finally {
            AppConfig.request_CommentList = url;
        }
        // The failed pull added nothing.
        assertEquals(10, lv.getCount());
        swipe(swf);
        // From 10 to 12 rows: page 2 of this item holds two comments.
        waitFor(() -> lv.getCount() == 12);
        assertRows(lv, p1, page(id, 2));
        assertFalse(swf.isRefreshing());

        // page 2 of 2 is held: the pull stops without a request
        swipe(swf);
        // The spinner is already off right after the pull, so no request was made.
        assertFalse(swf.isRefreshing());
        assertEquals(12, lv.getCount());

        ((EditText) a.findViewById(R.id.edd_comment)).setText("主持人辛苦了");
        a.findViewById(R.id.edd_fs).performClick();
        // The post drops page 2 and shows page 1 again, with the new comment at the bottom, row 9.
        waitFor(() -> lv.getCount() == 10 && "主持人辛苦了".equals(msg(lv, 9)));
        assertRows(lv, page(id, 1));
    }

    @Test
    public void timerReloadsPageOneAfter10sThenEvery20s() throws Exception {
        // The timer is counted from before the activity starts, so run 1 is due at t0 + 10000 and
        // run 2 at t0 + 30000.
        long t0 = SystemClock.uptimeMillis();
        PlayZhiboActivity a = start(item(8));
        String id = "7409";
        ListView lv = a.findViewById(R.id.lv_com);
        SwipeRefreshLayout swf = a.findViewById(R.id.swipe_ly);
        waitFor(() -> lv.getCount() == 10);
        for (int run = 1; run <= 2; run++) {
            long due = t0 + 10000 + (run - 1) * 20000;
            swipe(swf);
            // Loading page 2 first makes a later return to ten rows a sign that the timer reloaded
            // page 1.
            waitFor(() -> lv.getCount() > 10);
            String text = "第" + run + "条";
            // Posting straight to the server leaves only the timer's reload to show the new
            // comment.
            server("app/feedback.php?dopost=save&id=" + id + "&msg=" + URLEncoder.encode(text, "UTF-8"));

            // just before the run page 2 is still held, so a pull has nothing to load
            advance(due - 200 - SystemClock.uptimeMillis());
            swipe(swf);
            assertFalse(swf.isRefreshing());

            // Moves 10 ms past the due time so the timer fires. The reload then shows page 1 with
            // the new comment in row 9.
            advance(due + 10 - SystemClock.uptimeMillis());
            waitFor(() -> text.equals(msg(lv, 9)));
            assertRows(lv, page(id, 1));
        }
    }
}
