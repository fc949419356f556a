/*
 * Checks the member screen across a login. Logged out, it shows a placeholder name and a login
 * dialog whose exit button starts LoginActivity. After logging in there and bringing the first
 * activity back to resumed, its gift list matches the server's my_gift list for uid 1. A row click
 * opens MyGiftActivity with that gift's id. AppTest clears AppConfig.currUser after each test, so
 * this test starts logged out.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sinping.iosdialog.dialogsamples.extra.CustomBaseDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class Activity_hyTest extends AppTest {

    @Test
    public void asksForLoginThenListsTheGifts() {
        // The expected gifts are read from the server before login, so the comparison does not
        // depend on what the screen itself fetched.
        JSONArray gifts = JSON.parseObject(server("app/my_gift.php?uid=1")).getJSONArray("list");
        ActivityController<Activity_hy> c = Robolectric.buildActivity(Activity_hy.class).setup();
        Activity a = c.get();
        TextView name = a.findViewById(R.id.tv_hy_name);
        ListView lv = a.findViewById(R.id.lv_mygift);
        assertEquals("未登录", name.getText().toString());
        CustomBaseDialog dialog = (CustomBaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录\n  是否登录?", dialog.tv_content.getText().toString());
        dialog.tv_exit.performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The member screen is paused and stopped while LoginActivity runs, then restarted, as
        // when returning from login. The views looked up earlier belong to this same instance and
        // stay valid.
        c.pause().stop();
        Activity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        LoginActivityTest.logIn(l, "feixi", "123456");
        waitFor(l::isFinishing);
        c.restart().start().resume();

        // Waits until one row per gift is laid out; reading children earlier could index past the
        // rows.
        waitFor(() -> lv.getChildCount() == gifts.size());
        assertEquals("feixi", name.getText().toString());
        for (int i = 0; i < gifts.size(); i++) {
            assertEquals(gifts.getJSONObject(i).getString("giftname"),
                    ((TextView) lv.getChildAt(i).findViewById(R.id.mygift_item_name)).getText().toString());
        }
        // Clicks position 1, so the expected id is that of gifts[1].
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent gift = nextStarted();
        assertEquals(MyGiftActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(gifts.getJSONObject(1).getIntValue("id"), gift.getIntExtra("id", 0));
    }
}
