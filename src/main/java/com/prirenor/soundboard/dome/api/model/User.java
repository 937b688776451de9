/*
 * Read-only holder of a profile picture URL; it has no setter, so only deserialisation fills it.
 */
package com.prirenor.soundboard.dome.api.model;

public class User {
    private String profilePicUrl;

    public String getProfilePicUrl() {
        return profilePicUrl;
    }
}
