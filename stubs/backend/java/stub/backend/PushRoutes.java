// Part of the backend stand-in: the driver's push identities (MQTT device, FCM token), the conflict-login push and system messages.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class PushRoutes {
    /** Sent to the device a driver was signed in on when the same driver signs in on another. */
    static final String CONFLICT_LOGIN = "221";
    /** A new system message for the driver. */
    static final String SYSTEM_MESSAGE = "222";

    private final Store store;
    private final Push push;
    private final DriverRoutes drivers;

    PushRoutes(Store store, Push push) {
        this.store = store;
        this.push = push;
        this.drivers = new DriverRoutes(store);
    }

    /** Registers after DriverRoutes: login is wrapped, not replaced. */
    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("stub/operator/sendMessage", r -> sendMessage(r.require("driverId"), r.get("title"), r.require("content")));
        routes.put("api/v2/push/registerToken", r -> {
            JsonObject driver = drivers.driver(r);
            driver.addProperty("fcmToken", r.require("token"));
            driver.addProperty("fcmAccountId", r.get("accountId"));
            return null;
        });
        BackendServer.Handler login = routes.get("api/tms/tmsDriver/login");
        routes.put("api/tms/tmsDriver/login", r -> {
            Object result = login.handle(r);
            signedInOn(((JsonObject) result).get("id").getAsString(), r.get("onlyMark"));
            return result;
        });
    }

    /**
     * Sends the driver a system message as the operator's console would: it joins the driver's
     * unread messages and is pushed (222) with {"id","title","content"}. The stand-in's operator
     * interface, also at stub/operator/sendMessage.
     */
    public JsonObject sendMessage(String driverId, String title, String content) {
        synchronized (store) {
            JsonObject driver = store.first("drivers", "id", driverId);
            if (driver == null) {
                throw new BackendServer.Refusal("3012", "Unknown driver " + driverId);
            }
            JsonObject message = new JsonObject();
            // Counted apart from the messages kept, which the driver may delete.
            JsonObject counters = store.object("counters");
            long next = (counters.has("message") ? counters.get("message").getAsLong() : store.collection("messages").size()) + 1;
            counters.addProperty("message", next);
            message.addProperty("id", "m-" + next);
            message.addProperty("driverId", driverId);
            message.addProperty("title", title);
            message.addProperty("content", content);
            message.addProperty("isRead", 0);
            message.addProperty("createTime", System.currentTimeMillis());
            store.add("messages", message);
            JsonObject result = message.deepCopy();
            result.remove("driverId");
            push.toDriver(driver, SYSTEM_MESSAGE, title, message.get("id").getAsString(), result);
            return message.deepCopy();
        }
    }

    /**
     * A login names its device by onlyMark (the app's MQTT client id). When the driver was signed
     * in on another device, that device gets 221 on its own topic and the new one becomes the
     * driver's device.
     */
    private void signedInOn(String driverId, String onlyMark) {
        if (onlyMark.isEmpty()) {
            return;
        }
        JsonObject driver = store.first("drivers", "id", driverId);
        String previous = driver.has("onlyMark") ? driver.get("onlyMark").getAsString() : "";
        if (!previous.isEmpty() && !previous.equals(onlyMark)) {
            JsonObject result = new JsonObject();
            result.addProperty("content", "Your account has signed in on another device");
            push.send(Push.topic(previous), driverId, CONFLICT_LOGIN, "Signed in on another device", driverId, result);
        }
        driver.addProperty("onlyMark", onlyMark);
    }
}
