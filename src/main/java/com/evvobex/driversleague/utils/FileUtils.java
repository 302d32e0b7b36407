/*
 * Builds paths under AppConfig.getFileDir() and hands them to createFile. createFile makes any
 * missing parent directories and an empty file, and logs failures instead of throwing.
 * createTempFile and createOSSFile differ only in subfolder and name pattern, and both use a UUID
 * with its dashes removed for uniqueness. Callers that need the file to really exist must check
 * exists() themselves.
 */
package com.evvobex.driversleague.utils;

import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.common.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 在应用缓存目录（AppConfig.getFileDir()）下创建文件。不抛出受检异常，创建失败只记日志，
 * 仍返回对应的 File。
 */
public class FileUtils {

    /**
     * 新建一个唯一的临时文件，如拍照、裁剪的输出，suffix 如 ".jpg"
     */
    public static File createTempFile(String suffix) {
        return createFile(AppConfig.getFileDir() + File.separator + "temp" + File.separator
                + "IMG_" + uniqueName() + suffix);
    }

    /**
     * 新建待上传 OSS 的文件：dirType/fieldName_唯一串-sizeTag+suffix，例如
     * Image/ImageURL_xxx-800x600.jpg；sizeTag 为空时不加 "-"，例如 suffix "-WJPic.jpg" 得到
     * Image/ImageURL_xxx-WJPic.jpg。OssSync 以最后一个 "-" 切出尺寸，所以唯一串里不含 "-"。
     */
    public static File createOSSFile(String dirType, String fieldName, String sizeTag, String suffix) {
        String name = fieldName + "_" + uniqueName() + (StringUtils.isEmpty(sizeTag) ? "" : "-" + sizeTag) + suffix;
        return createFile(AppConfig.getFileDir() + File.separator + dirType + File.separator + name);
    }

    /**
     * 创建文件及其上级目录；文件已存在时直接返回
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            DMLog.e("创建目录失败: " + parent);
        }
        try {
            // An existing file is left as it is, not truncated, so a second call with the same
            // path returns the same content.
            if (!file.exists() && !file.createNewFile()) {
                DMLog.e("创建文件失败: " + path);
            }
        } catch (IOException e) {
            DMLog.e("创建文件失败: " + path + " " + e.getMessage());
        }
        return file;
    }

    private static String uniqueName() {
        // Removing the dashes keeps the name free of "-", which the createOSSFile naming relies
        // on.
        return UUID.randomUUID().toString().replace("-", "");
    }

}
