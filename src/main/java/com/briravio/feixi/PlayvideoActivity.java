/*
 * Plays a single video from the "url" extra in a PlayerView built on this screen's inflated root
 * view, with the "title" extra in the title bar. Each activity lifecycle event is forwarded to the
 * player. Pause and resume also toggle audio focus muting through MediaUtils, destroy goes to the
 * player, configuration changes go to it, and the back key reaches the player first.
 */
package com.briravio.feixi;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dou361.ijkplayer.widget.PlayerView;

import utils.MediaUtils;

/**
 * 播放一个视频：extras newsId, url, title
 */
public class PlayvideoActivity extends Activity {
    private View rootView;
    private PlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated by hand so the same instance can be handed to PlayerView as
        // well as set as content.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_playvideo, null);
        setContentView(rootView);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        playerView = new PlayerView(this, rootView, 3)
                .setScaleType(0)
                .forbidTouch(false)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .setPlaySource(getIntent().getStringExtra("url"))
                .startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.onPause();
        MediaUtils.muteAudioFocus(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
        MediaUtils.muteAudioFocus(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerView.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playerView.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player does not consume the back press.
        if (!playerView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
