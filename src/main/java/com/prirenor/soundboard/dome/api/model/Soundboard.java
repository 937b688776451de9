/*
 * Describes one soundboard as read from JSON: id, title, description, path, url, icon, rank, track
 * count and its sounds, each exposed only through a getter.
 */
package com.prirenor.soundboard.dome.api.model;

import com.google.gson.annotations.SerializedName;
import com.prirenor.soundboard.dome.model.Sound;

import java.util.ArrayList;

public class Soundboard {

    private String _id;
    /**
     * Gson reads this field from either "name" or "title" and writes it as "name".
     */
    @SerializedName(value = "name", alternate = "title")
    private String title;
    private String description;
    private String path;
    private String url;
    private String boardicon;
    /**
     * Boxed, so an absent rank or track count stays null rather than becoming zero.
     */
    private Integer rank;
    private Integer tracks;
    private ArrayList<Sound> sounds;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getBoardicon() {
        return boardicon;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getTracks() {
        return tracks;
    }

    public ArrayList<Sound> getSounds() {
        return sounds;
    }
}
