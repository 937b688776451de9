/*
 * Turns an incoming push message's data map into a notification decision. The constructor parses
 * the "message" entry as JSON into a RemoteMessage that supplies the title and body. It parses the
 * "notification" entry into a typed NotificationObject. It then either posts a NotificationEvent
 * on the app bus, when the app is in the foreground, or hands title and body to
 * NotificationListener, when it is not. Both parses read recvData, so that map must be set before
 * either runs.
 */
package com.prirenor.soundboard.dome.api.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.prirenor.soundboard.dome.base.App_;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.Map;

public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getCanonicalName();
    /**
     * Fallbacks used by getTitle and getBody when the parsed message has no notification part, or
     * when its text is null or empty.
     */
    private final String DEFAULT_NOTIFICATON_TITLE = "Birthday Gift"; private final String DEFAULT_NOTIFICATON_MESSAGE = "New notifications.";
    private final Context context;
    /**
     * The data map of the incoming message, which is the only part of the constructor's message
     * argument that is kept.
     */
    private final Map<String, String> recvData;
    /**
     * Rebuilt from the JSON in the "message" entry, not taken from the message passed in; it is
     * null when that entry is absent or empty, in which case getTitle and getBody return the
     * defaults.
     */
    private final RemoteMessage remoteMessage;
    private final NotificationObject receiveNotificationObject;


    public NotificationUtils(final Context context, final RemoteMessage remoteMessage) {
        this.context = context;
        // Must come first, because createRemoteMessage and createNotificationObject both read
        // recvData.
        this.recvData = remoteMessage.getData();

        this.remoteMessage = createRemoteMessage();
        this.receiveNotificationObject = createNotificationObject();
        // Nothing is shown when the payload is missing or empty (which parses to null), when the
        // id is zero or negative, or when it is silent. A null silent flag counts as not silent.
        if (this.receiveNotificationObject != null && this.receiveNotificationObject.getId() > 0 && !Boolean.TRUE.equals(receiveNotificationObject.isSilent())) {
            // In the foreground the object goes to in-app subscribers instead of becoming a system
            // notification.
            if (App_.getInstance().isInForeground()) {
                notifySubscribers(this.receiveNotificationObject);
            } else {
                createNotification();
            }
        }
    }

    private void notifySubscribers(final NotificationObject notificationObject) {
        final NotificationEvent notificationEvent = new NotificationEvent(notificationObject);
        // Posting through a Handler on the main looper means bus subscribers receive the event on
        // the main thread, whichever thread built this object.
        new Handler(context.getMainLooper()).post(() -> App_.getInstance().getBus().post(notificationEvent));
    }

    private void createNotification() {
        // A null type is skipped; without this check the log line below would throw on getValue().
        if (getReceiveNotificationObject() != null && getReceiveNotificationObject().getType() != null) {
            final NotificationListener notificationListener = new NotificationListener(this, context, getReceiveNotificationObject());

            final NotificationViewData notificationViewData = new NotificationViewData();
            notificationViewData.setTitle(this.getTitle());
            notificationViewData.setBody(this.getBody());

            Log.d(TAG, "createNotification: " + getReceiveNotificationObject().getType().getValue());
            notificationListener.createNotification(notificationViewData);
        }
    }

    public String getTitle() {
        // Example: a parsed message whose notification title is "" falls back to the default
        // title, and a null message or null notification part does the same.
        if (getRemoteMessage() != null && getRemoteMessage().getNotification() != null && getRemoteMessage().getNotification().getTitle() != null && !TextUtils.isEmpty(getRemoteMessage().getNotification().getTitle())) {
            return getRemoteMessage().getNotification().getTitle();
        } else {
            return DEFAULT_NOTIFICATON_TITLE;
        }
    }

    public String getBody() {
        if (getRemoteMessage() != null && getRemoteMessage().getNotification() != null && getRemoteMessage().getNotification().getBody() != null && !TextUtils.isEmpty(getRemoteMessage().getNotification().getBody())) {
            return getRemoteMessage().getNotification().getBody();
        } else {
            return DEFAULT_NOTIFICATON_MESSAGE;
        }
    }

    private String getRecvNotificationData() {
        // Returns "" for a missing, null or empty entry, so the Gson parse sees empty input rather
        // than null.
        if (recvData.containsKey("notification") && recvData.get("notification") != null && !TextUtils.isEmpty(recvData.get("notification"))) {
            return recvData.get("notification");
        } else {
            return "";
        }
    }

    private String getRecvMessageData() {
        if (recvData.containsKey("message") && recvData.get("message") != null && !TextUtils.isEmpty(recvData.get("message"))) {
            return recvData.get("message");
        } else {
            return "";
        }
    }

    /**
     * Gson fills a RemoteMessage from the "message" JSON by reflection; the TypeToken supplies the
     * target type.
     */
    public RemoteMessage createRemoteMessage() {
        Type type = new TypeToken<RemoteMessage>() {
        }.getType();
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(getRecvMessageData(), type);
    }

    public NotificationObject createNotificationObject() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The payload names its type under "type" and carries the object under a key of that name
        JsonDeserializer<NotificationObject> deserializer = new JsonDeserializer<NotificationObject>() {
            @Override
            public NotificationObject deserialize(final JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // Starts as an empty object, and that empty object is what comes back for a
                // primitive, for a missing "type" or payload member, and after a
                // JsonParseException.
                NotificationObject notificationObject = new NotificationObject();
                try {
                    Log.d(TAG, "deserialize: " + (!json.isJsonPrimitive()));
                    if (!json.isJsonPrimitive()) {
                        JsonObject jsonObject = json.getAsJsonObject();
                        // Logging alone can throw here: with no "type" member, get returns null
                        // and getAsString raises the NullPointerException caught below.
                        try {
                            Log.d(TAG, "deserialize: selected type:" + jsonObject.get("type").getAsString());
                            Log.d(TAG, "deserialize: json: " + jsonObject.get("type"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        // Example: for {"type":"X","X":{...}} the object is read from the "X"
                        // member, then the string "X" is parsed as a NotificationType constant and
                        // set as its type.
                        if (jsonObject.get("type") != null && jsonObject.get(jsonObject.get("type").getAsString()) != null) {
                            // A fresh Gson without this adapter is used, because the registered
                            // Gson would call this same deserializer again for the inner member.
                            notificationObject = new Gson().fromJson(jsonObject.get(jsonObject.get("type").getAsString()), NotificationObject.class);
                            notificationObject.setType(new Gson().fromJson(jsonObject.get("type").getAsString(), NotificationType.class));
                            return notificationObject;
                        }
                    } else {
                        Log.d(TAG, "deserialize: json.isJsonPrimitive" + json.getAsString());
                        return notificationObject;
                    }
                } catch (JsonParseException e) {
                    Log.e(TAG, "deserialize: ", e);
                    return notificationObject;
                }
                return notificationObject;
            }
        };
        gsonBuilder.registerTypeAdapter(NotificationObject.class, deserializer);
        Gson gson = gsonBuilder.create();
        return gson.fromJson(getRecvNotificationData(), NotificationObject.class);
    }

    public RemoteMessage getRemoteMessage() {
        return remoteMessage;
    }

    public NotificationObject getReceiveNotificationObject() {
        return receiveNotificationObject;
    }

    /**
     * Returns the constant names of NotificationType in declaration order.
     */
    public static String[] notificationTypes() {
        LinkedList<String> notiTypes = new LinkedList<>();
        for (NotificationType notificationType : NotificationType.values()) {
            notiTypes.add(notificationType.name());
        }
        return notiTypes.toArray(new String[notiTypes.size()]);
    }
}
