/*
 * Application subclass that, at process start, initialises Paper storage and registers lifecycle
 * callbacks that count resumed activities; isInForeground answers from that count. It also owns
 * the app's single Otto Bus, which getBus hands out to callers.
 */
package com.prirenor.soundboard.dome.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.squareup.otto.Bus;

import org.androidannotations.annotations.EApplication;

import io.paperdb.Paper;

/**
 * Starts Paper storage and holds the event bus. The app counts as in the foreground while one of
 * its activities is resumed.
 */
@EApplication
public class App extends Application {

    /**
     * Enforces the main thread, so events are posted there.
     */
    private final Bus bus = new Bus();
    /**
     * Goes up on each resume and down on each pause; because one activity pauses before the next
     * resumes, it can briefly read zero while the app switches between its own screens.
     */
    private int resumedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Paper is initialised before anything else in onCreate, so storage is ready before any
        // activity can read it.
        Paper.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivities++;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isInForeground() {
        return resumedActivities > 0;
    }

    public Bus getBus() {
        return bus;
    }
}
