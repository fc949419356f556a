/*
 * Looks up where a mobile number is registered. Submit checks that the input is not empty and is
 * exactly 11 characters long, then requestPhoneInfo posts it as "mobile". The service address
 * comes from the system property feixi.phoneUrl, falling back to a built-in default. Five fields
 * from the response's "data" object are written into tvInfo, one per line.
 */
package com.briravio.feixi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import http.ApiClient;
import http.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;
import utils.Toasts;

/**
 *手机号码归属地
 */
public class Phone_SearchActivity extends Activity {

    private EditText etvalue;
    private TextView tvInfo, stvSubmit,tv_title ;
    private Context mcontext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lm_sdfcx_search);
        initview();
        // Set after initview, but the listeners read mcontext only when clicked, by which time it
        // is set.
        mcontext=Phone_SearchActivity.this;
    }
    private void initview() {
        etvalue = (EditText) findViewById(R.id.etValue);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("号码归属地查询");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stvSubmit = (TextView) findViewById(R.id.stvSubmit);
        stvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( StringUtils.isEmpty(etvalue.getText().toString())) {
                    Toasts.showTips( mcontext,R.mipmap.tips_error,"请输入手机号码");
                } else if (etvalue.length()!=11){
                    Toasts.showTips( mcontext,R.mipmap.tips_error,"请输入正确的手机号码");
                }else {
                    requestPhoneInfo();
                }
            }
        });
    }
    /**
     * 手机号码归属地查询
     */
    public  void requestPhoneInfo() {
        Map<String,Object> map =new HashMap<String,Object>();
        map.put("mobile",etvalue.getText().toString());
        // The third argument is the message shown while the request runs.
        ApiClient.requestNetHandle(mcontext, System.getProperty("feixi.phoneUrl", "http://sj.apidata.cn/"), "为您查询中，请稍候…", map, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                if(json != null){
                    try {
                        // The result fields sit under "data". A missing key throws, which clears
                        // tvInfo and says so.
                        JSONObject jsonObject =new JSONObject(json);
                        JSONObject datasObject =jsonObject.getJSONObject("data");
                        String mobile=datasObject.getString("mobile");//手机号码
                        String province=datasObject.getString("province");//归属省
                        String city=datasObject.getString("city");//归属地
                        String isp=datasObject.getString("isp");//运营商
                        String types=datasObject.getString("types");//手机卡类型
                        // Line order is number, carrier, province, city, card type, which differs
                        // from the order the fields are read.
                        tvInfo.setText("号码: "+mobile+"\n运营商: "+isp+ "\n归属地: "+province+"\n城市: "+city+"\n手机卡信息: "+types);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tvInfo.setText("");
                        Toasts.showTips( mcontext,R.mipmap.tips_error,"未查询到该号码的信息");
                    }
                }else {
                    Toast.makeText(mcontext, json, Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(String s) {
            }
        });
    }
}
