/*
 * An event target that keeps its chat activity; pull-to-refresh hands it to the channel.
 */
package com.ixdatro.common.modules.chat;

import com.ixdatro.base.imbridge.service.ImEventDispatcher;

public final class RefreshMessagesCallback implements ImEventDispatcher.ImEventTarget {
    private final ChatActivity activity;
    public RefreshMessagesCallback(ChatActivity activity) {
        this.activity = activity;
    }
}
