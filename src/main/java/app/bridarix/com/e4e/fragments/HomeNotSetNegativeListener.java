/*
 * Adds nothing to TourChangeDialogListener beyond a separate type for the unset-home dialog.
 */
package app.bridarix.com.e4e.fragments;

/** Closes the dialog; the home stays unset. */
class HomeNotSetNegativeListener extends TourChangeDialogListener {
  HomeNotSetNegativeListener(BusTrackerFragment fragment) {
    super(fragment);
  }
}
