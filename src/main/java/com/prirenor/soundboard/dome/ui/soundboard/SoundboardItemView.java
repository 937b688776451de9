/*
 * Shows one Soundboard as a list row. bind fills the title, icon, track count and heart icon and
 * keeps the item, its position and its favourite flag. Clicks on the container, the heart and the
 * share button go to an optional AppListCallback with that item and position. The view keeps its
 * own favourite flag and flips it after each heart click. The @ViewById fields are assigned only
 * by the subclass SoundboardItemView_, after its layout is inflated.
 */
package com.prirenor.soundboard.dome.ui.soundboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilgetech.widgets.ui.imageview.SquareImageView;
import com.prirenor.soundboard.dome.R;
import com.prirenor.soundboard.dome.api.model.Soundboard;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.soundboard)
public class SoundboardItemView extends LinearLayout {

  /**
   * These stay null until the views are injected, so bind before injection throws
   * NullPointerException.
   */
  @ViewById          TextView       tvTitle;
  @ViewById          TextView       tvTrackCount;
  @ViewById          TextView       tvCategory;
  @ViewById          TextView       tvViewCount;
  @ViewById          ImageButton    ibAddToFavourite;
  @ViewById          SquareImageView sivSoundboardIcon;
  /**
   * With no callback set, every click handler does nothing.
   */
  private            AppListCallback appListCallback;
  private            Soundboard     soundboard;
  private            boolean        isFavourited;
  private            int            position;

  public SoundboardItemView(Context context) {
    super(context);
  }

  public SoundboardItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SoundboardItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @AfterViews void afterViews() {
    // Looks up the track count view again in this view's own hierarchy.
    tvTrackCount = findViewById(R.id.tvTrackCount);
  }

  public void bind(Soundboard item, int pos, boolean favoriteTooltip) {

    // A null item leaves the earlier binding, including its text and icon, in place.
    if (item != null) {
      this.soundboard = item;
      this.position = pos;
      this.isFavourited = favoriteTooltip;
      ibAddToFavourite.setImageDrawable(ContextCompat.getDrawable(getContext(),
          favoriteTooltip ? R.drawable.ic_heart : R.drawable.ic_heart_o));
      sivSoundboardIcon.loadImage(item.getBoardicon());
      tvTitle.setText(item.getTitle());
      // For 12 tracks the text reads "12 Tracks".
      tvTrackCount.setText(item.getTracks() + " Tracks");
    }
  }


  @Click(R.id.soundboarContainer) protected void containerClick() {
    if (appListCallback != null) {
      // soundboard is null if bind has never received a non-null item.
      appListCallback.goToDetail(soundboard, position);
    }
  }

  @Click(R.id.ibAddToFavourite) protected void toggleFavouriteClick() {
    if (appListCallback != null) {
      // Picks the call from the state before the toggle, then flips the flag and icon at once
      // without waiting for the callback's outcome.
      if (isFavourited) {
        appListCallback.removeFromFavourite(soundboard, position);
      } else {
        appListCallback.addToFavourite(soundboard, position);
      }
      isFavourited = !isFavourited;
      ibAddToFavourite.setImageDrawable(ContextCompat.getDrawable(getContext(),
          isFavourited ? R.drawable.ic_heart : R.drawable.ic_heart_o));
    }
  }

  @Click(R.id.ibShareSoundboard) protected void shareSoundboardClick() {
    if (appListCallback != null) {
      appListCallback.shareSoundboard(soundboard, position);
    }
  }

  public void setAppListCallback(AppListCallback listener) {
    this.appListCallback = listener;
  }

  /**
   * Gets each row action along with the row's item and position.
   */
  public interface AppListCallback {

    void goToDetail(Soundboard soundboard, int position);

    void addToFavourite(Soundboard soundboard, int position);

    void removeFromFavourite(Soundboard soundboard, int position);

    void shareSoundboard(Soundboard item, int position);

  }
}
