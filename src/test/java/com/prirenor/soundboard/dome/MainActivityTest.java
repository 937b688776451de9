/*
 * Robolectric tests that start the app from its launcher activity against the local backend and
 * check the first screen, ad initialisation and the storage-permission denial path. Each test
 * launches through AppHost and runs the main looper with waitFor until the asynchronous result
 * appears.
 */
package com.prirenor.soundboard.dome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeWithTheKeywordsSoundboards() throws Exception {
        Activity activity = AppHost.launch().get();
        // Once one soundboard title shows, the Home list has loaded, so the checks that follow
        // read a settled screen.
        AppHost.waitFor(() -> AppHost.texts(activity.getWindow().getDecorView()).contains("Arnold Classics"));

        List<String> texts = AppHost.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Arnold Movie Lines"));
        assertFalse(texts.contains("Cat Sounds"));
        assertFalse(texts.contains("Rain Ambience"));
        // Home must be the selected bottom-navigation tab at start.
        assertEquals(R.id.navigation_home, ((MainActivity) activity).navigation.getSelectedItemId());
    }

    @Test
    public void startInitialisesAdsWithTheServersAppId() throws Exception {
        Field initialised = MobileAds.class.getDeclaredField("applicationId");
        initialised.setAccessible(true);
        // MobileAds keeps its application id in a static field, so it is cleared first; the wait
        // below then proves this launch set the id.
        initialised.set(null, null); // left by an earlier test's start
        AppHost.launch();
        AppHost.waitFor(() -> "ca-app-pub-0000000000000000~4444444444".equals(MobileAds.getApplicationId()));
    }

    @Test
    public void permissionDeniedForGoodOpensTheAppSettingsDialog() throws Exception {
        Activity activity = AppHost.launch().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // While rationale may still be shown, the denial is not permanent, so no settings screen
        // may start.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        activity.onRequestPermissionsResult(1, storage, denied);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once rationale is refused, the denial counts as permanent and EasyPermissions starts its
        // app-settings dialog activity.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        activity.onRequestPermissionsResult(1, storage, denied);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
    }
}
