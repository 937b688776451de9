/*
 * Gson model of a push payload: an id, a type, a silent flag, the raw data block, and optional
 * message, user, comment and content sections. The listener uses the type to choose the
 * notification's string id and intent action. The int id serves as both the notification id and
 * the PendingIntent request code.
 */
package com.prirenor.soundboard.dome.api.internal;

import com.google.gson.annotations.SerializedName;
import com.prirenor.soundboard.dome.api.model.User;

public class NotificationObject {

	private String channelId;
	private String channelName;
	/**
	 * Because this int keys both the posted notification and its PendingIntent, two payloads with
	 * the same id replace each other.
	 */
	@SerializedName("id")
	private int id;
	@SerializedName("isSilent")
	private Boolean isSilent = false;

	public Boolean isSilent() {
		return isSilent;
	}

	@SerializedName("type")
	private NotificationType type;

	public void setType(NotificationType type) {
		this.type = type;
	}

	public NotificationType getType() {
		return type;
	}

	@SerializedName("data")
	private FCMData data;

	@SerializedName("messageInfo")
	private ItemMessage messageInfo;

	@SerializedName("userInfo")
	private User userInfo;

	@SerializedName("commentInfo")
	private ItemComment commentInfo;

	@SerializedName("contentInfo")
	private ItemContent contentInfo;

	/**
	 * Set on this device when the push came while the app was in the foreground.
	 */
	private boolean fromForeground;

	public ItemMessage getMessageInfo() {
		return messageInfo;
	}

	public ItemComment getCommentInfo() {
		return commentInfo;
	}

	public User getUserInfo() {
		return userInfo;
	}

	public ItemContent getContentInfo() {
		return contentInfo;
	}

	public FCMData getData() {
		return data;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public int getId() {
		return id;
	}

	public boolean isFromForeground() {
		return fromForeground;
	}

	public void setFromForeground(boolean fromForeground) {
		this.fromForeground = fromForeground;
	}
}
