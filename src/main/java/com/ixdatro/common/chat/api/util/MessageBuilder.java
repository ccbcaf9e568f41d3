/*
 * Factory for outgoing ChatMessages of a session: a shared base fills ids, participants,
 * timestamp, status and direction, and each public method adds its type-specific fields and
 * attachment.
 */
package com.ixdatro.common.chat.api.util;

import com.ixdatro.common.im.chat.ImageSizeHelper;
import com.ixdatro.common.modules.im.attachment.AudioAttachment;
import com.ixdatro.common.modules.im.attachment.ImageAttachment;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.modules.im.bean.ChatParticipants;
import com.ixdatro.common.modules.im.constant.MsgDirectionEnum;
import com.ixdatro.common.modules.im.constant.MsgStatus;
import com.ixdatro.common.modules.im.constant.MsgTypeEnum;
import com.ixdatro.common.util.text.HashUtil;

import java.io.File;
import java.util.UUID;

public class MessageBuilder {
    /**
     * Every message gets a random UUID id, the session's conversation id as order id, sender and
     * recipient from the session, status unread and direction Out; time is whole seconds, e.g.
     * 5,999 ms becomes 5.
     */
    private static ChatMessage createBase(ChatParticipants session) {
        ChatMessage msg = new ChatMessage(UUID.randomUUID().toString());
        msg.setOrderId(session.getConversationId());
        msg.setFromId(session.getFromUser().getId());
        msg.setToId(session.getToUser().getId());
        msg.setTime(System.currentTimeMillis() / 1000);
        msg.setStatus(MsgStatus.unread);
        msg.setDirect(MsgDirectionEnum.Out);
        return msg;
    }

    public static ChatMessage createText(ChatParticipants session, String content) {
        ChatMessage message = createBase(session);
        message.setMsgType(MsgTypeEnum.text);
        message.setMessageContent(content);
        return message;
    }

    public static ChatMessage createImage(ChatParticipants session, File file) {
        // Same as a named image with a null display name.
        return createNamedImage(session, file, null);
    }

    public static ChatMessage createNamedImage(ChatParticipants session, File file, String displayName) {
        ChatMessage message = createBase(session);
        message.setMsgType(MsgTypeEnum.image);
        // The one local file path serves as message image path, attachment path and thumbnail
        // path; the size comes from File.length, which is 0 for a missing file.
        message.setImageFilePath(file.getPath());
        ImageAttachment imgAsset = new ImageAttachment();
        imgAsset.setPath(file.getPath());
        imgAsset.setThumbPath(file.getPath());
        imgAsset.setSize(file.length());
        // The helper's result is read as width at index 0 and height at index 1.
        int[] imgSize = ImageSizeHelper.getImageSize(file.getPath());
        imgAsset.setWidth(imgSize[0]);
        imgAsset.setHeight(imgSize[1]);
        imgAsset.setDisplayName(displayName);
        message.setAttachment(imgAsset);
        return message;
    }

    public static ChatMessage createAudio(ChatParticipants session, File file, long duration) {
        ChatMessage message = createBase(session);
        message.setMsgType(MsgTypeEnum.audio);
        message.setAudioFilePath(file.getPath());
        // Duration is stored on the message, where sendMessage2 reads it as the sound duration,
        // and again on the attachment.
        message.setRecordTime(duration);
        AudioAttachment audioAtt = new AudioAttachment();
        audioAtt.setPath(file.getPath());
        audioAtt.setSize(file.length());
        audioAtt.setDuration(duration);
        audioAtt.setExtension(HashUtil.getSuffix(file.getName()));
        message.setAttachment(audioAtt);
        return message;
    }

    public static ChatMessage createTime(ChatParticipants session, long time) {
        ChatMessage message = createBase(session);
        // Time separators drop the message id and carry the given time instead of the current one,
        // while still keeping the base's participants, status and direction.
        message.setMsgId(null);
        message.setMsgType(MsgTypeEnum.time);
        message.setTime(time);
        return message;
    }
}
