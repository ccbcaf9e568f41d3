/*
 * Presenter that fetches the experience amount list without a Context and passes it to
 * WalletExperienceView. Completion is reported from onFinish, separately from the success result.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.entity.WalletExperienceBean;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

public class WalletExperiencePresenter extends CommonPresenter<WalletExperiencePresenter.WalletExperienceView> {

    public WalletExperiencePresenter(WalletExperienceView presenter) {
        attachView(presenter);
    }

    public void getExperienceList() {
        addSubscription(apiStores.getExperienceAmountList(), new HttpCallback<WalletExperienceBean>(){

                    @Override
                    public void onFinish() {
                        // Tells the view the request has ended; any failure handling is left to
                        // the base callback.
                        mvpView.getExperienceListCompleted();
                    }

                    @Override
                    public void onSuccess(MulaResult<WalletExperienceBean> mulaResult) {
                        // The parsed WalletExperienceBean is passed on unchanged.
                        mvpView.getExperienceListSuccess(mulaResult.getResult());
                    }
                });
    }

    public interface WalletExperienceView{
        void getExperienceListCompleted();

        void getExperienceListSuccess(WalletExperienceBean mData);
    }
}
