package com.prirenor.soundboard.dome;

public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive remote notifications from Google Play Services
     */
    public static final String C2D_MESSAGE = "com.prirenor.soundboard.dome.arnold.permission.C2D_MESSAGE";
  }
}
