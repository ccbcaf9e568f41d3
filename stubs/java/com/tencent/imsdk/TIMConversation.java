// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of one conversation, newest message first. Sending stores the message here;
 * a message addressed to the signed-in user itself is also handed to the message listeners.
 */
public class TIMConversation {
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            msg.markFailed();
            callBack.onError(6014, "not logged in");
            return;
        }
        msg.markSent(loginUser, this);
        synchronized (messages) {
            messages.add(0, msg);
        }
        callBack.onSuccess(msg);
        if (peer.equals(loginUser)) {
            List<TIMMessage> incoming = new ArrayList<>();
            incoming.add(msg);
            TIMManager.getInstance().dispatchNewMessages(incoming);
        }
    }

    /**
     * Gives up to count messages older than lastMsg, newest first; a null lastMsg starts from
     * the newest one.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            int start = lastMsg == null ? 0 : messages.indexOf(lastMsg) + 1;
            for (int i = start; i < messages.size() && result.size() < count; i++) {
                result.add(messages.get(i));
            }
        }
        callBack.onSuccess(result);
    }

    /**
     * Counts messages from the peer that are not yet marked read.
     */
    public long getUnreadMessageNum() {
        long count = 0;
        synchronized (messages) {
            for (TIMMessage msg : messages) {
                if (!msg.isSelf() && !msg.read) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Marks the peer's messages up to lastMsg as read; a null lastMsg marks all. In a
     * conversation with oneself the own messages are the peer's too.
     */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        boolean withSelf = peer.equals(TIMManager.getInstance().getLoginUser());
        synchronized (messages) {
            int start = lastMsg == null ? 0 : Math.max(messages.indexOf(lastMsg), 0);
            for (int i = start; i < messages.size(); i++) {
                TIMMessage msg = messages.get(i);
                if (!msg.isSelf() || withSelf) {
                    msg.read = true;
                }
            }
        }
        callBack.onSuccess();
    }

    boolean remove(TIMMessage msg) {
        synchronized (messages) {
            return messages.remove(msg);
        }
    }
}
