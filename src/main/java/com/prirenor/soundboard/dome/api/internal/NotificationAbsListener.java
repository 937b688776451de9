/*
 * Base for objects that turn one notification payload into a posted system notification. The
 * constructor fixes the utils object, the context and the payload for the object's lifetime.
 * Subclasses supply the image URL, the id, the icon, the building step and the final posting step.
 */
package com.prirenor.soundboard.dome.api.internal;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public abstract class NotificationAbsListener {

	private static String TAG = NotificationAbsListener.class.getSimpleName();

	protected final NotificationUtils notificationUtils;
	protected final Context context;
	protected final NotificationObject notificationObject;

	public NotificationAbsListener(NotificationUtils notificationUtils, Context context, NotificationObject notificationObject) {
		this.notificationUtils = notificationUtils;
		this.context = context;
		this.notificationObject = notificationObject;
	}

	public abstract String getNotificationImage();

    public abstract String getNotificationId();

	public abstract void createNotification(NotificationViewData notificationViewData);

    public abstract void enableNotify(NotificationCompat.Builder mBuilder, NotificationManager notificationManager, NotificationObject notificationObject);

    public abstract int getNotificationIcon();

}
