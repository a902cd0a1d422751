/*
 * Receives the student's bus information, copies each field onto the fragment, then decides from
 * getCurrentPeriod whether to show a status text or start polling the bus location with today's
 * window for that period. A missing body or a failed call hides loading and shows an error.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;
import app.bridarix.com.e4e.utils.MessageUtils;

import com.bridarix.education.fairytales.R;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the bus information on the fragment, then shows the status or polls the period's bus. */
class StudentBusInfoCallback implements Callback<StudentBusInformation> {
  final BusTrackerFragment fragment;

  StudentBusInfoCallback(BusTrackerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Call<StudentBusInformation> call, Response<StudentBusInformation> response) {
    StudentBusInformation info = response.body();
    if (info == null) {
      onFailure(call, null);
      return;
    }
    fragment.hideLoading();
    fragment.studentBusInfo = info;
    fragment.busConfiguration = info.getBusConfiguration();
    fragment.routeName = info.getRouteName();
    fragment.tourName = info.getTourName();
    fragment.pickupStopName = info.getPickupStopName();
    fragment.dropoffStopName = info.getDropoffStopName();
    fragment.pickupTime = info.getPickupTime();
    fragment.dropoffTime = info.getDropoffTime();
    // The four times must be strings LocalTime.parse accepts, such as "07:30"; the tour spans
    // pickup start to dropoff end.
    fragment.tourStartTime = fragment.pickupStartTime = LocalTime.parse(info.getPickupStartTime());
    fragment.pickupEndTime = LocalTime.parse(info.getPickupEndTime());
    fragment.dropoffStartTime = LocalTime.parse(info.getDropoffStartTime());
    fragment.tourEndTime = fragment.dropoffEndTime = LocalTime.parse(info.getDropoffEndTime());
    fragment.trackingEnabled = info.getTrackingEnabled();
    fragment.pickupRestricted = info.getPickupRestricted();
    fragment.dropoffRestricted = info.getDropoffRestricted();
    fragment.canChangePickup = info.getCanChangePickup();
    fragment.canChangeDropoff = info.getCanChangeDropoff();

    String period = fragment.getCurrentPeriod();
    boolean dropoff = "dropoff".equals(period);
    // Only a "dropoff" period uses the dropoff bus; every other period, even a status one, names
    // the pickup bus.
    fragment.busName = (dropoff ? info.getDropOffBus() : info.getPickupBus()).getName();
    // Status text wins in this order: weekend, tracking off, bus at school, otherwise napping,
    // which covers any unknown period.
    if (fragment.isWeekend || !fragment.trackingEnabled || !dropoff && !"pickup".equals(period)) {
      fragment.otherTextView.setText(fragment.isWeekend ? R.string.empty_state_bus_weekend
          : !fragment.trackingEnabled ? R.string.bus_tracking_off
          : "BUS_AT_SCHOOL".equals(period) ? R.string.bus_at_school : R.string.bus_napping);
      fragment.otherLayout.setVisibility(View.VISIBLE);
    } else {
      LocalDate today = LocalDate.now();
      // E.g. in the pickup period with a 07:00 to 08:30 window, start and end are today's date
      // joined to those times in LocalDateTime's ISO form, ending in T07:00:00.000 and
      // T08:30:00.000.
      fragment.loadBusLocation("authentication/bus.ent/busLocation.ent",
          today.toLocalDateTime(dropoff ? fragment.dropoffStartTime : fragment.pickupStartTime).toString(),
          today.toLocalDateTime(dropoff ? fragment.dropoffEndTime : fragment.pickupEndTime).toString(), period);
    }
  }

  @Override
  public void onFailure(Call<StudentBusInformation> call, Throwable t) {
    // A call cancelled in onDestroy finds the fragment detached.
    if (fragment.isAdded()) {
      fragment.hideLoading();
      MessageUtils.showMessage(fragment.parentView, fragment.getString(R.string.error),
          fragment.getActivity());
    }
  }
}
