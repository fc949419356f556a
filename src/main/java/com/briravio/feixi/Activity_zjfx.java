/*
 * Shows the 走进肥西 category as a grid of news items, ten per request, and opens a detail screen for
 * a tapped item. initView wires the pull-to-refresh layout, the title, the back button and the
 * grid. It also creates the item list that the adapter shares, before onCreate makes the first
 * request for page 1. Pull-down requests page 1 again, and pull-up requests the next page while
 * the page counter is below the total page count from the last non-empty reply. Each reply is
 * decoded, parsed and merged into the shared list before the gesture's indicator is closed.
 */
package com.briravio.feixi;

import adapter.ZjfxAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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

//走进肥西
public class Activity_zjfx extends Activity {
    private PullToRefreshLayout refreshLayoutview;
    private TextView tv_title;
    private List<HuodongList.Huodong> list;
    private ZjfxAdapter adapter;
    private GridView gv_zjfx;
    /**
     * Fixed category id, sent as cid on every request from this screen.
     */
    private String cid="26";
    /**
     * Last requested page, reset to 1 for a first load or pull-down and advanced in onLoadMore
     * before each load-more request.
     */
    private int page = 1;
    /**
     * Stays 0 until a non-empty reply sets it, so a load-more before that sends no request.
     */
    private int totalpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zjfx);
        initView();
        request_Zjfx(null, 0);
    }

    private void initView() {
        refreshLayoutview = (PullToRefreshLayout) findViewById(R.id.globleLayout_zj);
        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            	request_Zjfx(pullToRefreshLayout, 1);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with totalpage 2 and page 1, page becomes 2 and page 2 is requested;
                // once page reaches 2 the gesture ends as success without a request.
                if (totalpage <= page) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    page++;
                    //flag=2,代表是上拉
                    request_Zjfx(pullToRefreshLayout, 2);
                }
            }
        });
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("走进肥西");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gv_zjfx = (GridView) findViewById(R.id.zjfx_gridview);
        // The list must exist before the first request in onCreate, whose reply appends to it; the
        // adapter keeps this same instance.
        list=new ArrayList<>();
        adapter=new ZjfxAdapter(Activity_zjfx.this, list);
        gv_zjfx.setAdapter(adapter);
        gv_zjfx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the shared list the adapter shows; the detail screen gets the
                // item id, type "2" and the item's own title.
                startActivity(new Intent(Activity_zjfx.this,SyNewsDetialActivity.class)
                        .putExtra("newsId", list.get(position).getId())
                        .putExtra("type", "2")
                        .putExtra("title", list.get(position).getTitle()));
            }
        });
    }

    //走进肥西
    private void request_Zjfx(final PullToRefreshLayout pullToRefreshLayout, final int flag){
        // Request parameters are cid, the page number as a string and a fixed page size of 10.
        Map<String, Object> map=new HashMap<>();
        map.put("cid",""+cid);
        // Page 1 for a first load and a pull-down; load-more sends the page onLoadMore already
        // advanced.
        if (flag == 1 || flag == 0) {
            map.put("page", "1");
            page = 1;
        } else {
            map.put("page", "" + page);
        }
        map.put("num", "10");
        ApiClient.requestNetHandle(this, AppConfig.request_newsall,"",map,
                new ResultListener() {
                    @Override
                    public void onSuccess(String message) {
                        // A null message leaves the list, the page counter and the indicators
                        // untouched.
                        if(message!=null){
                            L.d("TAG", "走进肥西列表:" + DecodeUtils.decodeUnicode(message));
                            String decodeUnicode = DecodeUtils.decodeUnicode(message);
                            HuodongList huodongList=JSON.parseObject(decodeUnicode,HuodongList.class);
                            if (huodongList != null && huodongList.getList() != null && huodongList.getList().size() > 0) {
                                // Only a pull-down clears existing items, also when its reply has
                                // no items.
                                if (flag == 1) {
                                    list.clear();
                                }
                                list.addAll(huodongList.getList());
                                // Parsed from the reply string, this total bounds later load-more
                                // requests in onLoadMore.
                                totalpage = Integer.parseInt(huodongList
                                        .getTotalpage());
                                adapter.notifyDataSetChanged();
                            } else if (flag == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            } else if (flag == 2) {
                                // An empty page is asked for again by the next load-more.
                                page--;
                            }
                            // Closed as success for filled and empty replies alike; a first load
                            // (flag 0) has a null layout and skips both calls.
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
                        // On failure the items stay as they are, and only the indicator for the
                        // current gesture is closed as failed.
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
