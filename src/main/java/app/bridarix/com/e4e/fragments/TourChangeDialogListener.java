/*
 * A dialog click handler that, for whichever button was pressed, just dismisses the dialog it came
 * from.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

/** Closes the restriction dialog. */
class TourChangeDialogListener implements DialogInterface.OnClickListener {
  TourChangeDialogListener(BusTrackerFragment fragment) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
