// Stand-in for com.github.mmin18.widget.FlexLayout (mmin18 "flexlayout", not on Maven Central).
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container used by the order detail screens and the pay dialog. It lays out its children like a
 * RelativeLayout; children use RelativeLayout.LayoutParams.
 */
public class FlexLayout extends RelativeLayout {

    public FlexLayout(Context context) {
        super(context);
    }

    public FlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
