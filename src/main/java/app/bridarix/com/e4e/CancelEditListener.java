/*
 * Closes the edit dialog on click without writing to the activity's fields, so the typed value is
 * dropped.
 */
package app.bridarix.com.e4e;

import android.view.View;

class CancelEditListener implements View.OnClickListener {
    final UserProfileActivity activity;

    CancelEditListener(UserProfileActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.editInfoDialog.dismiss();
    }
}
