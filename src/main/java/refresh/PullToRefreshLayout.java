/*
 * Wraps a single content child in a vertical layout, with a header TextView added above it and a
 * footer below it, both starting at zero height. dispatchTouchEvent watches each gesture: dragging
 * down while the content cannot scroll up grows the header, and dragging up while it cannot scroll
 * down grows the footer. Releasing past triggerHeight calls onRefresh or onLoadMore. Touches are
 * then swallowed until refreshFinish or loadmoreFinish shows a result and, 500 ms later, reset
 * returns the layout to IDLE.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载。内容是布局中的唯一子 View：内容在顶部时下拉触发 onRefresh，
 * 在底部时上拉触发 onLoadMore，直到 refreshFinish / loadmoreFinish 结束。
 */
public class PullToRefreshLayout extends LinearLayout {

    /**
     * Result codes for refreshFinish and loadmoreFinish; any value other than SUCCEED shows the
     * failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Gesture states: a new pull can start only from IDLE, and REFRESHING or LOADING blocks every
     * touch.
     */
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private int state = IDLE;
    /**
     * Y position of the latest ACTION_DOWN, the origin for every drag distance.
     */
    private float downY;
    private final int touchSlop;
    private final int triggerHeight;
    private TextView headView, footView;
    private View content;
    private OnRefreshListener listener;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Minimum movement before a drag counts as a pull, so taps and small jitters still reach
        // the content.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50 dp in pixels. At density 2.0, for example, the header must reach 100 px, which takes
        // a 200 px drag because the drag distance is halved.
        triggerHeight = (int) (50 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the header and footer are added, so index 0 is still the layout's own child
        // from XML, and that child must exist.
        content = getChildAt(0);
        // Zero height with weight 1 lets the content fill whatever space the header and footer
        // leave.
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        headView = newStateView();
        footView = newStateView();
        // The header goes at index 0, above the content, and the footer is appended after it.
        addView(headView, 0);
        addView(footView);
    }

    private TextView newStateView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return tv;
    }

    private void setHeight(TextView tv, int height, String text) {
        // Edits the height on the existing params and requests a layout so that the new size shows
        // at once.
        tv.getLayoutParams().height = height;
        tv.setText(text);
        tv.requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) is false when the content is at its top, so a pull down
                // can only start there; the check with 1 does the same for the bottom.
                if (state == IDLE && dy > touchSlop && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                    // Sends the children a cancel so that content which saw the down event drops
                    // its pressed or scrolling state once this layout takes over.
                    cancelChildTouch(ev);
                } else if (state == IDLE && dy < -touchSlop && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                    cancelChildTouch(ev);
                }
                if (state == PULL_DOWN) {
                    // The header grows at half the finger distance and is held at zero if the
                    // finger moves back above downY.
                    int h = (int) Math.max(0, dy / 2);
                    setHeight(headView, h, h >= triggerHeight ? "释放立即刷新" : "下拉刷新");
                    // Returning true keeps the move away from the content while a pull is in
                    // progress.
                    return true;
                }
                if (state == PULL_UP) {
                    int h = (int) Math.max(0, -dy / 2);
                    setHeight(footView, h, h >= triggerHeight ? "释放立即加载" : "上拉加载更多");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN) {
                    // The decision uses the height set on the last move, not the release position.
                    if (headView.getLayoutParams().height >= triggerHeight) {
                        state = REFRESHING;
                        setHeight(headView, triggerHeight, "正在刷新...");
                        if (listener != null) {
                            // Called synchronously from touch handling. The listener must later
                            // call refreshFinish, otherwise the state stays REFRESHING and every
                            // touch is swallowed.
                            listener.onRefresh(this);
                        }
                    } else {
                        // The pull was too short, so both views collapse and the state returns to
                        // IDLE without any callback.
                        reset();
                    }
                    return true;
                }
                if (state == PULL_UP) {
                    if (footView.getLayoutParams().height >= triggerHeight) {
                        state = LOADING;
                        setHeight(footView, triggerHeight, "正在加载...");
                        if (listener != null) {
                            listener.onLoadMore(this);
                        }
                    } else {
                        reset();
                    }
                    return true;
                }
                break;
        }
        // Blocks every event, new gestures included, while a refresh or load runs; ACTION_DOWN has
        // already updated downY above by this point.
        if (state == REFRESHING || state == LOADING) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void cancelChildTouch(MotionEvent ev) {
        // Works on a copy so the original event is left unchanged, and the copy is recycled after
        // dispatch.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Calls super so the cancel goes straight to the children instead of back through this
        // override.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * 刷新结束
     *
     * @param refreshResult SUCCEED 或 FAIL
     */
    public void refreshFinish(int refreshResult) {
        // The state stays REFRESHING while the result is shown, so touches remain blocked until
        // the delayed reset runs on the UI thread.
        setHeight(headView, triggerHeight, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 500);
    }

    /**
     * 加载结束
     *
     * @param refreshResult SUCCEED 或 FAIL
     */
    public void loadmoreFinish(int refreshResult) {
        // Same sequence as refreshFinish, applied to the footer, with touches blocked until reset.
        setHeight(footView, triggerHeight, refreshResult == SUCCEED ? "加载成功" : "加载失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 500);
    }

    private void reset() {
        // Clears both views whichever one was used, so the same reset serves both refresh and
        // load.
        state = IDLE;
        setHeight(headView, 0, "");
        setHeight(footView, 0, "");
    }

    public interface OnRefreshListener {
        /**
         * 刷新操作
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载操作
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
