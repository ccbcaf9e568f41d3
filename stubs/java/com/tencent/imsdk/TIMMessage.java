// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A message made of elements. Sender, time and status are filled in when a conversation sends it.
 */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private final String msgId = UUID.randomUUID().toString();
    private String sender = "";
    private boolean self = true;
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus status = TIMMessageStatus.Sending;

    private int customInt;
    boolean read;
    private TIMConversation conversation;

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
     * For TIMMessageExt: an app-defined number stored with the message.
     */
    public int customInt() {
        return customInt;
    }

    /**
     * For TIMMessageExt.
     */
    public void customInt(int value) {
        this.customInt = value;
    }

    /**
     * For TIMMessageExt: a sent message counts as read by the peer once the peer has read it,
     * which in-process happens only in a conversation with oneself.
     */
    public boolean peerReaded() {
        return self && read;
    }

    /**
     * For TIMMessageExt: drops the message from the conversation it was stored in.
     */
    public boolean removeFromConversation() {
        return conversation != null && conversation.remove(this);
    }

    void markSent(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.self = true;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.status = TIMMessageStatus.SendSucc;
        this.conversation = conversation;
    }

    void markFailed() {
        this.status = TIMMessageStatus.SendFail;
    }
}
