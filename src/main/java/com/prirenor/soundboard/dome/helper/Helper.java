/*
 * Helper groups sound-related utilities behind one shared instance: it looks up raw resources by
 * name, copies a bundled sound into the public ringtones folder and registers it with MediaStore
 * as the default ringtone, notification or alarm, shares app links and audio files through chooser
 * intents, and downloads files through the Api endpoint into the app's external files directory.
 * Each playback method starts a new thread that creates a MediaPlayer and adds it to
 * mediaPlayerList. Each completion listener releases its own player and removes it from the list.
 * stopAllSounds stops, releases and clears whatever players are still listed.
 */
package com.prirenor.soundboard.dome.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.prirenor.soundboard.dome.R;
import com.prirenor.soundboard.dome.api.Api;
import com.prirenor.soundboard.dome.api.callback.DownloadCallback;
import com.prirenor.soundboard.dome.api.callback.SimpleCallback;
import com.prirenor.soundboard.dome.api.model.AndroidAppInfo;
import com.prirenor.soundboard.dome.api.model.ErrorResponse;
import com.prirenor.soundboard.dome.base.App_;
import com.prirenor.soundboard.dome.model.Sound;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

public class Helper extends ThreadSafeSingleton<Helper> {

    private static final String TAG = Helper.class.getSimpleName();
    /**
     * Created in the constructor and replaced by each playAudio call; playSound and
     * playDefaultSound use local players of the same name and leave this field alone.
     */
    private MediaPlayer mPlayer = null;
    // Play threads add players while the main thread stops them, so the list is synchronized.
    private List<MediaPlayer> mediaPlayerList = Collections.synchronizedList(new LinkedList<>());

    /**
     * The constructor is private, so callers get an instance through this accessor, which hands
     * Helper.class to the inherited lookup.
     */
    public static Helper getInstance() {
        return Helper.getInstance(Helper.class);
    }

    private Helper() {
        mPlayer = new MediaPlayer();
    }

    /**
     * Resolves an entry name and type, such as a name and "raw", within the app's own package.
     * getIdentifier returns 0 when nothing matches; -1 comes back only when the lookup itself
     * throws.
     */
    public static int getResourceId(String pVariableName, String pResourcename) {
        try {
            return App_.getInstance().getResources().getIdentifier(pVariableName, pResourcename,
                    App_.getInstance().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static String getFileNameWithoutExt(Sound sound) {
        // Cuts at the first dot, so "horn.mp3" gives "horn" and "a.b.mp3" gives "a". The name must
        // contain a dot: with none, indexOf returns -1 and substring throws.
        return sound.getSound().substring(0, sound.getSound().indexOf("."));
    }

    /**
     * Copies the sound's raw resource to external storage, asks the media scanner to index it,
     * then updates or inserts its MediaStore row and makes that row's URI the default for type.
     * Returns false if reading or writing fails, if no row URI is obtained, or if type is -1.
     */
    public static boolean setSong(int type, Sound sound) {
        boolean result;
        int songId = getResourceId(getFileNameWithoutExt(sound), "raw");
        String packageName = App_.getInstance().getPackageName();
        int lastIndex = packageName.lastIndexOf(".");
        // Keeps the last package segment with its dot: for "com.prirenor.soundboard.dome" this is
        // ".dome".
        String tempName = packageName.substring(lastIndex, packageName.length());
        String ringtoneTitle = tempName.trim() + "_" + sound.getTitle().replaceAll("\\s+", "");
        // Drops the leading dot. For a title "Big Horn", whitespace is removed and ".dome_BigHorn"
        // becomes "dome_BigHorn".
        ringtoneTitle = ringtoneTitle.substring(1, ringtoneTitle.length());
        Log.d(TAG, "setSong: ringtoneTitle: " + ringtoneTitle);
        InputStream rawIS = App_.getInstance().getResources().openRawResource(songId);
        byte[] buffer;
        try {
            // Sizes the buffer from available() and fills it with one read, so the whole resource
            // is held in memory before it is written out.
            int size = rawIS.available();
            buffer = new byte[size];
            rawIS.read(buffer);
            rawIS.close();
        } catch (IOException e) {
            return false;
        }
        // The folder chain is created if absent; if creation fails, opening the output throws
        // FileNotFoundException and the method returns false.
        String path = Environment.getExternalStorageDirectory().getPath() + "/media/audio/ringtones/";
        String filename = ringtoneTitle + sound.getExtension();
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(path + filename);
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        App_.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + path + filename)));
        File ringtoneFile = new File(path, filename);
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, ringtoneTitle);
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        content.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        // Only the flag matching type is set; any other value sets none of the three.
        if (RingtoneManager.TYPE_RINGTONE == type) {
            content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        } else if (RingtoneManager.TYPE_NOTIFICATION == type) {
            content.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        } else if (RingtoneManager.TYPE_ALARM == type) {
            content.put(MediaStore.Audio.Media.IS_ALARM, true);
        }
        // Chooses the audio content table that matches where the file's path lives.
        Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        Uri newUri = null;
        String mediaPath = MediaStore.MediaColumns.DATA + " =?";
        String[] pathArgs = new String[] {
                ringtoneFile.getAbsolutePath()
        };
        // Looks up rows with this exact file path so an existing entry is updated instead of
        // inserting a duplicate. Every matching row gets the same values, and the last one's own
        // URI becomes the default.
        Cursor cursor = App_.getInstance().getContentResolver().query(audioUri, null, mediaPath,
                pathArgs, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    String strId = cursor.getString(idIndex);
                    newUri = Uri.withAppendedPath(
                            MediaStore.Audio.Media.getContentUriForPath(cursor.getString(dataIndex)), strId);
                    String recordPath = MediaStore.MediaColumns._ID + " =?";
                    String[] recordPathArgs = new String[] {
                            strId
                    };
                    App_.getInstance().getContentResolver().update(audioUri, content, recordPath,
                            recordPathArgs);
                }
            } else {
                newUri = App_.getInstance().getContentResolver().insert(audioUri, content);
            }
            cursor.close();
        }
        // With type -1 no default is set, even when a row was found or inserted.
        if (newUri != null && type != -1) {
            RingtoneManager.setActualDefaultRingtoneUri(App_.getInstance(), type, newUri);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Compares process names exactly with packageName; a null list from getRunningAppProcesses
     * gives false.
     */
    public static boolean isAppRunning(Context context, final String packageName) {
        final ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos =
                activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads as many bytes as available() reports in a single call and decodes them with the
     * platform default charset; returns null if reading throws.
     */
    public String inputStreamToString(InputStream inputStream) {
        String result = null;
        try {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            result = new String(bytes);
        } catch (IOException e) {
            return result;
        }
        return result;
    }

    /**
     * Copies a raw resource to a file under /Android/data/ on external storage, named from the
     * external_path_prefix string, a random number from 1 to 10000, and the extension, for example
     * prefix + "42" + ".mp3". The path is returned even when copying failed.
     */
    private String copyFiletoExternalStorage(Context context, String soundName, String extension) {
        Random random = new Random();
        int number = random.nextInt(10000) + 1;
        // Cuts at the last dot, so "a.b.mp3" gives "a.b", unlike getFileNameWithoutExt, which cuts
        // at the first.
        String baseFileName = soundName.substring(0, soundName.lastIndexOf('.'));
        String externalPath = context.getResources().getString(R.string.external_path_prefix)
                + String.valueOf(number) + extension;
        String pathSDCard = Environment.getExternalStorageDirectory() + "/Android/data/"
                + externalPath;
        try {
            int resID = context.getResources().getIdentifier("raw/" + baseFileName, null,
                    context.getPackageName());
            InputStream in = context.getResources().openRawResource(resID);
            FileOutputStream out = new FileOutputStream(pathSDCard);
            byte[] buff = new byte[1024];
            int read;
            try {
                // Copies in 1 KB chunks until read returns -1 or 0; finally closes both streams
                // even when a write throws.
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathSDCard;
    }

    /**
     * Sends the app title as the subject and its URL as the text through the system chooser.
     */
    public void shareAndroidApp(Activity activity, AndroidAppInfo info) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
        sendIntent.putExtra(Intent.EXTRA_TEXT, info.getUrl());
        activity.startActivity(Intent.createChooser(sendIntent, "Share link!"));
    }

    /**
     * Immutable pair; writeResponseBodyToDisk puts the success flag in x and the written File in
     * y.
     */
    public class Tuple<X, Y> {
        public final X x;
        public final Y y;

        public Tuple(X x, Y y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Streams the body in 4 KB chunks into fileName under the app's external files directory.
     * Returns (true, file) after a full copy, (false, file) if opening, reading or writing throws,
     * and (false, null) if closing a stream throws, which also replaces an earlier success.
     */
    private Tuple writeResponseBodyToDisk(ResponseBody body, String fileName) {
        Tuple tuple;
        try {
            File downloadedFile = new File(
                    App_.getInstance().getExternalFilesDir(null) + File.separator + fileName);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                // OkHttp reports -1 here when the length is unknown; the value is used only in the
                // log line.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(downloadedFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                tuple = new Tuple<>(true, downloadedFile);
            } catch (IOException e) {
                tuple = new Tuple<>(false, downloadedFile);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            tuple = new Tuple<>(false, null);
        }
        return tuple;
    }

    /**
     * The body is written on an AsyncTask thread, so downloaded(), and failure() after a failed
     * write, run off the main thread.
     */
    public void download(String fileUrl, final String fileName,
                         final DownloadCallback callback) {
        // On success the body is written by a background task; on an API error the base handling
        // runs first, then failure().
        Api.DOME_ENDPOINT.download(fileUrl).enqueue(new SimpleCallback<ResponseBody>() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onSuccess(final ResponseBody data) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        Tuple writtenToDisk = writeResponseBodyToDisk(data, fileName);
                        // x holds a Boolean, so equals(true) compares it with the autoboxed true.
                        if (writtenToDisk.x.equals(true)) {
                            callback.downloaded((File) writtenToDisk.y);
                        } else {
                            callback.failure();
                        }
                        Log.d(TAG, "file download was a success? " + writtenToDisk.x);
                        return null;
                    }
                }.execute();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                super.onError(errorResponse);
                callback.failure();
            }
        });
    }

    public void shareAudio(final Activity activity, File file) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setType("audio/*");
            Uri uri = Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(shareIntent,
                    activity.getResources().getString(R.string.share_sound)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bundled sound to external storage first, then shares that copy the same way as
     * the File overload.
     */
    public void shareAudio(final Activity activity, Sound soundItem) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setType("audio/*");
            String mediaPath =
                    copyFiletoExternalStorage(activity, soundItem.getSound(),
                            soundItem.getExtension());
            File file = new File(mediaPath);
            Uri uri = Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(shareIntent,
                    activity.getResources().getString(R.string.share_sound)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSound(Sound soundItem) {
        // A new thread per call lets several sounds overlap.
        Thread thread = new Thread(() -> {
            AudioManager mAudioManager =
                    (AudioManager) App_.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // Sets the music stream to its own current volume with no UI flags.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
            try {
                MediaPlayer mPlayer =
                        MediaPlayer.create(App_.getInstance(),
                                getResourceId(getFileNameWithoutExt(soundItem), "raw"));
                // The player is added before the null check, so a failed create leaves null in the
                // list; stopAllSounds skips null entries.
                mediaPlayerList.add(mPlayer);
                if (mPlayer != null) {
                    if (!mPlayer.isPlaying()) {
                        mPlayer.start();
                        // The listener releases this call's player and removes it from the list
                        // once playback ends.
                        mPlayer.setOnCompletionListener(mp -> {
                            mPlayer.release();
                            mediaPlayerList.remove(mPlayer);
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * Plays any URI on its own thread, with the same release on completion as playSound but
     * without the volume step or isPlaying check.
     */
    public void playDefaultSound(Uri uri) {
        Thread thread = new Thread(() -> {
            try {
                MediaPlayer mPlayer = MediaPlayer.create(App_.getInstance(), uri);
                mediaPlayerList.add(mPlayer);
                if (mPlayer != null) {
                    mPlayer.start();
                    mPlayer.setOnCompletionListener(mp -> {
                        mPlayer.release();
                        mediaPlayerList.remove(mPlayer);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * Replaces the shared mPlayer field on each call. The listeners act on the player that fired
     * them, not on the field.
     */
    public void playAudio(final String dataSourceUrl) {
        Thread thread = new Thread(() -> {
            try {
                Log.d(TAG, "playAudio: " + dataSourceUrl);
                mPlayer = new MediaPlayer();
                // An invalid source throws here, and that player never reaches the list.
                mPlayer.setDataSource(dataSourceUrl);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnPreparedListener(mp -> {
                    if (mp != null) {
                        mp.start();
                    }
                });
                mPlayer.setOnCompletionListener(mp -> {
                    mp.release();
                    mediaPlayerList.remove(mp);
                });
                // prepareAsync returns at once and the prepared listener starts playback later, so
                // the player is usually listed before it plays.
                mPlayer.prepareAsync();
                mediaPlayerList.add(mPlayer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * Players that are playing are stopped. Every player is released, so one still preparing or
     * paused cannot start later.
     */
    public void stopAllSounds() {
        // Iterating a synchronizedList requires holding its lock, so play threads that add or
        // remove entries wait until the clear is done.
        synchronized (mediaPlayerList) {
            for (MediaPlayer mediaPlayerItem : mediaPlayerList) {
                if (mediaPlayerItem != null) {
                    if (mediaPlayerItem.isPlaying()) {
                        mediaPlayerItem.stop();
                    }
                    mediaPlayerItem.release();
                }
            }
            mediaPlayerList.clear();
        }
    }
}
