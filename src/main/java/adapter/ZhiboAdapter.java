package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briravio.feixi.R;

import entity.ZhiBoJieMuEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Schedule adapter. A row is marked live when the current time falls between its start time and
 * the next row's start time, or the end of the day for the last row.
 */
public class ZhiboAdapter extends BaseAdapter {
    TextView tv_zhibo;
    TextView tv_time;
    TextView tv_title;
    private LayoutInflater layoutInflater;
    private Context context;
    private List<ZhiBoJieMuEntity.BodyBean> list;

    /**
     * nowTime is captured once, when the adapter is built, so the live mark does not move while
     * this adapter is in use. Only HH:mm:ss is compared, so dates play no part.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    Date curDate = new Date(System.currentTimeMillis());
    String nowTime = formatter.format(curDate);

    public ZhiboAdapter(Context context, List<ZhiBoJieMuEntity.BodyBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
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
        // A new row is inflated on every call and the convert view is ignored. The fields always
        // point at the row being built.
        view = layoutInflater.inflate(R.layout.adapter_zhibo, null);
        tv_time = (TextView) view.findViewById(R.id.zhibo_time);
        tv_title = (TextView) view.findViewById(R.id.zhibo_title);
        tv_zhibo = (TextView) view.findViewById(R.id.tv_iszhibo);
        tv_time.setText(list.get(i).getTime());
        tv_title.setText(list.get(i).getTitle());


        try {
            Date start = formatter.parse(list.get(i).getTime());
            Date now = formatter.parse(nowTime);
            // The last row has no successor, so it runs to the end of the day: the lenient
            // parse reads 24:00:00 as the next midnight.
            Date end = formatter.parse(i < list.size() - 1 ? list.get(i + 1).getTime() : "24:00:00");
            // Both comparisons are strict. With starts of 08:00:00 and 09:00:00 and nowTime
            // 08:30:00, the first row is marked. With nowTime exactly 09:00:00, neither row is
            // marked.
            if (start.getTime() < now.getTime() && now.getTime() < end.getTime()) {
                tv_zhibo.setText("直播中");
            } else {
                tv_zhibo.setText("");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }
}
