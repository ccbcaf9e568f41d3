// Stand-in backend's driver endpoints: login, settings, the home dashboard, status and positions.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;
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
        routes.put("api/tms/tmsDataUpdateRecord/updateApp", this::updateApp);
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
            // Each stretch online, for the performance figures.
            JsonObject session = new JsonObject();
            session.addProperty("driverId", id(r));
            session.addProperty("start", since);
            session.addProperty("end", System.currentTimeMillis());
            store.add("onlineSessions", session);
        }
        driver.addProperty("workStatus", status);
        return null;
    }

    /**
     * The latest release (the seed's "version") when it is newer than the app's version, which the
     * app sends as versionNumber (its version name); otherwise 2013, "up to date", carrying the
     * service phone list.
     */
    private Object updateApp(BackendServer.Request r) {
        JsonObject latest = store.object("version");
        JsonArray phones = latest.has("phoneList") ? latest.getAsJsonArray("phoneList") : new JsonArray();
        if (compareVersions(latest.get("versionName").getAsString(), r.get("versionNumber")) <= 0) {
            JsonObject upToDate = new JsonObject();
            upToDate.add("phoneList", phones);
            throw new BackendServer.Refusal("2013", "Already the latest version", upToDate);
        }
        JsonObject release = new JsonObject();
        release.addProperty("versionName", latest.get("versionName").getAsString());
        release.addProperty("versionNumber", latest.get("versionCode").getAsInt());
        release.addProperty("mandatoryUpdating", latest.get("isForce").getAsInt() == 1);
        JsonArray notes = new JsonArray();
        for (String line : latest.get("content").getAsString().split("\n")) {
            notes.add(line);
        }
        release.add("updateContent", notes);
        release.add("phoneList", phones);
        return release;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * Today's takings and completed counts come from the driver's orders finished today, passenger
     * and parcel apart; today's orders are those finished today and those still running, which the
     * lists hold (neither finished nor cancelled). The turnover rates are the share of the orders
     * offered to the driver that the driver took.
     */
    private Object workInfo(BackendServer.Request r) {
        JsonObject driver = driver(r);
        JsonObject home = new JsonObject();
        JsonArray people = new JsonArray();
        JsonArray parcels = new JsonArray();
        double[] amount = new double[2];
        int[] finished = new int[2];
        LocalDate today = LocalDate.now();
        for (JsonObject order : store.where("orders", "driverId", id(r))) {
            int kind = "parcel".equals(order.get("kind").getAsString()) ? 1 : 0;
            if (order.has("finishTime")) {
                LocalDate day = Instant.ofEpochMilli(order.get("finishTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
                if (day.equals(today)) {
                    amount[kind] += order.get("price").getAsDouble();
                    finished[kind]++;
                }
            } else if (!order.has("cancelOrderDate")) {
                (kind == 1 ? parcels : people).add(order);
            }
        }
        long online = driver.has("onlineMillis") ? driver.get("onlineMillis").getAsLong() : 0;
        if (driver.has("onlineSince")) {
            online += System.currentTimeMillis() - driver.get("onlineSince").getAsLong();
        }
        home.addProperty("transactionAmount", amount[0]);
        home.addProperty("cargoTotalRevenue", amount[1]);
        home.addProperty("mannedCompleteOrderNum", finished[0]);
        home.addProperty("cargoCompleteOrderNum", finished[1]);
        home.addProperty("finshOrder", finished[0] + people.size());
        home.addProperty("dayAmountCompleted", finished[1] + parcels.size());
        home.addProperty("turnoverRate", takenShare(id(r), "person"));
        home.addProperty("cargoTurnoverRate", takenShare(id(r), "parcel"));
        home.addProperty("onlineTime", String.format(Locale.ROOT, "%.1f", online / 3600000.0));
        home.addProperty("driverState", driver.get("workStatus").getAsInt());
        home.addProperty("driverImage", driver.get("image").getAsString());
        home.addProperty("businessType", driver.get("businessType").getAsString());
        // The device topic on record, which the app checks against its own client id.
        home.addProperty("toke", driver.has("onlyMark") ? Push.topic(driver.get("onlyMark").getAsString()) : "");
        home.add("orderList", people);
        home.add("cargoList", parcels);
        return home;
    }

    /** The percentage of the driver's offers of this kind whose order the driver holds. */
    private String takenShare(String driverId, String kind) {
        int offered = 0;
        int taken = 0;
        for (JsonObject offer : store.where("offers", "driverId", driverId)) {
            JsonObject order = store.first("orders", "id", offer.get("orderId").getAsString());
            if (order != null && kind.equals(order.get("kind").getAsString())) {
                offered++;
                if (order.has("driverId") && driverId.equals(order.get("driverId").getAsString())) {
                    taken++;
                }
            }
        }
        return String.valueOf(offered == 0 ? 0 : Math.round(100.0 * taken / offered));
    }

    /**
     * Stores the fixes the app sends ("positions", a JSON array of {lat, lon, time, ...}, with
     * orderId and orderType during a trip) and, during a trip, answers the running cost of that
     * order: the fare's base plus its rate per km over the distance its fixes cover.
     */
    private Object addPositions(BackendServer.Request r) {
        JsonArray track = store.collection("positions");
        String driverId = id(r);
        String orderId = r.get("orderId");
        for (JsonElement element : JsonParser.parseString(r.require("positions")).getAsJsonArray()) {
            JsonObject fix = element.getAsJsonObject();
            JsonObject position = new JsonObject();
            position.addProperty("driverId", driverId);
            position.addProperty("orderId", orderId);
            position.addProperty("lat", fix.get("lat").getAsDouble());
            position.addProperty("lng", fix.get("lon").getAsDouble());
            position.addProperty("time", fix.get("time").getAsLong());
            track.add(position);
        }
        if (orderId.isEmpty()) {
            return null;
        }
        double km = 0;
        JsonObject last = null;
        for (JsonElement element : track) {
            JsonObject fix = element.getAsJsonObject();
            if (!driverId.equals(fix.get("driverId").getAsString()) || !orderId.equals(fix.get("orderId").getAsString())) {
                continue;
            }
            if (last != null) {
                km += OrderRoutes.distanceKm(last.get("lat").getAsDouble(), last.get("lng").getAsDouble(), fix.get("lat").getAsDouble(), fix.get("lng").getAsDouble());
            }
            last = fix;
        }
        JsonObject fare = store.object("fare");
        double base = fare.has("base") ? fare.get("base").getAsDouble() : 3.0;
        double perKm = fare.has("perKm") ? fare.get("perKm").getAsDouble() : 1.2;
        return String.format(Locale.ROOT, "%.2f", base + perKm * km);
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
