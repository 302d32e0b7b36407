/*
 * Serializable holder for one product version record, with Lombok @Data generating accessors,
 * equals, hashCode and toString; every field, including the force-update flag and both times, is a
 * String.
 */
package com.evvobex.driversleague.home.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class VersionInfo implements Serializable {
    //产品ID
    private String Id;
    //产品编号
    private String Num;
    //版本号
    private String Version;
    //版本信息获取地址
    private String LinkAddress;
    //创建人
    private String CreateMan;
    //版本描述
    private String Remark;
    //是否强制更新
    private String ForceUpdate;
    //创建时间
    private String CreateTime;
    //修改时间
    private String UpDateTime;
    /**
     * Has no comment of its own, unlike Red2 and Red3, and no use of it is shown here.
     */
    private String Red1;
    //预留字段
    private String Red2;
    //预留字段
    private String Red3;
}
