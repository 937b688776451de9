/*
 * Gathers device and app details: package name, device id, timezone, carrier, OS version, model,
 * screen resolution, locale and mobile country code. Each is read once at construction from
 * DeviceInfo and the app instance. The class declares no accessors, so these fields are only
 * filled by the constructors.
 */
package com.prirenor.soundboard.dome.api.internal;

import com.prirenor.soundboard.dome.api.util.DeviceInfo;
import com.prirenor.soundboard.dome.base.App_;

public class RegisterDevice {

    private String platform;
    private String packageName;
    private String lib;
    private String udid;
    private String token;
    private String tz;
    private String carrier;
    private String osVersion;
    private String device;
    private String resolution;
    private String locale;
    private String country;

    public RegisterDevice() {
        // Both constructors set the same fixed platform and library values; the no-argument one
        // leaves token null.
        platform = "1";
        packageName = App_.getInstance().getPackageName();
        lib = "3.0.0";
        udid = DeviceInfo.getUDID();
        tz = DeviceInfo.getTz();
        carrier = DeviceInfo.getCarrier();
        osVersion = DeviceInfo.getOSVersion();
        device = DeviceInfo.getDevice();
        resolution = DeviceInfo.getResolution();
        locale = DeviceInfo.getLocale();
        // Country comes from the mobile country code, not from the locale.
        country = DeviceInfo.getMCC();
    }

    public RegisterDevice(String token) {
        this.token = token;
        platform = "1";
        packageName = App_.getInstance().getPackageName();
        lib = "3.0.0";
        udid = DeviceInfo.getUDID();
        tz = DeviceInfo.getTz();
        carrier = DeviceInfo.getCarrier();
        osVersion = DeviceInfo.getOSVersion();
        device = DeviceInfo.getDevice();
        resolution = DeviceInfo.getResolution();
        locale = DeviceInfo.getLocale();
        country = DeviceInfo.getMCC();
    }


}
