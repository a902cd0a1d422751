/*
 * Applies a home address change once the server accepts it: the new coordinates and address are
 * written to both the fragment and AppConfig.currentStudent, the student list and current student
 * are saved, and the home marker is redrawn and zoomed to. A failed call changes nothing and shows
 * an error.
 */
package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;
import app.bridarix.com.e4e.utils.ViewUtils;

import com.bridarix.education.fairytales.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The server holds the new home: kept on the fragment and the saved student, marked, zoomed to. */
class HomeLocationUpdateCallback implements Callback<Void> {
  final BusTrackerFragment fragment;
  final Double latitude;
  final Double longitude;
  final String address;

  HomeLocationUpdateCallback(BusTrackerFragment fragment, Double latitude, Double longitude,
                             String address) {
    this.fragment = fragment;
    this.latitude = latitude;
    this.longitude = longitude;
    this.address = address;
  }

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {
    if (!response.isSuccessful()) {
      onFailure(call, null);
      return;
    }
    StudentsList student = AppConfig.currentStudent;
    // Each assignment sets the fragment field and passes the same value on to the student in one
    // step.
    student.setHome_latitude(fragment.homeLatitude = latitude);
    student.setHome_longitude(fragment.homeLongitude = longitude);
    student.setAddress(fragment.homeAddress = address);
    // The list may hold another copy of it.
    for (int i = 0; i < AppConfig.students.size(); i++) {
      // Every entry with the same id is replaced, so duplicates all get the new home.
      if (AppConfig.students.get(i).getId().equals(student.getId())) {
        AppConfig.students.set(i, student);
      }
    }
    ViewUtils.saveStudents(AppConfig.students);
    ViewUtils.saveCurrentStudent(student);
    fragment.updateMarkerOnMap("HOME");
    fragment.zoomToLocation("HOME");
  }

  @Override
  public void onFailure(Call<Void> call, Throwable t) {
    // No message once the fragment has left its activity.
    if (fragment.isAdded()) {
      MessageUtils.showMessage(fragment.parentView, fragment.getString(R.string.error),
          fragment.getActivity());
    }
  }
}
