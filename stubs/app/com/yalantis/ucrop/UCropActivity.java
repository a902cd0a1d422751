package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Stands in for uCrop's screen: writes the image, scaled to fit, to the destination. */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra("output");
        int[] max = getIntent().getIntArrayExtra("max");
        try (InputStream in = getContentResolver().openInputStream(getIntent().getParcelableExtra("input"));
             OutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap image = BitmapFactory.decodeStream(in);
            // No crop screen: the whole image is only scaled down to fit, never enlarged; 2048 by
            // 1536 with a 1024 by 1024 limit becomes 1024 by 768.
            float scale = Math.min(1, Math.min((float) max[0] / image.getWidth(), (float) max[1] / image.getHeight()));
            Bitmap.createScaledBitmap(image, (int) (image.getWidth() * scale), (int) (image.getHeight() * scale), true)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().putExtra("output", output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra("error", e));
        }
        finish();
    }
}
