/*
 * Menu for the broadcaster section: five entries each open a detail page or a category list, and a
 * back entry closes the screen. The activity is the click listener for all six views, and onClick
 * picks the target by view id. Detail pages get a fixed newsId and type "2". Lists get a fixed cid
 * plus a title, which Activity_gd also uses to pick its layout.
 */
package com.briravio.feixi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Activity_fxgd extends Activity implements View.OnClickListener {

    private TextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxgd);
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("肥西广电");
        findViewById(R.id.ll_back).setOnClickListener(this);   //返回键
        findViewById(R.id.ll_gddt).setOnClickListener(this);   //广电概况
        findViewById(R.id.ll_yxfc).setOnClickListener(this);  //一线风采
        findViewById(R.id.ll_bmzs).setOnClickListener(this);  //部门展示
        findViewById(R.id.ll_xmttd).setOnClickListener(this);  //新媒体通道
        findViewById(R.id.ll_dsjmb).setOnClickListener(this);  //电视节目表
    }

    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {

            case R.id.ll_gddt:   //广电概况
                // All extras are strings; SyNewsDetialActivity reads newsId, type and title.
                startActivity(new Intent(Activity_fxgd.this, SyNewsDetialActivity.class).putExtra("newsId", "9").putExtra("type", "2")
                        .putExtra("title", "广电概况"));
                break;

            case R.id.ll_yxfc:   //一线风采
                // Activity_gd chooses its adapter by the exact title text, so these titles must
                // stay identical to the strings it compares.
                startActivity(new Intent(Activity_fxgd.this, Activity_gd.class).putExtra("cid", "16")
                        .putExtra("title", "一线风采"));
                break;

            case R.id.ll_bmzs:   //部门展示
                startActivity(new Intent(Activity_fxgd.this, Activity_gd.class).putExtra("cid", "45")
                        .putExtra("title", "部门展示"));
                break;
            case R.id.ll_xmttd:   //新媒体通道
                startActivity(new Intent(Activity_fxgd.this, SyNewsDetialActivity.class).putExtra("newsId", "10").putExtra("type", "2")
                        .putExtra("title", "新媒体通道"));
                break;
            case R.id.ll_dsjmb:   //电视节目表
                startActivity(new Intent(Activity_fxgd.this, SyNewsDetialActivity.class).putExtra("newsId", "8").putExtra("type", "2")
                        .putExtra("title", "电视节目表"));
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
