package com.evvobex.driversleague.home.feedback;

import lombok.Data;

@Data
public class FeedbackResult {

    int Id;
    String FeedbackNum;//反馈反馈编号
    String Msg;//反馈内容
    String UserPhone;//移动电话
    String UserName;//姓名
    String feedbackDate;//反馈时间时间
    String Status;//状态
}
