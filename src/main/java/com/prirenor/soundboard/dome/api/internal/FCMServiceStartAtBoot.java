package com.prirenor.soundboard.dome.api.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * On a broadcast, asks the system to start a service by action name.
 */
public class FCMServiceStartAtBoot extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action names the service, and this app's package keeps the intent explicit.
        Intent serviceIntent = new Intent(FirebaseMessagingService.class.getName());
        serviceIntent.setPackage(context.getPackageName());
        context.startService(serviceIntent);
    }

}
