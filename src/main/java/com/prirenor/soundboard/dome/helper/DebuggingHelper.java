/*
 * Serialises any object to JSON with a fresh default Gson, and either returns that text or writes
 * it to the debug log.
 */
package com.prirenor.soundboard.dome.helper;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Logs objects as JSON while debugging.
 */
public class DebuggingHelper {
    private static final String TAG = DebuggingHelper.class.getSimpleName();

    public static void dumpObject(Object object) {
        Log.d(TAG, getDumpObjectString(object));
    }

    public static String getDumpObjectString(Object object) {
        return new Gson().toJson(object);
    }
}
