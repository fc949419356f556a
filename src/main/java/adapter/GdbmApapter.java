/*
 * Binds ZhengwuList.Zhengwu items into ListView rows with a title and an image. getView reuses
 * rows through the gdHodle kept in each row's tag and loads the picture with ImageLoader from
 * photomainUrl plus litpic.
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

import entity.ZhengwuList;

import http.AppConfig;

import java.util.List;

public class GdbmApapter extends BaseAdapter {
    private List<ZhengwuList.Zhengwu> list;
    private Context context;
    private LayoutInflater listContainer;

    /**
     * The context comes first here, while BdbAdapter takes the list first.
     */
    public GdbmApapter(Context context, List<ZhengwuList.Zhengwu> list) {
        this.context = context;
        this.list = list;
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
        // The row position serves as the id, so ids follow the current list order rather than the
        // items.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        gdHodle hodle = null;
        // A new row is inflated only when the ListView has none to reuse. Its holder is then
        // stored in the tag for later calls.
        if (convertView == null) {
            hodle = new gdHodle();
            convertView = listContainer.inflate(R.layout.adapter_gdbm, null);
            hodle.tv_title = (TextView) convertView.findViewById(R.id.gdbm_tv1);
            hodle.iv = (ImageView) convertView.findViewById(R.id.gdbm_iv);
            convertView.setTag(hodle);
        } else {
            hodle = (gdHodle) convertView.getTag();
        }
        // The title and the image are set on every call, so a reused row always shows the current
        // item's values.
        hodle.tv_title.setText(list.get(i).getTitle());
        ImageLoader.getInstance().displayImage(AppConfig.photomainUrl+ list.get(i).getLitpic(),hodle.iv);
        return convertView;
    }

    class gdHodle {
        private ImageView iv;
        private TextView tv_title;
    }
}
