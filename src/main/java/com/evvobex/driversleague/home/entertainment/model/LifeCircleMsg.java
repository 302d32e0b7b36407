package com.evvobex.driversleague.home.entertainment.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LifeCircleMsg implements Serializable {
    /**
     * Id	long		记录编号
     Num	string	20	编号 PL开头
     LCNum	string	20	生活圈编号
     UserNum	string	20	创建人编号
     UserName	string		创建人姓名
     OperationUserNum	string	20	操作人编号
     OperationUserName	string		操作人姓名
     ImgURL	string		照片
     Type	string	20	图片类型 01 点赞图片 02 评论图片 03用户点赞头像
     State	string	20	状态 01 正常 07 删除
     ContentType	nvarchar	100	内容类型
     LifeCircleTitle	string		生活圈标题
     SmallImageURL	string		缩略图地址
     CommentContent	string		评论内容
     CreateTime	string	20	创建时间
     Red1	string	20	保留字段一
     Red2	string	20	保留字段二
     Red3	string	20	保留字段三

     *
     * */

    private String Id;
    private String Num;
    private String LCNum;
    private String UserNum;
    private String UserName;
    private String OperationUserNum;
    private String OperationUserName;
    private String ImgURL;
    /**
     * Type and State codes such as "01" are text, so compare them as strings.
     */
    private String Type;
    private String State;
    private String ContentType;
    private String LifeCircleTitle;
    private String SmallImageURL;
    private String CommentContent;
    private String CreateTime;
    private String Red1;
    private String Red2;
    private String Red3;
}
