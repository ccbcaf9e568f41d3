/*
 * An event target that keeps its chat activity; handleIntent hands it to the channel for the first
 * load.
 */
package com.ixdatro.common.modules.chat;

import com.ixdatro.base.imbridge.service.ImEventDispatcher;

public final class InitialMessagesCallback implements ImEventDispatcher.ImEventTarget {
    private final ChatActivity activity;
    public InitialMessagesCallback(ChatActivity activity) {
        this.activity = activity;
    }
}
