// Part of the backend stand-in: order chat (the IM service's signatures and C2C messages, the passenger's side of it), chat records and quick phrases.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The IM service the app's Tencent IM stand-in talks to (stub/im/...): getTencentSig issues a
 * user's signature ("imSigs": {userId, sig}), login and every later call must carry it; logout
 * voids it, and until then getTencentSig gives the same one. stub/im/receipts names the user's
 * sent messages the peer has read. Messages
 * live in "imMessages": {seq, msgId, from, to, time, elements, read, deletedFor}, one C2C
 * conversation per pair of users; read is set when the receiver marks the conversation read.
 * Files (images, voice) are kept in "imFiles" as base64. Chat records ("chatRecords") tie an order
 * to its two users; quick phrases ("commonSentences" system ones, "userSentences" per user) keep
 * at most config's maxCommonSentences per user.
 * <p>
 * The passenger side: stub/passenger/sendChat (userId, driverId, orderId and text, or image, or
 * voice with duration in seconds; files base64) and {@link #passengerSends},
 * {@link #passengerSendsPhoto}; stub/passenger/readChat or {@link #passengerReads} to read what
 * the driver sent.
 */
public class ChatRoutes {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** After the trip ends the chat stays open this long. */
    private static final long CHAT_AFTER_FINISH_MILLIS = 24 * 3600 * 1000L;

    private final Store store;

    ChatRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/tms/sig/getTencentSig", r -> {
            String userId = r.require("userId");
            JsonObject record = store.first("imSigs", "userId", userId);
            if (record == null) {
                record = store.add("imSigs", new JsonObject());
                record.addProperty("userId", userId);
            }
            if (!record.has("sig") || record.get("sig").getAsString().isEmpty()) {
                // The signature here is a random UUID, and it stays valid until stub/im/logout
                // clears it. Tencent Cloud IM's UserSig is different: it is signed with the
                // application's secret key and carries its own expiry time, so it lapses on its
                // own rather than being voided at logout.
                record.addProperty("sig", UUID.randomUUID().toString());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("result", record.get("sig").getAsString());
            return answer;
        });
        routes.put("stub/im/login", r -> {
            signedIn(r);
            return null;
        });
        routes.put("stub/im/send", r -> {
            String from = signedIn(r);
            JsonArray elements = JsonParser.parseString(r.require("elements")).getAsJsonArray();
            return store(from, r.require("to"), elements);
        });
        routes.put("stub/im/messages", r -> page(signedIn(r), r.require("peer"), Integer.parseInt(r.require("count")),
                r.get("before").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.get("before"))));
        routes.put("stub/im/receive", r -> {
            String user = signedIn(r);
            long after = Long.parseLong(r.require("after"));
            JsonArray found = new JsonArray();
            for (JsonElement element : store.collection("imMessages")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("seq").getAsLong() > after && user.equals(message.get("to").getAsString())
                        && !user.equals(message.get("from").getAsString())) {
                    found.add(message);
                }
            }
            return found;
        });
        routes.put("stub/im/lastSeq", r -> {
            signedIn(r);
            return seq(false);
        });
        routes.put("stub/im/logout", r -> {
            store.first("imSigs", "userId", signedIn(r)).addProperty("sig", "");
            return null;
        });
        routes.put("stub/im/receipts", r -> {
            String user = signedIn(r);
            JsonArray read = new JsonArray();
            for (JsonObject message : store.where("imMessages", "from", user)) {
                if (message.get("read").getAsBoolean()) {
                    read.add(message.get("msgId"));
                }
            }
            return read;
        });
        routes.put("stub/im/unread", r -> unread(signedIn(r), r.require("peer")));
        routes.put("stub/im/read", r -> {
            read(signedIn(r), r.require("peer"));
            return null;
        });
        routes.put("stub/im/delete", r -> {
            String user = signedIn(r);
            JsonObject message = store.first("imMessages", "msgId", r.require("msgId"));
            if (message == null || !mine(message, user)) {
                throw new BackendServer.Refusal("6001", "No such message");
            }
            message.getAsJsonArray("deletedFor").add(user);
            return null;
        });
        routes.put("stub/im/upload", r -> {
            signedIn(r);
            return file(r.require("data"));
        });
        routes.put("stub/im/file", r -> {
            signedIn(r);
            JsonObject file = store.first("imFiles", "id", r.require("id"));
            if (file == null) {
                throw new BackendServer.Refusal("6004", "No such file");
            }
            return file.get("data").getAsString();
        });
        routes.put("stub/im/profiles", r -> {
            signedIn(r);
            JsonArray profiles = new JsonArray();
            for (String id : r.require("ids").split(",")) {
                profiles.add(profile(id));
            }
            return profiles;
        });
        routes.put("stub/im/setProfile", r -> {
            JsonObject profile = store.first("imProfiles", "identifier", signedIn(r));
            if (profile == null) {
                profile = store.add("imProfiles", profile(r.get("identifier")));
            }
            for (String key : new String[]{"nickName", "faceUrl"}) {
                if (r.params.containsKey(key)) {
                    profile.addProperty(key, r.get(key));
                }
            }
            return null;
        });
        routes.put("stub/passenger/sendChat", r -> {
            JsonObject content = new JsonObject();
            if (!r.get("image").isEmpty()) {
                content.addProperty("type", "Image");
                content.addProperty("file", file(r.get("image")));
            } else if (!r.get("voice").isEmpty()) {
                content.addProperty("type", "Sound");
                content.addProperty("file", file(r.get("voice")));
                content.addProperty("uuid", UUID.randomUUID().toString());
                content.addProperty("duration", Long.parseLong(r.require("duration")));
                content.addProperty("dataSize", Base64.getDecoder().decode(r.get("voice")).length);
            } else {
                content.addProperty("type", "Text");
                content.addProperty("text", r.require("text"));
            }
            return passengerSends(r.require("userId"), r.require("driverId"), r.require("orderId"), content);
        });
        routes.put("stub/passenger/readChat", r -> {
            passengerReads(r.require("userId"), r.require("driverId"));
            return null;
        });

        routes.put("api/tms/commonSentences/addChatRecord", this::addChatRecord);
        routes.put("api/tms/commonSentences/getCommonSentencesList", r -> {
            JsonObject answer = new JsonObject();
            JsonArray system = new JsonArray();
            for (JsonElement element : store.collection("commonSentences")) {
                JsonObject phrase = new JsonObject();
                phrase.add("content", element.getAsJsonObject().get("content"));
                system.add(phrase);
            }
            answer.add("sysCommonSentences", system);
            answer.add("userCommonSentences", userPhrases(r.require("userId"), r.require("userType")));
            answer.addProperty("commonSentencesNum", maxPhrases());
            return answer;
        });
        routes.put("api/tms/commonSentences/userSaveCoommonSentences", r -> {
            String userId = r.require("userId");
            String userType = r.require("userType");
            String content = r.require("content");
            JsonArray own = userPhrases(userId, userType);
            if (own.size() >= maxPhrases()) {
                throw new BackendServer.Refusal("4001", "You can keep at most " + maxPhrases() + " phrases");
            }
            for (JsonElement element : own) {
                if (content.equals(element.getAsJsonObject().get("content").getAsString())) {
                    throw new BackendServer.Refusal("4002", "This phrase already exists");
                }
            }
            JsonObject phrase = new JsonObject();
            phrase.addProperty("id", "cs-" + nextPhraseId());
            phrase.addProperty("userId", userId);
            phrase.addProperty("userType", userType);
            phrase.addProperty("content", content);
            store.add("userSentences", phrase);
            JsonObject answer = new JsonObject();
            answer.add("userCommonSentences", userPhrases(userId, userType));
            return answer;
        });
        routes.put("api/tms/commonSentences/userDelCoommonSentences", r -> {
            JsonObject phrase = store.first("userSentences", "id", r.require("id"));
            if (phrase == null || !phrase.get("userId").getAsString().equals(r.require("userId"))) {
                throw new BackendServer.Refusal("4003", "No such phrase");
            }
            store.collection("userSentences").remove(phrase);
            return "ok";
        });
    }

    /** A text the passenger userId sends the driver about orderId, as the passenger app would. */
    public JsonObject passengerSends(String userId, String driverId, String orderId, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("type", "Text");
        content.addProperty("text", text);
        return passengerSends(userId, driverId, orderId, content);
    }

    /** A photo (its bytes) the passenger sends the driver about orderId. */
    public JsonObject passengerSendsPhoto(String userId, String driverId, String orderId, byte[] photo) {
        JsonObject content = new JsonObject();
        content.addProperty("type", "Image");
        synchronized (store) {
            content.addProperty("file", file(Base64.getEncoder().encodeToString(photo)));
        }
        return passengerSends(userId, driverId, orderId, content);
    }

    /** The content element with the order's custom element, stored from the passenger to the driver. */
    private JsonObject passengerSends(String userId, String driverId, String orderId, JsonObject content) {
        synchronized (store) {
            JsonArray elements = new JsonArray();
            elements.add(content);
            JsonObject custom = new JsonObject();
            custom.addProperty("type", "Custom");
            JsonObject data = new JsonObject();
            data.addProperty("orderId", orderId);
            custom.addProperty("data", data.toString());
            elements.add(custom);
            return store(userId, driverId, elements).deepCopy();
        }
    }

    /** Keeps a file (base64) and gives its id. */
    private String file(String data) {
        JsonObject file = new JsonObject();
        file.addProperty("id", UUID.randomUUID().toString());
        file.addProperty("data", data);
        store.add("imFiles", file);
        return file.get("id").getAsString();
    }

    /** The passenger userId reads what the driver sent, as the passenger app would. */
    public void passengerReads(String userId, String driverId) {
        synchronized (store) {
            read(userId, driverId);
        }
    }

    /**
     * Records that the two users of the order chat (userId the passenger, driverId the driver);
     * isChat tells whether the order still allows it: not cancelled, and not ended more than a day
     * ago.
     */
    private Object addChatRecord(BackendServer.Request r) {
        String orderId = r.require("orderId");
        JsonObject order = store.first("orders", "id", orderId);
        if (order == null) {
            throw new BackendServer.Refusal("3001", "Order not found");
        }
        JsonObject record = store.first("chatRecords", "tmsOrderId", orderId);
        if (record == null) {
            record = store.add("chatRecords", new JsonObject());
            record.addProperty("id", "ic-" + store.collection("chatRecords").size());
            record.addProperty("tmsOrderId", orderId);
            record.addProperty("tmsUserId", r.require("userId"));
            record.addProperty("tmsDriverId", r.require("driverId"));
            record.addProperty("orderType", r.get("instantChatOrderType"));
            record.addProperty("createDate", LocalDateTime.now().format(DATE_TIME));
        }
        JsonObject driver = store.first("drivers", "id", record.get("tmsDriverId").getAsString());
        JsonObject user = store.first("users", "id", record.get("tmsUserId").getAsString());
        JsonObject chat = record.deepCopy();
        chat.addProperty("orderStates", order.get("state").getAsString());
        chat.addProperty("driverName", driver == null ? "" : driver.get("name").getAsString());
        chat.addProperty("driverImage", driver == null ? "" : driver.get("image").getAsString());
        chat.addProperty("userName", user == null ? "" : user.get("name").getAsString());
        chat.addProperty("userImage", user == null ? "" : user.get("image").getAsString());
        boolean ended = order.has("finishTime") && System.currentTimeMillis() - order.get("finishTime").getAsLong() > CHAT_AFTER_FINISH_MILLIS;
        chat.addProperty("isChat", !order.has("cancelOrderDate") && !ended);
        JsonObject answer = new JsonObject();
        answer.add("tmsInstantChat", chat);
        return answer;
    }

    /** The profile a user set, else the name and picture of the passenger or driver with that id. */
    private JsonObject profile(String id) {
        JsonObject set = store.first("imProfiles", "identifier", id);
        if (set != null) {
            return set.deepCopy();
        }
        JsonObject person = store.first("users", "id", id);
        if (person == null) {
            person = store.first("drivers", "id", id);
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("identifier", id);
        profile.addProperty("nickName", person == null ? "" : person.get("name").getAsString());
        profile.addProperty("faceUrl", person == null ? "" : person.get("image").getAsString());
        return profile;
    }

    /** The caller named by identifier, holding the signature getTencentSig issued to it. */
    private String signedIn(BackendServer.Request r) {
        String identifier = r.require("identifier");
        JsonObject record = store.first("imSigs", "userId", identifier);
        if (record == null || r.get("userSig").isEmpty() || !record.get("sig").getAsString().equals(r.get("userSig"))) {
            throw new BackendServer.Refusal("70001", "UserSig is invalid or expired");
        }
        return identifier;
    }

    private JsonObject store(String from, String to, JsonArray elements) {
        JsonObject message = new JsonObject();
        message.addProperty("seq", seq(true));
        message.addProperty("msgId", UUID.randomUUID().toString());
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("time", System.currentTimeMillis() / 1000);
        message.add("elements", elements);
        message.addProperty("read", false);
        message.add("deletedFor", new JsonArray());
        return store.add("imMessages", message);
    }

    /** Up to count messages between user and peer older than seq before, newest first. */
    private JsonArray page(String user, String peer, int count, long before) {
        List<JsonObject> between = new ArrayList<>();
        for (JsonElement element : store.collection("imMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("seq").getAsLong() < before && between(message, user, peer) && !deletedFor(message, user)) {
                between.add(message);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = between.size() - 1; i >= 0 && result.size() < count; i--) {
            result.add(between.get(i));
        }
        return result;
    }

    private long unread(String user, String peer) {
        long count = 0;
        for (JsonElement element : store.collection("imMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (peer.equals(message.get("from").getAsString()) && user.equals(message.get("to").getAsString())
                    && !message.get("read").getAsBoolean() && !deletedFor(message, user)) {
                count++;
            }
        }
        return count;
    }

    /** Marks what peer sent user as read by user. */
    private void read(String user, String peer) {
        for (JsonElement element : store.collection("imMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (peer.equals(message.get("from").getAsString()) && user.equals(message.get("to").getAsString())) {
                message.addProperty("read", true);
            }
        }
    }

    private static boolean between(JsonObject message, String user, String peer) {
        String from = message.get("from").getAsString();
        String to = message.get("to").getAsString();
        return from.equals(user) && to.equals(peer) || from.equals(peer) && to.equals(user);
    }

    private static boolean mine(JsonObject message, String user) {
        return user.equals(message.get("from").getAsString()) || user.equals(message.get("to").getAsString());
    }

    private static boolean deletedFor(JsonObject message, String user) {
        for (JsonElement element : message.getAsJsonArray("deletedFor")) {
            if (user.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private JsonArray userPhrases(String userId, String userType) {
        JsonArray own = new JsonArray();
        for (JsonObject phrase : store.where("userSentences", "userId", userId)) {
            if (userType.equals(phrase.get("userType").getAsString())) {
                JsonObject copy = new JsonObject();
                copy.add("id", phrase.get("id"));
                copy.add("content", phrase.get("content"));
                own.add(copy);
            }
        }
        return own;
    }

    private int maxPhrases() {
        JsonObject config = store.object("config");
        return config.has("maxCommonSentences") ? config.get("maxCommonSentences").getAsInt() : 10;
    }

    private long seq(boolean next) {
        JsonObject counters = store.object("counters");
        long current = counters.has("imMessage") ? counters.get("imMessage").getAsLong() : 0;
        if (next) {
            counters.addProperty("imMessage", ++current);
        }
        return current;
    }

    private long nextPhraseId() {
        JsonObject counters = store.object("counters");
        long next = (counters.has("phrase") ? counters.get("phrase").getAsLong() : 0) + 1;
        counters.addProperty("phrase", next);
        return next;
    }
}
