package com.prirenor.soundboard.dome;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part: Robolectric refuses every implicit service intent, while Android refuses them
 * only from target SDK 21, and this app targets 20.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class Target20ContextImpl extends ShadowContextImpl {

    @RealObject
    private Context context;

    @Override
    protected void validateServiceIntent(Intent service) {
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }
}
