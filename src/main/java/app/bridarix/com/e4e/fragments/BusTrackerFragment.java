/*
 * Shows a map that tracks a student's school bus and home location, and decides whether the
 * ride-change menu actions open or explain why they cannot. On view creation it reads the
 * student's home coordinates from AppConfig, binds the views, flags Friday and Saturday, and
 * either sets up the map or shows a retry message when offline. Once the activity exists it
 * requests the student's bus information over Retrofit. Map readiness, bus-location replies,
 * marker animation and dialog buttons are handled by separate listener and callback objects, each
 * built with this fragment. onDestroy stops the refresh timer and cancels every pending call.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.BusTrackerActivity;
import app.bridarix.com.e4e.adapters.CustomInfoWindowAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.DialogHelper;
import app.bridarix.com.e4e.utils.MessageUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.ViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarix.education.fairytales.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalTime;

import retrofit2.Call;

public class BusTrackerFragment extends Fragment implements LoadingView {
  static final String TAG = BusTrackerFragment.class.getSimpleName();
  /**
   * Static, so one zoom value is shared by every instance of this fragment; each camera move in
   * zoomToLocation uses it.
   */
  static float zoomLevel = 15;
  GoogleMap map;
  StudentBusInformation studentBusInfo;
  AccountBusConfiguration busConfiguration;
  @BindView(R.id.btn_show_bus) FloatingActionButton btn_show_bus;
  @BindView(R.id.btn_show_home) FloatingActionButton btn_show_home;
  @BindView(R.id.mainLayout) FrameLayout mainLayout;
  @BindView(R.id.loadingLayout) FrameLayout loadingLayout;
  @BindView(R.id.otherLayout) ConstraintLayout otherLayout;
  @BindView(R.id.otherTextView) TextView otherTextView;
  @BindView(R.id.otherImageView) ImageView otherImageView;
  @BindView(R.id.parentView) FrameLayout parentView;
  /**
   * Boxed so that null can mean "not known yet". The BUS case of updateMarkerOnMap unboxes these
   * without a check, so both must be set before it runs.
   */
  Double busLatitude;
  Double busLongitude;
  /**
   * Both are copied from AppConfig.currentStudent in onCreateView. When both are null,
   * zoomToLocation("HOME") asks the user to set a home address.
   */
  Double homeLatitude;
  Double homeLongitude;
  /**
   * Set to "BUS" or "HOME" by zoomToLocation; any other argument leaves it unchanged.
   */
  String selectedLocation;
  /**
   * Null until onCreateOptionsMenu runs; hideRideChangeMenuItems does nothing while it is null.
   */
  Menu optionsMenu;
  String busName;
  String pickupLocation;
  String dropoffLocation;
  String busStatus;
  String homeAddress;
  /**
   * Daily time windows read by getCurrentPeriod. Each of the four pickup and dropoff bounds must
   * be set before that method is called.
   */
  LocalTime pickupStartTime;
  LocalTime pickupEndTime;
  LocalTime dropoffStartTime;
  LocalTime dropoffEndTime;
  LocalTime tourStartTime;
  LocalTime tourEndTime;
  LocalTime lastPickupTime;
  LocalTime lastDropoffTime;
  /**
   * Fill the placeholders of the restriction dialogs shown when a ride change is not allowed.
   */
  public String pickupStopName;
  public String pickupTime;
  public String dropoffStopName;
  public String dropoffTime;
  Marker busMarker;
  private Marker homeMarker;
  /**
   * The canChange flags decide whether req_ride_change opens the request screen. The restricted
   * flags choose which explanation dialog appears otherwise.
   */
  Boolean trackingEnabled = true;
  Boolean pickupRestricted = true;
  Boolean dropoffRestricted = true;
  Boolean canChangePickup = true;
  Boolean canChangeDropoff = true;
  private Boolean homeSetupPending = false;
  private CustomInfoWindowAdapter markerInfoAdapter;
  String studentName = "";
  String tourName = "";
  String routeName = "";
  boolean isWeekend = false;
  /**
   * Kept so that stopTracking and onDestroy can cancel requests that are still in flight.
   */
  private Call<com.google.gson.JsonObject> busLocationCall;
  private Call<StudentBusInformation> studentBusInfoCall;
  private Call<Void> homeUpdateCall;

  public BusTrackerFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment returns the view and the framework adds it to the
    // container.
    View rootView =
        inflater.inflate(R.layout.fragment_bustracker, container, false);

    // AppConfig.currentStudent must already be set when the view is created.
    homeLatitude = AppConfig.currentStudent.getHome_latitude();
    homeLongitude = AppConfig.currentStudent.getHome_longitude();

    ButterKnife.bind(this, rootView);

    // Calendar uses the device's default time zone and locale. Friday and Saturday are the days
    // treated as the weekend here.
    int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    if (dayOfWeek == Calendar.FRIDAY || dayOfWeek == Calendar.SATURDAY) {
      isWeekend = true;
    }

    if (NetworkUtils.isConnected(getActivity())) {
      setupMap();
    } else {
      // When offline the map is not set up at this point. The message's action button gets a
      // listener that holds this fragment.
      SnackbarRetryListener listener = new SnackbarRetryListener(this);
      MessageUtils.showActionMessage(parentView,
          getActivity().getResources().getString(R.string.error_network),
          getActivity().getResources().getString(R.string.btnRetryloading),
          listener, getActivity());
    }

    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs whether or not the connectivity check in onCreateView passed, and shows the loading
    // overlay until its callback responds.
    loadStudentBusInformation();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // autocomplete address result
    if (requestCode == 1) {
      if (resultCode == Activity.RESULT_OK) {
        Place place = Autocomplete.getPlaceFromIntent(data);

        if (place != null) {
          // Sends the chosen place's coordinates and formatted address to the server. The local
          // fields are left for the callback to update.
          updateHomeLocation(place.getLatLng().latitude, place.getLatLng().longitude,
              place.getAddress());
        }
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_bustracker, menu);
    // Kept so that hideRideChangeMenuItems can hide these items later.
    optionsMenu = menu;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Opens the ride-changes screen with view_id 20 and the current configuration and flags,
      // with no checks.
      case R.id.ride_changes:
        Intent ridechangeintent =
            new Intent(getActivity(), BusTrackerActivity.class);
        ridechangeintent.putExtra("view_id", 20);
        ridechangeintent.putExtra("accountBusConfiguration", busConfiguration);
        ridechangeintent.putExtra("canChangeDropoff", canChangeDropoff);
        ridechangeintent.putExtra("canChangePickup", canChangePickup);
        startActivity(ridechangeintent);
        return true;
      case R.id.req_ride_change:
        // The request screen opens only if at least one leg may be changed. Otherwise one of the
        // restriction dialogs below explains why not.
        if (canChangeDropoff || canChangePickup) {
          Intent intent =
              new Intent(getActivity(), BusTrackerActivity.class);
          intent.putExtra("view_id", 23);

          intent.putExtra("studentBusInformation", studentBusInfo);
          intent.putExtra("accountBusConfiguration", busConfiguration);
          intent.putExtra("canChangeDropoff", canChangeDropoff);
          intent.putExtra("canChangePickup", canChangePickup);

          // The intent is built before this check, but it is started only when bus information has
          // loaded. This branch also assumes busConfiguration is set whenever studentBusInfo is.
          if (this.studentBusInfo == null) {
            MessageUtils.showMessage(this.parentView,
                getString(R.string.error),
                this.getActivity());
          } else {
            // Joda numbers weekdays from Monday = 1 to Sunday = 7 in the default time zone,
            // matching DateTimeConstants.
            DateTime now = (new DateTime(new Date()));
            DateTime tomorrow = now.plusDays(1);
            // Three period setups are blocked with the weekend message. A day-only period is
            // blocked when today is Friday or Saturday. A tomorrow-only period is blocked when
            // tomorrow is Friday or Saturday; for example, on a Thursday tomorrow is Friday, so
            // the message shows. A week-only period is blocked when today is Friday. Any other
            // flag mix, such as one with the month period set, goes straight to startActivity.
            if (this.busConfiguration.getPeriodDay()
                && !this.busConfiguration.getPeriodWeek()
                && !this.busConfiguration.getPeriodMonth()
                && !this.busConfiguration.getPeriodTomorrow()
                && (now.dayOfWeek().get() == DateTimeConstants.FRIDAY
                || now.dayOfWeek().get() == DateTimeConstants.SATURDAY)) {
              MessageUtils.showMessage(
                  this.parentView,
                  getString(R.string.empty_state_bus_weekend),
                  this.getActivity()
              );
            } else {
              if (!this.busConfiguration.getPeriodDay()
                  && !this.busConfiguration.getPeriodWeek()
                  && !this.busConfiguration.getPeriodMonth()
                  && this.busConfiguration.getPeriodTomorrow()
                  && (tomorrow.dayOfWeek().get() == DateTimeConstants.FRIDAY
                  || tomorrow.dayOfWeek().get() == DateTimeConstants.SATURDAY)) {
                MessageUtils.showMessage(
                    this.parentView,
                    getString(R.string.empty_state_bus_weekend),
                    this.getActivity()
                );
              } else {
                if (!this.busConfiguration.getPeriodDay()
                    && this.busConfiguration.getPeriodWeek()
                    && !this.busConfiguration.getPeriodMonth()
                    && !this.busConfiguration.getPeriodTomorrow()
                    &&
                    now.dayOfWeek().get() == DateTimeConstants.FRIDAY) {
                  MessageUtils.showMessage(
                      this.parentView,
                      getString(R.string.empty_state_bus_weekend),
                      this.getActivity()
                  );
                } else {
                  startActivity(intent);
                }
              }
            }
          }
        } else {
          // When both legs are restricted, one dialog names both stops and times. If neither leg
          // is restricted nor changeable, nothing is shown, but the item still counts as handled.
          if (pickupRestricted && dropoffRestricted) {
            AlertDialog dialog =
                DialogHelper.createMessageDialog(getContext(), null,
                    String.format(getString(R.string.cannot_change_tours), pickupStopName,
                        pickupTime, dropoffStopName, dropoffTime),
                    new TourChangeDialogListener(this));
            dialog.show();
          } else if (pickupRestricted) {
            AlertDialog dialog =
                DialogHelper.createMessageDialog(getContext(), null,
                    String.format(getString(R.string.cannot_change_pickup), pickupStopName, pickupTime),
                    new PickupChangeDialogListener(this));
            dialog.show();
          } else if (dropoffRestricted) {
            AlertDialog dialog =
                DialogHelper.createMessageDialog(getContext(), null,
                    String.format(getString(R.string.cannot_change_dropoff), dropoffStopName, dropoffTime),
                    new DropoffChangeDialogListener(this));
            dialog.show();
          }
        }
        return true;
      default:
        // Items this fragment does not own go to the default handling.
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Set on every resume and cleared only in onDestroy, not on pause.
    AppConfig.hasNotifications = true;
  }

  @Override
  public void onDestroy() {
    AppConfig.hasNotifications = false;
    // stopTracking already cancels and clears busLocationCall, so the check just below finds it
    // null when it runs after this call.
    stopTracking();
    MessageUtils.dismissMessage();

    if (busLocationCall != null) {
      busLocationCall.cancel();
      busLocationCall = null;
    }

    if (studentBusInfoCall != null) {
      studentBusInfoCall.cancel();
      studentBusInfoCall = null;
    }

    if (homeUpdateCall != null) {
      homeUpdateCall.cancel();
      homeUpdateCall = null;
    }

    // Runs after the cleanup so that the pending calls are cancelled while the fragment still
    // exists.
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Timer.cancel is permanent: a cancelled Timer rejects new tasks, so tracking cannot restart on
   * refreshTimer without creating a new Timer.
   */
  final void stopTracking() {
    // make sure the timer is stopped
    if (refreshTimer != null) {
      refreshTimer.cancel();
    }

    if (busLocationCall != null) {
      busLocationCall.cancel();
      busLocationCall = null;
    }
  }

  /**
   * The account id comes from a string resource and the student id from AppConfig. The overlay
   * shown here stays up until the callback, which holds this fragment, hides it.
   */
  private void loadStudentBusInformation() {
    showLoading();

    studentBusInfoCall =
        App.getService()
            .getStudentBusInformation(getString(R.string.accountID),
                String.valueOf(AppConfig.currentStudent.getId()),
                AppConfig.accessToken);
    studentBusInfoCall.enqueue(new StudentBusInfoCallback(this));
  }

  /**
   * Wires both map buttons and creates the info-window adapter on every call. The adapter must
   * exist before updateMarkerOnMap first creates the home marker.
   */
  public void setupMap() {
    btn_show_bus.setOnClickListener(new BusButtonClickListener(this));
    btn_show_home.setOnClickListener(new HomeButtonClickListener(this));
    markerInfoAdapter = new CustomInfoWindowAdapter(getActivity());

    // The map is requested only while none is held, so repeated calls do not register another
    // ready callback. The lookup uses the child fragment manager, so the map fragment must be
    // nested in this fragment's layout.
    if (map == null && getActivity() != null
        && getActivity().getSupportFragmentManager() != null) {
      SupportMapFragment mapFragment =
          (SupportMapFragment) getChildFragmentManager().findFragmentById(
              R.id.map);

      if (mapFragment != null) {
        mapFragment.getMapAsync(new MapReadyCallback(this));
      }
    }
  }

  /**
   * Checks the device's local time against half-open windows in a fixed order: dropoff first, then
   * pickup, then the gap between them, then outside both. For example, with pickup 06:30–08:00 and
   * dropoff 13:00–15:00: 07:15 gives "pickup", 10:00 gives "BUS_AT_SCHOOL", and exactly 15:00
   * gives "BUS_NAPPING". If the windows overlap, dropoff wins. When the four times run pickup
   * start ≤ pickup end ≤ dropoff start ≤ dropoff end, every time matches one case; null is
   * returned only when they are in another order.
   */
  public String getCurrentPeriod() {
    LocalTime now = LocalTime.fromDateFields(Calendar.getInstance().getTime());

    if ((now.isAfter(dropoffStartTime) || now.isEqual(dropoffStartTime))
        && now.isBefore(dropoffEndTime)) {
      return "dropoff";
    } else if (((now.isAfter(pickupStartTime) || now.isEqual(pickupStartTime))
        && now.isBefore(pickupEndTime))) {
      return "pickup";
    } else if ((now.isAfter(pickupEndTime) || now.isEqual(pickupEndTime)) && (
        now.isBefore(dropoffStartTime)
            || now.isBefore(dropoffStartTime))
        ) {
      return "BUS_AT_SCHOOL";
    } else {
      if ((now.isBefore(pickupStartTime) || now.isAfter(dropoffEndTime)) || (
          now.isEqual(dropoffEndTime))
      ) {
        return "BUS_NAPPING";
      }
    }

    return null;
  }

  /**
   * Each item is looked up and hidden separately, so a menu that lacks one of them still has the
   * other hidden.
   */
  public void hideRideChangeMenuItems() {
    if (optionsMenu != null) {
      if (optionsMenu.findItem(R.id.req_ride_change) != null) {
        optionsMenu.findItem(R.id.req_ride_change).setVisible(false);
      }
      if (optionsMenu.findItem(R.id.ride_changes) != null) {
        optionsMenu.findItem(R.id.ride_changes).setVisible(false);
      }
    }
  }

  /**
   * Chooses the coordinates from the location string. Any value other than "BUS" or "HOME" keeps
   * the 0.0 defaults.
   */
  final void zoomToLocation(String location) {
    Double latitude = 0.0;
    Double longitude = 0.0;

    switch (location) {
      case "BUS":
        latitude = busLatitude;
        longitude = busLongitude;
        selectedLocation = "BUS";
        Log.d(TAG, "Zooming on bus, LAT = " + latitude + ", LNG = "
            + longitude);
        break;
      case "HOME":
        latitude = homeLatitude;
        longitude = homeLongitude;
        selectedLocation = "HOME";
        Log.d(TAG, "Zooming on home, LAT = " + latitude + ", LNG = "
            + longitude);
        break;
      default:
    }

    // The prompt appears only for HOME with both coordinates missing. If just one is missing, or
    // the bus position is unknown, the last branch shows a generic error, and only while the
    // fragment is attached.
    if (latitude == null && longitude == null && location.equals("HOME")) {
      Log.d(TAG, "No home location!");
      HomeNotSetPositiveListener positiveListener =
          new HomeNotSetPositiveListener(this);
      HomeNotSetNegativeListener negativeListener =
          new HomeNotSetNegativeListener(this);
      AlertDialog dialog =
          DialogHelper.createConfirmDialog(
              getContext(),
              null,
              getString(R.string.dialog_home_address_not_set),
              positiveListener, negativeListener, getString(android.R.string.yes),
              getString(android.R.string.no));
      dialog.show();
    } else if (latitude != null && longitude != null) {
      // Without a ready map nothing moves, and the call only logs.
      if (map != null && getActivity() != null) {
        if (location.equals("HOME") && homeMarker != null && homeMarker.getPosition() != null) {
          Log.d(TAG, "Performing zoom...with ZOOM = " + zoomLevel);

          CameraPosition.Builder camera = new CameraPosition.Builder();
          camera.target(new LatLng(latitude, longitude));
          camera.zoom(zoomLevel);
          CameraPosition cp = camera.build();
          map.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
        } else if (location.equals("HOME") && (homeMarker == null || homeMarker.getPosition() == null)) {
          updateMarkerOnMap(location);

          Log.d(TAG, "Performing zoom...with ZOOM = " + zoomLevel);

          CameraPosition.Builder camera = new CameraPosition.Builder();
          camera.target(new LatLng(latitude, longitude));
          camera.zoom(zoomLevel);
          CameraPosition cp = camera.build();
          map.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
        } else {
          Log.d(TAG, "Performing zoom...with ZOOM = " + zoomLevel);

          CameraPosition.Builder camera = new CameraPosition.Builder();
          camera.target(new LatLng(latitude, longitude));
          camera.zoom(zoomLevel);
          CameraPosition cp = camera.build();
          map.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
        }
      } else {
        Log.d(TAG, "setLocation: map is null");
      }
    } else {
      if (this.isAdded()) {
        MessageUtils.showMessage(this.parentView,
            getString(R.string.error),
            this.getActivity());
      }
    }
  }

  @Override
  public void hideLoading() {
    // Reverses showLoading: hides the overlay and makes the main layout usable again.
    loadingLayout.setVisibility(View.GONE);
    ViewUtils.enable(mainLayout);
  }

  @Override
  public void showLoading() {
    loadingLayout.setVisibility(View.VISIBLE);
    ViewUtils.disable(mainLayout);
  }

  /**
   * The service takes longitude before latitude, so the order here must match it. The callback
   * receives the values in latitude-first order to apply once the server accepts them.
   */
  private void updateHomeLocation(Double latitude, Double longitude, String address) {
    homeUpdateCall =
        App.getService()
            .updateHomeLocation(String.valueOf(AppConfig.currentStudent.getId()),
                longitude, latitude, address, AppConfig.accessToken);
    homeUpdateCall.enqueue(new HomeLocationUpdateCallback(this, latitude, longitude, address));
  }

  /**
   * busType picks whose system id is sent: "pickup" or "dropoff" reads it from studentBusInfo,
   * which must already be loaded. Any other value sends -1. The full URL is the service base URL,
   * a slash, then endpoint.
   */
  public void loadBusLocation(String endpoint, String start,
                              String end, String busType) {
    Log.d(TAG, "Getting bus location...");

    Integer busSystemId = -1;
    if (busType.equals("pickup")) {
      busSystemId = studentBusInfo.getPickupBus().getSystemId();
    } else if (busType.equals("dropoff")) {
      busSystemId = studentBusInfo.getDropOffBus().getSystemId();
    }

    busLocationCall =
        App.getService()
            .getBusLocation(App.getService().BASE_URL + "/" + endpoint,
                start, end, busSystemId, AppConfig.accessToken);
    // The callback gets the same endpoint, time range and bus type as this request.
    busLocationCall
        .enqueue(new BusLocationCallback(this, busType, endpoint, start, end));
  }

  /**
   * The start position goes through the map projection to screen pixels and back, so the animation
   * begins from the pixel-rounded point of the marker. The Handler is bound to the calling
   * thread's Looper, so this must run on a thread that has one.
   */
  public void animateMarker(final Marker marker, final LatLng toPosition,
                            final boolean hideMarker) {
    final Handler handler = new Handler();
    final long start = SystemClock.uptimeMillis();
    Projection proj = map.getProjection();
    Point startPoint = proj.toScreenLocation(marker.getPosition());
    final LatLng startLatLng = proj.fromScreenLocation(startPoint);
    final LinearInterpolator interpolator = new LinearInterpolator();

    handler.post(new MarkerAnimationRunnable(this, start, interpolator, toPosition, startLatLng, marker, handler,
        hideMarker));
  }

  /**
   * java.util.Timer starts its background thread when it is constructed, so the thread exists as
   * soon as the fragment does.
   */
  Timer refreshTimer = new Timer();

  /**
   * Adds a marker the first time for each mode and moves the existing marker afterwards, so each
   * map has at most one home marker and one bus marker.
   */
  final void updateMarkerOnMap(String mode) {
    switch (mode) {
      case "HOME":
        Log.d(TAG, "Setting home location on map: LAT = " + homeLatitude
            + ", LNG = " + homeLongitude);

        if (map != null && getActivity() != null) {
          // A home marker is placed only when both coordinates are known.
          if (homeLatitude != null && homeLongitude != null) {
            if (homeMarker == null) {
              MarkerOptions markerOptions =
                  new MarkerOptions()
                      .position(
                          new LatLng(homeLatitude,
                              homeLongitude))
                      .title(
                          getString(R.string.home))
                      .icon(
                          BitmapDescriptorFactory
                              .fromResource(R.drawable.home_icon));
              // The info window adapter and its click listener are set only when the home marker is
              // first created.
              map.setInfoWindowAdapter(markerInfoAdapter);
              // This listener is set on the map, not on one marker, so tapping any marker's info
              // window runs it.
              map.setOnInfoWindowClickListener(new HomeNotSetPositiveListener(this));
              homeMarker = map.addMarker(markerOptions);
            } else {
              homeMarker.setPosition(new LatLng(homeLatitude, homeLongitude));
            }
          }
        } else {
          Log.d(TAG, "setLocation: map is null");
        }
        break;
      case "BUS":
        Log.d(TAG, "Setting bus location on map: LAT = " + busLatitude
            + ", LNG = " + busLongitude);

        if (map != null && getActivity() != null) {
          if (busMarker == null) {
            MarkerOptions markerOptions =
                new MarkerOptions()
                    .position(
                        new LatLng(busLatitude,
                            busLongitude))
                    .title(
                        String.format(
                            getString(R.string.student_bus),
                            AppConfig.currentStudent.getName(), busName))
                    .icon(
                        BitmapDescriptorFactory
                            .fromResource(R.drawable.bus_tracker_icon));
            busMarker = map.addMarker(markerOptions);
          } else {
            busMarker.setPosition(new LatLng(busLatitude,
                busLongitude));
          }
        } else {
          Log.d(TAG, "setLocation: map is null");
        }

        break;
      default:
        break;
    }
  }
}
