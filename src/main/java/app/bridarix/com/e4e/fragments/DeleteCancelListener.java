/*
 * Dismisses the dialog whichever button was pressed; the fragment argument is not kept, so
 * subclasses share this exact behaviour.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

/** Closes its dialog: the delete is not confirmed. */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    DeleteCancelListener(MedicalCareMedicationDetailsFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
