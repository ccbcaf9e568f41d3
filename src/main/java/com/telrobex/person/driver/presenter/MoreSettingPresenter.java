/*
 * Backs the settings screen: it measures and clears the app cache directory inside Rx observables,
 * logs out, and switches offline order receipt on or off through apiStores. Each cache task emits
 * exactly one value, which a OneByOneSubscriber passes to SettingsCallback. The network calls
 * report to the view only on success. Both cache tasks locate the directory through the base
 * presenter's mActivity.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.blankj.utilcode.util.FileUtils;
import com.telrobex.person.driver.presenter.view.SettingsCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.OneByOneSubscriber;
import com.ixdatro.common.util.file.FileUtil;

import rx.Observable;
import rx.Subscriber;

public class MoreSettingPresenter extends CommonPresenter<SettingsCallback> {
    public MoreSettingPresenter(SettingsCallback mvpView) {
        attachView(mvpView);
    }

    public void calculateCacheSize() {
        addSubscription(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // cache size in MB
                String cacheSize = ContactUtil.formatNumber(FileUtils.getLength(FileUtil.getCacheDirectory(mActivity)) / 1024 / 1024);

                // The cache length above is divided by 1024 twice with whole-number division, so
                // 3,670,016 bytes become 3 and any cache under 1 MB shows as 0 before formatNumber
                // formats it.
                subscriber.onNext(cacheSize);
                subscriber.onCompleted();
            }
        }), new OneByOneSubscriber<String>() {
            @Override
            public void onNext(String s) {
                mvpView.calculateCompleted(s);
            }
        });
    }

    public void clearLocalCache() {
        addSubscription(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // success stays false when clearing throws or some files are not deleted. The exception is only logged, so the
                // subscriber always gets exactly one onNext.
                boolean success = false;
                try {
                    success = FileUtils.deleteAllInDir(FileUtil.getCacheDirectory(mActivity));
                } catch (Exception ex) {
                    LogUtil.logException(ex);
                }

                subscriber.onNext(success);
                subscriber.onCompleted();
            }
        }), new OneByOneSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                mvpView.clearCacheResult(success);
            }
        });
    }

    public void loginOut(Activity activity,String openId) {
        // The logout request sends openId together with the constant "0"; loginOutSuccess is
        // called only when the server reports success.
        addSubscription(apiStores.logout(openId,"0"), activity, new HttpCallback<Object>() {
            @Override
            public void onSuccess(MulaResult<Object> mulaResult) {
                mvpView.loginOutSuccess();
            }
        });
    }


    public void setUpOffLineReceipt(Activity activity,boolean turnOnOffLineReceipt) {
        // 1 = open, 2 = closed
        int openStatus=  turnOnOffLineReceipt ? 1 : 2;
        addSubscription(apiStores.setUpOffLineReceipt(openStatus), activity, new HttpCallback<Object>() {
            @Override
            public void onSuccess(MulaResult<Object> mulaResult) {
                // The view receives the requested state only after the server accepts it; a failed
                // request leads to no view call, so the view is never told of a state the server
                // did not store.
                mvpView.setUpOffLineReceipt(turnOnOffLineReceipt);
            }
        });
    }
}
