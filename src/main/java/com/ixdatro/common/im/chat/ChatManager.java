/*
 * Keeps one process-wide Tencent IM login, from SDK setup to sign-in, and guards every chat call
 * on that state. start() initialises the SDK, installs the status, connection and receipt
 * listeners, stores the user's details and asks the backend for a signature; a successful reply
 * triggers login() one second later on the main thread. A successful login sets loggedIn, creates
 * the per-user session, pushes the profile, notifies receive listeners and posts CHAT_LOGIN_SUCC.
 * The SDK callbacks, sendMessage, loadHistory and updateSelfProfile all share the loggedIn flag,
 * and the last three do nothing useful until it is true. A cache of conversations keyed by order
 * id is filled by fetchConversation and addConversation and read by hasConversation and
 * isChatOrder.
 */
package com.ixdatro.common.im.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdatro.base.http.core.Cancelable;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.chat.api.ChatApi;
import com.ixdatro.common.chat.api.listener.ChatListener;
import com.ixdatro.common.chat.api.listener.MessageReceiveListener;
import com.ixdatro.common.chat.api.tim.TimAccount;
import com.ixdatro.common.modules.im.activity.ChatActivity;
import com.ixdatro.common.modules.im.bean.ChatEvent;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.modules.im.bean.ConversationBean;
import com.ixdatro.common.util.GsonUtil;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.file.FileUtil;
import com.ixdatro.common.util.toast.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendPendencyInfo;
import com.tencent.imsdk.friendship.TIMFriendshipListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide holder of the Tencent IM login state, the current TIM session, the listener lists
 * and the per-order conversation cache.
 */
public class ChatManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ChatManager instance;

    /**
     * Null until the first successful login; login success, logout and releaseSession each call
     * removeListener on the old session before dropping it.
     */
    private com.ixdatro.common.chat.api.tim.ChatManager session;

    /**
     * Set by start and cleared by logout; fetchUserSig sends it to the backend and login passes it
     * to TIM.
     */
    private String userId;
    /**
     * Read only by fetchConversation, which skips server work for the state "1".
     */
    private String orderState;

    /**
     * May be null, in which case notifyNewMessage builds no payload.
     */
    private PushListener pushListener;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Only the login success callback sets this to true. Forced offline, signature expiry, login
     * error, logout and releaseSession clear it. start, login and retryLogin return early while it
     * is true.
     */
    private boolean loggedIn = false;
    /**
     * Follows the TIM connection listener, and is also set to true on login success without
     * waiting for onConnected.
     */
    private boolean connected = false;
    private String nickName;
    private String avatarUrl;

    /**
     * The lists are public and are iterated directly by SDK callbacks, by the server reply in
     * fetchConversation and by MessageConverter. The add and remove methods skip null and
     * duplicate listeners.
     */
    public List<ChatListener> messageListeners = new ArrayList<>();
    public List<MessageReceiveListener> acceptedMessageListeners = new ArrayList<>();
    /**
     * One entry per TMS order id, because addConversation checks hasConversation first; nothing in
     * this class removes entries.
     */
    public List<ConversationBean> conversations = new ArrayList<>();

    /**
     * The signature request in flight; fetchUserSig cancels it before sending a new one, so only
     * the latest reply reaches login.
     */
    private Cancelable request;


    /**
     * Null or empty means a new signature must be fetched before login. sendMessage also uses its
     * emptiness to choose the error toast.
     */
    private String userSig;
    /**
     * Text of the last failed login, shown by sendMessage when a signature exists but no login has
     * succeeded.
     */
    private String loginError;

    /**
     * Turns off console log printing, sets the log level, writes SDK logs under the app's log
     * directory and initialises TIMManager with the application context. start runs this on every
     * call made while logged out.
     */
    private void initSdk() {
        int sdkAppId = 0; // replace with the Tencent IM SDKAppID

        TIMSdkConfig config = new TIMSdkConfig(sdkAppId)
                .enableLogPrint(false)
                .setLogLevel(3)
                .setLogPath(FileUtil.getLogDir(CommonApplication.getApplication()).getPath());
        TIMManager.getInstance().init(CommonApplication.getApplication(), config);
        // Runs right after init and before start fetches a signature, so the listeners are
        // installed before any login can happen.
        initUserConfig();
    }

    /**
     * Most of these callbacks only log. The ones that matter flip loggedIn, connected or userSig,
     * or forward read receipts to the chat listeners.
     */
    private void initUserConfig() {
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        //被其他终端踢下线
                        Log.i("ChatManager", "onForceOffline");
                        // Only the flag is cleared; userSig stays, so retryLogin can log in again
                        // straight away with the stored signature.
                        loggedIn = false;
                    }

                    @Override
                    public void onUserSigExpired() {
                        Log.i("ChatManager", "onUserSigExpired");
                        // 票据过期，需要重新获取
                        loggedIn = false;
                        // With the signature cleared, retryLogin fetches a new one before it tries
                        // to log in.
                        userSig = null;
                    }
                }).setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Log.i("ChatManager", "onConnected");
                        connected = true;
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        Log.i("ChatManager", "onDisconnected");
                        connected = false;
                    }

                    @Override
                    public void onWifiNeedAuth(String s) {
                        Log.i("ChatManager", "onWifiNeedAuth");
                    }

                }).setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i("ChatManager", "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> list) {
                        Log.i("ChatManager", "onRefreshConversation, conversation size: " + list.size());
                    }
                }).enableReadReceipt(true)
                .setMessageReceiptListener(receipts -> {
                    // Every read receipt calls onMessageListChanged on all registered chat listeners.
                    for (ChatListener ml : messageListeners) {
                        ml.onMessageListChanged();
                    }
                });
        // The friendship callbacks only log and change no state.
        userConfig.setFriendshipListener(new TIMFriendshipListener() {
            @Override
            public void onAddFriends(List<String> users) {
                Log.i("ChatManager", "OnAddFriends");
            }

            @Override
            public void onDelFriends(List<String> identifiers) {
                Log.i("ChatManager", "OnDelFriends");
            }

            @Override
            public void onFriendProfileUpdate(List<TIMSNSChangeInfo> profiles) {
                Log.i("ChatManager", "OnFriendProfileUpdate");
            }

            @Override
            public void onAddFriendReqs(List<TIMFriendPendencyInfo> reqs) {
                Log.i("ChatManager", "OnAddFriendReqs");
            }
        });
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads from
     * each creating one.
     */
    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only success is handled. If the request fails, userSig stays empty and a later retryLogin or
     * start fetches again.
     */
    private void fetchUserSig() {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }

        request = ApiClient.wrap(ApiClient.create(ChatApi.class).getTencentSig(userId)).execute(new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> result) {
                // The signature assignment and login() both run on the main thread one second
                // after the reply arrives.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The signature is the string member "result" inside the response's result
                    // object.
                    userSig = GsonUtil.getString(result.getResult(), "result");
                    login();
                }, 1000);

            }
        });
    }

    /**
     * Does nothing while already logged in or while the user id or signature is empty;
     * fetchUserSig and retryLogin call it.
     */
    private void login() {
        if (loggedIn) {
            return;
        }

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            return;
        }

        TimAccount.login2(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                loggedIn = false;
                Log.d("ChatManager", "login failed. code: " + code + " errmsg: " + desc);
                // Kept as "Login Error-->code:<code> -><desc>" for the toast in sendMessage.
                loginError = "Login Error-->code:" + code + " ->" + desc;
            }

            @Override
            public void onSuccess() {
                // A second success callback after the state is already set returns here, so the
                // session and events are not created twice.
                if (loggedIn) {
                    return;
                }
                LogUtil.debug("chat login succ");

                loggedIn = true;
                connected = true;

                // Releases any earlier session first, so at most one TIM session is live.
                if (session != null) {
                    session.removeListener();
                    session = null;
                }

                session = new com.ixdatro.common.chat.api.tim.ChatManager(userId);
                // Must run after loggedIn is set, because updateSelfProfile returns early when it
                // is false; it sends the name and avatar given to start.
                updateSelfProfile(nickName, avatarUrl);

                for (MessageReceiveListener ml : acceptedMessageListeners) {
                    // An empty list serves as a refresh signal for receive listeners now that the
                    // session exists.
                    ml.onAcceptedMessage(new ArrayList());
                }
                de.greenrobot.event.EventBus.getDefault().post(ChatEvent.CHAT_LOGIN_SUCC);
            }
        });
    }

    /**
     * Clears the id and signature even when not logged in, so retryLogin does nothing until start
     * runs again. loggedIn drops before the asynchronous SDK logout, so send and history calls
     * stop at once. The session is released only when the SDK reports success.
     */
    public void logout() {
        userId = null;
        userSig = null;
        if (!loggedIn) {
            return;
        }
        loggedIn = false;

        TimAccount.logout2(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("ChatManager", "login out failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                session.removeListener();
                session = null;
            }
        });
    }

    /**
     * Releases the session locally without an SDK logout. userId and userSig are kept, so
     * retryLogin can sign in again directly.
     */
    public void releaseSession() {
        loggedIn = false;
        if (session != null) {
            session.removeListener();
            session = null;
        }
    }

    /**
     * Linear scan that compares each cached bean's TMS order id with equals; an empty or null
     * cache gives false.
     */
    public boolean hasConversation(String orderId) {
        if ((this.conversations == null) || (this.conversations.size() == 0)) {
            return false;
        }

        for (ConversationBean c : conversations) {
            if (c.getTmsOrderId().equals(orderId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Ignored while logged in or when userId is empty. Each accepted call re-initialises the SDK,
     * replaces the stored user details and listener, and starts a new signature request that
     * cancels any earlier one.
     */
    public void start(
            String userId,
            String orderState,
            String nickName,
            String avatarUrl,
            PushListener pushListener) {
        if (loggedIn) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        initSdk();

        // The fields are set before fetchUserSig because its request reads userId, and login later
        // reads nickName and avatarUrl.
        this.userId = userId;
        this.orderState = orderState;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.pushListener = pushListener;

        fetchUserSig();
    }

    public void removeMessageListener(ChatListener messageListener) {
        if (messageListener != null) {
            messageListeners.remove(messageListener);
        }
    }

    public void removeAcceptedMessageListener(MessageReceiveListener listener) {
        if (listener != null) {
            acceptedMessageListeners.remove(listener);
        }
    }

    /**
     * Looks up the sender's TIM profile and, if at least one profile comes back and a push
     * listener is set, sends it a JSON string such as
     * {"type":"chat","messageId":"","title":"","pushObjectId":"","result":{"id":<fromId>,"name":<nick>,"avatar":<faceUrl>,"orderId":<orderId>}}.
     * A failed lookup is only logged.
     */
    public void notifyNewMessage(ChatMessage message) {

        // No push is built while the app is in the foreground with a ChatActivity on top.
        if (com.blankj.utilcode.util.AppUtils.isAppForeground() && com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof ChatActivity) {
            return;
        }

        List<String> users = new ArrayList<>();
        users.add(message.getFromId());
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.debug("getUsersProfile failed: " + code + " desc");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                LogUtil.debug("getUsersProfile succ");
                if (timUserProfiles.size() > 0 && pushListener != null) {
                    // Only the sender was requested, so the first profile is the sender's.
                    TIMUserProfile userProfile = timUserProfiles.get(0);
                    String nickName = userProfile.getNickName();
                    String faceUrl = userProfile.getFaceUrl();


                    JsonObject result = new JsonObject();
                    result.addProperty("id", message.getFromId());
                    result.addProperty("name", nickName);
                    result.addProperty("avatar", faceUrl);
                    result.addProperty("orderId", message.getOrderId());

                    JsonObject messageBody = new JsonObject();
                    messageBody.addProperty("type", "chat");
                    messageBody.addProperty("messageId", "");
                    messageBody.addProperty("title", "");
                    messageBody.addProperty("pushObjectId", "");
                    messageBody.add("result", result);
                    pushListener.onPush(messageBody.toString());
                }
            }
        });
    }

    /**
     * Passes the order id as the C2C peer with isSend false, so the conversation is marked only
     * when it has unread messages.
     */
    public void markRead(String orderId) {
        markConversationRead(orderId, false);
    }

    /**
     * Returns the isChat value of the first cached bean with this order id, or false when none
     * matches.
     */
    public boolean isChatOrder(String orderId) {
        if ((this.conversations == null) || (this.conversations.size() == 0)) {
            return false;
        }

        for (ConversationBean c : conversations) {
            if (c.getTmsOrderId().equals(orderId)) {
                return c.getIsChat();
            }
        }
        return false;
    }

    /**
     * Resumes from the step that is missing: with no signature it fetches one, and the fetch logs
     * in on success; otherwise it logs in with the stored signature.
     */
    public void retryLogin() {
        if (loggedIn) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (TextUtils.isEmpty(userSig)) {
            fetchUserSig();
            return;
        }

        login();
    }

    /**
     * When not logged in, shows one toast and never calls the callback. The toast names, in order
     * of checks, a missing signature, the last login error, or a login still in progress.
     */
    public void sendMessage(
            ChatMessage message,
            final TIMValueCallBack<TIMMessage> callBack) {
        if (!loggedIn) {
            LogUtil.debug("IM 初始化失败...");
            if (TextUtils.isEmpty(userSig)) {
                ToastUtils.showText("Init Error--> getTencentSig error from mula server");
            } else if (!TextUtils.isEmpty(loginError)) {
                ToastUtils.showText(loginError);
            } else {
                ToastUtils.showText("Init Error--> in logging");
            }
            return;
        }

        // The session is created in the same callback that sets loggedIn, and logout and
        // releaseSession clear loggedIn before they drop the session.
        session.sendMessage2(message, callBack);
    }

    /**
     * Delegates to the session with the peer, the page size and the anchor message. Before login
     * it only logs and never calls the callback.
     */
    public void loadHistory(final String peer, final int nums, TIMMessage lastMessage, final TIMValueCallBack<List<TIMMessage>> callBack) {
        if (!loggedIn) {
            LogUtil.debug("IM 初始化失败...");
            return;
        }
        session.fetchMessages(peer, nums, lastMessage, callBack);
    }

    public void addMessageListener(ChatListener messageListener) {
        if (messageListener != null && !messageListeners.contains(messageListener)) {
            messageListeners.add(messageListener);
        }
    }

    public void addAcceptedMessageListener(MessageReceiveListener listener) {
        if (listener != null && !acceptedMessageListeners.contains(listener)) {
            acceptedMessageListeners.add(listener);
        }
    }

    /**
     * Reads the current TIM profile and sends only the fields that are non-empty and differ from
     * it, under the TIM nick and image profile tags. For example, a nickname equal to the stored
     * one plus a new avatar sends only the image tag. If nothing differs, no update request is
     * made, and a failed read is ignored.
     */
    public void updateSelfProfile(String nickname, String avatar) {
        if (!loggedIn) {
            LogUtil.debug("IM 初始化失败...");
            return;
        }

        if (TextUtils.isEmpty(nickname) && TextUtils.isEmpty(avatar)) {
            return;
        }

        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                HashMap<String, Object> userInfo = new HashMap<>();
                if (!TextUtils.isEmpty(nickname)
                        && !nickname.equals(timUserProfile.getNickName())) {
                    userInfo.put("Tag_Profile_IM_Nick", nickname);
                }
                if (!TextUtils.isEmpty(avatar)
                        && !avatar.equals(timUserProfile.getFaceUrl())) {
                    userInfo.put("Tag_Profile_IM_Image", avatar);
                }
                if (userInfo.size() <= 0) {
                    return;
                }
                TIMFriendshipManager.getInstance().modifySelfProfile(userInfo, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("ChatManager", "modifyProfile failed: " + code + " desc" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("ChatManager", "modifyProfile succ");
                    }
                });
            }
        });

    }

    /**
     * Reads the unread count of the C2C conversation with this peer from the SDK and narrows it
     * from long to int.
     */
    public int getUnreadCount(String peer) {
        return (int) TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getUnreadMessageNum();
    }


    /**
     * Receives the JSON string built by notifyNewMessage.
     */
    public interface PushListener {
        void onPush(String message);
    }

    /**
     * With isSend true the read mark is sent even when the unread count is zero; failures are only
     * logged.
     */
    public void markConversationRead(String peer, boolean isSend) {
        if (getUnreadCount(peer) > 0 || isSend) {
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).setReadMessage(null, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.debug("setReadMessage failed, code: " + code + "|desc: " + desc);
                }

                @Override
                public void onSuccess() {
                    LogUtil.debug("setReadMessage succ");
                }
            });
        }
    }

    /**
     * Adds the bean only when no cached bean already has its TMS order id.
     */
    public void addConversation(ConversationBean bean) {
        if (!hasConversation(bean.getTmsOrderId())) {
            conversations.add(bean);
        }
    }

    /**
     * Registers a chat record on the server the first time a message arrives for an order. Order
     * state "1", an empty order id and an order that is already cached all return without a
     * request. The record is sent as to-id, from-id, order id and 1.
     */
    public void fetchConversation(ChatMessage message) {

        if ("1".equals(orderState)) {
            return;
        }

        final String orderId = message.getOrderId();

        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        if (!hasConversation(orderId)) {
            String userA = message.getToId();
            String userB = message.getFromId();
            ApiClient.wrap(ApiClient.create(ChatApi.class).addChatRecord(userA, userB, orderId, 1))
                    .execute(new HttpCallback<JsonObject>() {
                        @Override
                        public void onSuccess(MulaResult<JsonObject> result) {
                            // The reply's result must hold a "tmsInstantChat" object, which Gson
                            // maps onto ConversationBean.
                            ConversationBean bean = new Gson().fromJson(result.getResult().getAsJsonObject("tmsInstantChat"), ConversationBean.class);
                            ChatManager.getInstance().addConversation(bean);

                            // An empty list again serves as a refresh signal, now that a new
                            // conversation is cached.
                            for (MessageReceiveListener ml : acceptedMessageListeners) {
                                ml.onAcceptedMessage(new ArrayList());
                            }
                        }

                        @Override
                        public void onFailure(MulaResult<JsonObject> result) {
                        }
                    });
        }
    }
}
