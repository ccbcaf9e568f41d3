/*
 * Base dialog fragment that keeps one inflated root view across view recreations. The first
 * onCreateView inflates getLayoutId and builds the presenter. Later calls detach the cached root
 * from any old parent and reattach the existing presenter. onDestroyView detaches the presenter,
 * so attach and detach alternate with each view cycle.
 */
package com.ixdatro.common.base.mvp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.mvp.contract.MvpView;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

public abstract class MvpDialog<P extends MvpPresenter> extends RxDialogFragment implements MvpView<P> {
    protected  P presenter;
    protected View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null){
            rootView=inflater.inflate(this.getLayoutId(),container,false);
            presenter=createPresenter();
        }else {
            // A view can have only one parent, so returning a root still attached to its old
            // container would make the framework throw when it adds the view again.
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            presenter.attachView(this);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter!=null){
            presenter.detachView();
        }
    }
}
