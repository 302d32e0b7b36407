package com.evvobex.driversleague.http.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LifeLabel implements Serializable{


    /**
     * Num : 标签编码
     * LabelNum : 标签编号（用户标签）
     * UseCount : 使用次数
     * Title : 标签名称
     * CreateMen : 标签创建人
     * CreateTime : 标签创建时间
     * CheckState : 标签审核状态
     * CheckMen : 标签审核人
     * CheckTime : 标签审核时间
     * CheckRemark : 标签审核说明
     * Red1 : （备用字段1）
     * Red2 : （备用字段2）
     * Red3 : （备用字段3）
     */

    private String Id;
    private String Num;
    private String LabelNum;
    private String UseCount;
    private String Title;
    private String CreateMen;
    private String CreateTime;
    private String CheckState;
    private String CheckMen;
    private String CheckTime;
    private String CheckRemark;
    private String Red1;
    private String Red2;
    private String Red3;
    /**
     * Lombok names the accessors isCheck() and setCheck(). Gson still reads and writes this field,
     * and it starts false unless the payload sets it.
     */
    private boolean isCheck = false;

}
