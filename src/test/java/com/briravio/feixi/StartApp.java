/*
 * Builds MainActivity under Robolectric with a fixed phone screen and native graphics, then waits
 * until the live label and the second news list hold data. It renders the decor view into an ARGB
 * bitmap, writes it as a PNG and prints the topic heading, the live title and the title of every
 * row in the three home lists.
 */
package com.briravio.feixi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches MainActivity as a phone would, under Robolectric, against
 * the stand-in server; writes target/home.png and prints the home tab's titles. Not part of the
 * test run (surefire picks *Test classes only).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-hdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView live = activity.findViewById(R.id.f1_tv_bdzb);
        final ListView news = activity.findViewById(R.id.f1_lv2);
        // Both the live title and the news rows arrive from server replies, so drawing before both
        // are present would capture an empty home tab.
        waitFor(() -> live.getText().length() > 0 && news.getCount() > 0);
        advance(1000);

        View window = activity.getWindow().getDecorView();
        // The qualifiers on the class give a 360 by 740 dp screen at hdpi (1.5 px per dp), which
        // is 540 by 1110 px, and the bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value 100 has no effect, and try-with-resources
            // closes the file even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("== 首页 (target/home.png) ==");
        System.out.println("专题: " + ((TextView) activity.findViewById(R.id.f1_tv_zt)).getText());
        System.out.println("本地直播: " + live.getText());
        for (int list : new int[]{R.id.f1_lv_zt, R.id.f1_lv, R.id.f1_lv2}) {
            ListView lv = activity.findViewById(list);
            for (int i = 0; i < lv.getCount(); i++) {
                // Rows are rebuilt through the adapter's getView with no view to reuse, rather
                // than read from the list's children, so rows that were never laid out on screen
                // are printed too.
                System.out.println("- " + ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.synes_title)).getText());
            }
        }
    }
}
