// Stand-in backend's in-memory state: named collections of JSON records, seeded from seed.json.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class Store {
    private final JsonObject data;

    public Store(String seedJson) {
        data = JsonParser.parseString(seedJson).getAsJsonObject();
    }

    /** The records of a collection, created empty when the seed has none. */
    public JsonArray collection(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A single settings object of the seed, such as "config". */
    public JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    public List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : collection(name)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(key) && value.equals(record.get(key).getAsString())) {
                found.add(record);
            }
        }
        return found;
    }

    public JsonObject first(String name, String key, String value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public JsonObject add(String name, JsonObject record) {
        collection(name).add(record);
        return record;
    }
}
