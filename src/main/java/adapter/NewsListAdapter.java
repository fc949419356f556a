/*
 * Shows HuodongList.Huodong items as news rows: an image, a title, a publish time and a comment
 * count. getView reuses rows through the holder in each row's tag and sets all four values on
 * every bind. A tap on a row opens SyNewsDetialActivity with that item's id. The count, item and
 * id lookups all read the same list, so the row count always matches the list's size.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravio.feixi.R;
import com.briravio.feixi.SyNewsDetialActivity;

import entity.HuodongList;

import http.AppConfig;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private Context context;
	private List<HuodongList.Huodong> list;
	private LayoutInflater listContainer;

	public NewsListAdapter(Context mContext, List<HuodongList.Huodong> list) {
		context = mContext;
		this.list = list;
		listContainer = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * i is final so the click listener created below can use it after getView returns.
	 */
	public View getView(final int i, View convertView, ViewGroup parent) {

		MyNewsDataHoder hoder;

		if (convertView == null) {
			hoder = new MyNewsDataHoder();

			convertView = listContainer.inflate(R.layout.adaptet_newsinfo, null);

			hoder.iv_news = (ImageView) convertView.findViewById(R.id.iv_news_photo);
			hoder.tv_title = (TextView) convertView.findViewById(R.id.tv_news_info);
			hoder.tv_time = (TextView) convertView.findViewById(R.id.tv_news_time);
			hoder.tv_pin = (TextView) convertView.findViewById(R.id.tv_news_scanner);
			hoder.rl_news = (LinearLayout) convertView.findViewById(R.id.rl_news);

			convertView.setTag(hoder);
		} else {
			hoder = (MyNewsDataHoder) convertView.getTag();
		}
		
		// Glide crops the image to fill the view and shows zhibo until the load finishes; on a
		// recycled row the new request replaces the old one on that ImageView.
		Glide.with(context).load(AppConfig.photomainUrl + list.get(i).getLitpic()).centerCrop()
				.placeholder(R.drawable.zhibo).crossFade().into(hoder.iv_news);
		
		// The comment count sits inside a fixed label and parentheses, so comment "5" ends in (5).
		hoder.tv_pin.setText("评论(" + list.get(i).getComment() + ")");
		hoder.tv_title.setText(list.get(i).getTitle());
		hoder.tv_time.setText(list.get(i).getPubdate());
		// A new listener goes on every bind and replaces the one left by the row's earlier
		// position, so a tap always opens the item now shown.
		hoder.rl_news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes type "1" and a fixed title; GrouphomeAdapter opens the same activity with
				// type "3" and its own title.
				context.startActivity(new Intent(context, SyNewsDetialActivity.class)
						.putExtra("newsId", list.get(i).getId()).putExtra("type", "1").putExtra("title", "资讯肥西"));
			}
		});
		return convertView;
	}

	class MyNewsDataHoder {

		ImageView iv_news;
		TextView tv_title;
		TextView tv_time, tv_pin;
		LinearLayout rl_news;
	}

}
