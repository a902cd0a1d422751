/*
 * Reads the saved language and forces it onto an activity's resources.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** The app's language: "en" unless "ar" was chosen (the "language" preference). */
public class LocaleUtils {
    public static String getLanguage(Context context) {
        // Any stored value other than "ar", including no value at all, becomes "en".
        return "ar".equals(ViewUtils.getPreferences(context).getString("language", "en")) ? "ar" : "en";
    }

    public static void applyLocale(Activity activity) {
        Locale locale = new Locale(getLanguage(activity));
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Updates the shared Resources configuration in place. Call it before the activity
        // inflates its layout, or text already loaded keeps the old language.
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }
}
