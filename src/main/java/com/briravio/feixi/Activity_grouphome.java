/*
 * Shows a group's home screen: a header (cover image, name, description) above a paged list of
 * entries fetched from the group-list endpoint for the cid carried by the launching intent.
 * onCreate reads the extras, builds the views and adapter, and then asks for the first page.
 * Pull-to-refresh and load-more both call request_gh, and its mode decides whether page resets to
 * 1 or moves forward. Each response is Unicode-decoded, parsed with fastjson and appended to the
 * list shared with the adapter, and it updates totalpage, which gates further load-more. The share
 * listener is handed to the adapter, and the activity forwards activity results to the Umeng share
 * API and releases it on destroy.
 */
package com.briravio.feixi;

import adapter.GrouphomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import entity.GrouphomeList;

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

public class Activity_grouphome extends AppCompatActivity {
    private TextView title;

    private ScrollViewWithListView lv_gh;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_size;
    private ImageView iv;
    /**
     * The adapter is given this same list instance, so rows change only by mutating it and then
     * calling notifyDataSetChanged.
     */
    private List<GrouphomeList.Grouphome> list;
    private GrouphomeAdapter adapter;
    private PullToRefreshLayout refreshLayoutview;
    /**
     * The adapter receives this value when it is constructed. Because Java passes the String
     * reference, a later reassignment from a response's category name does not change what the
     * adapter already holds.
     */
    private String nexttitle = null;
    /**
     * Stays 0 until a non-empty page arrives, so before that every load-more closes at once
     * without a request.
     */
    private int totalpage;//总页数
    /**
     * This is the last page requested. Modes 0 and 1 reset it to 1, load-more raises it before the
     * request, and an empty or failed load-more lowers it again.
     */
    private int page = 1;//当前页数
    /**
     * Is null when the intent has no extras or no "cid" key, and it is still put into the request
     * map in that case.
     */
    private String cid = null;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouphome);
        context = this;
        // getStringExtra returns null for an absent key, so either field can still be null even
        // when extras exist.
        if (getIntent().getExtras() != null) {
            cid = getIntent().getStringExtra("cid");
            nexttitle = getIntent().getStringExtra("title");
        }
        // The order is required: initData builds the adapter from context and nexttitle, and
        // request_gh fills the list that initData creates.
        initView();
        initData();
        // A first load passes no layout, and mode 0 never finishes a gesture, so the null is never
        // dereferenced.
        request_gh(null, 0);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("小组首页");
        lv_gh = (ScrollViewWithListView) findViewById(R.id.lv_gh);
        tv_title=(TextView)findViewById(R.id.grouphome_tv_title);
        tv_time=(TextView)findViewById(R.id.grouphome_tv_time);
        tv_size=(TextView)findViewById(R.id.grouphome_tv_size);
        iv=(ImageView)findViewById(R.id.grouphome_iv);
        refreshLayoutview = (PullToRefreshLayout) findViewById(R.id.globleLayout_grouphome);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        list = new ArrayList<>();
        // The umShareListener field is initialised when the instance is constructed, before
        // onCreate runs, so it is already non-null here.
        adapter = new GrouphomeAdapter(list, context, nexttitle, umShareListener);
        lv_gh.setAdapter(adapter);
        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                request_gh(pullToRefreshLayout, 1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // With totalpage 3 and page 3, the gesture closes with SUCCEED and no request is
                // made. With page 2, page becomes 3 and page 3 is requested.
                if (totalpage <= page) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    page++;
                    request_gh(pullToRefreshLayout, 2);
                }
            }
        });
    }

    // mode: 0 first load, 1 pull to refresh, 2 load more
    private void request_gh(final PullToRefreshLayout pullToRefreshLayout , final int mode) {

        Map<String, Object> map = new HashMap<>();
        map.put("cid",cid);
        // A first load and a refresh both ask for page 1 and reset the counter.
        if (mode == 1 || mode == 0) {
            map.put("page", "1");
            page = 1;
        } else {
            map.put("page", "" + page);
        }
        map.put("num", "10");//每页10条
        ApiClient.requestNetHandle(context, AppConfig.request_group_list, "", map, new ResultListener() {
            @Override
            public void onSuccess(String msg) {
                if (msg == null) {
                    return;
                }
                L.d("TAG", "新闻列表:" + DecodeUtils.decodeUnicode(msg));
                msg = DecodeUtils.decodeUnicode(msg);
                GrouphomeList grouphomelist = JSON.parseObject(msg, GrouphomeList.class);
                // An empty or missing list leaves the header and totalpage unchanged, but the
                // gesture is still finished below. The header is read from getCategory only in
                // this branch.
                if (grouphomelist != null && grouphomelist.getList() != null && grouphomelist.getList().size() > 0) {
                    ImageLoader.getInstance().displayImage(AppConfig.photomainUrl+grouphomelist.getCategory().getLitpic(),iv);
                    nexttitle = grouphomelist.getCategory().getTypename();
                    tv_title.setText(grouphomelist.getCategory().getTypename());
                    tv_size.setText(grouphomelist.getCategory().getDescription());
                    // Only a refresh clears the list. A first load appends to the empty list, and
                    // a load-more appends after the existing rows.
                    if (mode == 1) {
                        list.clear();
                    }
                    list.addAll(grouphomelist.getList());
                    adapter.notifyDataSetChanged();
                    // totalpage is taken from the response as a decimal string and is updated only
                    // here, on a non-empty page.
                    totalpage = Integer.parseInt(grouphomelist.getTotalpage());
                } else if (mode == 1) {
                    // A refresh with no rows leaves no rows.
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else if (mode == 2) {
                    // An empty page is asked for again by the next load-more.
                    page--;
                }

                // A first load (mode 0) has no layout, so only refresh and load-more are finished.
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

                if (mode == 1) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                if (mode == 2) {
                    // The failed page is asked for again by the next load-more.
                    page--;
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }

            }
        });

    }

    /**
     * Passed to the adapter. It only logs results and errors; start and cancel do nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {


        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the Umeng share API as well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share API instance obtained for this activity once the screen is
        // destroyed.
        UMShareAPI.get(this).release();
    }
}
