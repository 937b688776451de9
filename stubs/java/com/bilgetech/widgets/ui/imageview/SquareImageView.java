package com.bilgetech.widgets.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for the bilgetech widgets library's image view (not served by any registry): as high
 * as it is wide, showing an image from a URL through Picasso.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void loadImage(String url) {
        Picasso.with(getContext()).load(url).into(this);
    }
}
