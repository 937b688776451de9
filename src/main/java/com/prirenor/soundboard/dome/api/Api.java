/*
 * Holds the app-wide REST singletons: a shared date format and three endpoint proxies. The Dome
 * and Play Store endpoints use the main base URL, and the device endpoint uses the service server.
 */
package com.prirenor.soundboard.dome.api;

import com.prirenor.soundboard.dome.api.endpoint.DeviceEndpoint;
import com.prirenor.soundboard.dome.api.endpoint.DomeEndpoint;
import com.prirenor.soundboard.dome.api.endpoint.PlayStoreEndpoint;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Api {

    /**
     * DateTimeTypeConverter locks this object around every use; any other caller must lock it too.
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    public static final DomeEndpoint DOME_ENDPOINT = ApiGenerator.create(DomeEndpoint.class);

    public static final PlayStoreEndpoint PLAY_STORE_ENDPOINT = ApiGenerator.create(PlayStoreEndpoint.class);
    public static final DeviceEndpoint DEVICE_ENDPOINT = ApiGenerator.createService(DeviceEndpoint.class);

}
