/*
 * Makes a ListView measure to the height of all its rows, so that inside a ScrollView every row is
 * laid out and the outer view does the scrolling.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 中的 ListView：按全部行的高度测量，显示每一行
 */
public class ScrollViewWithListView extends ListView {

    public ScrollViewWithListView(Context context) {
        super(context);
    }

    public ScrollViewWithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold next to its two mode
        // bits, so AT_MOST with it lets the list grow to fit all rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
