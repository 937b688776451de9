/*
 * Fragment that AndroidAnnotations inflates from fragment_popular_list; its after-views hook does
 * nothing.
 */
package com.prirenor.soundboard.dome.ui;

import android.support.v4.app.Fragment;

import com.prirenor.soundboard.dome.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_popular_list)
public class FragmentPopularList extends Fragment {

  @AfterViews
  void afterView() {

  }

}
