/*
 * Runs a keyword search and shows the matching items in a pull-to-refresh list. A tap on the
 * search button stores the trimmed keyword and starts a new search. Pulling down repeats page 1 of
 * that keyword, and pulling up asks for the next page until the last one the server reported. All
 * three paths share requestSousuo, whose flag decides whether results replace or extend the list,
 * whether a loading message is shown, and which refresh indicator to close. The adapter holds the
 * same list object, so it is changed in place and then notified.
 */
package com.briravio.feixi;

import adapter.NewsListAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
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
import utils.StringUtils;
import utils.Toasts;

//搜索
public class Activity_sousuo extends AppCompatActivity {
    private Context context;
    private EditText et_keyword;
    private ListView lv_sousuo;
    private NewsListAdapter adapter;
    private List<HuodongList.Huodong> list;
    private String keyword;
    /**
     * Last page requested; reset to 1 by each new search or pull-down before the request is sent,
     * so it stays 1 even if that request fails.
     */
    private int page = 1;
    /**
     * Page count from the latest successful response; 0 until then, so a load-more before any
     * result stops at once.
     */
    private int totalpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sousuo);
        context = this;
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("搜索");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        lv_sousuo = (ListView) findViewById(R.id.lv_sousuo);
        list = new ArrayList<>();
        adapter = new NewsListAdapter(context, list);
        lv_sousuo.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_keyword.getText().toString())) {
                    Toasts.showTips(context, R.mipmap.tips_error, "请输入搜索内容");
                } else {
                    keyword = et_keyword.getText().toString().trim();
                    // Flag 0 needs no layout because no refresh indicator is open for a button
                    // search.
                    requestSousuo(null, 0);
                }
            }
        });
        ((PullToRefreshLayout) findViewById(R.id.globleLayout_ss)).setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                requestSousuo(pullToRefreshLayout, 1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Worked case: with totalpage 3 and page 3 this closes the indicator without a
                // request; with page 2, page becomes 3 and page 3 is fetched.
                if (totalpage <= page) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    page++;
                    requestSousuo(pullToRefreshLayout, 2);
                }
            }
        });
    }

    //flag=0:新的搜索，flag=1:下拉，flag=2:上拉
    private void requestSousuo(final PullToRefreshLayout pullToRefreshLayout, final int flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        if (flag == 1 || flag == 0) {
            map.put("page", "1");
            page = 1;
        } else {
            map.put("page", "" + page);
        }
        map.put("num", "10");
        // Only a new search shows the "搜索中..." progress text; pulls rely on their own indicator.
        ApiClient.requestNetHandle(context, AppConfig.request_sousuo, flag == 0 ? "搜索中..." : "", map, new ResultListener() {
            @Override
            public void onSuccess(String message) {
                L.d("TAG", "搜索结果:" + DecodeUtils.decodeUnicode(message));
                HuodongList huodongList = JSON.parseObject(DecodeUtils.decodeUnicode(message), HuodongList.class);
                // 新的搜索或下拉时替换结果，上拉时追加
                if (flag != 2) {
                    list.clear();
                }
                if (huodongList != null && huodongList.getList() != null) {
                    list.addAll(huodongList.getList());
                    // The server sends totalpage as a string, so it is parsed here; it is only
                    // updated when a list came back.
                    totalpage = Integer.parseInt(huodongList.getTotalpage());
                }
                adapter.notifyDataSetChanged();
                // The notice shows whenever the whole list is empty after this response, including
                // a page-1 refresh that returned nothing.
                if (list.isEmpty()) {
                    Toasts.showTips(context, 0, "没有找到相关内容");
                }
                if (flag == 1) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                if (flag == 2) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }

            @Override
            public void onFailure(String message) {
                L.d("TAG", "信息错误:" + message);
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
