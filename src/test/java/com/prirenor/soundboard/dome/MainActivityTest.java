package com.prirenor.soundboard.dome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeWithTheKeywordsSoundboards() throws Exception {
        Activity activity = AppHost.launch().get();
        AppHost.waitFor(() -> AppHost.texts(activity.getWindow().getDecorView()).contains("Arnold Classics"));

        List<String> texts = AppHost.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Arnold Movie Lines"));
        assertTrue(texts.contains("2 Tracks"));
        assertFalse(texts.contains("Cat Sounds"));
        assertFalse(texts.contains("Rain Ambience"));
        assertEquals(R.id.navigation_home, ((MainActivity) activity).navigation.getSelectedItemId());
    }
}
