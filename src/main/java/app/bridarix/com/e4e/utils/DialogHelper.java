/*
 * Builds AlertDialogs without showing them, so callers must call show() themselves. It offers a
 * one-button message dialog, an alias for it, and confirm dialogs whose short form falls back to
 * the platform's OK and Cancel labels.
 */
package app.bridarix.com.e4e.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    public static AlertDialog createMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        // A null okListener still closes the dialog on OK, because AlertDialog dismisses itself
        // after any button press.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener).create();
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        return createMessageDialog(context, title, message, okListener);
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message,
                                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // The platform labels are looked up at call time, so they follow the context's current
        // locale.
        return createConfirmDialog(context, title, message, positive, negative,
                context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message,
                                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
                                                  String positiveText, String negativeText) {
        // Either listener may be null, and its button then just dismisses the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative).create();
    }
}
