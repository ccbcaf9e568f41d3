/*
 * Holds map data: a refresh value, a list of HeatMapInfosBean areas and a list of QueueInfoBean
 * queues whose boundaries are lists of lat/lng points. Each area and queue also has transient
 * slots for map objects such as MapPolyline, GroundOverlay and MapMarker, which other code can
 * attach and keep alongside the data. Java serialization and any serializer that honours the
 * transient modifier skip these slots, so they start null on a freshly populated object.
 */
package com.telrobex.person.driver.entity;

import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.GroundOverlay;
import com.ixdatro.base.map.ui.MapMarker;
import com.ixdatro.base.map.ui.MapPolyline;

import java.util.List;

public class HeatMapBean {
    /**
     * An int with no unit given here; it reads 0 if never set.
     */
    private int headMapRefreshTime;
    private List<HeatMapInfosBean> heatMapInfos;
    private List<QueueInfoBean> queueInfo;

    public int getHeadMapRefreshTime() {
        return headMapRefreshTime;
    }

    public List<HeatMapInfosBean> getHeatMapInfos() {
        return heatMapInfos;
    }

    public List<QueueInfoBean> getQueueInfo() {
        return queueInfo;
    }

    public void setHeadMapRefreshTime(int headMapRefreshTime) {
        this.headMapRefreshTime = headMapRefreshTime;
    }

    public void setHeatMapInfos(List<HeatMapInfosBean> heatMapInfos) {
        this.heatMapInfos = heatMapInfos;
    }

    public void setQueueInfo(List<QueueInfoBean> queueInfo) {
        this.queueInfo = queueInfo;
    }

    public static class HeatMapInfosBean {
        /**
         * The area boundary arrives as one String, while latLngList is a separate transient field;
         * nothing in this class converts between them.
         */
        private String fence;
        private int colorType;
        private int transparency;
        private double priceFloatUp;
        /**
         * Transient, like latLngList and overlay, so it stays null until code sets it.
         */
        private transient MapPolyline polyGon;
        private transient List<LatLng> latLngList;
        private transient GroundOverlay overlay;

        public int getColorType() {
            return colorType;
        }

        public String getFence() {
            return fence;
        }

        public List<LatLng> getLatLngList() {
            return latLngList;
        }

        public GroundOverlay getOverlay() {
            return overlay;
        }

        public MapPolyline getPolyGon() {
            return polyGon;
        }

        public double getPriceFloatUp() {
            return priceFloatUp;
        }

        public int getTransparency() {
            return transparency;
        }

        public void setColorType(int colorType) {
            this.colorType = colorType;
        }

        public void setFence(String fence) {
            this.fence = fence;
        }

        public void setLatLngList(List<LatLng> latLngList) {
            this.latLngList = latLngList;
        }

        public void setOverlay(GroundOverlay overlay) {
            this.overlay = overlay;
        }

        public void setPolyGon(MapPolyline polyGon) {
            this.polyGon = polyGon;
        }

        public void setPriceFloatUp(double priceFloatUp) {
            this.priceFloatUp = priceFloatUp;
        }

        public void setTransparency(int transparency) {
            this.transparency = transparency;
        }
    }

    public static class QueueInfoBean {
        /**
         * Read and written exactly as given; nothing checks it against any list size.
         */
        private int queueSize;
        private String queueName;
        /**
         * Transient holders for drawn objects; nothing here keeps their sizes in line with
         * queueFences.
         */
        private transient List<MapPolyline> gonList;
        private transient List<MapMarker> markList;
        /**
         * A list of lists in which each inner list is a separate run of QueueFencesBean points, so
         * [[a,b,c],[d,e,f]] describes two point groups for one queue.
         */
        private List<List<QueueFencesBean>> queueFences;

        public List<MapPolyline> getGonList() {
            return gonList;
        }

        public List<MapMarker> getMarkList() {
            return markList;
        }

        public List<List<QueueFencesBean>> getQueueFences() {
            return queueFences;
        }

        public String getQueueName() {
            return queueName;
        }

        public int getQueueSize() {
            return queueSize;
        }

        public void setGonList(List<MapPolyline> gonList) {
            this.gonList = gonList;
        }

        public void setMarkList(List<MapMarker> markList) {
            this.markList = markList;
        }

        public void setQueueFences(List<List<QueueFencesBean>> queueFences) {
            this.queueFences = queueFences;
        }

        public void setQueueName(String queueName) {
            this.queueName = queueName;
        }

        public void setQueueSize(int queueSize) {
            this.queueSize = queueSize;
        }
    }

    /**
     * A single point stored as two doubles; an unset coordinate reads 0.0.
     */
    public static class QueueFencesBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
