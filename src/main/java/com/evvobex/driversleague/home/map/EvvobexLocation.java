/*
 * Wraps the Baidu location client that tracks the device, keeping the latest fix, accuracy,
 * direction and nearest address in static fields shared by all instances, plus a second point and
 * address per instance. Fixes arrive through onReceiveLocation; while start has set the request
 * flag, each fix updates the shared position, uploads it for a logged-in user and reverse-geocodes
 * it into the shared address, and otherwise only the instance position moves. The server's reply
 * to an upload can trigger an agency lookup that stores the agency number and phone and shows a
 * welcome dialog. Several reverseGeoCode overloads turn a point into a list of nearby places for
 * callers.
 */
package com.evvobex.driversleague.home.map;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.google.gson.annotations.SerializedName;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.model.UpdateLocationInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.widgets.ConfirmDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Data
@EqualsAndHashCode(callSuper = true)
public class EvvobexLocation extends BDAbstractLocationListener implements Serializable {
    /**
     * Shared by all instances and read through the static getters; it keeps these fixed starting
     * coordinates until the first fix that arrives while the request flag is set.
     */
    private static LatLng sLatLng = new LatLng(21, 101); //定位经纬度
    private static PoiInfo sPoiInfo = new PoiInfo(); //定位反向地理编码地址
    /**
     * Radius of the last fix taken while requesting, used as the accuracy in getLocDataBuilder.
     */
    private static float currentRadius;    //定位精度
    /**
     * Written only through setCurrentDirection; no incoming fix changes it.
     */
    private static int currentDirection = 0;    //定位方向
    /**
     * Instance point and address: the point moves on fixes that arrive while the request flag is
     * off, the address on results of reverseGeoCode(LatLng).
     */
    private LatLng mLatLng = new LatLng(21, 101);   //非同步的局部经纬度（回调）
    private PoiInfo mPoiInfo = new PoiInfo();  //非同步的反向地理编码地址（回调）

    private LocationListener mEvvobexLocationListener;

    @Getter
    private final LocationClient mLocationClient;
    @Getter
    private boolean isRequestLocation = false;
    /**
     * Weak, so holding this object does not keep the context alive; it may yield null by the time
     * an agency dialog is wanted.
     */
    @Getter
    private WeakReference<Context> mWeakReference;
    /**
     * Set once the server answers an upload with user data, and cleared again if the agency lookup
     * that follows fails or returns no data.
     */
    @Getter
    private LatLng updateLatLng;

    public EvvobexLocation(Context context) {
        mWeakReference = new WeakReference<>(context);
        LocationClientOption option = new LocationClientOption();
        // Asks for GPS, address, description and nearby places in Baidu's bd09ll
        // latitude/longitude coordinates; a scan span of 30000 ms makes a started client deliver a
        // fix about every 30 seconds.
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIsNeedLocationPoiList(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(30000);

        mLocationClient = new LocationClient(context);
        // Registering this object sends every fix from the client to onReceiveLocation below.
        mLocationClient.registerLocationListener(this);
        mLocationClient.setLocOption(option);
    }

    /**
     * 开始定位
     */
    public void start() {
        if (mLocationClient != null) {
            // The flag is set before the request so the fix it triggers is handled as a requested
            // one.
            isRequestLocation = true;
            // The client is started first when needed, since requestLocation is issued on a
            // started client.
            if (!mLocationClient.isStarted()) {
                mLocationClient.start();
            }
            mLocationClient.requestLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        if (mLocationClient != null) {
            // With the flag cleared, any fix still delivered only moves the instance position;
            // stopping the client also ends the periodic fixes.
            isRequestLocation = false;
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    public void restart() {
        if (mLocationClient != null) {
            mLocationClient.restart();
        }
    }

    public void setCurrentDirection(int currentDirection) {
        EvvobexLocation.currentDirection = currentDirection;
    }

    public void requestLocation() {
        if (mLocationClient != null) {
            mLocationClient.requestLocation();
        }
    }

    public static float getCurrentRadius() {
        return currentRadius;
    }

    public static int getCurrentDirection() {
        return currentDirection;
    }

    public static LatLng getSLatLng() {
        return sLatLng;
    }

    public static PoiInfo getSPoiInfo() {
        return sPoiInfo;
    }

    public LatLng getMLatLng() {
        return mLatLng;
    }

    public PoiInfo getMPoiInfo() {
        return mPoiInfo;
    }

    /**
     * 定位当前位置
     *
     * @param location 定位位置
     * @return 位置Builder
     */
    public MyLocationData.Builder getLocDataBuilder(LatLng location) {
        // Accuracy and direction come from the shared static values, not from the point passed in,
        // so they reflect the last requested fix.
        return new MyLocationData.Builder()
                .accuracy(currentRadius)
                .direction(currentDirection)
                .latitude(location.latitude)
                .longitude(location.longitude);
    }

    public void setLocationListener(LocationListener locationListener) {
        mEvvobexLocationListener = locationListener;
    }

    /**
     * 获取定位
     */
    public void reverseGeoCode(LatLng latLng) {
        // A new GeoCoder is made per call and destroyed in its own result callback, so overlapping
        // lookups share no geocoder.
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The geocoder is released first, before any of the early returns below.
                geoCoder.destroy();
                if (reverseGeoCodeResult != null) {
                    if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        if (reverseGeoCodeResult.getPoiList() != null) {
                            // Null entries are dropped; if none remain, neither mPoiInfo nor the
                            // listener is touched.
                            List<PoiInfo> poiList = new ArrayList<>();
                            for (PoiInfo poiInfo : reverseGeoCodeResult.getPoiList()) {
                                if (poiInfo != null) {
                                    poiList.add(poiInfo);
                                }
                            }
                            if (poiList.size() < 1) {
                                return;
                            }
                            // The first remaining place becomes the instance address, and the
                            // whole filtered list goes to the instance listener.
                            mPoiInfo = poiList.get(0);
                            if (mEvvobexLocationListener != null) {
                                mEvvobexLocationListener.onGetReverse(poiList);
                            }
                        }
                    }
                }
            }
        });

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * 获取定位
     */
    public static void reverseGeoCode(LatLng latLng, GetReverseListener locationListener) {
        // Static form: a null point returns at once with no callback, and results go only to the
        // given listener, leaving both stored addresses unchanged.
        if (latLng == null) {
            return;
        }
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                geoCoder.destroy();
                if (reverseGeoCodeResult != null) {
                    if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        if (reverseGeoCodeResult.getPoiList() != null) {
                            List<PoiInfo> poiList = new ArrayList<>();
                            for (PoiInfo poiInfo : reverseGeoCodeResult.getPoiList()) {
                                if (poiInfo != null) {
                                    poiList.add(poiInfo);
                                }
                            }
                            if (poiList.size() < 1) {
                                return;
                            }
                            if (locationListener != null) {
                                locationListener.onGetReverse(poiList);
                            }
                        }
                    }
                }
            }
        });

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * 获取定位
     */
    public void reverseGeoCode(GetReverseListener evvobexLocationListener) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                geoCoder.destroy();
                if (reverseGeoCodeResult != null) {
                    if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        if (reverseGeoCodeResult.getPoiList() != null) {
                            List<PoiInfo> poiList = new ArrayList<>();
                            for (PoiInfo poiInfo : reverseGeoCodeResult.getPoiList()) {
                                if (poiInfo != null) {
                                    poiList.add(poiInfo);
                                }
                            }
                            // This overload has no empty check, so the listener can receive an
                            // empty list.
                            if (evvobexLocationListener != null) {
                                evvobexLocationListener.onGetReverse(poiList);
                            }
                        }
                    }
                }
            }
        });

        // Looks up the shared position sLatLng, not the instance one.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(sLatLng));
    }

    /**
     * 获取定位
     */
    public void reverseGeoCode() {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                geoCoder.destroy();
                if (reverseGeoCodeResult != null) {
                    if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        if (reverseGeoCodeResult.getPoiList() != null) {
                            List<PoiInfo> poiList = new ArrayList<>();
                            for (PoiInfo poiInfo : reverseGeoCodeResult.getPoiList()) {
                                if (poiInfo != null) {
                                    poiList.add(poiInfo);
                                }
                            }
                            if (poiList.size() < 1) {
                                return;
                            }
                            // Only the shared address is updated here; no listener is called.
                            sPoiInfo = poiList.get(0);
                        }
                    }
                }
            }
        });

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(sLatLng));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Failed fixes are dropped entirely: no address update and no listener call.
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation
                || location.getLocType() == BDLocation.TypeCacheLocation)) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String cacheAddress = location.getStreet();
            // The address text falls back from street to district to a fixed city name, so
            // AppConfig.updateAddress never ends up empty, and it is written whatever the request
            // flag says.
            if (TextUtils.isEmpty(cacheAddress)) {
                if (location.getAddress() != null && !TextUtils.isEmpty(location.getAddress().district)) {
                    cacheAddress = location.getAddress().district;
                } else {
                    cacheAddress = "南宁市";
                }
            }
            AppConfig.updateAddress = cacheAddress;
            // Lombok generates this getter for the flag set by start and cleared by stop.
            if (isRequestLocation()) {
                DMLog.d("定位位置变化:" + location.getCity() + "   " + latitude + "   " + longitude);
                // Order matters: sLatLng is replaced before the upload and before
                // reverseGeoCode(), which reads sLatLng rather than taking a point.
                sLatLng = new LatLng(latitude, longitude);
                currentRadius = location.getRadius();
                if (AppConfig.isLogin()) {
                    userUpdateLocation(sLatLng);
                }
                reverseGeoCode();
            } else {
                DMLog.d("位置变化:" + location.getCity());
                mLatLng = new LatLng(latitude, longitude);
            }

            // The listener hears every accepted fix, requested or not, as a new LatLng built from
            // the fix.
            if (mEvvobexLocationListener != null) {
                mEvvobexLocationListener.onLocationChange(new LatLng(latitude, longitude));
            }
        }
    }

    /**
     * 用户保存自己的位置
     */
    private void userUpdateLocation(LatLng latLng) {
        // The point is recorded in AppConfig before the request is sent, so it stays there even if
        // the upload fails.
        AppConfig.updateLatLng = latLng;
        UpdateLocationInfo updateLocationInfo = new UpdateLocationInfo();
        updateLocationInfo.setUserPhone(AppConfig.getPhone());
        // Sent as "latitude,longitude"; for example 30.5 and 114.3 become "30.5,114.3".
        updateLocationInfo.setLocationInfo(latLng.latitude + "," + latLng.longitude);
        HttpManager.getUserControl().userUpdateLocation(null, updateLocationInfo, new PostCallBack<LocationResult>() {
            @Override
            public void onSuccess(JsonResult<LocationResult> result) {
                if (result.getData() != null && result.getData().getUser() != null) {
                    updateLatLng = latLng;
                    // The agency lookup runs only when the agency number in the reply differs from
                    // the stored one.
                    if (!AppConfig.getAgencyNum().equals(result.getData().getUser().AgencyNum)) {
                        GetAgencyModelByNum(mWeakReference.get(), result.getData().getUser().AgencyNum);
                    }
                }
            }
        });
    }

    private void GetAgencyModelByNum(Context context, String agencyNum) {
        HttpManager.getHomeControl().GetAgencyModelByNum(context, agencyNum, new PostCallBack<UserInfo>() {
            @Override
            public void onSuccess(JsonResult<UserInfo> result) {
                UserInfo user = result.getData();
                // With data, the agency number and phone are stored and a welcome dialog built
                // from the agency address is shown if the context is still alive; with no data the
                // accepted point is forgotten.
                if (result.getData() != null) {
                    AppConfig.setAgencyNum(user.getAgencyNum());
                    AppConfig.setAgencyPhone(user.getUserPhone());
                    if (context != null) {
                        new ConfirmDialog(context).show(user.getAddress() + "代理欢迎您!", null);
                    }
                } else {
                    updateLatLng = null;
                }
            }

            @Override
            public void onFailure(Context context, String error) {
                // A failed lookup clears updateLatLng the same way an empty reply does.
                updateLatLng = null;
            }
        });
    }

    /**
     * Shape of the upload reply's data: a User object whose fields keep their capitalised names as
     * JSON keys, except vid, which is read from "VID".
     */
    @Data
    static class LocationResult implements Serializable {

        @Data
        public static class UserBean implements Serializable {

            private String UserPhone;
            @SerializedName("VID")
            private String vid;
            private String LocationInfo;
            private String AgencyNum;
        }

        private UserBean User;
    }
}
