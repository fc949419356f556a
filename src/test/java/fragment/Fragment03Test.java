/*
 * Drives MainActivity under Robolectric to its third bottom tab and checks the three pager pages
 * (本地帮, 活动, 小组) against the JSON that server(...) returns for the same requests. tab() clicks a
 * title, waits, checks that the title turned white and returns that page's ListView; detail()
 * checks the Intent a row click started. The single test must run in order: start-up dialog, tab
 * switch, each page's rows and clicks, a recycled group row, then paging back by swipe. The field
 * main is set at the top of the test and read by tab(), so tab() cannot be called before it.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.feixi.Activity_grouphome;
import com.briravio.feixi.AppTest;
import com.briravio.feixi.MainActivity;
import com.briravio.feixi.R;
import com.briravio.feixi.SyNewsDetialActivity;

import entity.TeamList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class Fragment03Test extends AppTest {

    private MainActivity main;

    /**
     * Casts the found view to TextView, so an id that is missing under parent ends in a
     * NullPointerException rather than a false assertion.
     */
    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks a tab title and lets the pager settle. */
    private ListView tab(int tab, int list) {
        main.findViewById(tab).performClick();
        advance(1000);
        // Only the selected title is white; the end of the test checks that a title left behind
        // loses it.
        assertEquals(Color.WHITE, ((TextView) main.findViewById(tab)).getCurrentTextColor());
        return (ListView) main.findViewById(list);
    }

    /** Checks a started detail screen: the item's id, type "3" and the title. */
    private static void detail(Intent intent, String id, String title) {
        assertEquals(SyNewsDetialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("newsId"));
        // Rows from both 本地帮 and 活动 are expected to open the detail screen with the same type "3";
        // only the title extra tells the two pages apart.
        assertEquals("3", intent.getStringExtra("type"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void showsLocalHelpEventsAndGroups() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is clicked only once an alert dialog has appeared at start-up.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        main.findViewById(R.id.ll_03).performClick();
        // Polls until the first page holds rows; the later pages are read right after their tab
        // click and one second of advance, with no polling.
        waitFor(() -> ((ListView) main.findViewById(R.id.lv_bdb)).getCount() > 0);
        advance(1000);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_tccontent);

        // 本地帮: rows, a row's detail, share
        JSONArray bdb = JSON.parseObject(server("app/bendiquan.php?page=1")).getJSONArray("list");
        ListView lv = tab(R.id.tv_tc1, R.id.lv_bdb);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(bdb.size(), lv.getCount());
        // getChildAt indexes the rows currently laid out, so index 0 is the first item only while
        // the list is scrolled to the top.
        View row = lv.getChildAt(0);
        assertEquals(bdb.getJSONObject(0).getString("title"), text(row, R.id.tv_bdb_title));
        row.findViewById(R.id.bdb_ll).performClick();
        detail(nextStarted(), bdb.getJSONObject(0).getString("id"), "本地帮");
        // The share button opens a dialog titled 看肥西; it is dismissed so it is not still showing
        // while the next tab is used.
        row.findViewById(R.id.bdb_ll_fx).performClick();
        assertEquals("看肥西", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // 活动: the featured item above the list
        JSONObject hd = JSON.parseObject(server("app/huodong.php?page=1"));
        // tj_list is the featured item shown in hd_ll above the list; the list's own count is
        // compared with "list" alone, so the featured item is not expected among the rows.
        JSONObject top = hd.getJSONObject("tj_list");
        lv = tab(R.id.tv_tc2, R.id.lv_hd);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.hd_ll).getVisibility());
        assertEquals(top.getString("title"), text(main.findViewById(R.id.hd_ll), R.id.tv_hdtitle));
        assertEquals(top.getString("click") + "人关注", text(main.findViewById(R.id.hd_ll), R.id.tv_hdguanzhu));
        // is_end "1" gives 已结束; any other value gives 正在进行.
        assertEquals("1".equals(top.getString("is_end")) ? "已结束" : "正在进行",
                text(main.findViewById(R.id.hd_ll), R.id.tv_hdend));
        main.findViewById(R.id.hd_ll).performClick();
        detail(nextStarted(), top.getString("id"), "活动");
        JSONArray hds = hd.getJSONArray("list");
        assertEquals(hds.size(), lv.getCount());
        assertEquals(hds.getJSONObject(1).getString("title"), text(lv.getChildAt(1), R.id.hdadapter_tv_title));
        // Position 1 is expected to open hds[1], so the list must have no header view shifting
        // adapter positions.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        detail(nextStarted(), hds.getJSONObject(1).getString("id"), "活动");

        // 小组: the total, the rows, a row opens its group
        JSONObject team = JSON.parseObject(server("app/group.php"));
        JSONArray groups = team.getJSONArray("list");
        lv = tab(R.id.tv_tc3, R.id.lv_team);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(team.getString("total") + "个肥西圈等你来玩", ((TextView) main.findViewById(R.id.team_tv_total)).getText().toString());
        assertEquals(groups.size(), lv.getCount());
        assertEquals(groups.getJSONObject(0).getString("title"), text(lv.getChildAt(0), R.id.tv_xiaozu_title));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // A group row opens Activity_grouphome with cid and title extras, not the newsId and type
        // that detail() checks.
        Intent group = nextStarted();
        assertEquals(Activity_grouphome.class.getName(), group.getComponent().getClassName());
        assertEquals(groups.getJSONObject(0).getString("id"), group.getStringExtra("cid"));
        assertEquals(groups.getJSONObject(0).getString("title"), group.getStringExtra("title"));
        // a row recycled for a group without a picture drops the picture it showed
        View first = lv.getChildAt(0);
        ImageView picture = first.findViewById(R.id.item_iv_xiaozu);
        // Row 0's picture must finish loading first; otherwise the null drawable checked below
        // would prove nothing.
        waitFor(() -> picture.getDrawable() != null);
        ((TeamList.Team) lv.getItemAtPosition(1)).setLitpic(null);
        lv.getAdapter().getView(1, first, lv);
        assertNull(picture.getDrawable());

        // paging back by swipe selects the tab title too
        pager.setCurrentItem(0);
        advance(1000);
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.tv_tc1)).getCurrentTextColor());
        assertTrue(Color.WHITE != ((TextView) main.findViewById(R.id.tv_tc3)).getCurrentTextColor());
    }
}
