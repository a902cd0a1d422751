/*
 * Retries map setup from the snackbar's action: when online it calls setupMap, otherwise it shows
 * the same snackbar with itself as the action, so each tap checks connectivity again.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.utils.MessageUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;

import com.bridarix.education.fairytales.R;

/** Sets up the map once online; still offline, shows the snackbar again. */
class SnackbarRetryListener implements View.OnClickListener {
  final BusTrackerFragment fragment;

  SnackbarRetryListener(BusTrackerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if (NetworkUtils.isConnected(fragment.getActivity())) {
      fragment.setupMap();
    } else {
      MessageUtils.showActionMessage(fragment.parentView, fragment.getString(R.string.error_network),
          fragment.getString(R.string.btnRetryloading), this, fragment.getActivity());
    }
  }
}
