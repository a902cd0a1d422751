/*
 * Adds nothing to TourChangeDialogListener beyond a separate type for the dropoff dialog.
 */
package app.bridarix.com.e4e.fragments;

/** Closes the restriction dialog. */
class DropoffChangeDialogListener extends TourChangeDialogListener {
  DropoffChangeDialogListener(BusTrackerFragment fragment) {
    super(fragment);
  }
}
