package permission.request.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/** Stands in for the app's unserved permission library. */
public class PermissionHandler {
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private static Callback waiting;

    public static void request(Activity activity, String permission, Callback callback) {
        waiting = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 4747);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = waiting;
        if (requestCode != 4747 || callback == null) {
            return;
        }
        waiting = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
