package com.evvobex.driversleague.http;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.dm.library.http.RequestCallBack;
import com.evvobex.driversleague.home.model.SendcodeBasePass;
import com.evvobex.driversleague.http.util.PostCallBack;

/**
 * 首页接口
 */
public interface HomeControl {
    /**
     * 获取验证码
     */
    <T> void verification(final Context context, String nType, String userNo, final PostCallBack<T> callBack);

    /**
     * 验证码登录
     */
    <T> void verificationLogin(final Context context, String userNo, String code, final PostCallBack<T> callBack);

    /**
     * 注册
     */
    <T> void Registered(final Context context, SendcodeBasePass info, final PostCallBack<T> callBack);

    /**
     * 登录
     */
    <T> void Login(final Context context, String loginAct, String loginPass, final PostCallBack<T> callBack);

    /**
     * 一键登录获取手机号
     */
    <T> void oneKeyGetPhone(final Context context, String token, final PostCallBack<T> callBack);

    /**
     * 一键登录
     */
    <T> void OneKeyLogin(final Context context, String accessToken, final PostCallBack<T> callBack);

    /**
     * （代理端）一键登录
     */
    <T> void OneKeyLoginAgency(final Context context, String accessToken, final PostCallBack<T> callBack);

    /**
     * 版本信息
     */
    <T> void VersionInformation(final Context context, final PostCallBack<T> callBack);

    /**
     * 公告
     */
    <T> void GetAPPNews(final Context context, final PostCallBack<T> callBack);

    /**
     * 附近代理
     */
    <T> void GetUsLocation(final Context context, LatLng latLng, final RequestCallBack<T> callBack);

    /**
     * 获取分享代理信息
     */
    <T> void GetAgencyModelByNum(final Context context, final String agencyNum, final PostCallBack<T> callBack);
}
