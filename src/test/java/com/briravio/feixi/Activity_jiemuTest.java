/*
 * Opens the programme screen with the lianjie and title extras. It checks rows against video.php
 * page 1 for cid 5. Tapping a row starts the shared PlayerView on the item's video path prefixed
 * by AppConfig.mainUrl. The details and list tabs swap which layout is visible. The share button
 * opens a dialog titled with the title extra.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dou361.ijkplayer.widget.PlayerView;

import http.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class Activity_jiemuTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowPlaysAndFillsTheDetailsTab() {
        // The screen is expected to list what the server returns for app/video.php?cid=5&page=1,
        // the path read back below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_jiemu.class)
                .putExtra("lianjie", "video.php?cid=5").putExtra("title", "肥西新闻");
        Activity_jiemu a = Robolectric.buildActivity(Activity_jiemu.class, intent).setup().get();
        ListView lv = a.findViewById(R.id.lv_jiemu);
        waitFor(() -> lv.getChildCount() == 10);
        JSONArray items = JSON.parseObject(server("app/video.php?cid=5&page=1")).getJSONArray("list");
        assertEquals(items.getJSONObject(0).getString("title"), text(lv.getChildAt(0), R.id.tv_jm_1));
        assertEquals(items.getJSONObject(0).getString("pubdate"), text(lv.getChildAt(0), R.id.tv_jm_2));

        // Item 1 is kept so that its video, title and note can be compared with the player and the
        // details tab after the click.
        JSONObject it = items.getJSONObject(1);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        // PlayerView is reached through getInstance(), so this sees the player that the row click
        // configured.
        assertEquals(AppConfig.mainUrl + it.getString("video"), PlayerView.getInstance().getPlaySource());
        assertTrue(PlayerView.getInstance().isPlaying());

        // The details tab shows ll_spxq and hides the list layout; tv_jmlb reverses both.
        a.findViewById(R.id.tv_spxq).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_spxq).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.globleLayout_jm).getVisibility());
        assertEquals(it.getString("title"), ((TextView) a.findViewById(R.id.tv_spxq_title)).getText().toString());
        assertEquals(it.getString("note"), ((TextView) a.findViewById(R.id.tv_spxq_note)).getText().toString());
        a.findViewById(R.id.tv_jmlb).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_spxq).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.globleLayout_jm).getVisibility());

        a.findViewById(R.id.app_video_fx).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("肥西新闻", shadowOf(share).getTitle().toString());
        // The share dialog is expected to offer six entries.
        assertEquals(6, shadowOf(share).getItems().length);
    }
}
