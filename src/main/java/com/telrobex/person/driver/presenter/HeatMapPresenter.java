/*
 * Requests heat-zone and queue-zone data around a map centre and draws them on the map. Heat zones
 * become coloured fence polylines, with an optional multiplier text overlay at their centroid.
 * Queue zones become purple fence polylines, with a count marker for each fence. The presenter
 * keeps the previous response's beans, and each bean holds the map objects drawn for it. On the
 * next response, objects at the same list index with identical coordinates are moved to the new
 * bean instead of being redrawn. Whatever stays on the old beans is removed, and the new list
 * replaces the old.
 */
package com.telrobex.person.driver.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.HeatMapBean;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.GroundOverlay;
import com.ixdatro.base.map.ui.MapController;
import com.ixdatro.base.map.ui.MapMarker;
import com.ixdatro.base.map.ui.MapPolyline;
import com.ixdatro.base.util.GeoUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeatMapPresenter extends CommonPresenter<HeatMapPresenter.HeatMapView> {

    /**
     * Beans from the last applied response, in response order. Their polyline, overlay, marker and
     * LatLng fields still point at what is on the map, and the next update compares against them
     * by index.
     */
    private List<HeatMapBean.HeatMapInfosBean> mLastHeatList;
    private List<HeatMapBean.QueueInfoBean> mLastQueueList;

    public HeatMapPresenter(HeatMapView view) {
        this.mLastHeatList = new ArrayList<>();
        this.mLastQueueList = new ArrayList<>();
        attachView(view);
    }

    /**
     * Does nothing if either argument is null. The result is applied in three steps: first the
     * refresh time goes to the view, then heat zones are drawn, then queue zones.
     */
    public void getHeatMapInfo(final MapController mapController, LatLng mapCenter) {
        if (mapController == null || mapCenter == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("lat", mapCenter.getLatitude());
        param.put("lng", mapCenter.getLongitude());
        addSubscription(apiStores.getHeatMapInfo(param), new HttpCallback<HeatMapBean>() {
            @Override
            public void onSuccess(MulaResult<HeatMapBean> data) {
                HeatMapBean result = data.getResult();
                mvpView.getHeadMapRefreshTime(result.getHeadMapRefreshTime());
                updateHeatMap(mapController, result.getHeatMapInfos());
                updateQueueMap(mapController, result.getQueueInfo());
            }
        });
    }

    /**
     * Matching is by position only, so a zone that moves from index 2 to index 1 is redrawn. A
     * polyline is reused only when the old bean at the same index has the same number of points
     * with exactly equal doubles. For example, old points A, B, C and new points A, B, C reuse the
     * line, but A, B, C against A, B, C, D do not.
     */
    private void updateHeatMap(MapController mapController, List<HeatMapBean.HeatMapInfosBean> infosBeans) {
        for (int i = 0; i < infosBeans.size(); i++) {
            HeatMapBean.HeatMapInfosBean heatMapInfos = infosBeans.get(i);
            // The fence arrives as a JSON string holding an array of objects with "lat" and "lng".
            // It is parsed fresh on every response.
            JsonArray array = JsonParser.parseString(heatMapInfos.getFence()).getAsJsonArray();
            List<LatLng> latLngList = new ArrayList<>();
            for (int j = 0; j < array.size(); j++) {
                JsonObject object = array.get(j).getAsJsonObject();
                double lat = GsonUtil.getDouble(object, "lat");
                double lng = GsonUtil.getDouble(object, "lng");
                latLngList.add(new LatLng(lat, lng));
            }
            // The parsed points are stored on the bean so the next response can compare against
            // them. Each bean in mLastHeatList went through this line, so its point list is set.
            heatMapInfos.setLatLngList(latLngList);
            GroundOverlay overlay = null;
            // 重置地图 同样的位置不刷新
            MapPolyline mapPolyline = null;
            if (mLastHeatList.size() > i) {
                HeatMapBean.HeatMapInfosBean lastOption = mLastHeatList.get(i);
                if (lastOption.getPolyGon() != null) {
                    boolean reset = true;
                    if (lastOption.getLatLngList().size() == heatMapInfos.getLatLngList().size()) {
                        for (int j = 0; j < lastOption.getLatLngList().size(); j++) {
                            com.ixdatro.base.map.data.LatLng lastLatLng = lastOption.getLatLngList().get(j);
                            com.ixdatro.base.map.data.LatLng latLng = heatMapInfos.getLatLngList().get(j);
                            if (lastLatLng.getLatitude() != latLng.getLatitude() || lastLatLng.getLongitude() != latLng.getLongitude()) {
                                reset = false;
                                break;
                            }
                        }
                    } else {
                        reset = false;
                    }
                    if (reset) {
                        mapPolyline = lastOption.getPolyGon();
                        // Clearing the old bean's reference hands the polyline over to the new
                        // bean, which keeps the cleanup loop below from removing a line that is
                        // still in use.
                        lastOption.setPolyGon(null);
                    }
                }
                // The text overlay is reused whenever the old bean at this index has one, even if
                // the fence changed shape. It is then moved and given a new image, or removed if
                // there is no multiplier.
                if (lastOption.getOverlay() != null) {
                    overlay = lastOption.getOverlay();
                    lastOption.setOverlay(null);
                }
            }


            // Colour type 1 gives orange and every other value gives red. Transparency is a
            // percentage, so 40 becomes an opacity of 0.4.
            int color = heatMapInfos.getColorType() == 1 ? Color.parseColor("#ffa500") : Color.parseColor("#ff0000");
            double opacity = heatMapInfos.getTransparency() / 100f;
            if (mapPolyline != null) {
                mapPolyline.setWidth(color);
                mapPolyline.setAlpha(opacity);
            } else {
                mapPolyline = mapController.addPolyline(latLngList.toArray(new LatLng[0]), color, opacity);
            }
            heatMapInfos.setPolyGon(mapPolyline);
            // An overlay is shown only for a positive multiplier, drawn as its formatted number
            // followed by "x" at the fence centroid. A zero or negative multiplier removes any
            // overlay handed over from the old bean and leaves none on the new one.
            if (heatMapInfos.getPriceFloatUp() > 0) {
                String text = ContactUtil.formatNumber(heatMapInfos.getPriceFloatUp()) + "x";
                LatLng centroid = GeoUtil.centroid(latLngList);
                Bitmap bitmap = GeoUtil.createTextBitmap(text, 50, ContextCompat.getColor(mActivity, R.color.default_text_color), false);
                if (overlay != null) {
                    overlay.setPosition(centroid);
                    overlay.setImage(bitmap);
                } else {
                    overlay = mapController.addGroundOverlay(centroid, 1200.0, bitmap);
                    overlay.setZIndex(1);
                }
                heatMapInfos.setOverlay(overlay);
            } else if (overlay != null) {
                overlay.remove();
            }
        }
        // Only objects that were not handed over are still attached to old beans. Removing them
        // clears zones that vanished, changed shape or lost their multiplier.
        for (HeatMapBean.HeatMapInfosBean infosBean : mLastHeatList) {
            if (infosBean.getPolyGon() != null) {
                infosBean.getPolyGon().remove();
            }
            if (infosBean.getOverlay() != null) {
                infosBean.getOverlay().remove();
            }
        }
        mLastHeatList.clear();
        mLastHeatList.addAll(infosBeans);
    }

    /**
     * Fence polylines are reused only when the old bean at the same index has the same number of
     * fences, a non-empty polyline list, and every fence matches point for point. Markers are
     * rebuilt for every queue on every call.
     */
    private void updateQueueMap(MapController mapController, List<HeatMapBean.QueueInfoBean> queueInfoBeans) {

        for (int i = 0; i < queueInfoBeans.size(); i++) {
            HeatMapBean.QueueInfoBean queueInfoBean = queueInfoBeans.get(i);
            List<MapPolyline> polylineList = null;
            if (mLastQueueList.size() > i) {
                HeatMapBean.QueueInfoBean queueInfoBean1 = mLastQueueList.get(i);
                // A queue with zero fences never qualifies, because reset starts false and the
                // loop below never sets it true.
                if (queueInfoBean1.getQueueFences().size() == queueInfoBean.getQueueFences().size() && queueInfoBean1.getGonList().size() > 0) {
                    boolean reset = false;
                    fences:
                    for (int j = 0; j < queueInfoBean1.getQueueFences().size(); j++) {
                        List<HeatMapBean.QueueFencesBean> fencesBean = queueInfoBean1.getQueueFences().get(j);
                        List<HeatMapBean.QueueFencesBean> queueFencesBean = queueInfoBean.getQueueFences().get(j);
                        if (fencesBean.size() == queueFencesBean.size()) {
                            for (int k = 0; k < fencesBean.size(); k++) {
                                HeatMapBean.QueueFencesBean bean = fencesBean.get(k);
                                HeatMapBean.QueueFencesBean bean1 = queueFencesBean.get(k);
                                // A single differing coordinate in any fence ends the whole
                                // comparison through the labelled break, leaving reset false.
                                if (bean.getLat() != bean1.getLat() || bean.getLng() != bean1.getLng()) {
                                    reset = false;
                                    break fences;
                                }
                            }
                            reset = true;
                        } else {
                            reset = false;
                            break;
                        }
                    }
                    if (reset) {
                        polylineList = queueInfoBean1.getGonList();
                        queueInfoBean1.setGonList(null);
                    }
                }
            }
            if (polylineList == null) {
                polylineList = new ArrayList<>();
                for (int j = 0; j < queueInfoBean.getQueueFences().size(); j++) {
                    List<HeatMapBean.QueueFencesBean> queueFencesBeans = queueInfoBean.getQueueFences().get(j);
                    LatLng[] latLongs = new LatLng[queueFencesBeans.size()];
                    for (int k = 0; k < queueFencesBeans.size(); k++) {
                        HeatMapBean.QueueFencesBean bean = queueFencesBeans.get(k);
                        latLongs[k] = new LatLng(bean.getLat(), bean.getLng());
                    }
                    // A new polyline is drawn for each fence, in the text_6866EE colour at a fixed
                    // opacity of 0.38.
                    MapPolyline polyline = mapController.addPolyline(latLongs, ContextCompat.getColor(mActivity, R.color.text_6866EE), 0.38);
                    polylineList.add(polyline);
                }
            }
            queueInfoBean.setGonList(polylineList);

            List<MapMarker> markers = new ArrayList<>();
            for (int j = 0; j < queueInfoBean.getQueueFences().size(); j++) {
                List<HeatMapBean.QueueFencesBean> queueFencesBeans = queueInfoBean.getQueueFences().get(j);
                LatLng[] latLongs = new LatLng[queueFencesBeans.size()];
                for (int k = 0; k < queueFencesBeans.size(); k++) {
                    HeatMapBean.QueueFencesBean bean = queueFencesBeans.get(k);
                    latLongs[k] = new LatLng(bean.getLat(), bean.getLng());
                }
                LatLng latLng = GeoUtil.centroid(Arrays.asList(latLongs));
                // Each fence gets its own marker, which shows the queue size in an inflated layout
                // captured as a 150 by 70 dp bitmap. An anchor of 0.5, 1.0 puts the bitmap's
                // bottom centre on the fence centroid.
                View inflate = LayoutInflater.from(mActivity).inflate(R.layout.driver_activity_heat_map_top_view, null);
                TextView textView = inflate.findViewById(R.id.count_text);
                textView.setText(mActivity.getString(R.string.city_info_queue_num, String.valueOf(queueInfoBean.getQueueSize())));
                Bitmap bitmap1 = GeoUtil.captureView(inflate,
                        SizeUtils.dp2px(150f),
                        SizeUtils.dp2px(70f));
                MapMarker marker = mapController.addMarker(latLng, bitmap1);
                marker.setAnchor(0.5, 1.0);
                markers.add(marker);
            }
            queueInfoBean.setMarkList(markers);
        }
        // Old markers are never handed over, so they are always removed here. Old polylines are
        // removed only when their list was not passed on to the new bean.
        for (HeatMapBean.QueueInfoBean queueInfoBean : mLastQueueList) {
            if (queueInfoBean.getGonList() != null) {
                for (MapPolyline polyline : queueInfoBean.getGonList()) {
                    polyline.remove();
                }
            }
            if (queueInfoBean.getMarkList() != null) {
                for (MapMarker marker : queueInfoBean.getMarkList()) {
                    marker.remove();
                }
            }
        }
        mLastQueueList.clear();
        mLastQueueList.addAll(queueInfoBeans);
    }

    /**
     * Receives the refresh time that comes with each heat-map response.
     */
    public interface HeatMapView {
        void getHeadMapRefreshTime(long headMapRefreshTime);
    }


}
