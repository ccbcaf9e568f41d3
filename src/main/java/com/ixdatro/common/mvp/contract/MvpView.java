/*
 * Contract every MVP view implements: its layout resource and presenter factory.
 */
package com.ixdatro.common.mvp.contract;

public interface MvpView<P> {

    int getLayoutId();

    P createPresenter();
}
