package com.bilgetech.widgets.ui.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * Stand-in for the bilgetech widgets library's toolbar (not served by any registry): a toolbar
 * with a title.
 */
public class SimpleToolbarLayout_ extends Toolbar {

    public SimpleToolbarLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
