/*
 * Slides a map marker between two positions over 500 ms: each run measures the time since start,
 * places the marker on the straight line between from and to, and reposts itself through the
 * handler every 16 ms until done.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/** A frame of the marker's half-second move; it posts itself until done. */
class MarkerAnimationRunnable implements Runnable {
  final long start;
  final Interpolator interpolator;
  final LatLng to;
  final LatLng from;
  final Marker marker;
  final Handler handler;
  final boolean hideMarker;

  MarkerAnimationRunnable(BusTrackerFragment fragment, long start, Interpolator interpolator,
                          LatLng toPosition, LatLng startLatLng, Marker marker, Handler handler,
                          boolean hideMarker) {
    this.start = start;
    this.interpolator = interpolator;
    this.to = toPosition;
    this.from = startLatLng;
    this.marker = marker;
    this.handler = handler;
    this.hideMarker = hideMarker;
  }

  @Override
  public void run() {
    // E.g. 250 ms after start with a linear interpolator, t is 0.5 and the marker sits midway; the
    // interpolator must return 1 at input 1 or the reposting never ends.
    float t = interpolator.getInterpolation(Math.min(1, (SystemClock.uptimeMillis() - start) / 500f));
    marker.setPosition(new LatLng(t * to.latitude + (1 - t) * from.latitude,
        t * to.longitude + (1 - t) * from.longitude));
    if (t < 1) {
      handler.postDelayed(this, 16);
    } else if (hideMarker) {
      marker.setVisible(false);
    }
  }
}
