package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.libraries.places.widget.AutocompleteActivity;

/** Opens the place picker for onActivityResult's request 1. */
class HomeNotSetPositiveListener implements DialogInterface.OnClickListener {
  final BusTrackerFragment fragment;

  HomeNotSetPositiveListener(BusTrackerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.startActivityForResult(new Intent(fragment.getActivity(), AutocompleteActivity.class), 1);
  }
}
