/*
 * Adds nothing to DeleteCancelListener; it only gives the already-started case its own listener
 * type.
 */
package app.bridarix.com.e4e.fragments;

/** Closes its dialog: the medication has started, so it can't be deleted. */
class CannotDeleteListener extends DeleteCancelListener {
    CannotDeleteListener(MedicalCareMedicationDetailsFragment fragment) {
        super(fragment);
    }
}
