/*
 * Wraps one notification payload so it can be passed along as an event object.
 */
package com.prirenor.soundboard.dome.api.internal;

public class NotificationEvent {

	NotificationObject notificationObject;

	public NotificationEvent(NotificationObject notificationObject) {
		this.notificationObject = notificationObject;
	}

	public NotificationObject getNotificationObject() {
		return notificationObject;
	}
}
