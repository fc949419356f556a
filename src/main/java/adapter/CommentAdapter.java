/*
 * Shows comments in a RecyclerView. onCreateViewHolder inflates adaptet_com into a CommentHoder,
 * which looks up its child views once. onBindViewHolder then fills that holder with the name, the
 * comment text, a formatted time and an avatar for the position. The item count and content come
 * straight from the list passed to the constructor, so they follow whatever that list holds when
 * the RecyclerView asks.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briravio.feixi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import entity.CommentInfoList;

import http.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 评论列表适配器
 */

public class CommentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * A single formatter is reused for every bind instead of being built per row. It formats in
     * the device's default time zone.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Package-private and read on every call, so callers that change this list must notify the
     * adapter themselves.
     */
    List<CommentInfoList.ListBean> beanList;

    public CommentAdapter(Context context, List<CommentInfoList.ListBean> list) {
        this.beanList = list;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout params but
        // leaves attaching to the RecyclerView. RecyclerView rejects a holder whose view is
        // already attached.
        View rootView = mLayoutInflater.inflate(R.layout.adaptet_com, parent, false);
        return new CommentHoder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentHoder instances.
        CommentHoder comHoder = (CommentHoder) holder;
        // Text fields are set only when non-empty. A null or empty value clears the text a
        // recycled holder last showed.
        if (beanList.get(position).getUsername() != null && beanList.get(position).getUsername().length() > 0) {
            comHoder.tv_name.setText(beanList.get(position).getUsername());
        } else {
            comHoder.tv_name.setText("");
        }
        if (beanList.get(position).getMsg() != null && beanList.get(position).getMsg().length() > 0) {
            comHoder.tv_comment.setText(beanList.get(position).getMsg());
        } else {
            comHoder.tv_comment.setText("");
        }
        //时间转换
        if (beanList.get(position).getDtime() != null && beanList.get(position).getDtime().length() > 0) {
            // dtime is in epoch seconds, as Bdzb2Adapter reads it, so it is scaled to
            // milliseconds. A non-numeric value throws NumberFormatException.
            Date curDate = new Date(Long.parseLong( beanList.get(position).getDtime()) * 1000);
            // For example, dtime "3600" becomes 3600000 ms, which is one hour after the epoch, and
            // is shown in the yyyy-MM-dd HH:mm:ss pattern.
            comHoder.tv_time.setText(formatter.format(curDate));
        } else {
            comHoder.tv_time.setText("");
        }
        //头像
        if (beanList.get(position).getMface() != null && beanList.get(position).getMface().length() > 0) {
            // The avatar URL is photomainUrl plus mface. A null or empty mface sets the default
            // head image in the else branch.
            ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + beanList.get(position).getMface(), comHoder.civ_head);
        } else {
            comHoder.civ_head.setImageResource(R.mipmap.img_defult_head);
        }
        comHoder.rl_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read from beanList on each call, so it changes with that list.
        return beanList.size();
    }

    class CommentHoder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_time, tv_comment, tv_01, tv_02;
        private ImageView civ_head;
        private RelativeLayout rl_com;

        /**
         * The views are looked up here once per holder, so onBindViewHolder only sets their
         * content.
         */
        public CommentHoder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_tourist_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_tourist_time);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_tourist_com);
            tv_01 = (TextView) itemView.findViewById(R.id.tv_tourist_01);
            tv_02 = (TextView) itemView.findViewById(R.id.tv_tourist_02);
            civ_head = (ImageView) itemView.findViewById(R.id.iv_tourist_photo);
            rl_com = (RelativeLayout) itemView.findViewById(R.id.rl_com);
        }

    }
}
