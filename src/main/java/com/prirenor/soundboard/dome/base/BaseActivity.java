package com.prirenor.soundboard.dome.base;

import android.support.v7.app.AppCompatActivity;

import com.prirenor.soundboard.dome.helper.Helper;

import java.io.File;

public class BaseActivity extends AppCompatActivity {

    /**
     * Offers a downloaded sound file to other apps.
     */
    public void shareAudioLocalSound(File file) {
        Helper.getInstance().shareAudio(this, file);
    }
}
