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

import entity.TeamList;

import http.AppConfig;

import java.util.List;

/**
 * Shows TeamList.Team items as rows with a picture, a title, a description and a group count.
 * Child views are looked up once per inflated row and kept in a TeamHodle tag for reuse. Universal
 * Image Loader draws the picture from photomainUrl plus litpic.
 */
public class TeamAdapter extends BaseAdapter {
    private List<TeamList.Team> list;
    private LayoutInflater layoutInflater;
    private Context context;

    public TeamAdapter(List<TeamList.Team> list, Context context) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder lookup happens only when convertView is null; a recycled view keeps the holder
        // set in its tag.
        final TeamHodle holder;
        if (convertView == null) {
            holder = new TeamHodle();
            // Inflated without a parent; the list attaches the returned row.
            convertView = layoutInflater.inflate(R.layout.adapter_xiaozu, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_iv_xiaozu);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_xiaozu_title);
            holder.tv_ms = (TextView) convertView.findViewById(R.id.tv_xiaozu_ms);
            holder.tv_size = (TextView) convertView.findViewById(R.id.tv_xiaozu_size);
            convertView.setTag(holder);
        } else {
            holder = (TeamHodle) convertView.getTag();
        }
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_ms.setText(list.get(position).getDescription());
        // The count is built by string concatenation, getSum() followed by a fixed suffix, so a
        // sum of 3 becomes "3" plus that suffix.
        holder.tv_size.setText(list.get(position).getSum() + "个小组");
        // The image loads only for a non-null litpic. A recycled row whose item has none drops the
        // image, and any load still pending, from the item it showed before.
        if (list.get(position).getLitpic() != null) {
            ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + list.get(position).getLitpic(),holder.iv);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.iv);
            holder.iv.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Fields stay private but are reached directly, because an enclosing class may use its inner
     * class's private members.
     */
    class TeamHodle {
        private ImageView iv;
        private TextView tv_title;
        private TextView tv_ms;
        private TextView tv_size;
    }
}
