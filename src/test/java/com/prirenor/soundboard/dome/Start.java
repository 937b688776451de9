package com.prirenor.soundboard.dome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn test -Dtest=Start): the stand-in backend on 127.0.0.1 and, with
 * Robolectric as the host, the app from its launcher activity. It runs the main looper until the
 * Home list and its icons have come, saves the screen to target/start.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = AppHost.launch().visible().get();
        View screen = activity.getWindow().getDecorView();
        AppHost.waitFor(() -> {
            View row = screen.findViewById(R.id.sivSoundboardIcon);
            return row != null && ((ImageView) row).getDrawable() != null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade-in

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png. Its texts:");
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
