/*
 * Builds and sends the home-area HTTP requests: location lookup, login, registration,
 * verification, news, version checks, one-key login and the agency lookup. Each method takes its
 * URL from getMethodUrl or a fixed address and runs some or all of the checks validateNetwork and
 * mControl.validateInTime. If a check returns false, the method returns without sending anything.
 * Otherwise it wraps user fields, and sometimes a Data string, in an InputEntity and serialises it
 * with toJson. It attaches that JSON to an okhttp builder and hands the builder and the caller's
 * callback to the shared mControl, so results reach the caller only through that callback.
 */
package com.evvobex.driversleague.http;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.dm.library.http.RequestCallBack;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.model.SendcodeBasePass;
import com.evvobex.driversleague.http.model.InputEntity;
import com.evvobex.driversleague.http.util.BaseHttpControl;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.http.util.UrlConfigImpl;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

/**
 * Package-private, so code outside this package reaches it only through the HomeControl returned
 * by HttpManager.getHomeControl.
 */
class HomeImpl extends UrlConfigImpl implements HomeControl {

    /**
     * Passes the shared request control up to UrlConfigImpl, which is where the inherited mControl
     * used by every method below comes from.
     */
    HomeImpl(BaseHttpControl httpControl) {
        super(httpControl);
    }

    @Override
    public <T> void GetUsLocation(Context context, LatLng latLng, RequestCallBack<T> callback) {
        // Unlike the other requests here, this GET skips validateNetwork and goes straight to the
        // timing check.
        String urlStr = getMethodUrl("GetUsLocation");
        if (!mControl.validateInTime(context, callback, urlStr))
            return;

        DMLog.d("urlStr  " + urlStr);
        GetBuilder builder = getBuilder(urlStr);
        // Data holds latitude, then a comma, then longitude, and the User is built with its
        // no-argument constructor. For latLng (31.2, 121.5) the string becomes
        // "Location:31.2,121.5".
        InputEntity inputEntity = InputEntity.builder()
                .User(new InputEntity.User())
                .Data("Location:" + latLng.latitude + "," + latLng.longitude)
                .build();
        // On this GET the JSON travels as the "inputEntity" query parameter, while every POST
        // below that sends one puts it in a header of the same name.
        builder.addParams("inputEntity", inputEntity.toJson());
        mControl.getBuilder(context, builder, callback);
    }

    @Override
    public <T> void Login(Context context, String loginAct, String loginPass, PostCallBack<T> callback) {
        String urlStr = getMethodUrl("Login");

        // The network is checked before the timing check, so an offline device never reaches
        // validateInTime.
        if (!validateNetwork(context, callback))
            return;

        if (!mControl.validateInTime(context, callback, urlStr))
            return;

        PostStringBuilder builder = postStringBuilder(urlStr);

        // Fields are joined with ';' and each key ends in ':'. For account "u1" and password "p1",
        // Data becomes "unm:u1;pwd:p1;registrationID:" followed by AppConfig.getRegistrationId().
        InputEntity inputEntity = InputEntity.builder()
                .User(new InputEntity.User(loginAct, "", AppConfig.getRsaType()))
                .Data("unm:" + loginAct + ";pwd:" + loginPass + ";registrationID:" + AppConfig.getRegistrationId())
                .build();
        builder.addHeader("inputEntity", inputEntity.toJson());
        mControl.postStringBuilder(context, builder, callback);
    }

    @Override
    public <T> void verification(Context context, String nType, String userNo, PostCallBack<T> callback) {
        // The address is written out here rather than built by getMethodUrl, so it has to be
        // edited in place if this endpoint moves.
        String urlStr = "https://api.app.example:6443/Home/Verification";
        if (!validateNetwork(context, callback))
            return;

        if (!mControl.validateInTime(context, callback, urlStr))
            return;

        PostFormBuilder postFormBuilder = postFormBuilder(urlStr);

        // No Data is set; the only per-request value besides the user number is nType, which is
        // sent as a form parameter.
        InputEntity inputEntity = InputEntity.builder()
                .User(new InputEntity.User(userNo, "", AppConfig.getRsaType()))
                .build();
        postFormBuilder.addHeader("inputEntity", inputEntity.toJson());
        // When StringUtils.isEmpty reports nType empty, the form is sent without that parameter at
        // all.
        if (!StringUtils.isEmpty(nType))
            postFormBuilder.addParams("nType", nType);
        mControl.postFormBuilder(context, postFormBuilder, callback);

    }

    @Override
    public <T> void Registered(Context context, SendcodeBasePass user, PostCallBack<T> callback) {
        String urlStr = getMethodUrl("Registered");
        // Registration checks the network but, unlike Login, does not call validateInTime before
        // sending.
        if (!validateNetwork(context, callback))
            return;

        PostStringBuilder builder = postStringBuilder(urlStr);

        // Account and token are empty and fields are separated by " ,". yqcode, Address and
        // AgencyNum are always sent with empty values. For phone P, password W and code C the
        // string is "UserPhone:P ,PassWord:W ,code:C ,yqcode: ,Address: ,AgencyNum:".
        InputEntity inputEntity = InputEntity.builder()
                .User(new InputEntity.User("", "", AppConfig.getRsaType()))
                .Data("UserPhone:" + user.getRsaPhone() + " ,PassWord:" + user.getRsaNewPass() + " ,code:" + user.getRsaSendcode() + " ,yqcode: ,Address: ,AgencyNum:" )
                .build();
        builder.addHeader("inputEntity", inputEntity.toJson());
        mControl.postStringBuilder(context, builder, callback);
    }

    /**
     * The code is placed in Data under the key "code". The registration ID follows after ';'.
     */
    @Override
    public <T> void verificationLogin(Context context, String userNo, String code, PostCallBack<T> callback) {
        // Like verification, this endpoint is a fixed address rather than one resolved through
        // getMethodUrl.
        String urlstr = "https://api.app.example:6443/Home/VerificationLogin";
        if (!validateNetwork(context, callback))
            return;

        if (!mControl.validateInTime(context, callback, urlstr))
            return;

        PostStringBuilder builder = postStringBuilder(urlstr);
        InputEntity inputEntity = InputEntity.builder()
                .User(new InputEntity.User(userNo, "", AppConfig.getRsaType()))
                .Data("code:" + code + ";registrationID:" + AppConfig.getRegistrationId())
                .build();
        builder.addHeader("inputEntity", inputEntity.toJson());
        mControl.postStringBuilder(context, builder, callback);
    }

    @Override
    public <T> void GetAPPNews(Context context, PostCallBack<T> callback) {
        String urlstr = getMethodUrl("GetAPPNews");
        if (!validateNetwork(context, callback))
            return;

        if (!mControl.validateInTime(context, callback, urlstr))
            return;

        // Sends no InputEntity and no parameters, making this the only request in this class
        // without an inputEntity header.
        PostStringBuilder builder = postStringBuilder(urlstr);
        mControl.postStringBuilder(context, builder, callback);

    }

    @Override
    public <T> void VersionInformation(Context context, final PostCallBack<T> callback) {
        String urlstr = getMethodUrl("VersionInformation");
        if (!validateNetwork(context, callback))
            return;

        if (!mControl.validateInTime(context, callback, urlstr))
            return;

        PostFormBuilder builder = postFormBuilder(urlstr);
        // The phone, token and type come from AppConfig's stored values rather than from
        // arguments.
        InputEntity inputEntity = InputEntity.builder()
                .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                .build();
        builder.addHeader("inputEntity", inputEntity.toJson());

        // VIDType and APPType are fixed at "2" and "1". They go as form parameters alongside the
        // inputEntity header.
        builder.addParams("VIDType", "2")
                .addParams("APPType", "1");
        mControl.postFormBuilder(context, builder, callback);

    }

    @Override
    public <T> void OneKeyLogin(Context context, String accessToken, PostCallBack<T> postCallBack) {
        // Fixed address; OneKeyLoginAgency has the same body but resolves its URL through
        // getMethodUrl.
        String urlstr = "https://api.app.example:6443/Home/OneKeyLogin";
        if (!validateNetwork(context, postCallBack))
            return;
        if (!mControl.validateInTime(context, postCallBack, urlstr))
            return;
        DMLog.d(urlstr);
        PostFormBuilder builder = postFormBuilder(urlstr);
        // Only the type is set, with empty account and token. The access token and registration ID
        // travel as separate form parameters rather than inside Data.
        InputEntity inputEntity = InputEntity.builder()
                .User(new InputEntity.User("", "", AppConfig.getRsaType()))
                .build();
        builder.addHeader("inputEntity", inputEntity.toJson());
        builder.addParams("accessToken", accessToken);
        builder.addParams("registrationID", AppConfig.getRegistrationId());
        mControl.postFormBuilder(context, builder, postCallBack);


    }


    /**
     * Differs from OneKeyLogin only in how the endpoint URL is obtained.
     */
    @Override
    public <T> void OneKeyLoginAgency(Context context, String accessToken, PostCallBack<T> postCallBack) {
        String urlstr = getMethodUrl("OneKeyLoginAgency");
        if (!validateNetwork(context, postCallBack))
            return;
        if (!mControl.validateInTime(context, postCallBack, urlstr))
            return;
        DMLog.d(urlstr);
        PostFormBuilder builder = postFormBuilder(urlstr);
        InputEntity inputEntity = InputEntity.builder()
                .User(new InputEntity.User("", "", AppConfig.getRsaType()))
                .build();
        builder.addHeader("inputEntity", inputEntity.toJson());
        builder.addParams("accessToken", accessToken);
        builder.addParams("registrationID", AppConfig.getRegistrationId());
        mControl.postFormBuilder(context, builder, postCallBack);


    }

    @Override
    public <T> void oneKeyGetPhone(Context context, String accessToken, PostCallBack<T> postCallBack) {
        String urlstr = getMethodUrl("OneKeyGetPhone");
        if (!validateNetwork(context, postCallBack))
            return;
        if (!mControl.validateInTime(context, postCallBack, urlstr))
            return;

        PostFormBuilder builder = postFormBuilder(urlstr);
        // Unlike the one-key login calls, this sends the stored phone and token, so the access
        // token is paired with the current user in the header.
        InputEntity inputEntity = InputEntity.builder()
                .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                .build();
        builder.addHeader("inputEntity", inputEntity.toJson());
        builder.addParams("accessToken", accessToken);
        mControl.postFormBuilder(context, builder, postCallBack);


    }


    @Override
    public <T> void GetAgencyModelByNum(Context context, String agencyNum, PostCallBack<T> postCallBack) {
        String urlstr = getMethodUrl("GetAgencyModelByNum");
        if (!validateNetwork(context, postCallBack))
            return;
        if (!mControl.validateInTime(context, postCallBack, urlstr))
            return;

        PostFormBuilder builder = postFormBuilder(urlstr);
        InputEntity inputEntity = InputEntity.builder()
                .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                .build();
        builder.addHeader("inputEntity", inputEntity.toJson());
        // agencyNum goes as a form parameter, while the stored user details go in the header.
        builder.addParams("agencyNum", agencyNum);
        mControl.postFormBuilder(context, builder, postCallBack);


    }


}
