package com.google.android.gms.ads;

/**
 * Plain stand-in for the ad SDK's request (ads are not rebuilt): it carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
