/*
 * Lists the states of a running service and gives each a notification title and text; the title is
 * the same for every state.
 */
package com.prirenor.soundboard.dome.api.internal;

public enum ServiceNotificationState {
    IDLE,
    CONNECTING,
    DISCONNECTED,
    NOT_RUNNING;

    public String getTitle() {
        return "Social Arise";
    }

    public String getText() {
        // IDLE has no case of its own, so it takes the default running text.
        switch (this) {
            case NOT_RUNNING:
                return "Social Arise is not running";
            case CONNECTING:
                return "Established...";
            case DISCONNECTED:
                return "Connection failed. App will try again.";
            default:
                return "Social Arise is running";
        }
    }

}
