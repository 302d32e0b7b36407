/*
 * Lets the user pick a place on a map and returns it to the caller. The map starts centred on the
 * "LatLng" parcelable from the bundle. Each time the marker moves with a list request, reverse
 * geocoding refills the place list, and its first entry becomes the choice. Dragging the map picks
 * the new centre, and tapping a list row picks that place. Send returns the chosen PoiInfo's
 * location and address. markerTarget is the shared path, using mEvvobexLocation and mBaiduMap from
 * initView, so initView must run before initData.
 */
package com.evvobex.driversleague.home.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.map.adapter.LocationAdapter;

import java.util.List;

/**
 * description：位置选择
 */

public class LocationActivity extends BaseActivity implements LocationListener {

    /**
     * ButterKnife fills these view fields through LocationActivity_ViewBinding, and unbind sets
     * them back to null.
     */
    @BindView(R.id.status_bar_view)
    TextView statusBarView;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.img_location_point)
    ImageView imgLocationPoint;
    @BindView(R.id.img_location_back_origin)
    ImageView imgLocationBackOrigin;
    @BindView(R.id.lv_location_position)
    RecyclerView lvLocationPosition;

    /**
     * Map controller taken from bmapView in initView; every map call in this activity goes through
     * it.
     */
    private BaiduMap mBaiduMap;

    /**
     * Created in initView with this activity as its listener. It delivers reverse-geocode lists to
     * onGetReverse and positions to onLocationChange, and markerTarget stops it each time the
     * marker moves.
     */
    private EvvobexLocation mEvvobexLocation;
    /**初始经纬度*/
    private LatLng mLatLng;

    /**
     * One icon shared by every marker markerTarget adds; it is recycled in onDestroy.
     */
    private BitmapDescriptor mBitmapPoi;

    /**
     * The marker last placed by markerTarget, which removes it before adding the next so only one
     * marker remains.
     */
    private Marker mPoiMarker;

    /**
     * Shows the reverse-geocode list; it stays null until initData, which is why onGetReverse
     * checks it.
     */
    private LocationAdapter locatorAdapter;
    /**选择的点*/
    private PoiInfo mPoint = null;
    /**
     * Applied at start-up and on the first markerTarget after isFrist is set, so the user's own
     * zoom is otherwise kept.
     */
    private final float zoom = 17;

    /**是否是第一次定位*/
    private boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
    }

    /**
     * Scroll gestures stay off except between a touch going down and coming up, so a drag always
     * ends in the ACTION_UP handler below.
     */
    @Override
    protected void initView() {
        mEvvobexLocation = new EvvobexLocation(this);
        mEvvobexLocation.setLocationListener(this);
        //地图初始化
        bmapView.setPadding(3, 0, 0, 3);
        bmapView.showZoomControls(false);
        mBaiduMap = bmapView.getMap();
        //设置地图模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置地图缩放
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
        mBitmapPoi = BitmapDescriptorFactory.fromResource(R.drawable.dingwei);

        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setZoomGesturesEnabled(true);
        //默认禁用, 不响应地图拖动
        settings.setScrollGesturesEnabled(false);
        settings.setCompassEnabled(true);
        // 开启交通图
        mBaiduMap.setTrafficEnabled(true);

        // On ACTION_UP the map centre becomes the new target. For example, the user drags the map
        // and lifts a finger: getMapStatus().target holds the centre the drag left, and
        // markerTarget(target, true) moves the marker and asks for a new list, whose first entry
        // then becomes mPoint in onGetReverse.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //按下时 开启可 响应拖动
                        settings.setScrollGesturesEnabled(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        settings.setScrollGesturesEnabled(false);
                        //抬起时 获取地图状态
                        MapStatus mapStatus = mBaiduMap.getMapStatus();
                        markerTarget(mapStatus.target,true);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        locatorAdapter = new LocationAdapter();
        locatorAdapter.setRecyclerView(this, lvLocationPosition);
        // Picking a row highlights it, clears all overlays and moves the marker to that place. It
        // passes false, so the list is not reloaded and the tapped row stays the choice.
        locatorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //局部刷新列表
                locatorAdapter.notifyItemChanged();
                locatorAdapter.setSelected(position);
                view.setSelected(true);
                ((ImageView)view.findViewById(R.id.img_cur_point)).setImageResource(R.drawable.position_is_select);
                //清除地图覆盖物
                mBaiduMap.clear();
                mPoint=(PoiInfo)adapter.getItem(position);
                imgLocationBackOrigin.setImageResource(R.drawable.location_bg);
                textView.setText(mPoint.getName());
                // false keeps the current list and selection instead of replacing them with a new
                // reverse-geocode result.
                markerTarget(mPoint.location,false);
            }
        });
        // The starting point is kept in mLatLng so the back-to-origin button can return to it
        // later.
        mLatLng = getBundle().getParcelable("LatLng");
        markerTarget(mLatLng,true);
    }

    @OnClick({R.id.fl_back, R.id.tv_send, R.id.img_location_back_origin })
    public void onViewClicked(View view) {
        // checkClick returning true drops the click.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            // Setting isFrist again makes markerTarget re-apply zoom 17. Passing false leaves the
            // list and mPoint as they were.
            case R.id.img_location_back_origin:
                isFrist = true;
                markerTarget(mLatLng,false);
                imgLocationBackOrigin.setImageResource(R.drawable.back_origin_select);
                break;
            case R.id.tv_send:
                // mPoint stays null until a reverse-geocode result arrives or a row is tapped.
                if (mPoint == null){
                    ToastUtil.getInstant().show(mContext,"请定位");
                    return;
                }
                // The caller receives the place's LatLng as a parcelable under "LatLng" and its
                // address string under "Address".
                Intent intent = new Intent();
                intent.putExtra("LatLng",mPoint.getLocation());
                intent.putExtra("Address",mPoint.getAddress());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imgLocationBackOrigin.setImageResource(R.drawable.location_bg);
        DMLog.d(" 位置Result "+requestCode +"  "+resultCode);
        // Only request code 259 with RESULT_OK is handled. Its "LatLng" extra re-centres the
        // marker and reloads the list, and a missing extras bundle is ignored.
        if (requestCode == 259 && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            if (bundle != null){
                markerTarget(bundle.getParcelable("LatLng"),true);
            }
        }
    }

    /**获取逆地理列表回调*/
    @Override
    public void onGetReverse(List<PoiInfo> list) {
        // The list must hold at least one entry; its first place (the new centre) becomes the
        // choice, also after a drag.
        mPoint = list.get(0);
        // The adapter may not exist yet if a result arrives before initData has run.
        if (locatorAdapter != null){
            locatorAdapter.setNewData(this,list);
        }
        textView.setText(mPoint.getName());
    }

    /**
     * 获取定位结果
     */
    @Override
    public void onLocationChange(LatLng latLng) {
        // Moves the marker only while EvvobexLocation reports an active location request.
        if (mEvvobexLocation.isRequestLocation()){
            markerTarget(latLng, true);
        }
    }

    /**
     * The listener is cleared before stop so no callback reaches the activity during teardown. The
     * MapView is destroyed last, after its overlays and icon have been released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEvvobexLocation.setLocationListener(null);
        mEvvobexLocation.stop();
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        mBitmapPoi.recycle();
        bmapView.onDestroy();
        bmapView = null;
    }

    /**
     * The MapView must receive the activity's resume and pause calls to run its rendering.
     */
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

    /**定位点*/
    private void markerTarget(LatLng latLng,boolean isGetLocationList){
        // Location updates stop whenever the marker is placed, so later device positions do not
        // pull the marker away from a chosen point.
        mEvvobexLocation.stop();
        imgLocationBackOrigin.setImageResource(R.drawable.location_bg);
        if (mPoiMarker != null){
            mPoiMarker.remove();
        }
        // Only when true is a reverse geocode started; its list arrives later through
        // onGetReverse.
        if (isGetLocationList){
            mEvvobexLocation.reverseGeoCode(latLng);
        }
        MapStatus.Builder builder = new MapStatus.Builder().target(latLng);
        // Zoom is applied once per isFrist. For example, the first call zooms to 17; if the user
        // then pinches to 14 and drags, the next call keeps 14.
        if (isFrist) {
            isFrist = false;
            builder.zoom(zoom);
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(mBitmapPoi);
        mPoiMarker =  (Marker) mBaiduMap.addOverlay(markerOptions);
        // Z-index 1 keeps this marker above overlays that have the default index.
        mPoiMarker.setZIndex(1);
    }

    /**
     * Feeds the my-location layer with radius and direction from EvvobexLocation, then moves the
     * marker there, but only while a location request is active.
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
            markerTarget(latLng, true);
        }

    }

}
