package com.ixdatro.common.widget.swipe;

import android.widget.BaseAdapter;

/**
 * Adapter for a SwipeMenuListView that decides per row whether the row may be swiped open.
 * Adapters not derived from it let every row swipe.
 */
public abstract class SwipeMenuAdapter extends BaseAdapter {

    public boolean canSwipe(int position) {
        return true;
    }
}
