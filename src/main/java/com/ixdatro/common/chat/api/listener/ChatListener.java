package com.ixdatro.common.chat.api.listener;

import com.ixdatro.common.modules.im.bean.ChatMessage;

import java.util.List;

/**
 * ChatManager also delivers live incoming messages through onHistoryLoaded. onChatFinish comes
 * before a chat push opens a new chat screen, onMessageListChanged with every read receipt.
 */
public interface ChatListener {
    void onChatFinish();
    void onHistoryLoaded(List<ChatMessage> messages);
    void onMessageSent(ChatMessage message);
    void onMessageListChanged();
}
