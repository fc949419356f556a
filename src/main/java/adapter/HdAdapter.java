/*
 * Shows HdList.Hd items as rows of the adapter_huodong layout. getView builds or reuses a row and
 * fills in the title, a status label, a count line and an image. The holder stored in each row's
 * tag spares view lookups when the list recycles that row. The count, item and id lookups all read
 * the stored list, so the list's size always sets how many rows there are.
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

import entity.HdList;

import http.AppConfig;

import java.util.List;

public class HdAdapter extends BaseAdapter {

	private Context context;
	private List<HdList.Hd> list;
	private LayoutInflater layoutInflater;

	/**
	 * Keeps the caller's list itself rather than a copy, so the owner's later changes show on the
	 * next refresh; the inflater is created once here for every new row.
	 */
	public HdAdapter(List<HdList.Hd> list, Context context) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is the position itself, so ids move when items are added or removed ahead of a
		// row.
		return position;
	}

	public View getView(int i, View convertView, ViewGroup parent) {
		Hdhodle hodle;
		// A null convertView means there is no row to reuse: inflate one and look up its views
		// once; otherwise take the holder back from the tag.
		if (convertView == null) {
			hodle = new Hdhodle();
			convertView = layoutInflater.inflate(R.layout.adapter_huodong, null);
			hodle.tv_title = (TextView) convertView.findViewById(R.id.hdadapter_tv_title);
			hodle.tv_end = (TextView) convertView.findViewById(R.id.hdadapter_tv_end);
			hodle.tv_gz = (TextView) convertView.findViewById(R.id.hdadapter_tv_gz);
			hodle.iv = (ImageView) convertView.findViewById(R.id.hdadapter_iv);
			convertView.setTag(hodle);
		} else {
			hodle = (Hdhodle) convertView.getTag();
		}
		
		hodle.tv_title.setText(list.get(i).getTitle());
		
		// Only is_end equal to "1" picks the first label; every other string picks the second.
		if(list.get(i).getIs_end().equals("1")){
			hodle.tv_end.setText("已结束");
		}else {
			hodle.tv_end.setText("正在进行");
		}
		
		// The click value gets a fixed suffix, so click "12" shows as 12 followed by that text.
		hodle.tv_gz.setText(list.get(i).getClick()+"人关注");
		// With a null litpic no load is started, and a recycled row drops the image it held before.
		if (list.get(i).getLitpic() != null) {
			ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + list.get(i).getLitpic(), hodle.iv);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(hodle.iv);
			hodle.iv.setImageDrawable(null);
		}

		return convertView;
	}

	class Hdhodle {
		private TextView tv_title, tv_end, tv_gz;
		private ImageView iv;
	}
}
