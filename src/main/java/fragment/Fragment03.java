/*
 * Builds a screen of three TextView tabs over a ViewPager whose three pages come from
 * View_bendibang, View_huodong and View_team. Tab clicks and page swipes both go through
 * selectTab, so the highlighted tab follows the current page. The tabs array and viewList share
 * indexes, with tab i showing page i, so both must keep the same order and length.
 */
package fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briravio.feixi.R;

import java.util.ArrayList;
import java.util.List;

import view.View_bendibang;
import view.View_huodong;
import view.View_team;

/**
 * 同城：本地帮、活动、小组三个标签页
 */
public class Fragment03 extends Fragment {
    private TextView[] tabs;
    private ViewPager view_pager;
    /**
     * Pager pages in tab order; the adapter takes both its count and each page from here.
     */
    private List<View> viewList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_main_03, container, false);
        tabs = new TextView[]{(TextView) view.findViewById(R.id.tv_tc1), (TextView) view.findViewById(R.id.tv_tc2),
                (TextView) view.findViewById(R.id.tv_tc3)};
        view_pager = (ViewPager) view.findViewById(R.id.vp_tccontent);
        // This order fixes page indexes 0, 1 and 2, matching tv_tc1, tv_tc2 and tv_tc3.
        viewList.add(View_bendibang.getInstance(getActivity()));
        viewList.add(View_huodong.getInstance(getActivity()));
        viewList.add(View_team.getInstance(getActivity()));
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page objects are the views themselves, because instantiateItem returns the
                // view as its key, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the stored view instead of inflating a new one; destroyItem removes that
                // same view, so it has no parent when it is added again later.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }
        });
        // Keeps the tab highlight in step when the user swipes between pages.
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so that each anonymous listener captures its own index
            // rather than the loop variable.
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights immediately; if the page changes, setCurrentItem also fires
                    // onPageSelected, which applies the same style again.
                    selectTab(position);
                    view_pager.setCurrentItem(position);
                }
            });
        }
        // Styles the first tab to match the pager's initial page 0 before the view is shown.
        selectTab(0);
        return view;
    }

    /**
     * 选中的标签白字加 tv_bubian 背景，其余恢复
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Every tab is restyled on each call, so no earlier highlight survives, and a
            // background resource of 0 removes the background.
            tabs[i].setTextColor(i == position ? Color.WHITE : getResources().getColor(R.color.text_01));
            tabs[i].setBackgroundResource(i == position ? R.drawable.tv_bubian : 0);
        }
    }
}
