// Stand-in backend's driver endpoints: login, settings, the home dashboard, status and positions.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

class DriverRoutes {
    /** Hidden from every answer that carries a driver record. */
    private static final String PASSWORD = "password";
    private static final int ONLINE = 1;

    private final Store store;

    DriverRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/tms/tmsDriver/login", this::login);
        routes.put("api/tms/tmsDriver/logout", r -> {
            driver(r).addProperty("workStatus", 0);
            return null;
        });
        routes.put("api/tms/tmsDriver/getDriverById", r -> publicDriver(driver(r)));
        routes.put("api/tms/ApiTmsConfig/getConfig", r -> store.object("config"));
        routes.put("api/tms/tmsDriver/getDriverWorkInfo", this::workInfo);
        routes.put("api/tms/tmsMessages/detectUnread", r -> store.where("messages", "driverId", id(r)).stream()
                .filter(m -> m.get("isRead").getAsInt() == 0).count());
        routes.put("api/v2/safety/getSafetyInfo", r -> store.object("safety"));
        routes.put("api/tms/tmsDataUpdateRecord/updateApp", r -> store.object("version"));
        routes.put("api/tms/new/orderReward/rewardList", r -> {
            JsonObject page = new JsonObject();
            page.add("tmsOrderRewards", store.collection("rewards"));
            page.addProperty("remainderPage", 0);
            return page;
        });
        routes.put("api/v2/common/getAd", r -> {
            JsonObject ads = new JsonObject();
            ads.add("list", store.collection("ads"));
            return ads;
        });
        routes.put("api/v2/common/addAdCount", r -> null);
        // The app names its device by its MQTT client id, sent as onlyMark; pushes go to that device.
        routes.put("api/tms/tmsDriver/updateMqPushToke", r -> {
            driver(r).addProperty("onlyMark", r.require("onlyMark"));
            return null;
        });
        routes.put("api/v2/driverWallet/getAccountInfo", r -> store.first("wallets", "driverId", id(r)));
        routes.put("api/v2/driverApp/updateStatus", this::updateStatus);
        routes.put("api/tms/tmsVehicleHistoricalAddress/addPositionList", this::addPositions);
    }

    private Object login(BackendServer.Request r) {
        String areaCode = r.require("areaCode");
        String phone = r.require("phone");
        for (JsonObject driver : store.where("drivers", "phone", phone)) {
            if (driver.get("areaCode").getAsString().equals(areaCode)) {
                if (!driver.get(PASSWORD).getAsString().equals(r.get(PASSWORD))) {
                    throw new BackendServer.Refusal("2002", "Incorrect password");
                }
                return publicDriver(driver);
            }
        }
        throw new BackendServer.Refusal("2001", "This phone number is not registered");
    }

    /** Online needs a bound bank card and an unexpired PSV; offline is always allowed. */
    private Object updateStatus(BackendServer.Request r) {
        JsonObject driver = driver(r);
        int status = Integer.parseInt(r.require("status"));
        if (status == ONLINE) {
            if (store.where("bankCards", "driverId", id(r)).isEmpty()) {
                throw new BackendServer.Refusal("2078", "Please bind a bank card before going online");
            }
            if (driver.has("psvEndDate") && LocalDate.parse(driver.get("psvEndDate").getAsString()).isBefore(LocalDate.now())) {
                JsonObject expired = new JsonObject();
                expired.addProperty("type", 1);
                expired.addProperty("message", "Your PSV licence has expired. Please update it.");
                expired.addProperty("url", driver.has("psvUpdateUrl") ? driver.get("psvUpdateUrl").getAsString() : "");
                throw new BackendServer.Refusal("2134", "Your PSV licence has expired", expired);
            }
            driver.addProperty("onlineSince", System.currentTimeMillis());
        } else if (driver.has("onlineSince")) {
            long since = driver.remove("onlineSince").getAsLong();
            long total = driver.has("onlineMillis") ? driver.get("onlineMillis").getAsLong() : 0;
            driver.addProperty("onlineMillis", total + System.currentTimeMillis() - since);
        }
        driver.addProperty("workStatus", status);
        return null;
    }

    /**
     * Today's takings and completed count come from the driver's orders finished today; the lists
     * hold the orders still running (neither finished nor cancelled), passenger and parcel apart.
     */
    private Object workInfo(BackendServer.Request r) {
        JsonObject driver = driver(r);
        JsonObject home = new JsonObject();
        JsonArray people = new JsonArray();
        JsonArray parcels = new JsonArray();
        double amount = 0;
        int finished = 0;
        LocalDate today = LocalDate.now();
        for (JsonObject order : store.where("orders", "driverId", id(r))) {
            boolean parcel = "parcel".equals(order.get("kind").getAsString());
            if (order.has("finishTime")) {
                LocalDate day = Instant.ofEpochMilli(order.get("finishTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
                if (day.equals(today)) {
                    amount += order.get("price").getAsDouble();
                    finished++;
                }
            } else if (!order.has("cancelOrderDate")) {
                (parcel ? parcels : people).add(order);
            }
        }
        long online = driver.has("onlineMillis") ? driver.get("onlineMillis").getAsLong() : 0;
        if (driver.has("onlineSince")) {
            online += System.currentTimeMillis() - driver.get("onlineSince").getAsLong();
        }
        home.addProperty("transactionAmount", amount);
        home.addProperty("finshOrder", finished);
        home.addProperty("dayAmountCompleted", finished);
        home.addProperty("onlineTime", String.format("%.1f", online / 3600000.0));
        home.addProperty("driverState", driver.get("workStatus").getAsInt());
        home.addProperty("driverImage", driver.get("image").getAsString());
        home.addProperty("businessType", driver.get("businessType").getAsString());
        // The device topic on record, which the app checks against its own client id.
        home.addProperty("toke", driver.has("onlyMark") ? Push.topic(driver.get("onlyMark").getAsString()) : "");
        home.add("orderList", people);
        home.add("cargoList", parcels);
        return home;
    }

    /** Stores each fix and answers the running cost of the driver's trip, from the distance covered. */
    private Object addPositions(BackendServer.Request r) {
        JsonArray track = store.collection("positions");
        String driverId = id(r);
        JsonObject position = new JsonObject();
        position.addProperty("driverId", driverId);
        position.addProperty("lat", Double.parseDouble(r.require("lat")));
        position.addProperty("lng", Double.parseDouble(r.require("lng")));
        position.addProperty("orderId", r.get("orderId"));
        track.add(position);
        double km = 0;
        JsonObject last = null;
        for (JsonElement element : track) {
            JsonObject fix = element.getAsJsonObject();
            if (!driverId.equals(fix.get("driverId").getAsString()) || !r.get("orderId").equals(fix.get("orderId").getAsString())) {
                continue;
            }
            if (last != null) {
                km += distanceKm(last, fix);
            }
            last = fix;
        }
        JsonObject fare = store.object("fare");
        double base = fare.has("base") ? fare.get("base").getAsDouble() : 3.0;
        double perKm = fare.has("perKm") ? fare.get("perKm").getAsDouble() : 1.2;
        return String.format("%.2f", base + perKm * km);
    }

    private static double distanceKm(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble());
        double lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** The calling driver, named by the driverId parameter or the token header. */
    String id(BackendServer.Request r) {
        String id = r.get("driverId");
        if (id.isEmpty() && r.headers.containsKey("token")) {
            id = r.headers.get("token");
        }
        return id;
    }

    JsonObject driver(BackendServer.Request r) {
        JsonObject driver = store.first("drivers", "id", id(r));
        if (driver == null) {
            throw new BackendServer.Refusal("401", "Please log in again");
        }
        return driver;
    }

    private static JsonObject publicDriver(JsonObject driver) {
        JsonObject copy = driver.deepCopy();
        copy.remove(PASSWORD);
        return copy;
    }
}
