/*
 * Shows the member screen. On each resume it asks AppContext whether a user is logged in. If so,
 * it puts the user name in the header and fetches that user's redeemed gifts; if not, it shows
 * "未登录" and the login dialog. The gift request replaces the shared gifts array. GiftAdapter reads
 * that array directly for its count, rows and images, and the list's click handler reads it by
 * position to open MyGiftActivity with the gift's id. Because the check runs in onResume rather
 * than onCreate, coming back to this screen refreshes both the name and the list.
 */
package com.briravio.feixi;

import adapter.BdbAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.ImageLoader;

import http.ApiClient;
import http.AppConfig;
import http.AppContext;
import http.ResultListener;

import java.util.HashMap;
import java.util.Map;

import utils.AppUtils;
import utils.DecodeUtils;
import utils.L;

/**
 * 会员中心：未登录时提示登录；已登录时显示用户名和已兑换的礼品
 */
public class Activity_hy extends AppCompatActivity {
    private Context context;
    private TextView tv_name;
    /**
     * Starts empty so the adapter shows zero rows before the first response; requestMyGift swaps
     * in a new array rather than filling this one.
     */
    private JSONArray gifts = new JSONArray();
    private GiftAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hy);
        context = this;
        ((TextView) findViewById(R.id.tv_title)).setText("会员中心");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_name = (TextView) findViewById(R.id.tv_hy_name);
        ListView lv = (ListView) findViewById(R.id.lv_mygift);
        adapter = new GiftAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into gifts because the adapter's rows are the gifts in
                // the same order; a missing "id" arrives as 0 from getIntValue.
                startActivity(new Intent(context, MyGiftActivity.class).putExtra("id", gifts.getJSONObject(position).getIntValue("id")));
            }
        });
    }

    /**
     * 从登录页返回时重新检查登录状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppContext.getInstance().checkUser()) {
            // optString yields an empty string, not null, when the user object has no "username".
            tv_name.setText(AppConfig.currUser.optString("username"));
            requestMyGift();
        } else {
            tv_name.setText("未登录");
            BdbAdapter.showLogDialog(context);
        }
    }

    //我的礼品列表
    private void requestMyGift() {
        Map<String, Object> map = new HashMap<>();
        // The uid is the logged-in user's "id" read as a string; this only runs after checkUser
        // has passed.
        map.put("uid", AppConfig.currUser.optString("id"));
        ApiClient.requestNetHandle(context, AppConfig.request_mygift, "", map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                L.d("TAG", "我的礼品:" + DecodeUtils.decodeUnicode(result));
                JSONArray list = JSON.parseObject(DecodeUtils.decodeUnicode(result)).getJSONArray("list");
                // A response without a "list" key becomes an empty array, so getCount returns 0
                // rather than failing on null.
                gifts = list == null ? new JSONArray() : list;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                L.d("TAG", "信息错误:" + msg);
            }
        });
    }

    class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftHodle hodle;
            // Inflates a row only when no recycled view is offered; otherwise the holder stored in
            // the tag saves the three findViewById lookups.
            if (convertView == null) {
                hodle = new GiftHodle();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mygift, null);
                hodle.iv = (ImageView) convertView.findViewById(R.id.mygift_item_iv);
                hodle.tv_name = (TextView) convertView.findViewById(R.id.mygift_item_name);
                hodle.tv_times = (TextView) convertView.findViewById(R.id.mygift_item_times);
                convertView.setTag(hodle);
            } else {
                hodle = (GiftHodle) convertView.getTag();
            }
            hodle.tv_name.setText(gifts.getJSONObject(position).getString("giftname"));
            hodle.tv_times.setText("兑换时间：" + gifts.getJSONObject(position).getString("times"));
            // The image address is AppConfig.photomainUrl followed directly by the gift's "litpic"
            // value, with no separator added between them.
            ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + gifts.getJSONObject(position).getString("litpic"), hodle.iv, AppUtils.image_display_options);
            return convertView;
        }
    }

    /**
     * Holds a row's three views so getView can reuse them through the row's tag.
     */
    class GiftHodle {
        private ImageView iv;
        private TextView tv_name, tv_times;
    }
}
