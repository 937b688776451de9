package com.prirenor.soundboard.dome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.bilgetech.widgets.RecyclerViewLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part in the tests and the start: the stand-in backend, with the app's API settings
 * pointed at it, the launcher activity as the manifest names it, and the main looper run until a
 * condition holds.
 */
public final class AppHost {

    private static BackendServer backend;

    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = new BackendServer(0);
            System.setProperty("soundboard.api.url", backend.getUrl());
            System.setProperty("soundboard.service.url", backend.getUrl());
        }
        return backend;
    }

    /**
     * Starts the activity that the manifest names as the launcher.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch() throws Exception {
        backend();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * Runs the main looper, moving the clock on, until the condition holds, for up to ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("Timed out waiting");
    }

    /**
     * The soundboard row with the title in the activity's list, or null while none shows it.
     */
    public static View row(Activity activity, String title) {
        RecyclerView list = ((RecyclerViewLayout) activity.findViewById(R.id.recyclerViewLayout)).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvTitle)).getText().toString().equals(title)) {
                return row;
            }
        }
        return null;
    }

    /**
     * The texts a person sees under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
