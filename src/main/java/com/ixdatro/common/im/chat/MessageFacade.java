/*
 * Session-bound front end to MessageBuilder: the participants given at construction go into every
 * text, image, audio and time message it creates, with file paths wrapped in File objects.
 */
package com.ixdatro.common.im.chat;

import android.content.Context;

import com.ixdatro.common.chat.api.util.MessageBuilder;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.modules.im.bean.ChatParticipants;

import java.io.File;

public class MessageFacade {

    private ChatParticipants session;

    public MessageFacade(Context context, ChatParticipants session) {
        this.session = session;
    }

    public ChatMessage createImageMessage(String path) {
        ChatMessage message = MessageBuilder.createImage(session, new File(path));
        return message;
    }

    public ChatMessage createTextMessage(String content) {
        return MessageBuilder.createText(session, content);
    }

    public ChatMessage createAudioMessage(String path, long duration) {
        return MessageBuilder.createAudio(session, new File(path), duration);
    }

    /**
     * The separator takes its time from the given message, e.g. a message at 120 s yields a time
     * entry at 120 s.
     */
    public ChatMessage createTimeMessage(ChatMessage message) {
        return MessageBuilder.createTime(session, message.getTime());
    }
}
