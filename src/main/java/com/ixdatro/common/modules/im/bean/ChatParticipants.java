/*
 * Pairs a conversation id with its sending and receiving users. All three are set once in the
 * constructor, have no setters and are only read afterwards.
 */
package com.ixdatro.common.modules.im.bean;

/**
 * 用于记录会话消息的双方信息
 */
public class ChatParticipants {
    private String conversationId;//对应的会话id
    private ChatUser fromUser;//发起方
    private ChatUser toUser;//接收方

    /**
     * Arguments are stored as given, without null checks.
     */
    public ChatParticipants(String conversationId, ChatUser fromUser, ChatUser toUser) {
        this.conversationId = conversationId;
        this.fromUser = fromUser;
        this.toUser = toUser;
    }

    public ChatUser getToUser() {
        return toUser;
    }

    public ChatUser getFromUser() {
        return fromUser;
    }

    public String getConversationId() {
        return conversationId;
    }
}
