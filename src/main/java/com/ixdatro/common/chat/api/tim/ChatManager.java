/*
 * Wraps the Tencent IM SDK for one-to-one chats of a single user identifier. Construction
 * registers a message listener with TIMManager, so incoming SDK messages pass through
 * dispatchMessages, are converted to ChatMessages and are fanned out to the listener lists held by
 * the app-wide im.chat.ChatManager. fetchMessages pages history from a C2C conversation and starts
 * local storage on first use. sendMessage2 turns a ChatMessage into a TIMMessage with an extra
 * custom element carrying the order id. removeListener undoes the registration, and
 * registerListener can restore it.
 */
package com.ixdatro.common.chat.api.tim;

import com.google.gson.JsonObject;
import com.ixdatro.common.im.chat.MessageConverter;
import com.ixdatro.common.chat.api.listener.ChatListener;
import com.ixdatro.common.chat.api.listener.MessageReceiveListener;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.util.LogUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class ChatManager {

    /**
     * User id handed to initStorage and to the message converter, fixed at construction.
     */
    private String identifier;
    /**
     * Set before the asynchronous initStorage reports back, so later fetches skip a second init;
     * cleared again on error so the next fetch retries it.
     */
    private boolean storageReady;
    private TIMMessageListener messageListener;

    public ChatManager(String identifier){
        this.identifier = identifier;
        registerListener();
    }

    /**
     * Nulls the field after unregistering, so a second call does nothing and a later
     * registerListener builds a fresh lambda.
     */
    public void removeListener(){
        if(messageListener != null) {
            TIMManager.getInstance().removeMessageListener(messageListener);
            messageListener = null;
        }
    }

    public void fetchMessages(String uid, int pageSize, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack){
        // Without a peer id there is no conversation to read, and the callback is not invoked in
        // this case.
        if (uid == null){
            LogUtil.error( "加载离线消息失败！" );
            return;
        }
        if (!storageReady){
            storageReady = true;
            TIMManager.getInstance().initStorage(identifier, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.error("initStorage failed, code: " + code +"|descr: "+desc);
                    storageReady = false;
                }

                @Override
                public void onSuccess() {
                    storageReady = true;
                }
            });
        }

        // History is requested right away, without waiting for initStorage to report success.
        TIMConversation conversation = getConversation2(uid);
        conversation.getMessage(pageSize, lastMsg, callBack);
    }

    /**
     * One TIM message may turn into several ChatMessages. All are converted first, then each is
     * announced to the app-wide im.chat.ChatManager, and then every listener gets the whole batch.
     */
    private void dispatchMessages(List<TIMMessage> messages){
        LogUtil.error( "接收到消息！" );
        List<ChatMessage> chatMessages = new ArrayList<>();
        for (TIMMessage msg: messages){
            chatMessages.addAll(MessageConverter.toChatMessages(identifier, msg));
        }
        for (ChatMessage chatMessage: chatMessages){
            com.ixdatro.common.im.chat.ChatManager.getInstance().notifyNewMessage(chatMessage);
            com.ixdatro.common.im.chat.ChatManager.getInstance().fetchConversation(chatMessage);
        }
        for (ChatListener listener: com.ixdatro.common.im.chat.ChatManager.getInstance().messageListeners){
            listener.onHistoryLoaded(chatMessages);
        }
        for (MessageReceiveListener listener: com.ixdatro.common.im.chat.ChatManager.getInstance().acceptedMessageListeners){
            listener.onAcceptedMessage(chatMessages);
        }
    }

    private TIMConversation getConversation2(String uid){
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, uid);
    }

    /**
     * 发送消息
     * @param message  待发送的消息对象
     */
    public void sendMessage2(final ChatMessage message, TIMValueCallBack<TIMMessage> callBack){
        TIMMessage msg = new TIMMessage();
        TIMElem elem = null;
        // Exactly one content element is built from the message type; face gets a TIMFaceElem with
        // no fields set, and audio takes its path and duration from the message.
        switch (message.getMsgType()){
            case text:
                elem = new TIMTextElem();
                ((TIMTextElem)elem).setText(message.getMessageContent());
                break;
            case face:
                elem = new TIMFaceElem();
                break;
            case audio:
                elem = new TIMSoundElem();
                ((TIMSoundElem)elem).setPath(message.getAudioFilePath());
                ((TIMSoundElem)elem).setDuration(message.getRecordTime());
                break;
            case image:
                elem = new TIMImageElem();
                ((TIMImageElem)elem).setPath(message.getImageFilePath());
        }
        // A nonzero result from addElement ends the send after logging.
        if (msg.addElement(elem) != 0){
            LogUtil.error( "addElement failed" );
            return;
        }
        // A second, custom element carries a JSON object with a single orderId property as bytes,
        // so the order id travels with each sent message.
        TIMCustomElem customElem = new TIMCustomElem();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", message.getOrderId());
        customElem.setData(jsonObject.toString().getBytes());
        msg.addElement(customElem);
        // Keeps a link from the ChatMessage to the SDK message built for it.
        message.setTimMessage(msg);

        // The recipient's id selects the C2C conversation the message goes to.
        TIMConversation conversation = getConversation2(message.getToId());
        conversation.sendMessage(msg, callBack);
    }

    public void registerListener(){
        // An existing listener instance is reused, but it is added to TIMManager again on every
        // call.
        if(messageListener == null) {
            messageListener = msgs -> {
                dispatchMessages(msgs);
                return true; //消息已处理
            };
        }
        TIMManager.getInstance().addMessageListener(messageListener);
    }
}
