/*
 * Gson model of one message: id, sender, logo, text, a read flag and a time-ago label. Each has a
 * getter and setter, so it can be filled from JSON or by hand.
 */
package com.prirenor.soundboard.dome.api.internal;

import com.google.gson.annotations.SerializedName;

public class ItemMessage {

	@SerializedName("messageId")
	private String messageId;
	@SerializedName("messageLogo")
	private String messageLogo;
	@SerializedName("messageSender")
	private String messageSender;
	@SerializedName("messageText")
	private String messageText;
	/**
	 * A primitive, so a message whose JSON lacks this key reads as false.
	 */
	@SerializedName("messageReadState")
	private boolean messageReadState;
	/**
	 * Text taken as it comes from the JSON; nothing here computes it from a timestamp.
	 */
	@SerializedName("messageTimeAgo")
	private String messageTimeAgo;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageLogo() {
		return messageLogo;
	}

	public void setMessageLogo(String messageLogo) {
		this.messageLogo = messageLogo;
	}

	public boolean isMessageReadState() {
		return messageReadState;
	}

	public void setMessageReadState(boolean messageReadState) {
		this.messageReadState = messageReadState;
	}

	public String getMessageSender() {
		return messageSender;
	}

	public void setMessageSender(String messageSender) {
		this.messageSender = messageSender;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public String getMessageTimeAgo() {
		return messageTimeAgo;
	}

	public void setMessageTimeAgo(String messageTimeAgo) {
		this.messageTimeAgo = messageTimeAgo;
	}

}
