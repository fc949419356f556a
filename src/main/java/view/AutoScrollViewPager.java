/*
 * A ViewPager that, once startAutoScroll is called, moves to the next page every interval
 * milliseconds and wraps from the last page back to the first. The constructor uses reflection to
 * swap the pager's internal scroller for a DurationScroller. scrollTask sets that scroller's
 * factor to the auto factor for its own page change only, then restores the swipe factor. With
 * stopScrollWhenTouch on, a touch down pauses the loop and the matching up or cancel resumes it;
 * detaching from the window drops pending posts.
 */
package view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动翻页的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页。
 * 两个时间因子分别拉长自动翻页和手动滑动时的翻页动画。
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private double autoScrollFactor = 1.0;
    private double swipeScrollFactor = 1.0;
    private boolean stopScrollWhenTouch = false;
    private boolean isAutoScroll = false;
    private boolean isStopByTouch = false;
    private DurationScroller scroller;
    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the view, so scrollTask runs on that thread.
     */
    private final Handler handler = new Handler();

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page there is nothing to flip, but the task still
            // reposts itself below, so it keeps polling until it is removed.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // The factor is switched just around this setCurrentItem so the auto duration
                // applies to this move while finger swipes keep the swipe factor.
                scroller.factor = autoScrollFactor;
                int next = getCurrentItem() + 1;
                // With 4 pages, from item 3 next is 4, which is not below the count, so it wraps
                // to item 0.
                setCurrentItem(next < getAdapter().getCount() ? next : 0, true);
                scroller.factor = swipeScrollFactor;
            }
            // Reposting itself is what makes the loop; only the removeCallbacks calls in
            // stopAutoScroll, startAutoScroll and onDetachedFromWindow end it.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new DurationScroller(context);
        // Reflection puts the DurationScroller into ViewPager's private mScroller field so its
        // startScroll override scales every page animation. If the field cannot be set, the
        // exception is printed and the stock scroller stays, and the two factors then have no
        // effect.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        autoScrollFactor = factor;
    }

    public void setSwipeScrollDurationFactor(double factor) {
        swipeScrollFactor = factor;
        // The live scroller is updated too, so finger swipes use the new factor before any auto
        // scroll has run.
        scroller.factor = factor;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first keeps repeated starts from queuing several loops, and the first flip
        // comes a full interval after the call.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // isStopByTouch records that the touch, not the caller, stopped the loop, so only that
            // case restarts on release; a loop stopped through stopAutoScroll stays off.
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
            }
        }
        // The event is always passed on, so paging by finger works whether or not auto scroll is
        // paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The queued Runnable holds a reference to this view, so pending flips are removed once it
        // leaves the window.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * 按因子拉长翻页动画时间的 Scroller
     */
    private static class DurationScroller extends Scroller {
        double factor = 1.0;

        DurationScroller(Context context) {
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // Quintic ease-out, (t-1)^5+1, maps 0 to 0 and 1 to 1. For example, t=0.5
                    // gives 0.96875, so most of the distance is covered early.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            });
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every duration ViewPager passes in is scaled; for example, 600 ms with factor 2.0
            // becomes 1200 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
