/*
 * Holds one sound entry as read from JSON through Gson. The id, sound, title and extension fields
 * carry @Expose with explicit keys; list has a key but no @Expose, which only matters when Gson is
 * set to skip unexposed fields. The mp3, info and favourite fields have no annotations, and the
 * favourite pair is set locally through setters. getDataSourceUrl joins the API base address with
 * the soundboard id and the file name held in info.
 */
package com.prirenor.soundboard.dome.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prirenor.soundboard.dome.api.ApiGenerator;

import java.util.ArrayList;
import java.util.Date;

public class Sound {
  @Expose @SerializedName("id")       private Integer id;

  @SerializedName("list") public ArrayList<Sound> list;

  @Expose @SerializedName("sound")     private String sound;
  @Expose @SerializedName("title")     private String title;
  @Expose @SerializedName("extension") private String extension;

  private String mp3;
  private FileInfo info;

  private String favouriteTitle;
  private Date favourieUpdateAt;

  public FileInfo getInfo() {
    return info;
  }

  public String getMp3() {
    return mp3;
  }

  public void setMp3(String mp3) {
    this.mp3 = mp3;
  }

  public String getExtension() {
    return extension;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDataSourceUrl(String soundboardId) {
    // For soundboardId "abc" and file name "bell" this gives base + "/mp3file/abc/bell.mp3"; info
    // must be non-null, or the dereference throws NullPointerException.
    return ApiGenerator.getURL() + "/mp3file/" + soundboardId + "/" + info.getFileName() + ".mp3";
  }

  public String getSound() {
    return sound;
  }

  public void setSound(String sound) {
    this.sound = sound;
  }

  public void setFavouriteTitle(String favouriteTitle) {
    this.favouriteTitle = favouriteTitle;
  }

  public String getFavouriteTitle() {
    return favouriteTitle;
  }

  public Date getFavourieUpdateAt() {
    return favourieUpdateAt;
  }

  public void setFavourieUpdateAt(Date favourieUpdateAt) {
    this.favourieUpdateAt = favourieUpdateAt;
  }

  /**
   * This class never assigns these fields and offers no setters, so they only get values from
   * outside, such as reflective deserialisation.
   */
  private class FileInfo {
    private String fileName;
    private String fileSize;

    public String getFileName() {
      return fileName;
    }

    public String getFileSize() {
      return fileSize;
    }

  }
}
