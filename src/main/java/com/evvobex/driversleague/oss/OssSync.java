/*
 * Uploads local videos, video covers, images and thumbnails to OSS and has the server vet each
 * upload. Each public upload method prepares a file (compressing images to JPEG, or reading video
 * dimensions from metadata) and copies it under a name that usually includes its pixel size. It
 * then calls uploadFile, which initialises the client and runs upFile: a synchronous putObject
 * followed, for image and video folders, by a server check whose verdict picks onSuccess or
 * onFailure. The work runs on EvvobexThreadPool, or as an Rx chain registered with the caller's
 * BaseActivity when getActivity finds one. Each of the four upload methods blocks its caller on a
 * CountDownLatch until that work ends.
 */
package com.evvobex.driversleague.oss;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.oss.model.OssCheckResult;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.evvobex.driversleague.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.CountDownLatch;

import me.shouheng.compress.Compress;
import me.shouheng.compress.listener.CompressListener;
import me.shouheng.compress.strategy.Strategies;

public class OssSync {

    /**
     * Holds the single instance; it is filled by the constructor itself rather than by instance().
     */
    private static OssSync mOssSync;

    /**
     * Creates the instance on the first call and returns the same one after that; the result of
     * new is not assigned here because the constructor stores itself into mOssSync.
     */
    public static OssSync instance() {
        if (mOssSync == null) {
            new OssSync();
        }
        return mOssSync;
    }

    /**
     * Private and reached only through instance(); this assignment is what fills the singleton.
     */
    private OssSync() {
        mOssSync = this;
    }

    /**
     * Every upload goes into this one bucket. The object key is OssFileInfo's file name, which
     * carries its folder: "<dirType>/<name>", e.g. "Image/PicUrl_...-1080x810.jpg".
     */
    private static final String sBucketName = "bosswjj";

    /**
     * Check types sent to aliOSSUploadCheck: IMAGE for the four image folders and VIDEO for the
     * Video folder.
     */
    public static final String IMAGE = "IMAGE";
    public static final String VIDEO = "VIDEO";

    /**
     * Source-retained marker with no members; nothing of it stays in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckType {
    }

    /**
     * Pixel bounds for compressLaunch, which applies one value to both the maximum width and the
     * maximum height; P240 sizes thumbnails and P1080 video covers, while compressImgFile takes
     * any bound its caller gives.
     */
    public static final int P240 = 240;
    public static final int P360 = 360;
    public static final int P640 = 640;
    public static final int P720 = 720;
    public static final int P1080 = 1080;

    @Retention(RetentionPolicy.SOURCE)
    public @interface HeightType {
    }

    /**
     * Initialises the OSS client for this context before every upload; a null from initOss is
     * reported as code 301 and nothing is uploaded.
     */
    private void uploadFile(Context context, OssFileInfo ossFileInfo, OssCallback callback) {

        //初始化oss
        if (OssClient.instance().initOss(context) == null) {
            if (callback != null) {
                callback.onFailure("301", "oss init failed");
            }
            return;
        }

        upFile(ossFileInfo, callback);
    }

    /**
     * Uploads the file at getFilePath under the object key getFileName, then vets it or passes it
     * straight through, depending on the folder, and reports the outcome through the callback.
     */
    private void upFile(OssFileInfo ossFileInfo, OssCallback callback) {
        try {
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(sBucketName, ossFileInfo.getFileName(), ossFileInfo.getFilePath());

            // Synchronous upload. Every path in this class reaches it from a EvvobexThreadPool
            // thread or an Rx worker thread, never from the thread that called the public method.
            PutObjectResult result = OssClient.instance().getOss().putObject(put);

            // The request id logged here is also what the server check receives and what ends up
            // on ossFileInfo.
            DMLog.d("ETag", result.getETag());
            DMLog.d("RequestId", result.getRequestId());

            // The folder decides vetting: UserInfo, UserIDInfo, AgencyInfo and Image are checked
            // as IMAGE, Video is checked as VIDEO, and any other folder succeeds right after the
            // upload without a check.
            switch (ossFileInfo.getDirType()) {
                case "UserInfo":
                case "UserIDInfo":
                case "AgencyInfo":
                case "Image":
                    // The check receives the upload's request id, the object key and the type, and
                    // blocks this worker thread until it answers.
                    JsonResult jsonResult = HttpManager.getOtherControl()
                            .aliOSSUploadCheck(result.getRequestId(), ossFileInfo.getFileName(), IMAGE);
                    // A null result means the check request itself failed, which is reported as
                    // code 302; otherwise the request id is stored on ossFileInfo before the
                    // verdict is read.
                    if (jsonResult != null) {
                        ossFileInfo.setRequestId(result.getRequestId());
                        DMLog.d(" 返回结果: " + jsonResult.toString());

                        OssCheckResult ossCheckResult = (OssCheckResult) jsonResult.getData();

                        // Only an isPass of 2 counts as rejection and is reported as code 2; any
                        // other value, for example 0 or 1, is reported as success.
                        if (ossCheckResult.getIsPass() == 2) {
                            if (callback != null) {
                                callback.onFailure("2", "文件检查不通过");
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(ossFileInfo);
                            }
                        }

                    } else {
                        //文件检查不通过
                        DMLog.d(" 文件检查不通过,结果response=null");
                        if (callback != null) {
                            callback.onFailure("302", "文件检查请求失败");
                        }
                    }
                    break;
                case "Video":
                    // Same flow as the image branch, with VIDEO as the check type.
                    JsonResult videoJsonResult = HttpManager.getOtherControl()
                            .aliOSSUploadCheck(result.getRequestId(), ossFileInfo.getFileName(), VIDEO);
                    if (videoJsonResult != null) {
                        DMLog.d(" 返回结果: " + videoJsonResult.toString());
                        ossFileInfo.setRequestId(result.getRequestId());

                        OssCheckResult ossCheckResult = (OssCheckResult) videoJsonResult.getData();

                        if (ossCheckResult.getIsPass() == 2) {
                            if (callback != null) {
                                callback.onFailure("2", "文件检查不通过");
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(ossFileInfo);
                            }
                        }

                    } else {
                        //文件检查不通过
                        DMLog.d(" 文件检查不通过,结果response=null");
                        if (callback != null) {
                            callback.onFailure("302", "文件检查请求失败");
                        }
                    }
                    break;
                default:
                    DMLog.d(" 文件不检查");
                    // Unchecked folders still get the request id, so onSuccess sees the same
                    // fields as on the checked paths.
                    ossFileInfo.setRequestId(result.getRequestId());
                    if (callback != null) {
                        callback.onSuccess(ossFileInfo);
                    }
                    break;
            }

        } catch (ClientException clientExcepion) {
            // 本地异常如网络异常等
            if (callback != null) {
                // Client-side failures reuse code 301, the same code as a failed init, so the code
                // alone does not tell the two apart.
                callback.onFailure("301", clientExcepion.getMessage());
            }
            clientExcepion.printStackTrace();
        } catch (ServiceException serviceException) {
            // 服务异常
            if (callback != null) {
                // Service errors pass through the server's own error code and raw message, so
                // codes on this path are not limited to the numeric ones used elsewhere in the
                // class.
                callback.onFailure(serviceException.getErrorCode(), serviceException.getRawMessage());
            }
            DMLog.e("ErrorCode", serviceException.getErrorCode());
            DMLog.e("RequestId", serviceException.getRequestId());
            DMLog.e("HostId", serviceException.getHostId());
            DMLog.e("RawMessage", serviceException.getRawMessage());
            serviceException.printStackTrace();
        }
    }

    /**
     * Uploads a video without re-encoding it: reads width and height from its metadata, copies it
     * to an OSS-named .mp4 whose name carries widthxheight (for example 1920x1080), and uploads
     * the copy. The calling thread waits on the latch for the whole copy, upload and check, so a
     * call from the main thread stalls the UI for that time.
     */
    public void uploadVideoFile(final Context context, final File tempFile, final String dirType, final String fieldName, final OssCallback callback) {

        // Counted down once the worker has either finished uploadFile, which has already invoked
        // the callback, or reported a copy failure.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A BaseActivity anywhere in the context's wrapper chain decides the path. With one, the
        // work becomes an Rx subscription handed to the activity through setDisposable. Without
        // one, it runs on EvvobexThreadPool.
        BaseActivity baseActivity = getActivity(context);

        if (baseActivity == null) {
            EvvobexThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    //视频到那时候直接获取宽高,不进行压缩

                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(tempFile.getAbsolutePath());
                    // extractMetadata returns text, or null when the key is missing, in which case
                    // the word null ends up in the file name.
                    String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
                    String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
                    try {
                        retr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DMLog.d("压缩后: " + height + " 大小 :" + width);

                    // The name is built from the folder, the field name, the dimension text and
                    // the .mp4 extension; tempFile itself is left in place and only the copy is
                    // uploaded.
                    File targetFile = FileUtils.createOSSFile(dirType, fieldName, width + "x" + height, ".mp4");

                    // A failed copy is reported as code 300 and skips the upload entirely.
                    if (copyFile(tempFile, targetFile)) {
                        OssFileInfo ossFileInfo = new OssFileInfo(dirType);
                        ossFileInfo.setFileName(targetFile.getName());
                        ossFileInfo.setFilePath(targetFile.getAbsolutePath());

                        uploadFile(context, ossFileInfo, callback);

                        // Counted down only after uploadFile returns, so on this path the callback
                        // has already run when the public method returns.
                        countDownLatch.countDown();
                    } else {
                        if (callback != null) {
                            callback.onFailure("300", "文件读取失败");
                        }
                        countDownLatch.countDown();
                    }

                }
            });
        } else {
            // Metadata reading and copying run on the io scheduler; the emitted file, or null when
            // the copy fails, is consumed on a new thread where the upload happens. The
            // subscription is handed to the activity through setDisposable.
            baseActivity.setDisposable(Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                    //视频到那时候直接获取宽高,不进行压缩
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(tempFile.getAbsolutePath());
                    String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
                    String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
                    retr.release();

                    DMLog.d("压缩后: " + height + " 大小 :" + width);

                    File targetFile = FileUtils.createOSSFile(dirType, fieldName, width + "x" + height, ".mp4");

                    if (copyFile(tempFile, targetFile)) {
                        emitter.onNext(targetFile);
                    } else {
                        emitter.onNext(null);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File targetFile) throws Exception {

                            // Null is the copy-failure signal from subscribe and leads to code
                            // 300.
                            if (targetFile != null) {
                                OssFileInfo ossFileInfo = new OssFileInfo(dirType);
                                ossFileInfo.setFileName(targetFile.getName());
                                ossFileInfo.setFilePath(targetFile.getAbsolutePath());

                                uploadFile(context, ossFileInfo, callback);

                                countDownLatch.countDown();
                            } else {
                                if (callback != null) {
                                    callback.onFailure("300", "文件读取失败");
                                }
                                countDownLatch.countDown();
                            }


                        }
                    }));
        }


        try {
            // Returns only after one of the countDown calls above, or the latch-aware onError in
            // CompressCall for the compressing methods, has run.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses a video cover image to JPEG within 1080 px per side, then uploads a copy whose
     * path is filePath with its dimension part replaced by the compressed size.
     */
    public void compressVideoImgFile(final Context context, final File tempFile, final String filePath, final String dirType, final OssCallback callback) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The latch goes into CompressCall as well, so a compression error also releases the
        // waiting caller.
        compressLaunch(context, tempFile, P1080, new CompressCall(countDownLatch) {

            @Override
            public void onSuccess(final File result) {

                DMLog.d("压缩后视频封面图: " + result.getName() + " 大小 :" + result.length());

                // After compression succeeds, the pool path or the Rx path is chosen the same way
                // as in uploadVideoFile.
                BaseActivity baseActivity = getActivity(context);

                if (baseActivity == null) {
                    EvvobexThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            //获取视频封面的宽高
                            Bitmap sourceBitmap = BitmapFactory.decodeFile(result.getPath());

                            String heightStr = "";
                            //视频封面
                            String videoIconName = "";
                            // videoIconName only feeds the .mp4 test below; the final path is
                            // built from filePath itself.
                            videoIconName = filePath.replace(dirType, "Thumb");
                            // The dimension text is the compressed bitmap's width, then its
                            // height, for example 1080x608.
                            heightStr = sourceBitmap.getWidth() + "x" + sourceBitmap.getHeight();
                            sourceBitmap.recycle();


                            String finalPath = "";
                            if (videoIconName.contains(".mp4")) {
                                String tempPath = filePath.replace(".mp4", "");
                                String width = tempPath.substring(tempPath.lastIndexOf("-"));
                                String startPath = filePath.replace(width, "");


                                DMLog.d(" 图片文件名字中的宽x高 :" + width);

                                finalPath = startPath + heightStr + ".mp4";
                                DMLog.d(" 图片文件路径 :" + finalPath);
                            } else {
                                // Trace: /a/Image/Cover-1920x1080.jpg gives tempPath
                                // /a/Image/Cover-1920x1080, width -1920x1080 (everything from the
                                // last hyphen), startPath /a/Image/Cover, and finalPath
                                // /a/Image/Cover-1080x608.jpg. The variable named width holds the
                                // whole hyphen-led suffix, and a filePath with no hyphen makes
                                // substring(-1) throw.
                                String tempPath = filePath.replace(".jpg", "");
                                String width = tempPath.substring(tempPath.lastIndexOf("-"));
                                String startPath = tempPath.replace(width, "");

                                DMLog.d(" 图片文件名字中的宽x高 :" + width);

                                finalPath = startPath + "-" + heightStr + ".jpg";
                                DMLog.d(" 图片文件路径 :" + finalPath);
                            }

                            // Unlike createOSSFile, the target is given here as a complete path,
                            // and the compressed result is copied into it.
                            File targetFile = FileUtils.createFile(finalPath);

                            if (copyFile(result, targetFile)) {
                                OssFileInfo ossFileInfo = new OssFileInfo(dirType);
                                ossFileInfo.setFileName(targetFile.getName());
                                ossFileInfo.setFilePath(targetFile.getAbsolutePath());

                                uploadFile(context, ossFileInfo, callback);
                                countDownLatch.countDown();
                            } else {
                                if (callback != null) {
                                    callback.onFailure("300", "文件读取失败");
                                }
                                countDownLatch.countDown();
                            }
                        }
                    });
                } else {
                    // Rx version of the pool path above, with the same naming rules; the consumer
                    // receives null when the copy fails.
                    baseActivity.setDisposable(Observable.create(new ObservableOnSubscribe<File>() {
                        @Override
                        public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                            //获取视频封面的宽高
                            Bitmap sourceBitmap = BitmapFactory.decodeFile(result.getPath());

                            String heightStr = "";
                            //视频封面
                            String videoIconName = "";
                            videoIconName = filePath.replace(dirType, "Thumb");
                            heightStr = sourceBitmap.getWidth() + "x" + sourceBitmap.getHeight();


                            String finalPath = "";
                            if (videoIconName.contains(".mp4")) {
                                String tempPath = filePath.replace(".mp4", "");
                                String width = tempPath.substring(tempPath.lastIndexOf("-"));
                                String startPath = filePath.replace(width, "");


                                DMLog.d(" 图片文件名字中的宽x高 :" + width);

                                finalPath = startPath + heightStr + ".mp4";
                                DMLog.d(" 图片文件路径 :" + finalPath);
                            } else {
                                String tempPath = filePath.replace(".jpg", "");
                                String width = tempPath.substring(tempPath.lastIndexOf("-"));
                                String startPath = tempPath.replace(width, "");

                                DMLog.d(" 图片文件名字中的宽x高 :" + width);

                                finalPath = startPath + "-" + heightStr + ".jpg";
                                DMLog.d(" 图片文件路径 :" + finalPath);
                            }

                            File targetFile = FileUtils.createFile(finalPath);

                            if (copyFile(result, targetFile)) {
                                emitter.onNext(targetFile);
                            } else {
                                emitter.onNext(null);
                            }
                            sourceBitmap.recycle();
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File targetFile) throws Exception {

                                    if (targetFile != null) {
                                        OssFileInfo ossFileInfo = new OssFileInfo(dirType);
                                        ossFileInfo.setFileName(targetFile.getName());
                                        ossFileInfo.setFilePath(targetFile.getAbsolutePath());

                                        uploadFile(context, ossFileInfo, callback);
                                        countDownLatch.countDown();
                                    } else {
                                        if (callback != null) {
                                            callback.onFailure("300", "文件读取失败");
                                        }
                                        countDownLatch.countDown();
                                    }
                                }
                            }));
                }
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses an image to JPEG within the caller's height bound, applied to both sides, and
     * uploads a copy named from dirType, fieldName and suffix.
     */
    public void compressImgFile(final Context context, final File tempFile, final int height, final String dirType, final String fieldName, final String suffix, final OssCallback callback) {

        final CountDownLatch countDownLatch = new CountDownLatch(1);
        compressLaunch(context, tempFile, height, new CompressCall(countDownLatch) {

            @Override
            public void onSuccess(final File result) {
                DMLog.d("压缩后大图: " + result.getName() + " 大小 :" + result.length());

                BaseActivity baseActivity = getActivity(context);

                if (baseActivity == null) {
                    EvvobexThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            File targetFile = null;
                            // The suffix -WJPic.jpg is the one case whose name carries no
                            // dimensions; every other suffix gets the compressed bitmap's
                            // widthxheight, for example 1080x810.
                            if (suffix.equals("-WJPic.jpg")) {
                                //不加宽x高
                                targetFile = FileUtils.createOSSFile(dirType, fieldName, "", suffix);
                            } else {
                                //加宽x高
                                //获取图片的宽高
                                Bitmap sourceBitmap = BitmapFactory.decodeFile(result.getPath());
                                // The compressed result is decoded, not tempFile, so the name
                                // reflects the size that is actually uploaded.
                                targetFile = FileUtils.createOSSFile(dirType, fieldName, sourceBitmap.getWidth() + "x" + sourceBitmap.getHeight(), suffix);
                                sourceBitmap.recycle();
                            }


                            if (copyFile(result, targetFile)) {
                                OssFileInfo ossFileInfo = new OssFileInfo(dirType);
                                ossFileInfo.setFileName(targetFile.getName());
                                ossFileInfo.setFilePath(targetFile.getAbsolutePath());

                                uploadFile(context, ossFileInfo, callback);
                                countDownLatch.countDown();
                            } else {
                                if (callback != null) {
                                    callback.onFailure("300", "文件读取失败");
                                }
                                countDownLatch.countDown();
                            }
                        }
                    });
                } else {
                    // Rx version of the pool path above, with the same naming; a failed copy
                    // reaches the consumer as null and becomes code 300.
                    baseActivity.setDisposable(Observable.create(new ObservableOnSubscribe<File>() {
                        @Override
                        public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                            File targetFile = null;
                            if (suffix.equals("-WJPic.jpg")) {
                                //不加宽x高
                                targetFile = FileUtils.createOSSFile(dirType, fieldName, "", suffix);
                            } else {
                                //加宽x高
                                //获取图片的宽高
                                Bitmap sourceBitmap = BitmapFactory.decodeFile(result.getPath());
                                targetFile = FileUtils.createOSSFile(dirType, fieldName, sourceBitmap.getWidth() + "x" + sourceBitmap.getHeight(), suffix);
                                sourceBitmap.recycle();
                            }

                            if (copyFile(result, targetFile)) {
                                emitter.onNext(targetFile);
                            } else {
                                emitter.onNext(null);
                            }
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File targetFile) throws Exception {

                                    if (targetFile != null) {
                                        OssFileInfo ossFileInfo = new OssFileInfo(dirType);
                                        ossFileInfo.setFileName(targetFile.getName());
                                        ossFileInfo.setFilePath(targetFile.getAbsolutePath());

                                        uploadFile(context, ossFileInfo, callback);
                                        countDownLatch.countDown();
                                    } else {
                                        if (callback != null) {
                                            callback.onFailure("300", "文件读取失败");
                                        }
                                        countDownLatch.countDown();
                                    }
                                }
                            }));
                }
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a thumbnail: compresses the image to at most 240 px per side and uploads it under a
     * path derived from filePath, with the folder segment swapped for Thumb.
     */
    public void compressSmallImgFile(final Context context, final File tempFile, final String filePath, final String dirType, final OssCallback callback) {

        final CountDownLatch countDownLatch = new CountDownLatch(1);
        compressLaunch(context, tempFile, P240, new CompressCall(countDownLatch) {

            @Override
            public void onSuccess(final File result) {
                DMLog.d("压缩后小图: " + result.getName() + " 大小 :" + result.length());

                BaseActivity baseActivity = getActivity(context);

                if (baseActivity == null) {
                    EvvobexThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            // String.replace swaps every occurrence of dirType in the path, not
                            // only the folder segment; for example, /a/Image/Pic-1080x810.jpg
                            // becomes /a/Thumb/Pic-1080x810.jpg.
                            String tempPath = filePath.replace(dirType, "Thumb");
                            String finalPath = "";
                            // -WJPic names carry no dimensions, so only the _thumb marker is added
                            // and the bitmap is never decoded.
                            if (tempPath.contains("-WJPic.jpg")) {
                                finalPath = tempPath.replace("-WJPic.jpg", "-WJPic_thumb.jpg");
                                DMLog.d(" 图片文件路径 :" + finalPath);
                            } else {
                                //获取压缩后小图宽高
                                Bitmap sourceBitmap = BitmapFactory.decodeFile(result.getPath());
                                String height = sourceBitmap.getWidth() + "x" + sourceBitmap.getHeight();
                                // Trace: /a/Thumb/Pic-1080x810.jpg loses .jpg, the part from the
                                // last hyphen (-1080x810) is cut, and the thumbnail size is
                                // appended, giving /a/Thumb/Pic-240x180.jpg for a 240x180 result.
                                tempPath = tempPath.replace(".jpg", "");
                                String width = tempPath.substring(tempPath.lastIndexOf("-"));
                                String startPath = tempPath.replace(width, "");

                                DMLog.d(" 图片文件名字中的宽x高 :" + width);

                                finalPath = startPath + "-" + height + ".jpg";
                                DMLog.d(" 图片文件路径 :" + finalPath);
                                sourceBitmap.recycle();
                            }

                            File targetFile = FileUtils.createFile(finalPath);

                            if (copyFile(result, targetFile)) {
                                OssFileInfo ossFileInfo = new OssFileInfo(dirType);
                                ossFileInfo.setFileName(targetFile.getName());
                                ossFileInfo.setFilePath(targetFile.getAbsolutePath());

                                uploadFile(context, ossFileInfo, callback);
                                countDownLatch.countDown();
                            } else {
                                if (callback != null) {
                                    callback.onFailure("300", "文件读取失败");
                                }
                                countDownLatch.countDown();
                            }
                        }
                    });
                } else {
                    // Rx version of the pool path above, with the same path rules.
                    baseActivity.setDisposable(Observable.create(new ObservableOnSubscribe<File>() {
                        @Override
                        public void subscribe(ObservableEmitter<File> emitter) throws Exception {

                            String tempPath = filePath.replace(dirType, "Thumb");
                            String finalPath = "";
                            if (tempPath.contains("-WJPic.jpg")) {
                                finalPath = tempPath.replace("-WJPic.jpg", "-WJPic_thumb.jpg");
                                DMLog.d(" 图片文件路径 :" + finalPath);
                            } else {
                                //获取压缩后小图宽高
                                Bitmap sourceBitmap = BitmapFactory.decodeFile(result.getPath());
                                String height = sourceBitmap.getWidth() + "x" + sourceBitmap.getHeight();
                                tempPath = tempPath.replace(".jpg", "");
                                String width = tempPath.substring(tempPath.lastIndexOf("-"));
                                String startPath = tempPath.replace(width, "");

                                DMLog.d(" 图片文件名字中的宽x高 :" + width);

                                finalPath = startPath + "-" + height + ".jpg";
                                DMLog.d(" 图片文件路径 :" + finalPath);
                                sourceBitmap.recycle();
                            }

                            File targetFile = FileUtils.createFile(finalPath);

                            if (copyFile(result, targetFile)) {
                                emitter.onNext(targetFile);
                            } else {
                                emitter.onNext(null);
                            }
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File targetFile) throws Exception {

                                    if (targetFile != null) {
                                        OssFileInfo ossFileInfo = new OssFileInfo(dirType);
                                        ossFileInfo.setFileName(targetFile.getName());
                                        ossFileInfo.setFilePath(targetFile.getAbsolutePath());

                                        uploadFile(context, ossFileInfo, callback);
                                        countDownLatch.countDown();
                                    } else {
                                        if (callback != null) {
                                            callback.onFailure("300", "文件读取失败");
                                        }
                                        countDownLatch.countDown();
                                    }
                                }
                            }));
                }
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts compressing srcFile to JPEG at quality 80, with maxHeight used as both the width and
     * height limit; the outcome arrives through compressCall's onSuccess or onError, and the
     * caller's latch waits for it.
     */
    private void compressLaunch(Context context, File srcFile, float maxHeight, CompressCall compressCall) {
        DMLog.d("压缩前: " + srcFile.getName() + " 大小 :" + srcFile.length());
        Compress.with(context, srcFile)
                .setFormat(Bitmap.CompressFormat.JPEG)
                .setQuality(80)
                .setCompressListener(compressCall)
                .strategy(Strategies.compressor())
                .setMaxHeight(maxHeight)
                .setMaxWidth(maxHeight)
                .setScaleMode(0)
                .launch();

    }

    /**
     * Base listener for compressLaunch; subclasses supply onSuccess. With the latch constructor,
     * onError counts the latch down so a failed compression does not hold the caller, but no
     * failure is sent to the OssCallback in that case.
     */
    public static abstract class CompressCall implements CompressListener {

        private CountDownLatch downLatch;

        public CompressCall(CountDownLatch downLatch) {
            this.downLatch = downLatch;
        }

        /**
         * Without a latch, onError only logs.
         */
        public CompressCall() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(Throwable e) {
            if (downLatch != null) {
                downLatch.countDown();
            }
            DMLog.e("图片错误:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Copies file byte for byte into targetFile, creating missing parent directories first, and
     * returns true only when the whole input was read and written.
     */
    private boolean copyFile(File file, File targetFile) {

        if (!targetFile.getParentFile().exists()) {
            //不存在创建
            targetFile.getParentFile().mkdirs();
        }

        FileInputStream in = null;
        FileOutputStream out;

        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(targetFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the input opened but the output could not be created, the input is closed here
            // before returning false.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            return false;
        }

        try {
            // Copies in 1 KB chunks; len is the count actually read, so the last partial chunk is
            // written exactly.
            byte buffer[] = new byte[1024];

            int len = 0;

            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // sync forces the written bytes to storage before the streams close and the file
                // is read for upload; errors while closing are only logged and do not change the
                // returned value.
                out.getFD().sync();
                out.flush();
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext and returns the first BaseActivity it
     * meets; it returns null once it reaches a context that is not a wrapper. A BaseActivity
     * passed directly matches at once, while an Application context ends at its non-wrapper base
     * and yields null.
     */
    private BaseActivity getActivity(Context context) {
        if (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
