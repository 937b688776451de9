/*
 * Static readers of device facts, each taking its value from the Android platform at call time
 * through the application instance. Nothing is cached, so results follow later changes to
 * settings, time zone or locale. The carrier and country-code readers share one telephony lookup.
 */
package com.prirenor.soundboard.dome.api.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.prirenor.soundboard.dome.base.App_;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Facts about this device, read when asked.
 */
public class DeviceInfo {

    public static String getUDID() {
        return Settings.Secure.getString(App_.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getTz() {
        return TimeZone.getDefault().getID();
    }

    public static String getCarrier() {
        return telephony().getNetworkOperatorName();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Width x height in pixels, e.g. "1080x1920".
     */
    public static String getResolution() {
        DisplayMetrics metrics = App_.getInstance().getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * The mobile country code: the first three digits of the network operator, or "" without one.
     */
    public static String getMCC() {
        String operator = telephony().getNetworkOperator();
        // E.g. an operator code "12345" gives "123"; a null code or one shorter than three
        // characters gives the empty string rather than an exception.
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /**
     * Looked up afresh on each call rather than kept in a field.
     */
    private static TelephonyManager telephony() {
        return (TelephonyManager) App_.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
