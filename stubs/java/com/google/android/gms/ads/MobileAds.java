package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the ad SDK (ads are not rebuilt): remembers the app id it was initialised
 * with, which getApplicationId gives the host.
 */
public class MobileAds {

    private static String applicationId;

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
