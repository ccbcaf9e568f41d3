// Part of the backend stand-in: the driver incentives, kept in the data file, with each driver's progress worked out from the orders the driver completed, and those orders.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An incentive of the seed's "rewards" has the fields of the app's IncentiveItemBean that describe
 * it (title, dates "yyyy-MM-dd HH:mm:ss", service hours "HH:mm", rewardStandard the order counts of
 * its reward nodes, as a JSON text, and the requirements driverScore, acceptanceRate,
 * cancellationRate, onlineTime, 0 for none), with the stand-in's own "rewardAmounts" (RM per node)
 * and "fences" (polygons of {lat, lng}; with haveFence only orders starting inside one count).
 * <p>
 * A driver's orderCount is the number of the driver's completed orders (finishTime) finished within
 * the data collection period, in the service hours, and inside a fence when it has them. The status
 * is "1" until endDate and "2" after it, when rewardStatus is "1" (reward under review, rewardAmount
 * that of the highest node reached) or "0" (no node reached).
 */
class RewardRoutes {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE_SIZE = 10;
    /** rewardList's type: upcoming, ended, running now. */
    private static final int NOTICE = 1;
    private static final int HISTORY = 2;
    private static final int TODAY = 3;

    private final Store store;
    private final DriverRoutes drivers;

    RewardRoutes(Store store) {
        this.store = store;
        this.drivers = new DriverRoutes(store);
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/tms/new/orderReward/rewardList", this::rewardList);
        routes.put("api/tms/new/orderReward/rewardInfo", this::rewardInfo);
        routes.put("api/tms/new/orderReward/rewardOrderList", this::rewardOrderList);
    }

    /** type (1, 2 or 3, default 3) and pages (from 1), ten to a page. */
    private Object rewardList(BackendServer.Request r) {
        String driverId = drivers.driver(r).get("id").getAsString();
        int type = r.get("type").isEmpty() ? TODAY : Integer.parseInt(r.get("type"));
        int page = r.get("pages").isEmpty() ? 1 : Integer.parseInt(r.get("pages"));
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.collection("rewards")) {
            JsonObject reward = element.getAsJsonObject();
            boolean started = !now.isBefore(time(reward, "startDate"));
            boolean ended = now.isAfter(time(reward, "endDate"));
            if (type == NOTICE ? !started : type == HISTORY ? ended : started && !ended) {
                found.add(item(reward, driverId, now));
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            rows.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("tmsOrderRewards", rows);
        answer.addProperty("remainderPage", Math.max(0, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE - page));
        return answer;
    }

    /**
     * The incentive (id) with the driver's own figures beside each requirement: score, the share of
     * offers taken and refused in the collection period (percent), hours online.
     */
    private Object rewardInfo(BackendServer.Request r) {
        JsonObject driver = drivers.driver(r);
        String driverId = driver.get("id").getAsString();
        JsonObject reward = store.first("rewards", "id", r.require("id"));
        if (reward == null) {
            throw new BackendServer.Refusal("3101", "Incentive not found");
        }
        JsonObject item = item(reward, driverId, LocalDateTime.now());
        int offered = 0;
        int taken = 0;
        int refused = 0;
        for (JsonObject offer : store.where("offers", "driverId", driverId)) {
            if (within(reward, offer.get("time").getAsLong())) {
                offered++;
                taken += offer.get("closeType").getAsInt() == 1 ? 1 : 0;
                refused += offer.get("closeType").getAsInt() == 3 ? 1 : 0;
            }
        }
        double score = driver.get("drivierScore").getAsDouble();
        double turnover = offered == 0 ? 0 : Math.round(100.0 * taken / offered);
        double rejection = offered == 0 ? 0 : Math.round(100.0 * refused / offered);
        long onlineMillis = driver.has("onlineMillis") ? driver.get("onlineMillis").getAsLong() : 0;
        if (driver.has("onlineSince")) {
            onlineMillis += System.currentTimeMillis() - driver.get("onlineSince").getAsLong();
        }
        double online = Math.round(onlineMillis / 36000.0) / 100.0;
        JsonObject answer = new JsonObject();
        answer.add("tmsOrderReward", item);
        answer.addProperty("driverScore", String.valueOf(score));
        answer.addProperty("driverScoreStatus", score >= number(reward, "driverScore"));
        answer.addProperty("turnoverRate", String.valueOf(turnover));
        answer.addProperty("turnoverRateStatus", turnover >= number(reward, "acceptanceRate"));
        answer.addProperty("rejectionRate", String.valueOf(rejection));
        answer.addProperty("rejectionRateStatus", rejection <= number(reward, "cancellationRate"));
        answer.addProperty("onlineTime", String.valueOf(online));
        answer.addProperty("onlineTimeStatus", online >= number(reward, "onlineTime"));
        answer.add("fences", reward.has("fences") ? reward.get("fences").deepCopy() : new JsonArray());
        return answer;
    }

    /**
     * The rides among the driver's orders that the incentive (id) counted, as the task history gives
     * them (the app lists them as MulaOrder, rides only), pages from 1.
     */
    private Object rewardOrderList(BackendServer.Request r) {
        String driverId = drivers.driver(r).get("id").getAsString();
        JsonObject reward = store.first("rewards", "id", r.require("id"));
        if (reward == null) {
            throw new BackendServer.Refusal("3101", "Incentive not found");
        }
        List<JsonObject> rides = new ArrayList<>();
        for (JsonObject order : counted(reward, driverId)) {
            if ("person".equals(order.get("kind").getAsString())) {
                rides.add(order);
            }
        }
        return RideRoutes.byDay(rides, r.get("pages").isEmpty() ? 1 : Integer.parseInt(r.get("pages")));
    }

    /** The driver's completed orders (finishTime) the incentive counts. */
    private List<JsonObject> counted(JsonObject reward, String driverId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : store.where("orders", "driverId", driverId)) {
            if (order.has("finishTime") && within(reward, order.get("finishTime").getAsLong()) && inFence(reward, order)) {
                found.add(order);
            }
        }
        return found;
    }

    /** The incentive as IncentiveItemBean, with this driver's progress. */
    private JsonObject item(JsonObject reward, String driverId, LocalDateTime now) {
        JsonObject item = reward.deepCopy();
        item.remove("fences");
        item.remove("rewardAmounts");
        int count = counted(reward, driverId).size();
        item.addProperty("orderCount", count);
        JsonArray nodes = JsonParser.parseString(reward.get("rewardStandard").getAsString()).getAsJsonArray();
        JsonArray amounts = reward.has("rewardAmounts") ? reward.getAsJsonArray("rewardAmounts") : new JsonArray();
        double amount = 0;
        for (int i = 0; i < nodes.size() && i < amounts.size(); i++) {
            if (count >= nodes.get(i).getAsInt()) {
                amount = amounts.get(i).getAsDouble();
            }
        }
        boolean ended = now.isAfter(time(reward, "endDate"));
        item.addProperty("status", ended ? "2" : "1");
        item.addProperty("rewardStatus", ended ? (amount > 0 ? "1" : "0") : "");
        item.addProperty("rewardAmount", String.valueOf(amount));
        item.addProperty("dataCollectionEnd", now.isAfter(time(reward, "dataCollectionEndTime")));
        return item;
    }

    /** Whether the moment lies in the data collection period and inside the service hours. */
    private static boolean within(JsonObject reward, long millis) {
        LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
        LocalTime from = LocalTime.parse(reward.get("useCarIntervalStartTime").getAsString());
        LocalTime to = LocalTime.parse(reward.get("useCarIntervaEndTime").getAsString());
        LocalTime clock = at.toLocalTime();
        return !at.isBefore(time(reward, "dataCollectionStartTime")) && !at.isAfter(time(reward, "dataCollectionEndTime"))
                && !clock.isBefore(from) && !clock.isAfter(to.plusSeconds(59));
    }

    /** Without fences every order counts; with them, one whose pickup lies inside any of them. */
    private static boolean inFence(JsonObject reward, JsonObject order) {
        if (!reward.has("haveFence") || !reward.get("haveFence").getAsBoolean()) {
            return true;
        }
        boolean parcel = "parcel".equals(order.has("kind") ? order.get("kind").getAsString() : "");
        double lat = order.get(parcel ? "exSlat" : "startLatitude").getAsDouble();
        double lng = order.get(parcel ? "exSlon" : "startLongitude").getAsDouble();
        for (JsonElement fence : reward.getAsJsonArray("fences")) {
            if (inside(fence.getAsJsonArray(), lat, lng)) {
                return true;
            }
        }
        return false;
    }

    /** Ray casting: whether (lat, lng) lies inside the polygon of {lat, lng} points. */
    static boolean inside(JsonArray polygon, double lat, double lng) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            JsonObject a = polygon.get(i).getAsJsonObject();
            JsonObject b = polygon.get(j).getAsJsonObject();
            double aLat = a.get("lat").getAsDouble();
            double aLng = a.get("lng").getAsDouble();
            double bLat = b.get("lat").getAsDouble();
            double bLng = b.get("lng").getAsDouble();
            if ((aLat > lat) != (bLat > lat) && lng < (bLng - aLng) * (lat - aLat) / (bLat - aLat) + aLng) {
                in = !in;
            }
        }
        return in;
    }

    private static LocalDateTime time(JsonObject reward, String key) {
        return LocalDateTime.parse(reward.get(key).getAsString(), DATE_TIME);
    }

    private static double number(JsonObject reward, String key) {
        return reward.has(key) ? reward.get(key).getAsDouble() : 0;
    }
}
