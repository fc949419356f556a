/*
 * Binds comment entries into ListView rows showing an avatar, a name, a message, a short date and
 * a relative time. getView reuses each inflated row through the ViewHodle stored in its tag and
 * rebinds it from list.get(i). The dtime field, in epoch seconds, is read twice: timeStamp2Date
 * turns it into MM/dd, and timeStampDate turns it into a full timestamp string that
 * StringUtils.getInterval receives. The adapter keeps the caller's list itself, so later changes
 * to that list show after notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briravio.feixi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import entity.CommentInfoList;

import http.AppConfig;

import java.util.List;

import utils.StringUtils;

import view.CircleImageView;

/**
 * 参与列表适配器
 */

public class Bdzb2Adapter extends BaseAdapter {
    private List<CommentInfoList.ListBean> list;
    private Context context;
    private LayoutInflater listContainer;

    public Bdzb2Adapter(List<CommentInfoList.ListBean> list, Context context) {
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHodle hodle = null;
        // A null convertView means no row can be reused, so one is inflated and its views are
        // looked up once; a reused row gets its holder back from the tag.
        if (convertView == null) {
            hodle = new ViewHodle();
            // With a null root, the layout_* attributes on the item layout's root are not resolved
            // against the ListView when the row is inflated.
            convertView = listContainer.inflate(R.layout.item_bdzb2, null);
            hodle.iv = (CircleImageView) convertView.findViewById(R.id.item_bdzb2_civ);
            hodle.tv_name = (TextView) convertView.findViewById(R.id.item_bdzb2_tvname);
            hodle.tv_sj = (TextView) convertView.findViewById(R.id.item_bdzb2_tvsj);
            hodle.tv_note = (TextView) convertView.findViewById(R.id.item_bdzb2_tvnote);
            hodle.tv_time = (TextView) convertView.findViewById(R.id.show_time);
            convertView.setTag(hodle);
        } else {
            hodle = (ViewHodle) convertView.getTag();
        }
        // Name, message and time are set only when non-empty. A null or empty value clears
        // whatever the reused row showed before.
        if (list.get(i).getUsername() != null && list.get(i).getUsername().length() > 0) {
            hodle.tv_name.setText(list.get(i).getUsername());
        } else {
            hodle.tv_name.setText("");
        }
        if (list.get(i).getMsg() != null && list.get(i).getMsg().length() > 0) {
            hodle.tv_note.setText(list.get(i).getMsg());
        } else {
            hodle.tv_note.setText("");
        }
        if (list.get(i).getDtime() != null && list.get(i).getDtime().length() > 0) {
            // For example, dtime "86400" becomes 86400000 ms, which formats as "01/02" when the
            // default time zone is UTC.
            hodle.tv_sj.setText(timeStamp2Date(list.get(i).getDtime()));
            hodle.tv_time.setText(StringUtils.getInterval(timeStampDate(list.get(i).getDtime())));
        } else {
            hodle.tv_sj.setText("");
            hodle.tv_time.setText("");
        }
        if (list.get(i).getMface()!=null&&list.get(i).getMface().length()>0){
            ImageLoader.getInstance().displayImage(AppConfig.photomainUrl+ list.get(i).getMface(),hodle.iv);
        }else {
            hodle.iv.setImageResource(R.mipmap.img_defult_head);
        }
        return convertView;
    }

    /**
     * 将秒级时间戳字符串转换为 MM/dd 格式的时间字符串。
     * @param timestampString 时间戳 字符串
     * @return 时间字符串
     */
    public static String timeStamp2Date(String timestampString){
        // Multiplying by 1000 turns seconds into the milliseconds that Date expects. A non-numeric
        // string throws NumberFormatException. A new formatter is built on each call, and it uses
        // the default time zone.
        Long timestamp = Long.parseLong(timestampString)*1000;
        return new java.text.SimpleDateFormat("MM/dd").format(new java.util.Date(timestamp));
    }

    /**
     * Parses the same seconds value, but returns a full date and time. getView passes this string
     * to StringUtils.getInterval.
     */
    public static String timeStampDate(String timestampString){
        Long timestamp = Long.parseLong(timestampString)*1000;
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(timestamp));
    }

    class ViewHodle {
        private CircleImageView iv;
        private TextView tv_name, tv_note,tv_sj,tv_time;
    }
}
