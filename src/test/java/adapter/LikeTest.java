/*
 * Robolectric tests of the like button on three lists: the 本地帮 list in MainActivity,
 * Activity_grouphome and Activity_zszw. A row is first clicked while logged out, and gated checks
 * that a CustomBaseDialog appears and nothing changes. Then a user is set, and toggleTwice likes
 * and unlikes, checking the icon at once and the label or count and the server's goodpost after
 * each reply. server, waitFor, advance and nextStarted are inherited through AppTest.
 * AppConfig.currUser is the shared login state and is cleared between screens.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briravio.feixi.Activity_grouphome;
import com.briravio.feixi.Activity_zszw;
import com.briravio.feixi.AppTest;
import com.briravio.feixi.LoginActivity;
import com.briravio.feixi.MainActivity;
import com.briravio.feixi.R;
import com.sinping.iosdialog.dialogsamples.extra.CustomBaseDialog;

import http.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LikeTest extends AppTest {

    /** The goodpost the server holds for item id of the list at path. */
    private static int goodpost(String path, String id) {
        // Scans the list in the server's reply for path by id, and the first match wins. A missing
        // id fails the test instead of returning a default.
        JSONArray list = JSON.parseObject(server(path)).getJSONArray("list");
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return list.getJSONObject(i).getIntValue("goodpost");
            }
        }
        throw new AssertionError("no item " + id + " in " + path);
    }

    private static String id(ListView lv, int position) {
        // The row's model is converted to a fastjson JSONObject so the id can be read whatever
        // bean class the adapter holds.
        return ((com.alibaba.fastjson.JSONObject) JSON.toJSON(lv.getItemAtPosition(position))).getString("id");
    }

    private static boolean liked(ImageView icon) {
        // The heart may be set as the image or as the background, so the drawable is taken from
        // whichever is present.
        Drawable d = icon.getDrawable() != null ? icon.getDrawable() : icon.getBackground();
        int res = shadowOf(d).getCreatedFromResId();
        // The shadow reports the resource the drawable came from, and anything other than good or
        // bad fails here, so false always means the bad icon.
        assertTrue(res == R.drawable.good || res == R.drawable.bad);
        return res == R.drawable.good;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Not logged in, a like click shows the login dialog and changes nothing; returns the dialog. */
    private static CustomBaseDialog gated(View row, int zan, int icon, int count) {
        // State is captured before the click so the checks below prove the click changed neither
        // the icon nor the shown text.
        boolean liked = liked((ImageView) row.findViewById(icon));
        String shown = text(row, count);
        row.findViewById(zan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomBaseDialog);
        assertTrue(dialog.isShowing());
        assertEquals(liked, liked((ImageView) row.findViewById(icon)));
        assertEquals(shown, text(row, count));
        return (CustomBaseDialog) dialog;
    }

    /**
     * Logged in, likes (or unlikes) the row and then undoes it: the icon flips at once, the shown
     * count (or 本地帮's label) and the server's goodpost follow each reply. before is the server's
     * goodpost from before any click on the row.
     */
    private static void toggleTwice(View row, int zan, int icon, int count, boolean label, String path, String id, int before) {
        ImageView iv = (ImageView) row.findViewById(icon);
        boolean liked = liked(iv);
        // Expected server counts after the first and second clicks. For example, before 5 and not
        // liked gives {6, 5}; already liked gives {4, 5}.
        int[] expected = {before + (liked ? -1 : 1), before};
        for (int k = 0; k < 2; k++) {
            // now is the icon state expected after click k: the opposite of the starting state on
            // the first click, and the starting state again on the second.
            boolean now = (k == 0) != liked;
            String shown = text(row, count);
            row.findViewById(zan).performClick();
            // The icon is checked straight after the click, before any reply, because it flips at
            // once.
            assertEquals(now, liked(iv));
            // The shown text changing from its pre-click value marks that the reply has been
            // applied, and only then is the server count compared.
            waitFor(() -> !text(row, count).equals(shown));
            assertEquals(expected[k], goodpost(path, id));
            // 本地帮 rows show a label, 已点赞 or 点赞, while the other lists show the number itself.
            assertEquals(label ? (now ? "已点赞" : "点赞") : "" + expected[k], text(row, count));
        }
    }

    private static void login() throws Exception {
        // Logs in by setting AppConfig.currUser directly, skipping the login screen.
        AppConfig.currUser = new JSONObject("{\"id\":1,\"username\":\"feixi\"}");
    }

    private static ListView bendibang() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_03).performClick();
        // The wait covers both lv_bdb appearing after the ll_03 click and its first rows arriving.
        waitFor(() -> main.findViewById(R.id.lv_bdb) != null && ((ListView) main.findViewById(R.id.lv_bdb)).getCount() > 0);
        advance(1000);
        return (ListView) main.findViewById(R.id.lv_bdb);
    }

    @Test
    public void likeAsksForLoginAndCountsAfterIt() {
        ListView lv = bendibang();
        int position = 0;
        // The first visible row labelled 点赞 is not yet liked, so one like must add exactly one to
        // its count.
        while (!text(lv.getChildAt(position), R.id.bdb_tv_zan).equals("点赞")) {
            position++;
        }
        View row = lv.getChildAt(position);
        String id = id(lv, position);
        int before = goodpost("app/bendiquan.php?page=1", id);

        // tv_exit on the prompt leads to the login screen, as the intent check below confirms.
        gated(row, R.id.bdb_ll_zan, R.id.iv_bdb_zan, R.id.bdb_tv_zan).tv_exit.performClick();
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is fed to a fresh LoginActivity so it runs with the same extras the
        // app passed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("feixi");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("feixi", AppConfig.currUser.optString("username"));
        // Logging in alone must not apply the click made while logged out.
        assertEquals(before, goodpost("app/bendiquan.php?page=1", id));

        // A fresh click, now logged in, adds the like: the label turns to 已点赞 and the server count
        // rises by one.
        row.findViewById(R.id.bdb_ll_zan).performClick();
        waitFor(() -> text(row, R.id.bdb_tv_zan).equals("已点赞"));
        assertTrue(liked((ImageView) row.findViewById(R.id.iv_bdb_zan)));
        assertEquals(before + 1, goodpost("app/bendiquan.php?page=1", id));
    }

    @Test
    public void likeTogglesOnlyWhenLoggedIn() throws Exception {
        // 本地帮 (BdbAdapter): its label
        ListView lv = bendibang();
        // before is read from the server ahead of any click, as toggleTwice requires.
        int before = goodpost("app/bendiquan.php?page=1", id(lv, 3));
        // dismiss closes the prompt without going to the login screen, so the test can log in
        // directly.
        gated(lv.getChildAt(3), R.id.bdb_ll_zan, R.id.iv_bdb_zan, R.id.bdb_tv_zan).dismiss();
        login();
        toggleTwice(lv.getChildAt(3), R.id.bdb_ll_zan, R.id.iv_bdb_zan, R.id.bdb_tv_zan, true,
                "app/bendiquan.php?page=1", id(lv, 3), before);
        // currUser is cleared so the first click on the next screen is made logged out again.
        AppConfig.currUser = null;

        // Activity_grouphome rows (GrouphomeAdapter): the count
        Activity_grouphome group = Robolectric.buildActivity(Activity_grouphome.class,
                new Intent().putExtra("cid", "501").putExtra("title", "肥西摄影圈")).setup().get();
        ListView gh = (ListView) group.findViewById(R.id.lv_gh);
        waitFor(() -> gh.getCount() > 0);
        waitFor(() -> true);
        before = goodpost("app/group_list.php?cid=501&page=1", id(gh, 1));
        // These lists show the goodpost number itself, so the row must match the server before any
        // click.
        assertEquals("" + before, text(gh.getChildAt(1), R.id.gh_tv_zan));
        gated(gh.getChildAt(1), R.id.gh_ll_zan, R.id.gh_iv_zan, R.id.gh_tv_zan).dismiss();
        login();
        toggleTwice(gh.getChildAt(1), R.id.gh_ll_zan, R.id.gh_iv_zan, R.id.gh_tv_zan, false,
                "app/group_list.php?cid=501&page=1", id(gh, 1), before);
        AppConfig.currUser = null;

        // Activity_zszw rows (ZszwAdapter): the count
        Activity_zszw zszw = Robolectric.buildActivity(Activity_zszw.class).setup().get();
        ListView zw = (ListView) zszw.findViewById(R.id.zszw_lv);
        waitFor(() -> zw.getCount() > 0);
        waitFor(() -> true);
        before = goodpost("app/list.php?cid=38&page=1", id(zw, 2));
        assertEquals("" + before, text(zw.getChildAt(2), R.id.zszw_tv_zan));
        gated(zw.getChildAt(2), R.id.zszw_ll_zan, R.id.zszw_iv_zan, R.id.zszw_tv_zan).dismiss();
        login();
        toggleTwice(zw.getChildAt(2), R.id.zszw_ll_zan, R.id.zszw_iv_zan, R.id.zszw_tv_zan, false,
                "app/list.php?cid=38&page=1", id(zw, 2), before);
    }
}
