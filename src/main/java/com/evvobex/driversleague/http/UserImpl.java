/*
 * Builds and sends the user-account, order, emergency and report requests of the app's HTTP layer,
 * one public method per server endpoint. Nearly every method follows the same path: it checks
 * validateNetwork and then validateLogin, creates a form or string POST builder for a fixed URL or
 * one from getMethodUrl, and adds the session user as a JSON "inputEntity" header made from
 * AppConfig's stored phone, token and type. It then adds the endpoint's own fields and hands the
 * builder and the caller's PostCallBack to the shared mControl. A few endpoints skip one or both
 * checks or send no session header; comments mark them where they occur.
 */
package com.evvobex.driversleague.http;

import android.content.Context;

import com.dm.library.http.HttpParams;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.common.AppConfig;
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
import com.evvobex.driversleague.http.model.InputEntity;
import com.evvobex.driversleague.http.model.LocationInfo;
import com.evvobex.driversleague.http.model.MineInfo;
import com.evvobex.driversleague.http.model.OrderDriversBase;
import com.evvobex.driversleague.http.model.OrderNum;
import com.evvobex.driversleague.http.model.OrderPageInd;
import com.evvobex.driversleague.http.model.SearchInfo;
import com.evvobex.driversleague.http.model.WithdrawalInfo;
import com.evvobex.driversleague.http.util.BaseHttpControl;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.http.util.UrlConfigImpl;
import com.evvobex.driversleague.model.RealNameBean;
import com.evvobex.driversleague.model.ReceiveOrderBean;
import com.evvobex.driversleague.model.ScanInfoBean;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

/**
 * Package-private, so only code in this package can construct it; the builders, checks and
 * mControl it uses are not declared here and come from its supertypes.
 */
class UserImpl extends UrlConfigImpl implements UserControl {


    /**
     * Only passes httpControl up to UrlConfigImpl; the class declares no fields, so each call
     * builds its own builder and header and shares nothing but inherited state.
     */
    UserImpl(BaseHttpControl httpControl) {
        super(httpControl);
    }




    @Override
    public <T> void userOrder(Context context, OrderPageInd pageInd, PostCallBack<T> listener) {
        // && short-circuits: when validateNetwork returns false, validateLogin is never called and
        // no builder is made or sent; the listener is passed to both checks, as in every guarded
        // method here.
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/UserOrder");
            // The session header is rebuilt from AppConfig on each call, so a phone, token or type
            // changed there is used by the next request without any change to this class.
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // pageIndex, orderStatus and orderState are all sent on every call with no empty
            // check, unlike SearchUserOrder and GetOrderReportList, which drop empty values.
            builder.addParams("pageIndex", pageInd.getPageIndex());
            builder.addParams("orderStatus", pageInd.getOrderStatus());
            builder.addParams("orderState", pageInd.getOrderState());
            // Form builders go to mControl.postFormBuilder and string builders to
            // postStringBuilder; each method calls the one that matches the builder it made, and T
            // is only carried through to the listener.
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void submitOrderBefore(Context context, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            // A string builder with no content set, so the session header is the only data this
            // request carries.
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/SubmitOrderBefore");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);

            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void submitOrder(Context context, OrderInfo info, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/SubmitOrder");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // The whole order travels as one JSON string in the form field "orderEntity", produced
            // by OrderInfo.toJson; machineSubmitOrder sends the same field to its own URL.
            builder.addParams("orderEntity", info.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void updatePhone(Context context, String oldPhone, String oldCode, PostCallBack<T> listener) {
        // Needs a logged-in session, and the string body stays empty: the old phone and its code
        // ride only in the header's Data, next to the stored session user.
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/UpdatePhone");
            // Data is a list of key:value pairs joined by commas, with no quoting. With oldPhone
            // "A" and oldCode "B" it reads "oldPhone:A,oldCode:B".
            String inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .Data("oldPhone:" + oldPhone + ",oldCode:" + oldCode)
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);

        }
    }

    @Override
    public <T> void editPhone(Context context, EditPhoneInfo phoneInfo, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/EditPhone");
            // Data holds three pairs in the order newPhone, newCode, oldPhone; new phone "N", code
            // "C" and old phone "O" give "newPhone:N,newCode:C,oldPhone:O".
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .Data("newPhone:" + phoneInfo.getNewPhone() + ",newCode:" + phoneInfo.getNewCode() + ",oldPhone:" + phoneInfo.getOldPhone())
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void BackPassword(Context context, SendcodeBasePass pass, PostCallBack<T> listener) {
        // The URL comes from getMethodUrl rather than a literal and is computed before the network
        // check, so it is built even when the request is then dropped.
        String url = getMethodUrl("BackPassword");
        // Checks the network only, with no login check, and the header's User comes from the
        // no-argument constructor rather than AppConfig, so nothing from the stored session is
        // read.
        if (validateNetwork(context, listener)) {
            PostStringBuilder builder = postStringBuilder(url);
            // Pairs here are separated by a comma and a space, unlike the other Data strings, and
            // getRsaNewPass fills both password fields; phone "P", code "C" and password "W" give
            // "userPhone:P, Code:C, newPassWord:W, ConfirmPassWord:W".
            String inputEntity = InputEntity.builder().User(new InputEntity.User()).Data("userPhone:" + pass.getRsaPhone() + ", Code:" + pass.getRsaSendcode() + ", newPassWord:" + pass.getRsaNewPass() + ", ConfirmPassWord:" + pass.getRsaNewPass())
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);

            mControl.postStringBuilder(context, builder, listener);
        }

    }

    @Override
    public <T> void editPassWord(Context context, EditPassWordInfo passWordInfo, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/EditPassWord");
            // Data pairs run userPhone, oldPassWord, newPassWord with no confirmation field; the
            // phone comes from passWordInfo, not AppConfig, so it can differ from the session
            // phone in the User part.
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .Data("userPhone:" + passWordInfo.getUserPhone() + ",oldPassWord:" + passWordInfo.getOldPassWord() + ",newPassWord:" + passWordInfo.getNewPassWord())
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void userExit(Context context, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/UserExit");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // The form carries a fixed "mobile" value of "1" on every call; nothing from the
            // caller is sent besides the session header.
            builder.addParams("mobile", "1");
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void paymentPassword(Context context, String oldPassWord, String newPassWord, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/PaymentPassword");
            // newPassWord is written twice, so the new and confirmation fields always match; old
            // "A" and new "B" give
            // "oldPaymentPassword:A,newPaymentPassword:B,ConfirmNewPaymentPassword:B".
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .Data("oldPaymentPassword:" + oldPassWord + ",newPaymentPassword:" + newPassWord + ",ConfirmNewPaymentPassword:" + newPassWord)
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void backPaymentPassword(Context context, String code, String newPassWord, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/BackPaymentPassword");
            // Same doubling as paymentPassword, but the first pair is the code instead of the old
            // password: code "C" and new "B" give
            // "code:C,newPaymentPassword:B,ConfirmNewPaymentPassword:B".
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .Data("code:" + code + ",newPaymentPassword:" + newPassWord + ",ConfirmNewPaymentPassword:" + newPassWord)
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);

        }
    }

    @Override
    public <T> void wallet(Context context, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            // Header-only string POST: the session user is the sole input, as in evaluateList,
            // replaceIdentity, driverHome, getUserInfo and the other no-argument string requests.
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/Wallet");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void evaluateList(Context context, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {

            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/EvaluateList");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }


    }

    @Override
    public <T> void withdrawal(Context context, WithdrawalInfo info, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/Withdrawal");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // The payload is split over two form fields, the JSON of info's recharge bean under
            // "Entity" and info's code under "Code"; getRechargeBean must not return null, since
            // toJson is called on its result.
            builder.addParams("Entity",info.getRechargeBean().toJson());
            builder.addParams("Code",info.getCode());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void withdrawal(Context context, WithdrawalInfo info, String payPassWord, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/Withdrawal");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // Same URL and form fields as the three-argument overload; the only difference is this
            // extra header, which carries payPassWord exactly as given.
            builder.addHeader("PayPassword", payPassWord);
            builder.addParams("Entity",info.getRechargeBean().toJson());
            builder.addParams("Code",info.getCode());
            mControl.postFormBuilder(context, builder, listener);
        }
    }


    @Override
    public <T> void orderToViewMap(Context context, OrderNum orderNum, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/OrderToViewMap");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // The order is sent as OrderNum's JSON under "Entity"; finishOrder,
            // generationOfOrders, startWorking and cancelReceiveOrder send the same field to their
            // own URLs.
            builder.addParams("Entity", orderNum.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }


    @Override
    public <T> void cancelOrder(Context context, CancelOrderBean bean, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/CancelOrder");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // Takes a CancelOrderBean rather than the OrderNum used by cancelReceiveOrder; its
            // JSON is the only payload besides the header.
            builder.addParams("Entity", bean.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void myInformation(Context context, MineInfo info, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/MyInformation");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            builder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void realNameAuthentication(Context context, RealNameBean bean, PostCallBack<T> listener) {

        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/RealNameAuthentication");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // A null bean throws NullPointerException at toJson, before mControl is reached; the
            // same holds for every method that calls toJson on its argument.
            builder.addParams("Entity", bean.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void replaceIdentity(Context context, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/ReplaceIdentity");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void driverHome(Context context, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/DriverHome");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void cutGesture(Context context, String base64, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/CutGesture");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // The JSON is built by concatenation with no escaping: a value V gives {"Habit":"V"}.
            // Standard Base64 text holds only letters, digits, '+', '/' and '=', none of which
            // need JSON escaping, so such input keeps the body valid JSON.
            String entity = "{\"Habit\":\"" + base64 + "\"}";
            builder.addParams("Entity", entity);
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void toEvaluate(Context context, Evaluate evaluate, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/ToEvaluate");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            builder.addParams("Entity", evaluate.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void finishOrder(Context context, OrderNum orderNum, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/FinishOrder");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            builder.addParams("Entity", orderNum.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void emergencyCalling(Context context, LocationInfo info, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/EmergencyCalling");
            // Data is the single pair "Location:lat,lon", so the comma between the coordinates is
            // the same character other Data strings use between pairs; getLat giving 30.5 and
            // getLon 114.3 yield "Location:30.5,114.3".
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).Data("Location:" + info.getLat() + "," + info.getLon()).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void userUpdateLocation(Context context, UpdateLocationInfo updateLocation, PostCallBack<T> listener) {
        // No network or login check and no inputEntity header, so the "Entity" field with
        // updateLocation's JSON is all this method adds, and it is sent even when the guarded
        // methods would stop.
        PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/UserUpdateLocation");
        builder.addParams("Entity", updateLocation.toJson());
        mControl.postFormBuilder(context, builder, listener);
    }

    @Override
    public <T> void accessoryDriver(Context context, OrderDriversBase orderDriversBase, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/AccessoryDriver");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // OrderDriversBase's JSON goes under "Entity"; excavatorVersion, toEvaluate and
            // acceptOrderOff follow the same one-field form pattern.
            builder.addParams("Entity", orderDriversBase.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void excavatorVersion(Context context, DriverBean bean, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/ExcavatorVersion");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            builder.addParams("Entity", bean.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void getUserInfo(Context context, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/GetUserInfo");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void GetUsersUorder(Context context, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            // Another header-only string POST; the session user alone decides what the server
            // returns.
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/GetUsersUorder");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void generationOfOrders(Context context, OrderNum orderNum, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/GenerationOfOrders");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            builder.addParams("Entity", orderNum.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override

    public <T> void getUserId(Context context, ScanInfoBean scanInfoBean, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/GetUserId");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // The scan result travels as ScanInfoBean's JSON under "Entity", next to the session
            // header.
            builder.addParams("Entity", scanInfoBean.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void startWorking(Context context, OrderNum orderNum, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/StartWorking");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            builder.addParams("Entity", orderNum.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void emergencyCallingList(Context context, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/EmergencyCallingList");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void emergencyCallingUser(Context context, String phone, String type, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            // The body JSON is built by concatenation with no escaping: phone "P" and type "R"
            // give {"UserPhone":"P","RegistrationId":"R"}, so the type argument fills
            // RegistrationId.
            String emergencyCallingUser = "{\"UserPhone\":\"" + phone + "\"" + "," + "\"RegistrationId\":\"" + type + "\"}";
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/EmergencyCallingUser");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // Unlike the other string requests, this one sets a body through content, so the
            // request carries both the session header and this JSON text.
            builder.content(emergencyCallingUser);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void getEmergencyUserInfo(Context context, String GetType, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/GetEmergencyUserInfo");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // GetType is sent as given under a key of the same name, with no empty check.
            builder.addParams("GetType", GetType);
            mControl.postFormBuilder(context, builder, listener);

        }
    }

    @Override
    public <T> void getCityList(Context context, HttpParams httpParams, PostCallBack<T> listener) {
        // No network or login check and no session header; the request holds only the string the
        // caller stored under "Entity".
        PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/GetCityList");
        // The cast requires that value to be a String or null; any other type throws
        // ClassCastException before the builder reaches mControl.
        builder.addParams("Entity", (String) httpParams.get("Entity"));
        mControl.postFormBuilder(context, builder, listener);
    }

    @Override
    public <T> void getEmergencyList(Context context, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/GetEmergencyList");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postStringBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void UpdateEmergency(Context context, EmergencyBean bean, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/UpdateEmergency");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // This endpoint names its form field "Emergency" rather than the "Entity" used by the
            // other bean-carrying requests.
            builder.addParams("Emergency", bean.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void acceptOrderOff(Context context, ReceiveOrderBean receiveOrderBean, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/AcceptOrderOff");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            builder.addParams("Entity", receiveOrderBean.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void agencyHeadUpload(Context context, HttpParams httpParams, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/AgencyHeadUpload");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // Same String cast as getCityList, but here behind both checks and with the session
            // header.
            builder.addParams("Entity", (String) httpParams.get("Entity"));
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void cancelReceiveOrder(Context context, OrderNum receiveOrderBean, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/CancelReceiveOrder");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // receiveOrderBean is an OrderNum here; its JSON goes under "Entity", as in
            // finishOrder and startWorking.
            builder.addParams("Entity", receiveOrderBean.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void getUserinfoById(Context context, String phone, PostCallBack<T> listener) {
        PostStringBuilder builder = postStringBuilder("https://api.service.example:6443/User/GetUserinfoById");
        // The header's User is the caller's phone with empty token and type, not the stored
        // session, and no checks run, so this lookup goes out whether or not a login is stored.
        String inputEntity = InputEntity.builder().User(new InputEntity.User(phone, "", "")).build().toJson();
        builder.addHeader("inputEntity", inputEntity);
        mControl.postStringBuilder(context, builder, listener);
    }

    @Override
    public <T> void pushMessage(Context context, String userNum, String userMsg, String userPhone, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/PushMessage");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            builder.addParams("userNum", userNum); //订单编号
            builder.addParams("userMsg", userMsg); //内容

            // userPhone is optional: when StringUtils.isEmpty reports it empty the field is left
            // out, while userNum and userMsg are always added.
            if (!StringUtils.isEmpty(userPhone)) {
                builder.addParams("userPhone", userPhone); //手机号
            }
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void feedback(Context context, String msg, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/Feedback");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // The message text is sent as given under "msg", with no empty check.
            builder.addParams("msg", msg);
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void SearchUserOrder(Context context, SearchInfo info, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/SearchUserOrder");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // Logs the whole search object at debug level before any filter is added.
            DMLog.d(info.toString());
            // Each filter is added only when non-empty, so an all-empty SearchInfo sends just the
            // header; with only orderNum "123" set, the form holds that single field.
            if (!StringUtils.isEmpty(info.getWorkAddress())) {
                builder.addParams("workAddress", info.getWorkAddress()); //作业地点
            }
            if (!StringUtils.isEmpty(info.getOrderNum())) {
                builder.addParams("orderNum", info.getOrderNum()); //订单编号
            }
            if (!StringUtils.isEmpty(info.getStartTime())) {
                builder.addParams("startTime", info.getStartTime()); //作业时间
            }
            if (!StringUtils.isEmpty(info.getEndTime())) {
                builder.addParams("endTime", info.getEndTime()); //完成时间
            }
            if (!StringUtils.isEmpty(info.getPageIndex())) {
                builder.addParams("pageIndex", info.getPageIndex());
            }
            if (!StringUtils.isEmpty(info.getOrderMark())) {
                builder.addParams("orderMark", info.getOrderMark());   //标注
            }
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void getOrderInfo(Context context, String num, PostCallBack<T> listener) {
        // Uses getMethodUrl like BackPassword and the report methods below, and computes the URL
        // before the checks, so it is built even when they fail.
        String url = getMethodUrl("GetOrderInfo");
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder(url);
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            builder.addParams("orderNum", num);
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void machineSubmitOrder(Context context, OrderInfo info, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/MachineSubmitOrder");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // Same "orderEntity" field and OrderInfo JSON as submitOrder, sent to a different URL.
            builder.addParams("orderEntity", info.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }


    @Override
    public <T> void AccessoryDriverAndMachine(Context context, double lat, double lon, PostCallBack<T> listener) {
        // Checks the network only, yet still sends the stored session in the header, so it runs
        // where validateLogin would stop the other methods.
        if (validateNetwork(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/AccessoryDriverAndMachine");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // Doubles are turned to text by Double.toString: lat 30.5 and lon 114.25 give
            // "30.5,114.25", while magnitudes below 0.001 switch to exponent form, as 0.0005
            // becomes "5.0E-4".
            String location = lat + "," + lon;
            builder.addParams("location", location);
            mControl.postFormBuilder(context, builder, listener);
        }
    }


    @Override
    public <T> void isIsVoiceMessage(Context context, String type, PostCallBack<T> listener) {
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder("https://api.service.example:6443/User/IsIsVoiceMessage");
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // The type argument goes out under the key "state", with no empty check.
            builder.addParams("state", type);
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void GetBuyLCVTimePrice(Context context, PostCallBack<T> listener) {
        String url = getMethodUrl("GetBuyLCVTimePrice");
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder(url);
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // Header-only form POST: only the session user is sent, as in GetLCVideoTime, whereas
            // the header-only requests above use string builders.
            mControl.postFormBuilder(context, builder, listener);
        }
    }


    @Override
    public <T> void GetLCVideoTime(Context context, PostCallBack<T> listener) {
        String url = getMethodUrl("GetLCVideoTime");
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder(url);
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void FirstLaunchOrTakeOrderConfirmation(Context context, String type, PostCallBack<T> listener) {
        String url = getMethodUrl("FirstLaunchOrTakeOrderConfirmation");
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder(url);
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // type goes out under the key "nType", with no empty check.
            builder.addParams("nType", type);
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void AccessoryInformationPublishList(Context context, String location, PostCallBack<T> listener) {
        String url = getMethodUrl("AccessoryInformationPublishList");
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder(url);
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // location is a caller-made string here, whereas AccessoryDriverAndMachine builds its
            // own "lat,lon" text from two doubles.
            builder.addParams("location", location);
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void AddOrderReport(Context context, OrderReport report, PostCallBack<T> listener) {

        String url = getMethodUrl("AddOrderReport");
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder(url);
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // OrderReport's JSON goes under "Entity"; UpdateOrderReport sends the same field and
            // differs only in the name passed to getMethodUrl.
            builder.addParams("Entity", report.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void UpdateOrderReport(Context context, OrderReport report, PostCallBack<T> listener) {
        String url = getMethodUrl("UpdateOrderReport");
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder(url);
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            builder.addParams("Entity", report.toJson());
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void DelOrderReport(Context context, String num, PostCallBack<T> listener) {
        String url = getMethodUrl("DelOrderReport");
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder(url);
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // Only the report's number is sent, under the capitalised key "Num".
            builder.addParams("Num", num);
            mControl.postFormBuilder(context, builder, listener);
        }
    }

    @Override
    public <T> void GetOrderReportList(Context context, String pageIndex, String pageSize, PostCallBack<T> listener) {
        String url = getMethodUrl("GetOrderReportList");
        if (validateNetwork(context, listener) && validateLogin(context, listener)) {
            PostFormBuilder builder = postFormBuilder(url);
            String inputEntity = InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build().toJson();
            builder.addHeader("inputEntity", inputEntity);
            // Both paging values are optional and checked separately: each is added only when
            // non-empty, so empty pageIndex and pageSize send just the session header.
            if (!StringUtils.isEmpty(pageIndex)) {
                builder.addParams("pageIndex", pageIndex);
            }
            if (!StringUtils.isEmpty(pageSize)) {
                builder.addParams("pageSize", pageSize);
            }
            mControl.postFormBuilder(context, builder, listener);
        }
    }


}
