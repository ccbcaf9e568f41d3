package com.ixdatro.common.adapter;

/**
 * List adapter over dataList, like BaseListAdapter. Subclasses may replace dataList with a list of
 * their own, which the adapter then shows by reference.
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {
}
