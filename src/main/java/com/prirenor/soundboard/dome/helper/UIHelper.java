/*
 * Static view helpers: one resets a view's background to the transparent color resource, the other
 * tints each non-null compound drawable of a TextView.
 */
package com.prirenor.soundboard.dome.helper;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.prirenor.soundboard.dome.R;
import com.prirenor.soundboard.dome.base.App_;

public class UIHelper {

    private static int duration = 1000;
    /**
     * Read from the application's resources when the class loads, so App_ must already have an
     * instance by then.
     */
    private static int colorFrom =
            App_.getInstance().getResources().getColor(R.color.colorAccent);
    private static int colorTo = Color.WHITE;

    /**
     * Sets the background directly to the transparent color resource, with no animation; a null
     * view is ignored.
     */
    public static void backgroundColorAnimator(View view) {
        if (view != null) {
            view.setBackgroundColor(
                    ContextCompat.getColor(App_.getInstance(), R.color.transparent));
        }
    }

    /**
     * color is a resource id resolved through ContextCompat, not a color value; SRC_IN keeps each
     * drawable's shape and replaces its colors.
     */
    public static void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(
                        new PorterDuffColorFilter(
                                ContextCompat.getColor(App_.getInstance(), color),
                                PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
