package com.prirenor.soundboard.dome.helper;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.prirenor.soundboard.dome.api.model.AppOptions;
import com.prirenor.soundboard.dome.base.App_;

/**
 * Drives the ad SDK with the options the server gave.
 */
public class AdMobHelper {

    private static InterstitialAd interstitialAd;

    /**
     * Initialises the SDK with the option's app id, only when the option says ads are available.
     */
    public static void init(Activity activity, AppOptions.AdOption adOption) {
        if (Boolean.TRUE.equals(adOption.isAvailable())) {
            MobileAds.initialize(activity, adOption.getAdmobAppId());
        }
    }

    /**
     * Loads an interstitial for the unit, to be shown later.
     */
    public static void prepareInterstitial(String unitId) {
        interstitialAd = new InterstitialAd(App_.getInstance());
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
