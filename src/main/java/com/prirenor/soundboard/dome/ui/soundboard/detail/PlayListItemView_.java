/*
 * Inflates the row layout into itself, looks up the title and button views and attaches click
 * listeners that call the parent class's press handlers. build constructs and inflates in one
 * step, so bind can be called on what it returns. The inflated flag stops a later framework call
 * to onFinishInflate from inflating the layout a second time.
 */
package com.prirenor.soundboard.dome.ui.soundboard.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirenor.soundboard.dome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public class PlayListItemView_
    extends PlayListItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PlayListItemView_(Context context) {
        super(context);
        init_();
    }

    public static PlayListItemView build(Context context) {
        PlayListItemView_ instance = new PlayListItemView_(context);
        // A view created in code gets no framework onFinishInflate call, so it is triggered here
        // to inflate and wire the children.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.playlist_item, this);
            // Runs onViewChanged on this view, which fills tvSoundTitle and hooks up the buttons.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier just long enough to register this view as its
        // listener, then restores the previous one so registrations made elsewhere stay with their
        // own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvSoundTitle = ((TextView) hasViews.internalFindViewById(R.id.tvSoundTitle));
        View view_ivPlay = hasViews.internalFindViewById(R.id.ivPlay);
        View view_ivShare = hasViews.internalFindViewById(R.id.ivShare);
        View view_ivAddToPlayList = hasViews.internalFindViewById(R.id.ivAddToPlayList);
        // A button that is missing from the layout is left without a listener, and no error is
        // raised.
        if (view_ivPlay!= null) {
            view_ivPlay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    playClick();
                }

            }
            );
        }
        if (view_ivShare!= null) {
            view_ivShare.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    shareClick();
                }

            }
            );
        }
        if (view_ivAddToPlayList!= null) {
            view_ivAddToPlayList.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    addToPlayListClick();
                }

            }
            );
        }
    }

}
