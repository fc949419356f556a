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
 * Lists VideoInfo items as rows with a size, a name, a duration and a thumbnail bitmap. The size
 * and duration texts are a fixed label followed by a value formatted by Fileutil. Each row's views
 * are found once and kept in a VideoHoder tag for reuse.
 */
public class VideoAdapter extends BaseAdapter {
	private List<VideoInfo> list;
	private Context context;

	public VideoAdapter(Context context, List<VideoInfo> list) {
		this.context = context;
		this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
          
       VideoHoder hoder;  
        if(convertView == null) {
        	hoder = new VideoHoder();  
            // View.inflate with a null root creates the row without attaching it.
            convertView = View.inflate(context, R.layout.item_video, null);
			hoder.tv_size = (TextView) convertView.findViewById(R.id.size);
        	hoder.tv_name = (TextView) convertView.findViewById(R.id.ii);
			hoder.tv_time = (TextView) convertView.findViewById(R.id.ime);
			hoder.iv = (ImageView) convertView.findViewById(R.id.iiii);
			hoder.shipin = (LinearLayout) convertView.findViewById(R.id.tv_shipin);
            convertView.setTag(hoder);
        } else {  
            hoder = (VideoHoder) convertView.getTag();
        }

		// The label and the formatted size are joined into one string. The duration line is built
		// the same way from getDurantion.
		hoder.tv_size.setText("视频大小：" + Fileutil.convertFileSize(list.get(position).getSize()));
		hoder.tv_name.setText(list.get(position).getVedioName());
		hoder.tv_time.setText("视频时间：" + Fileutil.formatDuring(list.get(position).getDurantion()));
		// The thumbnail is a bitmap the item already holds, set straight away with no async
		// loader. A recycled row therefore shows the current item's image as soon as it is bound.
		hoder.iv.setImageBitmap(list.get(position).getThumbnail());
		hoder.shipin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

        return convertView;  
    }  
     
    class VideoHoder {
		TextView tv_size;
    	TextView tv_name;  
		TextView tv_time;
		ImageView iv;
		LinearLayout shipin;
    }  
}
