package com.google.firebase.messaging;

import java.util.Map;

/**
 * Plain stand-in for Firebase's push message: its data entries and its notification's title and
 * body. Gson fills one from JSON as well.
 */
public class RemoteMessage {

    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
