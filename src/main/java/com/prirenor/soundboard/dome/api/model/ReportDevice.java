/*
 * Carries the same device details as RegisterDevice plus a notification object; the implicit
 * no-argument super call leaves token null.
 */
package com.prirenor.soundboard.dome.api.model;

import com.prirenor.soundboard.dome.api.internal.NotificationObject;
import com.prirenor.soundboard.dome.api.internal.RegisterDevice;

public class ReportDevice extends RegisterDevice {

    NotificationObject notificationObject;

    public ReportDevice(final NotificationObject notificationObject) {
        this.notificationObject = notificationObject;
    }
}
