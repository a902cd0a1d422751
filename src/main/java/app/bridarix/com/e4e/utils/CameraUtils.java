/*
 * Builds a camera intent that writes into a new cache file, recording that file's path first.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class CameraUtils {
    public static Intent createCaptureIntent(Activity activity) throws IOException {
        File file = File.createTempFile("capture", ".jpg", activity.getCacheDir());
        // The path is saved under "lastcuptureImage" because, once EXTRA_OUTPUT is set, the result
        // does not carry it back, and a saved value outlives a recreated activity.
        ViewUtils.getPreferences(activity).edit().putString("lastcuptureImage", file.getAbsolutePath()).apply();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
    }
}
