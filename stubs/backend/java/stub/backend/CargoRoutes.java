// Part of the backend stand-in: a parcel order's steps after the driver took it, its goods photos, its delivery code and the driver's parcel list.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * A parcel order (an "orders" record of kind "parcel") goes 129 (booked, not started) → 122 on
 * the way to the sender → 123 at the sender → 124 payment asked → 125 paid → 126 goods picked up
 * → 127 at the receiver → 128 signed with the delivery code; the driver may cancel (112) until it
 * is paid. Each step is refused unless the order is the calling driver's and in the state before
 * it. The price is the fare (start price and mileage) plus the charges the driver enters, less the
 * coupon. Goods photos are kept in "photos" ({orderId, name, data base64}) and served at
 * stub/photo?id=; the delivery code issued at pickup is kept in "deliveryCodes" ({orderId, code,
 * sent}), the receiver's side, never in the order the driver sees.
 * <p>
 * The passenger side: stub/passenger/payCargo?orderId= pays an order whose payment was asked
 * online (235 to the driver). The operator's: stub/operator/startCargo?orderId= starts a booked
 * parcel when its time comes (129 → 122, 251 to the driver). The driver's device is also told of
 * the pickup (247) and the signing (248).
 */
public class CargoRoutes {
    static final int NOT_STARTED = 129;
    static final int ACCEPTED = 122;
    static final int AT_SENDER = 123;
    static final int PAYMENT_ASKED = 124;
    static final int PAID = 125;
    static final int PICKED_UP = 126;
    static final int AT_RECEIVER = 127;
    static final int SIGNED = 128;
    static final int CANCELLED_BY_DRIVER = 112;

    /** Pay modes: cash, the passenger's wallet. */
    static final int CASH = 3;
    static final int WALLET = 7;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The progress times (arriveStartDate, pickupDate, ...): the order screen shows their last five characters as the hour and minute. */
    static final DateTimeFormatter PROGRESS_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** A booked parcel may be fetched this long before its pickup time without asking. */
    private static final int EARLY_MINUTES = 30;

    private final Store store;
    private final Push push;
    private final DriverRoutes drivers;
    private final Random random = new Random();

    CargoRoutes(Store store, Push push) {
        this.store = store;
        this.push = push;
        this.drivers = new DriverRoutes(store);
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/tms/tmsCargoOrder/goToStart", this::goToStart);
        routes.put("api/tms/tmsCargoOrder/reachStart", r -> step(r, ACCEPTED, AT_SENDER, "arriveStartDate"));
        routes.put("api/tms/tmsCargoOrder/launchPayment", this::launchPayment);
        routes.put("api/tms/tmsCargoOrder/confirmPayment", this::confirmPayment);
        routes.put("api/v2/parcel/driverReplacePayMode", this::replacePayMode);
        routes.put("api/tms/tmsCargoOrder/confirmPickup", this::confirmPickup);
        routes.put("api/tms/tmsCargoOrder/reachEnd", this::reachEnd);
        routes.put("api/tms/tmsCargoOrder/sendPickupCode", this::sendCode);
        routes.put("api/tms/tmsCargoOrder/receiveGoods", this::receiveGoods);
        routes.put("api/tms/tmsCargoOrder/driverCancelOrder", this::cancel);
        routes.put("api/tms/tmsCargoOrder/getCargoOrderList", this::list);
        routes.put("api/tms/toH5/getParcelDetailsOfCharges", this::chargesPage);
        routes.put("stub/photo", r -> {
            JsonObject photo = store.first("photos", "id", r.require("id"));
            if (photo == null) {
                throw new BackendServer.Refusal("3001", "Photo not found");
            }
            return new BackendServer.Raw("image/jpeg", java.util.Base64.getDecoder().decode(photo.get("data").getAsString()));
        });
        routes.put("stub/passenger/payCargo", this::passengerPays);
        routes.put("stub/operator/startCargo", this::dispatcherStarts);
    }

    /** 129 → 122; a booked parcel fetched early asks first (2104) unless forcePickUp is 1. */
    private Object goToStart(BackendServer.Request r) {
        JsonObject order = held(r, NOT_STARTED);
        LocalDateTime picking = LocalDateTime.parse(order.get("pickingTime").getAsString(), DATE_TIME);
        if (!"1".equals(r.get("forcePickUp")) && picking.isAfter(LocalDateTime.now().plusMinutes(EARLY_MINUTES))) {
            throw new BackendServer.Refusal("2104", "The pickup time " + order.get("pickingTime").getAsString()
                    + " is still a while away. Go to the sender now?");
        }
        order.addProperty("state", ACCEPTED);
        return order.deepCopy();
    }

    /** 124, with the price made from the fare and the charges entered. */
    private Object launchPayment(BackendServer.Request r) {
        JsonObject order = held(r, AT_SENDER);
        double crossing = charge(r, "crossingPrice");
        double add = charge(r, "addPrice");
        double distant = charge(r, "distantAddPrice");
        double door = charge(r, "upDoorServicePrice");
        double fare = order.get("startPrice").getAsDouble() + order.get("overMileagePrice").getAsDouble()
                + order.get("nightPrice").getAsDouble();
        order.addProperty("crossingPrice", crossing);
        order.addProperty("addPrice", add);
        order.addProperty("distantAddPrice", distant);
        order.addProperty("upDoorServicePrice", String.valueOf(door));
        order.addProperty("acAllPrice", round(Math.max(0, fare + crossing + add + distant + door - order.get("offerPrice").getAsDouble())));
        order.addProperty("state", PAYMENT_ASKED);
        return order.deepCopy();
    }

    /** The driver has the cash: 125. */
    private Object confirmPayment(BackendServer.Request r) {
        JsonObject order = held(r, PAYMENT_ASKED);
        if (order.get("exPaymentMode").getAsInt() != CASH) {
            throw new BackendServer.Refusal("3022", "The customer pays this order online");
        }
        return paid(order, CASH);
    }

    /** The driver changes how the customer pays: cash waits for the driver, the wallet pays at once. */
    private Object replacePayMode(BackendServer.Request r) {
        JsonObject order = held(r, PAYMENT_ASKED);
        int mode = Integer.parseInt(r.require("payMode"));
        order.addProperty("exPaymentMode", mode);
        if (mode == WALLET) {
            JsonObject user = order.getAsJsonObject("user");
            double balance = user.has("modianMy") ? user.get("modianMy").getAsDouble() : 0;
            double price = order.get("acAllPrice").getAsDouble();
            if (balance < price) {
                throw new BackendServer.Refusal("3023", "The customer's wallet balance is not enough");
            }
            user.addProperty("modianMy", round(balance - price));
            JsonObject account = store.first("users", "id", user.get("id").getAsString());
            if (account != null) {
                account.addProperty("modianMy", round(balance - price));
            }
            return paid(order, WALLET);
        }
        return order.deepCopy();
    }

    private Object passengerPays(BackendServer.Request r) {
        JsonObject order = order(r.require("orderId"));
        if (order.get("state").getAsInt() != PAYMENT_ASKED) {
            throw new BackendServer.Refusal("3020", "Nothing to pay for this order now");
        }
        JsonObject answer = (JsonObject) paid(order, order.get("exPaymentMode").getAsInt());
        tellDriver(order, "235", "The customer has paid");
        return answer;
    }

    private Object dispatcherStarts(BackendServer.Request r) {
        JsonObject order = order(r.require("orderId"));
        if (order.get("state").getAsInt() != NOT_STARTED) {
            throw new BackendServer.Refusal("3020", "This order is not waiting to start");
        }
        order.addProperty("state", ACCEPTED);
        tellDriver(order, "251", "Your booked parcel order has started");
        return order.deepCopy();
    }

    private void tellDriver(JsonObject order, String type, String title) {
        push.toDriver(store.first("drivers", "id", order.get("driverId").getAsString()), type, title, order.get("id").getAsString(), order);
    }

    private Object paid(JsonObject order, int mode) {
        order.addProperty("acPaymentMode", mode);
        order.addProperty("payPrice", order.get("acAllPrice").getAsDouble());
        order.addProperty("paymentDate", now());
        order.addProperty("state", PAID);
        return order.deepCopy();
    }

    /**
     * 126: the package count (1-99), at least one goods photo, the place; issues the delivery code
     * to the receiver.
     */
    private Object confirmPickup(BackendServer.Request r) {
        JsonObject order = held(r, PAID);
        int goods = Integer.parseInt(r.require("goodsNum"));
        if (goods < 1 || goods > 99) {
            throw new BackendServer.Refusal("3024", "The package count must be 1 to 99");
        }
        if (r.files.isEmpty()) {
            throw new BackendServer.Refusal("3025", "Take at least one photo of the goods");
        }
        String orderId = order.get("id").getAsString();
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            JsonObject photo = new JsonObject();
            String id = orderId + "-" + (store.where("photos", "orderId", orderId).size() + 1);
            photo.addProperty("id", id);
            photo.addProperty("orderId", orderId);
            photo.addProperty("name", file.getKey());
            photo.addProperty("data", java.util.Base64.getEncoder().encodeToString(file.getValue()));
            store.add("photos", photo);
            urls.add("http://" + r.headers.get("host") + "/stub/photo?id=" + id);
        }
        order.addProperty("goodsNum", goods);
        order.addProperty("imageUrl", String.join("|", urls));
        order.addProperty("acSlat", Double.parseDouble(r.require("acLat")));
        order.addProperty("acSlon", Double.parseDouble(r.require("acLon")));
        order.addProperty("pickupDate", now());
        order.addProperty("state", PICKED_UP);
        JsonObject code = new JsonObject();
        code.addProperty("orderId", orderId);
        code.addProperty("code", String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
        code.addProperty("sent", 1);
        store.add("deliveryCodes", code);
        tellDriver(order, "247", "Delivery has started");
        return order.deepCopy();
    }

    private Object reachEnd(BackendServer.Request r) {
        JsonObject order = held(r, PICKED_UP);
        order.addProperty("acElat", Double.parseDouble(r.require("acLat")));
        order.addProperty("acElon", Double.parseDouble(r.require("acLon")));
        order.addProperty("arriveEndDate", now());
        order.addProperty("state", AT_RECEIVER);
        return order.deepCopy();
    }

    /** Sends the receiver the delivery code again. */
    private Object sendCode(BackendServer.Request r) {
        JsonObject order = held(r, -1);
        JsonObject code = store.first("deliveryCodes", "orderId", order.get("id").getAsString());
        int state = order.get("state").getAsInt();
        if (code == null || (state != PICKED_UP && state != AT_RECEIVER)) {
            throw new BackendServer.Refusal("3020", "This order has no delivery code to send");
        }
        code.addProperty("sent", code.get("sent").getAsInt() + 1);
        return null;
    }

    /** 128 when the code is the receiver's. */
    private Object receiveGoods(BackendServer.Request r) {
        JsonObject order = held(r, AT_RECEIVER);
        JsonObject code = store.first("deliveryCodes", "orderId", order.get("id").getAsString());
        if (!code.get("code").getAsString().equals(r.require("pickupCode"))) {
            throw new BackendServer.Refusal("3026", "The delivery code is wrong. Ask the receiver for the code sent to them.");
        }
        order.addProperty("overDate", now());
        order.addProperty("finishTime", System.currentTimeMillis());
        order.addProperty("price", order.get("acAllPrice").getAsDouble());
        order.addProperty("state", SIGNED);
        tellDriver(order, "248", "The parcel has been signed for");
        return order.deepCopy();
    }

    /** The driver gives the order up before it is paid: 112. */
    private Object cancel(BackendServer.Request r) {
        JsonObject order = held(r, -1);
        int state = order.get("state").getAsInt();
        if (state != NOT_STARTED && state != ACCEPTED && state != AT_SENDER && state != PAYMENT_ASKED) {
            throw new BackendServer.Refusal("3020", "This order can no longer be cancelled");
        }
        order.addProperty("state", CANCELLED_BY_DRIVER);
        order.addProperty("cancelOrderDate", now());
        order.addProperty("cancelReason", "Cancelled by the driver");
        return order.deepCopy();
    }

    /**
     * The driver's parcel orders, newest first, 10 a page (page from 1), of orderType (0 all),
     * created between startDate and endDate (yyyy-MM-dd, both or neither): {count, allPrice over
     * the whole range, datas: [{dates, dayPrice, daycount, orders}] for the page's orders by day}.
     */
    private Object list(BackendServer.Request r) {
        String driverId = drivers.driver(r).get("id").getAsString();
        int type = r.get("orderType").isEmpty() ? 0 : Integer.parseInt(r.get("orderType"));
        int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
        LocalDate from = r.get("startDate").isEmpty() ? null : LocalDate.parse(r.get("startDate"));
        LocalDate to = r.get("endDate").isEmpty() ? null : LocalDate.parse(r.get("endDate"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : store.where("orders", "driverId", driverId)) {
            LocalDate day = LocalDate.parse(order.get("createOrderDate").getAsString(), DATE_TIME);
            if ("parcel".equals(order.get("kind").getAsString())
                    && (type == 0 || order.get("orderType").getAsInt() == type)
                    && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) {
                found.add(order);
            }
        }
        found.sort((a, b) -> b.get("createOrderDate").getAsString().compareTo(a.get("createOrderDate").getAsString()));
        Map<String, double[]> days = new LinkedHashMap<>();
        double all = 0;
        for (JsonObject order : found) {
            double earned = earned(order);
            all += earned;
            double[] day = days.computeIfAbsent(order.get("createOrderDate").getAsString().substring(0, 10), k -> new double[2]);
            day[0] += earned;
            day[1]++;
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject order : found.subList(Math.min(found.size(), (page - 1) * 10), Math.min(found.size(), page * 10))) {
            String date = order.get("createOrderDate").getAsString().substring(0, 10);
            JsonObject group = groups.get(date);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("dates", date);
                group.addProperty("dayPrice", String.valueOf(round(days.get(date)[0])));
                group.addProperty("daycount", (int) days.get(date)[1]);
                group.add("orders", new JsonArray());
                groups.put(date, group);
            }
            group.getAsJsonArray("orders").add(order.deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", found.size());
        answer.addProperty("allPrice", round(all));
        JsonArray datas = new JsonArray();
        groups.values().forEach(datas::add);
        answer.add("datas", datas);
        return answer;
    }

    /** The fee-detail page the order panel opens. */
    private Object chargesPage(BackendServer.Request r) {
        JsonObject order = order(r.require("orderId"));
        String[][] rows = {{"Start price", "startPrice"}, {"Mileage", "overMileagePrice"}, {"Night", "nightPrice"},
                {"Toll", "crossingPrice"}, {"Long distance", "distantAddPrice"}, {"Door service", "upDoorServicePrice"},
                {"Coupon", "offerPrice"}, {"Total", "acAllPrice"}};
        return chargesPage(order.get("orderNo").getAsString(), order, rows);
    }

    /** A page of the charges of order number: each row's label and its amount under its key in prices, 0 when missing. */
    static BackendServer.Raw chargesPage(String number, JsonObject prices, String[][] rows) {
        StringBuilder html = new StringBuilder("<html><body><h3>Charges of order ")
                .append(number).append("</h3><table>");
        for (String[] row : rows) {
            String value = prices.has(row[1]) ? prices.get(row[1]).getAsString() : "0";
            html.append("<tr><td>").append(row[0]).append("</td><td>RM ").append(value).append("</td></tr>");
        }
        html.append("</table></body></html>");
        return new BackendServer.Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** What a signed order brought in; nothing for the others. */
    private static double earned(JsonObject order) {
        return order.get("state").getAsInt() == SIGNED ? order.get("acAllPrice").getAsDouble() : 0;
    }

    /** Moves the caller's order from one state to the next, noting when under dateKey. */
    private Object step(BackendServer.Request r, int from, int to, String dateKey) {
        JsonObject order = held(r, from);
        order.addProperty(dateKey, now());
        order.addProperty("state", to);
        return order.deepCopy();
    }

    /** The calling driver's parcel order of cargoOrderId, refused unless in state (any when -1). */
    private JsonObject held(BackendServer.Request r, int state) {
        JsonObject driver = drivers.driver(r);
        JsonObject order = order(r.require("cargoOrderId"));
        if (!order.has("driverId") || !order.get("driverId").getAsString().equals(driver.get("id").getAsString())) {
            throw new BackendServer.Refusal("3004", "This order is not assigned to you");
        }
        if (order.has("cancelOrderDate")) {
            throw new BackendServer.Refusal("3003", "This order has been cancelled");
        }
        if (state != -1 && order.get("state").getAsInt() != state) {
            throw new BackendServer.Refusal("3021", "This step does not follow the order's current state");
        }
        return order;
    }

    private JsonObject order(String id) {
        JsonObject order = store.first("orders", "id", id);
        if (order == null || !"parcel".equals(order.get("kind").getAsString())) {
            throw new BackendServer.Refusal("3001", "Order not found");
        }
        return order;
    }

    /** A charge entered by the driver: a number of at least 0, 0 when not sent. */
    private static double charge(BackendServer.Request r, String key) {
        double value;
        try {
            value = r.get(key).isEmpty() ? 0 : Double.parseDouble(r.get(key));
        } catch (NumberFormatException e) {
            value = -1;
        }
        if (value < 0 || Double.isNaN(value)) {
            throw new BackendServer.Refusal("3027", "Invalid amount for " + key);
        }
        return value;
    }

    private static String now() {
        return LocalDateTime.now().format(PROGRESS_TIME);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
