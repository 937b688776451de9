/*
 * Gson model for the data block of a push message: title and message text, icon and picture URLs,
 * vibrate and sound values, and key, sender and content ids, all read only through getters.
 */
package com.prirenor.soundboard.dome.api.internal;

import com.google.gson.annotations.SerializedName;

public class FCMData {

    private String title;
    private String message;
    private String largeIcon;
    private String smallIcon;
    private String bigPictureUrl;
    /**
     * Boxed, so a key missing from the JSON stays null rather than becoming zero.
     */
    private Integer vibrate;
    private Integer sound;
    private String app_key;
    private String sender_id;
    /**
     * The content id and URL arrive under the NEWS_ID and NEWS_URL keys; the other fields use
     * their own names as JSON keys.
     */
    @SerializedName("NEWS_ID")
    private String contentId;
    @SerializedName("NEWS_URL")
    private String contentUrl;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getBigPictureUrl() {
        return bigPictureUrl;
    }

    public Integer getVibrate() {
        return vibrate;
    }

    public Integer getSound() {
        return sound;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
