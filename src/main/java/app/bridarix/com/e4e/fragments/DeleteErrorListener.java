/*
 * Same dismiss-only behaviour as DeleteCancelListener, under its own type for the unreadable-date
 * dialog.
 */
package app.bridarix.com.e4e.fragments;

/** Closes its dialog: the start date could not be read. */
class DeleteErrorListener extends DeleteCancelListener {
    DeleteErrorListener(MedicalCareMedicationDetailsFragment fragment) {
        super(fragment);
    }
}
