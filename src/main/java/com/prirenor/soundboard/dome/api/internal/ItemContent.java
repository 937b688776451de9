/*
 * Read-only Gson model of a content item: id, note, like and comment counts, and a list of image
 * strings.
 */
package com.prirenor.soundboard.dome.api.internal;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemContent {

    @SerializedName("id")
    private String id;
    @SerializedName("note")
    private String note;
    /**
     * Counts arrive as strings and are kept unparsed, so callers convert them when they need
     * numbers.
     */
    @SerializedName("likeCount")
    private String likeCount;
    @SerializedName("commentCount")
    private String commentCount;
    @SerializedName("images")
    private ArrayList<String> images;

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
