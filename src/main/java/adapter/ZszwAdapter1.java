package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravio.feixi.R;

import entity.Zw;

import http.AppConfig;

import java.util.List;

import view.CircleImageView;

/**
 * Shows Zw items as rows holding a round picture and a title. Views are found once per inflated
 * row and kept in a ViewHodle tag. Glide loads the picture only when the item has a litpic.
 */
public class ZszwAdapter1 extends BaseAdapter {

	private List<Zw> list;
	private Context context;
	private LayoutInflater listContainer;

	public ZszwAdapter1(List<Zw> list, Context context) {
		this.list = list;
		this.context = context;
		listContainer = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
	  // Not final, since no listener here needs to capture it.
	  ViewHodle hodle;
		if (view==null){
			hodle = new ViewHodle();
			// Inflated with no parent; the list attaches the row it gets back.
			view = listContainer.inflate(R.layout.item_zszw, null);
			// The picture view is cast to CircleImageView, so the layout's item_zw_civ view must
			// be of that type.
			hodle.iv = (CircleImageView) view.findViewById(R.id.item_zw_civ);
			hodle.tv = (TextView) view.findViewById(R.id.item_tv_zw);
			view.setTag(hodle);
		}else {
			hodle = (ViewHodle) view.getTag();
		}
		hodle.tv.setText(list.get(i).getTitle());
		// The image loads only when litpic is non-null, and from mainUrl rather than photomainUrl.
		// With a null litpic, a recycled row drops its previous image.
		if(list.get(i).getLitpic()!=null){
			Glide.with(context)
					.load(AppConfig.mainUrl+list.get(i).getLitpic())
					.into(hodle.iv);
		}else{
			Glide.clear(hodle.iv);
		}

		return view;
	}

	/**
	 * Caches the title and picture views for rows that are reused.
	 */
	class ViewHodle{
		private CircleImageView iv;
		private TextView tv;
	}
}
