/*
 * Robolectric tests that drive the soundboard list screens from launch and check row texts, heart
 * drawables, started intents and what SoundboardStorage has written to Paper. Before each test the
 * saved favourites list is emptied. Each test then launches through AppHost and waits for rows by
 * title. The Home list is expected to hold "Arnold Classics" (id b1) as its first row and "Arnold
 * Movie Lines" (id b2). Stored ids are read from the Paper book rather than from the in-memory
 * storage, so only saved changes count.
 */
package com.prirenor.soundboard.dome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.prirenor.soundboard.dome.AppHost;
import com.prirenor.soundboard.dome.R;
import com.prirenor.soundboard.dome.api.model.Soundboard;
import com.prirenor.soundboard.dome.storage.SoundboardStorage;
import com.prirenor.soundboard.dome.ui.soundboard.detail.SoundboardDetailActivity_;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Home and Favourited lists, from the app's start against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundboardListTest {

    /**
     * Activity from the latest launch; startHome replaces it, so row lookups after a relaunch
     * search the new screen.
     */
    private Activity activity;

    @Before
    public void noFavourites() {
        // Saving the empty list here means each test starts with no filled hearts and with
        // storedIds returning an empty list.
        SoundboardStorage.getInstance().setSoundboardList(new ArrayList<>()).save();
    }

    private void startHome() throws Exception {
        activity = AppHost.launch().get();
        // Reaching this row means the list has loaded; the tests then use "Arnold Classics" at
        // once, expecting both boards to arrive together.
        AppHost.waitFor(() -> row("Arnold Movie Lines") != null);
    }

    private View row(String title) {
        return AppHost.row(activity, title);
    }

    private int heart(String title) {
        // Robolectric's getCreatedFromResId gives the resource the drawable came from, so results
        // compare directly with R.drawable.ic_heart (filled) or ic_heart_o (outline); a missing
        // row throws.
        return shadowOf(((ImageButton) row(title).findViewById(R.id.ibAddToFavourite)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        // Reads the object that save() wrote under "SoundboardStorage", so ids come back in stored
        // order and unsaved adds are not seen.
        SoundboardStorage stored = Paper.book().read("SoundboardStorage");
        for (Soundboard soundboard : stored.getSoundboardList()) {
            ids.add(soundboard.get_id());
        }
        return ids;
    }

    private static Soundboard soundboard(String id) {
        // The id is pasted into the JSON text as it is, and the title becomes "Board " plus the
        // id, so "b8" gives the row title "Board b8" used by the Favourited test.
        return new Gson().fromJson("{\"_id\":\"" + id + "\",\"title\":\"Board " + id + "\",\"tracks\":1}", Soundboard.class);
    }

    private String screenTexts() {
        // Joins every text that AppHost gathers from the window, so contains checks match text
        // anywhere on screen.
        return AppHost.texts(activity.getWindow().getDecorView()).toString();
    }

    @Test
    public void homeRowsShowTitleTrackCountIconAndStoredHeart() throws Exception {
        // b2 is stored before launch, so "Arnold Movie Lines" must show a filled heart while
        // "Arnold Classics" keeps the outline.
        SoundboardStorage.getInstance().add(soundboard("b2")).save();
        startHome();

        assertTrue(screenTexts().contains("2 Tracks"));
        assertEquals(R.drawable.ic_heart_o, heart("Arnold Classics"));
        assertEquals(R.drawable.ic_heart, heart("Arnold Movie Lines"));
        // The icon is waited for rather than asserted, as it may be set after the row appears.
        AppHost.waitFor(() -> ((android.widget.ImageView) row("Arnold Classics").findViewById(R.id.sivSoundboardIcon)).getDrawable() != null);
    }

    @Test
    public void failedLoadShowsErrorAndPullToRefreshFetchesAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network at launch, the first load is expected to end on the Error view
        // with no rows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = AppHost.launch().get();
        AppHost.waitFor(() -> AppHost.texts(activity.getWindow().getDecorView()).contains("Error"));
        assertFalse(screenTexts().contains("Arnold Classics"));

        // A connected Wi-Fi network is restored before the refresh, so the second fetch can
        // succeed.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // SwipeRefreshLayout has no public way to fire its listener, so its private mListener
        // field is read by reflection and onRefresh is called as a pull gesture would; this
        // depends on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.recyclerViewLayout))).onRefresh();
        AppHost.waitFor(() -> row("Arnold Classics") != null);
        assertFalse(screenTexts().contains("Error"));
    }

    @Test
    public void heartSavesAndFilledHeartRemovesTheTappedSoundboard() throws Exception {
        startHome();
        // Tapping two outline hearts saves in tap order: b2 first, then b1, giving [b2, b1].
        row("Arnold Movie Lines").findViewById(R.id.ibAddToFavourite).performClick();
        row("Arnold Classics").findViewById(R.id.ibAddToFavourite).performClick();
        assertEquals(R.drawable.ic_heart, heart("Arnold Classics"));
        assertEquals(List.of("b2", "b1"), storedIds());

        // Arnold Classics is the first Home row but the second stored entry.
        row("Arnold Classics").findViewById(R.id.ibAddToFavourite).performClick();
        assertEquals(R.drawable.ic_heart_o, heart("Arnold Classics"));
        // Only [b2] left proves the tap removed b1, not the stored entry at the row's position 0.
        assertEquals(List.of("b2"), storedIds());

        // A relaunch reads the hearts back from storage, showing the removal was saved and not
        // only drawn.
        startHome();
        assertEquals(R.drawable.ic_heart, heart("Arnold Movie Lines"));
        assertEquals(R.drawable.ic_heart_o, heart("Arnold Classics"));
    }

    @Test
    public void favouritedTabListsStoredSoundboardsThatOpenShareAndUnfavourite() throws Exception {
        startHome();
        activity.findViewById(R.id.navigation_favourited).performClick();
        // With nothing stored, the Favourited tab shows its "No soundboards" view.
        AppHost.waitFor(() -> screenTexts().contains("No soundboards"));

        SoundboardStorage.getInstance().add(soundboard("b7")).add(soundboard("b8")).add(soundboard("b9")).save();
        // The boards saved above only show after leaving the tab and selecting it again.
        activity.findViewById(R.id.navigation_home).performClick();
        AppHost.waitFor(() -> row("Arnold Classics") != null);
        activity.findViewById(R.id.navigation_favourited).performClick();
        AppHost.waitFor(() -> row("Board b8") != null);
        assertFalse(screenTexts().contains("No soundboards"));

        row("Board b8").findViewById(R.id.soundboarContainer).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoundboardDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the soundboard's id under the extra "id".
        assertEquals("b8", detail.getStringExtra("id"));

        row("Board b8").findViewById(R.id.ibShareSoundboard).performClick();
        // Share starts a chooser, so the board's own intent is the one wrapped in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Board b8", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // The rows stay as they were after a removal; each heart still removes its own soundboard.
        row("Board b7").findViewById(R.id.ibAddToFavourite).performClick();
        // After b7 goes, b8 is still at row 1 but at stored index 0; [b9] remaining shows the
        // removal follows the soundboard, not the row position.
        row("Board b8").findViewById(R.id.ibAddToFavourite).performClick();
        assertEquals(List.of("b9"), storedIds());
    }

    @Test
    public void shareOffersTheStoreLinkUnderTheSoundboardsTitle() throws Exception {
        startHome();
        row("Arnold Classics").findViewById(R.id.ibShareSoundboard).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Arnold Classics", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the Play Store link for the app's package, with the board title only
        // as the subject.
        assertEquals("https://play.google.com/store/apps/details?id=com.prirenor.soundboard.dome.arnold",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storageSeesOnlySavedSoundboardsAndRemovesByPosition() {
        SoundboardStorage storage = SoundboardStorage.getInstance();
        storage.add(soundboard("b1"));
        // isExists sees only saved entries, so b1 added without save() is not found yet.
        assertFalse(storage.isExists("b1"));
        storage.add(soundboard("b2")).save();
        // One save() stores everything added since the last save, so b1 now counts as well as b2.
        assertTrue(storage.isExists("b1"));

        // remove(0) drops the first stored entry, b1, and the save makes that visible to isExists.
        storage.remove(0).save();
        assertFalse(storage.isExists("b1"));
        assertTrue(storage.isExists("b2"));
    }
}
