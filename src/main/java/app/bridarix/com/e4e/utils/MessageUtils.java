/*
 * Shows a toast, or a snackbar whose latest instance is kept in one static field so dismissMessage
 * can close it.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/** Short messages: a toast, or a snackbar on a screen's view; the last snackbar can be dismissed. */
public class MessageUtils {
    /**
     * Only the latest snackbar is kept, and it holds on to its view until it is cleared.
     */
    private static Snackbar snackbar;

    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(View view, String message, Activity activity) {
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public static void showActionMessage(View view, String message, String action, View.OnClickListener listener, Activity activity) {
        // Indefinite, so it stays until it is dismissed, for example by tapping its action or
        // calling dismissMessage.
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction(action, listener);
        snackbar.show();
    }

    public static void dismissMessage() {
        if (snackbar != null) {
            snackbar.dismiss();
            // Cleared so a second call does nothing and the old view is released.
            snackbar = null;
        }
    }
}
