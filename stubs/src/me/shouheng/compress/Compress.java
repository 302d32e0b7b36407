// Stand-in for the image compressor (me.shouheng.compress.Compress): what to compress and where the result goes.
package me.shouheng.compress;

import android.content.Context;
import android.graphics.Bitmap;

import me.shouheng.compress.listener.CompressListener;

import java.io.File;

/**
 * Compress.with(context, file) collects the output settings; strategy(..) hands them to the
 * strategy that sizes the image and runs the compression (see {@link Compressor}).
 */
public class Compress {
    final Context context;
    final File srcFile;
    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    int quality = 75;
    String targetDir;
    CompressListener listener;

    private Compress(Context context, File srcFile) {
        this.context = context;
        this.srcFile = srcFile;
    }

    public static Compress with(Context context, File file) {
        return new Compress(context, file);
    }

    public Compress setFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public Compress setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** Directory of the result file; null or empty means the app's cache directory. */
    public Compress setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Compress setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public Compressor strategy(Compressor strategy) {
        strategy.setCompress(this);
        return strategy;
    }
}
