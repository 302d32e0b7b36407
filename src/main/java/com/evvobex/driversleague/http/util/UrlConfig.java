/*
 * Holds the shared request constants. These are the base address that request paths are built on,
 * the host address without its trailing slash for page paths, document links, and key names used
 * for the access-token header and for request and response JSON entities. UrlConfigImpl implements
 * this interface to reach these values directly.
 */
package com.evvobex.driversleague.http.util;

/**
 * The Interface Url config.
 * 用户接口路径配置文件
 */
public interface UrlConfig {

    /**
     * 敏感词检测接口
     */
    public static final String SENSITIVE_WORDS_URL = "https://way.jd.com/showapi/sensitiveWordsAli";

    /**
     * 使用手册
     */
    public static final String USE_URL = "https://files.driversleague.example/SysFile/挖机联盟APP使用手册.pdf";


    /**
     * okhttp 请求域名
    */
    public static final String  BASE_URL = "https://api.driversleague.example:6443/";
    /**
     * Has no trailing slash, so paths appended to it begin with one, as in the two privacy page
     * constants.
     */
    public static final String IP = "https://api.driversleague.example:6443";
    public static final String PRIVACY_URL = IP + "/Home/PrivacyList";
    public static final String USE_PRIVACY_URL = IP + "/Home/UserPrivacy";

    /**
     * 请求参数对象名称 例如：Order/OrderList  则 URL_NAME = "Order";
    */
    public static final String URL_NAME = "User";
    /**
     * header需要加入访问的 accessToken
    */
    public static final String ACCESS_TOKEN = "accessToken";

    /**
     * body 请求参数解析为 inputEntity
     */
    public static final String INPUT_ENTITY = "inputEntity";

    /**
     * body 返回Json解析为 Entity
     */
    public static final String ENTITY = "Entity";

    public static final String ORDER_ENTITY = "orderEntity";


    public static final String EMERGENCY = "Emergency";
}
