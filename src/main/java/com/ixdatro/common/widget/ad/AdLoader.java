/*
 * Wraps the ad endpoints of CommonApi: loadAds and loadAdsWithParams build a query map and fetch
 * an AdBean, and reportAdView sends a count event for one ad id. Both paths create the call
 * through ApiClient, pass the activity to withLifecycle when it is an RxFragmentActivity, and
 * execute it asynchronously. The static enabled flag is shared with AdFixedView, whose close
 * button clears it; only loadAds checks it.
 */
package com.ixdatro.common.widget.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.ixdatro.base.http.core.HttpCall;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.common.CommonApi;
import com.ixdatro.common.entity.AdBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdLoader {

    // Cleared when the user closes the fixed ad view; stops further loadAds calls.
    public static boolean enabled = true;

    /**
     * Result receiver for requestAds; overriding onError is optional, and by default it does
     * nothing.
     */
    public static abstract class AdCallback {
        public abstract void onSuccess(AdBean data);

        public void onError() {
        }
    }

    public static void loadAds(Activity activity, LatLng ll, final AdCallback callback) {
        if (!enabled) {
            return;
        }
        requestAds(activity, ll, "2", "2", "", "", callback);
    }

    public static void loadAdsWithParams(Activity activity, LatLng ll, String nodeType, String money, final AdCallback callback) {
        requestAds(activity, ll, "2", "3", nodeType, money, callback);
    }

    public static void reportAdView(Activity activity, String id) {
        sendAdEvent(activity, "2", id);
    }

    /**
     * Adds each parameter only when present: lat and lng need a non-null LatLng, and each string
     * is skipped when null or empty, so loadAds sends no nodeType or money keys at all.
     */
    private static void requestAds(Activity activity, LatLng ll, String clientType, String position, String nodeType, String money, final AdCallback callback) {
        Map<String, Object> map = new HashMap<>();
        if (ll != null) {
            map.put("lat", ll.getLatitude());
            map.put("lng", ll.getLongitude());
        }
        if (!TextUtils.isEmpty(clientType))
            map.put("clientType", clientType);
        if (!TextUtils.isEmpty(position))
            map.put("position", position);
        if (!TextUtils.isEmpty(nodeType))
            map.put("nodeType", nodeType);
        if (!TextUtils.isEmpty(money))
            map.put("money", money);
        HttpCall call = ApiClient.wrap(ApiClient.create(CommonApi.class).getAd(map));
        if (activity instanceof RxFragmentActivity) {
            call.withLifecycle((RxFragmentActivity) activity);
        }
        call.execute(new HttpCallback<AdBean>() {
            @Override
            public void onFailure(MulaResult<AdBean> result) {
                callback.onError();
            }

            @Override
            public void onSuccess(MulaResult<AdBean> result) {
                // A null ad list is replaced by an empty one so callers such as AdFixedView.setAds
                // can call size() on it; an empty list there hides the banner.
                AdBean data = result.getResult();
                if (data.getList() == null) {
                    data.setList(Collections.<AdBean.ListBean>emptyList());
                }
                callback.onSuccess(data);
            }
        });
    }

    private static void sendAdEvent(Activity activity, String clientType, String id) {
        HttpCall call = ApiClient.wrap(ApiClient.create(CommonApi.class).addAdCount(clientType, id));
        if (activity instanceof RxFragmentActivity) {
            call.withLifecycle((RxFragmentActivity) activity);
        }
        // Both outcomes are ignored; the count report gives the caller no result.
        call.execute(new HttpCallback<Object>() {
            @Override
            public void onFailure(MulaResult<Object> result) {

            }

            @Override
            public void onSuccess(MulaResult<Object> result) {

            }
        });
    }
}
