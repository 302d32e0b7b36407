/*
 * Declares the requests for publishing and browsing six kinds of listing: transfer equipment,
 * trail cars, parts, needed machines, let machines and information-home posts. For each kind there
 * is an Update and an Add that take the listing model, a Del that takes only an id, a LookOver
 * that takes num and nType, and list queries. GetAgencyModelByNum also appears here with the same
 * parameters as in HomeControl. Every method returns void and reports through a PostCallBack whose
 * type T the caller chooses. Page numbers, ids and time bounds are all passed as strings.
 */
package com.evvobex.driversleague.http;

import android.content.Context;

import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.excavator.model.RentalInfo;
import com.evvobex.driversleague.home.information.InformationInfo;
import com.evvobex.driversleague.home.parts.PartsInfo;
import com.evvobex.driversleague.home.trailer.TrailerInfo;
import com.evvobex.driversleague.home.transfer.TransferInfo;
import com.evvobex.driversleague.http.util.PostCallBack;

/**
 * List queries are overloaded by argument count. The base form takes pageIndex and pageSize, and a
 * second form adds userNum. A filter form takes address, moreInfo, modelInfo, createTime1 and
 * createTime2. The let, need and transfer filters add a second pair of time bounds, and the
 * information-home filter has no modelInfo. Because every argument is a String, the overload is
 * chosen only by how many are passed. Arguments in the wrong position still compile, so callers
 * must keep each signature's order.
 */
public interface InformationPublishControl {

    <T> void UpdateTransferEquipment(Context context, TransferInfo transferInfo, PostCallBack<T> postCallBack);

    <T> void UpdateTrailCar(Context context, TrailerInfo trailerInfo, PostCallBack<T> postCallBack);

    <T> void UpdatePartsInfo(Context context, PartsInfo partsInfo, PostCallBack<T> postCallBack);

    <T> void UpdateNeedMachine(Context context, NeedInfo needInfo, PostCallBack<T> postCallBack);

    <T> void UpdateLetMachine(Context context, RentalInfo rentalInfo, PostCallBack<T> postCallBack);

    <T> void UpdateInformationHome(Context context, InformationInfo informationInfo, PostCallBack<T> postCallBack);

    <T> void AddNeedMachine(Context context, NeedInfo needInfo, PostCallBack<T> postCallBack);

    <T> void AddLetMachine(Context context, RentalInfo rentalInfo, PostCallBack<T> postCallBack);

    <T> void AddPartsInfo(Context context, PartsInfo partsInfo, PostCallBack<T> postCallBack);

    <T> void AddInformationHome(Context context, InformationInfo informationInfo, PostCallBack<T> postCallBack);

    <T> void AddTrailCar(Context context, TrailerInfo trailerInfo, PostCallBack<T> postCallBack);

    <T> void AddTransferEquipment(Context context, TransferInfo transferInfo, PostCallBack<T> postCallBack);

    <T> void DelTransferEquipment(Context context, String id, PostCallBack<T> postCallBack);

    <T> void DelInformationHome(Context context, String id, PostCallBack<T> postCallBack);

    <T> void DelLetMachine(Context context, String id, PostCallBack<T> postCallBack);

    <T> void DelNeedMachine(Context context, String id, PostCallBack<T> postCallBack);

    <T> void DelPartsInfo(Context context, String id, PostCallBack<T> postCallBack);

    <T> void DelTrailCar(Context context, String id, PostCallBack<T> postCallBack);

    <T> void LookOverNeedMachine(Context context, String num, String nType, PostCallBack<T> postCallBack);

    <T> void LookOverLetMachine(Context context, String num, String nType, PostCallBack<T> postCallBack);

    <T> void LookOverTransferEquipment(Context context, String num, String nType, PostCallBack<T> postCallBack);

    <T> void LookOverTrailCar(Context context, String num, String nType, PostCallBack<T> postCallBack);

    <T> void LookOverPartsInfo(Context context, String num, String nType, PostCallBack<T> postCallBack);

    <T> void LookOverInformationHome(Context context, String num, String nType, PostCallBack<T> postCallBack);

    <T> void GetNeedMachineList(Context context, String pageIndex, String pageSize, PostCallBack<T> postCallBack);

    <T> void GetLetMachineList(Context context, String pageIndex, String pageSize, PostCallBack<T> postCallBack);

    <T> void GetPartsInfoList(Context context, String pageIndex, String pageSize, PostCallBack<T> postCallBack);

    <T> void GetTrailCarList(Context context, String pageIndex, String pageSize, PostCallBack<T> postCallBack);


    <T> void GetTransferEquipmentList(Context context, String pageIndex, String pageSize, PostCallBack<T> postCallBack);

    <T> void GetInformationHomeList(Context context, String pageIndex, String pageSize, PostCallBack<T> postCallBack);


    <T> void GetAgencyModelByNum(Context context, String agencyNum, PostCallBack<T> postCallBack);

    <T> void GetTrailCarList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> postCallBack);

    <T> void GetTrailCarList(Context context, String address, String moreInfo, String modelInfo, String createTime1, String createTime2, PostCallBack<T> postCallBack);

    <T> void GetPartsInfoList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> postCallBack);

    <T> void GetPartsInfoList(Context context, String address, String moreInfo, String modelInfo, String createTime1, String createTime2, PostCallBack<T> postCallBack);

    <T> void GetLetMachineList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> postCallBack);

    <T> void GetLetMachineList(Context context, String address, String moreInfo, String modelInfo, String createTime1, String createTime2, String letTime1, String letTime2,
                               PostCallBack<T> postCallBack);

    <T> void GetNeedMachineList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> postCallBack);

    <T> void GetNeedMachineList(Context context, String address, String moreInfo, String modelInfo, String createTime1, String createTime2, String needTime1, String needTime2,
                                PostCallBack<T> postCallBack);

    <T> void GetTransferEquipmentList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> postCallBack);

    <T> void GetTransferEquipmentList(Context context, String address, String moreInfo, String modelInfo, String createTime1, String createTime2, String transferTime1, String transferTime2,
                                      PostCallBack<T> postCallBack);

    <T> void GetInformationHomeList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> postCallBack);

    <T> void GetInformationHomeList(Context context, String address, String moreInfo, String createTime1, String createTime2, PostCallBack<T> postCallBack);

}
