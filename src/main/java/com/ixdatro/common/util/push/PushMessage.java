package com.ixdatro.common.util.push;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

/**
 * One push, built from the JSON the broker (or the IM layer) delivers:
 * {"type":"201","messageId":"...","title":"...","pushObjectId":"...","result":{...}}.
 * Serializable so it can travel in an Intent extra.
 */
public class PushMessage implements Serializable {

    private String type;
    private String messageId;
    private String title;
    private String pushObjectId;
    /** The "result" payload as JSON text, for callers to parse into their own beans. */
    private String result;

    /**
     * Throws com.google.gson.JsonParseException (or IllegalStateException for JSON that is not an
     * object) when json is not a push object. Missing fields read as "".
     */
    public PushMessage(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        this.type = getString(object, "type");
        this.messageId = getString(object, "messageId");
        this.title = getString(object, "title");
        this.pushObjectId = getString(object, "pushObjectId");
        JsonElement payload = object.get("result");
        if (payload == null || payload.isJsonNull()) {
            this.result = "";
        } else if (payload.isJsonPrimitive()) {
            // Some senders put the payload in as an already encoded JSON string.
            this.result = payload.getAsString();
        } else {
            this.result = payload.toString();
        }
    }

    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * The push type code, matched against PushType.getType().
     */
    public String getType() {
        return type;
    }

    /**
     * The messageId of the push.
     */
    public String getId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getPushObjectId() {
        return pushObjectId;
    }

    public String getResult() {
        return result;
    }
}
