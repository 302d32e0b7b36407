/*
 * Builds the admin requests for orders, maintenance stores and maintenance staff as form POSTs and
 * sends them through the shared transport. Each implemented call resolves its URL from a method
 * name and checks network, then login. It then attaches an inputEntity header built from the
 * AppConfig user values, adds its fields and hands the builder to mControl, which answers through
 * the caller's PostCallBack. The two list calls share addPage for paging.
 */
package com.evvobex.driversleague.http;

import android.content.Context;

import com.dm.library.log.DMLog;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.helpstore.model.StoreInfo;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.http.model.InputEntity;
import com.evvobex.driversleague.http.model.MenBase;
import com.evvobex.driversleague.http.model.StoreListEntity;
import com.evvobex.driversleague.http.util.BaseHttpControl;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.http.util.UrlConfigImpl;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Package-private, so only this package can create it; getMethodUrl, postFormBuilder, the validate
 * checks and mControl all come from UrlConfigImpl.
 */
class SysAdminImpl extends UrlConfigImpl implements SysAdminControl {

    /**
     * The given control goes to UrlConfigImpl, and every request below is sent through mControl.
     */
    SysAdminImpl(BaseHttpControl control) {
        super(control);
    }

    @Override
    public <T> void AddMaintainMen(Context context, MenBase entity, PostCallBack<T> callBack) {
    }

    @Override
    public <T> void UpDateMaintainMen(Context context, MenBase entity, PostCallBack<T> callBack) {
    }

    @Override
    public <T> void UpDateUOrder(Context context, OrderInfo entity, PostCallBack<T> callBack) {
        // The URL is resolved before the checks, so it is computed even when no request is sent.
        String url = getMethodUrl("UpDateUOrder");
        // The && short-circuits, so login is checked only after the network check passes, and
        // nothing is posted if either returns false.
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder formBuilder = postFormBuilder(url);
            // The header is rebuilt on each call, so it always carries the phone, token and type
            // that AppConfig holds at that moment.
            formBuilder.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson());
            // entity must be non-null, because toJson is called on it.
            formBuilder.addParams("Entity", entity.toJson());
            mControl.postFormBuilder(context, formBuilder, callBack);
        }
    }

    @Override
    public <T> void AddMaintainStore(Context context, StoreInfo entity, PostCallBack<T> callBack) {
    }

    @Override
    public <T> void UpDateMaintainStore(Context context, StoreInfo entity, PostCallBack<T> callBack) {
    }

    /**
     * Builds the header the same way, then adds only the filters that are set, followed by paging.
     */
    @Override
    public <T> void GetMaintainStoreList(Context context, StoreListEntity entity, PostCallBack<T> callBack) {
        String url = getMethodUrl("GetMaintainStoreList");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            DMLog.d(url);
            PostFormBuilder formBuilder = postFormBuilder(url);
            formBuilder.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson());
            // A null filter is left out of the form rather than sent as an empty field.
            if (entity.getSelectEntity() != null) {
                formBuilder.addParams("SelectEntity", entity.getSelectEntity());
            }
            if (entity.getEndEntity() != null) {
                formBuilder.addParams("EndEntity", entity.getEndEntity());
            }
            // Paging fields go in last, after the filters.
            addPage(formBuilder, entity);
            mControl.postFormBuilder(context, formBuilder, callBack);
        }
    }

    @Override
    public <T> void DelMaintainStore(Context context, StoreInfo entity, PostCallBack<T> callBack) {
    }

    /**
     * Uses the same flow and the same StoreListEntity shape as GetMaintainStoreList, including
     * addPage, but calls the staff list method.
     */
    @Override
    public <T> void GetMaintainMenList(Context context, StoreListEntity entity, PostCallBack<T> callBack) {
        String url = getMethodUrl("GetMaintainMenList");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            DMLog.d(url);
            PostFormBuilder formBuilder = postFormBuilder(url);
            formBuilder.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson());
            if (entity.getSelectEntity() != null) {
                formBuilder.addParams("SelectEntity", entity.getSelectEntity());
            }
            if (entity.getEndEntity() != null) {
                formBuilder.addParams("EndEntity", entity.getEndEntity());
            }
            addPage(formBuilder, entity);
            mControl.postFormBuilder(context, formBuilder, callBack);
        }
    }

    @Override
    public <T> void DelMaintainMen(Context context, MenBase entity, PostCallBack<T> callBack) {
    }

    /**
     * 分页：页码与每页条数，未设置（0）时不发送
     */
    private static void addPage(PostFormBuilder formBuilder, StoreListEntity entity) {
        // Each check stands alone, so page 0 with size 10 sends only Size=10. Page 2 with size 20
        // sends Page=2 and Size=20, and negative values are skipped like zero.
        if (entity.getPage() > 0) {
            formBuilder.addParams("Page", String.valueOf(entity.getPage()));
        }
        if (entity.getSize() > 0) {
            formBuilder.addParams("Size", String.valueOf(entity.getSize()));
        }
    }
}
