/*
 * Polls the bus position: each reply lands in onResponse, which stores the coordinates on the
 * fragment and places or moves the marker, and then onFailure schedules loadBusLocation with the
 * same endpoint, time window and busType on the fragment's refreshTimer. The loop thus continues
 * after success and failure alike until the call is cancelled.
 */
package app.bridarix.com.e4e.fragments;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Puts or moves the bus marker to the latest fix, then polls again in 3 s. */
class BusLocationCallback implements Callback<JsonObject> {
  final BusTrackerFragment fragment;
  final String busType;
  final String endpoint;
  final String start;
  final String end;

  BusLocationCallback(BusTrackerFragment fragment, String busType, String endpoint, String start,
                      String end) {
    this.fragment = fragment;
    this.busType = busType;
    this.endpoint = endpoint;
    this.start = start;
    this.end = end;
  }

  @Override
  public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    JsonObject fix = response.body();
    // Without a fix in the window the answer is empty.
    if (fix != null && fix.has("latitude")) {
      fragment.busLatitude = fix.get("latitude").getAsDouble();
      fragment.busLongitude = fix.get("longitude").getAsDouble();
      // The first fix creates the marker; later fixes slide it there with animateMarker.
      if (fragment.busMarker == null) {
        fragment.updateMarkerOnMap("BUS");
      } else {
        fragment.animateMarker(fragment.busMarker,
            new LatLng(fragment.busLatitude, fragment.busLongitude), false);
      }
    }
    onFailure(call, null);
  }

  /** Also after a reply: the next poll, unless stopTracking cancelled it. */
  @Override
  public void onFailure(Call<JsonObject> call, Throwable t) {
    if (!call.isCanceled()) {
      // java.util.Timer runs the task on its own thread, not the main thread.
      fragment.refreshTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          fragment.loadBusLocation(endpoint, start, end, busType);
        }
      }, 3000);
    }
  }
}
