/*
 * Robolectric tests of push handling. Each test builds a RemoteMessage from a data map, hands it
 * to the messaging service and reads posted notifications from the shadow NotificationManager by
 * id. The typed JSON object in the notification field supplies that id, and the message field may
 * carry a title and body. Other tests cover opening MainActivity from a tap, delivery over the bus
 * while the app is in front, the boot broadcast and device registration.
 */
package com.prirenor.soundboard.dome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prirenor.soundboard.dome.api.internal.FCMInstanceIDService;
import com.prirenor.soundboard.dome.api.internal.FCMMessagingService;
import com.prirenor.soundboard.dome.api.internal.NotificationType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages delivered to the app's messaging service as the host would, the notification tap,
 * the boot start and the device registration.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Its Robolectric shadows record notifications, started services and settings changes for the
     * assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Delivers a push to a freshly set-up messaging service, as the platform would, with the two
     * data keys the app reads.
     */
    private static void push(String notification, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("notification", notification);
        data.put("message", message);
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    /**
     * Wraps an object under type GENERAL, e.g. {"id":7} becomes
     * {"type":"GENERAL","GENERAL":{"id":7}}.
     */
    private static String general(String object) {
        return "{\"type\":\"GENERAL\",\"GENERAL\":" + object + "}";
    }

    /**
     * A push with a picture is posted only after the picture has been fetched, so the looper is
     * run until the id appears.
     */
    private Notification waitForNotification(int id) throws Exception {
        AppHost.waitFor(() -> shadowOf(notifications).getNotification(id) != null);
        return shadowOf(notifications).getNotification(id);
    }

    @Test
    public void pushInBackgroundPostsANotificationThatOpensTheApp() throws Exception {
        String picture = AppHost.backend().getUrl() + "/icons/orange.png";
        push(general("{\"id\":7,\"userInfo\":{\"profilePicUrl\":\"" + picture + "\"}}"),
                "{\"notification\":{\"title\":\"New board\",\"body\":\"Listen now\"}}");

        Notification notification = waitForNotification(7);
        assertEquals("New board", shadowOf(notification).getContentTitle());
        assertEquals("Listen now", shadowOf(notification).getContentText());
        assertNotNull(notification.getLargeIcon());
        // The content intent is inspected rather than fired, so its saved Intent can be used to
        // build the activity below.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity_.class.getName(), tap.getComponent().getClassName());

        // The tap starts MainActivity_ with the object, and notificationDispatch gets it.
        MainActivity activity = Robolectric.buildActivity(MainActivity_.class, tap).setup().get();
        // The id and type come back from the intent extra, which proves the object survived the
        // round trip.
        assertEquals(7, activity.notificationObject.getId());
        assertEquals(NotificationType.GENERAL, activity.notificationObject.getType());
    }

    @Test
    public void withoutAMessagePictureOrSilentFlagTheDefaultsPostAtOnce() throws Exception {
        // With no message, no picture and a null silent flag, the defaults are used and the post
        // happens at once, so there is no wait here.
        push(general("{\"id\":8,\"isSilent\":null}"), "");
        Notification notification = shadowOf(notifications).getNotification(8);
        assertEquals("Birthday Gift", shadowOf(notification).getContentTitle());
        assertEquals("New notifications.", shadowOf(notification).getContentText());
        assertNull(notification.getLargeIcon());

        // An empty title still falls back to the default title, even when a picture is requested.
        push(general("{\"id\":9,\"userInfo\":{\"profilePicUrl\":\"" + AppHost.backend().getUrl() + "/icons/none.png\"}}"),
                "{\"notification\":{\"title\":\"\"}}");
        assertEquals("Birthday Gift", shadowOf(waitForNotification(9)).getContentTitle());
    }

    @Test
    public void eachNotificationTapCarriesItsOwnObject() throws Exception {
        // Two pushes in a row must not share one pending intent: each tap intent carries its own
        // id in the notificationObject extra.
        push(general("{\"id\":42}"), "");
        push(general("{\"id\":43}"), "");
        for (int id : new int[] {42, 43}) {
            Intent tap = shadowOf(waitForNotification(id).contentIntent).getSavedIntent();
            assertEquals(id, new Gson().fromJson(tap.getStringExtra("notificationObject"), JsonObject.class).get("id").getAsInt());
        }
    }

    @Test
    public void inAirplaneModeThePictureIsNotFetched() throws Exception {
        // Airplane mode is switched on first, so the picture is skipped and the notification posts
        // at once without a large icon.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        push(general("{\"id\":10,\"userInfo\":{\"profilePicUrl\":\"" + AppHost.backend().getUrl() + "/icons/orange.png\"}}"), "");
        assertNull(shadowOf(notifications).getNotification(10).getLargeIcon());
    }

    @Test
    public void silentUnnumberedOrUntypedPushesPostNothing() throws Exception {
        // Four pushes that must all be dropped: silent, id 0, no type field, and no payload at
        // all.
        push(general("{\"id\":11,\"isSilent\":true}"), "");
        push(general("{\"id\":0}"), "");
        push("{\"GENERAL\":{\"id\":12}}", "");
        push("", "");
        // One looper pass with an always-true condition lets any pending work run before the
        // check.
        AppHost.waitFor(() -> true);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void pushInForegroundReachesMainActivityThroughTheBus() throws Exception {
        // A resumed MainActivity makes the app count as in the foreground, so the push goes over
        // the bus instead of becoming a notification.
        MainActivity activity = (MainActivity) AppHost.launch().get();
        push(general("{\"id\":13}"), "");
        AppHost.waitFor(() -> activity.notificationObject != null);

        assertEquals(13, activity.notificationObject.getId());
        assertTrue(activity.notificationObject.isFromForeground());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void bootStartsTheMessagingServiceByItsAction() {
        // The boot broadcast is delivered on the main looper, which idle() drains before the
        // started service is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.google.firebase.messaging.FirebaseMessagingService", started.getAction());
        assertEquals(FCMMessagingService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
    }

    @Test
    public void resumeAndTokenRefreshRegisterTheDevice() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        List<JsonObject> registrations = AppHost.backend().getRegistrations();
        int before = registrations.size();
        AppHost.launch();
        // Launching registers once and a token refresh registers again; the list belongs to the
        // backend, so sizes are compared with the count taken before.
        AppHost.waitFor(() -> registrations.size() == before + 1);
        Robolectric.setupService(FCMInstanceIDService.class).onTokenRefresh();
        AppHost.waitFor(() -> registrations.size() == before + 2);

        // Entry before + 1 is the registration sent on token refresh, and its token must match the
        // current instance token.
        JsonObject registration = registrations.get(before + 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registration.get("token").getAsString());
        assertEquals("com.prirenor.soundboard.dome.arnold", registration.get("packageName").getAsString());
        assertEquals("a1b2c3", registration.get("udid").getAsString());
        // These fields vary with the host, so only their presence is checked.
        for (String field : new String[] {"tz", "osVersion", "device", "resolution", "locale"}) {
            assertTrue(field, registration.has(field));
        }
    }
}
