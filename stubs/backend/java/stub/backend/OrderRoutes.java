// Part of the backend stand-in: passenger and parcel orders, offered to online drivers by push and taken by them.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * Orders live in the store's "orders" collection, one record per order, with the field names the
 * app's order beans read (MulaOrder and ReceiveOrderPersonBean for rides, CargoOrder and
 * ReceiveOrderCargoBean for parcels); "kind" ("person" or "parcel") and "price" are the
 * stand-in's own. An order's task id, which offers and accepts name, is the order id itself.
 * Each offer made to a driver is kept in "offers": {orderId, driverId, messageId, closeType,
 * time}, closeType being what the driver did with it (0 nothing yet, 1 took it, 2 let it close,
 * 3 refused it).
 * <p>
 * The passenger side is this class's own interface, not the app's: the HTTP endpoints
 * stub/passenger/createOrder and stub/passenger/cancelOrder, or the same through
 * {@link #createOrder(Map)} and {@link #cancelOrder(String, String)}.
 */
public class OrderRoutes {
    /** Ride order states (OrderStatus codes). */
    static final int WAITING = 101;
    static final int ACCEPTED = 103;
    static final int CANCELLED_BY_USER = 111;
    static final int WAITING_CONFIRMATION = 113;
    /** Parcel order states. */
    static final int CARGO_WAITING = 121;
    static final int CARGO_ACCEPTED = 122;

    /** Offer push types: a ride, a parcel, a ride assigned to one driver, a parcel assigned to one. */
    static final String OFFER_PERSON = "201";
    static final String OFFER_PARCEL = "231";
    static final String ASSIGNED_PERSON = "213";
    static final String ASSIGNED_PARCEL = "244";
    /** The passenger cancelled a ride / a parcel the driver holds. */
    static final String CANCELLED_PERSON = "211";
    static final String CANCELLED_PARCEL = "241";
    /** An offered task changed (taken by someone else, cancelled): {"taskId","status"}. */
    static final String TASK_CHANGED = "253";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** Seconds an assigned ride stays on the driver's screen (the app's own figure). */
    private static final int ASSIGNED_DOWN_TIME = 300;

    private final Store store;
    private final Push push;
    private final DriverRoutes drivers;

    OrderRoutes(Store store, Push push) {
        this.store = store;
        this.push = push;
        this.drivers = new DriverRoutes(store);
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("stub/passenger/createOrder", this::create);
        routes.put("stub/passenger/cancelOrder", r -> cancel(r.require("orderId"), r.get("cancelReason")));
        routes.put("api/v2/orderPush/getTaskPushInfo", this::taskPushInfo);
        routes.put("api/v2/orderPush/addPushNum", this::addPushNum);
        routes.put("api/tms/mannedTask/driverAcceptTask", r -> {
            JsonObject order = take(r, "person", r.require("taskId"), ACCEPTED);
            JsonObject answer = new JsonObject();
            answer.addProperty("orderState", 1);
            answer.add("orderInfo", order.deepCopy());
            return answer;
        });
        routes.put("api/tms/tmsCargoTask/acceptTask", r -> {
            JsonObject answer = take(r, "parcel", r.require("cargoTaskId"), CARGO_ACCEPTED).deepCopy();
            answer.addProperty("orderState", 1);
            return answer;
        });
        routes.put("api/tms/mannedOrder/driverConfirmOrder", this::confirmAssigned);
        routes.put("api/tms/mannedOrder/driverRefuseOrder", this::refuseAssigned);
        routes.put("api/tms/mannedOrder/getOrderById", r -> RideRoutes.asItStands(order("person", r.require("orderId")).deepCopy()));
        routes.put("api/tms/tmsCargoOrder/getCargoById", r -> order("parcel", r.require("cargoOrderId")).deepCopy());
    }

    /**
     * Creates an order as the passenger app would and offers it; the parameters are those of
     * stub/passenger/createOrder (see {@link #create}). Throws BackendServer.Refusal on bad input.
     */
    public JsonObject createOrder(Map<String, String> params) {
        BackendServer.Request request = new BackendServer.Request("stub/passenger/createOrder");
        request.params.putAll(params);
        synchronized (store) {
            return create(request).deepCopy();
        }
    }

    /** Cancels an order as its passenger; see {@link #cancel}. */
    public JsonObject cancelOrder(String orderId, String reason) {
        synchronized (store) {
            return cancel(orderId, reason == null ? "" : reason).deepCopy();
        }
    }

    /**
     * Parameters: orderType 1 ride now (default), 2 booked ride, 3 chartered hours, 4 parcel now,
     * 5 booked parcel; userId (a "users" record, default the first); startLat, startLng,
     * startAddressName, startAddress, startArea and the same for end (no end for type 3);
     * appointedDate "yyyy-MM-dd HH:mm:ss" for 2, 3 and 5 (default an hour from now); expectedTime
     * (hours, type 3, default 4); carTypeName, paymentMode, remark, boosterPrice, offerPrice; for
     * parcels goodsNum, cargoWeight, upDoorService, receiverName, receiverPhone, receiverAreaCode.
     * With driverId the order goes to that driver alone (213 for a ride, which the driver then
     * confirms or refuses; 244 for a parcel, taken at once); otherwise it is offered (201 / 231)
     * to every online driver whose business type covers it.
     */
    private JsonObject create(BackendServer.Request r) {
        int orderType = r.get("orderType").isEmpty() ? 1 : Integer.parseInt(r.get("orderType"));
        if (orderType < 1 || orderType > 5) {
            throw new BackendServer.Refusal("3010", "Unknown order type " + orderType);
        }
        boolean parcel = orderType >= 4;
        JsonObject user = r.get("userId").isEmpty()
                ? (store.collection("users").size() == 0 ? null : store.collection("users").get(0).getAsJsonObject())
                : store.first("users", "id", r.get("userId"));
        if (user == null) {
            throw new BackendServer.Refusal("3011", "Unknown passenger " + r.get("userId"));
        }
        double startLat = Double.parseDouble(r.require("startLat"));
        double startLng = Double.parseDouble(r.require("startLng"));
        boolean hasEnd = orderType != 3;
        double endLat = hasEnd ? Double.parseDouble(r.require("endLat")) : startLat;
        double endLng = hasEnd ? Double.parseDouble(r.require("endLng")) : startLng;
        double km = round(distanceKm(startLat, startLng, endLat, endLng));
        LocalDateTime now = LocalDateTime.now();
        boolean booked = orderType == 2 || orderType == 3 || orderType == 5;
        String appointed = !booked ? now.format(DATE_TIME)
                : r.get("appointedDate").isEmpty() ? now.plusHours(1).withSecond(0).format(DATE_TIME) : r.get("appointedDate");

        JsonObject fare = store.object("fare");
        String id = nextId();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("kind", parcel ? "parcel" : "person");
        order.addProperty("orderType", orderType);
        order.addProperty("createOrderTime", System.currentTimeMillis());
        order.addProperty("createOrderDate", now.format(DATE_TIME));
        order.addProperty("remark", r.get("remark"));
        order.addProperty("offerPrice", number(r, "offerPrice", 0));
        order.addProperty("startArea", r.get("startArea"));
        order.addProperty("endArea", r.get("endArea"));
        double price;
        if (parcel) {
            price = round(setting(fare, "parcelBase", 5.0) + setting(fare, "parcelPerKm", 1.5) * km);
            // Door service and a long trip's surcharge are asked on top; the driver may change them at the sender.
            double door = "1".equals(r.get("upDoorService")) ? setting(fare, "parcelDoorPrice", 5.0) : 0;
            double distant = km > setting(fare, "parcelFarKm", 50) ? setting(fare, "parcelFarPrice", 10.0) : 0;
            order.addProperty("overMileage", km);
            order.addProperty("overMileagePrice", round(setting(fare, "parcelPerKm", 1.5) * km));
            order.addProperty("nightPrice", 0.0);
            order.addProperty("upDoorServicePrice", String.valueOf(door));
            order.addProperty("distantAddPrice", distant);
            order.addProperty("orderNo", "P" + now.format(DAY) + id);
            order.addProperty("state", CARGO_WAITING);
            order.addProperty("tmsCargoTaskId", id);
            order.addProperty("pickingTime", appointed);
            order.addProperty("startAddress", r.get("startAddressName"));
            order.addProperty("startLocationAddress", r.get("startAddress"));
            order.addProperty("startDetailedAddress", r.get("startAddress"));
            order.addProperty("endAddress", r.get("endAddressName"));
            order.addProperty("endLocationAddress", r.get("endAddress"));
            order.addProperty("endDetailedAddress", r.get("endAddress"));
            order.addProperty("exSlat", startLat);
            order.addProperty("exSlon", startLng);
            order.addProperty("exElat", endLat);
            order.addProperty("exElon", endLng);
            order.addProperty("exMileage", km);
            order.addProperty("exTime", Math.round(km / 30 * 60));
            order.addProperty("exAllPrice", round(price + door + distant));
            order.addProperty("startPrice", setting(fare, "parcelBase", 5.0));
            order.addProperty("exCargoWeight", number(r, "cargoWeight", 1));
            order.addProperty("exPaymentMode", r.get("paymentMode").isEmpty() ? 1 : Integer.parseInt(r.get("paymentMode")));
            order.addProperty("goodsNum", r.get("goodsNum").isEmpty() ? 1 : Integer.parseInt(r.get("goodsNum")));
            order.addProperty("upDoorService", r.get("upDoorService").isEmpty() ? 0 : Integer.parseInt(r.get("upDoorService")));
            order.addProperty("couponCode", "");
            order.addProperty("startUserName", user.get("name").getAsString());
            order.addProperty("startUserPhone", user.get("phone").getAsString());
            order.addProperty("startUserCode", user.get("areaCode").getAsString());
            order.addProperty("endUserName", r.get("receiverName"));
            order.addProperty("endUserPhone", r.get("receiverPhone"));
            order.addProperty("endUserCode", r.get("receiverAreaCode").isEmpty() ? user.get("areaCode").getAsString() : r.get("receiverAreaCode"));
            order.add("user", user.deepCopy());
        } else {
            int hours = r.get("expectedTime").isEmpty() ? 4 : Integer.parseInt(r.get("expectedTime"));
            price = orderType == 3
                    ? round(setting(fare, "perHour", 30.0) * hours)
                    : round(setting(fare, "base", 3.0) + setting(fare, "perKm", 1.2) * km);
            String carType = r.get("carTypeName").isEmpty() ? "Economy" : r.get("carTypeName");
            order.addProperty("taskNo", "T" + now.format(DAY) + id);
            order.addProperty("state", WAITING);
            order.addProperty("appointedDate", appointed);
            order.addProperty("startAddressName", r.get("startAddressName"));
            order.addProperty("startAddress", r.get("startAddress"));
            order.addProperty("startLatitude", startLat);
            order.addProperty("startLongitude", startLng);
            order.addProperty("endAddressName", hasEnd ? r.get("endAddressName") : "");
            order.addProperty("endAddress", hasEnd ? r.get("endAddress") : "");
            order.addProperty("endLatitude", endLat);
            order.addProperty("endLongitude", endLng);
            order.addProperty("expectedMileage", km);
            // Minutes for a trip, hours booked for a charter.
            order.addProperty("expectedTime", orderType == 3 ? hours : Math.round(km / 30 * 60));
            order.addProperty("expectedAllPrice", price);
            order.addProperty("boosterPrice", number(r, "boosterPrice", 0));
            order.addProperty("paymentMode", r.get("paymentMode").isEmpty() ? "1" : r.get("paymentMode"));
            order.addProperty("carTypeName", carType);
            order.addProperty("billingName", "");
            // 1: metered by distance and time, its running fare shown on the trip screen.
            order.addProperty("billingType", 1);
            order.addProperty("isEnterprise", 0);
            order.addProperty("isGirlDriver", 0);
            order.addProperty("isPeakFloat", 0);
            order.addProperty("isPayment", 0);
            order.addProperty("peopleNum", 1);
            order.addProperty("userId", user.get("id").getAsString());
            order.addProperty("userName", user.get("name").getAsString());
            order.addProperty("userPhone", user.get("phone").getAsString());
            order.addProperty("userAreaCode", user.get("areaCode").getAsString());
            order.addProperty("userImage", user.get("image").getAsString());
            order.addProperty("userSex", user.get("sex").getAsInt());
            order.addProperty("contactsName", user.get("name").getAsString());
            order.addProperty("contactsPhone", user.get("phone").getAsString());
            order.addProperty("contactsAreaCode", user.get("areaCode").getAsString());
            JsonObject orderPrice = new JsonObject();
            orderPrice.addProperty("carTypeName", carType);
            orderPrice.addProperty("startPrice", String.valueOf(setting(fare, "base", 3.0)));
            orderPrice.addProperty("mileage", String.valueOf(km));
            orderPrice.addProperty("allPrice", String.valueOf(price));
            order.add("orderPrice", orderPrice);
            JsonObject taskUser = new JsonObject();
            for (String key : new String[]{"id", "name", "image", "areaCode", "phone", "sex"}) {
                taskUser.add(key, user.get(key));
            }
            order.add("taskUser", taskUser);
        }
        order.addProperty("price", price);
        store.add("orders", order);

        if (!r.get("driverId").isEmpty()) {
            JsonObject driver = store.first("drivers", "id", r.get("driverId"));
            if (driver == null) {
                throw new BackendServer.Refusal("3012", "Unknown driver " + r.get("driverId"));
            }
            assign(order, driver);
        } else {
            offer(order);
        }
        return order;
    }

    /** Offers the order to every online driver who serves its kind and was not offered it before. */
    private void offer(JsonObject order) {
        String orderId = order.get("id").getAsString();
        boolean parcel = isParcel(order);
        JsonObject result = new JsonObject();
        result.addProperty("id", orderId);
        result.addProperty("orderType", order.get("orderType").getAsInt());
        for (JsonElement element : store.collection("drivers")) {
            JsonObject driver = element.getAsJsonObject();
            String driverId = driver.get("id").getAsString();
            int business = driver.get("businessType").getAsInt();
            boolean serves = business == 3 || business == (parcel ? 2 : 1);
            if (driver.get("workStatus").getAsInt() != 1 || !serves || offerOf(orderId, driverId) != null) {
                continue;
            }
            JsonObject sent = push.toDriver(driver, parcel ? OFFER_PARCEL : OFFER_PERSON,
                    parcel ? "New parcel order" : "New order", orderId, result);
            recordOffer(orderId, driverId, sent.get("messageId").getAsString());
        }
    }

    /**
     * Gives the order to one driver: a ride waits for the driver's confirmation (213 carries the
     * ride itself, with the distance from the driver's latest uploaded fix to the pickup), a parcel
     * is the driver's at once (244 carries the parcel order).
     */
    private void assign(JsonObject order, JsonObject driver) {
        String orderId = order.get("id").getAsString();
        JsonObject sent;
        if (isParcel(order)) {
            takeBy(order, driver, CARGO_ACCEPTED);
            sent = push.toDriver(driver, ASSIGNED_PARCEL, "A parcel order has been assigned to you", orderId, order);
        } else {
            order.addProperty("driverId", driver.get("id").getAsString());
            order.addProperty("state", WAITING_CONFIRMATION);
            JsonObject info = order.deepCopy();
            JsonObject fix = HeatMapRoutes.lastPositions(store).get(driver.get("id").getAsString());
            info.addProperty("distanceStartMileage", fix == null ? 0 : toPickup(order, fix.get("lat").getAsString(), fix.get("lng").getAsString()));
            info.addProperty("downTime", ASSIGNED_DOWN_TIME);
            sent = push.toDriver(driver, ASSIGNED_PERSON, "An order has been assigned to you", orderId, info);
        }
        recordOffer(orderId, driver.get("id").getAsString(), sent.get("messageId").getAsString());
    }

    /**
     * What the offer screen shows: status 1 while the order can still be taken, 3 once it cannot,
     * and the order as ReceiveOrderPersonBean / ReceiveOrderCargoBean with the distance from the
     * driver (lat, lng) to the pickup and the seconds the offer stays up.
     */
    private Object taskPushInfo(BackendServer.Request r) {
        JsonObject order = order(null, r.require("taskId"));
        boolean parcel = isParcel(order);
        JsonObject info = order.deepCopy();
        info.addProperty("distanceStartMileage", toPickup(order, r.get("lat"), r.get("lng")));
        info.addProperty("downTime", (int) setting(store.object("dispatch"), "downTime", 16));
        int state = order.get("state").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("status", state == WAITING || state == CARGO_WAITING ? 1 : 3);
        answer.addProperty("orderType", order.get("orderType").getAsInt());
        answer.add(parcel ? "ParcelTaskPushInfo" : "CarTaskPushInfo", info);
        return answer;
    }

    /** The km, rounded, from a driver at lat, lng (0 when either is empty) to the order's pickup. */
    private static double toPickup(JsonObject order, String lat, String lng) {
        boolean parcel = isParcel(order);
        double startLat = order.get(parcel ? "exSlat" : "startLatitude").getAsDouble();
        double startLng = order.get(parcel ? "exSlon" : "startLongitude").getAsDouble();
        double away = lat.isEmpty() || lng.isEmpty() ? 0 : distanceKm(Double.parseDouble(lat), Double.parseDouble(lng), startLat, startLng);
        return round(away);
    }

    /** Notes what the driver did with an offer: 1 took it, 2 let it close, 3 refused it. */
    private Object addPushNum(BackendServer.Request r) {
        String orderId = r.require("taskId");
        String driverId = drivers.driver(r).get("id").getAsString();
        order(null, orderId);
        JsonObject offer = offerOf(orderId, driverId);
        if (offer == null) {
            offer = recordOffer(orderId, driverId, "");
        }
        offer.addProperty("closeType", Integer.parseInt(r.require("closeType")));
        return null;
    }

    /**
     * The calling driver takes a waiting order, which the drivers it was also offered to are told
     * they can no longer take. Taking one's own order again answers it again.
     */
    private JsonObject take(BackendServer.Request r, String kind, String orderId, int state) {
        JsonObject driver = drivers.driver(r);
        JsonObject order = order(kind, orderId);
        String driverId = driver.get("id").getAsString();
        refuseIfCancelled(order);
        if (order.has("driverId")) {
            if (driverId.equals(order.get("driverId").getAsString())) {
                return order;
            }
            throw new BackendServer.Refusal("3002", "This order has been taken by another driver");
        }
        takeBy(order, driver, state);
        JsonObject offer = offerOf(orderId, driverId);
        if (offer != null) {
            offer.addProperty("closeType", 1);
        }
        notifyOthers(order, driverId);
        return order;
    }

    /** The driver confirms a ride assigned to them (213). */
    private Object confirmAssigned(BackendServer.Request r) {
        JsonObject order = assignedToCaller(r);
        if (order.get("state").getAsInt() == WAITING_CONFIRMATION) {
            order.addProperty("state", RideRoutes.acceptedState(store, order.get("driverId").getAsString()));
            order.addProperty("acceptOrderDate", LocalDateTime.now().format(DATE_TIME));
            JsonObject offer = offerOf(order.get("id").getAsString(), order.get("driverId").getAsString());
            if (offer != null) {
                offer.addProperty("closeType", 1);
            }
        }
        return null;
    }

    /** The driver turns down a ride assigned to them: it waits again and goes to the other online drivers. */
    private Object refuseAssigned(BackendServer.Request r) {
        JsonObject order = assignedToCaller(r);
        if (order.get("state").getAsInt() != WAITING_CONFIRMATION) {
            throw new BackendServer.Refusal("3006", "This order has already been confirmed");
        }
        String orderId = order.get("id").getAsString();
        String driverId = order.remove("driverId").getAsString();
        order.addProperty("state", WAITING);
        JsonObject offer = offerOf(orderId, driverId);
        if (offer == null) {
            offer = recordOffer(orderId, driverId, "");
        }
        offer.addProperty("closeType", 3);
        offer.addProperty("refuseReason", r.get("refuseReason"));
        offer(order);
        return null;
    }

    /**
     * The passenger cancels: the driver holding the order is told with 211 (ride, carrying the
     * ride) or 241 (parcel, carrying the parcel order); drivers with the offer still open are told
     * the task is gone (253).
     */
    private JsonObject cancel(String orderId, String reason) {
        JsonObject order = order(null, orderId);
        if (order.has("cancelOrderDate") || order.has("finishTime")) {
            throw new BackendServer.Refusal("3005", "This order can no longer be cancelled");
        }
        boolean parcel = isParcel(order);
        order.addProperty("state", CANCELLED_BY_USER);
        order.addProperty("cancelReason", reason);
        order.addProperty("cancelOrderDate", LocalDateTime.now().format(DATE_TIME));
        String holder = order.has("driverId") ? order.get("driverId").getAsString() : "";
        if (!holder.isEmpty()) {
            RideRoutes.startNextRide(store, holder);
            JsonObject driver = store.first("drivers", "id", holder);
            push.toDriver(driver, parcel ? CANCELLED_PARCEL : CANCELLED_PERSON,
                    parcel ? "The parcel order has been cancelled" : "The passenger has cancelled the order", orderId, order);
        }
        notifyOthers(order, holder);
        return order;
    }

    private JsonObject assignedToCaller(BackendServer.Request r) {
        JsonObject driver = drivers.driver(r);
        JsonObject order = order("person", r.require("orderId"));
        refuseIfCancelled(order);
        if (!order.has("driverId") || !order.get("driverId").getAsString().equals(driver.get("id").getAsString())) {
            throw new BackendServer.Refusal("3004", "This order is not assigned to you");
        }
        return order;
    }

    private void takeBy(JsonObject order, JsonObject driver, int state) {
        if (state == ACCEPTED) {
            state = RideRoutes.acceptedState(store, driver.get("id").getAsString());
        }
        order.addProperty("driverId", driver.get("id").getAsString());
        order.addProperty("state", state);
        order.addProperty("acceptOrderDate", LocalDateTime.now().format(isParcel(order) ? CargoRoutes.PROGRESS_TIME : DATE_TIME));
        if (isParcel(order)) {
            // A booked parcel waits to be started (129); one for now is under way at once.
            order.addProperty("state", order.get("orderType").getAsInt() == 5 ? CargoRoutes.NOT_STARTED : state);
            JsonObject vehicle = store.first("vehicles", "driverId", driver.get("id").getAsString());
            JsonObject about = new JsonObject();
            for (String key : new String[]{"id", "name", "username", "phone", "areaCode", "image", "sex"}) {
                if (driver.has(key)) {
                    about.add(key, driver.get(key));
                }
            }
            about.addProperty("driverScore", driver.get("drivierScore").getAsDouble());
            if (vehicle != null) {
                about.addProperty("plateNumber", vehicle.get("plateNo").getAsString());
                about.addProperty("carBrandName", vehicle.get("brand").getAsString());
                about.addProperty("carModelName", vehicle.get("model").getAsString());
                about.addProperty("carColorName", vehicle.get("color").getAsString());
                about.addProperty("cargoTypeName", "Car");
            }
            order.add("driver", about);
        }
    }

    /** Tells the drivers holding an open offer of the order, other than except, that it is gone. */
    private void notifyOthers(JsonObject order, String except) {
        String orderId = order.get("id").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("taskId", orderId);
        result.addProperty("status", 3);
        for (JsonObject offer : store.where("offers", "orderId", orderId)) {
            String driverId = offer.get("driverId").getAsString();
            if (driverId.equals(except) || offer.get("closeType").getAsInt() != 0) {
                continue;
            }
            JsonObject driver = store.first("drivers", "id", driverId);
            push.toDriver(driver, TASK_CHANGED, "The order is no longer available", orderId, result);
        }
    }

    private static void refuseIfCancelled(JsonObject order) {
        if (order.has("cancelOrderDate")) {
            throw new BackendServer.Refusal("3003", "The passenger has cancelled this order");
        }
    }

    /** The order with id, of kind "person" or "parcel" (any when null). */
    private JsonObject order(String kind, String id) {
        JsonObject order = store.first("orders", "id", id);
        if (order == null || (kind != null && !kind.equals(order.get("kind").getAsString()))) {
            throw new BackendServer.Refusal("3001", "Order not found");
        }
        return order;
    }

    private JsonObject offerOf(String orderId, String driverId) {
        for (JsonObject offer : store.where("offers", "orderId", orderId)) {
            if (driverId.equals(offer.get("driverId").getAsString())) {
                return offer;
            }
        }
        return null;
    }

    private JsonObject recordOffer(String orderId, String driverId, String messageId) {
        JsonObject offer = new JsonObject();
        offer.addProperty("orderId", orderId);
        offer.addProperty("driverId", driverId);
        offer.addProperty("messageId", messageId);
        offer.addProperty("closeType", 0);
        offer.addProperty("time", System.currentTimeMillis());
        return store.add("offers", offer);
    }

    private String nextId() {
        JsonObject counters = store.object("counters");
        long next = (counters.has("order") ? counters.get("order").getAsLong() : 50000) + 1;
        counters.addProperty("order", next);
        return String.valueOf(next);
    }

    private static boolean isParcel(JsonObject order) {
        return "parcel".equals(order.get("kind").getAsString());
    }

    private static double number(BackendServer.Request r, String key, double otherwise) {
        return r.get(key).isEmpty() ? otherwise : Double.parseDouble(r.get(key));
    }

    private static double setting(JsonObject settings, String key, double otherwise) {
        return settings.has(key) ? settings.get(key).getAsDouble() : otherwise;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1);
        double b = Math.toRadians(lat2);
        double dLat = b - a;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a) * Math.cos(b) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
