/*
 * Builds a home screen that fills its views from two server requests and sends taps to other
 * screens. onActivityCreated finds the views in the host activity, creates the shared lists and
 * their adapters, then requests a combined page (slides, news, categories, live entries, a topic
 * list and a grid) and the first page of a paged news list. The request callbacks clear and refill
 * those same list objects and then notify their adapters. Pull-to-refresh repeats both requests,
 * and load-more asks for the next page. Slide URLs feed a looping banner whose huge position range
 * is folded onto a few views by modulo, with a bar of dots that follows the selected slide.
 */
package fragment;

import adapter.SygridviewAdapter;
import adapter.SynewsAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.briravio.feixi.Activity_Bdzb1;
import com.briravio.feixi.Activity_baoliao;
import com.briravio.feixi.Activity_fxgd;
import com.briravio.feixi.Activity_hy;
import com.briravio.feixi.Activity_jchd;
import com.briravio.feixi.Activity_local_news;
import com.briravio.feixi.Activity_sousuo;
import com.briravio.feixi.Activity_zjfx;
import com.briravio.feixi.Activity_zszw;
import com.briravio.feixi.PlayZhiboActivity;
import com.briravio.feixi.PlayvideoActivity;
import com.briravio.feixi.R;
import com.briravio.feixi.SyNewsDetialActivity;
import com.briravio.feixi.WebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import entity.Bdzb;
import entity.FirstPage;
import entity.FirstpageNews;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import refresh.PullToRefreshLayout;
import refresh.ScrollViewWithListView;

import utils.AppUtils;
import utils.DecodeUtils;
import utils.L;
import utils.Toasts;

import view.AutoScrollViewPager;

/**
 * 首页
 */
public class Fragment01 extends Fragment implements View.OnClickListener {
    /**
     * Host activity, set in onActivityCreated and used for adapters, requests and intents, so it
     * is null before that call.
     */
    private Context context;

    /**
     * f1_lv shows newsList from requestNews, f1_lv2 shows the paged pageNewsList from requestList,
     * and lv_zt shows list_zt.
     */
    private ScrollViewWithListView f1_lv,  f1_lv2, lv_zt;
    private PullToRefreshLayout refreshLayoutview;
    //直播
    private ImageView ll_bdzb;
    private TextView tv_bdzb, tv_zt;
    private SygridviewAdapter sygridviewAdapter;
    /**
     * Slides of the latest reply, in the same order as my_list and the banner views; click
     * handlers and titles index it by slide position.
     */
    private List<FirstPage.slides_list> slidesList;
    private List<FirstPage.news_list> list_zt;
    private ScrollView scrollView;
    private LinearLayout ll_hy;
    private LinearLayout ll_zjfx;
    private LinearLayout ll_zszw;
    private LinearLayout ll_jchd;
    private LinearLayout ll_wybl;
    private LinearLayout ll_fxgd;
    private LinearLayout ll_bg;
    private LinearLayout ll_ztgd;
    private GridView f1_grid;
    private List<FirstPage.tv_list> tvList;
    /**
     * Only the first entry is used: its title labels tv_bdzb and its fields choose the screen
     * opened on click.
     */
    private List<Bdzb.TList> list_bdzb;
    /**
     * Filled from the reply's category section; its first entry gives the topic label and the cid
     * passed when ll_ztgd is tapped.
     */
    private List<FirstPage.tv_list> zt;
    private SynewsAdapter synewsAdapter_zt;

    private SynewsAdapter synewsAdapter;
    private List<FirstPage.news_list> newsList;
    private SynewsAdapter synewsAdapter2;
    /**
     * Grows with each load-more page and is replaced only on refresh.
     */
    private List<FirstPage.news_list> pageNewsList;
    /**
     * Page count last reported by a non-empty list reply.
     */
    private int totalpage;
    //轮播
    private AutoScrollViewPager view_pager;
    private TextView tv_newsname;
    /**
     * Index of the dot currently lit in ll_bar; onPageSelected unlights this dot and then stores
     * the new one.
     */
    private int curIndex = 0;
    private LinearLayout ll_bar;
    private PicsAdapter picsAdapter;
    /**
     * Banner image URLs; its size is the modulus for pager positions in onPageSelected.
     */
    private List<String> my_list = new ArrayList<>();

    /**
     * Last page number sent by requestList: modes 0 and 1 reset it to 1, load-more raises it, and
     * an empty or failed load-more lowers it again.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_main_01, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, which sets adapters and listeners on the views it
        // found, and both must run before the requests, whose callbacks write into the lists
        // initData creates.
        context = getActivity();
        initView();
        initData();
        requestNews();
        // Mode 0 passes no layout; requestList only calls finish methods on the layout in modes 1
        // and 2.
        requestList(null, 0);

    }


    private void initData() {
        slidesList = new ArrayList<>();
        newsList = new ArrayList<FirstPage.news_list>();
        tvList = new ArrayList<FirstPage.tv_list>();
        pageNewsList = new ArrayList<FirstPage.news_list>();
        list_zt = new ArrayList<FirstPage.news_list>();
        zt = new ArrayList<FirstPage.tv_list>();
        list_bdzb = new ArrayList<Bdzb.TList>();
        // Each adapter wraps one list field. The lists are assigned only here, so callbacks must
        // change these objects in place and then notify.
        synewsAdapter = new SynewsAdapter(context, newsList);
        synewsAdapter2 = new SynewsAdapter(context, pageNewsList);
        synewsAdapter_zt = new SynewsAdapter(context, list_zt);
        f1_lv.setAdapter(synewsAdapter);
        f1_lv2.setAdapter(synewsAdapter2);
        lv_zt.setAdapter(synewsAdapter_zt);

        // Set here rather than in initView, but still needs ll_hy to have been found there.
        ll_hy.setOnClickListener(this);

        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Both sections reload, but only requestList gets the layout, so the refresh
                // indicator ends when the paged list answers.
                requestNews();
                requestList(pullToRefreshLayout, 1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // totalpage stays 0 until a list request succeeds. Paging stops once the counter
                // reaches the reported total.
                if (totalpage <= page) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    page++;
                    requestList(pullToRefreshLayout, 2);
                }

            }
        });

    }

    private void initView() {
        // Each id is looked up in the host activity's hierarchy; an id not found gives null, and
        // the setOnClickListener calls below would then throw NullPointerException.
        tv_zt = (TextView) getActivity().findViewById(R.id.f1_tv_zt);
        tv_bdzb = (TextView) getActivity().findViewById(R.id.f1_tv_bdzb);
        lv_zt = (ScrollViewWithListView) getActivity().findViewById(R.id.f1_lv_zt);
        ll_ztgd = (LinearLayout) getActivity().findViewById(R.id.ll_ztgd);
        ll_bdzb = (ImageView) getActivity().findViewById(R.id.f1_ll_bdzb);
        tv_bdzb.setOnClickListener(this);
        ll_ztgd.setOnClickListener(this);
        ll_bdzb.setOnClickListener(this);

        ll_bar = (LinearLayout) getActivity().findViewById(R.id.ll_bottom_size);

        scrollView = (ScrollView) getActivity().findViewById(R.id.f1_scrollview);
        refreshLayoutview = (PullToRefreshLayout) getActivity().findViewById(R.id.f1_globleLayout);
        f1_lv2 = (ScrollViewWithListView) getActivity().findViewById(R.id.f1_lv2);
        f1_lv = (ScrollViewWithListView) getActivity().findViewById(R.id.f1_lv);
        f1_grid = (GridView) getActivity().findViewById(R.id.f1_grid);

        ll_zjfx = (LinearLayout) getActivity().findViewById(R.id.ll_zjfx);
        ll_zjfx.setOnClickListener(this);

        getActivity().findViewById(R.id.et_sousuo).setOnClickListener(this);
        // Made unfocusable so a tap is delivered to onClick and opens the search screen instead of
        // taking input focus.
        getActivity().findViewById(R.id.et_sousuo).setFocusable(false);

        ll_zszw = (LinearLayout) getActivity().findViewById(R.id.ll_zszw);
        ll_zszw.setOnClickListener(this);

        ll_jchd = (LinearLayout) getActivity().findViewById(R.id.ll_jchd);
        ll_jchd.setOnClickListener(this);
        ll_fxgd = (LinearLayout) getActivity().findViewById(R.id.ll_fxgd);
        ll_fxgd.setOnClickListener(this);
        ll_wybl = (LinearLayout) getActivity().findViewById(R.id.ll_wybl);
        ll_wybl.setOnClickListener(this);
        getActivity().findViewById(R.id.ll_shake).setOnClickListener(this);

        view_pager = (AutoScrollViewPager) getActivity().findViewById(R.id.vp_news);
        tv_newsname = (TextView) getActivity().findViewById(R.id.tv_newsname);
        ll_bg = (LinearLayout) getActivity().findViewById(R.id.ll_bg);
        ll_hy = (LinearLayout) getActivity().findViewById(R.id.ll_hy);
    }

    public void requestNews() {
        ApiClient.requestNetHandle(context, AppConfig.mainUrl + "/app/index1.php", "加载中...", null, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                if (json != null) {
                    L.d("TAG", "幻灯片:" + DecodeUtils.decodeUnicode(json));
                    String result = DecodeUtils.decodeUnicode(json);
                    // The reply is passed through DecodeUtils.decodeUnicode before fastjson maps
                    // it onto FirstPage.
                    FirstPage firstPage = JSON.parseObject(result, FirstPage.class);
                    if (firstPage != null) {
                        // pageNewsList is not cleared here because requestList owns it.
                        slidesList.clear();
                        newsList.clear();
                        tvList.clear();
                        zt.clear();
                        list_bdzb.clear();
                        list_zt.clear();
                        if (firstPage.getSlides_list() != null) {
                            // A section missing from the reply leaves its list empty, because
                            // every list was cleared just above.
                            slidesList.addAll(firstPage.getSlides_list());
                        }
                        if (firstPage.getNews_list() != null) {
                            newsList.addAll(firstPage.getNews_list());
                            synewsAdapter.notifyDataSetChanged();
                        }
                        if (firstPage.getCategory() != null) {
                            zt.addAll(firstPage.getCategory());
                            if (zt != null && zt.size() > 0) {
                                // The label keeps its earlier text when the section is missing or
                                // empty.
                                tv_zt.setText(zt.get(0).getTitle());
                            }
                        }
                        if (firstPage.getZhibo_list() != null) {
                            list_bdzb.addAll(firstPage.getZhibo_list());
                            if (list_bdzb != null && list_bdzb.size() > 0) {
                                tv_bdzb.setText(list_bdzb.get(0).getTitle());
                            }
                        }
                        if (firstPage.getList() != null) {
                            list_zt.addAll(firstPage.getList());
                            if (list_zt != null && list_zt.size() > 0) {
                                synewsAdapter_zt.notifyDataSetChanged();
                            }
                        }
                        if (firstPage.getTv_list() != null) {
                            tvList.addAll(firstPage.getTv_list());

                            DisplayMetrics dm = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                            float density = dm.density;

                            // At 132 dp per item, one row holds every column: 3 items at density
                            // 2.0 give a 792 px wide grid with 240 px columns, leaving 12 dp per
                            // item for spacing. The 30 passed to setHorizontalSpacing is in raw
                            // pixels and is not scaled by density.
                            int gridviewWidth = (int) (tvList.size() * (132) * density);//grideView总宽度
                            int itemWidth = (int) (120 * density);//图片的宽度
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                            f1_grid.setLayoutParams(params);
                            f1_grid.setColumnWidth(itemWidth);
                            f1_grid.setHorizontalSpacing(30);
                            f1_grid.setStretchMode(GridView.NO_STRETCH);
                            f1_grid.setNumColumns(tvList.size()); // 设置列数量=列表集合数
                            // A new adapter is made for each reply that carries tv_list, built on
                            // the refilled tvList.
                            sygridviewAdapter = new SygridviewAdapter(tvList, context);
                            f1_grid.setAdapter(sygridviewAdapter);
                        } else if (sygridviewAdapter != null) {
                            // With no tv_list in the reply, tvList has just been emptied, so the
                            // grid adapter from an earlier reply is notified.
                            sygridviewAdapter.notifyDataSetChanged();
                        }
                        // The lists were cleared above, so their views are told also when the
                        // reply left their section out.
                        synewsAdapter.notifyDataSetChanged();
                        synewsAdapter_zt.notifyDataSetChanged();
                    } else {
                        // A null parse hides the banner area, but slidesList is not cleared on
                        // this path, so the check below can rebuild and show the banner again from
                        // the earlier slides.
                        ll_bg.setVisibility(View.INVISIBLE);
                    }
                    if (slidesList != null && slidesList.size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < (slidesList.size()); i++) {
                            // Each URL is photomainUrl joined with the slide's litpic, kept in
                            // slidesList order so indexes match.
                            list.add(AppConfig.photomainUrl + slidesList.get(i).getLitpic());
                        }
                        Log.d("picture", list.toString());
                        loadPic(list);
                        ll_bg.setVisibility(View.VISIBLE);
                    } else {
                        // Without slides the banner stops and hides, so no page of earlier slides
                        // looks for its entry in the emptied slidesList.
                        view_pager.stopAutoScroll();
                        ll_bg.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                L.d("TAG", "信息错误:" + msg);
            }
        });
    }

    /**
     * mode: 0 is the first load, 1 is pull-to-refresh and 2 is load-more. Modes 0 and 1 always ask for page 1 and reset the counter. Mode 2 sends the page that onLoadMore has
     * already incremented.
     */
    public void requestList(final PullToRefreshLayout pullToRefreshLayout, final int mode) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Asks for 10 news items per page.
        map.put("dopost", "news");
        if (mode == 1 || mode == 0) {
            map.put("page", "1");
            page = 1;
        } else {
            map.put("page", "" + page);
        }
        map.put("num", "10");

        ApiClient.requestNetHandle(context, AppConfig.request_sy, "", map, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                if (json != null) {
                    L.d("TAG", "新闻列表:" + DecodeUtils.decodeUnicode(json));
                    String result = DecodeUtils.decodeUnicode(json);
                    FirstpageNews firstpageNews = JSON.parseObject(result, FirstpageNews.class);
                    if (firstpageNews != null) {
                        if (firstpageNews.getList() != null && firstpageNews.getList().size() > 0) {
                            // Only a refresh replaces pageNewsList; modes 0 and 2 append. An empty
                            // or missing list leaves totalpage unchanged, empties pageNewsList on
                            // a refresh and steps a load-more's page back.
                            if (mode == 1) {
                                pageNewsList.clear();
                            }
                            pageNewsList.addAll(firstpageNews.getList());
                            synewsAdapter2.notifyDataSetChanged();
                            // totalpage is parsed only after the items are added. A value that is
                            // not a decimal integer makes parseInt throw NumberFormatException, so
                            // totalpage keeps its old value and the finish calls below are not
                            // reached.
                            totalpage = Integer.parseInt(firstpageNews.getTotalpage());
                        } else if (mode == 1) {
                            pageNewsList.clear();
                            synewsAdapter2.notifyDataSetChanged();
                        } else if (mode == 2) {
                            // An empty page is asked for again by the next load-more.
                            page--;
                        }
                    }
                    // A null json reaches neither finish call, just as it skips the list update.
                    if (mode == 1) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    if (mode == 2) {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                L.d("TAG", "信息错误:" + msg);
                // Mode 0 only logs; refresh ends with FAIL.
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
     * 加载头部图片
     *
     * @param list 图片地址
     */
    public void loadPic(List<String> list) {
        // Refilled in place, because MyPageChangeListener reads my_list by reference.
        this.my_list.clear();
        this.my_list.addAll(list);

        // A new adapter on each load replaces the views of the earlier banner; setData builds one
        // ImageView per URL.
        picsAdapter = new PicsAdapter();
        picsAdapter.setData(this.my_list);
        view_pager.setAdapter(picsAdapter);
        //设置自动滑动时的时间因子 （一次滑完屏幕距离的时间为： 英文viewpager默认的SCroller的时间 X autoScrollDurationFactor）
        view_pager.setAutoScrollDurationFactor(8d);
        //设置手动触摸滑动（swipe）时的时间因子
        view_pager.setSwipeScrollDurationFactor(3d);
        //设置是否在手动触摸滑动（swpie）viewpager的时候，停顿自动滑动。 当然如果要彻底阻止手动触摸，直接重写dispatchTouchEvent方法不分发触摸事件了就行
        view_pager.setStopScrollWhenTouch(true);
        //设置切换时间间隔
        view_pager.setInterval(2500);
        // A new listener each load, so settling starts false again.
        view_pager.setOnPageChangeListener(new MyPageChangeListener());
        initPoints(my_list.size());
        view_pager.startAutoScroll();
        // The start item lies far from 0 so that backward swipes have room: 4 slides give item
        // 400, and 400 % 4 = 0 is the first slide. This change of current item reaches
        // onPageSelected, which lights that slide's dot, clears the one initPoints lit and sets
        // the title.
        view_pager.setCurrentItem(my_list.size() * 100);
    }

    private void initPoints(int list_size) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Width is in pixels, and each dot gets an equal share: 1080 px and 4 slides give 270 px
        // segments, 6 px tall, that together fill the bar.
        int width = display.getWidth();

        ll_bar.removeAllViews();
        // The loop body only runs when list_size > 0, so width / list_size never divides by zero.
        for (int i = 0; i < list_size; i++) {
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / list_size, 6);
            iv.setLayoutParams(params);
            iv.setImageResource(R.color.color_xian);
            ll_bar.addView(iv);
        }
        // Dot 1 is lit first; with one slide there is no child 1, and getChildAt returns null,
        // which the check covers.
        this.curIndex = 1;
        ImageView current = (ImageView) ll_bar.getChildAt(curIndex);
        if (current != null)
            current.setImageResource(R.color.text_01);
    }


    /**
     * Keeps the dot bar and title in step with the banner and wraps the pager at the ends of its
     * adapter range.
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * True once a drag has moved on into settling, and reset by the next drag.
         */
        boolean settling = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Folds the pager position onto a slide: with 4 slides, position 402 gives 2.
            int nesposition = position % my_list.size();
            ImageView iv1 = (ImageView) ll_bar.getChildAt(nesposition);
            ImageView iv2 = (ImageView) ll_bar.getChildAt(curIndex);
            if (iv1 != null)
                iv1.setImageResource(R.color.text_01);
            if (iv2 != null)
                iv2.setImageResource(R.color.color_xian);
            curIndex = nesposition;
            // slidesList and my_list have the same length, so the slide index is valid for
            // slidesList.
            tv_newsname.setText(slidesList.get(nesposition).getTitle());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:// 空闲
                    // Wrapping happens only when the pager comes to rest on the first or last
                    // adapter position and the last drag never went into settling, as when the
                    // user pushes against an end.
                    if ((view_pager.getCurrentItem() == (view_pager.getAdapter().getCount() - 1)) && !settling) {
                        view_pager.setCurrentItem(0);
                    } else if (view_pager.getCurrentItem() == 0 && !settling) {
                        view_pager.setCurrentItem(view_pager.getAdapter().getCount() - 1);
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:// 滑动中
                    settling = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 滑动后自然沉淀
                    settling = true;
                    break;
            }
        }
    }


    /**
     * Serves the banner pages: a fixed set of ImageViews reused over an effectively endless range
     * of positions.
     */
    class PicsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // views is assigned once, when the adapter is built, so the count is always
            // Integer.MAX_VALUE and positions are folded by position % views.size().
            return views == null ? 0 : Integer.MAX_VALUE;
        }

        private List<ImageView> views = new ArrayList<>();

        /**
         * Called once per adapter from loadPic; it appends one view per URL, and each view keeps
         * its own slide index in finalI for the click.
         */
        public void setData(List<String> list) {
            for (int i = 0; i < list.size(); i++) {
                ImageView iv = new ImageView(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                iv.setLayoutParams(params);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finalI indexes slidesList because my_list is built from slidesList in
                        // the same order.
                        getContext().startActivity(new Intent(getContext(), SyNewsDetialActivity.class).
                                putExtra("newsId", slidesList.get(finalI).getId()).putExtra("type", "1")
                                .putExtra("title", "资讯肥西"));
                    }
                });
                // Universal Image Loader's displayImage loads the picture into the view
                // asynchronously with the app-wide display options.
                ImageLoader.getInstance().displayImage(list.get(i), iv, AppUtils.image_display_options);
                views.add(iv);
            }
        }

        public Object getItem(int position) {
            return position < getCount() ? views.get(position) : null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // With more than three views, the current page and its neighbours are distinct views.
            // A page left by a jump, such as loadPic's, can still share its view with one of
            // them, so removal is skipped for a view they show. With three or fewer, two live
            // positions can share one view, so removal is skipped.
            if (views.size() <= 3)
                return;
            // With 5 views and current item 502, shown is 2. Positions 501, 502 and 503 give
            // (1-2+6)%5 = 0, 1 and 2 and are kept, while position 504 gives (4-2+6)%5 = 3 and its
            // view 4 is removed.
            int shown = ((ViewPager) container).getCurrentItem() % views.size();
            if ((position % views.size() - shown + views.size() + 1) % views.size() <= 2)
                return;
            ((ViewPager) container).removeView(views.get(position % views.size()));
        }

        @Override
        public int getItemPosition(Object object) {

            // Returns the view's index in views, or -1 for an unknown object, which ViewPager
            // reads as POSITION_UNCHANGED.
            return views.indexOf(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // When destroyItem skipped a removal, the view still has a parent and the same
            // attached view is returned; added again during a layout it would be listed twice.
            try {
                if (views.get(position % views.size()).getParent() == null) {
                    ((ViewPager) container).addView(views.get(position % views.size()), 0);
                }
            } catch (Exception e) {
            }
            return views.get(position % views.size());
        }
    }


    @Override
    public void onClick(View view) {
        // One handler for every tappable view registered above, chosen by view id.
        switch (view.getId()) {
            case R.id.et_sousuo:
                startActivity(new Intent(getContext(), Activity_sousuo.class));
                break;
            case R.id.ll_shake:
                Toasts.showTips(getContext(), R.mipmap.tips_success, "功能敬请期待");
                break;
            case R.id.ll_hy:
                startActivity(new Intent(getContext(), Activity_hy.class));
                break;
            case R.id.ll_zjfx:
                startActivity(new Intent(getContext(), Activity_zjfx.class));
                break;
            case R.id.ll_zszw:
                startActivity(new Intent(getContext(), Activity_zszw.class));
                break;
            case R.id.ll_jchd:
                startActivity(new Intent(getContext(), Activity_jchd.class));
                break;
            case R.id.ll_wybl:
                startActivity(new Intent(getContext(), Activity_baoliao.class));
                break;
            case R.id.ll_fxgd:
                startActivity(new Intent(getContext(), Activity_fxgd.class));
                break;
            case R.id.f1_ll_bdzb:
                startActivity(new Intent(getContext(), Activity_Bdzb1.class));
                break;
            case R.id.f1_tv_bdzb://跳转直播
                // Only the first live entry counts. zhibo_slide 0 opens a web page or a stream
                // player, 1 opens the video player, 2 shows a toast, and any other value does
                // nothing.
                if (list_bdzb.size() > 0) {
                    if (list_bdzb.get(0).getZhibo_slide() == 0) {
                        // A link longer than one character counts as a web address; otherwise the
                        // stream fields are passed to PlayZhiboActivity.
                        if (list_bdzb.get(0).getZhibo_links() != null && list_bdzb.get(0).getZhibo_links().length() > 1) {
                            startActivity(
                                    new Intent(context, WebActivity.class)
                                            .putExtra("title", "本地直播")
                                            .putExtra("url", list_bdzb.get(0).getZhibo_links())
                            );
                        } else {
                            startActivity(new Intent(context, PlayZhiboActivity.class)
                                    .putExtra("newsId", list_bdzb.get(0).getId()).putExtra("title", "本地直播")
                                    .putExtra("zhibo_stream", list_bdzb.get(0).getZhibo_stream())
                                    .putExtra("zhiboliu_biqoing", list_bdzb.get(0).getZhiboliu_biqoing()));
                        }
                    } else if (list_bdzb.get(0).getZhibo_slide() == 1) {
                        startActivity(new Intent(context, PlayvideoActivity.class)
                                .putExtra("newsId", list_bdzb.get(0).getId()).putExtra("url", list_bdzb.get(0).getVideo()).putExtra("title", "本地直播"));
                    } else if (list_bdzb.get(0).getZhibo_slide() == 2) {
                        Toast.makeText(context, "正在筹划中...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_ztgd://跳转专题
                // Does nothing until a reply has filled zt.
                if (zt.size() > 0) {
                    startActivity(new Intent(context, Activity_local_news.class).putExtra("cid", zt.get(0).getId()).putExtra("title", "专题"));
                }
                break;

        }

    }
}
