/*
 * Runs a live-video home screen: once the activity exists it builds three grids over
 * ZhiboInAdapter, then fetches an index whose three lists fill them. Tapping a channel requests
 * its stream details into the shared zhibo1 object and posts message 1 to zhiboHandler. The
 * handler plays type "v" in the ijkplayer PlayerView and any other type in the framework
 * VideoView, stopping the other player first. The last accepted stream URL is kept in path for the
 * share button, and the lifecycle, hide and visibility callbacks pause or restart whichever player
 * exists.
 */
package fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.briravio.feixi.Activity_Bdzb1;
import com.briravio.feixi.Activity_jiemu;
import com.briravio.feixi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import entity.Zhibo1;
import entity.Zhibo_index;
import entity.Zhibo_index.Zb;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import refresh.MyGridView;

import utils.AppUtils;
import utils.DecodeUtils;
import utils.L;
import utils.MediaUtils;
import utils.Toasts;

public class Fragment02 extends Fragment {
	private View rootView;
	private static final String TAG = "TAG";
	private PowerManager.WakeLock wakeLock;
	private List<Zb> zhibolist;
	private List<Zb> dszllist;
	private List<Zb> hksplist;
	private MyGridView gv_pindao, gv_dszl, gv_hksp;
	private ZhiboInAdapter adapter_pd, adapter_dszl, adapter_hksp;
	private RelativeLayout app_video_box;
	private Context mContext;
	private PlayerView playerView;
	private Activity activity;
	private VideoView videoView;
	MediaController mctrl = null;
	private FrameLayout fl_gb;
	private ImageView iv;
	/**
	 * One object is reused for every stream request: each successful reply overwrites its four
	 * fields before posting a message, so a message always reads whatever the latest reply wrote.
	 */
	private Zhibo1 zhibo1 = new Zhibo1();
	/**
	 * Set by the handler from every non-empty URL, including the "#" placeholder; the share button
	 * does nothing while this is still null.
	 */
	private String path;// 分享路径
	// whether onPause paused the official broadcast, so onResume plays it again
	private boolean gbPlayingBeforePause;

	// 友盟分享界面回调
	UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA share_media) {//分享开始的回调
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {//分享成功的回调
            Log.d("plat","platform" + share_media);

		}

		@Override
		public void onError(SHARE_MEDIA share_media,
				Throwable throwable) {//分享失败的回调
			if (throwable != null) {
				Log.d("throw", "throw:" + throwable.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {//分享取消的回调
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and returned again on later calls, so its state survives view
		// re-creation; onDestroy detaches it from its old parent. Its layout listener is added
		// once, with the view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frg_main_02, container, false);
			initRootView();
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: mContext must be set before initData hands it to the adapters,
		// initView must find the grids before initData sets adapters on them, and requestZhiBo
		// runs last because its callback appends to the lists initData creates.
		mContext = getContext();
		initView();
		initData();
		requestZhiBo();
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

	private void initRootView() {
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// If the fragment view is more than 100 px shorter than the window root,
						// system UI is shown; otherwise navigation is hidden.
						int rootViewHeight = rootView.getRootView().getHeight();
						int viewInvisibleHeight = rootViewHeight - rootView.getHeight();
						// For example, a 1920 px window root and a 1200 px fragment view give 720,
						// so system UI is shown; equal heights give 0 and hide navigation.
						if (viewInvisibleHeight > 100) {
							rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
						}else {
							rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
						}
					}
				}
		);
	}

	// 直播首页接口
	private void requestZhiBo() {
		// The reply has its unicode escapes decoded and is parsed with fastjson; each list present
		// is appended, not replaced, to the list its adapter already wraps. A repeat call would
		// therefore duplicate items. Only the channel list must be non-empty, and failures are
		// only logged.
		ApiClient.requestNetHandle(rootView.getContext(),
				AppConfig.request_zhibo_index, "", null, new ResultListener() {
					@Override
					public void onSuccess(String result) {
						if (result != null) {
							L.d(TAG, "直播首页:" + DecodeUtils.decodeUnicode(result));
							String json = DecodeUtils.decodeUnicode(result);
							Zhibo_index zhibo_index = JSON.parseObject(json,
									Zhibo_index.class);
							if (zhibo_index != null) {
								// 频道直播
								if (zhibo_index.getZhibo() != null
										&& zhibo_index.getZhibo().size() > 0) {
									zhibolist.addAll(zhibo_index.getZhibo());
									adapter_pd.notifyDataSetChanged();
								}
								// 电视栏目
								if (zhibo_index.getHuifang() != null) {
									dszllist.addAll(zhibo_index.getHuifang());
									adapter_dszl.notifyDataSetChanged();
								}
								// 好看视频
								if (zhibo_index.getHaokan() != null) {
									hksplist.addAll(zhibo_index.getHaokan());
									adapter_hksp.notifyDataSetChanged();
								}
							}
						}
					}

					@Override
					public void onFailure(String result) {
						L.d(TAG, "请求直播接口失败:" + result);
					}
				});
	}

	// 请求直播视频链接
	private void requestZhiboUrl(String url) {
		// The channel's lianjie value is appended to mainUrl plus "/app/". A missing key or a
		// wrongly typed value makes JSONObject throw; that is caught and printed, no message is
		// sent, and nothing starts playing.
		ApiClient.requestNetHandle(rootView.getContext(),AppConfig.mainUrl+"/app/"+url, "", null,
				new ResultListener() {
					@Override
					public void onSuccess(String result) {
						if (result != null) {
							L.d(TAG, "请求直播接口成功:" + result);
							try {
								JSONObject object = new JSONObject(result);
								zhibo1.setTypeid(object.getInt("typeid"));
								zhibo1.setTypename(object.getString("typename"));
								zhibo1.setUrl(object.getString("url"));
								zhibo1.setType(object.getString("type"));
								// The playback work is posted through a Handler, so it runs on the
								// looper the fragment was constructed on, whatever thread the
								// ResultListener callback uses.
								zhiboHandler.sendEmptyMessage(1);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onFailure(String result) {
						L.d(TAG, "请求直播接口失败:" + result);
					}
				});
	}

	Handler zhiboHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only message 1 with a non-empty URL is acted on; a "#" URL just shows a tip and
			// leaves both players as they are.
			if (msg.what == 1 && (zhibo1.getUrl()!=null && zhibo1.getUrl().length()>=1)) {
				String urlStr = zhibo1.getUrl();
				path = urlStr;
							if(urlStr.equals("#")){
								Toasts.showTips(mContext,R.mipmap.tips_error,"暂无直播活动，敬请期待!");
							}else{
								iv.setVisibility(View.GONE);
								// Type "v" selects the ijkplayer PlayerView; any other type string
								// selects the framework VideoView inside fl_gb.
								if (zhibo1.getType().equals("v")) {
									// Only a VideoView that is currently playing is paused and
									// dropped; a paused one keeps its reference.
									if (videoView != null) {// 如果官播正在播放，则暂停并释放
										if (videoView.isPlaying()) {
											videoView.pause();
											videoView = null;
										}
									}
									fl_gb.setVisibility(View.GONE);
									rootView.findViewById(R.id.app_video_box)
											.setVisibility(View.VISIBLE);
									// The previous PlayerView is stopped and destroyed before a
									// new one is built, so at most one ijk player is held at a
									// time.
									if (playerView != null) {
										playerView.stopPlay();// 停止播放
										playerView.onDestroy();
										playerView = null;
										app_video_box.setVisibility(View.INVISIBLE);
									}
									// The builder chain configures touch, stream and centre-button
									// options, shows the zhibo drawable as thumbnail and starts
									// playback of urlStr right away.
									playerView = new PlayerView(activity, rootView, 1)
											.forbidTouch(false)
											.hideSteam(true)
											.hideCenterPlayer(true)
											.showThumbnail(new OnShowThumbnailListener() {
												@Override
												public void onShowThumbnail(ImageView ivThumbnail) {
													ivThumbnail.setImageResource(R.drawable.zhibo);
												}
											}).setPlayerBackListener(new OnPlayerBackListener() {
												@Override
												public void onPlayerBack() {
													// Back in landscape only sets the fullscreen flag on
													// the decor view; back in portrait pauses playback
													// and hides the video box.
													if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
														getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
													} else {
														playerView.pausePlay();
														app_video_box.setVisibility(View.INVISIBLE);
													}
												}
											})
											.setScaleType(2)
											.setPlaySource(urlStr)
											.startPlay();
									app_video_box.setVisibility(View.VISIBLE);
								} else {
									if (playerView != null) {
										playerView.stopPlay();// 停止播放
										playerView.onDestroy();
										playerView = null;
									}
									// The official-broadcast branch hides the ijk box, forces
									// portrait orientation and shows fl_gb before starting the
									// VideoView.
									rootView.findViewById(R.id.app_video_box).setVisibility(View.GONE);
									activity.setRequestedOrientation(
											ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									fl_gb.setVisibility(View.VISIBLE);
									initgbPlay(zhibo1.getUrl());
								}
							}
			}
		}

	};

	// 官方视频播放
	private void initgbPlay(String url) {
		// Each call finds the same VideoView again and gives it a new MediaController, which
		// replaces the previous one in mctrl.
		videoView = (VideoView) rootView
				.findViewById(R.id.gb_video);
		videoView.setVideoURI(Uri.parse(url));
		mctrl = new MediaController(mContext);
		videoView.setMediaController(mctrl);
		videoView.start();
	}

	private void initView() {
		PowerManager pm = (PowerManager) getActivity().getSystemService(
				Context.POWER_SERVICE);
		// The screen stays bright from the time this fragment's views are set up until it
		// pauses, and again when it resumes.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
		wakeLock.acquire();
		gv_pindao = (MyGridView) rootView.findViewById(R.id.gv_pindao_2);
		gv_dszl = (MyGridView) rootView.findViewById(R.id.gv_pindao_3);
		gv_hksp = (MyGridView) rootView.findViewById(R.id.gv_pindao_4);
		app_video_box = (RelativeLayout) rootView
				.findViewById(R.id.app_video_box);
		app_video_box.setVisibility(View.INVISIBLE);
		fl_gb = (FrameLayout) rootView.findViewById(R.id.fl_gb);
		// Looked up in the activity's layout rather than rootView; the handler hides it once a
		// real stream starts.
		iv = (ImageView) getActivity().findViewById(R.id.iv_zhibo);
		iv.setVisibility(View.VISIBLE);
	}

	private void initData() {
		zhibolist = new ArrayList<Zb>();
		dszllist = new ArrayList<Zb>();
		hksplist = new ArrayList<Zb>();
		// Each adapter wraps the list object itself, so appending to the list and calling
		// notifyDataSetChanged is what refreshes a grid.
		adapter_dszl = new ZhiboInAdapter(dszllist,mContext);
		gv_dszl.setAdapter(adapter_dszl);
		adapter_hksp = new ZhiboInAdapter(hksplist, mContext);
		gv_hksp.setAdapter(adapter_hksp);
		adapter_pd = new ZhiboInAdapter(zhibolist, mContext);
		gv_pindao.setAdapter(adapter_pd);
		gv_pindao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes zhibolist directly, matching the adapter order. A title equal
				// to the fixed label opens Activity_Bdzb1 with no request; any other title
				// requests the stream for its lianjie.
				if(zhibolist.get(position).getTitle().equals("本地直播")) {
					startActivity(new Intent(getContext(),Activity_Bdzb1.class));
				}else{
					requestZhiboUrl(zhibolist.get(position).getLianjie());
				}
			}
		});
		gv_dszl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str = dszllist.get(position).getLianjie();
				// For example, a 30-character link keeps its first 16 characters; a link shorter
				// than 14 characters throws StringIndexOutOfBoundsException.
				String lianjie=str.substring(0,str.length()-14);//去掉末尾14个字符
				startActivity(new Intent(mContext, Activity_jiemu.class).putExtra("title", dszllist.get(position).getTitle()).putExtra("lianjie", lianjie));
			}
		});
		gv_hksp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str = hksplist.get(position).getLianjie();
				// Same trimming rule as the TV-column grid, applied to the hksp list.
				String lianjie=str.substring(0,str.length()-14);//去掉末尾14个字符
				startActivity(new Intent(mContext, Activity_jiemu.class).putExtra("title", hksplist.get(position).getTitle()).putExtra("lianjie", lianjie));
			}
		});
		rootView.findViewById(R.id.app_video_fx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// path holds the URL of the last handler message that had a non-empty URL, so
				// sharing is possible once any stream reply has been handled.
				if (path != null) {
					UMImage image = new UMImage(getActivity(), R.drawable.feixi);//本地图片
					UMWeb web = new UMWeb(path);
					web.setTitle("看肥西");   //标题
					web.setDescription("精彩直播");//描述
					web.setThumb(image);     //缩略图
					new ShareAction(getActivity())
							.withMedia(web)//媒体内容
							.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)//参数为显示的分享平台
							.setCallback(umShareListener)//回调监听器
							.open();//打开分享窗口
				}
			}
		});
	}

	//友盟分享回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Forwarding the result lets the share library complete flows started by ShareAction and
		// report to umShareListener.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {// 不在最前端界面显示
			// 实时逻辑
			if (playerView != null && playerView.isLive()) { // 停止播放
				playerView.pausePlay();
			}
			// 官播逻辑
			if (mctrl != null) {
				mctrl.setVisibility(View.GONE);
			}
			if (videoView != null) {
				videoView.pause();
			}
		} else {// 重新显示到最前端中
			try {
				// 实时逻辑
				if (playerView != null) {
					playerView.startPlay();
				}
				// 官播逻辑
				if (videoView != null) {
					videoView.start();
					if (mctrl != null) {
						mctrl.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// rootView is detached from its parent so a later onCreateView can return it into a new
		// container; a view that still has a parent cannot be added elsewhere.
		if (playerView != null) {
			playerView.onDestroy();
		}

		if (rootView!= null) {
			ViewParent parent = rootView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(rootView);
			}
		}

		if (videoView != null) {
			videoView.stopPlayback();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (playerView != null) {
			playerView.onPause();
		}
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
				gbPlayingBeforePause = true;
			}

		}
		// The wake lock is reference counted, and releasing one that is not held throws, hence the
		// check.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first onResume follows the acquire in initView, so the isHeld check keeps the hold
		// count at one.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		// Each player plays again only if onPause paused it.
		if (playerView != null) {
			playerView.onResume();
		}
		if (gbPlayingBeforePause) {
			// The flag is cleared first so a later onResume does not restart playback that nothing
			// paused.
			gbPlayingBeforePause = false;
			videoView.start();
		}
	}

	// 通过可见性提示控制播放的暂停与恢复
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {// 在最前端显示 相当于调用了onResume();
			// This hint can arrive before the views and players exist, which is why every player
			// reference is null-checked; on becoming visible only a live ijk stream is restarted.
			if (playerView != null && playerView.isLive()) {
				PlayerView.getInstance().pausePlay();
				playerView.startPlay();
			}
		} else {// 不可见 相当于调用了onPause();
			if (videoView != null) {
				videoView.pause();
			}
			if (playerView != null) {
				PlayerView.getInstance().pausePlay();
				playerView.onPause();
			}
			// Becoming invisible pauses both players and then calls MediaUtils.muteAudioFocus with
			// true.
			MediaUtils.muteAudioFocus(getContext(), true);
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//监听横竖屏切换
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
		// Each configuration change is forwarded to the current PlayerView, if one exists.
		if (playerView != null) {
			playerView.onConfigurationChanged(newConfig);
		}
	}



	/**
	 * Reads the list it was given on every call, so it shows whatever the fragment has appended
	 * once notified.
	 */
	public class ZhiboInAdapter extends BaseAdapter {

		private List<Zhibo_index.Zb> list;
		private LayoutInflater layoutInflater;
		private Context context;

		public ZhiboInAdapter(List<Zhibo_index.Zb> list, Context context) {
			this.list = list;
			this.context = context;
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
			// Row ids are simply positions, so they change when items are inserted before a row.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHodle hodle = null;
			// A recycled row reuses its holder from the tag, so findViewById runs only once per
			// inflated row.
			if (convertView == null) {
				hodle = new viewHodle();
				// Inflating with a null parent means the layout_ attributes on the item layout's
				// root are not applied.
				convertView = layoutInflater.inflate(
						R.layout.item_gridview_main, null);
				hodle.iv = (ImageView) convertView.findViewById(R.id.item_img);
				hodle.tv = (TextView) convertView
						.findViewById(R.id.item_tv_explain);

				convertView.setTag(hodle);
			} else {
				hodle = (viewHodle) convertView.getTag();
			}

			hodle.tv.setText(list.get(position).getTitle());

			// The image URL is photomainUrl followed by the item's litpic path, loaded
			// asynchronously into the row's ImageView with the shared display options.
			ImageLoader.getInstance().displayImage(
					AppConfig.photomainUrl + list.get(position).getLitpic(),
					hodle.iv, AppUtils.image_display_options);

			return convertView;
		}

		class viewHodle {
			private TextView tv;
			private ImageView iv;

		}

	}

}
