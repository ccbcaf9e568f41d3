/*
 * A serializable record of one conversation's order and participant details, kept as strings, plus
 * a chat flag and an attached TIM SDK message. Every field has a plain getter and setter with no
 * checks. The TIM message is transient, so a deserialized copy keeps the order and participant
 * details but returns null from getTimMessage.
 */
package com.ixdatro.common.modules.im.bean;

import com.tencent.imsdk.TIMMessage;

import java.io.Serializable;

public class ConversationBean implements Serializable {
	private String id;

	public TIMMessage getTimMessage() {
		return timMessage;
	}

	public void setTimMessage(TIMMessage timMessage) {
		this.timMessage = timMessage;
	}

	private transient TIMMessage timMessage;

	/**
	 * Order and participant values are raw strings; no format is enforced on any of them,
	 * including endDate and orderStates.
	 */
	private String tmsOrderId;
	private String tmsUserId;

	private String driverImage;

	private String tmsDriverId;
	private String driverName;

	private String orderType;

	private String orderStates;

	private String endDate;

	private String userName;

	private String userImage;

	private boolean isChat;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTmsOrderId() {
		return tmsOrderId;
	}

	public void setTmsOrderId(String tmsOrderId) {
		this.tmsOrderId = tmsOrderId;
	}

	public String getDriverImage() {
		return driverImage;
	}

	public void setDriverImage(String driverImage) {
		this.driverImage = driverImage;
	}

	public String getTmsUserId() {
		return tmsUserId;
	}

	public void setTmsUserId(String tmsuserId) {
		this.tmsUserId = tmsuserId;
	}

	public String getTmsDriverId() {
		return tmsDriverId;
	}

	public void setTmsDriverId(String tmsDriverId) {
		this.tmsDriverId = tmsDriverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderStates() {
		return orderStates;
	}

	public void setOrderStates(String orderStates) {
		this.orderStates = orderStates;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	/**
	 * The accessor pair is getIsChat and setIsChat, not isChat and setChat, so callers must use
	 * these names.
	 */
	public boolean getIsChat() {
		return isChat;
	}

	public void setIsChat(boolean chat) {
		isChat = chat;
	}
}
