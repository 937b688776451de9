/*
 * Wraps a response whose "data" array holds soundboards; the err field has no getter.
 */
package com.prirenor.soundboard.dome.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SoundboardAppList {

    String err;

    @SerializedName("data")
    List<Soundboard> soundboards;

    public List<Soundboard> getSoundboardAppList() {
        return soundboards;
    }
}
