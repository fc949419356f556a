/*
 * Logs in with a user name and password. After both fields pass the empty check, the two values
 * are posted and the JSON reply is read. A status of 1 stores the reply's "user" object in
 * AppConfig.currUser, shows the server's message and closes the screen. Any other status shows the
 * message as an error and keeps the screen open.
 */
package com.briravio.feixi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;
import utils.Toasts;

/**
 * 登录：成功后 AppConfig.currUser 保存用户信息并关闭
 */
public class LoginActivity extends Activity {
    private Context context;
    private EditText et_username, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_username.getText().toString()) || StringUtils.isEmpty(et_password.getText().toString())) {
                    Toasts.showTips(context, R.mipmap.tips_error, "请输入用户名和密码");
                } else {
                    requestLogin();
                }
            }
        });
    }

    private void requestLogin() {
        Map<String, Object> map = new HashMap<>();
        // Values are sent untrimmed, exactly as typed.
        map.put("username", et_username.getText().toString());
        map.put("password", et_password.getText().toString());
        ApiClient.requestNetHandle(context, AppConfig.request_login, "登录中...", map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getInt throws if "status" is missing or not numeric, which lands in the
                    // catch and leaves the screen as it was with no message.
                    if (object.getInt("status") == 1) {
                        AppConfig.currUser = object.getJSONObject("user");
                        Toasts.showTips(context, R.mipmap.tips_success, object.getString("msg"));
                        finish();
                    } else {
                        Toasts.showTips(context, R.mipmap.tips_error, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failure text is shown as given, and the screen stays open for another try.
                Toasts.showTips(context, R.mipmap.tips_error, msg);
            }
        });
    }
}
