/*
 * Holds one chat message: direction, type, ids, text, media paths, timing and an attachment. When
 * a TIM SDK message is attached, status reads and writes go through it, and the stored status is
 * used only as a fallback. The TIM message is transient, so serialized copies lose it and report
 * their stored status instead. getMessage prefers the message field and falls back to the content
 * field.
 */
package com.ixdatro.common.modules.im.bean;

import com.ixdatro.common.modules.im.attachment.MsgAttachment;
import com.ixdatro.common.modules.im.constant.MsgDirectionEnum;
import com.ixdatro.common.modules.im.constant.MsgStatus;
import com.ixdatro.common.modules.im.constant.MsgTypeEnum;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("serial")
public class ChatMessage implements Serializable, Cloneable {

	private MsgDirectionEnum direct;

	private MsgTypeEnum msgType;

	private String msgId;

	private long id;

	private String fromId;

	private String toId;

	private String message;

	private String msgContent;

	private String orderId;

	private int position;

	private long time;

	private String audioFilePath;

	private String imageFilePath;

	private long recordTime;

	private boolean isAdditionalTimeMsg;

	private MsgAttachment msgAttachment;

	public ChatMessage() {
	}

	/**
	 * Copies the whole object graph by serializing to a byte array and reading it back. The
	 * transient TIM message comes back null. An attachment that is not serializable makes
	 * writeObject throw NotSerializableException.
	 */
	public ChatMessage deepClone() throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(this);

		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		ObjectInputStream ois = new ObjectInputStream(bis);
		return (ChatMessage) ois.readObject();
	}

	public MsgAttachment getAttachment() {
		return msgAttachment;
	}

	public String getAudioFilePath() {
		return audioFilePath;
	}

	public MsgDirectionEnum getDirect() {
		return direct;
	}

	public String getFromId() {
		return fromId;
	}

	/**
	 * Boxes the primitive id, so the result is never null; setId unboxes, so passing null there
	 * throws NullPointerException.
	 */
	public Long getId() {
		return id;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	/**
	 * Built with ChatMessage(msgId, text), the message field holds the text and is returned even
	 * when content is also set; content is returned only while message is null.
	 */
	public String getMessage() {
		if (message != null) {
			return message;
		}
		return msgContent;
	}

	public String getMessageContent() {
		return msgContent;
	}

	public String getMsgId() {
		return msgId;
	}

	public MsgTypeEnum getMsgType() {
		return msgType;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getPosition() {
		return position;
	}

	public long getRecordTime() {
		return recordTime;
	}

	/**
	 * With no TIM message, or a TIM status not listed below, the stored status is returned. For a
	 * delivered message, own messages use the peer-read flag, while received ones treat custom int
	 * 1 as read, the value setStatus(read) writes.
	 */
	public MsgStatus getStatus() {
		if (timMessage != null) {
			switch (timMessage.status()) {
				case Sending:
					return MsgStatus.sending;
				case SendSucc:
					TIMMessageExt ext = new TIMMessageExt(timMessage);
					if (timMessage.isSelf()) {
						return ext.isPeerReaded()? MsgStatus.read: MsgStatus.unread;
					}
					else {
						return ext.getCustomInt() == 1? MsgStatus.read: MsgStatus.unread;
					}
				case SendFail:
					return MsgStatus.fail;
			}
		}
		return status;
	}

	public TIMMessage getTimMessage() {
		return timMessage;
	}

	public long getTime() {
		return time;
	}

	public String getToId() {
		return toId;
	}

	public boolean isAdditionalTimeMsg() {
		return isAdditionalTimeMsg;
	}

	public void setAdditionalTimeMsg(boolean isAdditionalTimeMsg) {
		this.isAdditionalTimeMsg = isAdditionalTimeMsg;
	}

	public void setAttachment(MsgAttachment msgAttachment) {
		this.msgAttachment = msgAttachment;
	}

	public void setAudioFilePath(String audioFilePath) {
		this.audioFilePath = audioFilePath;
	}

	public void setDirect(MsgDirectionEnum direct) {
		this.direct = direct;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImageFilePath(String imageFilePath) {
		this.imageFilePath = imageFilePath;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgType(MsgTypeEnum msgType) {
		this.msgType = msgType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	/**
	 * Always stores the status. With a TIM message attached, status must be non-null, because
	 * switching on a null enum throws NullPointerException. Only read on a received message
	 * changes the TIM message; other values leave it untouched.
	 */
	public void setStatus(MsgStatus status) {
		this.status = status;
		if (timMessage != null) {
			switch (status) {
				case fail:
					break;
				case read:
					// received messages keep their read flag in the custom int
					if (!timMessage.isSelf()) {
						TIMMessageExt ext = new TIMMessageExt(timMessage);
						ext.setCustomInt(1);
					}
				default:
			}
		}
	}

	private MsgStatus status;

	public void setTimMessage(TIMMessage timMessage) {
		this.timMessage = timMessage;
	}

	private transient TIMMessage timMessage;
	/**
	 * Unboxes the argument, so null throws NullPointerException.
	 */
	public void setTime(Long time) {
		this.time = time;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public ChatMessage(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * A shallow copy: the attachment and TIM message references are shared with the original.
	 */
	@Override
	protected ChatMessage clone() throws CloneNotSupportedException {
		return (ChatMessage) super.clone();
	}

	/**
	 * The text goes into the message field, not the content field.
	 */
	public ChatMessage(String msgId, String msgContent) {
		this(msgId);
		setMessage(msgContent);
	}

	public ChatMessage(String msgId, long time) {
		this(msgId);
		setTime(time);
	}

	public ChatMessage(String msgId, String audioFilePath, long recordTime) {
		this(msgId);
		this.audioFilePath = audioFilePath;
		this.recordTime = recordTime;
	}
}
