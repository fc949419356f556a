/*
 * A list screen that loads ten-item pages from the bendiquan endpoint, parses each reply into
 * ZhengwuList and feeds the shared list that BdbAdapter displays. The constructor does the first
 * load in mode 0. Pull-down calls request_bdb in mode 1 to reload page 1 and replace the list, and
 * pull-up uses mode 2 to append the next page. The refresh listener and the network callbacks
 * share the page and totalpage fields: load-more raises page before the request, and the callback
 * lowers it again when that page comes back empty or fails.
 */
package view;

import adapter.BdbAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.briravio.feixi.R;
import com.sinping.iosdialog.dialogsamples.utils.L;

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

public class View_bendibang extends FrameLayout{

    private static View_bendibang view_bendibang = null;
    private List<ZhengwuList.Zhengwu>list;
    private int page=1;
    private ScrollViewWithListView lv_bdb;
    private BdbAdapter adapter;
    private PullToRefreshLayout refreshLayoutview;
    private int totalpage;
    private Context context;

    /**
     * Inflation must come before initView, whose findViewById calls search the inflated layout,
     * and initData must create the list and adapter before the first request's callback adds to
     * them; mode 0 passes a null layout because that mode never signals completion.
     */
    public View_bendibang(Context context) {
        super(context);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.view_bendibang, this);
        initView();
        initData();
        request_bdb(null,0);

    }

    public static View_bendibang getInstance(Context context){
        return view_bendibang==null?new View_bendibang(context):view_bendibang;
    }

    private void initData() {
        list=new ArrayList<>();
        adapter=new BdbAdapter(list,context);
        lv_bdb.setAdapter(adapter);

        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                request_bdb(pullToRefreshLayout,1);

            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                if(totalpage<=page){

                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }else{
                    page++;
                    request_bdb(pullToRefreshLayout,2);
                }

            }
        });

    }

    private void initView() {
        refreshLayoutview= (PullToRefreshLayout)findViewById(R.id.globleLayout_bdb);
        lv_bdb= (ScrollViewWithListView) findViewById(R.id.lv_bdb);
    }

    private void request_bdb(final PullToRefreshLayout pullToRefreshLayout, final int mode) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Initial load and refresh both restart at page 1.
        if(mode==1||mode==0){
            map.put("page","1");
            page=1;
        }else{
            map.put("page",""+page);
        }

        map.put("num", "10");
        ApiClient.requestNetHandle(context, AppConfig.request_bendiquan, "", map, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                if(json != null)
                {
                    L.d("TAG", "新闻列表:" + DecodeUtils.decodeUnicode(json));
                    String result= DecodeUtils.decodeUnicode(json);
                    ZhengwuList zhengwu= JSON.parseObject(result,ZhengwuList.class);
                    if(zhengwu!=null&&zhengwu.getList()!=null&&zhengwu.getList().size()>0){

                        if(mode==1){
                            list.clear();
                        }
                        list.addAll(zhengwu.getList());
                        adapter.notifyDataSetChanged();
                        // Taken from the reply's string field; a non-numeric value makes
                        // Integer.parseInt throw inside this callback.
                        totalpage=Integer.parseInt(zhengwu.getTotalpage());

                    }else if(mode==1){
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }else if(mode==2){
                        // An empty page is asked for again by the next load-more.
                        page--;
                    }
                    // Only modes 1 and 2 received a layout to signal; in mode 0 the layout
                    // argument is null.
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
                utils.L.d("TAG", "信息错误:" + msg);
                // A failed initial load (mode 0) is only logged, leaving the list empty until the
                // user refreshes.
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
