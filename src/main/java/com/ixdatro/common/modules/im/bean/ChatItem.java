/*
 * A mutable entry holding a user id, a title, a read flag and a chat flag.
 */
package com.ixdatro.common.modules.im.bean;

public class ChatItem {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	private String title;

	private boolean read;

	/**
	 * Set only through the two-argument constructor, since there is no setter; the no-argument
	 * constructor leaves it false.
	 */
	private boolean chat;

	public boolean isChat() {
		return chat;
	}

	public ChatItem() {
		chat = false;
	}

	public ChatItem(String userId, boolean chat) {
		this.userId = userId;
		this.chat = chat;
	}
}
