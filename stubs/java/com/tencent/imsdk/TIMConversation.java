// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The C2C conversation of the signed-in user with peer, as the IM service stores it: sending
 * stores the message there (its files uploaded first), pages, unread counts and read marks come
 * from there.
 */
public class TIMConversation {
    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMServer.async(() -> {
            try {
                JsonElement stored = TIMServer.signed("stub/im/send", TIMServer.params("to", peer, "elements", msg.toService().toString()));
                msg.markSent(stored.getAsJsonObject());
                return msg;
            } catch (TIMServer.Failure failure) {
                msg.markFailed();
                throw failure;
            }
        }, callBack);
    }

    /**
     * Gives up to count messages older than lastMsg, newest first; a null lastMsg starts from
     * the newest one.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        TIMServer.async(() -> {
            List<TIMMessage> result = new ArrayList<>();
            String loginUser = TIMManager.getInstance().getLoginUser();
            for (JsonElement element : TIMServer.signed("stub/im/messages", TIMServer.params("peer", peer, "count", String.valueOf(count),
                    "before", lastMsg == null ? "" : String.valueOf(lastMsg.seq))).getAsJsonArray()) {
                result.add(TIMMessage.fromService(element.getAsJsonObject(), loginUser));
            }
            return result;
        }, callBack);
    }

    /**
     * Counts the peer's messages not yet marked read, as the service has them; 0 when signed out
     * or the service does not answer.
     */
    public long getUnreadMessageNum() {
        try {
            return TIMServer.signed("stub/im/unread", TIMServer.params("peer", peer)).getAsLong();
        } catch (TIMServer.Failure failure) {
            return 0;
        }
    }

    /**
     * Marks the peer's messages as read at the service.
     */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        TIMServer.async(() -> TIMServer.signed("stub/im/read", TIMServer.params("peer", peer)), callBack);
    }
}
