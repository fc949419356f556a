/*
 * Shows HuodongList.Huodong items as rows of the adapter_jchd layout, with an image, title,
 * publish date and note per row. getView inflates a row only when none is recycled and keeps the
 * looked-up views in a holder in the row's tag. The count, item and id lookups all read the list
 * passed to the constructor.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.feixi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import entity.HuodongList;

import http.AppConfig;

import java.util.List;

public class HuodongAdapter extends BaseAdapter {

	private List<HuodongList.Huodong> list;
	private Context context;
	private LayoutInflater listContainer;

	/**
	 * Takes the context first and the list second, the reverse of the order HdAdapter uses.
	 */
	public HuodongAdapter(Context c, List<HuodongList.Huodong> list) {
		this.context = c;
		this.list = list;
		this.listContainer = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list shifts.
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		viewHodle holder;
		if (view == null) {
			holder = new viewHodle();
			view = listContainer.inflate(R.layout.adapter_jchd, null);
			holder.iv = (ImageView) view.findViewById(R.id.iv_jchd);
			holder.title = (TextView) view.findViewById(R.id.tv_bt);
			holder.time = (TextView) view.findViewById(R.id.tv_sj);
			holder.dz = (TextView) view.findViewById(R.id.tv_dz);
			view.setTag(holder);
		} else {
			holder = (viewHodle) view.getTag();
		}
		// Every bind starts an image load from photomainUrl plus litpic. Unlike HdAdapter there is
		// no branch for a missing litpic.
		ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + list.get(i).getLitpic(), holder.iv);
		holder.time.setText(list.get(i).getPubdate());
		holder.title.setText(list.get(i).getTitle());
		holder.dz.setText(list.get(i).getNote());
		return view;
	}

	class viewHodle {
		private ImageView iv;
		private TextView title, time, dz;
	}
}
