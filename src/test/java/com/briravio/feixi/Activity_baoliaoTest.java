/*
 * Checks the order of Activity_baoliao's submit checks. An empty title is rejected first, then a
 * phone number that is not a full mobile number. Only a complete form is sent, after which the
 * screen closes with a thanks tip.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Activity_baoliaoTest extends AppTest {

    @Test
    public void checksTitleAndPhoneThenSendsTheTip() {
        Activity_baoliao a = Robolectric.buildActivity(Activity_baoliao.class).setup().get();
        a.findViewById(R.id.tv_submit_bl).performClick();
        assertEquals("请输入标题", latestTip());

        ((EditText) a.findViewById(R.id.et_title)).setText("上派老街路灯不亮");
        ((EditText) a.findViewById(R.id.et_tel)).setText("1380551");
        a.findViewById(R.id.tv_submit_bl).performClick();
        assertEquals("请输入正确的手机号", latestTip());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_tel)).setText("13805510000");
        ((EditText) a.findViewById(R.id.et_name)).setText("王先生");
        ((EditText) a.findViewById(R.id.et_desc)).setText("老街东段路灯已坏三天。");
        a.findViewById(R.id.tv_submit_bl).performClick();
        // Finishing marks a successful send, and the tip is read only after that.
        waitFor(a::isFinishing);
        assertEquals("爆料成功，感谢您的参与！", latestTip());
    }
}
