// Stand-in for the image compressor's Compressor strategy (what Strategies.compressor() returns): size-limited re-encoding.
package me.shouheng.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import me.shouheng.compress.listener.CompressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * launch() decodes the source on a worker thread with the largest power-of-two inSampleSize that
 * keeps it at least max width x max height, scales it to fit inside that box, and writes it in the
 * format and quality to a new file in the target directory. The listener hears onStart, then
 * onSuccess(file) or onError, on the main thread.
 */
public class Compressor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Compress compress;
    private float maxWidth = 612f;
    private float maxHeight = 816f;

    public Compressor() {
    }

    void setCompress(Compress compress) {
        this.compress = compress;
    }

    public Compressor setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Compressor setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /** Scale modes decide which side leads in the real library; here the image always fits inside the box. */
    public Compressor setScaleMode(int scaleMode) {
        return this;
    }

    public void launch() {
        final CompressListener listener = compress.listener;
        MAIN.post(() -> {
            if (listener != null) listener.onStart();
        });
        new Thread(() -> {
            try {
                final File result = compressNow();
                MAIN.post(() -> {
                    if (listener != null) listener.onSuccess(result);
                });
            } catch (final Exception e) {
                MAIN.post(() -> {
                    if (listener != null) listener.onError(e);
                });
            }
        }, "compress").start();
    }

    private File compressNow() throws IOException {
        File src = compress.srcFile;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(src, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("cannot decode " + src);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(src, options);
        if (bitmap == null) throw new IOException("cannot decode " + src);
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        String dir = compress.targetDir;
        File targetDir = dir == null || dir.isEmpty() ? compress.context.getCacheDir() : new File(dir);
        targetDir.mkdirs();
        Bitmap.CompressFormat format = compress.format;
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File target = File.createTempFile("compress_", suffix, targetDir);
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(format, compress.quality, out)) throw new IOException("cannot encode " + src);
        }
        return target;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
