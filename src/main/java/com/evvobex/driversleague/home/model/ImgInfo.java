/*
 * Holds one image entry with a path, a type tag and an optional task id. The path and type setters
 * return this, so calls can be chained. The type is one of the four string constants below,
 * checked only by the @Type annotation, and starts as local.
 */
package com.evvobex.driversleague.home.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImgInfo {
    /**
     * The path starts empty, so getPath gives "" until it is set, while taskId stays null.
     */
    String path = "";
    @Type
    String type = TYPE_LOCAL;
    String taskId;

    public ImgInfo() {
    }

    public ImgInfo(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public ImgInfo setPath(String path) {
        this.path = path;
        return this;
    }

    public String getType() {
        return type;
    }

    public ImgInfo setType(@Type String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "ImgInfo{" +
                "path='" + path + '\'' +
                ", type=" + type +
                '}';
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 0:添加；1：空模型，结束；2：本地照片；3：网络照片
     */
    @StringDef({TYPE_ADD, TYPE_EMPTY, TYPE_LOCAL, TYPE_NETWORK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * The type values are strings, so they compare by content with equals.
     */
    public static final String TYPE_ADD = "0";//           0:添加按钮
    public static final String TYPE_EMPTY = "1";//           1：空模型，结束
    public static final String TYPE_LOCAL = "2";//          2：本机图片
    public static final String TYPE_NETWORK = "3";//        3. 网络图片
}
