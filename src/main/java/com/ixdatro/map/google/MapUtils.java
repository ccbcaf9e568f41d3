/*
 * Static helpers that convert between the app's LatLng and Google's LatLng, plus distance,
 * midpoint and distance-to-zoom estimates based on GeoUtil distances.
 */
package com.ixdatro.map.google;

import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.util.GeoUtil;

public class MapUtils {
    public static float zoomLevelWithOffset(LatLng from, LatLng to, float offset) {
        int[] zoomLevel = new int[]{50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000, 5000000};
        double distance = GeoUtil.distance(new LatLng(from.getLatitude(), from.getLongitude()), new LatLng(to.getLatitude(), to.getLongitude()));
        for (int i = 0, length = zoomLevel.length; i < length; i++) {
            int level = zoomLevel[i];
            // Picks the first threshold that is strictly greater than the distance. Example: for
            // 150, thresholds 50 and 100 fail and 200 passes at i = 2, giving 16 + offset. A
            // distance under 50 gives 18 + offset.
            if (level - distance > 0) return (18 - i) + offset;
        }
        // Distances of 5,000,000 or more fall through to 16, and the offset is not added.
        return 16;
    }

    public static double distanceMeters(LatLng start, LatLng end) {
        return GeoUtil.distance(start, end);
    }

    public static float zoomLevel(LatLng start, LatLng end) {
        return zoomLevelWithOffset(start, end, 0);
    }

    public static LatLng midpoint(LatLng start, LatLng end) {
        // Plain averages of the coordinates. For example, longitudes 179 and -179 average to 0.
        double lat = (start.getLatitude() + end.getLatitude()) / 2;
        double lng = (start.getLongitude() + end.getLongitude()) / 2;
        return new LatLng(lat, lng);
    }

    public static com.google.android.gms.maps.model.LatLng fromGoogle(LatLng latLng) {
        return new com.google.android.gms.maps.model.LatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    public static com.google.android.gms.maps.model.LatLng[] toGoogleArray(LatLng[] latLngs) {
        // The output keeps the input's order and length. A null element throws in fromGoogle when
        // its latitude is read.
        com.google.android.gms.maps.model.LatLng[] googleLatlng = new com.google.android.gms.maps.model.LatLng[latLngs.length];
        for (int i = 0; i < latLngs.length; i++) {
            googleLatlng[i] = fromGoogle(latLngs[i]);
        }
        return googleLatlng;
    }

    public static LatLng toMapLatLng(com.google.android.gms.maps.model.LatLng googleLatLng) {
        return new LatLng(googleLatLng.latitude, googleLatLng.longitude);
    }
}
