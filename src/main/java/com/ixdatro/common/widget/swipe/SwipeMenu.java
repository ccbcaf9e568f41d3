package com.ixdatro.common.widget.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed behind one row, in order from left to right. A SwipeMenuCreator fills it
 * once for every row view the list creates.
 */
public class SwipeMenu {

    private Context context;
    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
