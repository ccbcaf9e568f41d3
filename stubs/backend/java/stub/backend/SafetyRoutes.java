// Part of the backend stand-in: the safety center's emergency contacts and the SOS records.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each driver keeps up to three emergency contacts ("emergencyContacts"); an SOS from the safety
 * center (sosSms) or the SOS screens (addSosRecord) is recorded in "sosRecords" with the driver's
 * order and location and the contacts it goes to.
 */
class SafetyRoutes {
    private static final int MAX_CONTACTS = 3;

    private final Store store;
    private final DriverRoutes drivers;

    SafetyRoutes(Store store) {
        this.store = store;
        this.drivers = new DriverRoutes(store);
    }

    void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api/v2/safety/getSafetyInfo", this::safetyInfo);
        routes.put("api/v2/safety/addEmergencyContact", this::addContact);
        routes.put("api/v2/safety/delEmergencyContact", this::delContact);
        routes.put("api/v2/safety/sosSms", r -> record(r, r.get("orderId"), r.get("lat"), r.get("lng")).get("recipients"));
        // The SOS screens send the app's location map; the answer is the number their SMS draft goes to.
        routes.put("api/tms/sosLog/addSosRecord", r -> {
            JsonArray recipients = record(r, "", r.get("latitude"), r.get("longitude")).getAsJsonArray("recipients");
            return recipients.size() > 0 ? recipients.get(0).getAsString() : store.object("safety").get("emergencyNumber").getAsString();
        });
    }

    /** The seed's safety tip with the calling driver's contacts. */
    private Object safetyInfo(BackendServer.Request r) {
        JsonObject info = new JsonObject();
        info.addProperty("content", store.object("safety").get("content").getAsString());
        JsonArray list = new JsonArray();
        contacts(drivers.driver(r)).forEach(list::add);
        info.add("list", list);
        return info;
    }

    private Object addContact(BackendServer.Request r) {
        JsonObject driver = drivers.driver(r);
        String name = r.require("contactName");
        String code = r.require("contactCode").replaceFirst("^\\+", "");
        String phone = r.require("contactPhone");
        if (contacts(driver).size() >= MAX_CONTACTS) {
            throw new BackendServer.Refusal("5001", "You can add at most " + MAX_CONTACTS + " emergency contacts");
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("id", UUID.randomUUID().toString());
        contact.addProperty("driverId", driver.get("id").getAsString());
        contact.addProperty("contactName", name);
        contact.addProperty("contactAreaCode", code);
        contact.addProperty("contactPhone", phone);
        return store.add("emergencyContacts", contact);
    }

    private Object delContact(BackendServer.Request r) {
        JsonObject driver = drivers.driver(r);
        String id = r.require("emergencyContactId");
        for (JsonObject contact : contacts(driver)) {
            if (contact.get("id").getAsString().equals(id)) {
                store.collection("emergencyContacts").remove(contact);
                return null;
            }
        }
        throw new BackendServer.Refusal("5002", "Emergency contact not found");
    }

    /** Records an SOS, sent to each of the driver's contacts as +code number. */
    private JsonObject record(BackendServer.Request r, String orderId, String lat, String lng) {
        JsonObject driver = drivers.driver(r);
        JsonObject sos = new JsonObject();
        sos.addProperty("driverId", driver.get("id").getAsString());
        sos.addProperty("orderId", orderId);
        sos.addProperty("lat", lat);
        sos.addProperty("lng", lng);
        sos.addProperty("time", System.currentTimeMillis());
        JsonArray recipients = new JsonArray();
        for (JsonObject contact : contacts(driver)) {
            recipients.add("+" + contact.get("contactAreaCode").getAsString() + contact.get("contactPhone").getAsString());
        }
        sos.add("recipients", recipients);
        return store.add("sosRecords", sos);
    }

    private List<JsonObject> contacts(JsonObject driver) {
        return store.where("emergencyContacts", "driverId", driver.get("id").getAsString());
    }
}
