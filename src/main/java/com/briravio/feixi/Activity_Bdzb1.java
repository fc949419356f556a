/*
 * Shows a paged list of local live broadcasts from one fixed server category and opens a web page,
 * a live player, a replay player or a notice for the tapped row. onCreate finds the views, then
 * attaches the adapter and listeners, then loads page 1 with type 0. Pull-to-refresh calls
 * requestData with type 1 and load-more with type 2. The fields list, page and totalpage are
 * shared by the listeners and the network callback: the adapter draws the same list instance the
 * callback fills, and page is raised before a load-more request and lowered again when that page
 * fails or comes back empty.
 */
package com.briravio.feixi;

import adapter.BdzbAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import entity.Bdzb;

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

public class Activity_Bdzb1 extends AppCompatActivity {
    private PullToRefreshLayout refreshLayoutview;
    private TextView tv_title;
    /**
     * Sent as the cid parameter of every request from this screen.
     */
    private String cid ="74";
    private ScrollViewWithListView lv;
    /**
     * The adapter holds this same instance, so it is only cleared and appended to, never replaced.
     */
    private List<Bdzb.TList> list;
    private BdzbAdapter adapter;
    /**
     * One-based number of the last page requested; the first load and every refresh reset it to 1.
     */
    private int page=1;
    /**
     * Starts at 0 and is set only from a response that has rows, so until then load-more closes at
     * once because 0 <= page.
     */
    private int totalpage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__bdzb1);
        // initView must run first: initData uses lv and refreshLayoutview, which are only found
        // there.
        initView();
        initData();
        // Type 0 passes no layout, which is safe because the callback closes a spinner only for
        // types 1 and 2.
        requestData(null,0);
    }

    private void initView() {
        refreshLayoutview = (PullToRefreshLayout)findViewById(R.id.refresh_bdzb);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("本地直播");
        lv = (ScrollViewWithListView)findViewById(R.id.lv_bdzb);
    }

    private void initData() {
        list =new ArrayList<>();
        adapter = new BdzbAdapter(list,this);
        lv.setAdapter(adapter);
        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                requestData(pullToRefreshLayout,1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with totalpage 3, at page 3 the spinner closes with no request; at page
                // 2 page becomes 3 and page 3 is requested.
                if(totalpage<=page) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }else{
                    page++;
                    requestData(pullToRefreshLayout,2);
                }
            }
        });
        // zhibo_slide selects the target: 0 is live, 1 is replay, 2 shows a notice, and any other
        // value does nothing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //直播一览
                if(list.get(i).getZhibo_slide()==0) {
                    // A live row with a non-empty link opens that link in WebActivity; otherwise
                    // the native player gets the row's id and stream fields.
                    if(list.get(i).getZhibo_links()!=null&&list.get(i).getZhibo_links().length()>0){
                        startActivity(new Intent(Activity_Bdzb1.this, WebActivity.class).putExtra("title", "本地直播").putExtra("url",list.get(i).getZhibo_links()));
                    }else {
                        startActivity(new Intent(Activity_Bdzb1.this, PlayZhiboActivity.class).putExtra("newsId", list.get(i).getId()).putExtra("title", "本地直播")
                                .putExtra("zhibo_stream", list.get(i).getZhibo_stream()).putExtra("zhiboliu_biqoing", list.get(i).getZhiboliu_biqoing()));
                    }
                    // 回看
                } else  if(list.get(i).getZhibo_slide()==1){
                    startActivity(new Intent(Activity_Bdzb1.this, PlayvideoActivity.class).putExtra("newsId", list.get(i).getId()).putExtra("url",list.get(i).getVideo()).putExtra("title", "本地直播"));
                }else  if(list.get(i).getZhibo_slide()==2){
                    Toast.makeText(Activity_Bdzb1.this,"正在筹划中",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * type 0 is the first load, 1 a refresh, 2 a load-more; the layout is used only for types 1
     * and 2, which close its spinner.
     */
    private void requestData(final PullToRefreshLayout pullToRefreshLayout,final int type) {
        Map<String,Object>map=new HashMap<>();
        map.put("cid",""+cid);
        // Resetting page here lets the next load-more go on from page 2.
        if(type==1||type==0){
            map.put("page","1");
            page=1;
        }else {
            map.put("page",""+page);
        }
        map.put("num",""+10);
        ApiClient.requestNetHandle(this, AppConfig.request_bdzb, "正在加载...", map, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                if (json != null) {
                    // The response is run through DecodeUtils.decodeUnicode before fastjson maps
                    // it to Bdzb.
                    L.d("TAG", "本地直播列表:" + DecodeUtils.decodeUnicode(json));
                    String result = DecodeUtils.decodeUnicode(json);
                    Bdzb bdzb = JSON.parseObject(result, Bdzb.class);
                    if(bdzb!=null){
                        // An empty or missing list keeps totalpage, clears the rows of a refresh
                        // and steps a load-more's page back; the spinners below are still closed.
                        if(bdzb.getList()!=null&&bdzb.getList().size()>0){
                            // A refresh replaces the rows, while types 0 and 2 append. Example: a
                            // load-more of page 2 adds 10 rows to the 10 shown, giving 20.
                            if(type==1){
                                list.clear();
                            }
                            list.addAll(bdzb.getList());
                            // totalpage is taken again from every page that has rows.
                            totalpage = bdzb.getTotalpage();
                            adapter.notifyDataSetChanged();
                        }else if(type==1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }else if(type==2){
                            page--;
                        }
                    }
                    // Reached for any non-null json, even when parsing gives null, so the spinner
                    // is still closed with SUCCEED.
                    if(type==1){
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    if(type==2){
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                L.d("TAG", "信息错误:" + msg);
                // A failed refresh keeps the rows already shown, and page stays at the 1 set
                // before the request.
                if(type==1){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                if(type==2){
                    // The failed page is asked for again by the next load-more.
                    page--;
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }
}
