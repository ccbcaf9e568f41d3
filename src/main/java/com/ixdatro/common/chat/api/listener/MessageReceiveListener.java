/*
 * Receives each converted batch of incoming chat messages as one list.
 */
package com.ixdatro.common.chat.api.listener;

import com.ixdatro.common.modules.im.bean.ChatMessage;

import java.util.List;

public interface MessageReceiveListener {
    void onAcceptedMessage(List<ChatMessage> messages);
}
