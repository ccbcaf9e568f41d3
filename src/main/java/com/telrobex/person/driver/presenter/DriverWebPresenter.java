/*
 * Fetches the URLs of web pages (help, wallet and service terms, recharge and JomPay guides,
 * charging standards, driver terms, about page and others) and hands each one to the view. Each
 * public method starts one request through the inherited addSubscription and, on success, pulls a
 * single URL string out of the result and passes it to mvpView.getUrlComplete. Every method
 * reports through that one callback, so the view cannot tell which request a URL answers. If two
 * loads run at once, the URL that arrives last is the one the view ends up with.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.telrobex.person.driver.entity.H5UrlBean;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.presenter.view.UrlCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.Map;

public class DriverWebPresenter extends CommonPresenter<UrlCallback> {

    public DriverWebPresenter(UrlCallback view) {
        attachView(view);
    }

    /**
     * Unlike the other loaders, this reads a typed H5UrlBean and forwards only its help URL field,
     * not a raw "url" JSON member.
     */
    public void getHelpUrl(final Activity context) {
        addSubscription(apiStores.getH5Url(), context, new HttpCallback<H5UrlBean>() {
            @Override
            public void onSuccess(MulaResult<H5UrlBean> data) {
                mvpView.getUrlComplete(data.getResult().getHelpUrl());
            }
        });
    }


    public void loadFindRecharge(final Activity context) {
        // The request map stays empty; it is passed only because the apiStores call takes a map.
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.findRecharge(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                // The result must hold a "url" member with a string value, because Gson's
                // JsonObject.get returns null when the member is missing. The same rule holds for
                // every JsonObject loader below.
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    public void loadWalletAgreement(final Activity context) {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.getDriverWalletClause(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    public void loadWithdrawalsExplain(final Activity context) {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.getDriverWithdrawInstructions(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    public void loadServiceAgreement(final Activity context) {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.getDriverWalletLegalTerms(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    /**
     * Takes no Activity argument and passes the inherited mActivity to addSubscription instead.
     */
    public void loadJompayGuide() {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.getJomPayRechargeGuide(params), mActivity, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    /**
     * The request parameters come from the caller's RequestParam rather than an empty map, so the
     * server query depends on what the caller put in it.
     */
    public void loadChargingStandard(final Activity context, RequestParam params) {
        addSubscription(apiStores.findChargeStandard(params.getParams()), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    /**
     * Same flow as loadChargingStandard, but it sends the caller's parameters to findCharge.
     */
    public void loadParcelChargeStandard(final Activity context, RequestParam params) {
        addSubscription(apiStores.findCharge(params.getParams()), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    public void loadOwnDriver(final Activity context) {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.findSelfOwnedDriverServiceClause(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    public void loadThirdDriver(final Activity context) {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.findThreePartyDriversServiceTerms(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    public void loadFindConsignment(final Activity context) {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.findUserReg(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    public void loadFindEmbargo(final Activity context) {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.findEmbargo(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    public void loadLegalProvisionUrl(final Activity context) {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.findLaw(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    /**
     * The method name and the apiStores call differ (AboutWe and findAbout), but both refer to the
     * same page.
     */
    public void loadAboutWeUrl(final Activity context) {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.findAbout(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }

    /**
     * Asks findDriverTerm for its page; like the other loaders, the URL reaches the view only
     * through getUrlComplete.
     */
    public void loadRegistrationProtocolUrl(final Activity context) {
        Map<String, Object> params = new HashMap<>();
        addSubscription(apiStores.findDriverTerm(params), context, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> data) {
                mvpView.getUrlComplete(data.getResult().get("url").getAsString());
            }
        });
    }
}
