/*
 * Installs a layout's toolbar as an activity's action bar.
 */
package app.bridarix.com.e4e.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bridarix.education.fairytales.R;

public class ToolbarUtils {
    /** Makes the layout's R.id.toolbar the action bar, with the title and, if asked, the home arrow. */
    public static void setupToolbar(AppCompatActivity activity, String title, boolean showHome) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar, so this order matters,
        // and the layout must contain R.id.toolbar.
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showHome);
    }
}
