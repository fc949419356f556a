/*
 * Opens MyGiftActivity for gifts 1 to 3. Each shows view_my_gift.php's fields with fixed prefixes
 * and a shipping-state label. A request to an unknown path or a closed port instead shows a
 * network tip and leaves the fields empty.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import http.AppConfig;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyGiftActivityTest extends AppTest {

    /**
     * The gift id goes in as an int extra named id.
     */
    private static Activity open(int id) {
        return Robolectric.buildActivity(MyGiftActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGiftInEachShippingState() {
        // The expected state for gift n is isfh[n - 1]: gift 2 must read 已发货.
        String[] isfh = {"未发货", "已发货", "已收货"};
        for (int id = 1; id <= 3; id++) {
            JSONObject gift = JSON.parseObject(server("app/view_my_gift.php?id=" + id));
            Activity a = open(id);
            // A non-empty state label is the sign that the reply has been applied.
            waitFor(() -> text(a, R.id.mygift_tv_isfh).length() > 0);
            assertEquals("商品名称：" + gift.getString("giftname"), text(a, R.id.mygift_tv_name));
            assertEquals(gift.getString("note"), text(a, R.id.mygift_tv_note));
            assertEquals("兑换积分：" + gift.getString("price"), text(a, R.id.mygift_tv_price));
            assertEquals("兑换数量：" + gift.getString("num"), text(a, R.id.mygift_tv_num));
            assertEquals("兑换时间：" + gift.getString("times"), text(a, R.id.mygift_tv_times));
            assertEquals(isfh[id - 1], text(a, R.id.mygift_tv_isfh));
            // Gift 1 has no courier text. The others join postname and postno.
            assertEquals(id == 1 ? "快递详情：暂无快递信息"
                            : "快递详情：" + gift.getString("postname") + "  快递单号" + gift.getString("postno"),
                    text(a, R.id.mygift_tv_postname));
        }
    }

    @Test
    public void failedRequestAsksToCheckTheNetwork() throws Exception {
        String url = AppConfig.request_mygiftView;
        int closed;
        // Port 0 binds a free port. Closing the socket leaves nothing listening there, so a
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        try {
            for (String failing : new String[]{AppConfig.mainUrl + "app/no_such_gift.php?", "http://127.0.0.1:" + closed + "/"}) {
                // Clearing the toasts stops the previous round's tip from satisfying this round's
                // wait.
                ShadowToast.reset();
                AppConfig.request_mygiftView = failing;
                Activity a = open(2);
                waitFor(() -> "请检查网路".equals(latestTip()));
                assertEquals("", text(a, R.id.mygift_tv_name));
            }
        } finally {
            // The URL is restored even if an assertion fails, so later tests use the real path.
            AppConfig.request_mygiftView = url;
        }
    }
}
