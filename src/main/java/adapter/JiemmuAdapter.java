/*
 * Shows JieMuList.Jiemu items as two-line rows of the jiemu_list layout, with the title on the
 * first line and the publish date on the second. getView reuses recycled rows through the holder
 * kept in each row's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briravio.feixi.R;

import entity.JieMuList;

import java.util.List;

public class JiemmuAdapter extends BaseAdapter {
	private List<JieMuList.Jiemu> jiemuList;
	private Context mContext;

	/**
	 * Only stores the context and list; no inflater is cached here.
	 */
	public JiemmuAdapter(Context context, List<JieMuList.Jiemu> lists) {
		mContext = context;
		jiemuList = lists;
	}

	@Override
	public int getCount() {
		return jiemuList.size();
	}

	@Override
	public Object getItem(int position) {
		return jiemuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JmHolder jmHolder;
		if (convertView == null) {
			jmHolder = new JmHolder();
			// A new inflater is obtained from the context each time a fresh row has to be built.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jiemu_list, null);
			jmHolder.tv_jm_1 = (TextView) convertView.findViewById(R.id.tv_jm_1);
			jmHolder.tv_jm_2 = (TextView) convertView.findViewById(R.id.tv_jm_2);
			convertView.setTag(jmHolder);
		} else {
			jmHolder = (JmHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so a recycled row never keeps the previous item's
		// title or date.
		jmHolder.tv_jm_1.setText(jiemuList.get(position).getTitle());
		jmHolder.tv_jm_2.setText(jiemuList.get(position).getPubdate());
		return convertView;
	}

	class JmHolder {
		TextView tv_jm_1;
		TextView tv_jm_2;
	}
}
