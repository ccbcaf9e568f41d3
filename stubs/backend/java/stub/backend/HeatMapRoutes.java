// Part of the backend stand-in: the heat map's zones, from the data file, and the queues of online drivers in its queue zones.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The seed's "heatMap" object holds refreshTime (seconds between the app's refreshes) and radiusKm;
 * "heatZones" are {name, fence: [{lat, lng}...], colorType (1 orange, else red), transparency
 * (percent), priceFloatUp (the fare multiplier shown, 0 for none)}; "queueZones" are {name,
 * fences: [[{lat, lng}...]...]}. getHeatMapInfo answers the zones whose first point lies within
 * radiusKm of the map centre (lat, lng); a queue zone's queueSize is the number of online drivers
 * whose last known position (the fixes the app uploads) lies inside one of its fences.
 */
class HeatMapRoutes {
    private final Store store;

    HeatMapRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/v2/driverApp/getHeatMapInfo", this::heatMapInfo);
    }

    private Object heatMapInfo(BackendServer.Request r) {
        double lat = Double.parseDouble(r.require("lat"));
        double lng = Double.parseDouble(r.require("lng"));
        JsonObject settings = store.object("heatMap");
        double radius = settings.has("radiusKm") ? settings.get("radiusKm").getAsDouble() : 20;
        JsonArray heat = new JsonArray();
        for (JsonElement element : store.collection("heatZones")) {
            JsonObject zone = element.getAsJsonObject();
            if (near(zone.getAsJsonArray("fence"), lat, lng, radius)) {
                JsonObject info = new JsonObject();
                // The app reads the fence as a JSON text.
                info.addProperty("fence", zone.get("fence").toString());
                info.add("colorType", zone.get("colorType"));
                info.add("transparency", zone.get("transparency"));
                info.add("priceFloatUp", zone.get("priceFloatUp"));
                heat.add(info);
            }
        }
        Map<String, JsonObject> lastFix = lastPositions(store);
        JsonArray queues = new JsonArray();
        for (JsonElement element : store.collection("queueZones")) {
            JsonObject zone = element.getAsJsonObject();
            JsonArray fences = zone.getAsJsonArray("fences");
            if (fences.size() == 0 || !near(fences.get(0).getAsJsonArray(), lat, lng, radius)) {
                continue;
            }
            int waiting = 0;
            for (JsonElement driver : store.collection("drivers")) {
                JsonObject fix = lastFix.get(driver.getAsJsonObject().get("id").getAsString());
                if (driver.getAsJsonObject().get("workStatus").getAsInt() == 1 && fix != null && insideAny(fences, fix)) {
                    waiting++;
                }
            }
            JsonObject queue = new JsonObject();
            queue.add("queueName", zone.get("name"));
            queue.addProperty("queueSize", waiting);
            queue.add("queueFences", fences.deepCopy());
            queues.add(queue);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("headMapRefreshTime", settings.has("refreshTime") ? settings.get("refreshTime").getAsInt() : 60);
        answer.add("heatMapInfos", heat);
        answer.add("queueInfo", queues);
        return answer;
    }

    /** Each driver's latest uploaded fix. */
    static Map<String, JsonObject> lastPositions(Store store) {
        Map<String, JsonObject> last = new HashMap<>();
        for (JsonElement element : store.collection("positions")) {
            JsonObject fix = element.getAsJsonObject();
            JsonObject before = last.get(fix.get("driverId").getAsString());
            if (before == null || before.get("time").getAsLong() <= fix.get("time").getAsLong()) {
                last.put(fix.get("driverId").getAsString(), fix);
            }
        }
        return last;
    }

    private static boolean insideAny(JsonArray fences, JsonObject fix) {
        for (JsonElement fence : fences) {
            if (RewardRoutes.inside(fence.getAsJsonArray(), fix.get("lat").getAsDouble(), fix.get("lng").getAsDouble())) {
                return true;
            }
        }
        return false;
    }

    private static boolean near(JsonArray fence, double lat, double lng, double radiusKm) {
        if (fence.size() == 0) {
            return false;
        }
        JsonObject point = fence.get(0).getAsJsonObject();
        double a = Math.toRadians(lat);
        double b = Math.toRadians(point.get("lat").getAsDouble());
        double dLat = b - a;
        double dLng = Math.toRadians(point.get("lng").getAsDouble() - lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a) * Math.cos(b) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h)) <= radiusKm;
    }
}
