/*
 * Drives the home tab of MainActivity and checks it against the index1.php and index.php replies,
 * read with the same server helper. The topic heading, live title, topic list, news list, TV grid,
 * banner and the first page of the paged list must match. Each entry must start the expected
 * screen with the expected extras. Paging must append pages up to totalpage, stop once the last
 * page is in, and start again after a refresh. A refresh whose reply has none of the sections must
 * empty the lists and hide the banner area.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.feixi.Activity_Bdzb1;
import com.briravio.feixi.Activity_baoliao;
import com.briravio.feixi.Activity_fxgd;
import com.briravio.feixi.Activity_hy;
import com.briravio.feixi.Activity_jchd;
import com.briravio.feixi.Activity_jiemu;
import com.briravio.feixi.Activity_local_news;
import com.briravio.feixi.Activity_sousuo;
import com.briravio.feixi.Activity_zjfx;
import com.briravio.feixi.Activity_zszw;
import com.briravio.feixi.AppTest;
import com.briravio.feixi.MainActivity;
import com.briravio.feixi.PlayZhiboActivity;
import com.briravio.feixi.PlayvideoActivity;
import com.briravio.feixi.R;
import com.briravio.feixi.SyNewsDetialActivity;

import http.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Fragment01Test extends AppTest {

    /**
     * Assigned only by home(), which every test calls first.
     */
    private MainActivity main;

    private void home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten rows means page 1 of index.php is in, and a non-empty grid means the index1.php
        // reply has been applied.
        waitFor(() -> list(R.id.f1_lv2).getCount() == 10 && grid().getCount() > 0);
        waitFor(() -> true);
    }

    private ListView list(int id) {
        return (ListView) main.findViewById(id);
    }

    private GridView grid() {
        return (GridView) main.findViewById(R.id.f1_grid);
    }

    /**
     * Both ids overloads return ids in order, so a list and a reply compare equal only with the
     * same items in the same order.
     */
    private static List<String> ids(JSONArray items) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ids.add(items.getJSONObject(i).getString("id"));
        }
        return ids;
    }

    private static List<String> ids(AdapterView<?> rows) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // JSON.toJSON turns a row item of any bean or map type into a JSONObject so that its
            // "id" can be read the same way as from a reply.
            ids.add(((JSONObject) JSON.toJSON(rows.getItemAtPosition(i))).getString("id"));
        }
        return ids;
    }

    private static List<String> page(int page) {
        return ids(JSON.parseObject(server("app/index.php?page=" + page)).getJSONArray("list"));
    }

    /** Clicks the view and returns the started screen's intent. */
    private Intent open(View v) {
        v.performClick();
        Intent started = nextStarted();
        // A second started intent would mean one click opened two screens, so the queue must be
        // empty after the first.
        assertEquals(null, nextStarted());
        return started;
    }

    private Intent open(int id) {
        return open(main.findViewById(id));
    }

    private static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsHomeDataPagesAndOpensEveryEntry() {
        home();
        JSONObject index = JSON.parseObject(server("app/index1.php"));
        JSONObject live = index.getJSONArray("zhibo_list").getJSONObject(0);
        assertEquals(index.getJSONArray("category").getJSONObject(0).getString("title"),
                ((TextView) main.findViewById(R.id.f1_tv_zt)).getText().toString());
        assertEquals(live.getString("title"), ((TextView) main.findViewById(R.id.f1_tv_bdzb)).getText().toString());
        assertEquals(ids(index.getJSONArray("list")), ids(list(R.id.f1_lv_zt)));
        assertEquals(ids(index.getJSONArray("news_list")), ids(list(R.id.f1_lv)));
        assertEquals(ids(index.getJSONArray("tv_list")), ids(grid()));
        assertEquals(page(1), ids(list(R.id.f1_lv2)));
        JSONArray slides = index.getJSONArray("slides_list");
        ViewPager banner = (ViewPager) main.findViewById(R.id.vp_news);
        // The banner's current item can run past the number of slides; with 3 slides, item 7 is
        // slide 7 % 3 = 1.
        int slide = banner.getCurrentItem() % slides.size();
        assertEquals(slides.getJSONObject(slide).getString("title"),
                ((TextView) main.findViewById(R.id.tv_newsname)).getText().toString());
        // One indicator child is expected per slide.
        assertEquals(slides.size(), ((ViewGroup) main.findViewById(R.id.ll_bottom_size)).getChildCount());

        // paging: a pull up on the home list adds page 2 of index.php
        pullUp(main.findViewById(R.id.f1_globleLayout));
        waitFor(() -> list(R.id.f1_lv2).getCount() > 10);
        List<String> two = page(1);
        two.addAll(page(2));
        // Page 2 must be appended after page 1, not put in its place.
        assertEquals(two, ids(list(R.id.f1_lv2)));

        assertEquals(Activity_sousuo.class.getName(), cls(open(R.id.et_sousuo)));
        assertEquals(Activity_hy.class.getName(), cls(open(R.id.ll_hy)));
        assertEquals(Activity_zjfx.class.getName(), cls(open(R.id.ll_zjfx)));
        assertEquals(Activity_zszw.class.getName(), cls(open(R.id.ll_zszw)));
        assertEquals(Activity_jchd.class.getName(), cls(open(R.id.ll_jchd)));
        assertEquals(Activity_baoliao.class.getName(), cls(open(R.id.ll_wybl)));
        assertEquals(Activity_fxgd.class.getName(), cls(open(R.id.ll_fxgd)));
        assertEquals(Activity_Bdzb1.class.getName(), cls(open(R.id.f1_ll_bdzb)));
        Intent zhibo = open(R.id.f1_tv_bdzb);
        assertEquals(PlayZhiboActivity.class.getName(), cls(zhibo));
        assertEquals(live.getString("id"), zhibo.getStringExtra("newsId"));
        assertEquals(live.getString("zhibo_stream"), zhibo.getStringExtra("zhibo_stream"));
        Intent zt = open(R.id.ll_ztgd);
        assertEquals(Activity_local_news.class.getName(), cls(zt));
        assertEquals(index.getJSONArray("category").getJSONObject(0).getString("id"), zt.getStringExtra("cid"));
        // The shake entry starts no screen and only shows the tip.
        assertNull(open(R.id.ll_shake));
        assertEquals("功能敬请期待", latestTip());

        // news rows: an article opens its detail, a video item its player
        JSONArray news = index.getJSONArray("news_list");
        for (int i = 0; i < news.size(); i++) {
            JSONObject item = news.getJSONObject(i);
            Intent row = open(list(R.id.f1_lv).getChildAt(i).findViewById(R.id.ll_synews));
            assertEquals(item.getString("id"), row.getStringExtra("newsId"));
            // The reply's video field decides the target: no video opens the detail with type "1",
            // and a video opens the player with mainUrl prefixed to the video path.
            if (item.getString("video") == null) {
                assertEquals(SyNewsDetialActivity.class.getName(), cls(row));
                assertEquals("1", row.getStringExtra("type"));
            } else {
                assertEquals(PlayvideoActivity.class.getName(), cls(row));
                assertEquals(AppConfig.mainUrl + item.getString("video"), row.getStringExtra("url"));
            }
        }
        JSONObject tv = index.getJSONArray("tv_list").getJSONObject(0);
        Intent jiemu = open(grid().getChildAt(0).findViewById(R.id.sy_gridview_iv));
        assertEquals(Activity_jiemu.class.getName(), cls(jiemu));
        // For a TV item with id 5 the expected extra is "video.php?cid=5".
        assertEquals("video.php?cid=" + tv.getString("id"), jiemu.getStringExtra("lianjie"));
        assertEquals(tv.getString("title"), jiemu.getStringExtra("title"));
        // The banner adapter's item for the current slide is the page view itself, so clicking it
        // opens that slide's news detail.
        Intent detail = open((View) ((Fragment01.PicsAdapter) banner.getAdapter()).getItem(slide));
        assertEquals(SyNewsDetialActivity.class.getName(), cls(detail));
        assertEquals(slides.getJSONObject(slide).getString("id"), detail.getStringExtra("newsId"));
    }

    @Test
    public void refreshReplacesPageOneAndPagingStopsAfterTheLastPage() {
        home();
        View layout = main.findViewById(R.id.f1_globleLayout);
        ViewGroup group = (ViewGroup) layout;
        // The footer is taken to be the layout's last child, and its text is read after the extra
        // pull.
        TextView foot = (TextView) group.getChildAt(group.getChildCount() - 1);
        // totalpage from page 1 gives the number of pages, and all holds every page's ids in
        // order.
        int pages = JSON.parseObject(server("app/index.php?page=1")).getIntValue("totalpage");
        List<String> all = new ArrayList<>();
        for (int p = 1; p <= pages; p++) {
            all.addAll(page(p));
        }
        // Page 1 is already loaded by home(), so pulling starts at page 2, and each pull must add
        // rows before the next one.
        for (int p = 2; p <= pages; p++) {
            int before = list(R.id.f1_lv2).getCount();
            pullUp(layout);
            waitFor(() -> list(R.id.f1_lv2).getCount() > before);
            advance(600);
        }
        assertEquals(all, ids(list(R.id.f1_lv2)));

        // after the last page: finished at once, without a request, and the rows stay
        pullUp(layout);
        assertEquals("加载成功", foot.getText().toString());
        advance(600);
        assertEquals(all, ids(list(R.id.f1_lv2)));

        // a refresh puts page 1 in place of all rows, and paging starts again at page 2
        pullDown(layout);
        // The wait ends on any change of the row count away from the full total. The subList(0,
        // 20) below needs at least two pages of ten rows.
        waitFor(() -> list(R.id.f1_lv2).getCount() != all.size());
        assertEquals(page(1), ids(list(R.id.f1_lv2)));
        advance(600);
        pullUp(layout);
        waitFor(() -> list(R.id.f1_lv2).getCount() > 10);
        assertEquals(all.subList(0, 20), ids(list(R.id.f1_lv2)));
    }

    /** A refresh whose index1.php reply has no section: the lists empty and the banner stops. */
    @Test
    public void aRefreshWithoutSectionsEmptiesThemAndStopsTheBanner() {
        home();
        // The original mainUrl is saved and restored in finally, since it is a shared static and
        // other tests depend on it.
        String url = AppConfig.mainUrl;
        // view.php without an id answers only a status, none of index1.php's sections
        AppConfig.mainUrl = url + "app/view.php?x=";
        try {
            pullDown(main.findViewById(R.id.f1_globleLayout));
            // The news list going empty shows that the refresh reply has been applied.
            waitFor(() -> list(R.id.f1_lv).getCount() == 0);
        } finally {
            AppConfig.mainUrl = url;
        }
        advance(10000);
        assertEquals(0, list(R.id.f1_lv_zt).getCount());
        // ll_bg going invisible is the sign that the banner has stopped.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_bg).getVisibility());
    }
}
