// Part of the backend stand-in: the open bookings (booked rides, charters and booked parcels) a driver may take.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Lists the orders of types 2, 3 and 5 (made through the passenger interface of {@link OrderRoutes})
 * that no driver holds yet, are not cancelled and whose appointed time is still ahead, within the
 * seed's bookings.radiusKm of the driver's position (lat, lng; every one when the app sends none),
 * as NewBookBean's rows. Who took a booking is the order's driverId, set when a driver accepts it
 * through driverAcceptTask or acceptTask.
 */
class BookingRoutes {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private final DriverRoutes drivers;

    BookingRoutes(Store store) {
        this.store = store;
        this.drivers = new DriverRoutes(store);
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/v2/order/driverGetNewTaskList", this::newTaskList);
    }

    /**
     * businessType 1 rides (types 2 and 3), 2 parcels (type 5), 3 both; orderByType 1 newest first,
     * 2 soonest appointment first, 3 nearest first.
     */
    private Object newTaskList(BackendServer.Request r) {
        drivers.driver(r);
        String business = r.get("businessType").isEmpty() ? "1" : r.get("businessType");
        boolean hasPosition = !r.get("lat").isEmpty() && !r.get("lng").isEmpty();
        double radius = store.object("bookings").has("radiusKm") ? store.object("bookings").get("radiusKm").getAsDouble() : 30;
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.collection("orders")) {
            JsonObject order = element.getAsJsonObject();
            int type = order.has("orderType") ? order.get("orderType").getAsInt() : 0;
            boolean parcel = type == 5;
            if ((type != 2 && type != 3 && !parcel) || order.has("driverId") || order.has("cancelOrderDate")
                    || (parcel ? "1" : "2").equals(business)) {
                continue;
            }
            LocalDateTime appointed = LocalDateTime.parse(order.get(parcel ? "pickingTime" : "appointedDate").getAsString(), DATE_TIME);
            long secondsLeft = Duration.between(now, appointed).getSeconds();
            double away = hasPosition ? OrderRoutes.distanceKm(Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lng")),
                    order.get(parcel ? "exSlat" : "startLatitude").getAsDouble(), order.get(parcel ? "exSlon" : "startLongitude").getAsDouble()) : 0;
            if (secondsLeft <= 0 || away > radius) {
                continue;
            }
            rows.add(row(order, parcel, secondsLeft, away));
        }
        // The orders stand in the order they were made.
        Collections.reverse(rows);
        String sort = r.get("orderByType");
        if ("2".equals(sort)) {
            rows.sort(Comparator.comparing(o -> o.get("appointedDate").getAsString()));
        } else if ("3".equals(sort)) {
            rows.sort(Comparator.comparingDouble(o -> o.get("distanceStartMileage").getAsDouble()));
        }
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** The order as NewBookBean.ListBean; downTime is the seconds left until its appointed time. */
    private static JsonObject row(JsonObject order, boolean parcel, long secondsLeft, double away) {
        JsonObject row = new JsonObject();
        row.addProperty("id", order.get("id").getAsString());
        row.addProperty("orderType", order.get("orderType").getAsString());
        row.addProperty("downTime", secondsLeft);
        row.addProperty("distanceStartMileage", String.valueOf(Math.round(away * 100) / 100.0));
        row.addProperty("remark", order.get("remark").getAsString());
        row.addProperty("offerPrice", order.get("offerPrice").getAsString());
        row.addProperty("startArea", order.get("startArea").getAsString());
        if (parcel) {
            row.addProperty("appointedDate", order.get("pickingTime").getAsString());
            row.addProperty("startAddressName", order.get("startAddress").getAsString());
            row.addProperty("startAddress", order.get("startLocationAddress").getAsString());
            row.addProperty("startLatitude", order.get("exSlat").getAsDouble());
            row.addProperty("startLongitude", order.get("exSlon").getAsDouble());
            row.addProperty("endAddressName", order.get("endAddress").getAsString());
            row.addProperty("endAddress", order.get("endLocationAddress").getAsString());
            row.addProperty("endLatitude", order.get("exElat").getAsDouble());
            row.addProperty("endLongitude", order.get("exElon").getAsDouble());
            row.addProperty("expectedAllPrice", order.get("exAllPrice").getAsString());
            row.addProperty("expectedTime", order.get("exTime").getAsInt());
            row.addProperty("paymentMode", order.get("exPaymentMode").getAsString());
            row.addProperty("upDoorService", order.get("upDoorService").getAsString());
            row.addProperty("billingName", "");
            row.addProperty("carTypeName", "");
            row.addProperty("isEnterprise", "0");
            row.addProperty("isGirlDriver", "0");
        } else {
            for (String key : new String[]{"appointedDate", "startAddressName", "startAddress", "startLatitude", "startLongitude",
                    "endAddressName", "endAddress", "endLatitude", "endLongitude", "expectedAllPrice", "expectedTime",
                    "paymentMode", "billingName", "carTypeName", "isEnterprise", "isGirlDriver"}) {
                row.add(key, order.get(key));
            }
            row.addProperty("upDoorService", "0");
        }
        return row;
    }
}
