/*
 * Plays a live stream with up to two quality sources and shows a paged comment list below it, with
 * posting and sharing. onCreate reads the intent extras, then initView finds the views and builds
 * the source list, initData wires the adapter and pull-to-refresh, and initPlay starts the player
 * on that list. That order matters because each later step uses fields the earlier ones set.
 * requestComList fetches comments, merges pages into beanList and mirrors them reversed into
 * listbean, the list the adapter shows. page and totalPage are shared by the pull handler, the
 * post handler and a timer that reloads page 1 every 20 seconds.
 */
package com.briravio.feixi;

import adapter.Bdzb2Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import entity.CommentInfoList;
import entity.CommentStatus;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.L;
import utils.MediaUtils;
import utils.StringUtils;
import utils.Toasts;

public class PlayZhiboActivity extends Activity implements View.OnClickListener {

    private PlayerView playerView;
    private View rootView;
    private ImageView iv_fx;
    private RelativeLayout app_video_box;
    /**
     * Play sources, filled in initView from the two stream extras and handed to the player in
     * initPlay.
     */
    private List<VideoijkBean> list = new ArrayList<>();
    private String zhibo_stream;
    private String zhiboliu_biqoing;
    private String title;
    private TextView tv_title;
    private SwipeRefreshLayout swf;
    private ListView lv_com;
    private EditText edd_comment;//评论
    /**
     * Held by the adapter, so it is only cleared and refilled in place, never reassigned.
     */
    private List<CommentInfoList.ListBean> listbean;//评论列表
    /**
     * Every page loaded since the last reset, in the order the pages arrived.
     */
    private List<CommentInfoList.ListBean> beanList;//回来的数据
    private TextView edd_fs;//提交评论
    private Bdzb2Adapter adapter;
    private String id;
    /**
     * Last requested comment page, starting at 1; a failed or empty pull steps it back.
     */
    private int page=1;
    /**
     * Stays 0 until a reply brings comments, so a pull before then only stops the spinner.
     */
    private int totalPage=0;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_play_zhibo,null);
        setContentView(rootView);
        mContext=this;
        if (getIntent().getExtras()!=null){
            id=getIntent().getStringExtra("newsId");
            title= getIntent().getStringExtra("title");
            zhibo_stream = getIntent().getStringExtra("zhibo_stream");
            zhiboliu_biqoing = getIntent().getStringExtra("zhiboliu_biqoing");
        }
        // The layout listener is attached before the other views are set up, so it also sees the
        // first layout pass.
        initRootView();//0：弹出框隐藏,2:弹出框显示
        initView();
        initData();
        initPlay();
        // Type 0 loads page 1 and then scrolls the list toward its end.
        requestComList(0);
        // The first reload comes 10 seconds after start; the runnable then posts itself every 20
        // seconds.
        handler_time.postDelayed(runnable, 10000);//10秒后首次执行runnable
    }

    private void initRootView() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //根视图与内容视图的高度差
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                // A gap above 100 px, for example a root of 1920 and content of 1200 giving 720,
                // shows the system bars. A smaller gap hides the navigation bar.
                if (heightDiff > 100) {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
    }

    private void initData() {
        listbean=new ArrayList<>();
        beanList = new ArrayList<>();
        // The adapter is built on listbean itself, so notifyDataSetChanged after an in-place
        // refill is enough to redraw.
        adapter = new Bdzb2Adapter(listbean, this);
        lv_com.setAdapter(adapter);
        swf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With totalPage 3, pulls ask for pages 2 and then 3. At page 3 the test 3<=3
                // holds, so further pulls only stop the spinner.
                if(totalPage<=page){
                    swf.setRefreshing(false);
                }else{
                    page++;
                    requestComList(1);
                }
            }
        });
    }

    private void initPlay() {
        // Anonymous subclass so that rotating also shows or hides the comment views of this
        // screen.
        playerView = new PlayerView(this,rootView,1) {
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                // In portrait the comment bar, input and include block are shown; otherwise they
                // are hidden. The value passed on is 0 in portrait and 1 otherwise.
                hideSteam(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if(getScreenOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                    PlayZhiboActivity.this.findViewById(R.id.tv_jxcbar).setVisibility(View.VISIBLE);
                    PlayZhiboActivity.this.findViewById(R.id.tv_jxedit).setVisibility(View.VISIBLE);
                    PlayZhiboActivity.this.findViewById(R.id.include).setVisibility(View.VISIBLE);
                }else{
                    PlayZhiboActivity.this.findViewById(R.id.tv_jxcbar).setVisibility(View.GONE);
                    PlayZhiboActivity.this.findViewById(R.id.tv_jxedit).setVisibility(View.GONE);
                    PlayZhiboActivity.this.findViewById(R.id.include).setVisibility(View.GONE);
                }
                return setProcessDurationOrientation(getScreenOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 1 : 0);
            }
        }.forbidTouch(false)
        .hideSteam(true)
        .hideCenterPlayer(true)
        .showThumbnail(new OnShowThumbnailListener() {
            @Override
            public void onShowThumbnail(ImageView ivThumbnail) {
                ivThumbnail.setImageResource(R.drawable.zhibo);
            }
        })
        .setPlayerBackListener(new OnPlayerBackListener() {
            @Override
            public void onPlayerBack() {
                // In landscape, back only sets the fullscreen UI flag. In portrait it pauses
                // playback and hides the video box.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                } else {
                    playerView.pausePlay();
                    app_video_box.setVisibility(View.INVISIBLE);
                }
            }
        })
        .setScaleType(2)
        .setPlaySource(list)
        .startPlay();
        // initView leaves the box invisible; it is shown only once playback has been started.
        app_video_box.setVisibility(View.VISIBLE);
    }

    public void initView() {
        swf = (SwipeRefreshLayout) findViewById(R.id.swipe_ly);
        // Each stream extra adds one source only when it is non-empty. The first stream is the
        // selected one, so with both empty the player gets an empty list.
        if(zhibo_stream.length()>0){
            VideoijkBean m1 = new VideoijkBean();
            m1.setUrl(zhibo_stream);
            m1.setStream("高清");
            m1.setSelect(true);
            list.add(m1);
        }
        if(zhiboliu_biqoing.length()>0){
            VideoijkBean m2 = new VideoijkBean();
            m2.setUrl(zhiboliu_biqoing);
            m2.setStream("普清");
            m2.setSelect(false);
            list.add(m2);
        }
        iv_fx = (ImageView) rootView.findViewById(R.id.zhibo_fx);
        iv_fx.setOnClickListener(this);
        app_video_box = (RelativeLayout) rootView.findViewById(R.id.app_video_box);
        app_video_box.setVisibility(View.INVISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The player's own share button is hidden; sharing goes through zhibo_fx instead.
        findViewById(R.id.app_video_fx).setVisibility(View.INVISIBLE);

        lv_com= (ListView) findViewById(R.id.lv_com);
        edd_comment = (EditText) findViewById(R.id.edd_comment);
        edd_comment.setOnKeyListener(onKeyListener);
        edd_fs= (TextView) findViewById(R.id.edd_fs);
        edd_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交评论
                if(edd_comment.getText()!=null&&!StringUtils.isEmpty(edd_comment.getText().toString())){
                    commentNews();
                }else{
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请输入评论内容!");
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
        // Pause passes true to muteAudioFocus and resume passes false.
        MediaUtils.muteAudioFocus(mContext,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }
        MediaUtils.muteAudioFocus(mContext,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the 20-second reload from posting again once the activity is
        // gone.
        handler_time.removeCallbacks(runnable);
        if (playerView != null) {
            playerView.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
        // The player gets every configuration change.
        if (playerView != null) {
            playerView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at back; the activity closes only when there is no
        // player or it declines.
        if (playerView == null || !playerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public Resources getResources() {
        // Each call passes a fresh default Configuration to updateConfiguration before returning.
        // Every resource lookup, including the orientation checks in this class, goes through that
        // step.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.zhibo_fx:
                // The stream URL itself is the shared web link, with the title extra as its
                // description.
                if (zhibo_stream!=null){
                    UMImage image = new UMImage(PlayZhiboActivity.this, R.drawable.feixi);//资源文件
                    UMWeb web = new UMWeb(zhibo_stream);
                    web.setTitle("本地直播");//标题
                    web.setDescription(title);//描述
                    web.setThumb(image);  //缩略图

                    new ShareAction(PlayZhiboActivity.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener).open();

                }
                break;
        }
    }
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Results and errors are only logged; start and cancel do nothing.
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
    private void commentNews() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("msg",edd_comment.getText());
        // A null reply is ignored. A failure is only logged and leaves the typed text in place.
        ApiClient.requestNetHandle(mContext, AppConfig.request_postCom,"提交评论中...",map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG", "评论成功:" + result);
                    CommentStatus message=JSON.parseObject(result,CommentStatus.class);
                    // Statuses 8 and 9 count as success. The text is cleared and page 1 reloads
                    // with scrolling, and the server's message is shown either way.
                    if(message.getStatus()==8||message.getStatus()==9){
                        edd_comment.setText("");
                        // The reload's reply for page 1 replaces the pages already held.
                        beanList.clear();
                        page=1;
                        requestComList(0);
                        Toasts.showTips(mContext, R.mipmap.tips_success, message.getMsg());
                    }else{
                        Toasts.showTips(mContext, R.mipmap.tips_error, message.getMsg());
                    }
                }
            }
            @Override
            public void onFailure(String msg) {
                L.d("TAG", "评论失败:" + msg);
            }
        });
    }

    /**
     * type selects the follow-up on success: 0 scrolls to the end, 1 ends the pull-to-refresh
     * spinner, 2 does neither. Status 3, an empty list or a failure leaves the shown comments and
     * totalPage as they were; for type 1 it also ends the spinner and steps page back, so the next
     * pull asks for the same page again.
     */
    private void requestComList(final int type) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Ten comments per page; id and page are sent as strings.
        map.put("id",""+id);
        map.put("dopost","getlist");
        map.put("page",""+page);
        map.put("num","10");
        ApiClient.requestNetHandle(mContext, AppConfig.request_CommentList,"",map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG","评论详情:" + result);
                    final CommentInfoList commentInfoList =JSON.parseObject(result,CommentInfoList.class);
                    // A status of 3 is treated as no data and skips the update.
                    if(commentInfoList.getStatus()!=3){
                        if (commentInfoList.getList()!=null&&commentInfoList.getList().size()>0){
                            totalPage=commentInfoList.getTotalpage();
                            // Page 1 (types 0 and 2) replaces what is held, so reloads that
                            // overlap show it once; a pull (type 1) adds the next older page.
                            if(type!=1){
                                beanList.clear();
                            }
                            beanList.addAll(commentInfoList.getList());
                            if(listbean !=null){
                                listbean.clear();
                            }
                            // listbean is beanList reversed. If page 1 holds a,b and page 2 holds
                            // c,d, beanList is a,b,c,d and the list shows d,c,b,a, so each pulled
                            // page appears above the earlier ones.
                            for(int i=beanList.size()-1;i>=0;i--){
                                listbean.add(beanList.get(i));
                            }
                            adapter.notifyDataSetChanged();
                            if(type==1){
                                swf.setRefreshing(false);
                            }
                            if(type==0){
                                // Posts the scroll to handler rather than calling setSelection
                                // here.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                    // A type 1 spinner still turning here means the page brought no comments.
                    if(type==1&&swf.isRefreshing()){
                        page--;
                        swf.setRefreshing(false);
                    }
                }
            }
            @Override
            public void onFailure(String msg) {
                L.d("TAG", "信息错误:" + msg);
                if(type==1){
                    page--;
                    swf.setRefreshing(false);
                }
            }
        });
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isSendKey = false;
            // Only Enter on key-down is handled.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {//按键监听
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //收键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    if(edd_comment.getText()!=null&&!StringUtils.isEmpty(edd_comment.getText().toString())){
                        commentNews();
                        isSendKey = true;
                    }else{
                        Toasts.showTips(mContext, R.mipmap.tips_error, "请输入评论内容!");
                    }
                }
            }
            // True only when a comment was sent, so other keys, key-up events and an empty Enter
            // still reach the EditText.
            return isSendKey;
        }
    };

 private Handler handler=new Handler(){
     @Override
     public void handleMessage(Message msg) {
         // Only message 1, sent after a type 0 load, is handled. It passes the list's bottom edge
         // to setSelection.
         switch (msg.what){
             case 1:
                 lv_com.setSelection(lv_com.getBottom());
                 break;
         }
     }
 };

    private Handler handler_time = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            handler_time.postDelayed(this, 20000);
        }
        // Resets to page 1 and reloads with type 2, which neither scrolls nor touches the spinner.
        // The shown list is refilled only if the reply has comments, so after pulling to page 3
        // (30 comments) the next reload shows just page 1's ten.
        void update() {
            //刷新评论列表
            beanList.clear();
            page=1;
            requestComList(2);
        }
    };
}
