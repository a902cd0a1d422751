/*
 * Sends a tap on the home button to zoomToLocation with the "HOME" key, the call MapReadyCallback
 * makes once a home is known.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

/** Zooms to the home, or asks to set it when none is set. */
class HomeButtonClickListener implements View.OnClickListener {
  final BusTrackerFragment fragment;

  HomeButtonClickListener(BusTrackerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.zoomToLocation("HOME");
  }
}
