/*
 * Shows a paged list of news items for the category id and title passed in by the launching
 * intent, ten items per request. onCreate wires the views and creates the item list shared with
 * the adapter, then requests page 1. After that, pulling down requests page 1 again, and pulling
 * up requests the next page while the page counter is below the total page count from the last
 * non-empty reply. Each reply is Unicode-decoded, parsed with fastjson and merged into that one
 * list, and the refresh or load-more indicator is then closed as success or failure.
 */
package com.briravio.feixi;

import adapter.NewsListAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import refresh.ScrollViewWithListView;

import utils.DecodeUtils;
import utils.L;

//本地新闻(列表页)
public class Activity_local_news extends AppCompatActivity {
    private Context context;
    private NewsListAdapter adapter;
    private ScrollViewWithListView listView;
    private PullToRefreshLayout refreshLayoutview;
    /**
     * Shared by reference with the adapter; it is only cleared or appended to, never reassigned,
     * so notifyDataSetChanged is enough to redraw it.
     */
    private List<HuodongList.Huodong> list;
    /**
     * Number of the page last requested; reset to 1 by a first load or pull-down and raised by
     * onLoadMore before each load-more request.
     */
    private int page = 1;
    /**
     * Stays 0 until a non-empty reply arrives, so a load-more before that sends no request.
     */
    private int totalpage;//总页数
    private TextView tv_title;

    /**
     * Both stay null when the intent lacks the extras; cid then goes into the request map as a
     * null value and the title view shows no text.
     */
    private String cid;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_news);
        context = this;
        if (getIntent() != null) {
            cid = getIntent().getStringExtra("cid");
            title = getIntent().getStringExtra("title");
        }
        // Looked up before initView, which attaches the refresh listener to this layout and would
        // otherwise dereference null.
        refreshLayoutview = (PullToRefreshLayout) findViewById(R.id.globleLayout);
        initView();
        // Must follow initView, which assigns the listView that the adapter is set on.
        initData();
        // The first load passes no layout: flag 0 skips every indicator call, so the null is never
        // dereferenced.
        requestNewsList(null, 0);
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new NewsListAdapter(context, list);
        listView.setAdapter(adapter);
    }

    //新闻列表
    //flag=0:首次加载，flag=1:下拉，flag=2:上拉
    public void requestNewsList(final PullToRefreshLayout pullToRefreshLayout, final int
            flag) {
        // Request parameters are cid, the page number as a string and a fixed page size of 10.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        // First load and pull-down always start over at page 1; load-more sends the page that
        // onLoadMore has already advanced.
        if (flag == 1 || flag == 0) {
            map.put("page", "1");
            page = 1;
        } else {
            map.put("page", "" + page);
        }
        map.put("num", "10");
        ApiClient.requestNetHandle(context, AppConfig.request_newsall, "", map, new
                ResultListener() {
                    @Override
                    public void onSuccess(String message) {
                        // A null message leaves the list, the page counter and the indicators
                        // untouched.
                        if (message != null) {
                            L.d("TAG", "新闻列表:" + DecodeUtils.decodeUnicode(message));
                            String decodeUnicode = DecodeUtils.decodeUnicode(message);
                            HuodongList huodongList = JSON.parseObject(decodeUnicode,
                                    HuodongList.class);
                            if (huodongList != null && huodongList.getList() != null && huodongList.getList().size() > 0) {
                                // Only a pull-down clears the list. A first load fills the empty
                                // list, and a load-more appends to it. A pull-down reply with no
                                // items clears the rows below.
                                if (flag == 1) {
                                    list.clear();
                                }
                                list.addAll(huodongList.getList());
                                adapter.notifyDataSetChanged();
                                // The total arrives as a string in the reply and bounds later
                                // load-more requests in onLoadMore.
                                totalpage = Integer.parseInt(huodongList
                                        .getTotalpage());
                            } else if (flag == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            } else if (flag == 2) {
                                // An empty page is asked for again by the next load-more.
                                page--;
                            }
                            // The indicator is closed as success whether or not the reply held
                            // items; a first load has no layout to close.
                            if (flag == 1) {
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                            if (flag == 2) {
                                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout
                                        .SUCCEED);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        L.d("TAG", "信息错误:" + message);
                        // On failure the list keeps its rows, and only the indicator for the
                        // current gesture is closed as failed.
                        if (flag == 1) {
                            pullToRefreshLayout.refreshFinish(PullToRefreshLayout
                                    .FAIL);
                        }
                        if (flag == 2) {
                            // The failed page is asked for again by the next load-more.
                            page--;
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout
                                    .FAIL);
                        }
                    }
                });
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is attached to this view later, in initData.
        listView = (ScrollViewWithListView) findViewById(R.id.sv_news);
        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //flag=1,代表是下拉
                requestNewsList(pullToRefreshLayout, 1);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: after a reply with totalpage 3, page 2 becomes 3 and page 3 is
                // requested; with page already at 3 the gesture just ends as success without a
                // request.
                if (totalpage <= page) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    page++;
                    //flag=2,代表是上拉
                    requestNewsList(pullToRefreshLayout, 2);
                }
            }
        });


    }
}
