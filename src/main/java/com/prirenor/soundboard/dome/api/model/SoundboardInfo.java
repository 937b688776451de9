/*
 * Carries summary counts of soundboard apps and sounds plus an error text, all kept as strings and
 * returned unchanged by the getters.
 */
package com.prirenor.soundboard.dome.api.model;

public class SoundboardInfo {
    private String soundboardAppCount;
    private String soundboardMp3Count;
    private String err;

    public String getErr() {
        return err;
    }

    public String getSoundboardAppCount() {
        return soundboardAppCount;
    }

    public String getSoundboardMp3Count() {
        return soundboardMp3Count;
    }
}
