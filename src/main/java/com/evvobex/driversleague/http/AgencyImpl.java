/*
 * Implements the agency-side requests of AgencyControl, and every method follows the same path. It
 * looks up the endpoint URL with getMethodUrl, using a key equal to the method name. It goes on
 * only when validateNetwork and then validateLogin both return true. It then attaches an
 * inputEntity header holding the JSON of the phone, token and type read from AppConfig, adds any
 * call-specific body, and hands the builder and callback to mControl. The class keeps no state of
 * its own, so calls are independent, and results reach the caller only through the PostCallBack.
 */
package com.evvobex.driversleague.http;

import android.content.Context;

import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.http.model.GetOrderListInfo;
import com.evvobex.driversleague.http.model.InputEntity;
import com.evvobex.driversleague.http.model.OrderNum;
import com.evvobex.driversleague.http.model.WithdrawalInfo;
import com.evvobex.driversleague.http.util.BaseHttpControl;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.http.util.UrlConfigImpl;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

/**
 * Agency
 */
class AgencyImpl extends UrlConfigImpl implements AgencyControl {

    /**
     * Passes the BaseHttpControl up to UrlConfigImpl; nothing else is initialised here, and every
     * method below sends through mControl.
     */
    AgencyImpl(BaseHttpControl control) {
        super(control);
    }

    @Override
    public <T> void GetProvinceOrder(Context context, PostCallBack<T> callBack) {
        // The key passed to getMethodUrl is the literal method name, so changing this string
        // changes which endpoint is called while the interface signature stays the same.
        String url = getMethodUrl("GetProvinceOrder");
        // The && short-circuits, so validateLogin runs only after validateNetwork returns true,
        // and both receive the callback. If either returns false the method returns without
        // building or sending anything.
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            // This method, AgencyUserInfo and GetMyTeam use the string-body builder and set no
            // body, so the header is the whole payload. The builder type must match the mControl
            // method used, which is postStringBuilder here and postFormBuilder everywhere else.
            PostStringBuilder builder = postStringBuilder(url);
            // Credentials are read from AppConfig on each call rather than cached, so a new login
            // between calls is picked up by the next request.
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            // Every request in this class uses this same header name, and its value is the JSON
            // text of the entity built just above.
            builder.addHeader("inputEntity", entity.toJson());
            mControl.postStringBuilder(context, builder, callBack);
        }
    }

    /**
     * Same header-only string post as GetProvinceOrder; only the endpoint key differs.
     */
    @Override
    public <T> void AgencyUserInfo(Context context, PostCallBack<T> callBack) {
        String url = getMethodUrl("AgencyUserInfo");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostStringBuilder builder = postStringBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            mControl.postStringBuilder(context, builder, callBack);
        }
    }

    /**
     * Same header-only string post as GetProvinceOrder; only the endpoint key differs.
     */
    @Override
    public <T> void GetMyTeam(Context context, PostCallBack<T> callBack) {
        String url = getMethodUrl("GetMyTeam");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostStringBuilder builder = postStringBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            mControl.postStringBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void TaskPayoutDriverList(Context context, OrderInfo orderInfo, PostCallBack<T> callBack) {
        String url = getMethodUrl("TaskPayoutDriverList");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            // From this method on, requests use the form builder, so call-specific values go in as
            // form fields alongside the header.
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // The Entity value is assembled by string concatenation. For example, order number A1
            // and location X give {"OrderNum":"A1", "LocationInfo":"X"}. A null getter result
            // becomes the text null inside the quotes.
            String param = "{\"OrderNum\":\""+orderInfo.getOrderNum()+"\", \"LocationInfo\":\""+orderInfo.getLocationInfo()+"\"}";
            builder.addParams("Entity", param);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void TaskPayout(Context context, OrderInfo orderInfo, String rdPerson, PostCallBack<T> callBack) {
        String url = getMethodUrl("TaskPayout");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // The order and the chosen driver travel in two separate JSON fields. For example,
            // order A1 and rdPerson P1 give uorderEntity {"OrderNum":"A1"} and userEntity
            // {"UserPhone":"P1"}.
            String param = "{ \"OrderNum\":\""+orderInfo.getOrderNum()+"\"}";
            builder.addParams("uorderEntity", param);
            String param2 = "{ \"UserPhone\":\""+rdPerson+"\"}";
            builder.addParams("userEntity", param2);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void GetOrderList(Context context, GetOrderListInfo orderListInfo, PostCallBack<T> callBack) {
        String url = getMethodUrl("GetOrderList");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // Each filter is added only when StringUtils.isEmpty reports a value, so an empty
            // filter is omitted instead of being sent blank. For example, with only orderNum set,
            // the form carries just orderNum and pageIndex.
            if (!StringUtils.isEmpty(orderListInfo.getWorkAddress())) {
                builder.addParams("workAddress", orderListInfo.getWorkAddress());
            }
            if (!StringUtils.isEmpty(orderListInfo.getOrderNum())) {
                builder.addParams("orderNum", orderListInfo.getOrderNum());
            }
            if (!StringUtils.isEmpty(orderListInfo.getStartTime())) {
                builder.addParams("startTime", orderListInfo.getStartTime());
            }
            if (!StringUtils.isEmpty(orderListInfo.getEndTime())) {
                builder.addParams("endTime", orderListInfo.getEndTime());
            }
            // pageIndex is added without any check, so it is always sent and paging depends
            // entirely on the value the caller stores in orderListInfo.
            builder.addParams("pageIndex", orderListInfo.getPageIndex());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void ConfirmOrder(Context context, String num, OrderNum orderNum, PostCallBack<T> callBack) {
        String url = getMethodUrl("ConfirmOrder");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            // ConfirmOrder is the only request in this class that sets Data on the header entity.
            // For example, num 2 gives Data "State:2", while the order itself goes in the Entity
            // form field as orderNum.toJson().
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .Data("State:"+num)
                    .build();
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", entity.toJson());
            builder.addParams("Entity",orderNum.toJson());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void EarningsReport(Context context, PostCallBack<T> callBack) {
        String url = getMethodUrl("EarningsReport");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            // Like EarningsReportOrder and GetWithdrawList, this method adds no form fields, yet
            // it uses the form builder and mControl.postFormBuilder, unlike the header-only string
            // posts above.
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", entity.toJson());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void EarningsReportOrder(Context context, PostCallBack<T> callBack) {
        String url = getMethodUrl("EarningsReportOrder");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", entity.toJson());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void GetWithdrawList(Context context, PostCallBack<T> callBack) {
        String url = getMethodUrl("GetWithdrawList");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", entity.toJson());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void CheckTeamAgency(Context context, String checkPhone, String state, PostCallBack<T> callBack) {
        String url = getMethodUrl("CheckTeamAgency");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", entity.toJson());
            // checkPhone and state are added with no emptiness check, unlike the GetOrderList
            // filters, so both are sent exactly as passed.
            builder.addParams("checkPhone", checkPhone);
            builder.addParams("state", state);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void DelAgency(Context context, String delPhone, PostCallBack<T> callBack) {
        String url = getMethodUrl("DelAgency");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", entity.toJson());
            // The agency to remove is identified only by delPhone; the header identifies the
            // caller making the request.
            builder.addParams("delPhone", delPhone);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void SearchAgencyOrder(Context context, GetOrderListInfo orderListInfo, PostCallBack<T> callBack) {
        String url = getMethodUrl("SearchAgencyOrder");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // SearchAgencyOrder builds the same fields from GetOrderListInfo as GetOrderList and
            // differs only in its endpoint key. A change to a filter rule in one of them needs the
            // same change in the other.
            if (!StringUtils.isEmpty(orderListInfo.getWorkAddress())) {
                builder.addParams("workAddress", orderListInfo.getWorkAddress());
            }
            if (!StringUtils.isEmpty(orderListInfo.getOrderNum())) {
                builder.addParams("orderNum", orderListInfo.getOrderNum());
            }
            if (!StringUtils.isEmpty(orderListInfo.getStartTime())) {
                builder.addParams("startTime", orderListInfo.getStartTime());
            }
            if (!StringUtils.isEmpty(orderListInfo.getEndTime())) {
                builder.addParams("endTime", orderListInfo.getEndTime());
            }
            builder.addParams("pageIndex", orderListInfo.getPageIndex());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void AddAgency(Context context, UserInfo userInfo, PostCallBack<T> callBack) {
        String url = getMethodUrl("AddAgency");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // The whole UserInfo goes into a single Entity field as JSON.
            builder.addParams("Entity", userInfo.toJson());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void Withdraw(Context context, WithdrawalInfo userInfo, String equipment, PostCallBack<T> callBack) {
        String url = getMethodUrl("Withdraw");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // Entity carries the JSON of the nested recharge bean, and Code is sent as its own
            // field. getRechargeBean() must not return null, because toJson is called on it
            // directly.
            builder.addParams("Entity", userInfo.getRechargeBean().toJson());
            builder.addParams("Code", userInfo.getCode());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void DriverConfirmation(Context context, String orderNum, String isAgree, PostCallBack<T> callBack) {
        String url = getMethodUrl("DriverConfirmation");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(),AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // isAgree is sent under the field name state, so the server sees it as state and not
            // as isAgree.
            builder.addParams("orderNum", orderNum);
            builder.addParams("state", isAgree);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }
}
