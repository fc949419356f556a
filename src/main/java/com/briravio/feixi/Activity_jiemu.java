/*
 * Plays a program's videos. It lists episodes fetched from an endpoint built from the intent's
 * "lianjie" extra, and tapping a row hides the cover image, starts a PlayerView on that row's
 * video and fills the details tab. Two tabs, the episode list and the details, are switched by
 * onClick, which also moves the underline colour. The share button shares the most recently played
 * video. The list uses the same page and totalpage scheme as the other list screens: modes 0 and 1
 * restart at page 1, and load-more advances while totalpage allows. Lifecycle, configuration and
 * back-press events go to the player once it exists, and pause and resume also toggle audio focus
 * through MediaUtils.
 */
package com.briravio.feixi;

import adapter.JiemmuAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dou361.ijkplayer.widget.PlayerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import entity.JieMuList;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import refresh.PullToRefreshLayout;
import refresh.ScrollViewWithListView;

import utils.L;
import utils.MediaUtils;

public class Activity_jiemu extends Activity implements View.OnClickListener {
    private LinearLayout ll_spxq;
    private TextView tv_spxq_title;
    private TextView tv_spxq_note;
    private TextView tv_spxq;
    private TextView tv_jmlb;
    private TextView tv_title;
    private View v_jmlb, v_spxq;
    private ImageView iv;
    private Context context;
    private ScrollViewWithListView lv_jiemu;
    private JiemmuAdapter jiemmuAdapter;
    private List<JieMuList.Jiemu> list;
    private PullToRefreshLayout refreshLayoutview;
    private int totalpage;//总页数
    private int page = 1;//当前页数
    /**
     * lianjie becomes the last segment of the list request's URL, and title is shown in the header
     * and used as the share title.
     */
    private String lianjie, title;
    /**
     * Set together with videotitle on each row tap, and read by the share button.
     */
    private String url;
    private String videotitle;
    private ImageView iv_fx;
    /**
     * Kept so it can be handed to each PlayerView that initPlay builds.
     */
    private View rootView;
    /**
     * Stays null until the first row tap, which is why every lifecycle callback below checks it
     * first.
     */
    private PlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand so the root view reference is available to the player
        // later.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_jiemu, null);
        setContentView(rootView);

        context = this;
        if (getIntent().getExtras() != null) {
            lianjie = getIntent().getStringExtra("lianjie");
            title = getIntent().getStringExtra("title");
            // finish() only schedules closing, so onCreate returns before the first request
            // with a null lianjie.
            if (lianjie == null) {
                finish();
                return;
            }
        }
        // initView must run first: initData uses iv_fx and lv_jiemu, which only initView looks up.
        initView();
        initData();
        requestSPlist(null, 0);
        registerBoradcastReceiver();
    }

    private void initData() {

        list = new ArrayList<>();
        jiemmuAdapter = new JiemmuAdapter(context, list);
        lv_jiemu.setAdapter(jiemmuAdapter);

        iv_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url and videotitle stay null until a row is tapped, and until then there is
                // nothing to share. After that, the share carries the last played video.
                if (url == null) {
                    return;
                }
                // The thumbnail is the app's own drawable rather than an image of the video.
                UMImage imageone = new UMImage(context, R.drawable.feixi);
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setDescription(videotitle);//描述
                web.setThumb(imageone);  //缩略图
                // The share panel offers only these six platforms, and its outcome goes to
                // umShareListener.
                new ShareAction(Activity_jiemu.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();

            }
        });

    }

    /**
     * It only logs the platform on success and the throwable's message on error; start and cancel
     * do nothing.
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

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("showTitle");
        myIntentFilter.addAction("hideTitle");
        myIntentFilter.addAction("addView");
    }

    private void initView() {
        iv_fx = (ImageView) findViewById(R.id.app_video_fx);
        refreshLayoutview = (PullToRefreshLayout) findViewById(R.id.globleLayout_jm);
        refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                requestSPlist(pullToRefreshLayout, 1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // This is the same bound as on the other list screens: with totalpage 0, any
                // load-more closes immediately.
                if (totalpage <= page) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    page++;
                    requestSPlist(pullToRefreshLayout, 2);
                }
            }
        });
        tv_spxq_title = (TextView) findViewById(R.id.tv_spxq_title);
        tv_spxq_note = (TextView) findViewById(R.id.tv_spxq_note);
        ll_spxq = (LinearLayout) findViewById(R.id.ll_spxq);
        tv_jmlb = (TextView) findViewById(R.id.tv_jmlb);
        tv_spxq = (TextView) findViewById(R.id.tv_spxq);
        v_jmlb = findViewById(R.id.v_jmlb);
        v_spxq = findViewById(R.id.v_spxq);
        // Both tab labels share the activity's onClick, which tells them apart by view id.
        tv_jmlb.setOnClickListener(this);
        tv_spxq.setOnClickListener(this);
        iv = (ImageView) findViewById(R.id.jiemu_iv);
        lv_jiemu = (ScrollViewWithListView) findViewById(R.id.lv_jiemu);
        lv_jiemu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                iv.setVisibility(View.INVISIBLE);
                // The stored path is prefixed with AppConfig.mainUrl to make the playable address,
                // and this same address is what a later share sends.
                url = AppConfig.mainUrl + list.get(position).getVideo();
                videotitle = list.get(position).getTitle();
                if (url != null) {
                    // Each tap builds a new PlayerView and playerView then refers to it, so
                    // lifecycle forwarding reaches only the latest player.
                    initPlay(url);
                }
                // The details tab shows the last tapped row, whichever tab is currently visible.
                tv_spxq_title.setText(list.get(position).getTitle());
                tv_spxq_note.setText(list.get(position).getNote());

            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPlay(String url) {
        // Overrides the orientation toggle. In portrait it calls hideSteam with true and shows the
        // top bar, otherwise with false and hides the bar, and then it requests the opposite
        // orientation: portrait goes to landscape, anything else goes to portrait.
        playerView = new PlayerView(this, rootView, 3) {
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                hideSteam(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // the top bar is only shown in portrait
                if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    Activity_jiemu.this.findViewById(R.id.ll_top).setVisibility(View.VISIBLE);
                } else {
                    Activity_jiemu.this.findViewById(R.id.ll_top).setVisibility(View.GONE);
                }
                return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }.setProcessDurationOrientation(0)
                .setScaleType(0)
                .forbidTouch(false)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .setPlaySource(url).startPlay();

    }

    // mode: 0 first load, 1 pull to refresh, 2 load more
    private void requestSPlist(final PullToRefreshLayout pullToRefreshLayout, final int mode) {

        // Unlike the other list screens, no cid is sent, because the endpoint itself comes from
        // lianjie.
        Map<String, Object> map = new HashMap<>();

        // A first load and a refresh both request page 1 and reset the counter.
        if (mode == 1 || mode == 0) {
            map.put("page", "1");
            page = 1;
        } else {
            map.put("page", "" + page);
        }
        map.put("num", "10");//每页10条

        // The URL is mainUrl + "app/" + lianjie, and this response is parsed without Unicode
        // decoding.
        ApiClient.requestNetHandle(context, AppConfig.mainUrl + "app/" + lianjie, "", map, new ResultListener() {
            @Override
            public void onSuccess(String msg) {
                if (msg == null) {
                    return;
                }
                L.d("TAG", "评论详情:" + msg);
                JieMuList jielist = JSON.parseObject(msg, JieMuList.class);
                // Any non-null list counts here, even an empty one. A refresh clears and re-adds,
                // and an empty load-more page keeps page as it is instead of stepping back.
                if (jielist.getList() != null) {

                    if (mode == 1) {
                        list.clear();
                    }
                    list.addAll(jielist.getList());
                    L.d("list", "" + list.size());
                    // totalpage is already an int here, so nothing is parsed.
                    totalpage = jielist.getTotalpage();
                    jiemmuAdapter.notifyDataSetChanged();
                }

                // Mode 0 passes no layout, so only refresh and load-more close a gesture.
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

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.onPause();
        }
        // This mirrors onResume: the player is paused and muteAudioFocus gets true here, and
        // onResume resumes the player and passes false.
        MediaUtils.muteAudioFocus(context, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }
        MediaUtils.muteAudioFocus(context, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            // Only the latest player is destroyed, because playerView holds just the most recent
            // one.
            playerView.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerView != null) {
            // Rotation is handled by the player when one exists, and the activity keeps running
            // its own superclass handling.
            playerView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player sees the back press first. When it returns true the activity stays open, and
        // only otherwise does the default back behaviour close it.
        if (playerView == null || !playerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Both underlines are first reset to the base colour so that only the tapped tab's
        // underline is highlighted afterwards.
        v_spxq.setBackgroundColor(getResources().getColor(R.color.color_xian));
        v_jmlb.setBackgroundColor(getResources().getColor(R.color.color_xian));

        switch (v.getId()) {
            case R.id.tv_jmlb:
                // The list tab hides the details panel and shows the refresh layout that holds the
                // episode list.
                ll_spxq.setVisibility(View.GONE);
                refreshLayoutview.setVisibility(View.VISIBLE);
                v_jmlb.setBackgroundColor(getResources().getColor(R.color.text_01));
                break;
            case R.id.tv_spxq:
                // The details tab does the reverse: it hides the list and shows the title and note
                // filled in by the last row tap.
                refreshLayoutview.setVisibility(View.GONE);
                ll_spxq.setVisibility(View.VISIBLE);
                v_spxq.setBackgroundColor(getResources().getColor(R.color.text_01));
                break;
        }
    }
}
