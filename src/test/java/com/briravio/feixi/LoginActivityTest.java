/*
 * Drives LoginActivity through empty input, a wrong password and a correct one. Only the last sets
 * AppConfig.currUser and finishes the activity.
 */
package com.briravio.feixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import http.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {

    /**
     * Fills both fields and taps login without waiting. Activity_hyTest reuses it, so callers wait
     * for the outcome themselves.
     */
    static void logIn(Activity a, String user, String password) {
        ((EditText) a.findViewById(R.id.et_username)).setText(user);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void logsIn() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(a, "", "");
        // The empty-field tip appears at once, with no reply to wait for.
        assertEquals("请输入用户名和密码", latestTip());
        logIn(a, "feixi", "654321");
        waitFor(() -> "用户名或密码错误".equals(latestTip()));
        // A rejected login leaves no user and keeps the screen open.
        assertNull(AppConfig.currUser);
        assertFalse(a.isFinishing());

        logIn(a, "feixi", "123456");
        waitFor(a::isFinishing);
        assertEquals("登录成功", latestTip());
        // currUser is read with optString and optInt; the account has username feixi and id 1.
        assertEquals("feixi", AppConfig.currUser.optString("username"));
        assertEquals(1, AppConfig.currUser.optInt("id"));
    }
}
