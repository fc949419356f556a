/*
 * Shows two pages in a ViewPager, taken from View_zw1 and View_zw2, with two text tabs above them
 * that switch pages and mirror the current one. A tab click clears both tabs' styling, highlights
 * the clicked tab and moves the pager. A swipe reaches onPageSelected, which does the same
 * restyling for the page index. The inner adapter serves the fixed list of the two views,
 * attaching and detaching them as the pager creates and destroys pages.
 */
package com.briravio.feixi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import view.View_zw1;
import view.View_zw2;

//掌上政务
public class Activity_zszw1 extends AppCompatActivity {
    private View view_1,view_2;
    private TextView tv1,tv2;
    private ViewPager view_pager;
    /**
     * Index 0 holds view_1 and index 1 holds view_2; the adapter reads this same list, so the
     * index order matches the tab order both listeners use.
     */
    private List<View> viewList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zszw1);
        initView();
        // Must run after initView, which assigns tv1 and tv2.
        initData();
    }

    //初始化视图
    private void initView() {
        tv1=(TextView)findViewById(R.id.tv_zszw1);
        tv2=(TextView)findViewById(R.id.tv_zszw2);
        findViewById(R.id.iv_zwback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view_pager=(ViewPager)findViewById(R.id.vp_zwcontent);
        view_1=View_zw1.getInstance(Activity_zszw1.this);
        view_2=View_zw2.getInstance(Activity_zszw1.this);


        viewList.add(view_1);
        viewList.add(view_2);
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        view_pager.setAdapter(viewPagerAdapter);
        // This listener keeps the tab styling in step with swipes.
        view_pager.addOnPageChangeListener(onPageChangeListener);
    }

    private void initData() {
        tv1.setOnClickListener(onClickListener);
        tv2.setOnClickListener(onClickListener);
    }

    /**
     * Field initializers run before onCreate, but this listener reads tv1, tv2 and view_pager only
     * when clicked, after initView has assigned them.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both tabs are reset first, so only the clicked one ends up highlighted.
            tv1.setTextColor(getResources().getColor(R.color.text_01));
            tv2.setTextColor(getResources().getColor(R.color.text_01));
            tv1.setBackgroundResource(0);
            tv2.setBackgroundResource(0);
            switch (v.getId()){
                case R.id.tv_zszw1:
                    tv1.setTextColor(Color.WHITE);
                    tv1.setBackgroundResource(R.drawable.tv_bubian);
                    // When the page actually changes, setCurrentItem also makes the pager call
                    // onPageSelected, which reapplies the same styling.
                    view_pager.setCurrentItem(0);
                    break;
                case R.id.tv_zszw2:
                    tv2.setTextColor(Color.WHITE);
                    tv2.setBackgroundResource(R.drawable.tv_bubian);
                    view_pager.setCurrentItem(1);
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            tv1.setTextColor(getResources().getColor(R.color.text_01));
            tv2.setTextColor(getResources().getColor(R.color.text_01));
            tv1.setBackgroundResource(0);
            tv2.setBackgroundResource(0);
            // Positions other than 0 and 1 leave both tabs unhighlighted; the adapter serves only
            // these two.
            switch (position) {
                case 0:
                    tv1.setTextColor(Color.WHITE);
                    tv1.setBackgroundResource(R.drawable.tv_bubian);
                    break;
                case 1:
                    tv2.setTextColor(Color.WHITE);
                    tv2.setBackgroundResource(R.drawable.tv_bubian);
                    break;
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // 适配器
public class ViewPagerAdapter extends PagerAdapter {
    public List<View> mListViews;

    public ViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        public int getCount() {
            return mListViews.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // matches each page to its view.
            return view == object;
        }

        /**
         * The view is only detached from the pager; it stays in mListViews, so it can be added
         * again when the page comes back.
         */
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(mListViews.get(position));
        }

        /**
         * Attaches the stored view for this position and returns it as the page key checked in
         * isViewFromObject.
         */
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(mListViews.get(position));
            return mListViews.get(position);
        }

        public void startUpdate(View container) {
            super.startUpdate(container);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
