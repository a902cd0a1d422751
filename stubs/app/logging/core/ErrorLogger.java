package logging.core;

import android.util.Log;

/** Stands in for the app's unserved error logger: logs the error. */
public class ErrorLogger {
    public static void logError(Throwable error) {
        Log.e("ErrorLogger", "", error);
    }
}
