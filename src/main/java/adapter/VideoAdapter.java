package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravio.feixi.R;

import entity.VideoInfo;

import java.util.List;

import utils.Fileutil;

/**
 * Adapter for video entries held in memory. Each row shows size, name, duration and a thumbnail
 * bitmap.
 */
public class VideoAdapter extends BaseAdapter {
	private List<VideoInfo> temp;
	private Context context;

	public VideoAdapter(Context context, List<VideoInfo> list) {
		this.context = context;
		this.temp = list;
	}

	@Override  
	public int getCount() {  
		return temp.size();  
	}  
  
    @Override  
    public Object getItem(int position) {  
    	return temp.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
  
    @Override  
    public View getView(final int position, View convertView, ViewGroup parent) {
          
       // The holder is stored on the row so a recycled view reuses its child lookups.
       CommentHoder tag;  
        if(convertView == null) {
        	tag = new CommentHoder();  
            convertView = View.inflate(context, R.layout.item_video, null);
			tag.tv_size = (TextView) convertView.findViewById(R.id.size);
        	tag.tv_name = (TextView) convertView.findViewById(R.id.ii);
			tag.tv_time = (TextView) convertView.findViewById(R.id.ime);
			tag.iv = (ImageView) convertView.findViewById(R.id.iiii);
			tag.shipin = (LinearLayout) convertView.findViewById(R.id.tv_shipin);
            convertView.setTag(tag);
        } else {  
            tag = (CommentHoder) convertView.getTag();
        }

		// Size and duration go through Fileutil for display, each after a fixed label.
		tag.tv_size.setText("视频大小：" + Fileutil.convertFileSize(temp.get(position).getSize()));
		tag.tv_name.setText(temp.get(position).getVedioName());
		tag.tv_time.setText("视频时间：" + Fileutil.formatDuring(temp.get(position).getDurantion()));
		// The thumbnail is a bitmap already held by the entry, so it is set directly without an
		// image loader.
		tag.iv.setImageBitmap(temp.get(position).getThumbnail());
		tag.shipin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

        return convertView;  
    }  
     
    class CommentHoder {
		TextView tv_size;
    	TextView tv_name;  
		TextView tv_time;
		ImageView iv;
		LinearLayout shipin;
    }  
}
