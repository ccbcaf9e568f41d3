/*
 * Adds the clip's duration and file extension to the path and size kept by MsgAttachment; every
 * field stays serializable, as ChatMessage.deepClone needs.
 */
package com.ixdatro.common.modules.im.attachment;

/**
 * Voice clip of a chat message.
 */
public class AudioAttachment extends MsgAttachment {

    /**
     * 时长（秒）
     */
    private long duration;
    private String extension;

    public AudioAttachment() {
    }

    public AudioAttachment(String path) {
        super(path);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
