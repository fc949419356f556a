/*
 * Starts WebActivity with a title and a live-page URL built on AppConfig.mainUrl, then checks that
 * the title bar shows the title and that the WebView's last loaded URL, as recorded by
 * Robolectric's WebView shadow, is exactly that URL.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import http.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebActivityTest extends AppTest {

    @Test
    public void loadsTheUrl() {
        String url = AppConfig.mainUrl + "live/7403.html";
        Activity a = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("title", "本地直播").putExtra("url", url)).setup().get();
        assertEquals("本地直播", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }
}
