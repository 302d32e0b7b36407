// Stand-in for uCrop (com.yalantis.ucrop.UCropActivity): crops without user interaction and returns the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes the input, cuts the largest centred rectangle of the asked aspect ratio (the whole image
 * without one), scales it down to the max result size, writes it to the output Uri as JPEG (PNG
 * when the output name ends in .png) and finishes with RESULT_OK, or with UCrop.RESULT_ERROR.
 */
public class UCropActivity extends Activity {
    /**
     * uCrop's UCropActivity also defines NONE as 0; this stub leaves it out.
     */
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source;
            try (InputStream in = "file".equals(input.getScheme())
                    ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) throw new IOException("cannot decode " + input);
            Bitmap cropped = crop(source, intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0));
            Bitmap result = scaleDown(cropped, intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            Bitmap.CompressFormat format = String.valueOf(output.getLastPathSegment()).toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                if (out == null || !result.compress(format, intent.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), out)) {
                    throw new IOException("cannot write " + output);
                }
            }
            // Only the output Uri is returned here, while uCrop also returns the crop's aspect
            // ratio, image size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private static Bitmap crop(Bitmap source, float ratioX, float ratioY) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (ratioX <= 0 || ratioY <= 0) return source;
        int cropW = w;
        int cropH = Math.round(w * ratioY / ratioX);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * ratioX / ratioY);
        }
        return Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxW, int maxH) {
        float scale = 1f;
        if (maxW > 0) scale = Math.min(scale, (float) maxW / bitmap.getWidth());
        if (maxH > 0) scale = Math.min(scale, (float) maxH / bitmap.getHeight());
        if (scale >= 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
