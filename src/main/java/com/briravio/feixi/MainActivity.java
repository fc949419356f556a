/*
 * Runs a three-tab home screen whose pages are three fragments from the layout, and lets the
 * shared video player go full screen over the tabs. A tab click hides all three fragments and
 * shows one in a new transaction, and switches the tab icons and text colours to match. The
 * "addView", "showTitle" and "hideTitle" broadcasts move the player's root view between its own
 * container and frameLayou_main and hide or show the bottom bar. While isLand is true, onKeyDown
 * handles no keys, so the press-back-twice exit is skipped during full screen.
 */
package com.briravio.feixi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.ijkplayer.widget.PlayerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import utils.PermissionsChecker;
import utils.UpdateManager;

public class MainActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Time of the last back press that showed the exit tip; it starts at 0, so the first press
     * always shows the tip.
     */
    private long mExitTime;
    /**
     * Slots 0, 1 and 2 match the tab layouts ll_01, ll_02 and ll_03.
     */
    private Fragment[] mFragment;
    private ImageView iv_01;
    private ImageView iv_02;
    private ImageView iv_03;
    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_03;
    private LinearLayout ll_1,ll_2,ll_3;
    private FragmentManager mFragmentManager;
    /**
     * A committed transaction can't be reused, so initView and each tab click begin a new one
     * here.
     */
    private FragmentTransaction mFragmentTransaction;
    private PermissionsChecker mPermissionsChecker;
    private Context mContext;
    private static final int REQUEST_CODE = 0;

    private static TextView tv_title;
    private View ll_view;
    private LinearLayout ll_button;
    private FrameLayout frameLayou_main;
    private static RelativeLayout tv_tt;
    private ViewGroup viewGroup=null;//记录播放器包含layout
    /**
     * Saved from the player's root view on "addView" so "showTitle" can put it back with its old
     * sizing.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private boolean isLand;//记录播放器全屏操作标记 false 为不是全屏  true为全屏

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout and initView must come before the receiver is registered, because the
        // receiver uses ll_button, ll_view and frameLayou_main.
        setContentView(R.layout.activity_main);
        mPermissionsChecker = new PermissionsChecker(this);
        mContext = this;
        initView();
        new UpdateManager(this);
        registerBoradcastReceiver();
    }

    /**
     * The filter lists exactly the three actions mBroadcastReceiver handles; onDestroy unregisters
     * the receiver.
     */
    public   void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("showTitle");
        myIntentFilter.addAction("hideTitle");
        myIntentFilter.addAction("addView");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        mFragment = new Fragment[3];
        // 初始化管理者
        mFragmentManager =getSupportFragmentManager() ;
        // 找到Fragment
        mFragment[0] = mFragmentManager.findFragmentById(R.id.frg_01);
        mFragment[1] = mFragmentManager.findFragmentById(R.id.frg_02);
        mFragment[2] = mFragmentManager.findFragmentById(R.id.frg_03);
        // 隐藏Fragment 开启事务
        mFragmentTransaction = mFragmentManager.beginTransaction() .hide(mFragment[0]).hide(mFragment[1]).hide(mFragment[2]);
        iv_01= (ImageView) findViewById(R.id.iv_01);
        iv_02= (ImageView) findViewById(R.id.iv_02);
        iv_03= (ImageView) findViewById(R.id.iv_03);
        iv_01.setBackgroundResource(R.drawable.img_firstpage);

        tv_01= (TextView) findViewById(R.id.tv_01);
        tv_02= (TextView) findViewById(R.id.tv_02);
        tv_03= (TextView) findViewById(R.id.tv_03);

        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_view = findViewById(R.id.ll_view);
        ll_button= (LinearLayout) findViewById(R.id.ll_button);
        frameLayou_main= (FrameLayout) findViewById(R.id.frameLayou_main);

        ll_1= (LinearLayout) findViewById(R.id.ll_01);
        ll_1.setOnClickListener(this);
        ll_2= (LinearLayout) findViewById(R.id.ll_02);
        ll_2.setOnClickListener(this);
        ll_3= (LinearLayout) findViewById(R.id.ll_03);
        ll_3.setOnClickListener(this);
        // Tab one starts selected: its fragment is shown, and below its icon and text get the
        // selected look while the other two stay grey.
        mFragmentTransaction.show(mFragment[0]).commit();

        iv_01.setBackgroundResource(R.drawable.img_firstpages);
        iv_02.setBackgroundResource(R.drawable.img_zhibo);
        iv_03.setBackgroundResource(R.drawable.img_tongcheng);

        tv_01.setTextColor(getResources().getColor(R.color.text_01));
        tv_02.setTextColor(Color.rgb(100, 101, 103));
        tv_03.setTextColor(Color.rgb(100, 101, 103));
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        // Resets every tab to the unselected look, then the switch highlights and shows the
        // clicked one; the three tab layouts are the only views using this listener, so one case
        // always matches and commits.
        mFragmentTransaction = mFragmentManager.beginTransaction() .hide(mFragment[0]).hide(mFragment[1]).hide(mFragment[2]);
        iv_01.setBackgroundResource(R.drawable.img_firstpage);
        iv_02.setBackgroundResource(R.drawable.img_zhibo);
        iv_03.setBackgroundResource(R.drawable.img_tongcheng);
        tv_01.setTextColor(Color.rgb(100, 101, 103));
        tv_02.setTextColor(Color.rgb(100, 101, 103));
        tv_03.setTextColor(Color.rgb(100, 101, 103));
        switch (view.getId()){
            case R.id.ll_01:
                iv_01.setBackgroundResource(R.drawable.img_firstpages);
                tv_01.setTextColor(getResources().getColor(R.color.text_01));
                mFragmentTransaction.show(mFragment[0]).commit();
                break;
            case R.id.ll_02:
                iv_02.setBackgroundResource(R.drawable.img_zhibois);
                tv_02.setTextColor(getResources().getColor(R.color.text_01));
                mFragmentTransaction.show(mFragment[1]).commit();
                break;
            case R.id.ll_03:
                iv_03.setBackgroundResource(R.drawable.img_tongchengs);
                tv_03.setTextColor(getResources().getColor(R.color.text_01));
                mFragmentTransaction.show(mFragment[2]).commit();
                break;
        }
    }

    private  BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A view can have only one parent, so each move of the player's root view removes it
            // from one container before adding it to the other.
            String action = intent.getAction(); //广播内容  "showTitle","hideTitle","addView"
            if(action.equals("showTitle")){
                isLand=false;
                ll_button.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                // viewGroup is set only by an "addView" not yet undone, and it is cleared after
                // restoring, so a repeated "showTitle" just shows the bars again.
                if (viewGroup != null) {
                    frameLayou_main.removeView(PlayerView.getInstance().rootView);
                    viewGroup.addView(PlayerView.getInstance().rootView, layoutParams);
                    viewGroup = null;
                }
            }else if(action.equals("addView")){
                // Saves the player's original parent and its layout params; the cast needs that
                // parent to give RelativeLayout params.
                viewGroup = (ViewGroup) PlayerView.getInstance().rootView.getParent();
                viewGroup.removeView(PlayerView.getInstance().rootView);
                layoutParams = (RelativeLayout.LayoutParams) PlayerView.getInstance().rootView.getLayoutParams();
                // Both dimensions are MATCH_PARENT, so the player fills frameLayou_main.
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                frameLayou_main.addView(PlayerView.getInstance().rootView, param);
                ll_button.setVisibility(View.GONE);
                isLand=true;
            }else if(action.equals("hideTitle")){
                ll_button.setVisibility(View.GONE);
                ll_view.setVisibility(View.GONE);
                isLand=true;
            }
        }
    };
    /**
     * INVISIBLE keeps the title and bottom bar taking up space, unlike the GONE the receiver uses.
     */
    public void showTitle(boolean show){
        if(show){
            tv_title.setVisibility(View.VISIBLE);
            ll_button.setVisibility(View.VISIBLE);
        }else{
            tv_title.setVisibility(View.INVISIBLE);
            ll_button.setVisibility(View.INVISIBLE);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 监听播放器全屏时 触发
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back released in landscape asks for portrait and consumes the key, so it leaves
        // landscape instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return  super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super while full screen, so the exit tip and
        // finish never run then.
        if(isLand){
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: first press at time t (mExitTime 0) shows the tip and stores t; a press at
            // t+1500 is within 2000 ms and finishes, while one at t+2500 shows the tip again and
            // restarts the timer.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public Resources getResources() {
        // Each call applies a Configuration reset by setToDefaults, including a font scale of 1,
        // to this activity's Resources, so text ignores the system font size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 友盟分享*/
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }
}
