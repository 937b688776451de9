/*
 * Shows one sound as a row with a title and play, share and add-to-list buttons, and passes each
 * button press, together with the bound sound, to a single listener. The row must be bound before
 * a press carries a sound, and while no listener is set, presses are dropped.
 */
package com.prirenor.soundboard.dome.ui.soundboard.detail;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirenor.soundboard.dome.R;
import com.prirenor.soundboard.dome.model.Sound;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.playlist_item)
public class PlayListItemView extends LinearLayout {


    @ViewById
    TextView tvSoundTitle;

    private Sound sound;
    private PlayListListener listListener;

    public PlayListItemView(Context context) {
        super(context);
    }

    /**
     * Keeps the sound for later presses and shows its title. tvSoundTitle must already be looked
     * up, so this is called after the layout is inflated.
     */
    public void bind(Sound sound){
        this.sound=sound;
        tvSoundTitle.setText(sound.getTitle());
    }

    @Click(R.id.ivPlay)
    protected void playClick() {
        // Presses that come before setListListener do nothing.
        if (listListener != null) {
            listListener.onClickPlay(sound);
        }
    }

    @Click(R.id.ivShare)
    protected void shareClick() {
        if (listListener != null) {
            listListener.onClickShare(sound);
        }
    }
    @Click(R.id.ivAddToPlayList)
    protected void addToPlayListClick() {
        if (listListener != null) {
            listListener.onClickAddToFavouriteList(sound);
        }
    }

    public void setListListener(PlayListListener listListener) {
        this.listListener = listListener;
    }

    public interface PlayListListener {


        void onClickPlay(Sound sound);
        void onClickShare(Sound sound);
        void onClickAddToFavouriteList(Sound sound);


    }

}
