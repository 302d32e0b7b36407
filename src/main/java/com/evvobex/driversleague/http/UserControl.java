package com.evvobex.driversleague.http;

import android.content.Context;

import com.dm.library.http.HttpParams;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.OrderReport;
import com.evvobex.driversleague.home.model.SendcodeBasePass;
import com.evvobex.driversleague.home.model.UpdateLocationInfo;
import com.evvobex.driversleague.http.model.CancelOrderBean;
import com.evvobex.driversleague.http.model.DriverBean;
import com.evvobex.driversleague.http.model.EditPassWordInfo;
import com.evvobex.driversleague.http.model.EditPhoneInfo;
import com.evvobex.driversleague.http.model.EmergencyBean;
import com.evvobex.driversleague.http.model.Evaluate;
import com.evvobex.driversleague.http.model.LocationInfo;
import com.evvobex.driversleague.http.model.MineInfo;
import com.evvobex.driversleague.http.model.OrderDriversBase;
import com.evvobex.driversleague.http.model.OrderNum;
import com.evvobex.driversleague.http.model.OrderPageInd;
import com.evvobex.driversleague.http.model.SearchInfo;
import com.evvobex.driversleague.http.model.WithdrawalInfo;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.model.RealNameBean;
import com.evvobex.driversleague.model.ReceiveOrderBean;
import com.evvobex.driversleague.model.ScanInfoBean;

/**
 * Every call returns void and hands its result to the PostCallBack passed last. T is fixed by the
 * caller's callback. withdrawal is overloaded, and only one form takes payPassWord.
 */
public interface UserControl {


    <T> void userUpdateLocation(Context context, UpdateLocationInfo info, PostCallBack<T> callBack);

    /**
     * 提交订单间调用此接口
     */
    <T> void submitOrderBefore(Context context, PostCallBack<T> callBack);

    /**
     * 用户提交订单
     */
    <T> void submitOrder(Context context, OrderInfo entity, PostCallBack<T> callBack);


    /**
     * 用户取消未分配的订单
     */
    <T> void cancelOrder(Context context, CancelOrderBean entity, PostCallBack<T> callBack);

    /**
     * 查看地图
     */
    <T> void orderToViewMap(Context context, OrderNum entity, PostCallBack<T> callBack);

    /**
     * 首次启动或取单确定
     */
    <T> void FirstLaunchOrTakeOrderConfirmation(Context context, String type, PostCallBack<T> callBack);


    /**
     * 机主查取未完成订单
     */
    <T> void GetUsersUorder(Context context, PostCallBack<T> callBack);

    /**
     * 机主订单
     */
    <T> void userOrder(Context context, OrderPageInd entity, PostCallBack<T> callBack);

    /**
     * 搜索用户正常订单
     */
    <T> void SearchUserOrder(Context context, SearchInfo entity, PostCallBack<T> callBack);

    /**
     * 机主确认开工
     */
    <T> void startWorking(Context context, OrderNum entity, PostCallBack<T> callBack);

    <T> void generationOfOrders(Context context, OrderNum entity, PostCallBack<T> callBack);

    /**
     * 取退定单
     */
    <T> void cancelReceiveOrder(Context context, OrderNum entity, PostCallBack<T> callBack);

    /**
     * 周边辅助设备和司机详细信息
     */
    <T> void accessoryDriver(Context context, OrderDriversBase entity, PostCallBack<T> callBack);

    /**
     * 获取评价列表
     */
    <T> void evaluateList(Context context, PostCallBack<T> callBack);

    /**
     * 用户进行司机端评价
     */
    <T> void toEvaluate(Context context, Evaluate entity, PostCallBack<T> callBack);

    /**
     * 清除手势密码
     */
    <T> void cutGesture(Context context, String entity, PostCallBack<T> callBack);

    /**
     * 完成订单
     */
    <T> void finishOrder(Context context, OrderNum entity, PostCallBack<T> callBack);




    /**
     * 更是个人资料信息
     */
    <T> void myInformation(Context context, MineInfo entity, PostCallBack<T> callBack);


    <T> void AccessoryInformationPublishList(Context context, String entity, PostCallBack<T> callBack);




    <T> void getUserinfoById(Context context, String entity, PostCallBack<T> callBack);


    <T> void excavatorVersion(Context context, DriverBean entity, PostCallBack<T> callBack);

    /**
     * 查询当前用户详细信息
     */
    <T> void getUserInfo(Context context, PostCallBack<T> callBack);


    /**
     * 个人实名认证
     */
    <T> void realNameAuthentication(Context context, RealNameBean realNameBean, PostCallBack<T> callBack);


    /**
     * 获取紧急救援列表
     */
    <T> void getEmergencyList(Context context, PostCallBack<T> callBack);

    <T> void machineSubmitOrder(Context context, OrderInfo entity, PostCallBack<T> callBack);


    <T> void isIsVoiceMessage(Context context, String entity, PostCallBack<T> callBack);


    /**
     * 流动车辆牌照价格购买列表
     */
    <T> void GetBuyLCVTimePrice(Context context, PostCallBack<T> callBack);

    <T> void UpdateEmergency(Context context, EmergencyBean entity, PostCallBack<T> callBack);

    <T> void getOrderInfo(Context context, String entity, PostCallBack<T> callBack);


    /**
     * 紧急救援
     */
    <T> void emergencyCalling(Context context, LocationInfo entity, PostCallBack<T> callBack);


    <T> void driverHome(Context context, PostCallBack<T> callBack);

    <T> void agencyHeadUpload(Context context, HttpParams entity, PostCallBack<T> callBack);

    <T> void AccessoryDriverAndMachine(Context context, double userLatitude, double userLongitude, PostCallBack<T> callBack);


    /**
     * 获取城市列表
     */
    <T> void getCityList(Context context, HttpParams entity, PostCallBack<T> callBack);

    <T> void userExit(Context context, PostCallBack<T> callBack);

    /**
     * 司机响应订单
     */
    <T> void acceptOrderOff(Context context, ReceiveOrderBean receiveOrderBean, PostCallBack<T> callBack);

    <T> void pushMessage(Context context, String userNum, String userMsg, String userPhone, PostCallBack<T> callBack);


    /**
     * 紧急救援列表
     */
    <T> void emergencyCallingList(Context context, PostCallBack<T> callBack);


    /**
     * 编辑手机号码
     */
    <T> void editPhone(Context context, EditPhoneInfo entity, PostCallBack<T> callBack);

    /**
     * 修改密码
     */
    <T> void editPassWord(Context context, EditPassWordInfo entity, PostCallBack<T> callBack);

    /**
     * 忘记密码
     */
    <T> void BackPassword(Context context, SendcodeBasePass entity, PostCallBack<T> callBack);

    /**
     * 帮助反馈
     */
    <T> void feedback(Context context, String entity, PostCallBack<T> callBack);

    <T> void updatePhone(Context context, String oldPhone, String oldCode, PostCallBack<T> callBack);

    <T> void paymentPassword(Context context, String oldPassWord, String newPassWord, PostCallBack<T> callBack);

    <T> void backPaymentPassword(Context context, String code, String newPassWord, PostCallBack<T> callBack);

    /**
     * 获取钱包信息
     */
    <T> void wallet(Context context, PostCallBack<T> callBack);

    <T> void withdrawal(Context context, WithdrawalInfo info, PostCallBack<T> callBack);

    /**
     * 添加报表
     */
    <T> void AddOrderReport(Context context, OrderReport orderReport, PostCallBack<T> callBack);


    <T> void getUserId(Context context, ScanInfoBean scanInfoBean, PostCallBack<T> callBack);

    /**
     * 获取日报表信息
     */
    <T> void GetOrderReportList(Context context, String pageIndex, String pageSize, PostCallBack<T> callBack);

    /**
     * 更新日报表信息
     */
    <T> void UpdateOrderReport(Context context, OrderReport orderReport, PostCallBack<T> callBack);

    /**
     * 删除日报表信息
     */
    <T> void DelOrderReport(Context context, String orderReportId, PostCallBack<T> callBack);

    /**
     * 获取视频时长
     */
    <T> void GetLCVideoTime(Context context, PostCallBack<T> callBack);

    <T> void getEmergencyUserInfo(Context context, String entity, PostCallBack<T> callBack);


    <T> void emergencyCallingUser(Context context, String phone, String type, PostCallBack<T> callBack);

    /**
     * 切换身份
     */
    <T> void replaceIdentity(Context context, PostCallBack<T> callBack);

    <T> void withdrawal(Context context, WithdrawalInfo info, String payPassWord, PostCallBack<T> callBack);
}
