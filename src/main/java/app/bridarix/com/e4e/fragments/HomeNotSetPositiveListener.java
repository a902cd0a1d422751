/*
 * Lets the user pick a home from two places, the dialog button and the home marker's info window,
 * which both end in the same startActivityForResult call.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridarix.education.fairytales.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.widget.AutocompleteActivity;

/** Opens the place picker for onActivityResult's request 1; also on a tap on the home marker's window. */
class HomeNotSetPositiveListener implements DialogInterface.OnClickListener, GoogleMap.OnInfoWindowClickListener {
  final BusTrackerFragment fragment;

  HomeNotSetPositiveListener(BusTrackerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.startActivityForResult(new Intent(fragment.getActivity(), AutocompleteActivity.class), 1);
  }

  @Override
  public void onInfoWindowClick(Marker marker) {
    // Only the marker titled with the localized home string reacts; onClick never reads its
    // dialog, so null is passed.
    if (marker.getTitle().equals(fragment.getString(R.string.home))) {
      onClick(null, 0);
    }
  }
}
