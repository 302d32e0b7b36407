package com.evvobex.driversleague.oss;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * oss图片上传类型
 */

@Retention(RetentionPolicy.SOURCE)
@SuppressWarnings("unused")
public @interface DirType {

    // 图片
    String Image= "Image";
    // 小图片
    String Thumb= "Thumb";
    // 视频
    String Video= "Video";
    // 用户信息
    String UserInfo= "UserInfo";
    // 机构信息
    String AgencyInfo= "AgencyInfo";
    // 机械信息
    String MachineInfo= "MachineInfo";
    //  用户实名认证信息
    String UserIDInfo= "UserIDInfo";
    // 系统文件
    String SysFile= "SysFile";
    // 网点信息
    String MaintainStoreInfo= "MaintainStoreInfo";
    // 故障
    String OpenFire= "OpenFire";
    // 临时图片
    String Temp= "Temp";
}
