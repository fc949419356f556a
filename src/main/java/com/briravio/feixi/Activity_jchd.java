/*
 * Lists event entries for the fixed category "8" from the all-news endpoint, ten per page, and
 * opens a detail screen when a row is tapped. onCreate sets up the views and the adapter's list
 * and then asks for the first page. Pull-to-refresh and load-more both go through request_huodong,
 * whose mode decides whether page resets to 1 or advances. Responses are Unicode-decoded, parsed
 * with fastjson into the list shared with the adapter, and they update totalpage, which bounds
 * further load-more.
 */
package com.briravio.feixi;

import adapter.HuodongAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import entity.HuodongList;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import refresh.PullToRefreshLayout;

import utils.DecodeUtils;
import utils.L;

/**
 * Extends plain Activity, and unlike the group screen it has no share handling.
 */
public class Activity_jchd extends Activity {
    private TextView tv_title;
    private PullToRefreshLayout refreshLayoutview;
    private ListView lv_jchd;
    private HuodongAdapter adapter;
    private List<HuodongList.Huodong> list;
    private int totalpage;//总页数
    private String cid = "8";//精彩活动的cid为8
    private int page = 1;//当前页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jchd);
        initView();
        // The first load passes no layout because mode 0 never finishes a gesture.
        request_huodong(null, 0);
    }

    private void initView() {
        refreshLayoutview = (PullToRefreshLayout) findViewById(R.id.globleLayout_jc);
        // The listener is attached before list and adapter are created further down. Gestures only
        // arrive after initView returns, by which time both exist.
        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                request_huodong(pullToRefreshLayout, 1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // totalpage is 0 until a non-empty page arrives, so before that load-more closes
                // without a request.
                if (totalpage <= page) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    // For example, with totalpage 4 and page 2, page becomes 3 and page 3 is
                    // requested. If that request fails or comes back empty, page drops back to 2.
                    page++;
                    request_huodong(pullToRefreshLayout, 2);
                }
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("精彩活动");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_jchd = (ListView) findViewById(R.id.jchd_lv);
        // The adapter shares this list, so a row position indexes it directly in the click
        // handler.
        list = new ArrayList<>();
        adapter = new HuodongAdapter(this, list);
        lv_jchd.setAdapter(adapter);
        lv_jchd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets the tapped row's id as "newsId", type "1" and a fixed
                // title.
                startActivity(new Intent(Activity_jchd.this, SyNewsDetialActivity.class)
                        .putExtra("newsId", list.get(position).getId())
                        .putExtra("type", "1").putExtra("title", "精彩活动"));
            }
        });
    }

    // mode: 0 first load, 1 pull to refresh, 2 load more
    private void request_huodong(final PullToRefreshLayout pullToRefreshLayout, final int mode) {

        Map<String, Object> map = new HashMap<>();
        // Concatenating with an empty string sends cid as a String, matching the string page and
        // num values.
        map.put("cid", "" + cid);
        // A first load and a refresh both request page 1 and reset the counter.
        if (mode == 1 || mode == 0) {
            map.put("page", "1");
            page = 1;
        } else {
            map.put("page", "" + page);
        }
        // Ten rows per page, the same page size the group screen uses.
        map.put("num", "10");//每页10条
        ApiClient.requestNetHandle(this, AppConfig.request_newsall, "", map, new ResultListener() {
            @Override
            public void onSuccess(String msg) {
                if (msg == null) {
                    return;
                }
                L.d("TAG", "活动列表:" + DecodeUtils.decodeUnicode(msg));
                msg = DecodeUtils.decodeUnicode(msg);
                HuodongList huodongList = JSON.parseObject(msg, HuodongList.class);
                // An empty or missing list clears the rows of a refresh and steps a load-more's
                // page back; the gesture is still finished.
                if (huodongList != null && huodongList.getList() != null && huodongList.getList().size() > 0) {
                    // Only a refresh replaces the rows. The first load appends to the empty list,
                    // and load-more appends after the existing rows.
                    if (mode == 1) {
                        list.clear();
                    }
                    list.addAll(huodongList.getList());
                    // totalpage arrives as a decimal string and is refreshed only by a non-empty
                    // page.
                    totalpage = Integer.parseInt(huodongList.getTotalpage());
                    adapter.notifyDataSetChanged();
                } else if (mode == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else if (mode == 2) {
                    page--;
                }

                // Mode 0 passes no layout, so only refresh and load-more close a gesture.
                if (mode == 1) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                if (mode == 2) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }


            }

            @Override
            public void onFailure(String msg) {
                L.d("TAG", "信息错误:" + msg);

                // Failure finishes with FAIL, and the failed page is asked for again by the next
                // load-more.
                if (mode == 1) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                if (mode == 2) {
                    page--;
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }

            }
        });

    }
}
