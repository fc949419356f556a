/*
 * Shows one article, chosen by the id and type from the intent, with its comments and a comment
 * box. onCreate builds the views and an empty comment adapter, then fires the article request and
 * the comment list request. These fill separate parts of the screen and may finish in either
 * order. The send button posts the comment text for the same id; on an accepted status it clears
 * the box and reloads the comment list, so a new comment appears only through that reload. The
 * comment list and its adapter share one list object that is cleared and refilled in place.
 */
package com.briravio.feixi;

import adapter.CommentAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import entity.CommentInfoList;
import entity.CommentStatus;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.L;
import utils.StringUtils;
import utils.Toasts;

/**
 * 新闻详情：正文、评论列表和评论框。type 为 "1" 新闻、"2" 单页、"3" 本地帮/活动/小组
 */
public class SyNewsDetialActivity extends Activity {
    private Context mContext;
    private String newsId, type, title;
    private TextView tv_title, tv_news_title, tv_news_time, tv_news_body;
    private RecyclerView rv_com;
    private EditText edd_comment;
    /**
     * Shared with the adapter; it must be changed in place and followed by notifyDataSetChanged,
     * not replaced.
     */
    private List<CommentInfoList.ListBean> list;
    private CommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sy_news_detial);
        mContext = this;
        newsId = getIntent().getStringExtra("newsId");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        initView();
        // initData must run before requestComList because the response writes into list and
        // adapter, which initData creates.
        initData();
        requestNews();
        requestComList();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        tv_news_time = (TextView) findViewById(R.id.tv_news_source);
        tv_news_body = (TextView) findViewById(R.id.tv_news_body);
        rv_com = (RecyclerView) findViewById(R.id.rv_com);
        edd_comment = (EditText) findViewById(R.id.edd_comment);
        findViewById(R.id.edd_fs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交评论
                if (!StringUtils.isEmpty(edd_comment.getText().toString())) {
                    commentNews();
                } else {
                    Toasts.showTips(mContext, R.mipmap.tips_error, "请输入评论内容!");
                }
            }
        });
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new CommentAdapter(this, list);
        rv_com.setLayoutManager(new LinearLayoutManager(this));
        rv_com.setNestedScrollingEnabled(false);
        rv_com.setAdapter(adapter);
    }

    //新闻详情
    private void requestNews() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", newsId);
        map.put("type", type);
        ApiClient.requestNetHandle(mContext, AppConfig.request_newsdata, "加载中...", map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    tv_news_title.setText(object.getString("title"));
                    // Date and source share one line, joined by two spaces.
                    tv_news_time.setText(object.getString("pubdate") + "  " + object.getString("source"));
                    // The body is HTML and is rendered as styled text. getString throws on a
                    // missing key, so fields set before that key stay set and the rest are
                    // skipped.
                    tv_news_body.setText(Html.fromHtml(object.getString("body")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                Toasts.showTips(mContext, R.mipmap.tips_error, msg);
            }
        });
    }

    //评论列表，status 3 表示没有评论
    private void requestComList() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", newsId);
        map.put("dopost", "getlist");
        // Only the first page of 10 comments is ever requested; the reload after posting asks for
        // the same page again.
        map.put("page", "1");
        map.put("num", "10");
        ApiClient.requestNetHandle(mContext, AppConfig.request_CommentList, "", map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                L.d("TAG", "评论详情:" + result);
                CommentInfoList commentInfoList = JSON.parseObject(result, CommentInfoList.class);
                // Status 3 or a missing list leaves the current comments untouched instead of
                // clearing them.
                if (commentInfoList.getStatus() != 3 && commentInfoList.getList() != null) {
                    list.clear();
                    list.addAll(commentInfoList.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg) {
                L.d("TAG", "信息错误:" + msg);
            }
        });
    }

    private void commentNews() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", newsId);
        map.put("msg", edd_comment.getText());
        ApiClient.requestNetHandle(mContext, AppConfig.request_postCom, "提交评论中...", map, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                CommentStatus message = JSON.parseObject(result, CommentStatus.class);
                // Either status 8 or 9 counts as accepted: the box is cleared and the list
                // reloaded before the server's message is shown as a success.
                if (message.getStatus() == 8 || message.getStatus() == 9) {
                    edd_comment.setText("");
                    requestComList();
                    Toasts.showTips(mContext, R.mipmap.tips_success, message.getMsg());
                } else {
                    // Any other status keeps the typed text so the user can send it again.
                    Toasts.showTips(mContext, R.mipmap.tips_error, message.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                L.d("TAG", "评论失败:" + msg);
            }
        });
    }
}
