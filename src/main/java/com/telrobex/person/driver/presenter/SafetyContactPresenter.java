/*
 * Presenter that loads, adds and deletes emergency contacts and reports each success through its
 * nested SafetyContactView. Loading uses the Context the caller passes in. Adding and deleting
 * pass the inherited mActivity to addSubscription instead, so those two rely on whatever the base
 * presenter holds there. Each request overrides only onSuccess.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.SafetyContactBean;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.Map;

public class SafetyContactPresenter extends CommonPresenter<SafetyContactPresenter.SafetyContactView>{


    public SafetyContactPresenter (SafetyContactView presenter) {
        attachView(presenter);
    }

    /**
     * 获取号码列表
     */
    public void getContactList(Context context){

        // The fixed argument "1" is sent on every load; the parsed SafetyContactBean reaches the
        // view unchanged.
        addSubscription(apiStores.getSafetyInfo("1"), context, new HttpCallback<SafetyContactBean>() {

                    @Override
                    public void onSuccess(MulaResult<SafetyContactBean> mulaResult) {
                        mvpView.getContactListSuccess(mulaResult.getResult());
                    }
                });
    }

    /**
     * 添加紧急联系人
     */
    public void addContact(Map<String, Object> map){
        // The map is forwarded untouched, so its keys are whatever the caller put in.
        addSubscription(apiStores.addEmergencyContact(map), mActivity, new HttpCallback<Object>() {

                    @Override
                    public void onSuccess(MulaResult<Object> mulaResult) {
                        mvpView.addContactSuccess();
                    }
                });
    }

    public void delContact(String contactId){
        // Deletes by the id string; the view is told only that the call succeeded and receives no
        // data back.
        addSubscription(apiStores.delEmergencyContact(contactId), mActivity, new HttpCallback<Object>() {

                    @Override
                    public void onSuccess(MulaResult<Object> mulaResult) {
                        mvpView.delContactSuccess();
                    }
                });
    }
    /**
     * 定义回调接口
     */
    public interface SafetyContactView {

        /**
         * Receives the whole parsed contact data; the add and delete callbacks below carry
         * nothing.
         */
        void getContactListSuccess(SafetyContactBean beans);

        void addContactSuccess();

        void delContactSuccess();
    }

}
