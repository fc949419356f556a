/*
 * Checks that PlayvideoActivity, started with the id and video of the second item in a live-list
 * reply plus a title, shows that title and plays that video through the shared PlayerView
 * instance. Pausing the activity controller stops playback and resuming restarts it. In full
 * screen the activity turns to landscape and the player's root view moves into the activity's own
 * content view. The first Back leaves full screen and returns to portrait without finishing the
 * activity, and a second Back finishes it.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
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
        // MainActivity is built first only so that its button bar can be checked later, showing
        // that this activity's full screen leaves it alone.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSONObject item = JSON.parseObject(server("app/zhibo_list.php?cid=74&page=1&num=10")).getJSONArray("list").getJSONObject(1);
        ActivityController<PlayvideoActivity> c = Robolectric.buildActivity(PlayvideoActivity.class, new Intent()
                .putExtra("newsId", item.getString("id")).putExtra("url", item.getString("video")).putExtra("title", "本地直播")).setup();
        Activity a = c.get();
        PlayerView player = PlayerView.getInstance();
        assertEquals("本地直播", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The play source must be the item's video string exactly as the list reply gave it, since
        // that string went into the "url" extra unchanged.
        assertEquals(item.getString("video"), player.getPlaySource());
        assertTrue(player.isPlaying());
        c.pause();
        assertFalse(player.isPlaying());
        c.resume();
        assertTrue(player.isPlaying());

        // full screen only turns the screen: the player fills it, MainActivity under it stays as it is
        player.toggleFullScreen();
        waitFor(() -> true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertSame(a.findViewById(android.R.id.content), player.rootView.getParent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_button).getVisibility());
        // This Back is taken by the player to leave full screen, which is why the activity must
        // not be finishing yet.
        a.onBackPressed();
        waitFor(() -> true);
        assertFalse(a.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_button).getVisibility());

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
