/*
 * Kinds of push notification, each read and written by Gson under its own constant name, with that
 * same name as its value string.
 */
package com.prirenor.soundboard.dome.api.internal;

import com.google.gson.annotations.SerializedName;

public enum NotificationType {
    @SerializedName("type") type("type"),
    @SerializedName("GENERAL") GENERAL("GENERAL"),
    @SerializedName("SEND_MESSAGE") SEND_MESSAGE("SEND_MESSAGE"),
    @SerializedName("USER_LIKED_CONTENT") USER_LIKED_CONTENT("USER_LIKED_CONTENT"),
    @SerializedName("USER_COMMENTED_CONTENT") USER_COMMENTED_CONTENT("USER_COMMENTED_CONTENT");
    private final String value;

    /**
     * Returns the same text Gson reads and writes for the constant.
     */
    public String getValue(){
        return this.value;
    }

    NotificationType(String value) {
        this.value = value;
    }
}
