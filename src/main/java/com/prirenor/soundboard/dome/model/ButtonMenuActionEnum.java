/*
 * Nine constants naming menu actions; nothing here gives them behaviour.
 */
package com.prirenor.soundboard.dome.model;

public enum ButtonMenuActionEnum {
  SHARE,
  CALL,
  NOTIFICATION,
  ALARM,
  ALL,
  ADD_TO_FAV,
  PLAY_RING_TONE,
  PLAY_NOTIFICATION_TONE,
  PLAY_ALARM_TONE

}
