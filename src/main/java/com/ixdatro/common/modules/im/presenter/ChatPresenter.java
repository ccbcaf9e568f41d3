/*
 * Backs a chat screen: it decides whether chatting is allowed, switches the speakerphone, posts
 * chat records and common phrases to the server API, pages message history from the Tencent IM
 * SDK, inserts time-divider messages and polls the connection state every second. Every result
 * goes back to the attached ImEventListener through callbacks such as onMessagesLoaded,
 * onMembersLoaded and onLoginStatus. Several fields carry state between calls. isLoadedChatMsg
 * links loadMessage to its 3-second retry poll, mLastMessage is the paging anchor, and currVolume
 * carries the music volume from openSpeaker to closeSpeaker. The time-divider and status code cast
 * mActivity to ChatActivity, so the presenter must run inside that activity.
 */
package com.ixdatro.common.modules.im.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.chat.api.ChatApi;
import com.ixdatro.common.chat.api.listener.ImEventListener;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.im.chat.MessageConverter;
import com.ixdatro.common.modules.im.activity.ChatActivity;
import com.ixdatro.common.modules.im.bean.ChatItem;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.modules.im.bean.ChatParticipants;
import com.ixdatro.common.modules.im.bean.ConversationBean;
import com.ixdatro.common.modules.im.bean.LoginStatus;
import com.ixdatro.common.modules.im.constant.MsgTypeEnum;
import com.ixdatro.common.modules.im.view.ChatInputLayout;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.OneByOneSubscriber;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 聊天相关操作的类.
 */
public class ChatPresenter extends MvpPresenter<ImEventListener> {

    /**
     * Set by the first successful addChatRecord or by setAddChatSuccessull; once it is true,
     * addChatRecord sends no more requests.
     */
    private boolean isAddChatRecordSuccess;
    /**
     * Handle of the one-second status poll; while it is non-null and still subscribed,
     * startObtainOnlineStatus does not start a second poll.
     */
    private Subscription mTimerSubscription;
    /**
     * Handle of the 3-second history retry poll; the poll clears it once history has loaded, so a
     * later initial load can start a new poll.
     */
    private Subscription mCheckIsLoadedHistoryMsgSubscription;
    /**
     * Music-stream volume saved by openSpeaker before it raises the volume to maximum;
     * closeSpeaker restores it.
     */
    private int currVolume;
    /**
     * Last element of the most recent non-empty history page, passed to loadHistory as the anchor
     * for the next non-initial page.
     */
    private TIMMessage mLastMessage;
    public ChatApi apiStores = ApiClient.create(ChatApi.class);

    /**
     * Becomes true on the first accepted history result; this stops the retry poll and makes any
     * later initial result be dropped.
     */
    private boolean isLoadedChatMsg = false;

    public ChatPresenter(ImEventListener mvpView) {
        attachView(mvpView);
    }

    /**
     * 是否可以聊天.
     *
     * @param currentStatus 订单状态
     * @param orderId 订单id
     */
    public boolean isCanChat(String currentStatus, String orderId) {
        // 当前订单状态是指定状态时候,才允许聊天
        return ChatManager.getInstance().isChatOrder(orderId)
            || currentStatus.equals("102") || currentStatus.equals("103") || currentStatus.equals("104") || currentStatus.equals("105")
            || currentStatus.equals("106") || currentStatus.equals("129") || currentStatus.equals("122") || currentStatus.equals("123")
            || currentStatus.equals("124") || currentStatus.equals("125") || currentStatus.equals("126") || currentStatus.equals("127");
    }

    /**
     * 是否添加.
     *
     * @param inputView   输入框view
     * @param myChatId    我的聊天id
     * @param toChatId    其他人聊天id
     */
    public boolean isAddChat(ChatInputLayout inputView, String myChatId, String toChatId) {
        // True when ChatManager holds no conversation under myChatId.
        return !ChatManager.getInstance().hasConversation(myChatId);
    }

    /**
     * 关闭扬声器.
     */
    public void closeSpeaker() {
        // Any exception from the audio calls is printed and swallowed, so callers never see a
        // failure.
        try {
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Volume is restored from currVolume only while the speaker is on; if it is
                // already off, nothing changes.
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        currVolume,
                        0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断坐标是否在view之外.
     *
     * @param v 当前所触碰的view对象
     * @param x x轴坐标
     * @param y y轴坐标
     */
    public boolean isInViewOutside(View v, float x, float y) {
        // The view's top-left corner is read in window coordinates, so x and y must be window
        // coordinates as well.
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        // Edges count as inside. Example: a view at (100, 200) of size 50x40 gives right 150 and
        // bottom 240; (150, 210) returns false and (160, 210) returns true.
        return y < top || y > bottom || x < left || x > right;
    }

    /**
     * 打开扬声器.
     */
    public void openSpeaker() {
        try {
            // Unlike closeSpeaker there is no null check here; a null service throws inside the
            // try and is caught.
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            // The volume is saved on every call, even when the speaker is already on, after the
            // mode is switched to MODE_IN_CALL.
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                // Raises music to its maximum and shows the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a chat record for the two participants; the resulting ConversationBean goes to the
     * view through onConversation.
     */
    public void addChatRecord(ChatParticipants chatParticipants, String message) {

        // An empty message, or an earlier success, skips the request; a failure leaves the flag
        // false, so the next call tries again.
        if (!isAddChatRecordSuccess && !TextUtils.isEmpty(message)) {
            String userId;
            String anotherUserId;

            // When the sender's user type is "1", the recipient's id is sent as userId and the
            // sender's as anotherUserId; otherwise the order is reversed.
            if ("1".equals(chatParticipants.getFromUser().getUserType())) {
                userId = chatParticipants.getToUser().getId();
                anotherUserId = chatParticipants.getFromUser().getId();
            } else {
                userId = chatParticipants.getFromUser().getId();
                anotherUserId = chatParticipants.getToUser().getId();
            }
            addSubscription(apiStores.addChatRecord(userId, anotherUserId, message, 1),
                mActivity,
                new HttpCallback<JsonObject>() {

                    // A failed request is ignored with no callback to the view.
                    @Override
                    public void onFailure(MulaResult<JsonObject> suesResult) {

                    }

                    @Override
                    public void onSuccess(MulaResult<JsonObject> suesResult) {
                        // The flag is set before parsing, so no further records are posted even if
                        // the "tmsInstantChat" object fails to parse.
                        isAddChatRecordSuccess = true;
                        JsonObject jsonList = suesResult.getResult();
                        ConversationBean conversationBean = new Gson().fromJson(jsonList
                            .getAsJsonObject("tmsInstantChat"), ConversationBean.class);
                        mvpView.onConversation(conversationBean);
                    }
                });
        }
    }

    /**
     * Saves a user phrase; the server replies with the user's phrase list, which is rebuilt and
     * handed to onMembersUpdated.
     */
    public void addPhrase(String userId, String toId, String message) {
        addSubscription(apiStores.saveCommonSentence(userId, toId, message),
            mActivity,
            new HttpCallback<JsonObject>() {
                @Override
                public void onFailure(MulaResult<JsonObject> mulaResult) {
                    super.onFailure(mulaResult);
                }

                @Override
                public void onSuccess(MulaResult<JsonObject> mulaResult) {
                    JsonObject jsonList = mulaResult.getResult();
                    JsonArray array = jsonList.getAsJsonArray("userCommonSentences");
                    List<ChatItem> mChatItemList = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject jsonResult = array.get(i).getAsJsonObject();
                        ChatItem phraseInfo = new ChatItem();
                        // ChatItem fields are reused: userId holds the phrase text, title holds
                        // its server id, and read=false marks a user-defined phrase (system
                        // phrases use true in loadPhrase).
                        phraseInfo.setUserId(jsonResult.get("content").getAsString());
                        phraseInfo.setTitle(jsonResult.get("id").getAsString());
                        phraseInfo.setRead(false);
                        mChatItemList.add(phraseInfo);
                    }
                    mvpView.onMembersUpdated(mChatItemList);
                }
            });
    }

    /**
     * position is not sent to the server; on success it is handed back to the view through
     * onUnreadCount.
     */
    public void deletePhrase(final int position, String type, String id, String userId) {
        addSubscription(apiStores.deleteCommonSentence(type, id, userId),
            mActivity,
            new HttpCallback<String>() {
                @Override
                public void onSuccess(MulaResult<String> mulaResult) {
                    mvpView.onUnreadCount(position);
                }
            });
    }

    /**
     * 每3秒检查一次聊天记录是否已加载，未加载则重新加载
     */
    public void checkIsLoadedHistoryMsg(final String conversationId) {
        // Only one retry poll runs at a time.
        if (mCheckIsLoadedHistoryMsgSubscription != null && !mCheckIsLoadedHistoryMsgSubscription.isUnsubscribed()) {
            return;
        }
        // The first tick comes after 3 seconds. Each tick either stops the poll once history has
        // loaded or calls loadMessage(initial=true) again; that inner call does not start another
        // poll because of the guard above.
        mCheckIsLoadedHistoryMsgSubscription = addSubscription(Observable.interval(3, TimeUnit.SECONDS),
            new OneByOneSubscriber<Long>() {
                @Override
                public void onNext(Long num) {
                    super.onNext(num);
                    if (isLoadedChatMsg && mCheckIsLoadedHistoryMsgSubscription != null && !mCheckIsLoadedHistoryMsgSubscription.isUnsubscribed()) {
                        mCheckIsLoadedHistoryMsgSubscription.unsubscribe();
                        mCheckIsLoadedHistoryMsgSubscription = null;
                    } else if (!isLoadedChatMsg) {
                        LogUtil.error("代码重试loadMessage");
                        loadMessage(conversationId, true);
                    }
                }
            });
    }

    /**
     * 加载消息
     *
     * @param conversationId  会话ID
     */
    public void loadMessage(final String conversationId, final boolean initial) {
        // An initial load starts the retry poll, which keeps re-requesting until a result is
        // accepted.
        if (initial && !isLoadedChatMsg) {
            checkIsLoadedHistoryMsg(conversationId);
        }
        // Pages hold 20 messages; an initial load passes a null anchor, and a later load continues
        // from mLastMessage.
        ChatManager.getInstance().loadHistory(conversationId, 20, initial ? null : mLastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.error("------------>" + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messageList) {
                // Drops late duplicate initial results. Example: the first request is slow, the
                // 3-second tick sends a second one, and whichever returns first sets
                // isLoadedChatMsg, so the other returns here. The check also stops work after the
                // view is gone.
                if (mvpView == null || (initial && isLoadedChatMsg)) {
                    // 防止初始化几次发消息，前面初始化的加载代码还是返回来了，去掉,不要重复加载
                    return;
                }
                isLoadedChatMsg = true;
                List<ChatMessage> messages = new ArrayList<>();
                for (final TIMMessage timMessage : messageList) {
                    // One TIMMessage may convert into several ChatMessages.
                    messages.addAll(MessageConverter.toChatMessages(conversationId, timMessage));
                }
                if (messages.size() > 0) {
                    // The last converted message is flagged before the time dividers are inserted.
                    messages.get(messages.size() - 1).setAdditionalTimeMsg(true);
                }
                // An initial page replaces the list through onMessagesLoaded; a later page goes to
                // onMessagesUpdated.
                if (initial) {
                    mvpView.onMessagesLoaded(appendTimeMsgChatMessage(messages));
                } else {
                    mvpView.onMessagesUpdated(appendTimeMsgChatMessage(messages));
                }
                // The anchor moves only on a non-empty page, so an empty page keeps the old
                // anchor.
                if (messageList.size() > 0) {
                    mLastMessage = messageList.get(messageList.size() - 1);
                }
            }
        });
    }


    /**
     * 加载常用语
     *
     */
    public void loadPhrase(final String userId, String type, String writePersonId) {

        // The result lists system phrases first (read=true, no title), then user phrases
        // (read=false, id in title), together with the server's commonSentencesNum count.
        addSubscription(apiStores.getCommonSentencesList(userId, writePersonId, type),
            new HttpCallback<JsonObject>() {

                @Override
                public void onSuccess(MulaResult<JsonObject> mulaResult) {
                    List<ChatItem> mChatItemList = new ArrayList<>();
                    JsonObject jsonList = mulaResult.getResult();

                    //系统
                    JsonArray sysCommonSentences = jsonList.getAsJsonArray("sysCommonSentences");
                    for (int i = 0; i < sysCommonSentences.size(); i++) {
                        JsonObject jsonResult = sysCommonSentences.get(i).getAsJsonObject();
                        ChatItem phraseInfo = new ChatItem();
                        phraseInfo.setUserId(jsonResult.get("content").getAsString());
                        phraseInfo.setRead(true);
                        mChatItemList.add(phraseInfo);
                    }

                    //用户自定义
                    JsonArray userCommonSentences = jsonList.getAsJsonArray("userCommonSentences");
                    for (int i = 0; i < userCommonSentences.size(); i++) {
                        JsonObject jsonResult = userCommonSentences.get(i).getAsJsonObject();
                        ChatItem phraseInfo = new ChatItem();
                        phraseInfo.setUserId(jsonResult.get("content").getAsString());
                        phraseInfo.setTitle(jsonResult.get("id").getAsString());
                        phraseInfo.setRead(false);
                        mChatItemList.add(phraseInfo);
                    }

                    int noReadCount = mulaResult.getResult().get("commonSentencesNum").getAsInt();

                    mvpView.onMembersLoaded(mChatItemList, noReadCount);
                }
            });
    }

    /**
     * 设置读消息
     *
     * @param orderId 订单Id
     */
    public void setReadMessage(String orderId) {
        // Marks the order's conversation as read through ChatManager.
        ChatManager.getInstance().markRead(orderId);

    }

    /**
     * 封装msgTime类型消息.
     * 5分钟时间间隔
     */
    private List<ChatMessage> appendTimeMsgChatMessage(List<ChatMessage> chatMessages) {
        // Walks from the end of the list to the start and inserts a divider after a message whose
        // time is more than 300 time units past the last anchor. Example: times [2000, 1100, 1000]
        // start with anchor 1000; 1100 is skipped, 2000 inserts a divider at index 1, and a
        // trailing divider is then appended after 1000.
        if (chatMessages.size() > 0) {
            // 创建时间消息.
            long preMsgTime = chatMessages.get(chatMessages.size() - 1).getTime();
            for (int i = chatMessages.size() - 1; i >= 0; i--) {

                ChatMessage msg = chatMessages.get(i);
                if (msg.getMsgType() == MsgTypeEnum.time) {
                    // Existing dividers are skipped, so they never move the anchor.
                    continue;
                }
                if (msg.getTime() - preMsgTime > 5 * 60) {
                    preMsgTime = msg.getTime();
                    ChatMessage timeMsg = ((ChatActivity) mActivity).releaseOnDestroy().createTimeMessage(msg);
                    // Inserting at i+1 leaves indices below i unchanged, so the backward loop
                    // stays correct.
                    chatMessages.add(i + 1, timeMsg);
                }
            }
            // The end of the list always carries a divider unless one is already there.
            ChatMessage lastMsg = chatMessages.get(chatMessages.size() - 1);
            if (lastMsg.getMsgType() != MsgTypeEnum.time) {
                ChatMessage timeMsg = ((ChatActivity) mActivity).releaseOnDestroy().createTimeMessage(lastMsg);
                chatMessages.add(timeMsg);
            }
        }
        return chatMessages;
    }

    /**
     * Only messages that hold a TIMMessage are removed through TIMMessageExt; others are ignored.
     */
    public void deleteMessage(ChatMessage chatMessage) {
        if (chatMessage.getTimMessage() != null) {
            new TIMMessageExt(chatMessage.getTimMessage()).remove();
        }
    }

    public void stopTimerSubscription() {
        if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed()) {
            // The handle is nulled so startObtainOnlineStatus can start a new poll.
            mTimerSubscription.unsubscribe();
            mTimerSubscription = null;
        }
    }

    public void startObtainOnlineStatus() {
        if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed()) {
            return;
        }

        // Ticks at once and then every second, ends when the activity is destroyed, and is
        // delivered on the main thread.
        mTimerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(mActivity.bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new OneByOneSubscriber<Long>() {

                // Stays true until the first tick that reaches markConversationRead; ticks while
                // paused do not use it up.
                private boolean firstRun = true;

                @Override
                public void onNext(Long aLong) {

                    ChatActivity activity = (ChatActivity) mActivity;
                    // While the activity is not resumed, a tick passes with no read marking or
                    // status check.
                    if (activity == null || !activity.resumed) {
                        super.onNext(aLong);
                        return;
                    }
                    ChatManager.getInstance().markConversationRead(activity.getChatSession().getToUser().getId(), firstRun);
                    firstRun = false;
                    // Order of checks: not logged in gives LOGGING_IN and releases the session and
                    // retries login on every tick; logged in but not connected gives DISCONNECTED;
                    // otherwise CONNECTED.
                    if (!ChatManager.getInstance().isLoggedIn()) {
                        mvpView.onLoginStatus(LoginStatus.LOGGING_IN);
                        ChatManager.getInstance().releaseSession();
                        ChatManager.getInstance().retryLogin();
                        // 断线重连
                    } else if (!ChatManager.getInstance().isConnected()) {
                        mvpView.onLoginStatus(LoginStatus.DISCONNECTED);
                    } else {
                        mvpView.onLoginStatus(LoginStatus.CONNECTED);
                    }
                    super.onNext(aLong);
                }
            });
    }

    /**
     * Marks the record as already added, so later addChatRecord calls send nothing.
     */
    public void setAddChatSuccessull() {
        isAddChatRecordSuccess = true;
    }
}
