/*
 * A ListView whose measured height is that of all its rows, so it shows every item instead of
 * scrolling inside a fixed height.
 */
package com.ixdatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        /**
         * 使用最大可用尺寸和AT_MOST模式测量高度，使列表完全展开而不滚动。
         */
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, so Integer.MAX_VALUE itself would not fit.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
