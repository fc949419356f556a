package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briravio.feixi.R;
import com.briravio.feixi.SyNewsDetialActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import entity.GrouphomeList;

import http.ApiClient;
import http.AppConfig;
import http.AppContext;
import http.ResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds group-home rows with a title, image, like count, like toggle and share button. The list is
 * held by reference, so callers must call notifyDataSetChanged after changing it.
 */
public class GrouphomeAdapter extends BaseAdapter {

	private Context context;
	private List<GrouphomeList.Grouphome> list;
	private LayoutInflater layoutInflater;
	private String title;
	private UMShareListener umShareListener;
	private Handler goodbadHandler;
	public GrouphomeAdapter(List<GrouphomeList.Grouphome> list, Context context,String title,UMShareListener umShareListener) {
		this.context = context;
		this.list = list;
		this.title = title;
		this.umShareListener = umShareListener;
		layoutInflater = LayoutInflater.from(context);

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * All three click listeners are set again on every bind, so a recycled row always acts on the
	 * current position i and not the one it was first inflated for.
	 */
	public View getView(final int i, View convertView, ViewGroup parent) {
		final Ghhodle hodle;
		if (convertView == null) {
			hodle = new Ghhodle();
			convertView = layoutInflater.inflate(R.layout.adapter_grouphome, null);
			hodle.ll_zan = (LinearLayout) convertView.findViewById(R.id.gh_ll_zan);
			hodle.ll_fx = (LinearLayout) convertView.findViewById(R.id.gh_ll_fx);
			hodle.tv_zan = (TextView) convertView.findViewById(R.id.gh_tv_zan);
			hodle.iv_gh = (ImageView) convertView.findViewById(R.id.ghadapter_iv);
			hodle.iv_zan = (ImageView) convertView.findViewById(R.id.gh_iv_zan);
			hodle.iv_fx = (ImageView) convertView.findViewById(R.id.gh_iv_fx);
			hodle.tv_title = (TextView) convertView.findViewById(R.id.gh_tv_title);
			hodle.ll_gh = (LinearLayout) convertView.findViewById(R.id.ll_gh);
			convertView.setTag(hodle);
		} else {
			hodle = (Ghhodle) convertView.getTag();
		}
		hodle.ll_gh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, SyNewsDetialActivity.class)
						.putExtra("newsId", list.get(i).getId()).putExtra("type", "3").putExtra("title", title));
			}
		});
		hodle.tv_title.setText(list.get(i).getTitle());
		if (list.get(i).getLitpic() != null) {
			ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + list.get(i).getLitpic(), hodle.iv_gh);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(hodle.iv_gh);
			hodle.iv_gh.setImageDrawable(null);
		}
		// Shows the count as the row last stored it; it changes only after a like request
		// succeeds.
		hodle.tv_zan.setText(list.get(i).getGoodpost());
		// is_digg must be non-null because equals is called on it. "1" shows the liked icon, and
		// any other value shows the unliked one.
		if(list.get(i).getIs_digg().equals("1")){
			hodle.iv_zan.setImageResource(R.drawable.good);
		}else{
			hodle.iv_zan.setImageResource(R.drawable.bad);
		}

		hodle.ll_fx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UMImage image = new UMImage(context, R.drawable.feixi);
				UMWeb web = new UMWeb( AppConfig.request_danye+"id="+list.get(i).getId());
				web.setTitle("看肥西");//标题
				if(list.get(i).getTitle()!=null){
					web.setDescription(list.get(i).getTitle());
				}
				web.setThumb(image);  //缩略图
				// The context passed to the constructor must be an Activity, because ShareAction
				// is built from it by cast.
				new ShareAction((Activity) context).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE).setCallback(umShareListener).open();
			}
		});
		hodle.ll_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Users who are not logged in get the login dialog and no request is sent.
				if (AppContext.getInstance().checkUser()) {
					// The flag and icon flip at once, before the server answers. The count changes
					// only later, when the response arrives; a failed request flips them back.
					if(list.get(i).getIs_digg().equals("0")){
						request_goodbad(list.get(i).getId(), "0",i);
						list.get(i).setIs_digg("1");
						hodle.iv_zan.setImageResource(R.drawable.good);
					}else{
						request_goodbad(list.get(i).getId(), "1",i);
						list.get(i).setIs_digg("0");
						hodle.iv_zan.setImageResource(R.drawable.bad);
					}
					
					// A new handler replaces the field on every tap. The success callback posts to
					// whichever handler the field holds when the response arrives, and any of them
					// binds every row again, so each count follows its own item.
					goodbadHandler =new Handler() {
						
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case 1:
								notifyDataSetChanged();
								break;

							default:
								break;
							}
						}
					}; 
				}else{
					BdbAdapter.showLogDialog(context);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * good "1" sends dopost=bad to undo a like, and any other value sends dopost=good. The id goes
	 * with both. good is also the item's is_digg from before the tap, which it gets back when the
	 * server does not record the change.
	 */
	private void request_goodbad(String id,String good,final int position){
		Map<String, Object> map = new HashMap<String, Object>();
		if(good.equals("1")){
			map.put("dopost","bad");
			map.put("id", id);
		}else{
			map.put("dopost","good");
			map.put("id", id);
		}
		ApiClient.requestNetHandle(context, AppConfig.request_zan , "", map,
				new ResultListener() {

					public void onSuccess(String data) {
						if (data != null) {
							try {
								JSONObject object = new JSONObject(data);
								String status =object.getString("status");
								// Only status "1" stores res as the new count. Any other status,
								// or a JSON error, leaves the count unchanged; another status flips
								// the flag and icon back.
								if(status.equals("1")){
									list.get(position).setGoodpost(object.getString("res"));
									goodbadHandler.sendEmptyMessage(1);
								}else{
									list.get(position).setIs_digg(good);
									notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(String error) {
						list.get(position).setIs_digg(good);
						notifyDataSetChanged();
						Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Caches the row's views in the tag so recycled rows skip findViewById.
	 */
	class Ghhodle {
		private TextView tv_title, tv_zan;
		private ImageView iv_gh, iv_zan, iv_fx;
		private LinearLayout ll_zan, ll_fx,ll_gh;
	}
}
