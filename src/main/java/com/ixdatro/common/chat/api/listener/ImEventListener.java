/*
 * Receiver contract for IM events: unread totals, loaded or updated message lists, a single
 * conversation, member lists with a count, and login status changes, each arriving through its own
 * method.
 */
package com.ixdatro.common.chat.api.listener;

import com.ixdatro.common.modules.im.bean.ChatItem;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.modules.im.bean.ConversationBean;
import com.ixdatro.common.modules.im.bean.LoginStatus;

import java.util.List;

public interface ImEventListener {
    void onUnreadCount(int count);

    void onMessagesLoaded(List<ChatMessage> messages);

    void onConversation(ConversationBean conversation);

    void onMembersLoaded(List<ChatItem> members, int count);

    void onMessagesUpdated(List<ChatMessage> chatMessages);

    void onMembersUpdated(List<ChatItem> members);

    void onLoginStatus(LoginStatus loginStatus);
}
