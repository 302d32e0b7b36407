/*
 * Shows a map on which the user picks a point, sees nearby drivers and machines returned by the
 * server, and opens an order panel for that point. Location fixes arrive through onLocationChange
 * and onGetReverse. Each chosen, searched or dragged-to point goes through
 * accessoryDriverAndMachine, which clears the overlays, places the pin with markerTarget and
 * requests nearby items. It caches them by key in mOrderDriverLatLngModels, and foreachAdd then
 * redraws every cached marker. Tapping a marker swaps it for a new one whose extra bundle carries
 * a click count, which toggles a text label. The order panel is an OrderLeftFragment that slides
 * in and out of the content frame, and EventBus events start rescue calls and refresh the
 * unread-message icon.
 */
package com.evvobex.driversleague.home.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.contact.NotiActivity;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.home.helpurgent.HelpFragment;
import com.evvobex.driversleague.home.helpurgent.HlepForMeFragment;
import com.evvobex.driversleague.home.map.DriverInfoFragment;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.LocationListener;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.map.SearchPositionActivity;
import com.evvobex.driversleague.home.model.CityInfo;
import com.evvobex.driversleague.home.model.HelpFragmentInfo;
import com.evvobex.driversleague.home.model.MapIcon;
import com.evvobex.driversleague.home.model.MapIconMachine;
import com.evvobex.driversleague.home.model.MapIconUser;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.OrderDriverLatLngModel;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.MessageInfo;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindCallback;

/**
 * des:司机点单页面
 */
public class OrderDriverMapActivity extends BaseActivity implements LocationListener {


    /**
     * Right header item whose left compound drawable shows the message state: onIMMessage sets the
     * unread icon, and clicking the item sets the plain icon back before opening the message
     * screen.
     */
    @BindView(R.id.tv_right)
    DTextView tvRight;
    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.workOrderAdressTextView)
    TextView adressTextView;


    /**
     * Location helper that reports back through the LocationListener methods below; it only has
     * this activity as its listener between onResume and onPause.
     */
    private EvvobexLocation mEvvobexLocation;
    private PopupUtils mPopupUtils;
    /**
     * Screen size read once in initView. openFragment sizes the content frame to the full screen,
     * and colseFragment keeps the width but collapses the height to 1 pixel.
     */
    private int heightPixel;
    private int widthPixel;
    //标记是否是进入页面
    private boolean isFirst = true;
    /**
     * Set by accessoryDriverAndMachine when a location fix is still in progress at call time; the
     * failure callback reads it to restart location.
     */
    private boolean isRequestLocation = false;
    private boolean isRequestLocationReturn = false;
    //显示地图
    private BaiduMap mBaiduMap;
    //地图上覆盖的view
    @BindView(R.id.homeMapTopLinearLayout)
    LinearLayout homeMapTopLinearLayout;
    @BindView(R.id.homeMapBottomLinearLayout)
    LinearLayout homeMapBottomLinearLayout;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Pin icon created once in initView and recycled in onDestroy, so it is shared by every pin
     * marker added in between.
     */
    private BitmapDescriptor mBitmapPoi;
    /**
     * The single centre pin. Both places that add a pin remove the previous one first, and
     * mBaiduMap.clear() also removes it, which is why markerTarget re-adds it after each clear.
     */
    private Marker mPoiMarker;
    /**
     * Point of the last successful nearby request. When it is null there is no baseline, so the
     * next request always clears the map and fetches; onActivityResult resets it to force that.
     */
    private LatLng accessoryLatLng;
    private DriverInfoFragment mDriverInfoFragment;
    private OrderLeftFragment mOrderLeftFragment;
    /**
     * Marker data keyed by a fixed prefix plus the location string and a phone or machine number.
     * Entries are only added here and cleared in onDestroy, so each redraw also shows the results
     * of earlier requests.
     */
    private HashMap<String, OrderDriverLatLngModel> mOrderDriverLatLngModels = new HashMap<>();

    //跳转报警点单呼叫
    private static final int RESCUE_CALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because onResume, onDestroy and the click handlers use it
        // without null checks.
        mEvvobexLocation = new EvvobexLocation(this);

        setContentView(R.layout.activity_home_map);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Re-attached on every resume because onPause detaches it.
        mEvvobexLocation.setLocationListener(this);
        //判断是否为第一次进入
        if (isFirst) {
            // The first fix leads onLocationChange to reverse-geocode the position and clear
            // isFirst. On later resumes no new fix is started, and onIMMessage is called only to
            // refresh the icon; it never reads its argument.
            mEvvobexLocation.start();
        }else {
            //刷新消息图标
            onIMMessage(null);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        mEvvobexLocation.setLocationListener(null);
    }

    @Override
    protected void onDestroy() {
        // Stops location before the map is released, so no further fixes reach the map.
        mEvvobexLocation.stop();
        mEvvobexLocation.stop();

        if (mOrderDriverLatLngModels != null) {
            mOrderDriverLatLngModels.clear();
        }
        mBaiduMap.setMyLocationEnabled(false);
        // Overlays are cleared before the pin descriptor they use is recycled, and the MapView is
        // destroyed before super.onDestroy runs.
        mBaiduMap.clear();
        mBitmapPoi.recycle();
        mapView.onDestroy();
        super.onDestroy();
    }


    /**
     * Returns a new bitmap scaled by 2.5 on both axes, with filtering, through a matrix; for
     * example, a 40x20 bitmap becomes 100x50.
     */
    public Bitmap zoomImg(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height=bitmap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(2.5f,2.5f);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void initView() {
        // Sets up the map, its gestures and its listeners, then sends the first nearby request for
        // AppConfig.updateLatLng at zoom 17.
        registerEventBus();


        // Kept as a field so the marker click listener can show driver details in it.
        mDriverInfoFragment = DriverInfoFragment.getInstance();
        // 移除重建时恢复的旧fragment,避免与新实例重叠
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        if (restored != null) {
            getSupportFragmentManager().beginTransaction().remove(restored).commit();
        }
        mPopupUtils = new PopupUtils(OrderDriverMapActivity.this);

        DisplayMetrics dm = new DisplayMetrics();
        // Full display size, used to size the order panel container.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        heightPixel = dm.heightPixels;
        widthPixel = dm.widthPixels;
        // Descriptor for the centre pin; it must exist before any pin is added by the touch
        // listener or markerTarget.
        mBitmapPoi = BitmapDescriptorFactory
                .fromResource(R.drawable.dingwei);
        mapView.showZoomControls(false);
        // 显示地图
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 隐藏旋转 x y 等手势
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        //开启缩放手势
        uiSettings.setZoomGesturesEnabled(true);
        // 禁掉移动地图的功能
        uiSettings.setScrollGesturesEnabled(false);
        //打开指南针
        uiSettings.setCompassEnabled(true);
        // 打开交通图
        mBaiduMap.setTrafficEnabled(true);
        //不定位
        mBaiduMap.setMyLocationEnabled(false);

        //重新赋值经纬度
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

            // ACTION_DOWN enables scrolling. ACTION_UP disables it again and queries at the map
            // centre with level 0; markerTarget treats any level of 12 or below as keeping the
            // current zoom.
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        uiSettings.setScrollGesturesEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        uiSettings.setScrollGesturesEnabled(false);
                        MapStatus mapStatus = mBaiduMap.getMapStatus();
                        accessoryDriverAndMachine(mapStatus.target, 0);
                        break;
                }

                // On every ACTION_MOVE the pin is replaced at the current centre so it follows the
                // drag. Z-index 1 marks it as the pin, which the marker click listener ignores.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        MapStatus mapStatus1 = mBaiduMap.getMapStatus();
                        if (mPoiMarker != null) {
                            mPoiMarker.remove();
                        }

                        mPoiMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(mapStatus1.target).icon(mBitmapPoi));

                        mPoiMarker.setZIndex(1);
                        mPoiMarker.setToTop();
                        break;
                }
            }
        });

        //marker点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // The pin has z-index 1 and returns false so the map handles its tap by default. Every
            // other marker is removed and re-added with the same bundle, so the MarkerClickCount
            // stored in that bundle carries the toggle state between taps.
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 定位标记不处理
                int zIndex = marker.getZIndex();
                if (zIndex == 1) {
                    return false;
                }


                // 清除已经的Marker
                marker.remove();
                // 获取marker额外的信息
                Bundle extraInfo = marker.getExtraInfo();
                LatLng position2 = marker.getPosition();
                // String.valueOf turns a missing type into "null", which matches neither branch;
                // the tapped marker then stays removed and the tap is consumed.
                String type = String.valueOf(extraInfo.getString("type"));

                if ("MapIconUser".equals(type)) {
                    MapIconUser mapIcon = extraInfo.getParcelable("MapIconUser");

                    // A missing parcel leaves the tapped marker removed without a replacement.
                    if (mapIcon == null) {
                        return true;
                    }


                    // Count 1 (also the default) re-adds the driver icon labelled with the user
                    // name and stores 2. Count 2 re-adds it unlabelled and stores 1, so taps
                    // alternate between showing and hiding the label.
                    int count = extraInfo.getInt("MarkerClickCount", 1);

                    switch (count) {
                        case 1:
                            extraInfo.putInt("MarkerClickCount", 2);
                            addMarkersToMap(position2, R.drawable.map_driver, mapIcon.getUserName(), extraInfo);
                            break;


                        case 2:

                            extraInfo.putInt("MarkerClickCount", 1);
                            addMarkersToMap(position2, R.drawable.map_driver, null, extraInfo);
                            break;
                    }


                } else if ("MapIconMachine".equals(type)) {
                    MapIconMachine mapIcon = extraInfo.getParcelable("MapIconMachine");
                    if (mapIcon == null) {
                        return true;
                    }
                    int count = extraInfo.getInt("MarkerClickCount", 1);
                    switch (count) {
                        case 1:
                            extraInfo.putInt("MarkerClickCount", 2);

                            String handType = "";

                            // Concatenating with "" compares the text form, so a hand type of 0 or
                            // "0" gives the backhand string and any other value gives the forehand
                            // string.
                            if ("0".equals("" + mapIcon.getHandType())) {
                                handType = getString(R.string.order_backhand);
                            } else {
                                handType = getString(R.string.order_forehand);
                            }
                            // Label of the form machine number, type and hand, separated by single
                            // spaces.
                            addMarkersToMap(position2, R.drawable.map_digger, mapIcon.getMachineNum() + " " + mapIcon.getMType() + " " + handType, extraInfo);
                            break;


                        // The second tap hides the label and opens the shared details fragment for
                        // this machine. The fragment is dismissed first and then given the new
                        // info before it is shown again.
                        case 2:
                            extraInfo.putInt("MarkerClickCount", 1);
                            addMarkersToMap(position2, R.drawable.map_digger, null, extraInfo);
                            if (mDriverInfoFragment != null){
                                mDriverInfoFragment.dismiss();
                            }
                            mDriverInfoFragment.setInfo(mapIcon);
                            mDriverInfoFragment.showFragment(OrderDriverMapActivity.this);
                            break;
                    }

                }

                return true;
            }
        });

        // First nearby request at the configured position, at zoom 17.
        accessoryDriverAndMachine(AppConfig.updateLatLng, 17);
    }


    @OnClick({R.id.back, R.id.tv_right, R.id.imageAdd, R.id.imageDel, R.id.rescueCallTextView, R.id.targetLocationImageView, R.id.tv_title, R.id.workOrderAdressTextView, R.id.workOrderInfoTextView, R.id.workOrderView})
    public void onViewClicked(View view) {
        // When checkClick returns true the click is ignored.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                // Opening the message screen resets the icon to the plain one; onIMMessage only
                // ever sets the unread icon.
                tvRight.setCompoundDrawables(BitmapUtil.getDrawable(this, R.drawable.news), null, null, null);

                startActivity(NotiActivity.class);
                break;
            case R.id.tv_title:
                // City popup anchored on the title, seeded with the city of the current
                // reverse-geocoded POI.
                mPopupUtils.openCityList(mEvvobexLocation.getMPoiInfo().city, view, new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CityInfo item = (CityInfo) adapter.getItem(position);

                        if (item != null) {

                            DMLog.d("城市 " + item.toString());

                            // The location is expected as "lat,lng"; for example, "39.9,116.4"
                            // gives lat 39.9 and lng 116.4. With fewer than two parts the title
                            // still changes but the map does not move, and non-numeric parts make
                            // parseDouble throw.
                            String[] split = String.valueOf(item.getLocaton()).split(",");

                            setTitle(item.getFullname());


                            if (split.length > 1) {

                                double lat = Double.parseDouble(split[0]);
                                double lng = Double.parseDouble(split[1]);

                                LatLng latLng = new LatLng(lat, lng);

                                accessoryDriverAndMachine(latLng, 16);
                            }
                        }
                    }
                });
                break;
            case R.id.imageAdd:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            case R.id.imageDel:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                break;

            //地址下单
            case R.id.workOrderAdressTextView: {

                // Request code 259 is matched in onActivityResult, which recentres on the LatLng
                // returned by the search screen.
                Bundle bundle = getBundle();

                bundle.putString("City", mEvvobexLocation.getMPoiInfo().city);
                startActivityForResult(SearchPositionActivity.class, bundle, 259);

                break;
            }


            //打开下单页面
            case R.id.workOrderInfoTextView:
            // Both views open the order panel with the name and location of the current
            // reverse-geocoded POI.
            case R.id.workOrderView: {
                Bundle bundle = new Bundle();
                bundle.putString("FragmentType", "left");
                //地址
                bundle.putString("address", mEvvobexLocation.getMPoiInfo().name);
                bundle.putParcelable("LatLng", mEvvobexLocation.getMPoiInfo().location);
                openFragment(bundle);
                break;
            }

            //呼叫救援
            case R.id.rescueCallTextView:
                startActivity(RescueCallActivity.class);
                break;

            //定位点
            case R.id.targetLocationImageView:
                // Restarts location; onLocationChange then recentres on each fix while the helper
                // reports a request in progress.
                mEvvobexLocation.start();
                break;
        }

    }

    @Override
    public void onGetReverse(List<PoiInfo> poiInfo) {
        // Only the first result is used, so an empty list would throw IndexOutOfBoundsException.
        setTitle(poiInfo.get(0).city);
        setGeoCoderText(poiInfo.get(0).getName());
    }

    @Override
    public void onLocationChange(LatLng latLng) {
        // The device's own position is reverse-geocoded only on the first fix. Later addresses
        // come from markerTarget, which reverse-geocodes every chosen point.
        if (isFirst) {
            // 反地理编码
            mEvvobexLocation.reverseGeoCode();
            isFirst = false;
        }

        if (mEvvobexLocation.isRequestLocation()) {
            DMLog.d("位置变化:" + latLng.latitude + " , " + latLng.longitude);
            accessoryDriverAndMachine(latLng, 17);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the search leaves the map as it
        // was.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 259: {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Clearing the baseline makes accessoryDriverAndMachine skip the distance
                    // check, clear the map and always fetch for the searched point.
                    accessoryLatLng = null;
                    accessoryDriverAndMachine((LatLng) extras.getParcelable("LatLng"), 17);
                }
                break;
            }

            //紧急呼叫
            case RESCUE_CALL: {
                // A finished rescue call also closes this screen.
                finish();
                break;
            }
        }
    }

    /**
     * Creates the panel lazily and reuses it. The content frame is enlarged to full screen, the
     * fragment is shown if already added or added otherwise, and the frame slides in; the top bar
     * hides when the animation starts and the bottom bar when it ends.
     */
    public void openFragment(Bundle bundle) {
        if (mOrderLeftFragment == null) {
            mOrderLeftFragment = new OrderLeftFragment();
        }


        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) content.getLayoutParams();

        layoutParams1.width = widthPixel;
        layoutParams1.height = heightPixel;
        content.setLayoutParams(layoutParams1);


        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // Arguments are replaced on every open, so the panel receives the latest address and
        // LatLng.
        mOrderLeftFragment.setArguments(bundle);
        //判断是否被添加到fm管理器
        if (mOrderLeftFragment.isAdded()) {
            //则显示
            transaction.show(mOrderLeftFragment);
            transaction.commit();
        } else {
            //则添加
            transaction.add(R.id.content, mOrderLeftFragment);
            transaction.commit();
        }


        Animation push_bottom_in = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);

        // Keeps the frame at the animation's end position after the slide-in.
        push_bottom_in.setFillAfter(true);

        push_bottom_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                homeMapTopLinearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                homeMapBottomLinearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        content.startAnimation(push_bottom_in);

    }

    /**
     * Collapses the content frame to 1 pixel at once, then slides it out. The bottom bar reappears
     * at the start, the top bar at the end, and only then is the panel hidden. onAnimationEnd
     * dereferences mOrderLeftFragment, so openFragment must have run first.
     */
    public void colseFragment() {

        DMLog.d("--colseFragment");

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) content.getLayoutParams();

        layoutParams1.width = widthPixel;
        layoutParams1.height = 1;
        content.setLayoutParams(layoutParams1);
        Animation push_bottom_out = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);

        push_bottom_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                homeMapBottomLinearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //布局动画结束在显示 否则会有退出的动画
                homeMapTopLinearLayout.setVisibility(View.VISIBLE);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                //判断是否被添加到fm管理器
                if (mOrderLeftFragment.isAdded()) {
                    //则隐藏
                    transaction.hide(mOrderLeftFragment).commit();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        content.startAnimation(push_bottom_out);

    }


    /**
     * 标记目标
     *
     * @param latLng
     */
    private void markerTarget(LatLng latLng, float level) {

        // 停止定位
        mEvvobexLocation.stop();

        if (mPoiMarker != null) {
            mPoiMarker.remove();
        }

        // 反地理编码
        mEvvobexLocation.reverseGeoCode(latLng);
        if (level > 12) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(level).build()));
        } else {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build()));
        }

        mPoiMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(mBitmapPoi));
        // Z-index 1 is what the marker click listener uses to recognise the pin.
        mPoiMarker.setZIndex(1);
        mPoiMarker.setToTop();
    }

    /**
     * Builds two lines: the address styled as black text, then a fixed hint in the second style.
     * The split point is the first occurrence of the hint's opening text, which indexOf finds in
     * the combined string.
     */
    void setGeoCoderText(String adress) {
        String last = "拖动地图,下单更精准";

        StringBuffer buffer = new StringBuffer();
        buffer.append(adress + "\n");
        buffer.append(last);
        String text = buffer.toString();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.orderTextViewStyleBlack), 0, text.indexOf("拖动地图,"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.orderTextViewStyleBluek), text.indexOf("拖动地图,"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        adressTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }


    /**
     * 获取当前位置附近的 车辆
     *
     * @param latLng
     */
    private synchronized void accessoryDriverAndMachine(final LatLng latLng, final float level) {

        isRequestLocation = false;
        //定位中
        if (mEvvobexLocation.isRequestLocation()) {
            DMLog.d("accessory -->正在定位 ");
            //请求失败 重新定位一次
            isRequestLocation = true;
            //清空创建覆盖物
            mBaiduMap.clear();
            // Only has an effect while the helper still reports a request in progress; it is
            // checked again inside setMyLocationData.
            setMyLocationData(latLng);
        } else {
            //判断地图是否移动

            if (accessoryLatLng != null) {
                double distance = MapUtil.getDistance(accessoryLatLng, latLng);
                DMLog.d("accessory -->移动的距离 " + distance);
                //移动距离较小 不做数据处理

                if (distance <= 0) {
                    markerTarget(latLng, level);
                    return;
                }

                //距离较大 请求服务器数据重新创建覆盖物
                //清空创建覆盖物
                mBaiduMap.clear();
            } else {
                DMLog.d("accessory -->跳转返回 ");

                //清空创建覆盖物
                mBaiduMap.clear();
            }
        }

        // Re-adds the pin, because the clear above removed every overlay including it.
        markerTarget(latLng, level);


        HttpManager.getUserControl().AccessoryDriverAndMachine(this, latLng.latitude, latLng.longitude, new PostCallBack<MapIcon>() {

            @Override
            public void onSuccess(JsonResult<MapIcon> jsonResult) {

                // The baseline moves only on success, so after a failure the next request compares
                // against the last point that succeeded.
                accessoryLatLng = latLng;
                MapIcon data = jsonResult.getData();

                //用户数据
                List<MapIconUser> userList = data.getUserList();
                DMLog.d("周边代驾司机++++++++++++" + userList.size());

                for (MapIconUser mapIconUser : userList) {
                    if (mapIconUser == null) {
                        continue;
                    }

                    // Entries whose key already exists are skipped, so repeated requests do not
                    // add duplicates. A driver reported at a new location gets a new key, and the
                    // entry for the old location stays.
                    String key = "2131231113" + mapIconUser.getLocationInfo() + mapIconUser.getUserPhone();

                    if (mOrderDriverLatLngModels.containsKey(key)) {
                        continue;
                    }

                    //覆盖物数据创建
                    String[] split = mapIconUser.getLocationInfo().split(",");

                    LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                    Bundle mBundle = new Bundle();
                    // Every marker starts at click count 1, which means unlabelled; the click
                    // listener toggles this value in the same bundle.
                    mBundle.putInt("MarkerClickCount", 1);
                    mBundle.putString("type", "MapIconUser");
                    mBundle.putParcelable("MapIconUser", mapIconUser);

                    OrderDriverLatLngModel orderLatLngModel = new OrderDriverLatLngModel(latLng, R.drawable.map_driver, mBundle);

                    mOrderDriverLatLngModels.put(key, orderLatLngModel);
                }


                //代驾设备
                List<MapIconMachine> machineTypeList = data.getMachineTypeList();
                DMLog.d("周边代驾设备++++++++++++" + machineTypeList.size());
                for (MapIconMachine mapIconMachine : machineTypeList) {
                    if (mapIconMachine == null) {
                        continue;
                    }

                    String key = "2131231113" + mapIconMachine.getLocationInfo() + mapIconMachine.getMachineNum();

                    if (mOrderDriverLatLngModels.containsKey(key)) {
                        continue;
                    }

                    //覆盖物数据创建


                    String[] split = mapIconMachine.getLocationInfo().split(",");


                    LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));

                    Bundle mBundle = new Bundle();
                    mBundle.putInt("MarkerClickCount", 1);
                    mBundle.putString("type", "MapIconMachine");
                    mBundle.putParcelable("MapIconMachine", mapIconMachine);
                    OrderDriverLatLngModel orderLatLngModel = new OrderDriverLatLngModel(latLng, R.drawable.map_digger, mBundle);

                    mOrderDriverLatLngModels.put(key, orderLatLngModel);
                }

                // Draws every cached entry, not only the new ones, because the map was cleared
                // before the request.
                foreachAdd();
            }

            @Override
            public void onFailure(Context context, String msg) {
                // The flag was set when the request started during a location fix; on failure,
                // location is started again, and the cache is still redrawn so the cleared map
                // shows earlier results.
                if (isRequestLocation) {
                    //请求失败 重新定位一次
                    mEvvobexLocation.start();
                }

                DMLog.i("错误-> " + msg.toString());

                foreachAdd();
            }

        });
    }


    /**
     * 绘制地图
     */
    private void foreachAdd() {
        // Adds one marker per non-null cached entry, with no label, using the stored bundle so
        // taps keep working.
        for (Map.Entry<String, OrderDriverLatLngModel> entry : mOrderDriverLatLngModels.entrySet()) {
            OrderDriverLatLngModel orderDriverLatLngModel = entry.getValue();
            if (orderDriverLatLngModel != null) {
                addMarkersToMap(orderDriverLatLngModel.getMLatLng(), orderDriverLatLngModel.getIcon(), null, orderDriverLatLngModel.getMBundle());
            }
        }
    }

    //加载地图marker点
    private void addMarkersToMap(LatLng latLng, int icon, String value, Bundle mBundle) {
        // Markers get z-index 2, which keeps them apart from the pin's 1. The bundle is attached
        // as extra info so the click listener can read the type, the parcel and the click count;
        // nothing is drawn if the map is null.
        if (mBaiduMap != null) {
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .draggable(true)
                    .flat(true)
                    .icon(MapUtil.getMarkersToMap(mContext, value, icon))
                    .zIndex(2);  //设置marker所在层级
            Overlay marker = mBaiduMap.addOverlay(option);
            //添加覆盖物额外信息
            marker.setExtraInfo(mBundle);
        }
    }


    /**
     * 紧急呼叫回调
     *
     * @param info
     */

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHelpFragmentInfo(HelpFragmentInfo info) {
        // Only events from the two help fragments, matched by simple class name, start the rescue
        // screen, under the request code that onActivityResult uses to finish.
        if (info.getClassName().equals(HlepForMeFragment.class.getSimpleName()) || info.getClassName().equals(HelpFragment.class.getSimpleName())) {
            Bundle extras = new Bundle();
            extras.putString("className", info.getClassName());
            startActivityForResult(RescueCallActivity.class, extras, RESCUE_CALL);
        }
        // The sticky event is removed in every case, so it is not delivered again when a
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(info);
    }


    /**
     * 1 点击返回键,如果有下级Fragment出栈
     * 2 否则关闭Fragment
     * 3 否则返回上级界面
     */
    @Override
    public void onBackPressed() {
        // With more than one back-stack entry the top one is popped; otherwise an open panel is
        // collapsed before the activity is left.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            // While the order panel is attached and not hidden, it is collapsed instead of
            // leaving.
            if (mOrderLeftFragment != null && mOrderLeftFragment.isAdded() && !mOrderLeftFragment.isHidden()) {
                colseFragment();
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * 即时通信消息
     *
     * @param messageInfo
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMMessage(MessageInfo messageInfo) {


        // Looks up the first MessageInfo whose redDate is "0", asynchronously; the argument is not
        // used. Because the callback may not run on the main thread, the icon change is posted
        // with runOnUiThread, and when nothing is found the icon is left as it is.
        LitePal.where("redDate = ? ", "0").findFirstAsync(MessageInfo.class).listen(new FindCallback() {
            @Override
            public <T> void onFinish(T t) {
                if (t != null) {

                    //有新消息
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvRight.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.new_news), null, null, null);
                        }
                    });
                }
            }
        });
    }


    /**
     * 菜单项
     */
    public static class MenuInfo implements MultiItemEntity {

        int itemType = 0;
        int imgRes;
        int textRes;

        @Override
        public  String toString() {
            return "OrderDriverMapActivity.MenuInfo(imgRes=" + this.getImgRes() + ", textRes=" + this.getTextRes() + ", itemType=" + this.getItemType() + ")";
        }

        /**
         * equals also asks the other object's canEqual, so a subclass that overrides it is not
         * equal to a plain MenuInfo; this keeps equality symmetric.
         */
        protected boolean canEqual( Object other) {
            return other instanceof OrderDriverMapActivity.MenuInfo;
        }



        @Override
        public  boolean equals( Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof OrderDriverMapActivity.MenuInfo)) {
                return false;
            } else {
                OrderDriverMapActivity.MenuInfo other = (OrderDriverMapActivity.MenuInfo)o;
                if (!other.canEqual(this)) {
                    return false;
                } else if (this.getImgRes() != other.getImgRes()) {
                    return false;
                } else if (this.getTextRes() != other.getTextRes()) {
                    return false;
                } else {
                    return this.getItemType() == other.getItemType();
                }
            }
        }


        @Override
        public  int hashCode() {
            int result = 1;
            result = result * 59 + this.getImgRes();
            result = result * 59 + this.getTextRes();
            result = result * 59 + this.getItemType();
            return result;
        }


        public  void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }

        public  void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public  void setTextRes(int textRes) {
            this.textRes = textRes;
        }

        /**
         * Leaves itemType at its default of 0.
         */
        MenuInfo(int imgRes, int textRes) {
            this.imgRes = imgRes;
            this.textRes = textRes;
        }

        public MenuInfo(int imgRes, int textRes, int itemType) {
            this.imgRes = imgRes;
            this.textRes = textRes;
            this.itemType = itemType;
        }

        public  int getImgRes() {
            return this.imgRes;
        }

        public  int getTextRes() {
            return this.textRes;
        }


        @Override
        public  int getItemType() {
            return this.itemType;
        }
    }

    /**
     * Only while a location fix is running, this shows the location dot at target, using the
     * accuracy and direction stored statically in EvvobexLocation.
     */
    private void setMyLocationData(LatLng target) {
        if (mEvvobexLocation.isRequestLocation()) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(EvvobexLocation.getCurrentRadius())
                    .direction(EvvobexLocation.getCurrentDirection())
                    .latitude(target.latitude)
                    .longitude(target.longitude)
                    .build();
            //设置定位数据
            mBaiduMap.setMyLocationData(locData);
        }
    }
}
