/*
 * Base fragment that inflates its layout and creates its presenter only once, then reuses both.
 * Later onCreateView calls return the cached root and reattach the existing presenter to this
 * fragment, pairing with the detach in onDestroyView. TAG holds the runtime subclass's simple
 * name.
 */
package com.ixdatro.common.base.mvp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.mvp.contract.MvpView;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class MvpFragment<P extends MvpPresenter> extends RxFragment implements MvpView<P> {
    protected View mRootView;
    protected P mvpPresenter;
    public  final String TAG = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mvpPresenter = createPresenter();
        } else {
            // Reached only after an earlier call built the root, so the presenter here is whatever
            // createPresenter returned then, and it must be non-null.
            mvpPresenter.attachView(this);
        }
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mvpPresenter!=null){
            mvpPresenter.detachView();
        }
    }
}
