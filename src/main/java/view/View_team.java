/*
 * Shows a pull-to-refresh list of teams fetched from request_group, and opens a group home screen
 * for a tapped row. The constructor inflates the layout, binds views and the adapter, wires the
 * listeners, then makes a first request with type 0. That request appends rows and never touches
 * the refresh layout, so null is passed for it. A pull-down makes the same request with type 1,
 * which replaces the rows and closes the refresh. The list field is shared with the adapter, so
 * each change to it is followed by notifyDataSetChanged.
 */
package view;

import adapter.TeamAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briravio.feixi.Activity_grouphome;
import com.briravio.feixi.R;

import entity.TeamList;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.ArrayList;
import java.util.List;

import refresh.PullToRefreshLayout;
import refresh.ScrollViewWithListView;

import utils.DecodeUtils;
import utils.L;

public class View_team extends FrameLayout {
	private Context context;
	private List<TeamList.Team> list;
	private PullToRefreshLayout refreshLayoutview;
	private int page=1;
	private int totalpage;
	private TeamAdapter adapter;
	private ScrollViewWithListView lv_team;
	private TextView tv_total;

	public View_team(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_team,
				this);

		this.context = context;

		// The order matters: the layout must be inflated before findViewById can find the
		// children, and initView must create the list and adapter before initData attaches them.
		initView();
		initData();
		request_teamlist(null, 0);
	}

	private static View_team view_team = null;

	/**
	 * Returns the stored view when the static field is set; otherwise it builds a new one, which
	 * also starts a network request.
	 */
	public static View_team getInstance(Context context) {
		return view_team == null ? new View_team(context) : view_team;
	}

	private void initData() {
		lv_team.setAdapter(adapter);
		lv_team.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// position indexes list directly, which is valid because the adapter was built on
				// this same list; the row's id is sent as "cid" and its title as "title".
				context.startActivity(new Intent(context, Activity_grouphome.class).putExtra("cid", list.get(position).getId()).putExtra("title", list.get(position).getTitle()));
			}
		});
		refreshLayoutview.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				request_teamlist(pullToRefreshLayout,1);

			}

			// Finishes at once with SUCCEED, so loading more never fetches another page.
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		});
	}

	private void initView() {
		tv_total = (TextView) findViewById(R.id.team_tv_total);
		list = new ArrayList<TeamList.Team>();
		adapter = new TeamAdapter(list, context);
		refreshLayoutview = (PullToRefreshLayout) findViewById(R.id.globleLayout_team);
		lv_team = (ScrollViewWithListView) findViewById(R.id.lv_team);
	}
	/**
	 * Type 1 replaces the list and closes the refresh with SUCCEED on success or FAIL on failure. Any
	 * other type appends and finishes nothing.
	 */
	private void request_teamlist(final PullToRefreshLayout pullToRefreshLayout,final int type) {
		// No parameters are sent, and the result arrives only through the listener callbacks
		// below.
		ApiClient.requestNetHandle(context, AppConfig.request_group, "", null, new ResultListener() {

			@Override
			public void onSuccess(String data) {
				if(data!=null){
					L.d("TAG", "新闻列表:" + DecodeUtils.decodeUnicode(data));
					// The decoded text is what gets parsed, so escaped Unicode in the response
					// becomes characters before fastjson maps it onto TeamList.
					String json=DecodeUtils.decodeUnicode(data);
					TeamList teamlist = JSON.parseObject(json, TeamList.class);
					// An empty or missing list leaves the total text unchanged, and the current
					// rows too unless it answers a refresh.
					if (teamlist!=null&&teamlist.getList()!=null&&teamlist.getList().size()>0) {
						if (type==1) {
							list.clear();
						}
						// The count comes from the response total, not from the rows received: a
						// total of 40 delivered with 10 rows still shows 40.
						tv_total.setText(teamlist.getTotal()+"个肥西圈等你来玩");
						list.addAll(teamlist.getList());
						adapter.notifyDataSetChanged();
					}else if (type==1) {
						list.clear();
						adapter.notifyDataSetChanged();
					}
					if (type==1) {
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
						
				}
			}

			@Override
			public void onFailure(String msg) {
				L.d("TAG", "信息错误:" + msg);
				if (type==1) {
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
				}
			}
		});
	}

}
