package com.ixdatro.common.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over dataList, one row per entry. Subclasses only build the row views. Callers
 * change dataList directly and then call notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public List<T> dataList = new ArrayList<>();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
