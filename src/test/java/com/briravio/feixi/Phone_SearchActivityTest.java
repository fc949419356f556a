/*
 * Checks the phone lookup. An empty or ten-digit number gives a tip, and an eleven-digit number
 * fills the info text with the carrier and region.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Phone_SearchActivityTest extends AppTest {

    @Test
    public void looksUpANumber() {
        Activity a = Robolectric.buildActivity(Phone_SearchActivity.class).setup().get();
        EditText value = a.findViewById(R.id.etValue);
        TextView info = a.findViewById(R.id.tvInfo);
        a.findViewById(R.id.stvSubmit).performClick();
        assertEquals("请输入手机号码", latestTip());
        value.setText("1380551123");
        a.findViewById(R.id.stvSubmit).performClick();
        assertEquals("请输入正确的手机号码", latestTip());

        value.setText("13805511234");
        a.findViewById(R.id.stvSubmit).performClick();
        // The info text stays empty until the reply arrives.
        waitFor(() -> info.length() > 0);
        assertEquals("号码: 13805511234\n运营商: 中国移动\n归属地: 安徽\n城市: 合肥\n手机卡信息: 移动全球通卡", info.getText().toString());
    }
}
