/*
 * Centres a map on a chosen point and shows nearby listings around it. The point comes from a
 * location fix, the map centre after a drag, a picked city or a location returned by another
 * screen. For each point, markerTarget stops EvvobexLocation, animates the camera and drops the
 * centre pin, and two server requests run. Their results are parsed into OrderDriverLatLngModel
 * entries, cached in mOrderDriverLatLngModels under keys built from a per-kind prefix, the
 * location and a phone or machine number, and drawn as markers. Each marker's Bundle records its
 * kind and a click count, so a first tap shows a label and a second tap opens details.
 */
package com.evvobex.driversleague.home.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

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
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.contact.NotiActivity;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.home.excavator.NeedInfoActivity;
import com.evvobex.driversleague.home.excavator.RentalInfoActivity;
import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.excavator.model.RentalInfo;
import com.evvobex.driversleague.home.helpstore.StoreInfoActivity;
import com.evvobex.driversleague.home.helpstore.model.StoreInfo;
import com.evvobex.driversleague.home.map.moddel.DriverLists;
import com.evvobex.driversleague.home.model.CityInfo;
import com.evvobex.driversleague.home.model.MapIcon;
import com.evvobex.driversleague.home.model.MapIconMachine;
import com.evvobex.driversleague.home.model.MapIconUser;
import com.evvobex.driversleague.home.parts.PartsInfo;
import com.evvobex.driversleague.home.parts.PartsInfoActivity;
import com.evvobex.driversleague.home.trailer.TraileInfoActivity;
import com.evvobex.driversleague.home.trailer.TrailerInfo;
import com.evvobex.driversleague.home.transfer.TransferInfo;
import com.evvobex.driversleague.home.transfer.TransferInfoActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.OrderDriverLatLngModel;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives fixes and reverse-geocode results from EvvobexLocation through the LocationListener
 * callbacks onLocationChange and onGetReverse.
 */
public class DriverMapActivity extends BaseActivity implements LocationListener {

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_right)
    DTextView tvRight;
    /**
     * Obtained from mapView in initView; onDestroy and every search dereference it.
     */
    private BaiduMap mBaiduMap;
    /**
     * The single centre pin, drawn with z-index 1. The drag handler and markerTarget replace it,
     * and the marker click listener ignores it because of that z-index.
     */
    private Marker mPoiMarker;
    private EvvobexLocation mEvvobexLocation;
    /**
     * Icon shared by every centre pin; it is recycled in onDestroy only after the map has been
     * cleared.
     */
    private BitmapDescriptor mBitmapPoi;
    private int heightPixel;
    private int widthPixel;
    /**
     * True until the first fix arrives. Until then onResume starts location, and the first fix
     * also triggers a reverse geocode.
     */
    private boolean isFirst = true;
    private PopupUtils mPopupUtils;
    private DriverInfoFragment mDriverInfoFragment;
    /**
     * Set per search when the search was caused by an active location request, so a failed
     * response can restart location that markerTarget has just stopped.
     */
    private boolean isRequestLocation = false;
    private boolean isRequestLocationReturn = false;
    /**
     * Point of the last search whose response succeeded. Null means no such point yet, which
     * forces a full clear-and-search. A later search at the same point only recentres the camera.
     */
    private LatLng accessoryLatLng;
    /**
     * Cache of every listing parsed so far, keyed by kind prefix plus location plus phone or
     * machine number. Nothing in this class removes entries, so a listing seen in any earlier
     * search is skipped when parsed again and redrawn on every foreachAdd.
     */
    private HashMap<String, OrderDriverLatLngModel> mOrderDriverLatLngModels = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EvvobexLocation is created before setContentView, so it already exists when views are
        // bound and initView runs.
        mEvvobexLocation = new EvvobexLocation(this);
        // Fills the bound views; tvRight and the map view must exist before the following line and
        // initView use them.
        setContentView(R.layout.driver_map_activity);
        // Starts the right-hand text with no drawable; the tv_right click later puts the news icon
        // on its left.
        tvRight.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Re-attached on each resume because onPause detaches it.
        mEvvobexLocation.setLocationListener(this);
        // Location is started automatically only until the first fix has cleared isFirst; after
        // that only the locate button starts it.
        if (isFirst) mEvvobexLocation.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Detaching the listener stops fixes from reaching this screen while it is paused, though
        // EvvobexLocation itself keeps running.
        mEvvobexLocation.setLocationListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached before stopping, so no late fix reaches a screen being torn
        // down.
        mEvvobexLocation.setLocationListener(null);
        mEvvobexLocation.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        // Recycled after clear() so no overlay still draws with this bitmap.
        mBitmapPoi.recycle();
        mapView.onDestroy();
        // Dropped so nothing else in the activity can use the destroyed view.
        mapView = null;
    }

    @Override
    protected void initView() {
        // Shown later when the second tap on a machine marker opens its details.
        mDriverInfoFragment = DriverInfoFragment.getInstance();
        mPopupUtils = new PopupUtils(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        heightPixel = dm.heightPixels;
        widthPixel = dm.widthPixels;
        // Bitmap for the centre pin; markerTarget and the drag handler both use it.
        mBitmapPoi = BitmapDescriptorFactory.fromResource(R.drawable.dingwei);
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        final UiSettings settings = mBaiduMap.getUiSettings();
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setZoomGesturesEnabled(true);
        // Scrolling is off at rest and is switched on only between ACTION_DOWN and ACTION_UP in
        // the touch listener, so each drag is one gesture that ends in a search.
        settings.setScrollGesturesEnabled(false);
        settings.setCompassEnabled(true);
        mBaiduMap.setTrafficEnabled(true);
        mBaiduMap.setMyLocationEnabled(true);
        // 地图移动
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                final int action = motionEvent.getAction();
                switch (action) {
                    // While dragging, the pin is redrawn at the current map centre so it stays
                    // under the screen centre; z-index 1 keeps it recognisable to the click
                    // listener.
                    case MotionEvent.ACTION_MOVE:
                        final MapStatus mapStatus = mBaiduMap.getMapStatus();
                        if (mPoiMarker != null)
                            mPoiMarker.remove();
                        mPoiMarker = (Marker) mBaiduMap
                                .addOverlay(new MarkerOptions().position(mapStatus.target).icon(mBitmapPoi));
                        mPoiMarker.setZIndex(1);
                        break;
                    // On release scrolling is locked again and the new centre is searched with
                    // zoom 0, which markerTarget treats as keep the current zoom.
                    case MotionEvent.ACTION_UP:
                        settings.setScrollGesturesEnabled(false);
                        final MapStatus mapStatus1 = mBaiduMap.getMapStatus();
                        accessoryDriverAndMachine(mapStatus1.target, 0);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        settings.setScrollGesturesEnabled(true);
                        break;
                }
            }
        });
        // 点击标记
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A z-index of 1 marks the centre pin; returning false leaves that tap to the
                // map's default handling.
                if (marker.getZIndex() == 1) return false;
                // The tapped marker is removed and redrawn by addMarkersToMap with the same
                // bundle, so the label can be switched on or off. The click count lives in that
                // bundle: a count of 1 becomes 2 and the marker is redrawn with its title; a count
                // of 2 becomes 1, the marker is redrawn without a title and the detail screen
                // opens.
                marker.remove();
                final Bundle bundle = marker.getExtraInfo();
                final LatLng position = marker.getPosition();
                // The type strings compared below are the ones the get...Order builders write into
                // each bundle.
                final String type = String.valueOf(bundle.getString("type"));
                if ("NeedInfo".equals(type)) {
                    final NeedInfo mNeedInfo = (NeedInfo) bundle.getSerializable("NeedInfo");
                    if (mNeedInfo != null) {
                        switch (bundle.getInt("MarkerClickCount", 1)) {
                            case 1:
                                bundle.putInt("MarkerClickCount", 2);
                                addMarkersToMap(position, R.drawable.fujinmendianwajiqiuzu, mNeedInfo.getTitle(), bundle);
                                break;
                            case 2:
                                bundle.putInt("MarkerClickCount", 1);
                                addMarkersToMap(position, R.drawable.fujinmendianwajiqiuzu, null, bundle);
                                Bundle mBundle = new Bundle();
                                // The listing is passed under the key RentInfo, unlike the
                                // NeedInfo key used inside the marker bundle.
                                mBundle.putSerializable("RentInfo", mNeedInfo);
                                startActivityForResult(NeedInfoActivity.class, mBundle, 19);
                                break;
                        }
                    }
                } else if ("RentalInfo".equals(type)) {
                    final RentalInfo mRentalInfo = (RentalInfo) bundle.getSerializable("RentalInfo");
                    if (mRentalInfo != null) {
                        switch (bundle.getInt("MarkerClickCount", 1)) {
                            case 1:
                                bundle.putInt("MarkerClickCount", 2);
                                addMarkersToMap(position, R.drawable.fujinshebeiwajiqiuzu, mRentalInfo.getTitle(), bundle);
                                break;
                            case 2:
                                bundle.putInt("MarkerClickCount", 1);
                                addMarkersToMap(position, R.drawable.fujinshebeiwajiqiuzu, null, bundle);

                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("RentalInfo", mRentalInfo);
                                startActivityForResult(RentalInfoActivity.class, mBundle, 19);
                                break;
                        }
                    }
                } else if ("StoreInfo".equals(type)) {
                    final StoreInfo mRentalInfo = (StoreInfo) bundle.getSerializable("StoreInfo");
                    if (mRentalInfo != null) {
                        switch (bundle.getInt("MarkerClickCount", 1)) {
                            case 1:
                                bundle.putInt("MarkerClickCount", 2);
                                addMarkersToMap(position, R.drawable.fujinshebeiweixiumendian, mRentalInfo.getStoreName(), bundle);
                                break;
                            case 2:
                                bundle.putInt("MarkerClickCount", 1);
                                addMarkersToMap(position, R.drawable.fujinshebeiweixiumendian, null, bundle);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("StoreInfo", mRentalInfo);
                                // Store details are opened with a plain startActivity, so no
                                // result comes back.
                                startActivity(StoreInfoActivity.class, mBundle);
                                break;
                        }
                    }
                } else if ("TransferInfo".equals(type)) {
                    final TransferInfo mRentalInfo = (TransferInfo) bundle.getSerializable("TransferInfo");
                    if (mRentalInfo != null) {
                        switch (bundle.getInt("MarkerClickCount", 1)) {
                            case 1:
                                bundle.putInt("MarkerClickCount", 2);
                                addMarkersToMap(position, R.drawable.fujinshebeishebeizhuanrang, mRentalInfo.getTitle(), bundle);
                                break;
                            case 2:
                                bundle.putInt("MarkerClickCount", 1);
                                addMarkersToMap(position, R.drawable.fujinshebeishebeizhuanrang, null, bundle);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("TransferInfo", mRentalInfo);
                                startActivityForResult(TransferInfoActivity.class, mBundle, 19);
                                break;
                        }
                    }
                } else if ("TrailerInfo".equals(type)) {
                    final TrailerInfo mRentalInfo = (TrailerInfo) bundle.getSerializable("TrailerInfo");
                    if (mRentalInfo != null) {
                        switch (bundle.getInt("MarkerClickCount", 1)) {
                            case 1:
                                bundle.putInt("MarkerClickCount", 2);
                                addMarkersToMap(position, R.drawable.fujinshebeituoche, mRentalInfo.getTitle(), bundle);
                                break;
                            case 2:
                                bundle.putInt("MarkerClickCount", 1);
                                addMarkersToMap(position, R.drawable.fujinshebeituoche, null, bundle);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("TrailerInfo", mRentalInfo);
                                startActivity(TraileInfoActivity.class, mBundle);
                                break;
                        }
                    }
                } else if ("PartsInfo".equals(type)) {
                    final PartsInfo mRentalInfo = (PartsInfo) bundle.getSerializable("PartsInfo");
                    if (mRentalInfo != null) {
                        switch (bundle.getInt("MarkerClickCount", 1)) {
                            case 1:
                                bundle.putInt("MarkerClickCount", 2);
                                addMarkersToMap(position, R.drawable.fujinshebeipeijiandian, mRentalInfo.getTitle(), bundle);
                                break;
                            case 2:
                                bundle.putInt("MarkerClickCount", 1);
                                addMarkersToMap(position, R.drawable.fujinshebeipeijiandian, null, bundle);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("PartsInfo", mRentalInfo);
                                startActivity(PartsInfoActivity.class, mBundle);
                                break;
                        }
                    }
                } else if ("MapIconUser".equals(type)) {
                    final MapIconUser mRentalInfo = bundle.getParcelable("MapIconUser");
                    if (mRentalInfo != null) {
                        switch (bundle.getInt("MarkerClickCount", 1)) {
                            case 1:
                                bundle.putInt("MarkerClickCount", 2);
                                addMarkersToMap(position, R.drawable.map_driver, mRentalInfo.getUserName(), bundle);
                                break;
                            case 2:
                                bundle.putInt("MarkerClickCount", 1);
                                addMarkersToMap(position, R.drawable.map_driver, null, bundle);
                                break;
                        }
                    }
                } else if ("MapIconMachine".equals(type)) {
                    final MapIconMachine mRentalInfo = bundle.getParcelable("MapIconMachine");
                    if (mRentalInfo != null) {
                        switch (bundle.getInt("MarkerClickCount", 1)) {
                            case 1:
                                bundle.putInt("MarkerClickCount", 2);
                                // A hand type of "0" selects the backhand string and any other
                                // value selects forehand. For example, machine number A1, type B
                                // and hand "0" give the label "A1 B" followed by the backhand
                                // text.
                                String hand = mRentalInfo.getHandType().equals("0") ? getString(R.string.order_backhand) : getString(R.string.order_forehand);
                                addMarkersToMap(position, R.drawable.map_digger, mRentalInfo.getMachineNum() + " " + mRentalInfo.getMType() + " " + hand, bundle);
                                break;
                            case 2:
                                bundle.putInt("MarkerClickCount", 1);
                                addMarkersToMap(position, R.drawable.map_digger, null, bundle);
                                // Any previous instance is dismissed before the fragment gets the
                                // new machine and is shown again.
                                if (mDriverInfoFragment != null) {
                                    mDriverInfoFragment.dismiss();
                                }
                                mDriverInfoFragment.setInfo(mRentalInfo);
                                mDriverInfoFragment.showFragment(DriverMapActivity.this);
                                break;
                        }
                    }
                }
                return true;
            }
        });
        // The first search runs at the stored AppConfig.updateLatLng at zoom 17, before any fix
        // arrives.
        accessoryDriverAndMachine(AppConfig.updateLatLng, 17);
    }

    @OnClick({R.id.back, R.id.imageDel, R.id.imageAdd, R.id.targetLocationImageView, R.id.tv_right, R.id.tv_title})
    public void onViewClicked(View view) {
        // Returns early whenever checkClick reports true for this view id.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.imageDel:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            case R.id.imageAdd:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            case R.id.targetLocationImageView:
                // Restarts location; the next fix searches from onLocationChange while
                // EvvobexLocation reports an active request.
                mEvvobexLocation.start();
                break;
            case R.id.tv_title:
                // The list is opened for the city from the last reverse-geocoded POI.
                mPopupUtils.openCityList(mEvvobexLocation.getMPoiInfo().city, view, new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        final CityInfo mCityInfo = (CityInfo) adapter.getItem(position);
                        if (mCityInfo != null) {
                            DMLog.d("城市 " + mCityInfo.toString());
                            // The city location is a "lat,lng" string; for example, "39.9,116.4"
                            // splits into lat 39.9 and lng 116.4 and is searched at zoom 16. A
                            // value without a comma still sets the title but starts no search.
                            // Non-numeric parts make parseDouble throw.
                            final String[] split = String.valueOf(mCityInfo.getLocaton()).split(",");
                            setTitle(mCityInfo.getFullname());
                            if (split.length > 1) {
                                final double lat = Double.parseDouble(split[0]);
                                final double lng = Double.parseDouble(split[1]);
                                accessoryDriverAndMachine(new LatLng(lat, lng), 16);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_right:
                // Puts the news icon on the left of the text before opening the notifications
                // screen.
                tvRight.setCompoundDrawables(BitmapUtil.getDrawable(DriverMapActivity.this, R.drawable.news), null, null, null);
                startActivity(NotiActivity.class);
                break;
        }
    }

    /**
     * Request code whose RESULT_OK closes this screen in onActivityResult.
     */
    private static final int RESCUE_CALL = 0x0003;

    @Override
    public void onGetReverse(List<PoiInfo> result) {
        // Requires a non-empty list; the city of the first entry becomes the title.
        setTitle(result.get(0).city);
    }

    @Override
    public void onLocationChange(LatLng mLatLng) {
        // Only the first fix triggers a reverse geocode without a point; later titles come from
        // markerTarget's reverseGeoCode(latLng).
        if (isFirst) {
            mEvvobexLocation.reverseGeoCode();
            isFirst = false;
        }
        // Fixes lead to a search only while EvvobexLocation reports an active location request.
        if (mEvvobexLocation.isRequestLocation()) {
            DMLog.d("位置变化:" + mLatLng.latitude + " , " + mLatLng.longitude);
            accessoryDriverAndMachine(mLatLng, 17);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes and unlisted request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 259 returns a LatLng to search. Clearing accessoryLatLng forces the full
                // clear-and-search path, even when the point equals the last one.
                case 259:
                    final Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        final LatLng latLng = (LatLng) bundle.getParcelable("LatLng");
                        accessoryLatLng = null;
                        accessoryDriverAndMachine(latLng, 17);
                    }
                    break;
                case RESCUE_CALL:
                    finish();
                    break;
            }
        }
    }

    /**
     * 发送请求，获取定位点附近的车主和机主
     */
    private synchronized void accessoryDriverAndMachine(final LatLng latLng, float Zoom) {
        // Reset on every call so only a location-driven search restarts location after a failure.
        isRequestLocation = false;
        // Only one of three cases applies. During an active location request the map is cleared
        // and the location dot is set. With a previous search point, a distance of zero only
        // recentres and returns, keeping the existing markers. Otherwise the map is cleared before
        // searching.
        if (mEvvobexLocation.isRequestLocation()) {
            DMLog.d("accessory -->正在定位 ");
            isRequestLocation = true;
            mBaiduMap.clear();
            setMyLocationData(latLng);
        } else if (accessoryLatLng != null) {
            final double distance = MapUtil.getDistance(accessoryLatLng, latLng);
            DMLog.d("accessory -->移动的距离 " + distance);
            // For example, releasing a drag without moving the centre gives distance 0, so no
            // request is sent.
            if (distance <= 0) {
                markerTarget(latLng, Zoom);
                return;
            }
            mBaiduMap.clear();
        } else {
            DMLog.d("accessory -->跳转返回 ");
            mBaiduMap.clear();
        }
        // Stops location, retitles through reverse geocoding and redraws the centre pin before
        // either request goes out.
        markerTarget(latLng, Zoom);
        // The first request takes the point as one "lat,lng" string; the second takes latitude and
        // longitude separately.
        String location = latLng.latitude + "," + latLng.longitude;
        // A one-element array, so both anonymous callbacks can share a flag that the second
        // request's success sets after drawing the whole cache.
        final boolean[] markersDrawn = {false};
        HttpManager.getUserControl().AccessoryInformationPublishList(DriverMapActivity.this, location, new PostCallBack<DriverLists>() {
            @Override
            public void onSuccess(JsonResult<DriverLists> result) {
                // Only a successful response records the point, so a failed search does not block
                // a retry at the same spot.
                accessoryLatLng = latLng;
                // Keys present before this response are snapshotted, so addNewEntries can draw
                // only what this response adds.
                final Set<String> cachedKeys = new HashSet<>(mOrderDriverLatLngModels.keySet());
                DriverLists mDriverLists = result.getData();

                List<NeedInfo> mNeedInfoList = mDriverLists.getNeedmachineList();
                DMLog.d("周边求租++++++++++++" + mNeedInfoList.size());
                for (NeedInfo mNeedInfo : mNeedInfoList) {
                    if (mNeedInfo != null && mNeedInfo.getLocationInfo() != null) {
                        // Each kind has its own fixed prefix, so equal location and phone values
                        // in different kinds give different keys. A key already cached is skipped,
                        // which also prevents duplicate markers within one response.
                        String s = "2131231012" + mNeedInfo.getLocationInfo() + mNeedInfo.getUserPhone();
                        if (mOrderDriverLatLngModels.containsKey(s)) continue;
                        // The location must be "lat,lng"; the builder parses split[0] and
                        // split[1], so a value without a comma throws.
                        final String[] split = mNeedInfo.getLocationInfo().split(",");
                        final OrderDriverLatLngModel markerOrder = getNeedCOrder(mNeedInfo, split);
                        mOrderDriverLatLngModels.put(s, markerOrder);
                    }
                }

                List<RentalInfo> mRentalInfoList = mDriverLists.getLetmachineList();
                DMLog.d("周边出租++++++++++++" + mRentalInfoList.size());
                for (RentalInfo mRentalInfo : mRentalInfoList) {
                    if (mRentalInfo != null && mRentalInfo.getLocationInfo() != null) {
                        String s = "2131231016" + mRentalInfo.getLocationInfo() + mRentalInfo.getUserPhone();
                        if (mOrderDriverLatLngModels.containsKey(s)) continue;
                        final String[] split = mRentalInfo.getLocationInfo().split(",");
                        final OrderDriverLatLngModel markerOrder = getRentalOrder(mRentalInfo, split);
                        mOrderDriverLatLngModels.put(s, markerOrder);
                    }
                }

                List<StoreInfo> mStoreInfoList = mDriverLists.getMaintainstoreList();
                DMLog.d("维修门店++++++++++++" + mStoreInfoList.size());
                for (StoreInfo mStoreInfo : mStoreInfoList) {
                    if (mStoreInfo != null && mStoreInfo.getLocation() != null) {
                        // Stores use getLocation and the boss phone instead of getLocationInfo and
                        // the user phone.
                        String s = "2131231017" + mStoreInfo.getLocation() + mStoreInfo.getBossPhone();
                        if (mOrderDriverLatLngModels.containsKey(s)) continue;
                        final String[] split = mStoreInfo.getLocation().split(",");
                        final OrderDriverLatLngModel markerOrder = getStoreOrder(mStoreInfo, split);
                        mOrderDriverLatLngModels.put(s, markerOrder);
                    }
                }

                List<TransferInfo> mTransferInfoList = mDriverLists.getTransferequipmentList();
                DMLog.d("周边转让++++++++++++" + mTransferInfoList.size());
                for (TransferInfo mTransferInfo : mTransferInfoList) {
                    if (mTransferInfo != null && mTransferInfo.getLocationInfo() != null) {
                        String s = "2131231014" + mTransferInfo.getLocationInfo() + mTransferInfo.getUserPhone();
                        if (mOrderDriverLatLngModels.containsKey(s)) continue;
                        final String[] split = mTransferInfo.getLocationInfo().split(",");
                        final OrderDriverLatLngModel markerOrder = getTransferInfoOrder(mTransferInfo, split);
                        mOrderDriverLatLngModels.put(s, markerOrder);
                    }
                }

                List<TrailerInfo> mTrailerInfoList = mDriverLists.getTrailcarList();
                DMLog.d("周边拖车++++++++++++" + mTrailerInfoList.size());
                for (TrailerInfo mTrailerInfo : mTrailerInfoList) {
                    if (mTrailerInfo != null && mTrailerInfo.getLocationInfo() != null) {
                        String s = "2131231015" + mTrailerInfo.getLocationInfo() + mTrailerInfo.getUserPhone();
                        if (mOrderDriverLatLngModels.containsKey(s)) continue;
                        final String[] split = mTrailerInfo.getLocationInfo().split(",");
                        final OrderDriverLatLngModel markerOrder = getTrailerInfoOrder(mTrailerInfo, split);
                        mOrderDriverLatLngModels.put(s, markerOrder);
                    }
                }

                List<PartsInfo> mPartsInfoList = mDriverLists.getPartsinfoList();
                DMLog.d("周边配件++++++++++++" + mPartsInfoList.size());
                for (PartsInfo mPartsInfo : mPartsInfoList) {
                    if (mPartsInfo != null && mPartsInfo.getLocationInfo() != null) {
                        String s = "2131231013" + mPartsInfo.getLocationInfo() + mPartsInfo.getUserPhone();
                        if (mOrderDriverLatLngModels.containsKey(s)) continue;
                        final String[] split = mPartsInfo.getLocationInfo().split(",");
                        final OrderDriverLatLngModel markerOrder = getPartsInfoOrder(mPartsInfo, split);
                        mOrderDriverLatLngModels.put(s, markerOrder);
                    }
                }
                // If the other request has already drawn the cache, only the entries new to this
                // response are drawn here. Otherwise that request's foreachAdd will draw them.
                if (markersDrawn[0]) addNewEntries(cachedKeys);
            }

            @Override
            public void onFailure(Context mContext, String errResponse) {
                // markerTarget stopped location for this search, so a location-driven search
                // restarts it when the request fails.
                if (isRequestLocation) mEvvobexLocation.start();
                DMLog.i("错误-> " + errResponse.toString());
            }
        });
        HttpManager.getUserControl().AccessoryDriverAndMachine(DriverMapActivity.this, latLng.latitude, latLng.longitude, new PostCallBack<MapIcon>() {
            @Override
            public void onSuccess(JsonResult<MapIcon> result) {
                // Either request's success records the point, so both finish with the same
                // accessoryLatLng.
                accessoryLatLng = latLng;

                MapIcon mDriverLists = result.getData();

                List<MapIconUser> mMapIconUserList = mDriverLists.getUserList();
                DMLog.d("周边代驾司机++++++++++++" + mMapIconUserList.size());
                for (MapIconUser mMapIconUser : mMapIconUserList) {
                    if (mMapIconUser != null) {
                        // Unlike the lists above, driver entries skip only null items; a null
                        // location string fails at the split below.
                        String s = "2131231113" + mMapIconUser.getLocationInfo() + mMapIconUser.getUserPhone();
                        if (mOrderDriverLatLngModels.containsKey(s)) continue;
                        final String[] split = mMapIconUser.getLocationInfo().split(",");
                        final OrderDriverLatLngModel mapIconUserOrder = getMapIconUserOrder(mMapIconUser, split);
                        mOrderDriverLatLngModels.put(s, mapIconUserOrder);
                    }
                }

                List<MapIconMachine> mMapIconMachineList = mDriverLists.getMachineTypeList();
                DMLog.d("周边代驾设备++++++++++++" + mMapIconMachineList.size());
                for (MapIconMachine mMapIconMachine : mMapIconMachineList) {
                    if (mMapIconMachine != null) {
                        // Machines are keyed by machine number instead of phone.
                        String s = "2131231110" + mMapIconMachine.getLocationInfo() + mMapIconMachine.getMachineNum();
                        if (mOrderDriverLatLngModels.containsKey(s)) continue;
                        final String[] split = mMapIconMachine.getLocationInfo().split(",");
                        final OrderDriverLatLngModel mapIconUserOrder = getMapIconMachineOrder(mMapIconMachine, split);
                        mOrderDriverLatLngModels.put(s, mapIconUserOrder);
                    }
                }
                // All cached markers are drawn from this callback. Entries that the other request
                // adds after this one has finished are drawn by that request itself.
                foreachAdd();
                // Set only after drawing, so the other request draws its new keys itself only if
                // it finishes later.
                markersDrawn[0] = true;
            }

            @Override
            public void onFailure(Context mContext, String errResponse) {
                if (isRequestLocation) mEvvobexLocation.start();
                DMLog.i("错误-> " + errResponse.toString());
            }
        });
    }

    /**
     * Draws every cached entry untitled, including entries from earlier searches. Markers removed
     * by mBaiduMap.clear() therefore come back from the cache.
     */
    private void foreachAdd() {
        for (Map.Entry<String, OrderDriverLatLngModel> model : mOrderDriverLatLngModels.entrySet()) {
            final OrderDriverLatLngModel mModel = model.getValue();
            if (mModel != null) {
                addMarkersToMap(mModel.getMLatLng(), mModel.getIcon(), null, mModel.getMBundle());
            }
        }
    }

    /**
     * Draws only cached entries whose keys are not in drawnKeys, so markers already on the map are
     * not duplicated.
     */
    private void addNewEntries(Set<String> drawnKeys) {
        for (Map.Entry<String, OrderDriverLatLngModel> model : mOrderDriverLatLngModels.entrySet()) {
            if (drawnKeys.contains(model.getKey())) continue;
            final OrderDriverLatLngModel mModel = model.getValue();
            if (mModel != null) {
                addMarkersToMap(mModel.getMLatLng(), mModel.getIcon(), null, mModel.getMBundle());
            }
        }
    }

    /**
     * Parses the two coordinates and builds a bundle whose type string and payload key are both
     * NeedInfo, with a click count of 1, matching the NeedInfo branch of the marker click
     * listener.
     */
    private OrderDriverLatLngModel getNeedCOrder(NeedInfo mNeedInfo, String[] split) {
        final double lat = Double.parseDouble(split[0]);
        final double lng = Double.parseDouble(split[1]);
        final LatLng latLng = new LatLng(lat, lng);
        final Bundle bundle = new Bundle();
        bundle.putInt("MarkerClickCount", 1);
        bundle.putString("type", "NeedInfo");
        bundle.putSerializable("NeedInfo", mNeedInfo);
        return new OrderDriverLatLngModel(latLng, R.drawable.fujinmendianwajiqiuzu, bundle);
    }

    /**
     * Same shape as getNeedCOrder for RentalInfo, which has its own icon.
     */
    private OrderDriverLatLngModel getRentalOrder(RentalInfo mRentalInfo, String[] split) {
        final double lat = Double.parseDouble(split[0]);
        final double lng = Double.parseDouble(split[1]);
        final LatLng latLng = new LatLng(lat, lng);
        final Bundle bundle = new Bundle();
        bundle.putInt("MarkerClickCount", 1);
        bundle.putString("type", "RentalInfo");
        bundle.putSerializable("RentalInfo", mRentalInfo);
        return new OrderDriverLatLngModel(latLng, R.drawable.fujinshebeiwajiqiuzu, bundle);
    }

    /**
     * Same shape for StoreInfo; its second tap opens StoreInfoActivity without a result.
     */
    private OrderDriverLatLngModel getStoreOrder(StoreInfo mStoreInfo, String[] split) {
        final double lat = Double.parseDouble(split[0]);
        final double lng = Double.parseDouble(split[1]);
        final LatLng latLng = new LatLng(lat, lng);
        final Bundle bundle = new Bundle();
        bundle.putInt("MarkerClickCount", 1);
        bundle.putString("type", "StoreInfo");
        bundle.putSerializable("StoreInfo", mStoreInfo);
        return new OrderDriverLatLngModel(latLng, R.drawable.fujinshebeiweixiumendian, bundle);
    }

    /**
     * Same shape for TransferInfo, with the equipment-transfer icon.
     */
    private OrderDriverLatLngModel getTransferInfoOrder(TransferInfo mTransferInfo, String[] split) {
        final double lat = Double.parseDouble(split[0]);
        final double lng = Double.parseDouble(split[1]);
        final LatLng latLng = new LatLng(lat, lng);
        final Bundle bundle = new Bundle();
        bundle.putInt("MarkerClickCount", 1);
        bundle.putString("type", "TransferInfo");
        bundle.putSerializable("TransferInfo", mTransferInfo);
        return new OrderDriverLatLngModel(latLng, R.drawable.fujinshebeishebeizhuanrang, bundle);
    }

    /**
     * Same shape for TrailerInfo, with the trailer icon.
     */
    private OrderDriverLatLngModel getTrailerInfoOrder(TrailerInfo mTrailerInfo, String[] split) {
        final double lat = Double.parseDouble(split[0]);
        final double lng = Double.parseDouble(split[1]);
        final LatLng latLng = new LatLng(lat, lng);
        final Bundle bundle = new Bundle();
        bundle.putInt("MarkerClickCount", 1);
        bundle.putString("type", "TrailerInfo");
        bundle.putSerializable("TrailerInfo", mTrailerInfo);
        return new OrderDriverLatLngModel(latLng, R.drawable.fujinshebeituoche, bundle);
    }

    /**
     * Same shape for PartsInfo, with the parts icon.
     */
    private OrderDriverLatLngModel getPartsInfoOrder(PartsInfo mPartsInfo, String[] split) {
        final double lat = Double.parseDouble(split[0]);
        final double lng = Double.parseDouble(split[1]);
        final LatLng latLng = new LatLng(lat, lng);
        final Bundle bundle = new Bundle();
        bundle.putInt("MarkerClickCount", 1);
        bundle.putString("type", "PartsInfo");
        bundle.putSerializable("PartsInfo", mPartsInfo);
        return new OrderDriverLatLngModel(latLng, R.drawable.fujinshebeipeijiandian, bundle);
    }

    /**
     * Stores the driver as a Parcelable, matching the getParcelable read in the MapIconUser click
     * branch.
     */
    private OrderDriverLatLngModel getMapIconUserOrder(MapIconUser mMapIconUser, String[] split) {
        final double lat = Double.parseDouble(split[0]);
        final double lng = Double.parseDouble(split[1]);
        final LatLng latLng = new LatLng(lat, lng);
        final Bundle bundle = new Bundle();
        bundle.putInt("MarkerClickCount", 1);
        bundle.putString("type", "MapIconUser");
        bundle.putParcelable("MapIconUser", mMapIconUser);
        return new OrderDriverLatLngModel(latLng, R.drawable.map_driver, bundle);
    }

    /**
     * Stores the machine as a Parcelable; the click branch builds its label from machine number,
     * type and hand type.
     */
    private OrderDriverLatLngModel getMapIconMachineOrder(MapIconMachine mMapIconMachine, String[] split) {
        final double lat = Double.parseDouble(split[0]);
        final double lng = Double.parseDouble(split[1]);
        final LatLng latLng = new LatLng(lat, lng);
        final Bundle bundle = new Bundle();
        bundle.putInt("MarkerClickCount", 1);
        bundle.putString("type", "MapIconMachine");
        bundle.putParcelable("MapIconMachine", mMapIconMachine);
        return new OrderDriverLatLngModel(latLng, R.drawable.map_digger, bundle);
    }

    /**
     * 添加地图覆盖物
     *
     * @param location 位置
     * @param ResId    图片
     */
    private void addMarkersToMap(final LatLng location, final int ResId, final String title,
                                 Bundle bundle) {
        // Z-index 2 keeps listing markers apart from the centre pin at 1. A null title draws the
        // icon only. The bundle set as extra info is what the click listener reads back.
        if (mBaiduMap != null) {
            final Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(location).draggable(true)
                    .icon(MapUtil.getMarkersToMap(mContext, title, ResId)).zIndex(2));
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * 标示点
     */
    private void markerTarget(LatLng latLng, float Zoom) {
        // Stopping location here means fixes stop driving searches once a point has been chosen;
        // the locate button or a failed location search starts it again.
        mEvvobexLocation.stop();
        if (mPoiMarker != null)
            mPoiMarker.remove();
        // Triggers reverse geocoding for the point, whose result reaches onGetReverse and sets the
        // title.
        mEvvobexLocation.reverseGeoCode(latLng);
        // Only zoom values above 12 are applied. For example, the drag search passes 0 and keeps
        // the current zoom, a city pick passes 16 and zooms to 16.
        if (Zoom > 12)
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng)
                    .zoom(Zoom).build()));
        else
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng)
                    .build()));
        // The pin is recreated after the camera move so there is always exactly one pin at the
        // searched point.
        mPoiMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(mBitmapPoi));
        mPoiMarker.setZIndex(1);
    }

    @Override
    public void onBackPressed() {
        // With more than one fragment on the back stack the top one is popped; with one or none
        // the default handling runs.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置定位点
     */
    private void setMyLocationData(LatLng latLng) {
        // The location dot uses EvvobexLocation's current radius and direction and is set only while
        // a location request is active.
        if (mEvvobexLocation.isRequestLocation())
            mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(EvvobexLocation.getCurrentRadius()).direction(EvvobexLocation.getCurrentDirection()).latitude(latLng.latitude).longitude(latLng.longitude).build());
    }
}
