package com.dm.library.http;

/**
 * 由发起请求的界面（Context）实现：请求前的公钥和登录检查。
 */
public interface CheckListener {
    /**
     * 本地没有公钥时调用，去获取公钥
     */
    void getPublicKey();

    /**
     * 需要登录时调用，去登录
     */
    void goLogin();

    /**
     * @return true 已登录
     */
    boolean checkLogin();
}
