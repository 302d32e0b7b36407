package com.evvobex.driversleague.http;

import android.content.Context;

import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.http.model.GetOrderListInfo;
import com.evvobex.driversleague.http.model.OrderNum;
import com.evvobex.driversleague.http.model.WithdrawalInfo;
import com.evvobex.driversleague.http.util.PostCallBack;

/**
 * 代理接口
 */
public interface AgencyControl {
    /**
     * 获取代理信息
     */
    <T> void AgencyUserInfo(final Context context, final PostCallBack<T> callBack);

    /**
     * 获取团队代理列表
     */
    <T> void GetMyTeam(final Context context, final PostCallBack<T> callBack);

    /**
     * 获取任务可指派的司机列表
     *
     * @param orderInfo 任务信息
     */
    <T> void TaskPayoutDriverList(final Context context, final OrderInfo orderInfo, final PostCallBack<T> callBack);

    /**
     * 发布任务：
     *
     * @param orderInfo 任务信息
     * @param rdPerson  司机手机号
     */
    <T> void TaskPayout(final Context context, final OrderInfo orderInfo, final String rdPerson, final PostCallBack<T> callBack);

    /**
     * 获取所有任務列表
     */
    <T> void GetOrderList(final Context context, final GetOrderListInfo orderListInfo, final PostCallBack<T> callBack);

    /**
     * 获取所有省级区域 所包含的订单
     */
    <T> void GetProvinceOrder(final Context context, final PostCallBack<T> callBack);

    /**
     * 确认订单
     */
    <T> void ConfirmOrder(final Context context, final String num, final OrderNum orderNum, final PostCallBack<T> callBack);

    /**
     * 收益报表
     */
    <T> void EarningsReport(final Context context, final PostCallBack<T> callBack);

    /**
     * 收益报表订单
     */
    <T> void EarningsReportOrder(final Context context, final PostCallBack<T> callBack);

    /**
     * 获取提现列表
     */
    <T> void GetWithdrawList(final Context context, final PostCallBack<T> callBack);

    /**
     * 查询团队代理下级代理
     */
    <T> void CheckTeamAgency(final Context context, String checkPhone, String state, final PostCallBack<T> callBack);

    /**
     * 删除代理
     */
    <T> void DelAgency(final Context context, String delPhone, final PostCallBack<T> callBack);

    /**
     * 查询代理订单
     */
    <T> void SearchAgencyOrder(final Context context, final GetOrderListInfo orderListInfo, final PostCallBack<T> callBack);

    /**
     * 添加代理
     */
    <T> void AddAgency(final Context context, final UserInfo userInfo, final PostCallBack<T> callBack);

    /**
     * 提现申请接口
     */
    <T> void Withdraw(final Context context, final WithdrawalInfo userInfo, String equipment, final PostCallBack<T> callBack);

    /**
     * 司机确认结束
     */
    <T> void DriverConfirmation(final Context context, String orderNum, String isAgree, final PostCallBack<T> callBack);
}
