/*
 * Subclass that does the work the annotations ask for. Its constructors only register it for
 * view-change events. onFinishInflate inflates the soundboard layout into this view once and sends
 * the event. onViewChanged then assigns the @ViewById fields, connects click listeners to the
 * three click methods and finally calls afterViews. The static build methods call onFinishInflate
 * right away, so views made in code are ready once build returns.
 */
package com.prirenor.soundboard.dome.ui.soundboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bilgetech.widgets.ui.imageview.SquareImageView;
import com.prirenor.soundboard.dome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public class SoundboardItemView_ extends SoundboardItemView
  implements HasViews, OnViewChangedListener {

  /**
   * Stops a second inflation when onFinishInflate runs both from build and from the framework.
   */
  private boolean alreadyInflated_ = false;

  /**
   * Each instance has its own notifier, so an event reaches only this view's listener.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SoundboardItemView_(Context context) {
    super(context);
    init_();
  }

  public SoundboardItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public SoundboardItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  public static SoundboardItemView build(Context context) {
    SoundboardItemView_ instance = new SoundboardItemView_(context);
    // Views made in code get no onFinishInflate from the layout inflater, so it is called here.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Attaches the layout's children to this LinearLayout as their parent.
      inflate(getContext(), R.layout.soundboard, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Makes this instance's notifier the current one just long enough to register the listener on
    // it, then restores the previous one so other views being set up are not affected.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked; a wrong target type throws ClassCastException where the result is
    // assigned.
    return (T) findViewById(id);
  }

  public static SoundboardItemView build(Context context, AttributeSet attrs) {
    SoundboardItemView_ instance = new SoundboardItemView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static SoundboardItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
    SoundboardItemView_ instance = new SoundboardItemView_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tvTitle = hasViews.internalFindViewById(R.id.tvTitle);
    tvTrackCount = hasViews.internalFindViewById(R.id.tvTrackCount);
    tvCategory = hasViews.internalFindViewById(R.id.tvCategory);
    tvViewCount = hasViews.internalFindViewById(R.id.tvViewCount);
    ibAddToFavourite = hasViews.internalFindViewById(R.id.ibAddToFavourite);
    sivSoundboardIcon = hasViews.internalFindViewById(R.id.sivSoundboardIcon);
    View view_soundboarContainer = hasViews.internalFindViewById(R.id.soundboarContainer);
    View view_ibShareSoundboard = hasViews.internalFindViewById(R.id.ibShareSoundboard);
    // Each listener is attached only if its view exists in the layout, so a missing view is
    // skipped instead of throwing.
    if (view_soundboarContainer != null) {
      view_soundboarContainer.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          SoundboardItemView_.this.containerClick();
        }
      });
    }
    // The heart button is wired through its injected field, which was assigned just above.
    if (ibAddToFavourite != null) {
      ibAddToFavourite.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          SoundboardItemView_.this.toggleFavouriteClick();
        }
      });
    }
    if (view_ibShareSoundboard != null) {
      view_ibShareSoundboard.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          SoundboardItemView_.this.shareSoundboardClick();
        }
      });
    }
    // Runs last so that afterViews finds every field already assigned.
    afterViews();
  }
}
