package com.ixdatro.common.base.fragment;

import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.base.mvp.view.MvpFragment;

/**
 * 延迟加载fragment
 */
public abstract class LazyLoadFragment<P extends MvpPresenter> extends MvpFragment<P> {
    protected boolean needsLoad = true;

    /**
     * 延迟加载数据
     */
    protected void lazyLoad() {
        if (needsLoad) {
            loadData();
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
            lazyLoad();
        } else {
            onUserInvisible();
        }
    }


}
