/*
 * Shows a paged list for one news category, given by the cid extra, with one of two row layouts
 * chosen by the title extra. onCreate reads both extras, closes the screen when extras exist but
 * cid is missing, builds the views and loads page 1 with type 0. Pull-to-refresh and load-more
 * call requestgd with types 1 and 2. The fields list, page and totalpage are shared by the
 * listeners and the network callback. Both adapters would wrap the same list, but only the one
 * matching the title is created and notified.
 */
package com.briravio.feixi;

import adapter.GdbmApapter;
import adapter.GdyxAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

public class Activity_gd extends AppCompatActivity {

    private TextView tv_title;
    /**
     * cid stays null when the intent carries no extras, because the cid check below runs only when
     * extras exist.
     */
    private String cid = null,title;
    private List<ZhengwuList.Zhengwu> list;
    private GdbmApapter adapterbm;
    private GdyxAdapter adapteryx;
    private ScrollViewWithListView lv;
    private int totalpage;
    /**
     * One-based number of the last page requested; the first load and every refresh reset it to 1.
     */
    private int page = 1;
    private PullToRefreshLayout refreshLayoutview;
    private LinearLayout gd_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gd);
        // getStringExtra gives null when the key is absent, so a cid check is needed here.
        if (getIntent().getExtras() != null) {
            cid = getIntent().getStringExtra("cid");
            title = getIntent().getStringExtra("title");
            if (cid == null) {
                // finish() only schedules closing, so onCreate returns before initview and the
                // first request.
                finish();
                return;
            }
        }
        initview();
        requestgd(null,0);
    }

    private void initview() {
        refreshLayoutview = (PullToRefreshLayout)findViewById(R.id.globleLayout_yx);
        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                requestgd(pullToRefreshLayout, 1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with totalpage 2, at page 2 the spinner closes at once; at page 1 page
                // becomes 2 and page 2 is requested.
                if (totalpage <= page) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    page++;
                    requestgd(pullToRefreshLayout, 2);
                }
            }
        });
        gd_ll = (LinearLayout)findViewById(R.id.gd_ll);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        lv = (ScrollViewWithListView)findViewById(R.id.gdyi_lv);
        list = new ArrayList<>();
        // An exact title of "一线风采" gives white rows with GdyxAdapter. "部门展示" gives the zhengwu
        // colour with GdbmApapter. Both wrap this same list.
        if(title.equals("一线风采")){
            lv.setBackgroundResource(R.color.color_white);
            gd_ll.setBackgroundResource(R.color.color_white);
            adapteryx = new GdyxAdapter(this,list);
            lv.setAdapter(adapteryx);
        }
        if(title.equals("部门展示")){
            lv.setBackgroundResource(R.color.zhengwu);
            gd_ll.setBackgroundResource(R.color.zhengwu);
            adapterbm = new GdbmApapter(this,list);
            lv.setAdapter(adapterbm);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The row's id and title go to the detail page, with type fixed at "2".
                Activity_gd.this.startActivity(new Intent(Activity_gd.this,SyNewsDetialActivity.class).putExtra("newsId",list.get(i).getId()).putExtra("type","2")
                        .putExtra("title",list.get(i).getTitle()));
            }
        });

    }

    /**
     * type 0 is the first load with no layout, 1 a refresh, 2 a load-more; only types 1 and 2
     * close a spinner.
     */
    private void requestgd(final PullToRefreshLayout pullToRefreshLayout,final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", "" + cid);
        // Resetting page lets the next load-more go on from page 2.
        if (type == 1||type==0) {
            map.put("page", "1");
            page = 1;
        } else {
            map.put("page", "" + page);
        }
        // Ten rows per page, so totalpage counts pages of ten.
        map.put("num", "10");
        ApiClient.requestNetHandle(this, AppConfig.request_newsall, "", map, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                if (json != null) {
                    L.d("TAG", "广电:" + DecodeUtils.decodeUnicode(json));
                    String result = DecodeUtils.decodeUnicode(json);
                    ZhengwuList zhengwuList = JSON.parseObject(result, ZhengwuList.class);
                    if(zhengwuList!=null){
                        if(zhengwuList.getList()!=null&&zhengwuList.getList().size()>0){
                            // A refresh replaces the rows, while types 0 and 2 append after the
                            // rows already shown.
                            if (type == 1) {
                                list.clear();
                            }
                            list.addAll(zhengwuList.getList());
                            // totalpage comes as a string; a non-numeric value makes parseInt
                            // throw NumberFormatException.
                            totalpage = Integer.parseInt(zhengwuList.getTotalpage());
                        } else if (type == 1) {
                            // A refresh with no items leaves no rows.
                            list.clear();
                        } else if (type == 2) {
                            // An empty page is asked for again by the next load-more.
                            page--;
                        }
                        // Only the adapter created for this title exists, so the same title checks
                        // as in initview choose which one to notify.
                        if(title.equals("一线风采")){
                            adapteryx.notifyDataSetChanged();
                        }
                        if(title.equals("部门展示")){
                            adapterbm.notifyDataSetChanged();
                        }
                    }
                    // Reached for any non-null json, even when parsing gives null, so the spinner
                    // is still closed with SUCCEED.
                    if (type == 1) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    if (type == 2) {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                L.d("TAG", "信息错误:" + msg);
                // A failed refresh keeps the rows already shown, and page stays at the 1 set
                // before the request.
                if (type == 1) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                if (type == 2) {
                    // The failed page is asked for again by the next load-more.
                    page--;
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }
}
