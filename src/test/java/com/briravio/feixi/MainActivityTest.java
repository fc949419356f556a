/*
 * Checks the main activity. It starts on the first of three fragment tabs and offers an update
 * from version.php, whose positive button opens the download URL. It switches tabs, hides and
 * shows the title bar, and asks for a second back press before finishing.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import http.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {

    /**
     * Exactly the shown id must have both its fragment not hidden and its container visible; the
     * other two must have neither.
     */
    private static void assertShown(MainActivity main, int shown) {
        for (int id : new int[]{R.id.frg_01, R.id.frg_02, R.id.frg_03}) {
            assertEquals(id == shown, !main.getSupportFragmentManager().findFragmentById(id).isHidden());
            assertEquals(id == shown, main.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Calls onKeyDown directly and returns whether the activity handled the key.
     */
    private static boolean back(MainActivity main) {
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startsOnHomeSwitchesTabsOffersUpdateAndExitsOnDoubleBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShown(main, R.id.frg_01);

        // the update offer: version.php's note, its button views the download url
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog message is version.php's note. The viewed URL is its url with {base} replaced
        // by AppConfig.mainUrl.
        JSONObject version = JSON.parseObject(server("app/version.php"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(version.getString("note"), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is already true still idles the main looper once, running posted work
        // before the next check.
        waitFor(() -> true);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(version.getString("url").replace("{base}", AppConfig.mainUrl), view.getDataString());

        main.findViewById(R.id.ll_02).performClick();
        waitFor(() -> true);
        assertShown(main, R.id.frg_02);
        main.findViewById(R.id.ll_03).performClick();
        waitFor(() -> true);
        assertShown(main, R.id.frg_03);
        main.findViewById(R.id.ll_01).performClick();
        waitFor(() -> true);
        assertShown(main, R.id.frg_01);

        main.showTitle(false);
        // showTitle(false) makes the title and buttons INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_button).getVisibility());
        main.showTitle(true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_button).getVisibility());

        // The first back is consumed and only shows a tip. The second, with no time advanced,
        // finishes the activity.
        assertTrue(back(main));
        assertEquals("再按一次退出程序", latestTip());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }
}
