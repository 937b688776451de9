/*
 * Holds app options with one nested ad settings group whose getters return the raw values, except
 * three unit ids that fall back to fixed strings when unset.
 */
package com.prirenor.soundboard.dome.api.model;

public class AppOptions {

    private AdOption adOption;

    public AdOption getAdOption() {
        return adOption;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing AppOptions.
     */
    public class AdOption {
        private String admobAppId;
        private String bottomBannerUnitId;
        private String topBannerUnitId;
        private String interstitial;
        private String reward;
        /**
         * Boxed flags: the getters return null when a value was never set, so callers must not
         * unbox them blindly.
         */
        private Boolean isAvailable;
        private Boolean isAvailableInterstitial;
        private Boolean isAvailableBanner;

        public Boolean isAvailableBanner() {
            return isAvailableBanner;
        }

        public Boolean isAvailableInterstitial() {
            return isAvailableInterstitial;
        }

        public Boolean isAvailable() {
            return isAvailable;
        }

        public String getBottomBannerUnitId() {
            // The fallback is returned only when the field is null; an empty string is passed
            // through unchanged.
            return bottomBannerUnitId != null ? bottomBannerUnitId : "ca-app-pub-0000000000000000/1111111111";
        }

        public String getTopBannerUnitId() {
            return topBannerUnitId != null ? topBannerUnitId : "ca-app-pub-0000000000000000/2222222222";
        }

        public String getInterstitial() {
            return interstitial != null ? interstitial : "ca-app-pub-0000000000000000/3333333333";
        }

        /**
         * Unlike the three unit ids above, reward and the app id have no fallback and may return
         * null.
         */
        public String getReward() {
            return reward;
        }

        public String getAdmobAppId() {
            return admobAppId;
        }
    }
}
