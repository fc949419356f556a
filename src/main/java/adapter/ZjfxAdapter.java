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

/**
 * Shows HuodongList.Huodong items as rows holding a picture and a title. The views are looked up
 * once per inflated row and kept in a viewHodle tag. Each bind asks Universal Image Loader for
 * photomainUrl plus litpic.
 */
public class ZjfxAdapter extends BaseAdapter {
    private List<HuodongList.Huodong> list;
    private LayoutInflater listContainer;
    private Context context;


    public ZjfxAdapter(Context context, List<HuodongList.Huodong> list) {
        this.context = context;
        this.list = list;
        this.listContainer = LayoutInflater.from(context);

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
    public View getView(int i, View view, ViewGroup viewGroup) {
        final viewHodle hodle;
        if (view == null) {
            hodle = new viewHodle();
            // Inflated without a parent; the list attaches the returned view.
            view = listContainer.inflate(R.layout.adapter_zjfx, null);
            hodle.iv = (ImageView) view.findViewById(R.id.iv_zjfx);
            hodle.title = (TextView) view.findViewById(R.id.tv_zjfx);
            view.setTag(hodle);
        } else {
            hodle = (viewHodle) view.getTag();
        }
        // A load is started on every bind for the item at i. A recycled row is therefore repointed
        // at the current item's picture instead of keeping the old one.
        ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + list.get(i).getLitpic(), hodle.iv);
        hodle.title.setText(list.get(i).getTitle());
        return view;
    }

    /**
     * Holds the two child views so a recycled row skips findViewById.
     */
    class viewHodle {
        private ImageView iv;
        private TextView title;
    }
}
