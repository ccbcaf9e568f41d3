/*
 * Keeps the driver's latest Android Location and runs a 15-second RxJava timer, which the first
 * location update starts. On each tick it derives speed and bearing from the point sampled on the
 * previous tick, caches the point in the local database while online, and posts positions through
 * ApiService.addPositionList. While online the payload is the cached rows, which are deleted only
 * after a successful response; otherwise it is just the current point. The timer thread and the
 * HTTP callback share lastLocation, previousLocation, canUpload, lastUploadTime and cachedLatlngs.
 * A successful response while online also carries the trip price, which is broadcast on EventBus.
 */
package com.telrobex.person.driver.util;

import android.location.Location;
import android.text.TextUtils;

import com.telrobex.person.driver.ApiService;
import com.telrobex.person.driver.entity.EventTravelPrice;
import com.telrobex.person.driver.entity.SQLiteManager.dbService.DbService;
import com.telrobex.person.driver.entity.SQLiteManager.model.LnglatOfflineCache;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.util.GeoUtil;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.OneByOneSubscriber;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 定时上报车主位置数据给服务器
 * 计算出速度的大小和方位角
 */
public class LocationUploader {

    private static LocationUploader instance;

    /**
     * Timer subscription; being non-null and not unsubscribed is what isRunning treats as running.
     */
    private Subscription locationSubscription;

    private Location lastLocation; // 车主的最新位置
    private Location previousLocation; // 车主的前一个位置 用来计算方位角和速度
    private long lastUploadTime; // 上一次上传完成的时间
    private long lastLocationTime; // 车主的最新位置到达时间
    /**
     * Cleared when a request is sent and restored in onFinish; shouldUpload consults it to hold
     * back overlapping requests while an order is set.
     */
    private boolean canUpload = true; // 当前是否能上传
    /**
     * Incremented on every tick, starting at 1 on the first, so odd values select the
     * every-other-tick uploads.
     */
    private int tickCount; // 跳动计数器
    /**
     * Rows read for the request in flight, so the success callback deletes exactly those rows;
     * null when only the current point was sent.
     */
    private List<LnglatOfflineCache> cachedLatlngs = null;

    private String orderId;
    private String orderType;

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized LocationUploader getInstance() {
        if (null == instance) {
            instance = new LocationUploader();
        }
        return instance;
    }

    /**
     * While online, reads the current driver's cached points (requested with the argument 100) and
     * keeps them in cachedLatlngs; when offline or the cache is empty, it clears cachedLatlngs and
     * falls back to the single current point.
     */
    private JSONArray buildCachedPositions() {
        if (HomeDataCache.hasOnlineStatus()) {
            cachedLatlngs = DbService.getInstance().getCachedLatlng(HomeDataCache.getCurrentDriver().getUsername(),
                    100);
            if (cachedLatlngs.size() > 0) {
                JSONArray arr = new JSONArray();
                for (LnglatOfflineCache cache : cachedLatlngs) {
                    try {
                        JSONObject obj = new JSONObject();
                        // The stored timestamp serves as both the unique key and the time, and the
                        // altitude column fills the precision field; a point that fails JSON
                        // encoding is logged and skipped while the rest are still sent.
                        obj.put("unique", cache.getTimemill());
                        obj.put("lat", cache.getLatitude());
                        obj.put("lon", cache.getLongitude());
                        obj.put("dir", cache.getDirection());
                        obj.put("time", cache.getTimemill());
                        obj.put("precision", cache.getAltitude());
                        obj.put("speed", cache.getSpeed());
                        arr.put(obj);
                    } catch (JSONException e) {
                        LogUtil.logException(e);
                    }
                }
                return arr;
            }
        }
        cachedLatlngs = null;
        return buildCurrentPosition();
    }

    /**
     * @return 返回当前位置的点
     */
    private JSONArray buildCurrentPosition() {
        JSONArray arr = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            // Reading the field once keeps the whole point from one Location even if another
            // thread replaces it; with no location yet the array stays empty and uploadPositions
            // sends nothing.
            Location location = lastLocation;
            if (null != location) {
                // Unlike cached points, unique and time here are the send time, not the time of
                // the fix.
                obj.put("unique", System.currentTimeMillis());
                obj.put("lat", location.getLatitude());
                obj.put("lon", location.getLongitude());
                obj.put("dir", location.getBearing());
                obj.put("time", System.currentTimeMillis());
                obj.put("precision", location.getAccuracy());
                obj.put("speed", location.getSpeed());
                arr.put(obj);
            }
        } catch (JSONException e) {
            LogUtil.logException(e);
        }
        return arr;
    }

    private void uploadPositions() {
        if (!SessionUtils.isLoggedIn()) {
            return;
        }
        if (shouldUpload()) {
            JSONArray arr = buildCachedPositions();
            // An empty array (no cached rows and no location) skips the request and leaves
            // canUpload untouched.
            if (arr.length() > 0) {
                // Holds back further uploads under an order until onFinish runs.
                canUpload = false;

                Map<String, Object> param = new HashMap<>();
                param.put("positions", arr.toString());
                // Order details are attached only while online with a non-empty orderId.
                if (HomeDataCache.hasOnlineStatus() && !TextUtils.isEmpty(orderId)) {
                    param.put("orderId", orderId);
                    param.put("orderType", orderType);
                }
                ApiClient.create(ApiService.class).addPositionList(param).enqueue(new HttpCallback<String>() {
                    @Override
                    public void onFinish() {
                        // Runs after success or failure, re-enabling uploads and starting the
                        // 90-second window that shouldUpload measures from.
                        canUpload = true;
                        lastUploadTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onSuccess(MulaResult<String> result) {
                        /*
                         *通过位置上传中的返回结果 获得最新的行程价格
                         */
                        if (HomeDataCache.hasOnlineStatus()) {
                            String travelPrice = result.getResult();
                            // A missing or literal "null" price is posted as "0.0".
                            if (travelPrice == null || "null".equals(travelPrice)) {
                                travelPrice = String.valueOf(0.0);
                            }
                            EventBus.getDefault().post(new EventTravelPrice(travelPrice));
                        }
                        // Only the rows sent in this request are deleted; on failure they stay in
                        // the database and can be sent again on a later tick.
                        if (cachedLatlngs != null) {
                            DbService.getInstance().deleteCachedLatlng(cachedLatlngs);
                            cachedLatlngs.clear();
                        }
                    }
                });
            }
        }
    }

    /**
     * 没有订单、上次上传已完成，或距上次上传完成超过90秒时才上报
     */
    private boolean shouldUpload() {
        // With an order set and a request still open, a tick 60 s after the last completed upload
        // is skipped, while one 95 s after it sends anyway; with no order every tick passes.
        return TextUtils.isEmpty(orderId) || canUpload || System.currentTimeMillis() - lastUploadTime > 1000 * 90;
    }

    public boolean isRunning() {
        return locationSubscription != null && !locationSubscription.isUnsubscribed();
    }

    public void start() {
        if (isRunning()) {
            return;
        }
        // Reset on each start so the first tick may upload even if canUpload was left false.
        canUpload = true;
        // The first tick fires immediately, then every 15 seconds, and ticks are handled on a new
        // thread rather than the caller's.
        locationSubscription = Observable.interval(0, 15L, TimeUnit.SECONDS)
                .observeOn(Schedulers.newThread())
                .subscribe(new OneByOneSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        tickCount++;
                        // Ticks before the first location still increment the counter, which
                        // shifts which later ticks are odd.
                        if (lastLocation == null) {
                            return;
                        }
                        Location location = lastLocation;
                        // Speed and bearing are derived against the point kept from the previous
                        // tick, then this point becomes the reference for the next tick; if no new
                        // location arrived, both refer to the same object, the time gap is zero
                        // and nothing changes.
                        location = computeSpeedAndBearing(location, previousLocation);
                        lastLocation = location;
                        previousLocation = lastLocation;
                        // Each tick's point is cached while online and is removed only after a
                        // successful upload.
                        if (HomeDataCache.hasOnlineStatus()) {
                            DbService.getInstance().cacheLatlng(HomeDataCache.getCurrentDriver().getUsername(),
                                    lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAccuracy(), lastLocation.getSpeed(), lastLocation.getBearing());
                        }
                        // When HomeDataCache.hasPendingState() is true every tick uploads (every
                        // 15 s); otherwise only odd ticks do, about every 30 s.
                        if (HomeDataCache.hasPendingState()) {
                            uploadPositions();
                        } else {
                            if (tickCount % 2 == 1) {
                                uploadPositions();
                            }
                        }
                        super.onNext(aLong);
                    }
                });
    }

    public void stop() {
        if (isRunning()) {
            // Ends the timer; the next onLocationChanged starts it again.
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }
    }

    public boolean isLocationStale() {
        // True when no location has arrived in over 40 seconds, and also before the first one,
        // since lastLocationTime starts at 0.
        return System.currentTimeMillis() - lastLocationTime > 1000 * 40;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderInfo(String orderId, int orderType) {
        this.orderId = orderId;
        // An orderType of -1 is stored as null, so no order type is sent.
        this.orderType = orderType == -1 ? null : String.valueOf(orderType);
    }

    public void onLocationChanged(Location location) {
        this.lastLocationTime = System.currentTimeMillis();
        this.lastLocation = location;
        // The first fix launches the timer; later calls return early because it is already
        // running.
        start();
    }

    /**
     * Mutates and returns fewLast, the newer point, with lastLocation as the older reference; with
     * no reference the point is returned unchanged.
     */
    private Location computeSpeedAndBearing(Location fewLast, Location lastLocation) {
        if (lastLocation != null) {
            LatLng lastLatlng = new LatLng(fewLast.getLatitude(), fewLast.getLongitude());
            LatLng fewLastLatlng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            float distance = (float) GeoUtil.distance(fewLastLatlng, lastLatlng); // 两个GPS定位点之间的距离/m
            float interval = ((float) ((fewLast.getTime() - lastLocation.getTime())) / 1000f); // 两个GPS定位点之间的时间间隔/s
            if (distance > 5F && interval > 5F) { // 针对GPS飘移，两个定位点间距离大于5m且间隔5s以上才算作有效的速度计算
                // distance/interval is metres per second, and 3.6 converts it to km/h: 50 m over
                // 10 s gives 5 × 3.6 = 18. At 5 m or less, or 5 s or less, speed and bearing keep
                // the values the Location already had.
                float speed = 3.6F * (distance / interval);
                fewLast.setSpeed(speed);
                // Bearing runs from the older point to the newer one.
                fewLast.setBearing((float) GeoUtil.bearing(fewLastLatlng, lastLatlng));
            }
        }
        return fewLast;
    }
}
