package com.evvobex.driversleague.http;

import android.content.Context;

import com.evvobex.driversleague.home.helpstore.model.StoreInfo;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.http.model.MenBase;
import com.evvobex.driversleague.http.model.StoreListEntity;
import com.evvobex.driversleague.http.util.PostCallBack;

/**
 * 维修门店、维修人员管理及工单修改接口
 */
public interface SysAdminControl {

    <T> void AddMaintainMen(Context context, MenBase entity, PostCallBack<T> callBack);

    <T> void UpDateMaintainMen(Context context, MenBase entity, PostCallBack<T> callBack);

    /**
     * 修改工单
     */
    <T> void UpDateUOrder(Context context, OrderInfo entity, PostCallBack<T> callBack);

    <T> void AddMaintainStore(Context context, StoreInfo entity, PostCallBack<T> callBack);

    <T> void UpDateMaintainStore(Context context, StoreInfo entity, PostCallBack<T> callBack);

    /**
     * 维修门店列表
     */
    <T> void GetMaintainStoreList(Context context, StoreListEntity entity, PostCallBack<T> callBack);

    <T> void DelMaintainStore(Context context, StoreInfo entity, PostCallBack<T> callBack);

    /**
     * 门店维修人员列表
     */
    <T> void GetMaintainMenList(Context context, StoreListEntity entity, PostCallBack<T> callBack);

    <T> void DelMaintainMen(Context context, MenBase entity, PostCallBack<T> callBack);
}
