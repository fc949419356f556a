/*
 * Shows ListShop items in a grid, with each cell holding a gift name, a price line, a stock line
 * and an image. getView builds a cell only when none is recycled and keeps its views in a
 * ViewHolder stored as the cell's tag. Later binds take the views from that tag. The count, item
 * and id lookups all read the list given to the constructor.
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

import entity.ListShop;

import http.AppConfig;

import java.util.List;

import utils.AppUtils;

public class PullGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<ListShop> listShop;
	private LayoutInflater layoutInflater;

	/**
	 * Stores the given list rather than a copy; the inflater made here serves every new cell.
	 */
	public PullGridViewAdapter(Context context,List<ListShop> listShop){
		this.context = context;
		this.listShop = listShop;
		layoutInflater = LayoutInflater.from(context);
		
	}

	public int getCount() {
		return listShop.size();
	}

	public Object getItem(int position) {
		return listShop.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int i, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent builds the cell without the grid's layout parameters.
			convertView = layoutInflater.inflate(R.layout.item_pullgridview,
					null);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.shop_name);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.shop_price);
			viewHolder.tv_stock = (TextView) convertView
					.findViewById(R.id.shop_stock);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.shop_gif);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_name.setText(listShop.get(i).getGiftname());
		// The price and stock values are shown after fixed prefixes, so price "300" shows as the
		// price prefix followed by 300.
		viewHolder.tv_price.setText("积分:"+listShop.get(i).getPrice());
		viewHolder.tv_stock.setText("库存:"+listShop.get(i).getStock());
		// Unlike the other adapters, this call passes the shared display options from AppUtils to
		// the image loader.
		ImageLoader.getInstance().displayImage(
				AppConfig.photomainUrl + listShop.get(i).getLitpic(),
				viewHolder.iv, AppUtils.image_display_options);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		ImageView iv;
		TextView tv_price;
		TextView tv_stock;
	}

}
