/*
 * uCrop prefixes its intent extras with com.yalantis.ucrop, while this stub uses plain input,
 * output, max and error keys.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Stands in for uCrop (its served build needs the old support library). */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    private final Intent intent = new Intent();

    public static UCrop of(Uri source, Uri destination) {
        UCrop crop = new UCrop();
        crop.intent.putExtra("input", source).putExtra("output", destination);
        return crop;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra("max", new int[]{width, height});
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra("output");
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra("error");
    }
}
