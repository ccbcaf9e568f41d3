// Part of the backend stand-in: a passenger ride's steps after the driver holds it, driver cancel, its charges page, the task history and the map key.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each step moves a ride of the calling driver on from the state it must be in, else it is refused
 * with its message: 102 (waiting behind another ride of the driver's, until that one is collecting
 * or cancelled) → 103 (accepted) → driverArriveStart → 104 (waiting for the passenger) →
 * confirmUserCar → 105 (under way) → driverArriveEnd → 106 (at the destination; the fare is
 * computed) → driverLaunchPay (tolls added) → 107 (collecting) → driverConfirmPay (cash) → paid →
 * addEvaluate. The driver may cancel (112) before the passenger is on board. The fare comes from
 * the seed's "fare" and "rideFare": base + perKm over the ride's uploaded positions from boarding to arrival +
 * perMinute over the time on board (charters: perHour over the booked hours, and each hour begun
 * beyond them).
 */
class RideRoutes {
    /** A ride taken while another of the driver's is on its way (103 to 106) waits its turn. */
    static final int NOT_STARTED = 102;
    static final int ACCEPTED = 103;
    static final int WAITING_PASSENGER = 104;
    static final int UNDER_WAY = 105;
    static final int AT_DESTINATION = 106;
    static final int COLLECTING = 107;
    static final int CANCELLED_BY_DRIVER = 112;
    /** The pay mode with which the driver takes cash and confirms it (PaymentMethodFragment.CASH). */
    static final String CASH = "3";
    /** Farther than this from the pickup, arriving there is answered with a notice. */
    private static final double NEAR_KM = 0.5;
    private static final int PAGE = 10;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private final DriverRoutes drivers;

    RideRoutes(Store store) {
        this.store = store;
        this.drivers = new DriverRoutes(store);
    }

    /** The state of a ride the driver takes: 102 behind a ride of theirs still on its way, else 103. */
    static int acceptedState(Store store, String driverId) {
        for (JsonObject held : store.where("orders", "driverId", driverId)) {
            int state = held.get("state").getAsInt();
            if ("person".equals(held.get("kind").getAsString()) && state >= ACCEPTED && state <= AT_DESTINATION) {
                return NOT_STARTED;
            }
        }
        return ACCEPTED;
    }

    /** Once the driver's ride on its way ends (collecting, or cancelled), their earliest waiting ride starts. */
    static void startNextRide(Store store, String driverId) {
        if (acceptedState(store, driverId) == ACCEPTED) {
            for (JsonObject held : store.where("orders", "driverId", driverId)) {
                if (held.get("state").getAsInt() == NOT_STARTED && !held.has("cancelOrderDate")) {
                    held.addProperty("state", ACCEPTED);
                    return;
                }
            }
        }
    }

    /**
     * A ride as the app reads it: arriveStartTime, the seconds waited at the pickup, and
     * upCarTime, the seconds since the passenger boarded, up to now or to the arrival.
     */
    static JsonObject asItStands(JsonObject order) {
        long now = System.currentTimeMillis();
        if (order.has("arriveStartMillis")) {
            long until = order.has("upCarMillis") ? order.get("upCarMillis").getAsLong() : now;
            order.addProperty("arriveStartTime", (until - order.get("arriveStartMillis").getAsLong()) / 1000);
        }
        if (order.has("upCarMillis")) {
            long until = order.has("arriveEndMillis") ? order.get("arriveEndMillis").getAsLong() : now;
            order.addProperty("upCarTime", (until - order.get("upCarMillis").getAsLong()) / 1000);
        }
        return order;
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/tms/mannedOrder/driverArriveStart", this::arriveStart);
        routes.put("api/tms/mannedOrder/confirmUserCar", this::confirmUserCar);
        routes.put("api/tms/mannedOrder/driverArriveEnd", this::arriveEnd);
        routes.put("api/tms/mannedOrder/driverLaunchPay", this::launchPay);
        routes.put("api/tms/mannedOrder/driverConfirmPay", this::confirmPay);
        routes.put("api/v2/order/driverReplacePayMode", this::replacePayMode);
        routes.put("api/tms/new/coupon/validationCouponIsAvailableByPayType", this::couponUsable);
        routes.put("api/tms/tmsDriverEvaluate/addEvaluate", this::evaluate);
        routes.put("api/tms/tmsUser/getUserPoint", r -> {
            JsonObject user = store.first("users", "id", r.require("userId"));
            if (user == null) {
                throw new BackendServer.Refusal("3011", "Unknown passenger");
            }
            JsonObject point = new JsonObject();
            point.add("latitude", user.get("latitude"));
            point.add("longitude", user.get("longitude"));
            return point;
        });
        routes.put("api/v2/common/getLabelList", r -> {
            JsonObject answer = new JsonObject();
            JsonArray list = new JsonArray();
            store.where("labels", "type", r.require("type")).forEach(list::add);
            answer.add("list", list);
            return answer;
        });
        routes.put("api/tms/ApiTmsConfig/driverGetCancelInfo", this::cancelInfo);
        routes.put("api/tms/mannedOrder/driverCancelOrder", this::cancel);
        routes.put("api/tms/mannedOrder/findDriverOrders", this::history);
        routes.put("api/tms/googleKey/getGoogleKeys", r -> store.object("googleKeys"));
        routes.put("api/tms/toH5/getDetailsOfCharges", this::chargesPage);
    }

    /** The fee-detail page "View details" on the payment screen opens: the ride's orderPrice, as CollectMoneyFragment shows it. */
    private Object chargesPage(BackendServer.Request r) {
        JsonObject order = store.first("orders", "id", r.require("orderId"));
        if (order == null || !"person".equals(order.get("kind").getAsString())) {
            throw new BackendServer.Refusal("3001", "Order not found");
        }
        String[][] rows = {{"Fare", "baseFee"}, {"Toll", "crossingPrice"}, {"Long distance", "bridgePrice"},
                {"Coupon", "offerPrice"}, {"Total", "officeBackPrice"}};
        return CargoRoutes.chargesPage(order.get("taskNo").getAsString(), order.getAsJsonObject("orderPrice"), rows);
    }

    /** At the pickup: a notice answers an arrival reported farther than NEAR_KM from it. */
    private Object arriveStart(BackendServer.Request r) {
        JsonObject order = step(r, ACCEPTED, "You can only arrive at the pickup of an accepted order");
        double away = OrderRoutes.distanceKm(lat(r), lng(r), order.get("startLatitude").getAsDouble(), order.get("startLongitude").getAsDouble());
        order.addProperty("state", WAITING_PASSENGER);
        order.addProperty("arriveStartDate", LocalDateTime.now().format(DATE_TIME));
        order.addProperty("arriveStartMillis", System.currentTimeMillis());
        JsonObject answer = new JsonObject();
        answer.addProperty("isMinimumAmount", away > NEAR_KM ? "1" : "0");
        answer.addProperty("content", away > NEAR_KM
                ? String.format(Locale.ROOT, "You are %.1f km from the pickup point", away) : "");
        return answer;
    }

    /** The passenger is on board: the ride's running cost starts at the fare's base. */
    private Object confirmUserCar(BackendServer.Request r) {
        JsonObject order = step(r, WAITING_PASSENGER, "The driver has not arrived at the pickup yet");
        order.addProperty("state", UNDER_WAY);
        order.addProperty("upCarMillis", System.currentTimeMillis());
        order.addProperty("upCarLatitude", lat(r));
        order.addProperty("upCarLongitude", lng(r));
        order.addProperty("nowPrice", money(setting("base", 3.0)));
        return order.get("nowPrice").getAsString();
    }

    /** At the destination: the fare from the positions and the time on board becomes the ride's orderPrice. */
    private Object arriveEnd(BackendServer.Request r) {
        JsonObject order = step(r, UNDER_WAY, "The passenger is not on board");
        long boarded = order.get("upCarMillis").getAsLong();
        List<double[]> track = new ArrayList<>();
        track.add(new double[]{order.get("upCarLatitude").getAsDouble(), order.get("upCarLongitude").getAsDouble()});
        for (JsonObject fix : store.where("positions", "orderId", order.get("id").getAsString())) {
            if (fix.get("time").getAsLong() >= boarded) {
                track.add(new double[]{fix.get("lat").getAsDouble(), fix.get("lng").getAsDouble()});
            }
        }
        track.add(new double[]{lat(r), lng(r)});
        double km = 0;
        for (int i = 1; i < track.size(); i++) {
            km += OrderRoutes.distanceKm(track.get(i - 1)[0], track.get(i - 1)[1], track.get(i)[0], track.get(i)[1]);
        }
        long minutes = (System.currentTimeMillis() - boarded) / 60000;
        order.addProperty("arriveEndMillis", System.currentTimeMillis());
        JsonObject price = order.getAsJsonObject("orderPrice");
        double fare;
        if (order.get("orderType").getAsInt() == 3) {
            long booked = order.get("expectedTime").getAsLong();
            long over = Math.max(0, (minutes + 59) / 60 - booked);
            double perHour = setting("perHour", 30.0);
            fare = perHour * (booked + over);
            price.addProperty("comboFee", money(perHour * booked));
            price.addProperty("comboTime", String.valueOf(booked));
            price.addProperty("overtime", String.valueOf(over));
            price.addProperty("overtimeFee", money(perHour * over));
        } else {
            fare = setting("base", 3.0) + setting("perKm", 1.2) * km + setting("perMinute", 0.2) * minutes;
        }
        fare = Math.max(0, fare - order.get("offerPrice").getAsDouble());
        price.addProperty("baseFee", money(fare));
        price.addProperty("mileage", money(km));
        price.addProperty("min", String.valueOf(minutes));
        price.addProperty("offerPrice", money(order.get("offerPrice").getAsDouble()));
        price.addProperty("maxCrossingPrice", money(setting("maxCrossingPrice", 50)));
        price.addProperty("maxBridgePrice", money(setting("maxBridgePrice", 100)));
        price.addProperty("officeBackPrice", money(fare));
        price.addProperty("allPrice", money(fare));
        order.addProperty("state", AT_DESTINATION);
        order.addProperty("actualTime", String.valueOf(minutes));
        order.addProperty("endDate", LocalDateTime.now().format(DATE_TIME));
        return price;
    }

    /** The tolls (crossingPrice) and long-distance fee (bridgePrice) entered are added, each up to its cap. */
    private Object launchPay(BackendServer.Request r) {
        JsonObject order = step(r, AT_DESTINATION, "The ride has not arrived at its destination");
        JsonObject price = order.getAsJsonObject("orderPrice");
        double crossing = amount(r, "crossingPrice", price.get("maxCrossingPrice").getAsDouble(), "toll");
        double bridge = amount(r, "bridgePrice", price.get("maxBridgePrice").getAsDouble(), "long-distance fee");
        double total = price.get("officeBackPrice").getAsDouble() + crossing + bridge;
        price.addProperty("crossingPrice", money(crossing));
        price.addProperty("bridgePrice", money(bridge));
        price.addProperty("officeBackPrice", money(total));
        price.addProperty("allPrice", money(total + order.get("offerPrice").getAsDouble()));
        JsonObject wallet = store.first("users", "id", order.get("userId").getAsString());
        price.addProperty("modianMy", money(wallet.has("balance") ? wallet.get("balance").getAsDouble() : 0));
        order.addProperty("state", COLLECTING);
        startNextRide(store, order.get("driverId").getAsString());
        order.addProperty("isPayment", 2);
        order.addProperty("isDriverEvaluate", 2);
        order.addProperty("actualAllPrice", money(total));
        order.addProperty("price", total);
        return price;
    }

    /** The driver confirms the passenger paid in cash; only a cash ride still unpaid can be. */
    private Object confirmPay(BackendServer.Request r) {
        JsonObject order = step(r, COLLECTING, "The ride is not collecting its payment");
        if (order.get("isPayment").getAsInt() == 1) {
            throw new BackendServer.Refusal("2025", "This order has already been paid");
        }
        if (!CASH.equals(order.get("paymentMode").getAsString())) {
            throw new BackendServer.Refusal("3023", "The passenger does not pay this order in cash");
        }
        paid(order, CASH);
        return null;
    }

    /** Changes how an unpaid ride is paid; paying from the passenger's wallet takes it at once. */
    private Object replacePayMode(BackendServer.Request r) {
        JsonObject order = step(r, COLLECTING, "The ride is not collecting its payment");
        String mode = r.require("payMode");
        if (order.get("isPayment").getAsInt() == 1) {
            throw new BackendServer.Refusal("2025", "This order has already been paid");
        }
        order.addProperty("paymentMode", mode);
        JsonObject user = store.first("users", "id", order.get("userId").getAsString());
        double due = order.get("price").getAsDouble();
        if ("7".equals(mode)) {
            double balance = user.has("balance") ? user.get("balance").getAsDouble() : 0;
            if (balance < due) {
                throw new BackendServer.Refusal("3024", "The passenger's wallet balance is not enough");
            }
            user.addProperty("balance", balance - due);
            paid(order, mode);
        }
        return null;
    }

    private void paid(JsonObject order, String mode) {
        order.addProperty("isPayment", 1);
        order.getAsJsonObject("orderPrice").addProperty("payMode", mode);
        order.addProperty("finishTime", System.currentTimeMillis());
    }

    /** Whether the coupon (a "coupons" record by its code) may be used with the pay type. */
    private Object couponUsable(BackendServer.Request r) {
        JsonObject coupon = store.first("coupons", "code", r.require("couponCode"));
        boolean usable = false;
        if (coupon != null) {
            for (JsonElement type : coupon.getAsJsonArray("payTypes")) {
                usable |= type.getAsString().equals(r.require("payType"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isCanUse", usable);
        return answer;
    }

    /** The driver rates the passenger once, after the ride is paid: a score of 1 to 5. */
    private Object evaluate(BackendServer.Request r) {
        JsonObject order = step(r, COLLECTING, "The ride is not finished");
        if (order.get("isPayment").getAsInt() != 1) {
            throw new BackendServer.Refusal("3025", "The ride has not been paid yet");
        }
        if (order.get("isDriverEvaluate").getAsInt() == 1) {
            throw new BackendServer.Refusal("1013", "You have already rated this passenger");
        }
        int score = Integer.parseInt(r.require("score"));
        if (score < 1 || score > 5) {
            throw new BackendServer.Refusal("3026", "Please give one to five stars");
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("score", score);
        evaluation.addProperty("lable", r.get("lable"));
        evaluation.addProperty("comment", r.get("comment"));
        order.add("driverEvaluate", evaluation);
        order.addProperty("isDriverEvaluate", 1);
        return null;
    }

    /**
     * Cancelling is free for the seed's cancelRules.freePerDay cancels a day; beyond them each
     * costs cancelRules.fee.
     */
    private Object cancelInfo(BackendServer.Request r) {
        JsonObject rules = store.object("cancelRules");
        JsonObject answer = new JsonObject();
        answer.addProperty("driverAgainCount", cancelsToday(drivers.id(r)));
        answer.addProperty("againCount", rules.get("freePerDay").getAsInt());
        answer.addProperty("againMoney", rules.get("fee").getAsInt());
        return answer;
    }

    /** The driver gives the ride up before the passenger is on board; a cancel beyond the free ones is charged. */
    private Object cancel(BackendServer.Request r) {
        JsonObject order = ride(r);
        int state = order.get("state").getAsInt();
        if (state != NOT_STARTED && state != ACCEPTED && state != WAITING_PASSENGER) {
            throw new BackendServer.Refusal("3027", "This order can no longer be cancelled");
        }
        JsonObject rules = store.object("cancelRules");
        String driverId = drivers.id(r);
        double fee = cancelsToday(driverId) >= rules.get("freePerDay").getAsInt() ? rules.get("fee").getAsDouble() : 0;
        if (fee > 0) {
            JsonObject wallet = store.first("wallets", "driverId", driverId);
            wallet.addProperty("balance", wallet.get("balance").getAsDouble() - fee);
        }
        order.addProperty("state", CANCELLED_BY_DRIVER);
        order.addProperty("cancelReason", r.get("cancelReason"));
        order.addProperty("cancelPrice", money(fee));
        order.addProperty("cancelOrderDate", LocalDateTime.now().format(DATE_TIME));
        startNextRide(store, driverId);
        return null;
    }

    private int cancelsToday(String driverId) {
        String today = LocalDate.now().toString();
        int count = 0;
        for (JsonObject order : store.where("orders", "driverId", driverId)) {
            if (order.get("state").getAsInt() == CANCELLED_BY_DRIVER && order.get("cancelOrderDate").getAsString().startsWith(today)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The driver's rides, newest first, in pages of PAGE (page from 1), grouped by day: type is the
     * order type (MulaOrderType: 1 now, 2 booked, 3 chartered, 4 all);
     * startDate and endDate (yyyy-MM-dd) bound the day the ride was ordered.
     */
    private Object history(BackendServer.Request r) {
        String driverId = drivers.driver(r).get("id").getAsString();
        int type = r.get("type").isEmpty() ? 4 : Integer.parseInt(r.get("type"));
        int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : store.where("orders", "driverId", driverId)) {
            String day = order.has("createOrderDate") ? order.get("createOrderDate").getAsString().substring(0, 10) : "";
            if ("person".equals(order.get("kind").getAsString()) && (type == 4 || order.get("orderType").getAsInt() == type)
                    && (r.get("startDate").isEmpty() || day.compareTo(r.get("startDate")) >= 0)
                    && (r.get("endDate").isEmpty() || day.compareTo(r.get("endDate")) <= 0)) {
                found.add(order);
            }
        }
        return byDay(found, page);
    }

    /**
     * Rides as the task history gives them (MulaOrder, grouped by day in TaskInfo's form), newest
     * first, the page-th PAGE of them: {orderList, count, completeCount, allMulaFee}.
     */
    static JsonObject byDay(List<JsonObject> found, int page) {
        found.sort((a, b) -> Long.compare(b.get("createOrderTime").getAsLong(), a.get("createOrderTime").getAsLong()));
        double earned = 0;
        int completed = 0;
        for (JsonObject order : found) {
            if (order.has("finishTime")) {
                earned += order.get("price").getAsDouble();
                completed++;
            }
        }
        Map<String, JsonObject> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject order : found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE))) {
            String day = order.get("createOrderDate").getAsString().substring(0, 10);
            JsonObject group = days.computeIfAbsent(day, d -> {
                JsonObject g = new JsonObject();
                g.addProperty("dates", d);
                g.addProperty("money", 0.0);
                g.addProperty("mulaFee", "0.00");
                g.addProperty("orderCount", 0);
                g.add("orders", new JsonArray());
                return g;
            });
            group.getAsJsonArray("orders").add(order);
            group.addProperty("orderCount", group.get("orderCount").getAsInt() + 1);
            if (order.has("finishTime")) {
                group.addProperty("money", group.get("money").getAsDouble() + order.get("price").getAsDouble());
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonObject group : days.values()) {
            group.addProperty("money", money(group.get("money").getAsDouble()));
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("orderList", groups);
        answer.addProperty("count", found.size());
        answer.addProperty("completeCount", completed);
        answer.addProperty("allMulaFee", Double.parseDouble(money(earned)));
        return answer;
    }

    /** The calling driver's ride, which must be in state; a cancelled ride is refused first. */
    private JsonObject step(BackendServer.Request r, int state, String message) {
        JsonObject order = ride(r);
        if (order.has("cancelOrderDate")) {
            throw new BackendServer.Refusal("2065", "This order has been cancelled");
        }
        if (order.get("state").getAsInt() != state) {
            throw new BackendServer.Refusal("3020", message);
        }
        return order;
    }

    private JsonObject ride(BackendServer.Request r) {
        String driverId = drivers.driver(r).get("id").getAsString();
        JsonObject order = store.first("orders", "id", r.require("orderId"));
        if (order == null || !"person".equals(order.get("kind").getAsString())) {
            throw new BackendServer.Refusal("3001", "Order not found");
        }
        if (!order.has("driverId") || !driverId.equals(order.get("driverId").getAsString())) {
            throw new BackendServer.Refusal("3004", "This order is not assigned to you");
        }
        return order;
    }

    /** An amount the driver entered: empty is 0; a negative one, or one above max, is refused. */
    private static double amount(BackendServer.Request r, String key, double max, String name) {
        double value = r.get(key).isEmpty() ? 0 : Double.parseDouble(r.get(key));
        if (value < 0 || value > max) {
            throw new BackendServer.Refusal("3021", String.format(Locale.ROOT, "The %s must be between 0 and %.2f", name, max));
        }
        return value;
    }

    /** A fare setting of the seed's "rideFare" (this file's own), else of its "fare". */
    private double setting(String key, double otherwise) {
        for (String name : new String[]{"rideFare", "fare"}) {
            if (store.object(name).has(key)) {
                return store.object(name).get(key).getAsDouble();
            }
        }
        return otherwise;
    }

    private static double lat(BackendServer.Request r) {
        return Double.parseDouble(r.require("latitude"));
    }

    private static double lng(BackendServer.Request r) {
        return Double.parseDouble(r.require("longitude"));
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
