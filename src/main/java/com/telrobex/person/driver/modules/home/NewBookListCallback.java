/*
 * Serves as the callback for one pull-to-refresh fetch of new bookings. When a result arrives, it
 * replaces the adapter's rows. When the fetch completes, it closes the refresh header or footer
 * and reattaches the empty view. The list fragment's activity is given as the lifecycle owner.
 */
package com.telrobex.person.driver.modules.home;

import androidx.lifecycle.LifecycleOwner;

import com.telrobex.person.driver.entity.NewBookBean;
import com.telrobex.person.driver.util.NewBookManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

class NewBookListCallback implements NewBookManager.NewBookCallback {
    final NewBookListFragment fragment;
    final RefreshLayout refreshLayout;

    NewBookListCallback(NewBookListFragment fragment, RefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onBookLoaded(NewBookBean book) {
        fragment.mAdapter.dataList.clear();
        fragment.mAdapter.dataList.addAll(book.getList());
        fragment.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompleted() {
        refreshLayout.closeHeaderOrFooter();
        // The list fragment's refresh(true) detaches the empty view while the list is blank, and
        // it is restored here only after loading ends.
        if (fragment.listView.getEmptyView() == null) {
            fragment.listView.setEmptyView(fragment.tvEmpty);
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return fragment.mActivity;
    }
}
