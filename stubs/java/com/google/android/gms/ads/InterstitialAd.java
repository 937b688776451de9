package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the ad SDK's interstitial (ads are not rebuilt): it keeps its unit and shows
 * nothing.
 */
public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
    }
}
