/*
 * Opens SyNewsDetialActivity for news 101 of type 1 and compares what it shows with the view.php
 * and feedback.php replies fetched beforehand. The title, the source line (publish date and
 * source), the body rendered as text and the first page of comments with their names, messages and
 * formatted times must all match. The test then sends an empty comment, which only produces a tip,
 * and a unique one, which must appear as the first row, clear the input and be first in a fresh
 * feedback.php list.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SyNewsDetialActivityTest extends AppTest {

    /**
     * A child index equals the adapter position only while the list is scrolled to the top, and
     * the test never scrolls it.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsNewsAndCommentsAndPostsAComment() {
        JSONObject news = JSON.parseObject(server("app/view.php?id=101&type=1"));
        JSONArray before = JSON.parseObject(server("app/feedback.php?id=101&dopost=getlist&page=1&num=10")).getJSONArray("list");
        SyNewsDetialActivity a = Robolectric.buildActivity(SyNewsDetialActivity.class, new Intent()
                .putExtra("newsId", "101").putExtra("type", "1").putExtra("title", "资讯肥西")).setup().get();
        TextView title = a.findViewById(R.id.tv_news_title);
        RecyclerView rv = a.findViewById(R.id.rv_com);
        // The title and the comments come from two separate requests, so the test waits until both
        // have shown up.
        waitFor(() -> title.length() > 0 && rv.getChildCount() > 0);

        assertEquals("资讯肥西", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(news.getString("title"), title.getText().toString());
        String source = ((TextView) a.findViewById(R.id.tv_news_source)).getText().toString();
        // The failure message is the actual source text, which shows which of the two parts is
        // absent.
        assertTrue(source, source.contains(news.getString("pubdate")) && source.contains(news.getString("source")));
        String body = ((TextView) a.findViewById(R.id.tv_news_body)).getText().toString();
        // A body that still contains "<p>" was shown as raw HTML rather than converted to text.
        assertTrue(body, body.contains(news.getString("title")) && !body.contains("<p>"));
        assertEquals(before.size(), rv.getAdapter().getItemCount());
        JSONObject first = before.getJSONObject(0);
        assertEquals(first.getString("username"), text(rv, 0, R.id.tv_tourist_name));
        assertEquals(first.getString("msg"), text(rv, 0, R.id.tv_tourist_com));
        // dtime is in seconds and Date takes milliseconds, hence the factor 1000. Formatting uses
        // the default time zone, so in UTC a dtime of 60 gives 1970-01-01 00:01:00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(first.getLongValue("dtime") * 1000)),
                text(rv, 0, R.id.tv_tourist_time));
        // every loaded comment is laid out, down to the last
        assertEquals(10, rv.getChildCount());
        assertEquals(before.getJSONObject(9).getString("msg"), text(rv, 9, R.id.tv_tourist_com));

        // Sending with the input still empty must produce only the tip and post nothing.
        a.findViewById(R.id.edd_fs).performClick();
        assertEquals("请输入评论内容!", latestTip());

        // nanoTime makes the text unique, so a matching first row cannot be a comment left on the
        // server by an earlier run.
        String msg = "测试评论" + System.nanoTime();
        ((EditText) a.findViewById(R.id.edd_comment)).setText(msg);
        a.findViewById(R.id.edd_fs).performClick();
        // The new comment is expected as row 0, ahead of the older comments.
        waitFor(() -> rv.getChildCount() > 0 && msg.equals(text(rv, 0, R.id.tv_tourist_com)));
        assertEquals("评论成功", latestTip());
        assertEquals("", ((EditText) a.findViewById(R.id.edd_comment)).getText().toString());
        // The list is fetched again from the server to show that the comment was stored and is
        // listed first.
        assertEquals(msg, JSON.parseObject(server("app/feedback.php?id=101&dopost=getlist&page=1&num=10"))
                .getJSONArray("list").getJSONObject(0).getString("msg"));
    }
}
