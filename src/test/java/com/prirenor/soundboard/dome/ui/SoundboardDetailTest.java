/*
 * Robolectric tests of the soundboard detail screen against the local backend. Most tests start
 * Home, tap a row and build the activity from the intent that tap requested, then wait for
 * description text as the sign that loading has ended. Playback is observed through Helper's
 * private player list and ShadowMediaPlayer states, and sharing through the started chooser and
 * the written file. One test parses dates on several threads.
 */
package com.prirenor.soundboard.dome.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.prirenor.soundboard.dome.AppHost;
import com.prirenor.soundboard.dome.R;
import com.prirenor.soundboard.dome.api.DateTimeTypeConverter;
import com.prirenor.soundboard.dome.helper.Helper;
import com.prirenor.soundboard.dome.ui.soundboard.detail.SoundboardDetailActivity_;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The soundboard detail, opened from a Home row as the app opens it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundboardDetailTest {

    /**
     * The detail activity the current test opened; open sets it, and the row and share helpers
     * read it.
     */
    private Activity detail;

    /**
     * Taps the Home row with the title and starts the activity that the tap asked for.
     */
    private void openFromHome(String title) throws Exception {
        Activity home = AppHost.launch().get();
        // Rows appear only after the Home list loads, so the test waits for the row with this
        // title.
        AppHost.waitFor(() -> AppHost.row(home, title) != null);
        // The click lands on the row's container, and the activity it asks to start is read from
        // the Home activity's shadow.
        AppHost.row(home, title).findViewById(R.id.soundboarContainer).performClick();
        open(shadowOf(home).getNextStartedActivity());
    }

    private void open(Intent intent) throws Exception {
        detail = Robolectric.buildActivity(SoundboardDetailActivity_.class, intent).setup().get();
        // Non-empty description text marks the end of loading, whether it holds the board's text
        // or the error.
        AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.tvDescription)).getText().length() > 0);
    }

    /**
     * Child index within the playlist container; the first sound is at 0.
     */
    private View playlistRow(int index) {
        return ((ViewGroup) detail.findViewById(R.id.playListContainer)).getChildAt(index);
    }

    /**
     * The players Helper keeps.
     */
    @SuppressWarnings("unchecked")
    private static List<MediaPlayer> players() {
        try {
            Field list = Helper.class.getDeclaredField("mediaPlayerList");
            list.setAccessible(true);
            // The list is copied, so later changes Helper makes do not alter what a check already
            // holds.
            return new ArrayList<>((List<MediaPlayer>) list.get(Helper.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rowTapOpensTheSoundboardWithItsSoundsAndBackStopsSounds() throws Exception {
        openFromHome("Arnold Classics");

        // The Arnold Classics row carries id b1, which also appears in its sound URLs.
        assertEquals("b1", detail.getIntent().getStringExtra("id"));
        List<String> texts = AppHost.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Arnold Classics", "2 Tracks", "Greetings and farewells.")));
        ViewGroup playlist = detail.findViewById(R.id.playListContainer);
        assertEquals(2, playlist.getChildCount());
        assertEquals(List.of("Hello"), AppHost.texts(playlist.getChildAt(0).findViewById(R.id.tvSoundTitle)));

        // Every stream reports 60000 ms of audio and no preparation delay, so playback starts at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        playlistRow(0).findViewById(R.id.ivPlay).performClick();
        AppHost.waitFor(() -> !players().isEmpty() && players().get(0).isPlaying());
        MediaPlayer playing = players().get(0);

        // Back must finish the activity and also stop and drop every player.
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
        assertFalse(playing.isPlaying());
        assertTrue(players().isEmpty());
    }

    @Test
    public void unknownSoundboardShowsError() throws Exception {
        // Starting the backend first sets the API URLs before the activity is built.
        AppHost.backend();
        // An id the backend does not know must leave the screen showing Error with an empty
        // playlist.
        open(SoundboardDetailActivity_.intent(RuntimeEnvironment.getApplication()).id("nope").get());

        assertEquals("Error", ((TextView) detail.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.playListContainer)).getChildCount());
    }

    @Test
    public void playStopsTheOtherSoundsAndStreamsTheSoundsMp3() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        openFromHome("Arnold Classics");

        playlistRow(0).findViewById(R.id.ivPlay).performClick();
        AppHost.waitFor(() -> players().size() == 1 && players().get(0).isPlaying());
        MediaPlayer hello = players().get(0);
        playlistRow(1).findViewById(R.id.ivPlay).performClick();
        // Starting the second sound must replace the first player rather than add one: the list
        // still holds one player, and it is a different one.
        AppHost.waitFor(() -> players().size() == 1 && players().get(0) != hello && players().get(0).isPlaying());

        // The replaced player has reached END, so it was released, and each player streamed its
        // own mp3 URL under board id b1.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(hello).getState());
        String url = AppHost.backend().getUrl();
        assertEquals(DataSource.toDataSource(url + "/mp3file/b1/hello.mp3"), shadowOf(hello).getDataSource());
        assertEquals(DataSource.toDataSource(url + "/mp3file/b1/goodbye.mp3"), shadowOf(players().get(0)).getDataSource());

        // A sound still loading is released too, so it cannot start later.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 60000));
        playlistRow(0).findViewById(R.id.ivPlay).performClick();
        // The 60000 ms preparation delay keeps this player in PREPARING, so the next tap meets a
        // player that has not started yet.
        AppHost.waitFor(() -> players().size() == 1 && shadowOf(players().get(0)).getState() == ShadowMediaPlayer.State.PREPARING);
        MediaPlayer loading = players().get(0);
        playlistRow(1).findViewById(R.id.ivPlay).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loading).getState());
    }

    @Test
    public void aStreamThatEndsReleasesOnlyItself() throws Exception {
        String url = AppHost.backend().getUrl() + "/mp3file/b1/";
        // Only hello.mp3 is 100 ms long, so it ends quickly, while goodbye.mp3 lasts 60000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                new ShadowMediaPlayer.MediaInfo(source.equals(DataSource.toDataSource(url + "hello.mp3")) ? 100 : 60000, 0));
        // Clears any players left over from earlier work so the list starts empty.
        Helper.getInstance().stopAllSounds();
        Helper.getInstance().playAudio(url + "hello.mp3");
        AppHost.waitFor(() -> players().size() == 1 && players().get(0).isPlaying());
        MediaPlayer hello = players().get(0);
        Helper.getInstance().playAudio(url + "goodbye.mp3");

        // However hello ends, the list must keep exactly one player, goodbye, and it must still be
        // playing.
        AppHost.waitFor(() -> players().size() == 1 && players().get(0) != hello);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(hello).getState());
        assertTrue(players().get(0).isPlaying());
    }

    @Test
    public void datesFromResponsesOnSeveralThreadsParseWhole() throws Exception {
        Date expected = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse("2019-03-14T15:09:26");
        ExecutorService threads = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<>();
        // 4 threads x 5000 parses = 20000 results, each compared with the value parsed once above;
        // a single mismatch makes that thread return false.
        for (int thread = 0; thread < 4; thread++) {
            results.add(threads.submit(() -> {
                for (int i = 0; i < 5000; i++) {
                    if (!expected.equals(new DateTimeTypeConverter().deserialize(new JsonPrimitive("2019-03-14T15:09:26"), Date.class, null))) {
                        return false;
                    }
                }
                return true;
            }));
        }
        for (Future<Boolean> result : results) {
            // get() also rethrows anything a worker threw, so a parse exception fails the test
            // too.
            assertTrue(result.get());
        }
        threads.shutdown();
    }

    @Test
    public void shareDownloadsTheMp3AndOffersTheFile() throws Exception {
        openFromHome("Arnold Classics");

        playlistRow(0).findViewById(R.id.ivShare).performClick();
        // The progress dialog must show at once, before the download finishes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // peek leaves the started intent in place for the read below.
        AppHost.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        AppHost.waitFor(() -> !progress.isShowing());

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        // The file goes in the app's external files directory, named board id, underscore, sound
        // title: b1_Hello.mp3.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "b1_Hello.mp3");
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The bytes on disk must equal the mp3 resource the backend serves.
        try (InputStream served = AppHost.class.getResourceAsStream("/backend/mp3/hello.mp3")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    /**
     * Shares the first row's sound, and checks that the dialog closes and nothing is shared.
     */
    private void shareClosesTheDialogAndStartsNothing() throws Exception {
        playlistRow(0).findViewById(R.id.ivShare).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> !progress.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void failedDownloadClosesTheDialogAndSharesNothing() throws Exception {
        openFromHome("Arnold Classics");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the download is expected to fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        shareClosesTheDialogAndStartsNothing();
    }

    @Test
    public void failedWriteClosesTheDialogAndSharesNothing() throws Exception {
        openFromHome("Arnold Classics");
        // A directory created at the file's path makes writing the mp3 there fail; mkdirs
        // returning true shows nothing was there before.
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "b1_Hello.mp3").mkdirs());

        shareClosesTheDialogAndStartsNothing();
    }
}
