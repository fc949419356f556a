/*
 * Shows FirstPage.tv_list items as image cells in a grid, and a tap on a cell's image opens
 * Activity_jiemu for that item. getView inflates a new cell on every call. It loads the cell's
 * picture with Glide or falls back to the zhibo drawable, then attaches a click listener that
 * carries the item's id and title.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravio.feixi.Activity_jiemu;
import com.briravio.feixi.R;

import entity.FirstPage;

import http.AppConfig;

import java.util.List;

public class SygridviewAdapter extends BaseAdapter {
	private List<FirstPage.tv_list> tv_lists;
	private Context context;
	private LayoutInflater listContainer;

	public SygridviewAdapter(List<FirstPage.tv_list> list, Context context) {
		this.tv_lists = list;
		this.context = context;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tv_lists.size();
	}

	@Override
	public Object getItem(int position) {
		return tv_lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		// The view passed in is always overwritten, so recycled cells are never reused and each
		// bind inflates a fresh layout.
		view = listContainer.inflate(R.layout.adapter_sygridview, null);
		ImageView iv = (ImageView) view.findViewById(R.id.sy_gridview_iv);
		// Only a litpic longer than two characters is loaded. For example, null or "ab" shows the
		// zhibo drawable directly, while "a/b.jpg" is loaded from photomainUrl with zhibo as the
		// placeholder.
		if (tv_lists.get(i).getLitpic() != null && tv_lists.get(i).getLitpic().length() > 2) {
			Glide.with(context).load(AppConfig.photomainUrl + tv_lists.get(i).getLitpic()).placeholder(R.drawable.zhibo)
					.crossFade().into(iv);
		} else {
			iv.setImageResource(R.drawable.zhibo);
		}
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The link extra is a path with the id appended, so id 7 sends "video.php?cid=7"
				// along with the item's title.
				context.startActivity(new Intent(context, Activity_jiemu.class).putExtra("lianjie",
						"video.php?cid=" + tv_lists.get(i).getId()).putExtra("title", tv_lists.get(i).getTitle()));
			}
		});
		return view;
	}
}
