package com.ixdatro.common.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over items, one cell per entry. Subclasses only build the views. Callers change items
 * directly and then call notifyDataSetChanged.
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {

    public List<T> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
