/*
 * Collects a news tip (title, name, phone, email, description) and submits it to the server. The
 * submit button checks the input and then calls requestbaoliao, which posts all five fields. A
 * reply with status 2 shows the server's message and closes the screen; a network failure shows
 * its message and keeps the form.
 */
package com.briravio.feixi;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import entity.StatusInfo;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.HashMap;
import java.util.Map;

import utils.StringUtils;
import utils.Toasts;

public class Activity_baoliao extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_title;
    private EditText et_title,et_name,et_email,et_desc,et_tel;
    /**
     * Keeps the activity so the anonymous listeners and the request callback can show tips.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoliao);
        // Set before initView so it is ready before any listener can fire.
        context=this;
        initView();
    }
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我要爆料");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //标题
        et_title = (EditText)findViewById(R.id.et_title);
        //姓名
        et_name = (EditText)findViewById(R.id.et_name);
        //电话
        et_tel = (EditText)findViewById(R.id.et_tel);
        //email
        et_email = (EditText)findViewById(R.id.et_email);
        //描述
        et_desc = (EditText)findViewById(R.id.et_desc);
        findViewById(R.id.tv_submit_bl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is required. The phone is optional, but if filled it must be exactly
                // 11 characters: empty passes, while a 10-digit number is rejected.
                if ((StringUtils.isEmpty(et_title.getText().toString()))) {
                    Toasts.showTips(context,R.mipmap.tips_error,"请输入标题");
                } else if((!StringUtils.isEmpty(et_tel.getText().toString()))&(et_tel.length()!=11)){
                    Toasts.showTips(context,R.mipmap.tips_error,"请输入正确的手机号");
                }else {
                    requestbaoliao();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    private void requestbaoliao() {
        Map<String,Object> map=new HashMap<>();
        // Each field is sent as a string under the server's key, with Email capitalised. Name,
        // email and description may be empty.
        map.put("title",""+et_title.getText().toString());
        map.put("name",""+et_name.getText().toString());
        map.put("tel",""+et_tel.getText().toString());
        map.put("Email",""+et_email.getText().toString());
        map.put("desc",""+et_desc.getText().toString());
        ApiClient.requestNetHandle(context, AppConfig.request_baoliao, "提交", map, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                if(json!=null){
                    StatusInfo info = JSON.parseObject(json,StatusInfo.class);
                    // Only status 2 counts as success; any other status leaves the form open and
                    // shows nothing.
                    if(info.getStatus()==2){
                        Toasts.showTips(context,R.mipmap.tips_success,info.getMsg());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // The form keeps its input, so the user can submit again.
                Toasts.showTips(context,R.mipmap.tips_error,msg);
            }
        });
    }
}
