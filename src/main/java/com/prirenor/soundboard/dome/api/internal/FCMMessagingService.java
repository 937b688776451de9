package com.prirenor.soundboard.dome.api.internal;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Hands each push message to NotificationUtils, which shows or dispatches it.
 */
public class FCMMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        new NotificationUtils(this, remoteMessage);
    }
}
