/*
 * Reads the global airplane-mode setting; a missing value counts as off and any non-zero value as
 * on.
 */
package com.prirenor.soundboard.dome.helper;

import android.content.Context;
import android.provider.Settings;

public class Utils {

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
