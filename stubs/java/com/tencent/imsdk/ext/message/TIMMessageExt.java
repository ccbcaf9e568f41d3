// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

/**
 * Extra operations on a message: read state and local removal.
 */
public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public boolean isPeerReaded() {
        return message.peerReaded();
    }

    public int getCustomInt() {
        return message.customInt();
    }

    public void setCustomInt(int value) {
        message.customInt(value);
    }

    /**
     * Removes the message from the local conversation it was stored in.
     *
     * @return false when it was not stored
     */
    public boolean remove() {
        return message.removeFromConversation();
    }
}
