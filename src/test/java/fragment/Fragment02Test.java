/*
 * Drives MainActivity's live tab. After the start-up alert has shown, it switches to the tab and
 * waits for its three grids, then compares them with the zhibo_index.php reply. Clicking channels
 * plays them: the channel with id 1 in a new PlayerView instance, id 2 in the layout's VideoView,
 * and id 3 only shows a tip. Starting one player stops the other. Full screen moves the player
 * into MainActivity's frame and hides the button bar, and back-to-portrait, whether by toggle or
 * by Back plus rotation, puts it back. The wake lock is held only while the activity is resumed.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.feixi.Activity_Bdzb1;
import com.briravio.feixi.Activity_jiemu;
import com.briravio.feixi.AppTest;
import com.briravio.feixi.MainActivity;
import com.briravio.feixi.R;
import com.dou361.ijkplayer.widget.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

public class Fragment02Test extends AppTest {

    /**
     * The controller is kept so the tests can pause, resume and push configuration changes into
     * the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The zhibo_index.php reply that channel positions and grid contents are compared with.
     */
    private JSONObject index;

    private void liveTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The tab is clicked only after MainActivity has shown an alert dialog, so the switch
        // happens once start-up is done.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        main.findViewById(R.id.ll_02).performClick();
        index = JSON.parseObject(server("app/zhibo_index.php"));
        waitFor(() -> grid(R.id.gv_pindao_2).getCount() > 0 && grid(R.id.gv_pindao_3).getCount() > 0
                && grid(R.id.gv_pindao_4).getCount() > 0);
        waitFor(() -> true);
    }

    private GridView grid(int id) {
        return (GridView) main.findViewById(id);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    /**
     * The child index, position and row id are all passed as the position, which matches the
     * adapter only while the grid is not scrolled.
     */
    private void click(int gridId, int position) {
        GridView grid = grid(gridId);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Position in the channel grid of the channel whose lianjie is zhibo.php?id=n. */
    private int channel(int n) {
        JSONArray zhibo = index.getJSONArray("zhibo");
        for (int i = 0; i < zhibo.size(); i++) {
            if (zhibo.getJSONObject(i).getString("lianjie").equals("zhibo.php?id=" + n)) {
                return i;
            }
        }
        // Failing with the channel number is clearer than the index error a missing channel would
        // cause later.
        throw new AssertionError("no channel " + n);
    }

    private static String url(int n) {
        return JSON.parseObject(server("app/zhibo.php?id=" + n)).getString("url");
    }

    private PlayerView playChannel1() {
        PlayerView before = PlayerView.getInstance();
        click(R.id.gv_pindao_2, channel(1));
        // Each play of a type v channel creates a new PlayerView instance, so a changed instance
        // shows that playback has been started.
        waitFor(() -> PlayerView.getInstance() != before);
        return PlayerView.getInstance();
    }

    /** The lianjie the live tab lists for a column, without its last 14 characters. */
    private static String cut(JSONObject column) {
        String lianjie = column.getString("lianjie");
        assertTrue(lianjie.endsWith("&page=1&num=10"));
        // "&page=1&num=10" is 14 characters, so "video.php?cid=3&page=1&num=10" becomes
        // "video.php?cid=3"; the assertion above ensures the suffix is there.
        return lianjie.substring(0, lianjie.length() - "&page=1&num=10".length());
    }

    private Intent openColumn(int gridId, JSONObject column) {
        // Only the first cell is clicked, so callers must pass item 0 of the matching array.
        click(gridId, 0);
        Intent jiemu = nextStarted();
        assertEquals(Activity_jiemu.class.getName(), jiemu.getComponent().getClassName());
        assertEquals(column.getString("title"), jiemu.getStringExtra("title"));
        return jiemu;
    }

    @Test
    public void listsChannelsPlaysSharesAndOpensColumns() {
        liveTab();
        // the screen is kept bright while the activity is resumed, and only then
        PowerManager.WakeLock bright = ShadowPowerManager.getLatestWakeLock();
        assertTrue(bright.isHeld());
        controller.pause();
        assertFalse(bright.isHeld());
        controller.resume();
        assertTrue(bright.isHeld());

        // grids and keys are parallel, so grid g shows reply array keys[g] in the same order.
        int[] grids = {R.id.gv_pindao_2, R.id.gv_pindao_3, R.id.gv_pindao_4};
        String[] keys = {"zhibo", "huifang", "haokan"};
        for (int g = 0; g < grids.length; g++) {
            JSONArray items = index.getJSONArray(keys[g]);
            assertEquals(items.size(), grid(grids[g]).getCount());
            for (int i = 0; i < items.size(); i++) {
                assertEquals(items.getJSONObject(i).getString("title"),
                        ((TextView) grid(grids[g]).getChildAt(i).findViewById(R.id.item_tv_explain)).getText().toString());
            }
        }

        PlayerView player = playChannel1();
        assertTrue(player.isPlaying());
        assertEquals(url(1), player.getPlaySource());
        assertEquals(View.VISIBLE, view(R.id.app_video_box).getVisibility());

        view(R.id.app_video_fx).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(share.isShowing());
        assertEquals("看肥西", shadowOf(share).getTitle().toString());
        // The share dialog must be titled and offer six targets.
        assertEquals(6, shadowOf(share).getItems().length);

        // If no channel has that title, the index runs past the end and the test fails with an
        // index error rather than looping forever.
        int local = 0;
        while (!index.getJSONArray("zhibo").getJSONObject(local).getString("title").equals("本地直播")) {
            local++;
        }
        click(R.id.gv_pindao_2, local);
        assertEquals(Activity_Bdzb1.class.getName(), nextStarted().getComponent().getClassName());

        JSONObject huifang = index.getJSONArray("huifang").getJSONObject(0);
        assertEquals(cut(huifang), openColumn(R.id.gv_pindao_3, huifang).getStringExtra("lianjie"));
        JSONObject haokan = index.getJSONArray("haokan").getJSONObject(0);
        assertEquals(cut(haokan), openColumn(R.id.gv_pindao_4, haokan).getStringExtra("lianjie"));
    }

    @Test
    public void fullScreenMovesThePlayerIntoMainActivityAndBack() {
        liveTab();
        PlayerView player = playChannel1();
        // The player's first parent is kept so the test can check that leaving full screen returns
        // the player to this same view.
        ViewGroup parent = (ViewGroup) player.rootView.getParent();
        assertTrue(parent instanceof RelativeLayout);

        player.toggleFullScreen();
        waitFor(() -> true);
        assertSame(view(R.id.frameLayou_main), player.rootView.getParent());
        assertEquals(View.GONE, view(R.id.ll_button).getVisibility());

        player.toggleFullScreen();
        waitFor(() -> true);
        assertSame(parent, player.rootView.getParent());
        assertTrue(player.rootView.getLayoutParams() instanceof RelativeLayout.LayoutParams);
        // The full-screen frame must be left empty, with nothing left behind in it.
        assertEquals(0, ((ViewGroup) view(R.id.frameLayou_main)).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.ll_button).getVisibility());

        // Back in full screen turns the screen upright, and the upright screen puts the player back
        player.toggleFullScreen();
        // Setting the qualifiers and calling configurationChange together imitate the device
        // turning to landscape.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        waitFor(() -> true);
        assertSame(view(R.id.frameLayou_main), player.rootView.getParent());
        // Back is not handled on key down, but it is handled on key up, where it asks for portrait
        // while the configuration is still landscape.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        waitFor(() -> true);
        // Only the real turn to portrait puts the player back into its first parent.
        assertSame(parent, player.rootView.getParent());
        assertEquals(View.VISIBLE, view(R.id.ll_button).getVisibility());
    }

    @Test
    public void eachStreamTypeUsesItsPlayerAndStopsTheOther() {
        liveTab();
        VideoView video = (VideoView) view(R.id.gb_video);

        // "#": only the tip; no player, the boxes stay as they were
        PlayerView before = PlayerView.getInstance();
        int toasts = ShadowToast.shownToastCount();
        // Channel 3 is the "#" one, found by its lianjie in the reply rather than by a fixed
        // position.
        click(R.id.gv_pindao_2, channel(3));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("暂无直播活动，敬请期待!", latestTip());
        assertSame(before, PlayerView.getInstance());
        assertEquals(View.VISIBLE, view(R.id.iv_zhibo).getVisibility());
        assertEquals(View.GONE, view(R.id.fl_gb).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.app_video_box).getVisibility());
        assertFalse(video.isPlaying());

        // another type: the VideoView plays, in portrait
        click(R.id.gv_pindao_2, channel(2));
        waitFor(() -> view(R.id.fl_gb).getVisibility() == View.VISIBLE);
        assertTrue(video.isPlaying());
        // Robolectric's VideoView shadow records the URI it was given, which must be channel 2's
        // url from zhibo.php.
        assertEquals(url(2), shadowOf(video).getVideoURIString());
        assertEquals(View.GONE, view(R.id.app_video_box).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_zhibo).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        // The VideoView path creates no PlayerView, so the instance is still the one from before.
        assertSame(before, PlayerView.getInstance());

        // type v: the PlayerView plays, the VideoView stops
        PlayerView player = playChannel1();
        // A new instance confirms that the type v path built its own player rather than reusing an
        // earlier one.
        assertNotSame(before, player);
        assertTrue(player.isPlaying());
        assertFalse(video.isPlaying());
        assertEquals(View.GONE, view(R.id.fl_gb).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.app_video_box).getVisibility());

        // back to the other type: the PlayerView stops
        click(R.id.gv_pindao_2, channel(2));
        waitFor(() -> view(R.id.fl_gb).getVisibility() == View.VISIBLE);
        assertFalse(player.isPlaying());
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, view(R.id.app_video_box).getVisibility());

        // "#" again leaves the playing VideoView alone
        int shown = ShadowToast.shownToastCount();
        click(R.id.gv_pindao_2, channel(3));
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, view(R.id.fl_gb).getVisibility());
    }
}
