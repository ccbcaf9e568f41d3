// Part of the backend stand-in: feedback tickets with their photos, and the bank list they name.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A driver's tickets ("feedbacks"), newest first in pages of ten; a recharge ticket (type 1) names
 * a bank of "banks" and a channel and carries one photo, the other types up to four, kept in
 * "photos" and named in the ticket's image as their stub/photo addresses joined by '|'.
 */
class FeedbackRoutes {
    private static final int RECHARGE = 1;
    private static final int PAGE_SIZE = 10;

    private final Store store;
    private final DriverRoutes drivers;

    FeedbackRoutes(Store store) {
        this.store = store;
        this.drivers = new DriverRoutes(store);
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/tms/tmsFeedback/driverAddFeedback", this::addFeedback);
        routes.put("api/tms/tmsFeedback/driverGetFeedbackList", this::feedbackList);
    }

    private Object addFeedback(BackendServer.Request r) {
        JsonObject driver = drivers.driver(r);
        int type = Integer.parseInt(r.require("feedbackType"));
        String content = r.require("feedbackContent");
        if (type < 1 || type > 5) {
            throw new BackendServer.Refusal("6001", "Unknown feedback type " + type);
        }
        if (content.length() < 10 || content.length() > (type == RECHARGE ? 100 : 200)) {
            throw new BackendServer.Refusal("6002", "The content must be 10 to " + (type == RECHARGE ? 100 : 200) + " characters");
        }
        List<byte[]> images = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            if (r.files.containsKey("image_" + i)) {
                images.add(r.files.get("image_" + i));
            }
        }
        if (images.isEmpty() || images.size() > (type == RECHARGE ? 1 : 4)) {
            throw new BackendServer.Refusal("6003", "Please attach " + (type == RECHARGE ? "one photo" : "one to four photos"));
        }
        JsonObject ticket = new JsonObject();
        String ticketId = UUID.randomUUID().toString();
        ticket.addProperty("id", ticketId);
        ticket.addProperty("driverId", driver.get("id").getAsString());
        ticket.addProperty("feedbackType", type);
        ticket.addProperty("feedbackContent", content);
        ticket.addProperty("email", r.require("email"));
        if (type == RECHARGE) {
            String bankCode = r.require("bankCode");
            if (store.first("banks", "bankCode", bankCode) == null) {
                throw new BackendServer.Refusal("6004", "Unknown bank " + bankCode);
            }
            ticket.addProperty("bankCode", bankCode);
            ticket.addProperty("channel", r.require("channel"));
        }
        // The photos are kept with the other stored photos and served by stub/photo.
        List<String> urls = new ArrayList<>();
        for (byte[] image : images) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", ticketId + "-" + (urls.size() + 1));
            photo.addProperty("feedbackId", ticketId);
            photo.addProperty("data", Base64.getEncoder().encodeToString(image));
            store.add("photos", photo);
            urls.add("http://" + r.headers.get("host") + "/stub/photo?id=" + photo.get("id").getAsString());
        }
        ticket.addProperty("image", String.join("|", urls));
        ticket.addProperty("seeFlag", 0);
        ticket.addProperty("treatmentResult", "");
        ticket.addProperty("submitDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        store.add("feedbacks", ticket);
        return null;
    }

    private Object feedbackList(BackendServer.Request r) {
        List<JsonObject> mine = store.where("feedbacks", "driverId", drivers.driver(r).get("id").getAsString());
        int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--) {
            list.add(mine.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", mine.size());
        answer.add("feedbackList", list);
        return answer;
    }
}
