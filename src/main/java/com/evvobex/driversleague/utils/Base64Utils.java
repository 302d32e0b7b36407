/*
 * Thin wrappers over android.util.Base64: decoding uses the DEFAULT flags, and encoding uses
 * NO_WRAP so the output is a single line.
 */
package com.evvobex.driversleague.utils;

import android.util.Base64;

/**
 * Base64 编解码，供 RSAUtils 处理密钥与密文。编码结果不带换行。
 */
public class Base64Utils {

    /**
     * 解码；换行等空白会被忽略，内容不合法时抛出 IllegalArgumentException
     */
    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
