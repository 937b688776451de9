/*
 * Activity that a notification can open. It finishes as soon as it is created, and a static helper
 * builds the PendingIntent that starts it.
 */
package com.prirenor.soundboard.dome.api.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prirenor.soundboard.dome.base.App_;
import com.prirenor.soundboard.dome.base.BaseActivity;

public class NotificationActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(isTaskRoot()) {

		}
		finish();
	}


	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT means each call reuses and updates the same
	 * PendingIntent.
	 */
	public static PendingIntent getPendingIntent() {
		Context context = App_.getInstance();
		Intent resultIntent = new Intent(context, NotificationActivity.class);
		return PendingIntent.getActivity(context, 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
