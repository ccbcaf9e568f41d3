/*
 * Base activity that, in onCreate, applies the debug settings, sets the layout from getLayoutId
 * and stores the presenter from createPresenter; onDestroy detaches that presenter if one was
 * made. Subclasses supply both hooks and can read the public presenter field.
 */
package com.ixdatro.common.base.mvp.view;

import android.os.Bundle;

import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.mvp.contract.MvpView;
import com.ixdatro.common.util.DebugConfig;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public abstract class MvpActivity<P extends MvpPresenter> extends RxFragmentActivity implements MvpView<P> {
    public  P presenter;

    public MvpActivity() {
        getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugConfig.apply(this,true);
        setContentView(getLayoutId());
        this.presenter=createPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter!=null){
            presenter.detachView();
        }
    }
}
