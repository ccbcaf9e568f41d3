// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A message made of elements. Sender, id, time and status are those the IM service gave it when
 * it stored the message.
 */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String msgId = UUID.randomUUID().toString();
    private String sender = "";
    private boolean self = true;
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    /** The service's order of messages; 0 while not stored. */
    long seq;
    private boolean read;

    /**
     * @return 0 when added, 1 for a null element
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * @return 时间戳（秒）
     */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /**
     * For TIMMessageExt: an app-defined number kept on this device.
     */
    public int customInt() {
        Integer value = TIMManager.getInstance().customInts.get(msgId);
        return value == null ? 0 : value;
    }

    /**
     * For TIMMessageExt.
     */
    public void customInt(int value) {
        TIMManager.getInstance().customInts.put(msgId, value);
    }

    /**
     * For TIMMessageExt: a sent message the peer has marked read.
     */
    public boolean peerReaded() {
        return self && (read || TIMManager.getInstance().peerRead.contains(msgId));
    }

    /**
     * For TIMMessageExt: deletes the message from the signed-in user's conversation at the
     * service; the peer keeps it.
     */
    public boolean removeFromConversation() {
        if (seq == 0) {
            return false;
        }
        TIMServer.async(() -> TIMServer.signed("stub/im/delete", TIMServer.params("msgId", msgId)), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        return true;
    }

    /** The elements as the service stores them; files are uploaded first. Runs off the main thread. */
    JsonArray toService() throws TIMServer.Failure {
        JsonArray array = new JsonArray();
        for (TIMElem elem : elements) {
            JsonObject json = new JsonObject();
            json.addProperty("type", elem.getType().name());
            if (elem instanceof TIMTextElem) {
                json.addProperty("text", ((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMCustomElem) {
                json.addProperty("data", new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8));
            } else if (elem instanceof TIMImageElem) {
                ((TIMImageElem) elem).toService(json);
            } else if (elem instanceof TIMSoundElem) {
                ((TIMSoundElem) elem).toService(json);
            }
            array.add(json);
        }
        return array;
    }

    void markSent(JsonObject stored) {
        msgId = stored.get("msgId").getAsString();
        seq = stored.get("seq").getAsLong();
        sender = stored.get("from").getAsString();
        timestamp = stored.get("time").getAsLong();
        self = true;
        status = TIMMessageStatus.SendSucc;
    }

    void markFailed() {
        this.status = TIMMessageStatus.SendFail;
    }

    /** A message as the service gave it to loginUser. */
    static TIMMessage fromService(JsonObject stored, String loginUser) {
        TIMMessage message = new TIMMessage();
        message.markSent(stored);
        message.self = message.sender.equals(loginUser);
        message.read = stored.get("read").getAsBoolean();
        for (JsonElement element : stored.getAsJsonArray("elements")) {
            JsonObject json = element.getAsJsonObject();
            switch (TIMElemType.valueOf(json.get("type").getAsString())) {
                case Text:
                    TIMTextElem text = new TIMTextElem();
                    text.setText(json.get("text").getAsString());
                    message.addElement(text);
                    break;
                case Custom:
                    TIMCustomElem custom = new TIMCustomElem();
                    custom.setData(json.get("data").getAsString().getBytes(StandardCharsets.UTF_8));
                    message.addElement(custom);
                    break;
                case Image:
                    message.addElement(TIMImageElem.fromService(json));
                    break;
                case Sound:
                    message.addElement(TIMSoundElem.fromService(json));
                    break;
                default:
                    message.addElement(new TIMFaceElem());
                    break;
            }
        }
        return message;
    }
}
