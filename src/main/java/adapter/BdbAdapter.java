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

import com.briravio.feixi.LoginActivity;
import com.briravio.feixi.R;
import com.briravio.feixi.SyNewsDetialActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sinping.iosdialog.dialogsamples.extra.CustomBaseDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import entity.ZhengwuList;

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
 * 本地帮适配器
 */

public class BdbAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied. Like and unlike clicks write is_digg and goodpost
     * back into these same item objects.
     */
    private List<ZhengwuList.Zhengwu> list;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * This handler is replaced with a new Handler on every like click. A successful like request
     * posts message 1 to whichever handler is current when the reply arrives, and any of them
     * redraws every row from the list.
     */
    private Handler goodbadHandler;

    /**
     * Share callbacks only log the platform on success and the message on error. Start and cancel
     * do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    public BdbAdapter(List<ZhengwuList.Zhengwu> list, Context context) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    /**
     * The holder is reused through the view tag. All three click listeners are attached again on
     * every call, so they capture the current position i rather than the position the recycled row
     * was first built for.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final BdbHodle hodle;
        if (convertView == null) {
            hodle = new BdbHodle();
            convertView = layoutInflater.inflate(R.layout.adapter_bdb, null);
            hodle.ll_zan = (LinearLayout) convertView.findViewById(R.id.bdb_ll_zan);
            hodle.tv_zan = (TextView) convertView.findViewById(R.id.bdb_tv_zan);
            hodle.iv_bdb = (ImageView) convertView.findViewById(R.id.iv_bdb);
            hodle.iv_zan = (ImageView) convertView.findViewById(R.id.iv_bdb_zan);
            hodle.iv_fx = (ImageView) convertView.findViewById(R.id.iv_bdb_fx);
            hodle.tv_title = (TextView) convertView.findViewById(R.id.tv_bdb_title);
            hodle.ll_fx = (LinearLayout) convertView.findViewById(R.id.bdb_ll_fx);
            hodle.ll_bdb = (LinearLayout) convertView.findViewById(R.id.bdb_ll);
            convertView.setTag(hodle);
        } else {
            hodle = (BdbHodle) convertView.getTag();
        }
        //跳转详情页面
        hodle.ll_bdb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SyNewsDetialActivity.class)
                        .putExtra("newsId", list.get(i).getId()).putExtra("title", "本地帮")
                        .putExtra("type", "3"));
            }
        });
        //图片
        if (list.get(i).getLitpic() != null) {
            // The image loads only when litpic is non-null. Otherwise the reused row drops the
            // image it last showed.
            ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + list.get(i).getLitpic(), hodle.iv_bdb);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(hodle.iv_bdb);
            hodle.iv_bdb.setImageDrawable(null);
        }
        // getIs_digg() must not be null, because equals is called on it. "1" shows the liked
        // state, and any other value shows the not-liked state.
        if (list.get(i).getIs_digg().equals("1")) {
            hodle.iv_zan.setImageResource(R.drawable.good);
            hodle.tv_zan.setText("已点赞");
        } else {
            hodle.iv_zan.setImageResource(R.drawable.bad);
            hodle.tv_zan.setText("点赞");
        }
        hodle.tv_title.setText(list.get(i).getTitle());
        //分享
        hodle.ll_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShareAction needs an Activity, so sharing requires this adapter to be built with
                // an Activity context. Any other Context throws ClassCastException here.
                UMImage image = new UMImage(context, R.drawable.feixi);
                // The id is appended straight after AppConfig.request_danye, so that value must
                // end where a query parameter can begin.
                UMWeb web = new UMWeb(AppConfig.request_danye + "id=" + list.get(i).getId());
                web.setTitle("看肥西");
                if (list.get(i).getTitle()!=null){
                    web.setDescription(list.get(i).getTitle());
                }
                web.setThumb(image);
                new ShareAction((Activity) context)
                        .withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setCallback(umShareListener).open();
            }
        });
        //点赞
        hodle.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user can like or unlike. Anyone else gets the login prompt
                // instead.
                if (AppContext.getInstance().checkUser()) {
                    // The request is sent and then the icon and is_digg flip at once. "0" sends a
                    // like and anything else sends an unlike. The label text changes only after
                    // the server replies successfully; a failed request flips them back.
                    if (list.get(i).getIs_digg().equals("0")) {
                        request_goodbad(list.get(i).getId(), "0", i);
                        list.get(i).setIs_digg("1");
                        hodle.iv_zan.setImageResource(R.drawable.good);
                    } else {
                        request_goodbad(list.get(i).getId(), "1", i);
                        list.get(i).setIs_digg("0");
                        hodle.iv_zan.setImageResource(R.drawable.bad);
                    }
                    // This handler runs on the thread that created it. On message 1 every row is
                    // bound again, so each label follows its own item's is_digg.
                    goodbadHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 1:
                                    notifyDataSetChanged();
                                    break;
                            }
                        }
                    };
                } else {
                    //未登录时弹出登录框
                    showLogDialog(context);
                }
            }
        });
        return convertView;
    }

    //提示登录的对话框
    public static void showLogDialog(final Context context) {
        final CustomBaseDialog dialog = new CustomBaseDialog(context);
        dialog.show();
        dialog.tv_content.setText("您还没有登录\n  是否登录?");
        dialog.tv_cancel.setText("取消");
        dialog.tv_exit.setText("确定");
        dialog.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });

    }

    /**
     * good "1" maps to dopost=bad, and any other value maps to dopost=good. position is the list
     * index whose goodpost receives the server's res field. good is also the item's is_digg from before
     * the tap, which it gets back when the server does not record the change.
     */
    private void request_goodbad(String id, String good, final int position) {
        Map<String, Object> map = new HashMap<>();
        if (good.equals("1")) {
            map.put("dopost", "bad");
            map.put("id", id);
        } else {
            map.put("dopost", "good");
            map.put("id", id);
        }
        ApiClient.requestNetHandle(context, AppConfig.request_zan, "", map, new ResultListener() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // Only status "1" updates goodpost and the label. Another status, like a
                        // network failure, flips is_digg and the icon back. A bad JSON reply leaves
                        // them unchanged.
                        if (object.getString("status").equals("1")) {
                            list.get(position).setGoodpost(object.getString("res"));
                            goodbadHandler.sendEmptyMessage(1);
                        } else {
                            list.get(position).setIs_digg(good);
                            notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                list.get(position).setIs_digg(good);
                notifyDataSetChanged();
                Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class BdbHodle {
        private TextView tv_note;
        private ImageView iv_bdb, iv_zan, iv_fx;
        private TextView tv_title, tv_zan;
        private LinearLayout ll_zan, ll_fx, ll_bdb;
    }
}
