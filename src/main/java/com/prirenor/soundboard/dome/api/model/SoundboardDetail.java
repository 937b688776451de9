/*
 * Wraps a response whose "data" array is read for a single soundboard.
 */
package com.prirenor.soundboard.dome.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SoundboardDetail {

    String err;

    @SerializedName("data")
    List<Soundboard> soundboards;

    public Soundboard getSoundboard() {
        // Returns the first item, or null when the list is null, empty or starts with null; the
        // first two cases raise exceptions that are caught and printed.
        try {
            if (soundboards.get(0) != null)
                return soundboards.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
