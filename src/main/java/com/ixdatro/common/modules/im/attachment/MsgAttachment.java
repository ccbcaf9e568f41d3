package com.ixdatro.common.modules.im.attachment;

import java.io.Serializable;

/**
 * File behind a chat message. ChatMessage.deepClone serializes it, so subclasses must keep every
 * field serializable.
 */
public abstract class MsgAttachment implements Serializable {

    private String path;
    private long size;

    public MsgAttachment() {
    }

    public MsgAttachment(String path) {
        this.path = path;
    }

    /**
     * A local file path or, for received messages, a URL.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
