/*
 * Adds nothing to TourChangeDialogListener beyond a separate type for the pickup dialog.
 */
package app.bridarix.com.e4e.fragments;

/** Closes the restriction dialog. */
class PickupChangeDialogListener extends TourChangeDialogListener {
  PickupChangeDialogListener(BusTrackerFragment fragment) {
    super(fragment);
  }
}
