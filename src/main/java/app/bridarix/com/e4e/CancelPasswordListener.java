/*
 * Closes the change password dialog on click; nothing is sent and no stored password changes.
 */
package app.bridarix.com.e4e;

import android.view.View;

class CancelPasswordListener implements View.OnClickListener {
    final UserProfileActivity activity;

    CancelPasswordListener(UserProfileActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.changePasswordDialog.dismiss();
    }
}
