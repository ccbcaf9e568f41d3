/*
 * Presenter for withdrawing to a bank account: getBankCard loads the card data and getWithdrawals
 * submits the cash-out. Both pass the caller's Context and report only success to
 * WithdrawCallback.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.DefaultBnakCard;
import com.telrobex.person.driver.presenter.view.WithdrawCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

public class WithdrawalsPresenter extends CommonPresenter<WithdrawCallback> {

    public WithdrawalsPresenter(WithdrawCallback presenter){
        attachView(presenter);
    }

    public void getBankCard(Context context){

        addSubscription(apiStores.getBankCard(), context, new HttpCallback<DefaultBnakCard>() {

                    @Override
                    public void onSuccess(MulaResult<DefaultBnakCard> mulaResult) {
                        // The parsed DefaultBnakCard is passed to getBankCardResult as is.
                        mvpView.getBankCardResult(mulaResult.getResult());

                    }
                });
    }


    public void getWithdrawals(Context context, Map<String, Object>map){

        // The map goes to cashoutToBank as given; success is reported to the view with no data.
        addSubscription(apiStores.cashoutToBank(map), context, new HttpCallback<Object>() {

                    @Override
                    public void onSuccess(MulaResult<Object> mulaResult) {
                        mvpView.WithdrawaDatasRealy();

                    }

                });
    }
}
