// Part of the backend stand-in: sends push messages to a driver's device over MQTT, as the app parses them.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Builds {"type","messageId","title","pushObjectId","result"} messages and publishes them to the
 * topic the driver's device subscribes: the device's MQTT client id (sent as onlyMark at login and
 * by updateMqPushToke) followed by "_DRIVER". Every message is also kept in the store's "pushes"
 * collection, sent or not (no broker attached, or a driver who never named a device).
 */
public class Push {
    private final Store store;
    private volatile Broker broker;

    Push(Store store) {
        this.store = store;
    }

    /** Publishes through broker from now on. */
    public void attach(Broker broker) {
        this.broker = broker;
    }

    /** The per-device topic of the app whose MQTT client id is onlyMark. */
    public static String topic(String onlyMark) {
        return onlyMark + "_DRIVER";
    }

    /** Sends to the device the driver last signed in from. */
    JsonObject toDriver(JsonObject driver, String type, String title, String objectId, JsonElement result) {
        String onlyMark = driver.has("onlyMark") ? driver.get("onlyMark").getAsString() : "";
        return send(onlyMark.isEmpty() ? null : topic(onlyMark), driver.get("id").getAsString(), type, title, objectId, result);
    }

    /** Sends to topic (null: only recorded) on behalf of driverId. */
    JsonObject send(String topic, String driverId, String type, String title, String objectId, JsonElement result) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("messageId", "p-" + (store.collection("pushes").size() + 1));
        message.addProperty("title", title);
        message.addProperty("pushObjectId", objectId);
        message.add("result", result == null ? new JsonObject() : result.deepCopy());

        JsonObject record = message.deepCopy();
        record.addProperty("driverId", driverId);
        record.addProperty("topic", topic == null ? "" : topic);
        record.addProperty("time", System.currentTimeMillis());
        Broker current = broker;
        record.addProperty("published", topic != null && current != null);
        store.add("pushes", record);
        if (topic != null && current != null) {
            current.publish(topic, message.toString());
        }
        return record;
    }
}
