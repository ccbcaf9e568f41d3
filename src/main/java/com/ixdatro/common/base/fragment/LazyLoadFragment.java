/*
 * Fragment that calls loadData at most once, the first time it becomes visible to the user.
 * setUserVisibleHint triggers lazyLoad if the view exists; otherwise it records a pending load,
 * which onActivityCreated performs if the fragment is still visible. Subclasses can set needsLoad
 * back to true to allow another load.
 */
package com.ixdatro.common.base.fragment;

import android.os.Bundle;

import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.base.mvp.view.MvpFragment;

/**
 * 延迟加载fragment
 */
public abstract class LazyLoadFragment<P extends MvpPresenter> extends MvpFragment<P> {
    protected boolean needsLoad = true;
    /**
     * Set when the visibility hint arrives before the view exists, and cleared once the deferred
     * load runs.
     */
    private boolean pendingLoad = false;

    /**
     * 延迟加载数据
     */
    protected void lazyLoad() {
        if (needsLoad) {
            loadData();
            // This is cleared only after loadData returns, so a loadData that throws leaves
            // needsLoad true for the next attempt.
            needsLoad = false;
        }
    }

    /**
     * 页面不可见
     */
    protected void onUserInvisible() {
        // 页面不可见，什么事都不做 ，可以释放内存
    }


    /**
     * 加载数据
     */

    protected void loadData() {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (getView() == null) {
                pendingLoad = true;
                return;
            }
            lazyLoad();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pendingLoad && getUserVisibleHint()) {
            pendingLoad = false;
            lazyLoad();
        }
    }


}
