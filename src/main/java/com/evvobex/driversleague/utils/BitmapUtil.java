/*
 * Image helpers for views: crop setup, drawable bounds, loading stored images into an ImageView
 * through Glide, capturing views and Baidu map areas as JPEG files, saving to Downloads and
 * reading image sizes. showOssImg maps a path to a local file through OssFileInfo and downloads it
 * with OssDown only if it is missing. Either way it passes the local path to showImageView, which
 * posts to the view, sizes a Glide request from the image's proportions and loads it. The download
 * callback and the posted task reach the view only through a SoftReference and stop if it was
 * cleared.
 */
package com.evvobex.driversleague.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.oss.OssCallback;
import com.evvobex.driversleague.oss.OssDown;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;

public class BitmapUtil {


    /**
     * These are the values for the type argument. WIDTH keeps the view's inner width and derives
     * the height from the image ratio, HIGH does the reverse, and any other value keeps both.
     */
    public static final String WIDTH = "width";
    public static final String HIGH = "high";
    public static final String DEFAULT = "default";

    /**
     * Returns a square 1:1 crop request from myFile to outFile, with a fixed frame, JPEG quality
     * 80 and results capped at width x height. The request is not started here.
     */
    public static UCrop getUCrop(File myFile,File outFile,int width,int height){
        UCrop uCrop = UCrop.of(Uri.fromFile(myFile), Uri.fromFile(outFile));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);

        options.setCompressionQuality(80);
        options.setShowCropFrame(true);
        options.withMaxResultSize(width, height);
        uCrop.withOptions(options);
        uCrop.withAspectRatio(1, 1);

        return uCrop;
    }

    public static Drawable getDrawable(Context context, int id){
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), id, null);
        // Bounds are set to the minimum size so the drawable can be drawn where no bounds are
        // assigned for it, such as a TextView's compound drawables.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static void showOssImg(String path, ImageView imageView, int defaultRes) {
        showOssImg(DEFAULT,path,imageView,defaultRes);
    }

    /**
     * Nothing happens when the view's Activity is finishing, destroyed or not found. An empty path
     * shows defaultRes. Only a successful download shows the image; no failure callback is set
     * here.
     */
    public static void showOssImg(String type,String path, ImageView imageView, int defaultRes) {

        if (isDestroy(imageView.getContext())) {
            return;
        }
        SoftReference<ImageView> softReference = new SoftReference<>(imageView);

        if (StringUtils.isEmpty(path)) {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageResource(defaultRes);
                }
            });
            return;
        }

        OssFileInfo mine = new OssFileInfo();
        mine.setFileName(path);

        // getFile creates the parent directories, so the directory already exists before the
        // download is requested.
        if (mine.getFile().exists()) {
            showImageView(type,mine.getFilePath(), softReference, defaultRes);
        } else {

            OssDown.instance().downFile(BitmapUtil.getActivity(imageView.getContext()), mine, new OssCallback() {
                @Override
                public void onSuccess(OssFileInfo ossFileInfo) {

                    showImageView(type,ossFileInfo.getFilePath(), softReference, defaultRes);
                }
            });
        }
    }

    public static void showImageView(String type ,String path, ImageView imageView, int defaultRes) {
        SoftReference<ImageView> softReference = new SoftReference<>(imageView);
        showImageView(type,path, softReference, defaultRes);

    }


    public static void showImageView(String path, ImageView imageView, int defaultRes) {
        SoftReference<ImageView> softReference = new SoftReference<>(imageView);
        showImageView(DEFAULT,path, softReference, defaultRes);

    }

    /**
     * Returns early if the reference was cleared either before posting or before the task runs.
     * The view's size is read inside the posted task.
     */
    private static void showImageView(String type ,String path, SoftReference<ImageView> softReference, int defaultRes) {
        final ImageView imageView = softReference.get();
        if (imageView == null) {
            return;
        }
        imageView.post(new Runnable() {
            @Override
            public void run() {
                final ImageView imageView = softReference.get();
                if (imageView == null) {
                    return;
                }

                try {
                    // Glide's memory cache is cleared before every load. A failure there is only
                    // printed, and loading continues.
                    Glide.get(imageView.getContext()).clearMemory();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // An empty array means a null path or a missing file; the default image is then
                // shown and Glide is not called.
                int[] imageWidthHeight = getImageWidthHeight(path);
                if (imageWidthHeight.length < 2) {
                    imageView.setImageResource(defaultRes);
                    return;
                }

                int width = imageView.getWidth();
                int height = imageView.getHeight();

                // 无padding
                width -= imageView.getPaddingLeft();
                width -= imageView.getPaddingRight();

                height -= imageView.getPaddingTop();
                height -= imageView.getPaddingBottom();


                // String.valueOf turns a null type into "null", so null keeps both sizes. With
                // WIDTH, an inner width of 300 and a 1200x800 image give a ratio of 1.5 and a
                // height of round(300/1.5) = 200. With HIGH, an inner height of 200 gives a width
                // of round(200*1.5) = 300.
                if(String.valueOf(type).equals(WIDTH)) {
                    int computedHeight = Math.round(width / ((float) imageWidthHeight[0] / imageWidthHeight[1]));
                    height = computedHeight;
                }else if(String.valueOf(type).equals(HIGH)){
                    int computedWidth = Math.round(height * ((float) imageWidthHeight[0] / imageWidthHeight[1]));
                    width = computedWidth;
                }


                // override makes Glide decode at the computed size. defaultRes serves as the
                // placeholder, the error image and the fallback for a null model.
                RequestOptions requestOptions = new RequestOptions().fitCenter().dontAnimate()
                        .override(width, height)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(defaultRes)
                        .placeholder(defaultRes)
                        .fallback(defaultRes);
                Glide.with(softReference.get().getContext())
                        .asDrawable()
                        .load(path)
                        .apply(requestOptions)
                        .into(imageView);
            }
        });

    }

    /**
     * A context with no Activity behind it counts as destroyed, so showOssImg never loads into
     * such views. isDestroyed is checked only from API 17 on.
     */
    private static boolean isDestroy(Context context) {
        Activity activity = getActivity(context);
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return true;
        }
        return false;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null when the chain ends in a context that is not a wrapper.
     */
    public static Activity getActivity(Context paramContext)
    {
        if ((paramContext instanceof ContextWrapper))
        {
            if ((paramContext instanceof Activity))
            {
                return (Activity)paramContext;
            }
            else
            {
                return getActivity(((ContextWrapper)paramContext).getBaseContext());
            }
        }
        return null;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }



    // 保存文件到指定路径
    public static void saveImage(Bitmap bm, File f) {
        // Missing parent directories are created first, then the bitmap is written as JPEG at
        // quality 80. Errors are printed, not thrown, so callers must check the file to detect a
        // failure, as both capture methods do.
        if(!f.getParentFile().exists()){
            f.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This close covers exceptions thrown before the close in the try block. Closing a
            // FileOutputStream a second time has no effect.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws the view into a new bitmap on the calling thread, so the view must be laid out: a zero
     * width or height makes createBitmap throw. Saving runs in a task submitted to
     * EvvobexThreadPool, and the bitmap is recycled there whether or not the save worked.
     */
    public static void loadBitmapFromView(View view, Consumer<File> consumer) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        // RGB_565 has no alpha channel, so the white fill gives transparent parts of the view a
        // defined colour.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {

                try {
                    File file = FileUtils.createTempFile(".jpg");
                    saveImage(bmp, file);
                    // An empty file is the only sign that saveImage failed. Throwing here skips
                    // consumer and leaves just the printed trace.
                    if (file.length() == 0) {
                        throw new IOException("image not saved: " + file);
                    }
                    consumer.accept(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    bmp.recycle();
                }
            }
        });
    }

    /**
     * Snapshots a region centred on the map view, at most 1080x628 pixels and clipped to the view.
     * A 1080x1920 view has its centre at (540,960), which gives Rect(0,646,1080,1274). The file is
     * saved on whichever thread delivers the snapshot.
     */
    public static void loadBitmapForBaiduMap(MapView mapView, Consumer<File> consumer) {
        DMLog.d(" 指定区域截图 " + mapView.getMeasuredWidth() + " x " + mapView.getMeasuredHeight());
        int x = mapView.getMeasuredWidth()/2;
        int y = mapView.getMeasuredHeight()/2;
        Rect rect = new Rect(Math.max(x-540,0), Math.max(y-314,0),
                Math.min(x+540, mapView.getMeasuredWidth()), Math.min(y+314, mapView.getMeasuredHeight()));
        mapView.getMap().snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                try {
                    File file = FileUtils.createTempFile(".jpg");
                    saveImage(bitmap, file);
                    if (file.length() == 0) {
                        throw new IOException("image not saved: " + file);
                    }
                    consumer.accept(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    bitmap.recycle();
                }
            }
        });
    }



    /**
     * Writes the decoded bytes as JPEG quality 80 to fileName in the public Downloads directory,
     * overwriting a file with that name. It then adds the image to MediaStore, requests a media
     * scan and shows a toast.
     */
    public static void saveImageToGallery(Context context, byte[] datas, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
        // 首先保存图片
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The toast depends only on compress; the MediaStore insert and the scan broadcast run
            // either way.
            boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            // insertImage方法自动把图库刷新呈系统消息
            try {
                // Only FileNotFoundException from the insert is caught, so the broadcast and the
                // toast still follow.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            System.out.println("发送广播通知系统图库刷新数据");
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (compress) {
                Toast.makeText(context, "图片已保存至" + file, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public static int[] getImageWidthHeight(File file) {
        return getImageWidthHeight(file.getAbsolutePath());
    }

    /**
     * inJustDecodeBounds reads only the header, so no pixel memory is allocated. A null path or a
     * missing file gives an empty array. A file that cannot be decoded leaves outWidth and
     * outHeight at -1, so {-1,-1} is returned.
     */
    public static int[] getImageWidthHeight(String path) {
        if(path == null){
            return new int[0];
        }
        if (!new File(path).exists())
            return new int[0];
        // 获得图片的宽、高
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 置为true,
        android.graphics.BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

}
