/*
 * Shows a fixed destination read from the bundle: "LatLng" is parsed by MapUtil, and the activity
 * finishes at once if parsing gives null. A "data" EmergencyBean switches on emergency mode, which
 * uses another marker icon and shows a bottom panel with a call button that opens
 * CallPrivacyActivity. A tap on the marker, on the my-location dot or on the navigation text hands
 * the destination to an external map app through MapUtil.openMapApp. Device positions from
 * EvvobexLocation feed the my-location layer and never move the destination marker.
 */
package com.evvobex.driversleague.home.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.http.model.EmergencyBean;

import java.util.List;

public class LocationMapActivity extends BaseActivity implements LocationListener {

    /**
     * Filled by LocationMapActivity_ViewBinding before initView runs.
     */
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.targetLocationImageView)
    ImageView imgLocationBackOrigin;
    @BindView(R.id.imageAdd)
    ImageView imageAdd;
    @BindView(R.id.imageDel)
    ImageView imageDel;
    @BindView(R.id.rl_buttom)
    RelativeLayout rl_buttom;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.text_addr)
    TextView text_addr;
    /**
     * Stays null if initView finishes early, which onDestroy checks.
     */
    private BaiduMap mBaiduMap;

    private EvvobexLocation mEvvobexLocation;

    /**
     * The destination; set once in initView and used for re-centring and for every external-map
     * call.
     */
    private LatLng latLng;

    private BitmapDescriptor mBitmapPoi;

    private Marker mPoiMarker;

    /**
     * Non-null only in emergency mode, and it decides the panel's visibility, the icon and whether
     * text_call does anything.
     */
    private EmergencyBean mEmergencyBean;

    /**
     * Every markerTarget call resets to this zoom.
     */
    private final static float zoom = 17;

    /**目的地地址*/
    private String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
    }

    @Override
    protected void initView() {
        Bundle mBundle = getBundle();
        String mLatLng = mBundle.getString("LatLng","");
        mAddress = mBundle.getString("address","");
        // A null result ends the activity before any location or map setup, so onDestroy must
        // allow for those being null.
        latLng=MapUtil.getLatLng(mLatLng);
        if (latLng == null) {
            finish();
            return;
        }

        //紧急救援时使用
        mEmergencyBean = (EmergencyBean) mBundle.getSerializable("data");
        if (mEmergencyBean != null){
            rl_buttom.setVisibility(View.VISIBLE);
            // The bean's user name is followed by a fixed Chinese greeting that announces an
            // emergency request.
            text_name.setText(mEmergencyBean.getUserName() + "先生，向您发出紧急求助!");
            text_addr.setText(""+mEmergencyBean.getAddress());
        }else {
            rl_buttom.setVisibility(View.GONE);
        }

        // Emergency mode uses the driver icon; otherwise it uses the same pin as the place picker.
        mBitmapPoi = BitmapDescriptorFactory.fromResource(mEmergencyBean == null ?R.drawable.dingwei:R.drawable.map_driver);
        mEvvobexLocation = new EvvobexLocation(this);
        mEvvobexLocation.setLocationListener(this);
        //地图初始化
        bmapView.showZoomControls(false);
        mBaiduMap = bmapView.getMap();
        //设置地图模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setTrafficEnabled(true);
        mBaiduMap.setBuildingsEnabled(true);
        // 打开指南针图层
        mBaiduMap.setCompassEnable(true);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // Tapping the my-location dot opens the destination, not the user's own position, and
        // returns true to mark the tap as handled.
        mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                MapUtil.openMapApp(bmapView, mAddress,String.valueOf(latLng.latitude),String.valueOf(latLng.longitude));
                return true;
            }
        });

        // Returning false leaves the marker tap unconsumed after the external map has been opened.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                MapUtil.openMapApp(bmapView, mAddress,String.valueOf(latLng.latitude),String.valueOf(latLng.longitude));
                return false;
            }
        });

        // 显示标题文字
        String titleStr = mAddress;
        setTitle(titleStr);
        // Places the destination marker as soon as the map is set up.
        markerTarget(latLng);
    }


    @OnClick({ R.id.targetLocationImageView,R.id.imageAdd,R.id.imageDel,R.id.text_call,R.id.text_nav})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.targetLocationImageView:
                // Re-centres on the destination and also resets the zoom to 17.
                markerTarget(latLng);
                break;
            case R.id.imageAdd:
                // Each tap changes the zoom by one level through the map controller.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            case R.id.imageDel:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            case R.id.text_call: //紧急救援拨打电话
                // Without an EmergencyBean the call button does nothing.
                if (mEmergencyBean == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("Phone", mEmergencyBean.getUserPhone());
                bundle.putString("className", getClass().getSimpleName());
                bundle.putString("Num", mEmergencyBean.getNum());
                // Request code 35 is sent, but onActivityResult only passes results on to the base
                // class.
                startActivityForResult(CallPrivacyActivity.class, bundle, 35);
                break;
            case R.id.text_nav:
                MapUtil.openMapApp(bmapView, mAddress,String.valueOf(latLng.latitude),String.valueOf(latLng.longitude));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reverse geocoding is never requested here, so this callback has nothing to do.
     */
    @Override
    public void onGetReverse(List<PoiInfo> list) {

    }

    /**
     * 获取定位结果
     */
    @Override
    public void onLocationChange(LatLng latLng) {
        // Each reported position only updates the my-location layer.
        setMyLocationData(latLng);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initView 提前结束时定位与地图尚未初始化
        if (mEvvobexLocation != null) {
            mEvvobexLocation.setLocationListener(null);
            mEvvobexLocation.stop();
        }
        // mBitmapPoi is created just before mBaiduMap, so a non-null map means the icon exists to
        // recycle.
        if (mBaiduMap != null) {
            //关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.clear();
            mBitmapPoi.recycle();
        }
        // bmapView is bound before initView runs, so it exists even after an early finish.
        bmapView.onDestroy();
        bmapView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    /**目标定位点*/
    private void markerTarget(LatLng latLng){
        // EvvobexLocation is stopped before the marker is placed.
        mEvvobexLocation.stop();
        if (mPoiMarker != null){
            mPoiMarker.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(mBitmapPoi);
        mPoiMarker =  (Marker) mBaiduMap.addOverlay(markerOptions);
        mPoiMarker.setZIndex(1);
        // The zoom is fixed at 17 here, unlike the place picker, which keeps the user's zoom after
        // the first move.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(zoom).build()));
    }

    /**
     * Updates the my-location layer turned on in initView, using radius and direction from
     * EvvobexLocation's static getters, but only while a location request is active.
     */
    private void setMyLocationData(LatLng latLng) {
        // 构造定位数据
        if (mEvvobexLocation.isRequestLocation()){
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(EvvobexLocation.getCurrentRadius())
                    .direction(EvvobexLocation.getCurrentDirection())
                    .latitude(latLng.latitude)
                    .longitude(latLng.longitude)
                    .build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
        }

    }

}
