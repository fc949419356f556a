/*
 * An event list screen that loads ten-item pages from the huodong endpoint into the list HdAdapter
 * shows, plus a featured header filled from the reply's tj_list object. Mode 0 is the first load
 * from the constructor, mode 1 a pull-down refresh of page 1 that replaces the list, and mode 2 a
 * load-more that appends. The refresh listener and the callbacks share page and totalpage; page is
 * raised before a load-more and lowered again if that page is empty or fails. Tapping a row or the
 * header opens SyNewsDetialActivity with the item id, the title "活动" (event) and type "3".
 */
package view;

import adapter.HdAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briravio.feixi.R;
import com.briravio.feixi.SyNewsDetialActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import entity.HdList;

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

public class View_huodong extends FrameLayout{

    private static View_huodong view_huodong = null;
    private List<HdList.Hd>list;
    private int page=1;
    private ScrollViewWithListView lv_hd;
    private TextView tv_toptitle;
    private TextView tv_gz;
    private LinearLayout ll;
    private TextView tv_end;
    private ImageView iv;
    private HdAdapter adapter;
    private PullToRefreshLayout refreshLayoutview;
    private int totalpage;
    /**
     * Id of the featured item, null until a reply carries one; the header click does nothing while
     * it is null.
     */
    private String topid=null;
    private Context context;

    /**
     * Layout inflation precedes initView so the lookups find their views, and initData builds the
     * list and adapter before the first request can fill them.
     */
    public View_huodong(Context context) {
        super(context);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.view_huodong, this);
        initView();
        initData();
        request_hd(null,0);

    }

    public static View_huodong getInstance(Context context){
        return view_huodong==null?new View_huodong(context):view_huodong;
    }

    private void initData() {
        list=new ArrayList<>();
        adapter=new HdAdapter(list,context);
        lv_hd.setAdapter(adapter);

        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                request_hd(pullToRefreshLayout,1);

            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                if(totalpage<=page){

                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }else{
                    page++;
                    request_hd(pullToRefreshLayout,2);
                }

            }
        });
        lv_hd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i indexes the same list the adapter displays, so the tapped row's
                // id is read directly.
                context.startActivity(new Intent(context, SyNewsDetialActivity.class).putExtra("newsId", list.get(i).getId()).putExtra("title", "活动").putExtra("type","3"));
            }
        });
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topid!=null){
                    context.startActivity(new Intent(context, SyNewsDetialActivity.class).putExtra("newsId", topid).putExtra("title", "活动").putExtra("type","3"));
                }
            }
        });

    }

    private void initView() {
        refreshLayoutview= (PullToRefreshLayout)findViewById(R.id.globleLayout_hd);
        lv_hd= (ScrollViewWithListView) findViewById(R.id.lv_hd);
        tv_toptitle= (TextView) findViewById(R.id.tv_hdtitle);
        tv_end= (TextView) findViewById(R.id.tv_hdend);
        tv_gz= (TextView) findViewById(R.id.tv_hdguanzhu);
        iv= (ImageView) findViewById(R.id.iv_hd);
        ll= (LinearLayout) findViewById(R.id.hd_ll);
    }

    private void request_hd(final PullToRefreshLayout pullToRefreshLayout, final int mode) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Modes 0 and 1 always request page 1 and reset the counter; mode 2 sends the
        // already-raised page.
        if(mode==1||mode==0){
            map.put("page","1");
            page=1;
        }else{
            map.put("page",""+page);
        }

        map.put("num", "10");
        ApiClient.requestNetHandle(context, AppConfig.request_huodonglist, "", map, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                if(json != null)
                {
                    L.d("TAG", "新闻列表:" + DecodeUtils.decodeUnicode(json));
                    String result= DecodeUtils.decodeUnicode(json);
                    HdList hdlist= JSON.parseObject(result,HdList.class);
                    if(hdlist!=null&&hdlist.getList()!=null&&hdlist.getList().size()>0){

                        // The header is refreshed only when the reply also has list rows; an empty
                        // page leaves the previous header as it is. When tj_list is absent the
                        // header is hidden, but topid keeps its earlier value.
                        if(hdlist.getTj_list()!=null){
                            ll.setVisibility(View.VISIBLE);
                            // litpic is a path relative to photomainUrl.
                            ImageLoader.getInstance().displayImage(AppConfig.photomainUrl+hdlist.getTj_list().getLitpic(),iv);
                            tv_toptitle.setText(hdlist.getTj_list().getTitle());
                            tv_gz.setText(hdlist.getTj_list().getClick()+"人关注");
                            topid=hdlist.getTj_list().getId();
                            // An is_end of "1" shows "已结束" (ended); any other value shows "正在进行"
                            // (in progress).
                            if(hdlist.getTj_list().getIs_end().equals("1")){
                                tv_end.setText("已结束");
                            }else{
                                tv_end.setText("正在进行");
                            }

                        }else{
                            ll.setVisibility(View.GONE);
                        }

                        // Only a refresh clears first; the initial load fills the empty list and
                        // load-more appends.
                        if(mode==1){
                            list.clear();
                        }
                        list.addAll(hdlist.getList());
                        adapter.notifyDataSetChanged();
                        // Parsed from the reply's string; a non-numeric value throws
                        // NumberFormatException here.
                        totalpage=Integer.parseInt(hdlist.getTotalpage());

                    }else if(mode==1){
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }else if(mode==2){
                        // An empty page is asked for again by the next load-more.
                        page--;
                    }
                    // Mode 0 never gets a layout (null is passed), so only refresh and load-more
                    // report completion.
                    if(mode==1){
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    if(mode==2){
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }



            }
            @Override
            public void onFailure(String msg) {
                L.d("TAG", "信息错误:" + msg);
                // A failed first load is only logged, leaving the list and header empty.
                if(mode==1){
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                if(mode==2){
                    // The failed page is asked for again by the next load-more.
                    page--;
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });

    }
}
