/*
 * Converts bitmaps to and from Base64 text and JPEG bytes, and shrinks them. The encode methods
 * share one path: compress to JPEG at quality 40 in memory, then return the bytes or Base64-encode
 * them, and stringtoBitmap reverses the encoding. bitmapFactory and caculateSampleSize do a
 * two-pass decode that reads the image size first and then picks a power-of-two sample size.
 */
package com.evvobex.driversleague.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapByBaseUtils {

    /**
     * Images whose width is under 100 keep their size. Otherwise both sides are divided by 5, so
     * 500x300 becomes 100x60.
     */
    public static Bitmap small(Bitmap bitmap) {
        int width = bitmap.getWidth() < 100 ? bitmap.getWidth() : bitmap.getWidth() / 5;
        int height = bitmap.getWidth() < 100 ? bitmap.getHeight() : bitmap.getHeight() / 5;

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);// 参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String Bitmap2StrByBase64AddPrefix(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);// 参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return  Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static byte[] Bitmapbyte(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);// 参数100表示不压缩
        return bos.toByteArray();
    }

    /**
     * Returns null when the text is not valid Base64, in which case the exception is printed, or
     * when the bytes do not decode to an image.
     */
    public static Bitmap stringtoBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void bitmapFactory(String pathName, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, and caculateSampleSize needs them to
        // choose inSampleSize for the second, full decode.
        options.inJustDecodeBounds = true; //设置只去获得图片的大小而不去加载图片
        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false; //图片加载于内存
        options.inSampleSize = caculateSampleSize(options, width, height);
        BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Starts at 1 and doubles while half the real size divided by the scale still exceeds the
     * target. For 4000x3000 toward 1000x1000, the halves are 2000x1500: scale 1 leaves 2000 >
     * 1000, and scale 2 gives 1000 and 750, so 2 is returned.
     */
    private int caculateSampleSize(BitmapFactory.Options options, int expectWidth, int expectHeight) {
        int realWidth = options.outWidth;
        int realHeight = options.outHeight;
        int scale = 1;
        if (realWidth > expectWidth || realHeight > expectHeight) {
            int enlargeW = realWidth / 2;
            int enlargeH = realHeight / 2;
            while (enlargeW / scale > expectWidth
                    || enlargeH / scale > expectHeight) {
                scale *= 2;
            }
        }
        return scale;
    }


}
