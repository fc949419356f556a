/*
 * Lists Zw rows for the fixed id "75" from request_zw, and opens Activity_zszw for a tapped row.
 * The constructor inflates the layout, finds the ListView, attaches an adapter built on the shared
 * list, then requests data. The response is appended to that list and the adapter is notified.
 */
package view;

import adapter.ZszwAdapter1;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.briravio.feixi.Activity_zszw;
import com.briravio.feixi.R;

import entity.Zw;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class View_zw2 extends FrameLayout {
	private Context context;
	private List<Zw> list;
	private ZszwAdapter1 adapter1;
	private ListView lv;
	/**
	 * Sent as the "id" parameter of the request; View_zw1 uses the same flow with a different
	 * value.
	 */
	private String id="75";

	public View_zw2(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_zw2,
				this);

		this.context = context;

		initView();
		initData();
		requestData();
	}

	private static View_zw2 view_zw2 = null;

	/**
	 * Returns the stored view when the static field is set; otherwise it builds a new one, which
	 * also sends a request.
	 */
	public static View_zw2 getInstance(Context context) {
		return view_zw2 == null ? new View_zw2(context) : view_zw2;
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv_zw2);
	}

	private void initData() {
		list = new ArrayList<Zw>();
		adapter1 = new ZszwAdapter1(list, context);
		lv.setAdapter(adapter1);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// position indexes list directly, which holds because the adapter reads the same
				// list.
				context.startActivity(new Intent(context, Activity_zszw.class).putExtra("cid", list.get(position).getId()));
				
			}
		});
	}

	private void requestData() {
		Map<String, Object> maps=new HashMap<String, Object>();
		maps.put("id", id);
		ApiClient.requestNetHandle(context, AppConfig.request_zw, "", maps, new ResultListener() {

			@Override
			public void onSuccess(String data) {
				if(data!=null){
					// The body must be a JSON array; rows are only appended, never cleared, and a
					// failure leaves the list unchanged.
					List<Zw> rows=JSON.parseArray(data, Zw.class);
					if (rows!=null) {
						list.addAll(rows);
						adapter1.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(String msg) {
			}
		});
	}

}
