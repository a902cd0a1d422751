/*
 * Wraps one confirmation dialog built by DialogHelper with the given title, message and confirm
 * listener, passing null as the last listener; show can reopen that same dialog.
 */
package app.bridarix.com.e4e.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.bridarix.com.e4e.utils.DialogHelper;

public class EditProfileDialog {
    private final AlertDialog dialog;

    public EditProfileDialog(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        dialog = DialogHelper.createConfirmDialog(context, title, message, onConfirm, null);
    }

    public void show() {
        dialog.show();
    }
}
