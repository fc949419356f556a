/*
 * Shows the details of one redeemed gift, picked by the int extra "id" (0 when missing). initview
 * reads the id and binds the views, and only then does requestMyGift send that id. On success the
 * response has its unicode escapes decoded, is parsed as JSON and is written into the labels, the
 * image view and the shipping status.
 */
package com.briravio.feixi;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppUtils;
import utils.DecodeUtils;
import utils.L;
import utils.Toasts;

/**
 *兑换详情
 */
public class MyGiftActivity extends AppCompatActivity {

    private TextView tv_title,tv_name,tv_note,tv_price,tv_num,tv_times,tv_isfh,tv_postname;
    private ImageView iv;
    private int id;
    private int t1,t2,t3,t4;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        initview();
        requestMyGift();
    }
    //申请线上兑换的商品
    private void requestMyGift() {
        // The request body carries only the gift id read in initview.
        Map<String,Object> map =new HashMap<String,Object>();
        map.put("id",id);
        ApiClient.requestNetHandle(this, AppConfig.request_mygiftView, "", map, new ResultListener() {
            @Override
            public void onSuccess(String s) {
                // A null response changes nothing on screen and shows no message.
                if(null != s){
                    L.d("TAG", "兑换详情:" + DecodeUtils.decodeUnicode(s));
                    String jieguo = DecodeUtils.decodeUnicode(s);
                    JSONObject mygiftObject = null;
                    // A missing key throws JSONException at its getString. Text already set stays
                    // on screen, every later field is left empty, and a tip says the detail failed.
                    try {
                        mygiftObject = new JSONObject(jieguo);
                        tv_name.setText("商品名称："+mygiftObject.getString("giftname"));
                        tv_note.setText(mygiftObject.getString("note"));
                        tv_price.setText("兑换积分："+mygiftObject.getString("price"));
                        tv_num.setText("兑换数量："+mygiftObject.getString("num"));
                        tv_times.setText("兑换时间："+mygiftObject.getString("times"));
                        // The image address is photomainUrl with the returned litpic appended.
                        ImageLoader.getInstance().displayImage(AppConfig.photomainUrl+mygiftObject.getString("litpic"),iv,AppUtils.image_display_options);
                        // Example: "0" shows not shipped and reads no courier fields; "1" and "2"
                        // show shipped or received and both read postname and postno. Any other
                        // value leaves both labels as the layout set them.
                        switch (mygiftObject.getString("isfh")){
                            case "0":
                                tv_isfh.setText("未发货");
                                tv_postname.setText("快递详情：暂无快递信息");
                                break;
                            case "1":
                                tv_isfh.setText("已发货");
                                tv_postname.setText("快递详情："+mygiftObject.getString("postname")+"  快递单号"+mygiftObject.getString("postno"));
                                break;
                            case "2":
                                tv_isfh.setText("已收货");
                                tv_postname.setText("快递详情："+mygiftObject.getString("postname")+"  快递单号"+mygiftObject.getString("postno"));
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasts.showTips( MyGiftActivity.this, 0, "兑换详情获取失败");
                    }
                }
            }
            @Override
            public void onFailure(String s) {
                // Network failure shows a tip and logs the message; the screen keeps its layout
                // text.
                Toasts.showTips( MyGiftActivity.this, 0, "请检查网路");
                L.d("TAG", "信息错误:" + s);
            }
        });
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initview() {
        tv_title= (TextView) findViewById(R.id.tv_title);
        id=getIntent().getIntExtra("id",0);
        iv= (ImageView) findViewById(R.id.mygift_iv_lictip);
        tv_name= (TextView) findViewById(R.id.mygift_tv_name);
        tv_note= (TextView) findViewById(R.id.mygift_tv_note);
        tv_price= (TextView) findViewById(R.id.mygift_tv_price);
        tv_num= (TextView) findViewById(R.id.mygift_tv_num);
        tv_times= (TextView) findViewById(R.id.mygift_tv_times);
        tv_isfh= (TextView) findViewById(R.id.mygift_tv_isfh);
        tv_postname= (TextView) findViewById(R.id.mygift_tv_postname);
        findViewById(R.id.my_gift_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Resets this activity's Resources to a default Configuration on every call, the same way
     * MainActivity does.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
