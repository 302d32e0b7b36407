/*
 * Names one stored file by a relative path whose first segment is its directory type, and turns it
 * into a local File under AppConfig.getFileDir() only when first asked. setFileName fixes the name
 * and the type, and getFile or getFilePath then build the File and cache it. Building it also
 * creates the missing parent directories on disk.
 */
package com.evvobex.driversleague.oss.model;

import com.evvobex.driversleague.common.AppConfig;

import java.io.File;

public class OssFileInfo {

    private String requestId;

    private String fileName;
    // First path segment of fileName
    private String dirType;

    private String filePath;

    public OssFileInfo(){
    }

    public OssFileInfo(String type){
        dirType = type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDirType() {
        return dirType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setFile(File file){
        this.file = file;
    }

    /**
     * Null is ignored and the current name is kept. "avatar/a.jpg" is stored as given and sets
     * dirType to "avatar". A bare "a.jpg" is prefixed with the current dirType and the platform
     * separator, so the type must be set first, through the constructor or an earlier name that
     * contains "/".
     */
    public void setFileName(String fileName) {
        if(fileName == null)
            return;
        if(fileName.contains("/")){
            this.fileName = fileName;
            String[] split = this.fileName.split("/");
            dirType = split[0];
        }else {
            this.fileName = dirType + File.separator + fileName;
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * An explicit setFilePath wins over a derived path. Otherwise the path comes from getFile's
     * location and is cached after the first non-null result. It stays null while fileName is
     * null.
     */
    public String getFilePath() {
        if(filePath == null){
            if(file == null){
                file = getDCIMFile(fileName);
            }
            if(file != null)
                filePath = file.getAbsolutePath();
        }
        return filePath;
    }


    private File file;

    public File getFile(){
        if(file != null)
            return file;
        return file = getDCIMFile(fileName);
    }

    /**
     * Calling mkdirs here means any caller of getFile or getFilePath gets a target whose directory
     * already exists, even if the file itself does not.
     */
    private File getDCIMFile(String fileName) {
        if(fileName == null)
            return null;
        File parentFile = new File(AppConfig.getFileDir() + File.separator + fileName);
        if(!parentFile.getParentFile().exists()){
            parentFile.getParentFile().mkdirs();
        }
        return parentFile;
    }

    @Override
    public String toString() {
        return "OSSFileInfo{" +
                "fileName='" + fileName + '\'' +
                ", dirType='" + dirType + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
