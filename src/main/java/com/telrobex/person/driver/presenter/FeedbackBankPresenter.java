/*
 * Loads the bank list from the server and turns it into the feedback screen's own bank type. Only
 * the bank name and bank code are copied onto each new FeedbackBankBean. The converted list is
 * then passed to the view in one call.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.telrobex.person.driver.entity.BankBean;
import com.telrobex.person.driver.entity.FeedbackBankBean;
import com.telrobex.person.driver.presenter.view.FeedbackBankCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.ArrayList;
import java.util.List;

public class FeedbackBankPresenter extends CommonPresenter<FeedbackBankCallback> {

    public FeedbackBankPresenter(FeedbackBankCallback view) {
        attachView(view);
    }

    /**
     * The literal 1 is passed to getBankList as it stands. The Activity is handed to
     * addSubscription along with the request.
     */
    public void getFeedbackBankList(Activity activity) {
        addSubscription(apiStores.getBankList(1), activity, new HttpCallback<List<BankBean>>() {
            @Override
            public void onSuccess(MulaResult<List<BankBean>> data) {
                // The converted list keeps the server's order and size. For example, three
                // BankBean entries give three FeedbackBankBean entries in the same positions, and
                // an empty result gives an empty list.
                List<FeedbackBankBean> banks = new ArrayList<>();
                for (BankBean bean : data.getResult()) {
                    FeedbackBankBean bankBean = new FeedbackBankBean();
                    bankBean.setBankName(bean.getBankName());
                    bankBean.setBankCode(bean.getBankCode());
                    banks.add(bankBean);
                }
                mvpView.getFeedbackBankSuccess(banks);
            }
        });
    }

}
