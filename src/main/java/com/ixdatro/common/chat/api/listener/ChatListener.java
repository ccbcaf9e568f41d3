package com.ixdatro.common.chat.api.listener;

import com.ixdatro.common.modules.im.bean.ChatMessage;

import java.util.List;

/**
 * ChatManager also delivers live incoming messages through onHistoryLoaded.
 */
public interface ChatListener {
    void onStart();
    void onHistoryLoaded(List<ChatMessage> messages);
    void onMessageSent(ChatMessage message);
    void onStop();
}
