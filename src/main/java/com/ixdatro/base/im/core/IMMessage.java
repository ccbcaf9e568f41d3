/*
 * Serializable chat message record: sender and receiver ids, text content, an IMType kind and a
 * delivery status taken from the SEND_ constants. Only the type is set at construction; every
 * other field is filled through setters.
 */
package com.ixdatro.base.im.core;

import java.io.Serializable;

public class IMMessage implements Serializable {

    /**
     * Values stored in sendStatus; a new message starts at 0, which is SEND_ING.
     */
    public static final int SEND_ING = 0;
    public static final int SEND_SUCC = 1;
    public static final int SEND_FAIL = 2;
    public static final int SEND_READ = 3;

    private String msgId;
    private String selfId;
    private String targetId;
    private String msgContent;
    private IMType msgType;
    private int sendStatus;

    /**
     * Arbitrary object kept alongside the message; Java serialization of the message only succeeds
     * if this is null or is itself Serializable.
     */
    private Object origin;

    public IMMessage(IMType msgType) {
        setMsgType(msgType);
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public IMType getMsgType() {
        return msgType;
    }

    public Object getOrigin() {
        return origin;
    }

    public String getSelfId() {
        return selfId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getTargetId() {
            return targetId;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(String msgID) {
        this.msgId = msgID;
    }

    public void setMsgType(IMType msgType) {
        this.msgType = msgType;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
