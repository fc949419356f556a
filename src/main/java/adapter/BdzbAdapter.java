/*
 * Binds live-broadcast entries into ListView rows showing a cover image, a status badge, a title
 * and a participant count. getView reuses rows through the ViewHodle kept in each row's tag. It
 * sets the badge from zhibo_slide and loads the cover with Glide.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravio.feixi.R;

import entity.Bdzb;

import http.AppConfig;

import java.util.List;

/**
 * 本地帮的直播adapter
 */

public class BdzbAdapter extends BaseAdapter {
    private List<Bdzb.TList> list;
    private Context context;
    private LayoutInflater listContainer;

    public BdzbAdapter(List<Bdzb.TList> list, Context context) {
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
        if (convertView == null) {
            hodle = new ViewHodle();
            convertView = listContainer.inflate(R.layout.item_bdzb, null);
            hodle.iv = (ImageView) convertView.findViewById(R.id.item_bdzb_iv);
            hodle.tv_top = (TextView) convertView.findViewById(R.id.item_bdzb_ivtop);
            hodle.tv_note = (TextView) convertView.findViewById(R.id.item_bdzb_tvnote);
            hodle.tv_rs = (TextView) convertView.findViewById(R.id.item_bdzb_tvrs);
            hodle.rl = (RelativeLayout) convertView.findViewById(R.id.item_bdzbrl);
            convertView.setTag(hodle);
        } else {
            hodle = (ViewHodle) convertView.getTag();
        }
        // zhibo_slide picks the badge. 0 shows "直 播" on the text_01 color, 1 shows "回 看" on blue
        // and 2 shows "筹 划" on blue. Values other than these three set neither the text nor the
        // background here.
        if (list.get(i).getZhibo_slide() == 0) {
            hodle.tv_top.setText("直 播");
            hodle.tv_top.setBackgroundResource(R.color.text_01);
        } else if (list.get(i).getZhibo_slide() == 1) {
            hodle.tv_top.setText("回 看");
            hodle.tv_top.setBackgroundResource(R.color.blue);
        } else if (list.get(i).getZhibo_slide() == 2) {
            hodle.tv_top.setText("筹 划");
            hodle.tv_top.setBackgroundResource(R.color.blue);
        }
        // The cover URL is built on AppConfig.mainUrl, while the other adapters here use
        // photomainUrl. A null or empty litpic shows the local zhibo drawable instead.
        if (list.get(i).getLitpic() != null && list.get(i).getLitpic().length() > 0) {
            Glide.with(context).load(AppConfig.mainUrl + list.get(i).getLitpic()).into(hodle.iv);
        } else {
            hodle.iv.setImageResource(R.drawable.zhibo);
        }
        hodle.tv_note.setText(list.get(i).getTitle());
        // The click count is joined to the suffix as a string, so a count of 12 shows as "12人参与".
        hodle.tv_rs.setText(list.get(i).getClick() + "人参与");
        return convertView;
    }

    class ViewHodle {
        private ImageView iv;
        private TextView tv_top, tv_note, tv_rs;
        private RelativeLayout rl;
    }
}
