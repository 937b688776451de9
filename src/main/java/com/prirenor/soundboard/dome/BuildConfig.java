package com.prirenor.soundboard.dome;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.prirenor.soundboard.dome.arnold";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "arnold";
  public static final int VERSION_CODE = 128;
  public static final String VERSION_NAME = "1.7.128";
  public static final String INTERSTITAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String REWARD_ID = "YOUR_REWARD_AD_UNIT_ID";
  public static final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
  public static final String MOPUB_NATIVE_ID = "YOUR_NATIVE_AD_UNIT_ID";
  public static final String MOPUB_FUCKINUNIT_ID = "YOUR_EXTRA_AD_UNIT_ID";
  public static final String MOPUB_INTERSTITAL_ID = "YOUR_SECONDARY_INTERSTITIAL_AD_UNIT_ID";
  public static final String MYTARGET_NATIVE_ID = "YOUR_SECONDARY_NATIVE_AD_UNIT_ID";
  public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
  public static final String BANNER_TOP_ID = "YOUR_TOP_BANNER_AD_UNIT_ID";
  public static final String INMOBI_INTERSTITAL_ID = "YOUR_THIRD_INTERSTITIAL_AD_UNIT_ID";
}
