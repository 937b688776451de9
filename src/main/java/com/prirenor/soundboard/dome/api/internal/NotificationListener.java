/*
 * Builds and posts a system notification from one push payload. createNotification gives the main
 * activity an intent carrying the type and the payload as JSON, then builds the notification. It
 * either posts at once or first loads the sender's profile picture with Picasso. In that case it
 * posts from both the loaded and the failed callback. enableNotify posts under the payload's int
 * id.
 */
package com.prirenor.soundboard.dome.api.internal;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.prirenor.soundboard.dome.MainActivity_;
import com.prirenor.soundboard.dome.R;
import com.prirenor.soundboard.dome.helper.DebuggingHelper;
import com.prirenor.soundboard.dome.helper.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NotificationListener extends NotificationAbsListener {

	/**
	 * Types that point at a content item; getNotificationId returns the content id for these.
	 */
	NotificationType []contentDetailTypes  = {NotificationType.USER_LIKED_CONTENT, NotificationType.USER_COMMENTED_CONTENT};
	private static final String TAG = NotificationListener.class.getSimpleName();

	/**
	 * Maps a group name to its types; only the contentDetailTypes key is filled and looked up.
	 */
	Map<String, NotificationType[]> detailGroups = new HashMap<>();

	public NotificationListener(NotificationUtils notificationUtils, Context context,
								NotificationObject notificationObject) {
		super(notificationUtils, context, notificationObject);

		// add subgroups to categorize notifications meanings.
		detailGroups.put("contentDetailTypes", contentDetailTypes);

	}

	@Override
	public String getNotificationImage() {

		Log.d(TAG, "getNotificationImage - notificationObject: " + (notificationObject!=null));

		// Without a payload there is no picture, and the empty string makes createNotification
		// skip the image load.
		if (notificationObject == null) {
			return "";
		}

		DebuggingHelper.dumpObject(notificationObject);

		// Any exception while reading the user section is logged and ends in the empty string, the
		// same as having no picture.
		try {

			if (notificationObject.getUserInfo() != null && !TextUtils.isEmpty(notificationObject.getUserInfo().getProfilePicUrl())) {
				return notificationObject.getUserInfo().getProfilePicUrl();
			}

		} catch (Exception e) {
			Log.d(TAG, "getNotificationImage: ", e);
		}

		return "";
	}

	/**
	 * Makes a new Random on each call and returns 0 up to limit minus 1; Random.nextInt throws if
	 * limit is not positive.
	 */
	private static int generateRandomInt(int limit) {
		Random random = new Random();
		return random.nextInt(limit);
	}

	@Override
	public String getNotificationId() {

		Log.d(TAG, "getNotificationId - notificationObject: "+ (notificationObject!=null) +", "+notificationObject.getType());

		// The random factor is 0 to 4, so the id is the current time multiplied by it: at 1000 ms
		// with a 3 it is "3000", and a 0 always gives "0".
		if(notificationObject.getType() == null) {
			// without a type, an id is generated randomly.
            return String.valueOf(new Date().getTime() * generateRandomInt(5));
		}else {
			try {
				// Only the contentDetailTypes group is handled. A liked or commented type returns
				// the content id, and any other type falls through to the empty string.
				for (String key: detailGroups.keySet()) {

					if ("contentDetailTypes".equals(key)) {
						NotificationType [] typesOfContentDetail = detailGroups.get(key);
                        for (NotificationType type : typesOfContentDetail) {
                            if (type == notificationObject.getType()) {
                                // A missing content section throws here; the catch logs it, and
                                // the method returns the empty string.
                                return notificationObject.getContentInfo().getId();
                            }
                        }
					}
				}
			} catch (Exception e) {
				Log.d(TAG, "getNotificationId: ", e);
			}

		}

		return "";
	}

	@SuppressLint("WrongConstant")
	@Override
	public void createNotification(NotificationViewData notificationViewData) {
		Log.d(TAG, "createNotification: notificationObject!=null = "+ (notificationObject!=null));

		// The main activity gets the type name as the action extra and the whole payload
		// re-serialized as JSON, so it can rebuild the object.
		Intent resultIntent = MainActivity_.intent(context).get();
		resultIntent.putExtra("action", notificationObject.getType().toString());

		resultIntent.putExtra("notificationObject", new Gson().toJson(notificationObject));

		resultIntent.setAction(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resultIntent.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);

		// Prepare intent which is triggered if the notification is selected
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(MainActivity_.class);
		stackBuilder.addNextIntent(resultIntent);
		// The object's id is the request code, so each notification keeps its own PendingIntent
		// and its tap carries its own object.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), notificationObject.getId(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Sets a fixed color, the default sound, a one-entry 1000 ms vibrate pattern and red
		// lights on a one-second on, one-second off cycle.
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext())
				.setContentTitle(notificationViewData.getTitle())
				.setContentText(notificationViewData.getBody())
				.setColor(364543)
				.setSound(defaultSoundUri)
				.setVibrate(new long[] { 1000})
				.setLights(Color.RED, 1000, 1000)
				.setContentIntent(resultPendingIntent)
				.setSmallIcon(getNotificationIcon());

		// In airplane mode, or without a picture, the image fetch is skipped and the notification
		// posts at once, with no large icon.
		if(!Utils.isAirplaneModeOn(context) && !TextUtils.isEmpty(getNotificationImage())) {
			Log.d(TAG, "createNotification: " + getNotificationImage());
			// Picasso requires into(Target) to be called on the main thread, so the load is posted
			// to the main looper whatever thread called createNotification.
			new Handler(Looper.getMainLooper()).post(() -> {
				Picasso.with(context)
						.load(getNotificationImage())
						.into(new Target() {
							@Override
							public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
								// Posting happens once the image has loaded, or failed to.
								mBuilder.setLargeIcon(bitmap);
								enableNotify(mBuilder, notificationManager, notificationObject);
							}

							@Override
							public void onBitmapFailed(Drawable errorDrawable) {
								enableNotify(mBuilder, notificationManager, notificationObject);
							}

							@Override
							public void onPrepareLoad(Drawable placeHolderDrawable) {

							}
						});
			});
		}else {
			enableNotify(mBuilder, notificationManager, notificationObject);
		}

	}

	@Override
	public void enableNotify(NotificationCompat.Builder mBuilder,
			NotificationManager notificationManager, NotificationObject notificationObject) {
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		Notification notification = mBuilder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Log.d(TAG, "enableNotify: getNotificationId():" + getNotificationId());
		// Posted under the payload's int id, not the string from getNotificationId, which is only
		// logged; a later payload with the same id replaces this notification.
		notificationManager.notify(
				notificationObject.getId(), notification);
	}

	/**
	 * Returns the launcher icon on every API level.
	 */
	@Override
	public int getNotificationIcon() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		} else {
			return R.mipmap.ic_launcher; // Using App launcher as a icon for notification.
		}

		return R.mipmap.ic_launcher;
	}

}
