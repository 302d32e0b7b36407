package com.evvobex.driversleague.common;

public class ConstantAppInfo {


    public static boolean IS_ONLY_CASH = true;

    /**
     * 请求 bundle 中键
     */
    public static final String BUNDLE = "bundle";
    /**
     * 跳转 activity from
     */
    public static final String FROM = "from";
    /**
     * 跳转 activity title
     */
    public static final String TITLE = "title";
    /**
     * 默认时间（毫秒）
     */
    public static final int DEFAULT_TIME = 60 * 1000;


    /**
     * Text placed between the visible parts of a masked ID.
     */
    public static final String ID_MIDDLE = " *** *** *** ";
    public static String BASIC_INFO_PROJECT = "basic_info_project";

    public static String BASIC_INFO_BEAN = "basic_info_bean";

    public static String OPEN_ACCOUNT_BEAN = "open_Account_bean";
    /**
     * 跳转 activity position
     */
    public static final String POSITION = "position";

    /**
     * 跳转 activity String
     */
    public static final String STRING_DATA = "string_data";

    /**
     * VIEWPAGER INDEX
     */
    public static final String INDEX = "index";

    /**
     * 请求 项目id
     */
    public static final String PROJECT_ID = "project_id";

    /**
     * 请求 项目类型
     */
    public static final String PROJECT_TYPE = "project_type";

    /**
     * 请求 项目 unit
     */
    public static final String PROJECT_UNIT = "project_unit";

    /**
     * 请求 项目 status
     */
    public static final String PROJECT_STATUS = "project_status";
    /**
     * 请求 项目 status 描述
     */
    public static final String PROJECT_STATUS_DES = "project_status_des";
    /**
     * 请求 项目 agreement id
     */
    public static final String AGREEMENT_ID = "agreement_id";


    public interface Password {
        String PASSWORD_SUFFIX = "PASSWORD_SUFFIX_PLACEHOLDER";
    }
}
