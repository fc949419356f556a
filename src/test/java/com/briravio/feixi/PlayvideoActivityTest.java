package com.briravio.feixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dou361.ijkplayer.widget.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PlayvideoActivityTest extends AppTest {

    @Test
    public void playsTheUrlFollowingTheActivity() {
        JSONObject item = JSON.parseObject(server("app/zhibo_list.php?cid=74&page=1&num=10")).getJSONArray("list").getJSONObject(1);
        ActivityController<PlayvideoActivity> c = Robolectric.buildActivity(PlayvideoActivity.class, new Intent()
                .putExtra("newsId", item.getString("id")).putExtra("url", item.getString("video")).putExtra("title", "本地直播")).setup();
        Activity a = c.get();
        PlayerView player = PlayerView.getInstance();
        assertEquals("本地直播", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(item.getString("video"), player.getPlaySource());
        assertTrue(player.isPlaying());
        c.pause();
        assertFalse(player.isPlaying());
        c.resume();
        assertTrue(player.isPlaying());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
