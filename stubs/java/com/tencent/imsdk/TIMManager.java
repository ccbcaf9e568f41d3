// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the IM service. Login sends the user id and the signature getTencentSig issued
 * to the service, which checks it; once signed in, a receiver thread fetches the messages sent to
 * the user and hands them to the message listeners on the main thread, and the read receipts of
 * what the user sent to the receipt listener. The connection listener
 * hears when the service stops or starts answering; a signature the service no longer accepts
 * ends the session (onUserSigExpired).
 */
public class TIMManager {
    /** How often the receiver asks for new messages. */
    private static final long RECEIVE_MILLIS = 300;

    private static volatile TIMManager instance;

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    /** TIMMessageExt's custom numbers, kept on this device by message id. */
    final Map<String, Integer> customInts = new HashMap<>();
    /** The signed-in user's sent messages the peer has read, by message id. */
    final Set<String> peerRead = ConcurrentHashMap.newKeySet();
    private TIMUserConfig userConfig;
    private volatile String loginUser;
    volatile String userSig;
    private File cacheDir;
    private volatile Thread receiver;

    private TIMManager() {
    }

    public static synchronized TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    /**
     * @return 0; files received are kept in the app's cache
     */
    public int init(Context context, TIMSdkConfig config) {
        cacheDir = new File(context.getCacheDir(), "tim");
        cacheDir.mkdirs();
        return 0;
    }

    File cacheDir() {
        return cacheDir;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(6017, "invalid identifier or userSig");
            return;
        }
        TIMServer.async(() -> {
            TIMServer.post("stub/im/login", TIMServer.params("identifier", identifier, "userSig", userSig));
            JsonElement last = TIMServer.post("stub/im/lastSeq", TIMServer.params("identifier", identifier, "userSig", userSig));
            return last.getAsLong();
        }, new TIMValueCallBack<Long>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(Long lastSeq) {
                loginUser = identifier;
                TIMManager.this.userSig = userSig;
                startReceiver(identifier, userSig, lastSeq);
                if (userConfig != null && userConfig.connectionListener != null) {
                    userConfig.connectionListener.onConnected();
                }
                callBack.onSuccess();
            }
        });
    }

    /** Ends the session at the service, which then refuses its signature. */
    public void logout(TIMCallBack callBack) {
        String identifier = loginUser;
        String sig = userSig;
        loginUser = null;
        userSig = null;
        receiver = null;
        TIMServer.async(() -> TIMServer.post("stub/im/logout", TIMServer.params("identifier", identifier, "userSig", sig)), callBack);
    }

    /**
     * @return the signed-in user id, or null
     */
    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Messages are kept by the service; there is nothing to open on the device.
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

    /** Runs while this session is the current one of the current manager. */
    private void startReceiver(String identifier, String sig, long lastSeq) {
        Thread thread = new Thread(() -> {
            long after = lastSeq;
            boolean connected = true;
            while (instance == this && receiver == Thread.currentThread()) {
                try {
                    List<TIMMessage> received = new ArrayList<>();
                    for (JsonElement element : TIMServer.post("stub/im/receive",
                            TIMServer.params("identifier", identifier, "userSig", sig, "after", String.valueOf(after))).getAsJsonArray()) {
                        TIMMessage message = TIMMessage.fromService(element.getAsJsonObject(), identifier);
                        after = Math.max(after, message.seq);
                        received.add(message);
                    }
                    if (!connected) {
                        connected = true;
                        TIMServer.onMain(() -> {
                            if (userConfig != null && userConfig.connectionListener != null) {
                                userConfig.connectionListener.onConnected();
                            }
                        });
                    }
                    if (!received.isEmpty()) {
                        TIMServer.onMain(() -> dispatchNewMessages(received));
                    }
                    List<TIMMessageReceipt> receipts = new ArrayList<>();
                    for (JsonElement element : TIMServer.post("stub/im/receipts",
                            TIMServer.params("identifier", identifier, "userSig", sig)).getAsJsonArray()) {
                        if (peerRead.add(element.getAsString())) {
                            receipts.add(new TIMMessageReceipt());
                        }
                    }
                    if (!receipts.isEmpty()) {
                        TIMServer.onMain(() -> {
                            if (userConfig != null && userConfig.messageReceiptListener != null) {
                                userConfig.messageReceiptListener.onRecvReceipt(receipts);
                            }
                        });
                    }
                } catch (TIMServer.Failure failure) {
                    if (failure.code == 70001) {
                        receiver = null;
                        loginUser = null;
                        TIMServer.onMain(() -> {
                            if (userConfig != null && userConfig.userStatusListener != null) {
                                userConfig.userStatusListener.onUserSigExpired();
                            }
                        });
                        return;
                    }
                    if (connected) {
                        connected = false;
                        TIMServer.onMain(() -> {
                            if (userConfig != null && userConfig.connectionListener != null) {
                                userConfig.connectionListener.onDisconnected(failure.code, failure.getMessage());
                            }
                        });
                    }
                }
                try {
                    Thread.sleep(RECEIVE_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "TIM-receiver");
        thread.setDaemon(true);
        receiver = thread;
        thread.start();
    }
}
