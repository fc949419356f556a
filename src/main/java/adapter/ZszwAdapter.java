package adapter;

import android.content.Context;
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

import utils.StringUtils;

/**
 * Adapter for ZhengwuList.Zhengwu rows: title, relative publish time, source, like count, comment
 * count, and a like toggle.
 */
public class ZszwAdapter extends BaseAdapter {
    private List<ZhengwuList.Zhengwu> list;
    private LayoutInflater listContainer;
    private Context context;
    /**
     * Replaced on every like tap. The request's success callback sends message 1 to whichever
     * handler this holds at that moment, and any of them binds every row again.
     */
    private Handler goodbadHandler;
    public ZszwAdapter(Context context, List<ZhengwuList.Zhengwu> list) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
       final ZhengwuHodle hodle;
        if (view == null) {
            hodle = new ZhengwuHodle();
            view = listContainer.inflate(R.layout.adapter_zszw, null);
            hodle.tv_title = (TextView) view.findViewById(R.id.zszw_title);
            hodle.tv_time = (TextView) view.findViewById(R.id.zszw_time);
            hodle.tv_ly = (TextView) view.findViewById(R.id.zszw_ly);
            hodle.tv_zan = (TextView) view.findViewById(R.id.zszw_tv_zan);
            hodle.tv_pl = (TextView) view.findViewById(R.id.zszw_tv_pl);
            hodle.iv = (ImageView) view.findViewById(R.id.zszw_iv_zan);
            hodle.ll_zan = (LinearLayout) view.findViewById(R.id.zszw_ll_zan);
            view.setTag(hodle);
        } else {
            hodle = (ZhengwuHodle) view.getTag();
        }

        hodle.tv_title.setText(list.get(i).getTitle());
        // The pubdate string is shown as passed through StringUtils.getInterval1.
        hodle.tv_time.setText(StringUtils.getInterval1(list.get(i).getPubdate()));
        hodle.tv_ly.setText(list.get(i).getSource());
        hodle.tv_zan.setText(list.get(i).getGoodpost());
        hodle.tv_pl.setText(list.get(i).getComment());
        // Is_digg must be non-null here. "1" shows the good icon and any other value shows the bad
        // icon.
        if (list.get(i).getIs_digg().equals("1")) {
            hodle.iv.setBackgroundResource(R.drawable.good);
        }else{
            hodle.iv.setBackgroundResource(R.drawable.bad);
        }

        hodle.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a logged-in user can toggle. Anyone else gets the login dialog from
                // BdbAdapter.
                if (AppContext.getInstance().checkUser()){
                    // The local flag and icon flip at once, before the server answers. A failed
                    // request flips them back. State "0" sends type "0" and becomes "1";
                    // otherwise type "1" is sent and the state becomes "0".
                    if (list.get(i).getIs_digg().equals("0")){
                        request_goodbad(list.get(i).getId(),"0",i);
                        list.get(i).setIs_digg("1");
                        hodle.iv.setBackgroundResource(R.drawable.good);
                    }else{
                        request_goodbad(list.get(i).getId(),"1",i);
                        list.get(i).setIs_digg("0");
                        hodle.iv.setBackgroundResource(R.drawable.bad);
                    }
                    // Message 1 means the success callback has already stored the new count on
                    // its item. Every row is bound again, so each shows its own item's count.
                    goodbadHandler = new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what){
                                case 1:
                                    notifyDataSetChanged();
                                    break;
                            }
                        }
                    };
                }else {
                    BdbAdapter.showLogDialog(context);
                }
            }
        });
        return view;
    }

    class ZhengwuHodle {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_ly;
        private TextView tv_zan;
        private TextView tv_pl;
        private ImageView iv;
        private LinearLayout ll_zan;
    }

    /**
     * 赞，或者踩
     */
    private void request_goodbad(String id,String type,final  int position) {
        // Type "1" maps to dopost "bad" and any other type to "good". The id is sent either way.
        Map<String, Object> map = new HashMap<>();

        if (type.equals("1")){
            map.put("dopost","bad");
            map.put("id",id);
        }else {
            map.put("dopost","good");
            map.put("id",id);
        }

        // Only a status of "1" stores res as the item's new goodpost and signals the handler. A null
        // result, another status or bad JSON leaves the count as it was. Another status or a
        // failure gives the item back its is_digg from before the tap (type), and a failure shows
        // a toast.
        ApiClient.requestNetHandle(context,AppConfig.request_zan,"",map,new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("status").equals("1")){
                            list.get(position).setGoodpost(jsonObject.getString("res"));
                            goodbadHandler.sendEmptyMessage(1);
                        }else{
                            list.get(position).setIs_digg(type);
                            notifyDataSetChanged();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                list.get(position).setIs_digg(type);
                notifyDataSetChanged();
                Toast.makeText(context,"请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
