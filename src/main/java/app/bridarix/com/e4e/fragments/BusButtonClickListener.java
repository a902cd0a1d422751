/*
 * Sends a tap on the bus button to the fragment's zoomToLocation with the "BUS" key.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class BusButtonClickListener implements View.OnClickListener {
  final BusTrackerFragment fragment;

  BusButtonClickListener(BusTrackerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.zoomToLocation("BUS");
  }
}
