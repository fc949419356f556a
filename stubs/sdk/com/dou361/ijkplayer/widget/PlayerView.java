// Stand-in for the outside ijkplayer SDK (com.dou361.ijkplayer), not the real product, which
// plays video through native code. This one plays nothing: it keeps the play source and a
// playing/paused/stopped state, the screen orientation and a full-screen flag. Full screen turns
// the screen; a player that takes only part of its screen also sends the "addView" / "showTitle"
// broadcasts when full screen is entered / left, so the activity makes room for it. Turning the
// screen upright in full screen leaves full screen.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.util.List;

public class PlayerView {
    private static final int STOPPED = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;

    private static PlayerView instance;

    public View rootView;
    private Activity activity;
    private ImageView iv_thumbnail;
    private OnPlayerBackListener playerBackListener;
    private String playSource;
    private int state = STOPPED;
    // whether onPause found the player playing, so onResume plays again
    private boolean playingBeforePause;
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean fullScreen;

    public PlayerView(Activity activity, View rootView, int type) {
        this.activity = activity;
        this.rootView = rootView;
        iv_thumbnail = new ImageView(activity);
        instance = this;
    }

    public static PlayerView getInstance() {
        return instance;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        return this;
    }

    public PlayerView hideSteam(boolean isHide) {
        return this;
    }

    public PlayerView hideCenterPlayer(boolean isHide) {
        return this;
    }

    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        listener.onShowThumbnail(iv_thumbnail);
        return this;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        playerBackListener = listener;
        return this;
    }

    public PlayerView setPlaySource(String url) {
        playSource = url;
        return this;
    }

    /** Plays the selected stream of the list, or the first one when none is selected. */
    public PlayerView setPlaySource(List<VideoijkBean> list) {
        playSource = null;
        for (VideoijkBean bean : list) {
            if (bean.isSelect()) {
                playSource = bean.getUrl();
                return this;
            }
        }
        if (!list.isEmpty()) {
            playSource = list.get(0).getUrl();
        }
        return this;
    }

    public String getPlaySource() {
        return playSource;
    }

    public PlayerView setProcessDurationOrientation(int orientation) {
        return this;
    }

    /** Called on every configuration change; the screens override it. */
    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(getScreenOrientation());
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public boolean isLive() {
        return playSource != null && (playSource.startsWith("rtmp") || playSource.contains(".m3u8"));
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public PlayerView startPlay() {
        state = PLAYING;
        return this;
    }

    public PlayerView pausePlay() {
        if (state == PLAYING) {
            state = PAUSED;
        }
        return this;
    }

    public PlayerView stopPlay() {
        state = STOPPED;
        return this;
    }

    public PlayerView onPause() {
        playingBeforePause = state == PLAYING;
        pausePlay();
        return this;
    }

    public PlayerView onResume() {
        if (playingBeforePause) {
            state = PLAYING;
        }
        playingBeforePause = false;
        return this;
    }

    public PlayerView onDestroy() {
        state = STOPPED;
        return this;
    }

    public PlayerView onConfigurationChanged(Configuration newConfig) {
        screenOrientation = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        toggleProcessDurationOrientation();
        if (fullScreen && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toggleFullScreen();
        }
        return this;
    }

    /** What the player's full-screen button does. */
    public PlayerView toggleFullScreen() {
        boolean partOfScreen = rootView.getParent() != activity.findViewById(android.R.id.content);
        if (!fullScreen) {
            fullScreen = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (partOfScreen) {
                activity.sendBroadcast(new Intent("addView"));
            }
        } else {
            fullScreen = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (partOfScreen) {
                activity.sendBroadcast(new Intent("showTitle"));
            }
        }
        return this;
    }

    /** Leaves full screen and returns true; otherwise hands Back to the listener and returns false. */
    public boolean onBackPressed() {
        if (fullScreen) {
            toggleFullScreen();
            return true;
        }
        if (playerBackListener != null) {
            playerBackListener.onPlayerBack();
        }
        return false;
    }
}
