// Part of the backend stand-in: the drawer's screens: certification, performance, messages, referral, web pages, settings.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Certification ("authInfo", one record per driver; the vehicle item's plate comes from the
 * driver's vehicle), performance figures computed from the driver's orders, offers and the
 * passengers' ratings ("driverRatings": {driverId, orderId, score, time}), the driver's messages,
 * referral records ("referral" and "referralRecords"), the pre-booked order push setting, and
 * the stand-in's own small web pages ("pages": name to title and text) under stub/pages/ and
 * placeholder pictures under stub/images/.
 */
class MenuRoutes {
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String PAGES = "stub/pages/";
    private static final String IMAGES = "stub/images/";

    private final Store store;
    private final DriverRoutes drivers;

    MenuRoutes(Store store) {
        this.store = store;
        this.drivers = new DriverRoutes(store);
    }

    void register(Map<String, BackendServer.Handler> routes, HttpServer server) {
        routes.put("api/v2/driver/getAuthInfo", this::authInfo);
        routes.put("api/tms/tmsVehicle/vehicleAuthContent", r -> vehicleAuth(r.require("vehicleId")));
        routes.put("api/tms/statistic/getDriverPerformanceInfo", this::performance);
        routes.put("api/tms/statistic/getDriverPerformanceEvaluateInfo", this::evaluation);
        routes.put("api/tms/tmsMessages/messageList", this::messageList);
        routes.put("api/tms/tmsMessages/setRead", r -> {
            message(r).addProperty("isRead", 1);
            return null;
        });
        routes.put("api/tms/tmsMessages/delete", r -> {
            store.collection("messages").remove(message(r));
            return null;
        });
        routes.put("api/marketing/dir/activity", this::referral);
        routes.put("api/tms/tmsDriver/setUpOffLineReceipt", r -> {
            int state = Integer.parseInt(r.require("state"));
            if (state != 1 && state != 2) {
                throw new BackendServer.Refusal("1002", "Unknown state " + state);
            }
            JsonObject driver = drivers.driver(r);
            driver.addProperty("offlineReceivePreBook", state);
            driver.addProperty("offlineReceiveCharter", state);
            return null;
        });
        routes.put("api/v2/driverApp/getH5Url", r -> {
            JsonObject urls = new JsonObject();
            urls.addProperty("helpUrl", PAGES + "help");
            return urls;
        });
        routes.put("api/tms/tmsArticle/findAbout", r -> page("about"));
        routes.put("api/tms/tmsArticle/findLaw", r -> page("law"));
        routes.put("api/tms/tmsArticle/findEmbargo", r -> page("embargo"));
        routes.put("api/tms/tmsArticle/findUserReg", r -> page("consignment"));
        routes.put("api/tms/tmsArticle/findDriverTerm", r -> page("driverTerm"));
        routes.put("api/tms/tmsArticle/findThreePartyDriversServiceTerms", r -> page("thirdDriver"));
        routes.put("api/tms/tmsArticle/findServiceClauseOfSelfOwnedDriver", r -> page("ownDriver"));
        // The fare pages are asked for the driver's place; the stand-in has one fare for everywhere.
        routes.put("api/tms/tmsArticle/findChargeStandard", r -> page("charge?lat=" + r.require("lat") + "&lon=" + r.require("lon")));
        routes.put("api/tms/tmsArticle/findCharge", r -> page("parcelCharge?lat=" + r.require("lat") + "&lon=" + r.require("lon")));
        // Pictures the activity shows and shares: a plain placeholder, whatever their name.
        server.createContext("/" + IMAGES, exchange -> {
            BufferedImage picture = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setColor(new Color(0x22, 0x8E, 0xE9));
            g.fillRect(0, 0, 120, 80);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        for (String name : store.object("pages").keySet()) {
            routes.put(PAGES + name, r -> html(name));
        }
    }

    /** The page of the seed's "pages" named name, the fare pages with the seed's fares. */
    private BackendServer.Raw html(String name) {
        JsonObject page = store.object("pages").getAsJsonObject(name);
        String text = page.get("text").getAsString();
        if (name.equals("charge") || name.equals("parcelCharge")) {
            JsonObject fare = store.object("fare");
            boolean parcel = name.equals("parcelCharge");
            text += String.format(Locale.ROOT, " Base fare RM%.2f, RM%.2f per km.",
                    fare.get(parcel ? "parcelBase" : "base").getAsDouble(), fare.get(parcel ? "parcelPerKm" : "perKm").getAsDouble());
        }
        return BackendServer.Raw.html(page.get("title").getAsString(), text);
    }

    /** The URL of one of the stand-in's pages, relative to its address, as the app's articles answer. */
    private static JsonObject page(String name) {
        JsonObject url = new JsonObject();
        url.addProperty("url", PAGES + name);
        return url;
    }

    private Object authInfo(BackendServer.Request r) {
        JsonObject driver = drivers.driver(r);
        JsonObject stored = store.first("authInfo", "driverId", driver.get("id").getAsString());
        JsonObject auth = stored == null ? new JsonObject() : stored.deepCopy();
        auth.remove("driverId");
        String[] items = {"avatarAuthInfo", "realNameAuthInfo", "vahicleAuthInfo", "licenseAuthInfo", "travelcardAuthInfo",
                "businessInsuranceAuthInfo", "psvAuthInfo", "vehicleInspectionAuthInfo", "evpAuthInfo"};
        for (String item : items) {
            if (!auth.has(item)) {
                JsonObject none = new JsonObject();
                none.addProperty("status", "1");
                auth.add(item, none);
            }
        }
        for (String item : items) {
            JsonObject info = auth.getAsJsonObject(item);
            if (info.has("jumpUrl")) {
                info.addProperty("jumpUrl", absolute(r, info.get("jumpUrl").getAsString()));
            }
        }
        // The vehicle item tells the vehicle once one has been submitted.
        JsonObject vehicle = driver.has("tmsVehicle") ? store.first("vehicles", "id", driver.get("tmsVehicle").getAsString()) : null;
        if (vehicle != null && !"1".equals(auth.getAsJsonObject("vahicleAuthInfo").get("status").getAsString())) {
            JsonObject item = auth.getAsJsonObject("vahicleAuthInfo");
            item.addProperty("plateNumber", vehicle.get("plateNo").getAsString());
            item.addProperty("carColor", vehicle.get("color").getAsString());
            item.addProperty("carType", vehicle.get("brand").getAsString() + " " + vehicle.get("model").getAsString());
        }
        return auth;
    }

    /** A link to one of the stand-in's pages or pictures in full, by the address the app called. */
    private static String absolute(BackendServer.Request r, String url) {
        return url.isEmpty() || url.startsWith("http") ? url : "http://" + r.headers.get("host") + "/" + url;
    }

    private Object vehicleAuth(String vehicleId) {
        JsonObject vehicle = store.first("vehicles", "id", vehicleId);
        if (vehicle == null) {
            throw new BackendServer.Refusal("3101", "Vehicle not found");
        }
        JsonObject info = new JsonObject();
        info.addProperty("plateNumber", vehicle.get("plateNo").getAsString());
        info.addProperty("carBrandName", vehicle.get("brand").getAsString());
        info.addProperty("carTypeName", vehicle.get("model").getAsString());
        info.addProperty("carColor", vehicle.get("color").getAsString());
        return info;
    }

    /** The days from beginTime to endTime (yyyy-MM-dd), both required, in order. */
    private static LocalDate[] range(BackendServer.Request r) {
        LocalDate begin = LocalDate.parse(r.require("beginTime"));
        LocalDate end = LocalDate.parse(r.require("endTime"));
        if (end.isBefore(begin)) {
            throw new BackendServer.Refusal("1003", "The end date is before the start date");
        }
        return new LocalDate[]{begin, end};
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static boolean within(LocalDate day, LocalDate[] range) {
        return !day.isBefore(range[0]) && !day.isAfter(range[1]);
    }

    /**
     * Over the range: the orders finished (with their takings, day by day) and cancelled, the
     * share of offers taken and refused, the average rating, and the time online by the driver's
     * stretches online ("onlineSessions": {driverId, start, end}, which going offline records, and
     * the one under way).
     */
    private Object performance(BackendServer.Request r) {
        JsonObject driver = drivers.driver(r);
        String driverId = driver.get("id").getAsString();
        LocalDate[] range = range(r);
        int finished = 0;
        int cancelled = 0;
        double amount = 0;
        Map<LocalDate, double[]> days = new TreeMap<>(Comparator.reverseOrder());
        for (LocalDate d = range[0]; !d.isAfter(range[1]) && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            days.put(d, new double[3]);
        }
        for (JsonObject order : store.where("orders", "driverId", driverId)) {
            if (order.has("finishTime")) {
                LocalDate d = day(order.get("finishTime").getAsLong());
                if (within(d, range)) {
                    finished++;
                    amount += order.get("price").getAsDouble();
                    double[] figures = days.get(d);
                    if (figures != null) {
                        figures[0]++;
                        figures[1] += order.get("price").getAsDouble();
                    }
                }
            } else if (order.has("cancelOrderDate")
                    && within(LocalDateTime.parse(order.get("cancelOrderDate").getAsString(), DATE_TIME).toLocalDate(), range)) {
                cancelled++;
            }
        }
        long online = 0;
        List<JsonObject> sessions = store.where("onlineSessions", "driverId", driverId);
        if (driver.has("onlineSince")) {
            JsonObject current = new JsonObject();
            current.addProperty("start", driver.get("onlineSince").getAsLong());
            current.addProperty("end", System.currentTimeMillis());
            sessions.add(current);
        }
        for (JsonObject session : sessions) {
            LocalDate d = day(session.get("start").getAsLong());
            if (within(d, range)) {
                long millis = session.get("end").getAsLong() - session.get("start").getAsLong();
                online += millis;
                double[] figures = days.get(d);
                if (figures != null) {
                    figures[2] += millis;
                }
            }
        }
        int offered = 0;
        int taken = 0;
        int refused = 0;
        for (JsonObject offer : store.where("offers", "driverId", driverId)) {
            if (within(day(offer.get("time").getAsLong()), range)) {
                offered++;
                int closeType = offer.get("closeType").getAsInt();
                taken += closeType == 1 ? 1 : 0;
                refused += closeType == 3 ? 1 : 0;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("allOrder", String.valueOf(finished + cancelled));
        result.addProperty("finshOrder", String.valueOf(finished));
        result.addProperty("cancleorder", String.valueOf(cancelled));
        result.addProperty("avgscore", String.format(Locale.ROOT, "%.2f", average(ratings(driverId, range))));
        result.addProperty("transactionAmount", String.format(Locale.ROOT, "%.2f", amount));
        result.addProperty("onlineTime", String.format(Locale.ROOT, "%.1f", online / 3600000.0));
        result.addProperty("onlineTimehour", String.valueOf(online / 3600000));
        result.addProperty("onlineTimemin", String.valueOf(online / 60000 % 60));
        result.addProperty("acceptanceRate", offered == 0 ? 0 : (double) taken / offered);
        result.addProperty("rejectRate", offered == 0 ? 0 : (double) refused / offered);
        JsonArray list = new JsonArray();
        for (Map.Entry<LocalDate, double[]> d : days.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("todaydate", d.getKey().toString());
            row.addProperty("nowweek", d.getKey().getDayOfWeek().getValue());
            row.addProperty("totolorder", String.valueOf((int) d.getValue()[0]));
            row.addProperty("transaction_amount", String.format(Locale.ROOT, "%.2f", d.getValue()[1]));
            row.addProperty("online_time_hour", String.valueOf((long) d.getValue()[2] / 3600000));
            row.addProperty("online_time_min", String.valueOf((long) d.getValue()[2] / 60000 % 60));
            list.add(row);
        }
        result.add("weekendList", list);
        return result;
    }

    /** The passengers' ratings of the driver given within the range. */
    private List<Integer> ratings(String driverId, LocalDate[] range) {
        List<Integer> scores = new ArrayList<>();
        for (JsonObject rating : store.where("driverRatings", "driverId", driverId)) {
            if (within(day(rating.get("time").getAsLong()), range)) {
                scores.add(rating.get("score").getAsInt());
            }
        }
        return scores;
    }

    private static double average(List<Integer> scores) {
        return scores.stream().mapToInt(Integer::intValue).average().orElse(0);
    }

    /** How many ratings of each star the range holds, their average, and the orders finished. */
    private Object evaluation(BackendServer.Request r) {
        String driverId = drivers.driver(r).get("id").getAsString();
        LocalDate[] range = range(r);
        List<Integer> scores = ratings(driverId, range);
        int[] stars = new int[6];
        for (int score : scores) {
            stars[Math.max(1, Math.min(5, score))]++;
        }
        int finished = 0;
        for (JsonObject order : store.where("orders", "driverId", driverId)) {
            if (order.has("finishTime") && within(day(order.get("finishTime").getAsLong()), range)) {
                finished++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalorder", finished);
        String[] names = {"", "scoreone", "scoretwo", "scorethree", "scorefour", "scorefive"};
        for (int star = 1; star <= 5; star++) {
            result.addProperty(names[star], stars[star]);
        }
        result.addProperty("avgscore", (float) average(scores));
        return result;
    }

    /** The driver's messages, newest first, PAGE_SIZE a page from page 1. */
    private Object messageList(BackendServer.Request r) {
        String driverId = drivers.driver(r).get("id").getAsString();
        int page = Math.max(1, Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page")));
        List<JsonObject> mine = store.where("messages", "driverId", driverId);
        // Newest first; of those sent in the same moment, the one stored last.
        Collections.reverse(mine);
        mine.sort(Comparator.comparingLong((JsonObject m) -> m.get("createTime").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject message : mine.subList(Math.min(mine.size(), (page - 1) * PAGE_SIZE), Math.min(mine.size(), page * PAGE_SIZE))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", message.get("id").getAsString());
            item.addProperty("title", message.get("title").getAsString());
            item.addProperty("content", message.get("content").getAsString());
            item.addProperty("createDate", LocalDateTime.ofInstant(Instant.ofEpochMilli(message.get("createTime").getAsLong()),
                    ZoneId.systemDefault()).format(DATE_TIME));
            // 1 unread, 2 read.
            item.addProperty("messageSign", message.get("isRead").getAsInt() == 0 ? 1 : 2);
            item.addProperty("messageType", 1);
            item.addProperty("messageUrl", message.has("url") ? message.get("url").getAsString() : "");
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /** The calling driver's message named by messageId. */
    private JsonObject message(BackendServer.Request r) {
        JsonObject message = store.first("messages", "id", r.require("messageId"));
        if (message == null || !message.get("driverId").getAsString().equals(drivers.driver(r).get("id").getAsString())) {
            throw new BackendServer.Refusal("3201", "Message not found");
        }
        return message;
    }

    /**
     * The referral activity ("referral": enable and reward texts, the share text's "{code}" being
     * the caller's own "referralCode") with the drivers the caller (dId) invited, PAGE_SIZE a page
     * ("pages" from 1): how many, and the rewards paid (status 2).
     */
    private Object referral(BackendServer.Request r) {
        String driverId = r.require("dId");
        int page = Math.max(1, Integer.parseInt(r.get("pages").isEmpty() ? "1" : r.get("pages")));
        List<JsonObject> records = store.where("referralRecords", "invitationDriverId", driverId);
        double paid = 0;
        for (JsonObject record : records) {
            if ("2".equals(record.get("status").getAsString())) {
                paid += record.get("amount").getAsDouble();
            }
        }
        JsonObject activity = store.object("referral");
        JsonObject result = new JsonObject();
        result.addProperty("enable", activity.has("enable") && activity.get("enable").getAsBoolean());
        JsonObject reward = activity.has("reward") ? activity.getAsJsonObject("reward").deepCopy() : new JsonObject();
        for (String picture : new String[]{"invitationImageUrl", "shareImageUrl"}) {
            if (reward.has(picture)) {
                reward.addProperty(picture, absolute(r, reward.get(picture).getAsString()));
            }
        }
        reward.addProperty("shareDescribe", reward.get("shareDescribe").getAsString().replace("{code}", store.first("drivers", "id", driverId).get("referralCode").getAsString()));
        result.add("reward", reward);
        result.addProperty("totalNum", String.valueOf(records.size()));
        result.addProperty("amount", String.format(Locale.ROOT, "%.2f", paid));
        JsonArray list = new JsonArray();
        for (JsonElement record : records.subList(Math.min(records.size(), (page - 1) * PAGE_SIZE), Math.min(records.size(), page * PAGE_SIZE))) {
            JsonObject item = record.getAsJsonObject().deepCopy();
            item.remove("invitationDriverId");
            list.add(item);
        }
        result.add("records", list);
        return result;
    }
}
