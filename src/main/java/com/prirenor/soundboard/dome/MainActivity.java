/*
 * Shows a bottom-navigation screen that swaps between two list fragments and handles push
 * notifications. When the activity is created it asks the app-options endpoint for ad settings and
 * initializes the ad helper if they arrive. It then passes its launch intent through onNewIntent.
 * Notifications reach notificationDispatch in two ways: as JSON in an intent extra, or as a bus
 * event while the activity is resumed. The bus subscriber is registered in onResume and
 * unregistered in onPause. Permission results are handed to EasyPermissions, which calls back into
 * the two permission methods.
 */
package com.prirenor.soundboard.dome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.prirenor.soundboard.dome.api.Api;
import com.prirenor.soundboard.dome.api.callback.SimpleCallback;
import com.prirenor.soundboard.dome.api.internal.FCMInstanceIDService;
import com.prirenor.soundboard.dome.api.internal.NotificationEvent;
import com.prirenor.soundboard.dome.api.model.AppOptions;
import com.prirenor.soundboard.dome.base.App_;
import com.prirenor.soundboard.dome.base.BaseActivity;
import com.prirenor.soundboard.dome.api.internal.NotificationObject;
import com.prirenor.soundboard.dome.helper.AdMobHelper;
import com.prirenor.soundboard.dome.helper.DebuggingHelper;
import com.prirenor.soundboard.dome.ui.soundboard.favourited.FragmentFavouritedList_;
import com.prirenor.soundboard.dome.ui.soundboard.list.FragmentSoundboardList_;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Set only by the first MainActivity created in the process; a later instance leaves it
     * unchanged.
     */
    private static MainActivity instance;
    public static final String TAG = MainActivity.class.getSimpleName();
    private static String packageName = null;
    /**
     * Static, so the count is shared by all instances and is kept when the activity is recreated
     * in the same process.
     */
    private static int interstitialCount = 0;

    @ViewById protected BottomNavigationView navigation;
    private boolean isFromNotification;
    NotificationObject notificationObject;

    /**
     * Filled by the NavigationFragments constructor, so each tab switch reuses the same fragment
     * objects instead of building new ones.
     */
    private HashMap<NavigationType,Fragment> fragments = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        packageName = getPackageName();

        // The request is asynchronous and only onSuccess is overridden here; ads are set up only
        // when both the response and its ad option are non-null.
        Api.DOME_ENDPOINT.getAppOptions().enqueue(new SimpleCallback<AppOptions>() {
            @Override
            public void onSuccess(AppOptions data) {
                if( data != null && data.getAdOption() != null ){
                    AdMobHelper.init(MainActivity.this, data.getAdOption());
                }
            }
        });

        if (instance == null) {
            instance = this;
        }
        // Sending the launch intent through onNewIntent lets a notification that started the
        // activity be handled the same way as one delivered to a running instance.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // getExtras may return null; only an intent carrying the "notificationObject" key changes
        // the notification state, and any other intent leaves it as it was.
        Bundle extrasIntent = intent.getExtras();
        if (extrasIntent != null && extrasIntent.containsKey("notificationObject")) {
            isFromNotification = true;
            // NotificationListener puts the object in as JSON.
            notificationObject = new Gson().fromJson(extrasIntent.getString("notificationObject"), NotificationObject.class);
            notificationDispatch();
        }
    }

    /**
     * Does nothing unless a notification with a non-null type is held; it then logs a dump, plus
     * one more line if the notification came in while the app was in the foreground.
     */
    public void notificationDispatch(){
        Log.d(TAG, "notificationDispatch: ");
        if ( notificationObject != null && notificationObject.getType() != null ) {
            Log.d("notification", "notificationDispatch: " + DebuggingHelper.getDumpObjectString(notificationObject));
            if( notificationObject.isFromForeground() ){
                Log.d(TAG, "notificationDispatch: for alert");
            }
        }
    }

    /**
     * Only every tenth call prepares the secondary interstitial unit: calls 1 to 9 just count, and
     * call 10 prepares it and resets the count to 0.
     */
    public void showInterstitial() {
        interstitialCount++;
        if (interstitialCount >= 10) {
            AdMobHelper.prepareInterstitial(BuildConfig.MOPUB_INTERSTITAL_ID);
            interstitialCount = 0;
        }
    }

    @Override
    @SuppressLint({ "ClickableViewAccessibility", "ShowToast" })
    protected void onResume() {
        super.onResume();
        // Must stay paired with the unregister in onPause, because Otto rejects a second
        // registration or an unregister of an object it does not hold.
        App_.getInstance().getBus().register(notificationSubscriber);
        // Runs on every resume, so the registration token is sent each time the activity returns
        // to the foreground.
        FCMInstanceIDService.sendRegistrationToken();
    }

    @Override
    protected void onPause() {
        App_.getInstance().getBus().unregister(notificationSubscriber);
        super.onPause();
    }

    /**
     * A push that arrives while the app is in the foreground comes here through the bus. Otto finds
     * only the methods that the registered object's own class declares, so this is not the
     * generated MainActivity_.
     */
    private final Object notificationSubscriber = new Object() {
        @Subscribe
        public void onNotificationEvent(NotificationEvent event) {
            notificationObject = event.getNotificationObject();
            // The flag lets notificationDispatch tell a bus-delivered push apart from one that
            // came in an intent.
            notificationObject.setFromForeground(true);
            notificationDispatch();
        }
    };

    @AfterViews
    protected void afterViews() {
        // The listener's constructor fills the fragments map, so it must be set before selecting
        // an item; setSelectedItemId then calls it to show the home list.
        navigation.setOnNavigationItemSelectedListener(new NavigationFragments());
        navigation.setSelectedItemId(R.id.navigation_home);
    }

    /**
     * Redirects permission call to EasyPermission library helper
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Any exception from the library is printed and swallowed, so a bad permission result
            // cannot crash the activity.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        DebuggingHelper.dumpObject(perms);
        if (null != perms) {
            if (perms.indexOf("android.permission.WRITE_EXTERNAL_STORAGE") != -1 && perms.indexOf("android.permission.READ_EXTERNAL_STORAGE") != -1) {
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" +requestCode + ":" + perms.size());
        // A permanently denied permission can only be granted in system settings, so a dialog
        // leading there is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    /**
     * Each new instance puts fresh fragment objects into the shared map, replacing the entries
     * from any earlier listener.
     */
    public class NavigationFragments implements BottomNavigationView.OnNavigationItemSelectedListener {
        public NavigationFragments() {
            super();
            fragments.put(NavigationType.HOME, FragmentSoundboardList_.builder().build());
            fragments.put(NavigationType.FAVOURITED, FragmentFavouritedList_.builder().build());
        }
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Fragment selectedFragment = null;
            // An unknown item id leaves selectedFragment null, so the method returns false and the
            // item is not marked as selected.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    selectedFragment = fragments.get(NavigationType.HOME);
                    break;
                case R.id.navigation_favourited:
                    selectedFragment = fragments.get(NavigationType.FAVOURITED);
                    break;
            }
            boolean result = false;
            if (null != selectedFragment) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment is in the container, so only one tab's
                // fragment is shown at a time.
                transaction.replace(R.id.content, selectedFragment);
                transaction.commit();
                result = true;
            }
            return result;
        }
    }

    /**
     * NavigationFragments registers no fragment for POPULAR and no menu case maps to it.
     */
    public static enum NavigationType {
        HOME, POPULAR, FAVOURITED
    }
}
