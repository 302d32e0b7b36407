/*
 * Shows one order on a Baidu map, with the order's details and one action button whose label
 * decides what it does. initView reads the order and orderStatus from the intent bundle, starts
 * location updates and asks the server for the order's map data through postDriverInfo. The first
 * location fix centres the map and triggers reverse geocoding; onGetReverse then asks for a
 * driving route, which the route listener draws. getRounds places a marker at the server-supplied
 * location and stores it in latLng for the navigation button. The main button moves from
 * start-work or finish-order to "去评价" (evaluate) once finishing succeeds.
 */
package com.evvobex.driversleague.home.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.annotation.OrderState;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.map.moddel.UserOrderMap;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.order.RescueCallActivity;
import com.evvobex.driversleague.home.personalcenter.GoEvaluateActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.OrderNum;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.DrivingRouteOverlay;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.ConfirmDialog;
import com.evvobex.driversleague.widgets.ExpandableLayout;

import java.util.Date;
import java.util.List;

/**
 * Receives onLocationChange and onGetReverse from EvvobexLocation, which initView registers and
 * onDestroy detaches again.
 */
public class OrderDetailMapActivity extends BaseActivity implements LocationListener {

    @BindView(R.id.map_view)
    MapView map_view;
    @BindView(R.id.mapPoiName)
    TextView mapPoiName;
    @BindView(R.id.mapPoiAddress)
    TextView mapPoiAddress;

    @BindView(R.id.map_time)
    TextView map_time;
    @BindView(R.id.img_call)
    ImageView img_call;


    @BindView(R.id.acceptanceLinearLayout)
    LinearLayout acceptanceLayout;
    @BindView(R.id.initiateLinearLayout)
    LinearLayout initiateLayout;
    @BindView(R.id.initiateMapImHend)
    CircleImageView initiateMapImHend;
    @BindView(R.id.initiateUserName)
    TextView initiateUserName;
    @BindView(R.id.btn_order_ok)
    AppCompatButton btn_order_ok;
    @BindView(R.id.mapDetailMore)
    TextView mapDetailMore;//详情
    @BindView(R.id.orderMapExpandableLayout)
    ExpandableLayout expandableLayout;
    @BindView(R.id.orderMapInfo)
    LinearLayout orderMapInfo;//详细

    @BindView(R.id.tvEvaluateNum)
    TextView tvEvaluateNum;//评价数量
    @BindView(R.id.tvUOrderNum)
    TextView tvUOrderNum;//订单数量

    private OrderInfo order;
    /**
     * Replaced in initView by the bundle's "orderStatus" value; it picks which layout is visible
     * and whether the main button calls startWorking or finishOrder.
     */
    private String orderStatus = "0";// 1 接受新工单0 发起人新工单

    private BaiduMap mBaiduMap;
    private EvvobexLocation mEvvobexLocation;
    /**
     * Lets only the first location fix centre the map and start reverse geocoding;
     * onLocationChange sets it to false afterwards.
     */
    private boolean isFirstLoc = true;

    private RoutePlanSearch mSearch = null;//驾车路线规划

    /**
     * Created when the field is initialised and recycled in onDestroy, so getRounds must not run
     * after the activity is destroyed.
     */
    private BitmapDescriptor startBD = BitmapDescriptorFactory.fromResource(R.drawable.maker_logo);

    private InfoWindow mInfoWindow;
    /**
     * Set by getRounds; each call adds a new overlay and replaces this reference without removing
     * the earlier marker.
     */
    private Marker mMarkerA;

    /**
     * A fixed starting coordinate that the navigation button sends until getRounds replaces it
     * with the location returned by postDriverInfo.
     */
    private LatLng latLng = new LatLng(22.85575, 108.281314);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_map);
        setTitle("查看地图");
    }

    @Override
    protected void initView() {
        // The details panel starts hidden; the mapDetailMore handler reads this visibility to
        // choose between filling and expanding the panel or collapsing it.
        orderMapInfo.setVisibility(View.GONE);

        mEvvobexLocation = new EvvobexLocation(this);
        mEvvobexLocation.setLocationListener(this);
        // Location starts before the map is configured; results arrive through onLocationChange,
        // which checks map_view before using mBaiduMap.
        mEvvobexLocation.start();

        mBaiduMap = map_view.getMap();
        mBaiduMap.setMyLocationEnabled(true);//定位图层可用
        mBaiduMap.setTrafficEnabled(true);//设置交通拥堵情况
        // 设置建筑物生效
        mBaiduMap.setBuildingsEnabled(true);
        // 打开指南针图层
        mBaiduMap.setCompassEnable(true);


        mSearch = RoutePlanSearch.newInstance();
        // The listener is attached before any search is issued; the only drivingSearch call is in
        // onGetReverse.
        mSearch.setOnGetRoutePlanResultListener(listener); // 设置路线规划监听
        Bundle bundle = getBundle();
        order = (OrderInfo) bundle.getSerializable("order");
        orderStatus = bundle.getString("orderStatus");
        if (order != null) {
            // The countdown text comes from TimeUtils.getWorkDateUint applied to the current time
            // and the order's end time.
            map_time.setText(String.format("离结束时间还有%s", TimeUtils.getWorkDateUint(new Date(), order.getEndTime())));
            postDriverInfo();
        } else {
            DMLog.d(" 订单不存在 ");
        }
        // For "1" the acceptor layout is shown and the button reads "确认到达" only when the order is
        // ToBeStarted; for any other value the initiator layout is shown and the button reads
        // "完成工单" only when the order is InOperation; otherwise the button is hidden.
        if (orderStatus.equals("1")) {
            acceptanceLayout.setVisibility(View.VISIBLE);
            initiateLayout.setVisibility(View.GONE);
            if (order.getOrderState().equals(OrderState.ToBeStarted))//即将开始
                btn_order_ok.setText("确认到达");
            else
                btn_order_ok.setVisibility(View.GONE);
        } else {
            acceptanceLayout.setVisibility(View.GONE);
            initiateLayout.setVisibility(View.VISIBLE);
            initiateUserName.setText(order.getTakeUserName());

            if (order.getOrderState().equals(OrderState.InOperation))// 进行中
                btn_order_ok.setText("完成工单");
            else
                btn_order_ok.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.map_mavigation, R.id.imageDel, R.id.imageAdd, R.id.map_call, R.id.mapDetailMore, R.id.img_call, R.id.initiateMapCall, R.id.btn_order_ok})
    public void onViewClicked(View view) {
        // When checkClick reports true for this view id, the click is dropped before any branch
        // runs.
        if (checkClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.btn_order_ok:
                // The button's label is used as its state: finishOrder sets it to "去评价" on
                // success, and a later tap then opens GoEvaluateActivity with the order number.
                if (btn_order_ok.getText().toString().equals("去评价")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order", order.getOrderNum());
                    startActivity(GoEvaluateActivity.class, bundle);
                } else {
                    // The acceptor side confirms starting work and the initiator side confirms
                    // finishing the order; each server call runs only from the dialog's confirm
                    // callback.
                    if (orderStatus.equals("1")) {
                        new ConfirmDialog(this).show("是否开始工作？", new ConfirmDialog.SimpleConfirmClickListener() {
                            @Override
                            public boolean onConfirmClick() {
                                startWorking(order.getOrderNum());
                                return false;
                            }
                        });
                    } else {
                        new ConfirmDialog(this).show("是否完成工单？", new ConfirmDialog.SimpleConfirmClickListener() {
                            @Override
                            public boolean onConfirmClick() {
                                finishOrder();
                                return false;
                            }
                        });
                    }
                }
                break;
            case R.id.map_mavigation:
                // Sends the place name shown in mapPoiName together with latLng, which is either
                // the default coordinate or the server location if postDriverInfo has already
                // succeeded.
                MapUtil.openMapApp(view, mapPoiName.getText().toString(), latLng.latitude + "", latLng.longitude + "");
                break;
            case R.id.imageDel:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            case R.id.imageAdd:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            case R.id.img_call:
                // Opens RescueCallActivity with request code OPEN_CALL (0x05).
                startActivityForResult(RescueCallActivity.class, OPEN_CALL);
                break;
            // The initiator dials the taking driver's phone and the acceptor (map_call) dials the
            // launching user's phone; both go through call(), and an empty number only shows a
            // toast.
            case R.id.initiateMapCall: {
                String takeUserPhone = order.getTakeUserPhone();
                if (StringUtils.isEmpty(takeUserPhone))
                    ToastUtil.getInstant().show(this, "没有找到代驾师傅号码！");
                else
                    call(takeUserPhone);
            }
            break;
            case R.id.map_call: {
                String launchUserPhone = order.getLaunchUserPhone();
                if (StringUtils.isEmpty(launchUserPhone))
                    ToastUtil.getInstant().show(this, "没有找到代驾师傅号码！");
                else
                    call(launchUserPhone);
            }
            break;
            case R.id.mapDetailMore: {
                // The expand branch looks up and refills every detail view on each opening, so the
                // panel always shows the order's current fields, including a state changed by
                // startWorking.
                if (orderMapInfo.getVisibility() == View.GONE) {
                    expandableLayout.changeVisibility();
                    mapDetailMore.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.arrow_up_gray_24dp), null);
                    TextView tv_order_num = findViewById(R.id.tv_order_num);
                    TextView tv_detail_type = findViewById(R.id.tv_detail_type);

                    TextView tv_detail_adress = findViewById(R.id.tv_detail_adress);
                    TextView tv_start_time = findViewById(R.id.tv_start_time);
                    TextView tv_end_time = findViewById(R.id.tv_end_time);
                    TextView tv_type = findViewById(R.id.tv_type);

                    TextView tv_staus = findViewById(R.id.tv_staus);
                    TextView tv_order_monry = findViewById(R.id.tv_order_monry);
                    TextView tv_content = findViewById(R.id.tv_content);
                    TextView tv_work_make = findViewById(R.id.tv_work_make);
                    TextView tvCreateTime = findViewById(R.id.tvCreateTime);

                    tv_order_num.setText(order.getOrderNum());
                    String hand = "";
                    // handType "0" and "1" map to the two hand labels; any other value leaves hand
                    // empty, so the type line ends in a trailing space.
                    if ("0".equals(order.getHandType())) {
                        hand = "反手";
                    } else if ("1".equals(order.getHandType())) {
                        hand = "正手";
                    }

                    tv_detail_type.setText(String.format("%s %s %s", order.getMachineNum(),
                            order.getMType(), hand));

                    tv_detail_adress.setText(order.getWorkAddress());

                    String startTime = order.getStartTime().substring(0, 10);
                    String endTime = order.getEndTime().substring(0, 10);

                    // The start time is cut to its first 16 characters, so a start time shorter
                    // than that throws StringIndexOutOfBoundsException.
                    tv_start_time.setText(order.getStartTime().substring(0, 16));
                    // This view shows what TimeUtils.getWorkDateUint derives from the start and
                    // end strings, the same helper used for the countdown, not the raw end time.
                    tv_end_time.setText(TimeUtils.getWorkDateUint(order.getStartTime(), order.getEndTime()));

                    tvCreateTime.setText(order.getCreateTime());

                    // An empty taker name is shown as "暂无".
                    tv_type.setText(StringUtils.isEmpty(order.getTakeUserName()) ? "暂无" : order.getTakeUserName());
                    // The wage is formatted through EvvobexUtils.formatDecimalTow before display.
                    tv_order_monry.setText(EvvobexUtils.formatDecimalTow(order.getWageMoney()));
                    tv_content.setText(order.getWorkInfo());
                    tv_work_make.setText(order.getRemark());
                    // orderOff: "0" 已退订, "1" 按订单状态显示
                    switch (order.getOrderOff()) {
                        case "0":
                            tv_staus.setText("已退订");
                            tv_staus.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                            break;
                        case "1":
                            switch (order.getOrderState()) {
                                case "0":
                                    tv_staus.setText("未支付");
                                    tv_staus.setTextColor(mContext.getResources().getColor(R.color.btn_bg_color));
                                    break;
                                case "1":
                                    tv_staus.setText("发布中");
                                    tv_staus.setTextColor(mContext.getResources().getColor(R.color.btn_bg_color));
                                    break;
                                case "2":
                                    tv_staus.setText("接受中");
                                    tv_staus.setTextColor(mContext.getResources().getColor(R.color.btn_bg_color));
                                    break;
                                case "3":
                                    tv_staus.setText("待客户确认");
                                    tv_staus.setTextColor(mContext.getResources().getColor(R.color.btn_bg_color));
                                    break;
                                case "6":
                                    tv_staus.setText("即将开始");
                                    tv_staus.setTextColor(mContext.getResources().getColor(R.color.btn_bg_color));
                                    break;
                                case "4":
                                    tv_staus.setText("进行中");
                                    tv_staus.setTextColor(mContext.getResources().getColor(R.color.btn_bg_color));
                                    break;
                            }
                            break;
                    }
                } else {
                    // The collapse branch only swaps the arrow back and toggles the layout,
                    // leaving the filled values in place for the next expand.
                    mapDetailMore.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.arrow_down_gray_24dp), null);
                    expandableLayout.changeVisibility();
                }
            }
            break;
        }
    }

    /**
     * Passes the number under the key "Phone" to CallPrivacyActivity instead of dialling directly.
     */
    private void call(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("Phone", phone);
        startActivity(CallPrivacyActivity.class, bundle);
    }

    @Override
    public void onLocationChange(LatLng lng) {// 定位成功
        // map_view is set to null in onDestroy, so this check stops a late fix from touching a
        // destroyed map.
        if (lng != null && map_view != null) {
            if (isFirstLoc) {
                // Stopping after the first fix means only one position is ever used;
                // reverseGeoCode then leads to onGetReverse, which may start the route search.
                mEvvobexLocation.stop();
                mEvvobexLocation.reverseGeoCode();//逆向地理编码
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom level 17 is used for the user's own position, while getRounds uses 18 for
                // the order location.
                builder.target(lng).zoom(17.0f);
                mBaiduMap.setMyLocationData(mEvvobexLocation.getLocDataBuilder(lng).build());
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                isFirstLoc = false;
                System.out.println("经纬度+++++++++" + lng);
            }
        }
    }

    @Override
    public void onGetReverse(List<PoiInfo> list) {
        // A route is requested only when both the instance POI and the static POI held by
        // EvvobexLocation have names; the list argument is not read.
        if (mEvvobexLocation.getMPoiInfo().name != null && EvvobexLocation.getSPoiInfo().name != null) {
            DMLog.d(mEvvobexLocation.getMPoiInfo());
            DMLog.d(EvvobexLocation.getSPoiInfo());
            mapPoiName.setText(mEvvobexLocation.getMPoiInfo().name);
            mapPoiAddress.setText(mEvvobexLocation.getMPoiInfo().address);
            // Both route ends are given by city and place name rather than coordinates, running
            // from the static POI to the instance POI.
            PlanNode stNode = PlanNode.withCityNameAndPlaceName(EvvobexLocation.getSPoiInfo().city, EvvobexLocation.getSPoiInfo().name);
            PlanNode enNode = PlanNode.withCityNameAndPlaceName(mEvvobexLocation.getMPoiInfo().city, mEvvobexLocation.getMPoiInfo().name);
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        }
    }

    /**
     * Stores the server location for navigation, reverse-geocodes it (which calls onGetReverse
     * again), zooms to it and marks it with a marker and an info window.
     */
    private void getRounds(LatLng latLng) {
        this.latLng = latLng;
        mEvvobexLocation.reverseGeoCode(latLng);
        mBaiduMap.setMyLocationEnabled(true);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(startBD)
                .zIndex(1);  //设置marker所在层级
        mMarkerA = (Marker) mBaiduMap.addOverlay(option);
        TextView view = new TextView(getApplicationContext());
        // The info window label is always "进行中", whatever the order's actual state.
        view.setText("进行中");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setBackgroundResource(R.drawable.make_info);
        // The window is anchored at the marker's position with a y offset of -107, which places it
        // above the marker icon.
        mInfoWindow = new InfoWindow(view, mMarkerA.getPosition(), -107);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }


    /**
     * On success the button label becomes "去评价", so the next tap on the same button opens the
     * evaluation screen; on failure only the server message is shown.
     */
    private void finishOrder() {
        show();
        OrderNum orderNum = new OrderNum();
        orderNum.setOrderNum(order.getOrderNum());
        HttpManager.getUserControl().finishOrder(this, orderNum, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                btn_order_ok.setText("去评价");
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtil.getInstant().show(OrderDetailMapActivity.this, msg);
            }
        });
    }

    /**
     * Both branches place the marker from the user order's location info; only the initiator
     * branch also fills the order count and evaluation count views.
     */
    private void postDriverInfo() {
        show();
        OrderNum orderNum = new OrderNum();
        orderNum.setOrderNum(order.getOrderNum());
        HttpManager.getUserControl().orderToViewMap(this, orderNum, new PostCallBack<UserOrderMap>() {
            @Override
            public void onSuccess(JsonResult<UserOrderMap> result) {
                UserOrderMap map = result.getData();
                // A null data payload skips all map updates, and only the response is logged.
                if (map != null) {
                    if (orderStatus.equals("1")) {
                        UserOrderMap.OrderInfo orderInfo = map.getUserOrder();
                        getRounds(MapUtil.getLatLng(orderInfo.getLocationInfo()));
                    } else {
                        UserOrderMap.OrderInfo orderInfo = map.getUserOrder();
                        getRounds(MapUtil.getLatLng(orderInfo.getLocationInfo()));
                        tvUOrderNum.setText(map.getOrderCount());//订单数量
                        tvEvaluateNum.setText(map.getScoreCount());//评价
                    }
                }
                DMLog.d("查看地图代驾信息+++++++++" + result.toString());
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtil.getInstant().show(OrderDetailMapActivity.this, msg);
            }
        });
    }

    /**
     * On success the local order state is set to "4", which the details panel shows as "进行中", and
     * the button is hidden, so the order cannot be started twice from this screen.
     */
    private void startWorking(String orderNum) {
        show();
        OrderNum orderNums = new OrderNum();
        orderNums.setOrderNum(orderNum);
        HttpManager.getUserControl().startWorking(mContext, orderNums, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                order.setOrderState("4");
                btn_order_ok.setVisibility(View.GONE);
                System.out.println("开始工作信息++++++++++++++++++" + result.toString());
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtil.getInstant().show(mContext, msg);
            }
        });
    }

    /**
     * Only driving results are handled; the walking, transit, mass transit, indoor and biking
     * callbacks do nothing.
     */
    private OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

        public void onGetWalkingRouteResult(WalkingRouteResult result) {
        }

        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        }

        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result == null) {
                return;
            }
            // For an ambiguous address the suggestions are fetched but not applied, and nothing is
            // drawn.
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                result.getSuggestAddrInfo();
                return;
            }
            // Only NO_ERROR results are drawn; any other error code is ignored.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        mBaiduMap);
                // Only the first route line is drawn, and the map zooms to fit it; an empty list
                // draws nothing.
                if (result.getRouteLines().size() > 0) {
                    drivingRouteOverlay
                            .setData(result.getRouteLines().get(0));
                    drivingRouteOverlay
                            .addToMap();
                    drivingRouteOverlay.zoomToSpan();

                }
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            //室内路线规划
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            //骑行路线规划
        }
    };


    /**
     * Request code passed to startActivityForResult when RescueCallActivity is opened.
     */
    private static final int OPEN_CALL = 0x05;


    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs the activity lifecycle forwarded to it, here and in onPause and
        // onDestroy.
        map_view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached before location stops, so no callback reaches the destroyed
        // activity; map_view is then nulled, which the check in onLocationChange relies on.
        mEvvobexLocation.setLocationListener(null);
        mEvvobexLocation.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        // The marker bitmap is released here, so no marker may be created after this point.
        startBD.recycle();
        map_view.onDestroy();
        map_view = null;
        mSearch.destroy();

    }
}
