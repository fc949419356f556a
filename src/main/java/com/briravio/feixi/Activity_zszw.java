/*
 * Shows a paged list of 掌上政务 items and opens a detail screen for a tapped row. The category id
 * defaults to 38 and can be overridden by the intent; each request asks for ten items with is_pic
 * set to 0. initView wires the refresh layout, title, back button and list, and creates the shared
 * item list before onCreate requests page 1. Pull-down requests page 1 again, and pull-up requests
 * the next page while the page counter is below the total page count of the last non-empty reply.
 * Each reply is decoded, parsed into ZhengwuList and merged into the list before the gesture's
 * indicator closes.
 */
package com.briravio.feixi;

import adapter.ZszwAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import entity.ZhengwuList;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import refresh.PullToRefreshLayout;
import refresh.ScrollViewWithListView;

import utils.DecodeUtils;
import utils.L;

//掌上政务
public class Activity_zszw extends Activity {
    private ZszwAdapter adapter;
    //请求页码
    private int page = 1;
    //总页数
    private int totalpage;

    /**
     * Shared by reference with the adapter and only cleared or appended to, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private List<ZhengwuList.Zhengwu> list;
    /**
     * The category id sent as cid: 38 unless the caller passes its own "cid" extra.
     */
    private String cid = "38";
    private PullToRefreshLayout refreshLayoutview;
    private TextView tv_title;
    private ScrollViewWithListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zszw);
        // A missing or null extra keeps the default 38.
        if (getIntent().getStringExtra("cid") != null) cid = getIntent().getStringExtra("cid");
        initView();
        // The first load passes no layout; with flag 0 no indicator call is made.
        request_Zszw(null, 0);
    }


    private void initView() {
        refreshLayoutview = (PullToRefreshLayout) findViewById(R.id.globleLayout_zw);
        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //flag=1,代表是下拉
                request_Zszw(pullToRefreshLayout, 1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with totalpage 4 and page 2, page 3 is requested; at page 4 the gesture
                // ends as success with no request. Before any non-empty reply totalpage is 0, so
                // nothing is requested.
                if (totalpage <= page) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    page++;
                    //flag=2,代表是上拉
                    request_Zszw(pullToRefreshLayout, 2);
                }
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("掌上政务");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ScrollViewWithListView) findViewById(R.id.zszw_lv);
        // Created before the first request in onCreate, whose reply appends to it.
        list = new ArrayList<>();
        adapter = new ZszwAdapter(Activity_zszw.this, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row opens the detail screen with its id, type "1" and the fixed title 掌上政务
                // rather than the row's own title.
                startActivity(new Intent(Activity_zszw.this, SyNewsDetialActivity.class)
                        .putExtra("newsId", list.get(position).getId())
                        .putExtra("type", "1")
                        .putExtra("title", "掌上政务"));
            }
        });
    }

    //掌上政务列表
    //flag=0:首次加载，flag=1:下拉，flag=2:上拉
    private void request_Zszw(final PullToRefreshLayout pullToRefreshLayout,final int flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", "" + cid);
        // Page 1 for a first load and a pull-down; load-more sends the page onLoadMore already
        // advanced.
        if (flag == 1 || flag == 0) {
            map.put("page", "1");
            page = 1;
        } else {
            map.put("page", "" + page);
        }
        map.put("num", "10");
        // Sent with every request from this screen, in addition to cid, page and num.
        map.put("is_pic", "0");
        ApiClient.requestNetHandle(this,AppConfig.request_newsall, "", map, new ResultListener() {
            @Override
            public void onSuccess(String message) {
                // A null message leaves the list, the page counter and the indicators untouched.
                if(message!=null){
                    L.d("TAG", "走进肥西列表:" + DecodeUtils.decodeUnicode(message));
                    String decodeUnicode = DecodeUtils.decodeUnicode(message);
                    ZhengwuList zhengwuList = JSON.parseObject(decodeUnicode,ZhengwuList.class);
                    if (zhengwuList != null && zhengwuList.getList() != null && zhengwuList.getList().size() > 0) {
                        //下拉刷新时先移出集合原有的数据，然后再放
                        if (flag == 1) {
                            list.clear();
                        }
                        list.addAll(zhengwuList.getList());
                        // The total comes from the reply as a string and bounds later load-more
                        // requests.
                        totalpage = Integer.parseInt(zhengwuList
                                .getTotalpage());
                        adapter.notifyDataSetChanged();
                    } else if (flag == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    } else if (flag == 2) {
                        // An empty page is asked for again by the next load-more.
                        page--;
                    }
                    // Closed as success whether or not the reply held items; a first load has no
                    // layout and skips both calls.
                    if (flag == 1) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    if (flag == 2) {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }
            }
            @Override
            public void onFailure(String message) {
                L.d("TAG", "信息错误:" + message);
                // On failure the rows stay as they are, and only the current gesture's indicator
                // is closed as failed.
                if (flag == 1) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                if (flag == 2) {
                    // The failed page is asked for again by the next load-more.
                    page--;
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

}
