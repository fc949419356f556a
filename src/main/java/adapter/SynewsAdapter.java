/*
 * Binds FirstPage.news_list items to rows that each show a picture, a title and a publish date.
 * Each row's child views are found once, kept in a SynewsHoder stored as the view's tag, and
 * reused when the list hands back a recycled view. Tapping a row opens PlayvideoActivity when the
 * item has a video value, and SyNewsDetialActivity otherwise. Both screens get the item's id as
 * the newsId extra.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravio.feixi.PlayvideoActivity;
import com.briravio.feixi.R;
import com.briravio.feixi.SyNewsDetialActivity;

import entity.FirstPage;

import http.AppConfig;

import java.util.List;

public class SynewsAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private List<FirstPage.news_list> news_lists;
    private Context context;

    public SynewsAdapter(Context context, List<FirstPage.news_list> lists){
        this.context = context;
        this.news_lists = lists;
        this.listContainer = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return news_lists.size();
    }

    @Override
    public Object getItem(int i) {
        return news_lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Declared final so the click listener below could reach it, though the listener reads
        // only news_lists and i.
        final SynewsHoder hoder;
        if (view == null){
            hoder = new SynewsHoder();
            // Inflated with no parent, so the row is not attached here; the list adds the returned
            // view itself.
            view = listContainer.inflate(R.layout.adapter_synews,null);
            hoder.iv_news = (ImageView) view.findViewById(R.id.synews_iv);
            hoder.tv_title = (TextView) view.findViewById(R.id.synes_title);
            // The date text sits in the view with id synes_comment and is filled from pubdate
            // further down.
            hoder.tv_time = (TextView) view.findViewById(R.id.synes_comment);
            hoder.ll_synews = (LinearLayout) view.findViewById(R.id.ll_synews);
            view.setTag(hoder);
        }else {
            hoder = (SynewsHoder) view.getTag();
        }

        // The URL is photomainUrl followed by litpic. The placeholder shows until the picture
        // arrives, and each bind starts a load for the item the row now shows.
        Glide.with(context)
                .load(AppConfig.photomainUrl + news_lists.get(i).getLitpic())
                .centerCrop()
                .placeholder(R.drawable.zhibo)
                .crossFade()
                .into(hoder.iv_news);
        hoder.tv_title.setText(news_lists.get(i).getTitle());
        hoder.tv_time.setText(news_lists.get(i).getPubdate());

        // A new listener is set on every bind, so the captured i always matches the item the
        // recycled row is showing now.
        hoder.ll_synews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-null video value picks the player. Its URL uses mainUrl, not
                // photomainUrl, and it is also given the item's title.
                if(news_lists.get(i).getVideo()!=null){
                    context.startActivity(new Intent(context, PlayvideoActivity.class)
                    .putExtra("newsId",news_lists.get(i).getId())
                    .putExtra("url", AppConfig.mainUrl +news_lists.get(i).getVideo())
                    .putExtra("title",news_lists.get(i).getTitle()));
                }else{
                    // The detail screen is passed type "1" and a fixed title in place of the
                    // item's own title.
                    context.startActivity(new Intent(context,SyNewsDetialActivity.class)
                            .putExtra("newsId",news_lists.get(i).getId())
                            .putExtra("type","1").putExtra("title","资讯肥西"));
                }
            }
        });
        return view;
    }

    class SynewsHoder{
        ImageView iv_news;
        TextView tv_title;
        TextView tv_time;
        LinearLayout ll_synews;
    }

}
