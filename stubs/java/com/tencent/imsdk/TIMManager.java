// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the IM service. Sign-in is accepted locally for any non-empty user id and
 * signature; conversations live in memory, per signed-in user.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private TIMUserConfig userConfig;
    private String loginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * @return 0, as there is nothing that can fail locally
     */
    public int init(Context context, TIMSdkConfig config) {
        return 0;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(6017, "invalid identifier or userSig");
            return;
        }
        loginUser = identifier;
        if (userConfig != null && userConfig.connectionListener != null) {
            userConfig.connectionListener.onConnected();
        }
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        callBack.onSuccess();
    }

    /**
     * @return the signed-in user id, or null
     */
    public String getLoginUser() {
        return loginUser;
    }

    /**
     * The store is in memory and always ready.
     */
    public void initStorage(String identifier, TIMCallBack callBack) {
        callBack.onSuccess();
    }

    /**
     * The same peer gives the same conversation for as long as the same user is signed in.
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = loginUser + "/" + type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Listeners are called in the order they were added, until one returns true.
     */
    void dispatchNewMessages(List<TIMMessage> messages) {
        List<TIMMessageListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(messageListeners);
        }
        for (TIMMessageListener listener : listeners) {
            if (listener.onNewMessages(messages)) {
                break;
            }
        }
    }
}
