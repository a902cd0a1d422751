/*
 * Stores the GoogleMap on the fragment once it is ready; zoomToLocation("HOME") runs only when
 * both home coordinates are non-null.
 */
package app.bridarix.com.e4e.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/** Keeps the map; with a home set, puts the home marker and zooms to it. */
class MapReadyCallback implements OnMapReadyCallback {
  final BusTrackerFragment fragment;

  MapReadyCallback(BusTrackerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    fragment.map = googleMap;
    if (fragment.homeLatitude != null && fragment.homeLongitude != null) {
      fragment.zoomToLocation("HOME");
    }
  }
}
