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
    BusTrackerFragment f = fragment;
    if (info == null) {
      onFailure(call, null);
      return;
    }
    f.hideLoading();
    f.studentBusInfo = info;
    f.busConfiguration = info.getBusConfiguration();
    f.routeName = info.getRouteName();
    f.tourName = info.getTourName();
    f.pickupStopName = info.getPickupStopName();
    f.dropoffStopName = info.getDropoffStopName();
    f.pickupTime = info.getPickupTime();
    f.dropoffTime = info.getDropoffTime();
    f.tourStartTime = f.pickupStartTime = LocalTime.parse(info.getPickupStartTime());
    f.pickupEndTime = LocalTime.parse(info.getPickupEndTime());
    f.dropoffStartTime = LocalTime.parse(info.getDropoffStartTime());
    f.tourEndTime = f.dropoffEndTime = LocalTime.parse(info.getDropoffEndTime());
    f.trackingEnabled = info.getTrackingEnabled();
    f.pickupRestricted = info.getPickupRestricted();
    f.dropoffRestricted = info.getDropoffRestricted();
    f.canChangePickup = info.getCanChangePickup();
    f.canChangeDropoff = info.getCanChangeDropoff();

    String period = f.getCurrentPeriod();
    boolean dropoff = "dropoff".equals(period);
    f.busName = (dropoff ? info.getDropOffBus() : info.getPickupBus()).getName();
    if (f.isWeekend || !f.trackingEnabled || !dropoff && !"pickup".equals(period)) {
      f.otherTextView.setText(f.isWeekend ? R.string.empty_state_bus_weekend
          : !f.trackingEnabled ? R.string.bus_tracking_off
          : "BUS_AT_SCHOOL".equals(period) ? R.string.bus_at_school : R.string.bus_napping);
      f.otherLayout.setVisibility(View.VISIBLE);
    } else {
      LocalDate today = LocalDate.now();
      f.loadBusLocation("authentication/bus.ent/busLocation.ent",
          today.toLocalDateTime(dropoff ? f.dropoffStartTime : f.pickupStartTime).toString(),
          today.toLocalDateTime(dropoff ? f.dropoffEndTime : f.pickupEndTime).toString(), period);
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
