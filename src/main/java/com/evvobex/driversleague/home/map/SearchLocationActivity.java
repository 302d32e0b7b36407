/*
 * Lets the user pick a place on a Baidu map and returns it to the calling screen. initData reads a
 * start point ("LatLng") and a snapshot flag ("MapImg") from the bundle, falls back to a cached
 * location, and calls markerTarget, which moves the camera, redraws the single marker and can ask
 * EvvobexLocation to reverse geocode. The results come back through onGetReverse and fill the
 * list. A keyword search fills the same list through SuggestionSearch, and tapping a row moves the
 * marker without geocoding. mPoint is the shared "current choice" that the search, the list, the
 * map drag and the send button all read or write. Sending returns LatLng, Address and name, plus
 * filePath when a map snapshot was requested.
 */
package com.evvobex.driversleague.home.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.log.DMLog;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.map.adapter.LocationAdapter;
import com.evvobex.driversleague.utils.BitmapUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity implements LocationListener {
  /**
   * Zoom level used when the map is set up and again on the first marker update after isFrist is
   * set.
   */
  private static final float zoom = 17.0F;
  @BindView(R.id.textView)
  TextView textView;
  @BindView(R.id.tv_send)
  TextView tvSend;
  @BindView(R.id.bmapView)
  MapView bmapView;
  @BindView(R.id.img_location_back_origin)
  ImageView imgLocationBackOrigin;
  @BindView(R.id.lv_location_position)
  RecyclerView lvLocationPosition;
  @BindView(R.id.tvSearch)
  ClearEditText tvSearch;
  /**
   * Origin point from the caller or from the location cache; the back-to-origin button returns the
   * map to it.
   */
  private LatLng mLatLng;
  /**
   * The currently chosen place; it stays null until a geocode result, a search result or a tapped
   * row sets it, and tv_send does nothing while it is null.
   */
  private PoiInfo mPoint = null;
  private BaiduMap mBaiduMap;
  private BitmapDescriptor mBitmapPoi;
  private LocationAdapter locatorAdapter;
  private SuggestionSearch mSuggestionSearch;
  private Marker mPoiMarker;
  private boolean isResultImg = false; //是否返回地图截图
  private boolean isFrist = true; //下次更新标记时是否设置缩放级别

  private EvvobexLocation mEvvobexLocation;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_location);


  }

  @Override
  protected void initView() {
    //百度定位
    mEvvobexLocation = new EvvobexLocation(this);
    mEvvobexLocation.setLocationListener(this);

    locatorAdapter = new LocationAdapter(); //初始化适配器
    mSuggestionSearch = SuggestionSearch.newInstance(); //地图建议检索

    //列表控件设置
    locatorAdapter.setRecyclerView(mContext, lvLocationPosition);

    //设置监听
    tvSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置搜索按钮键
    tvSearch.setFocusable(true);
    // Handles both the IME search action and an ENTER key event; returning true consumes the
    // event, while false lets the system handle it.
    tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        DMLog.d("actionId " + actionId + "  KeyEvent" + (event == null ? "" : event.getKeyCode()));
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          hideSoftKey(tvSearch); //隐藏虚拟键盘
          String editString = v.getText().toString(); //搜索内容

          // A cached place is used when nothing has been chosen yet, so that a city is available
          // to scope the search.
          if (mPoint == null) {
            mPoint = EvvobexLocation.getSPoiInfo(); //没有位置数据就去缓存取
          }

          // An empty city falls back to a fixed default city, and the default is written into
          // mPoint itself.
          if (TextUtils.isEmpty(mPoint.city)) {
            mPoint.city = "南宁";
          }

          if (TextUtils.isEmpty(editString)) {
            return false;
          }

          // The request is asynchronous; the results arrive in the suggestion listener registered
          // further down in initView.
          mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(editString).city(mPoint.city));
          return true;
        } else {
          if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //软键盘的回车键事件
            hideSoftKey(tvSearch); //隐藏虚拟键盘
            String editString = v.getText().toString(); //搜索内容

            //isEmpty() 空字符串为true
            if (TextUtils.isEmpty(editString)) {
              return false;  //让系统自己处理
            }

            //没有位置数据就去缓存取
            if (mPoint == null) {
              mPoint = EvvobexLocation.getSPoiInfo();
            }

            // Unlike the search-action branch, this path sends mPoint.city exactly as it is, with
            // no default city filled in.
            DMLog.d(" 地图搜索内容: " + mPoint.city + editString);
            mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(editString).city(mPoint.city));
            return true;
          }
        }
        return false;
      }
    });

    //地图
    bmapView.setPadding(3, 0, 0, 3);
    bmapView.showZoomControls(false);
    mBaiduMap = bmapView.getMap();
    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom)); //地图放大
    mBitmapPoi = BitmapDescriptorFactory.fromResource(R.drawable.dingwei); //标记图标

    //地图手势设置
    UiSettings settings = mBaiduMap.getUiSettings();
    settings.setOverlookingGesturesEnabled(false);
    settings.setRotateGesturesEnabled(false);
    settings.setZoomGesturesEnabled(true);
    // Scrolling starts out disabled; the touch listener below turns it on only for the length of
    // each touch.
    settings.setScrollGesturesEnabled(false);
    settings.setCompassEnabled(true);
    //开启交通图
    mBaiduMap.setTrafficEnabled(true);

    //百度地图触摸监听
    mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
      @Override
      public void onTouch(MotionEvent event) {
        // ACTION_DOWN turns on scrolling so that a drag pans the map. ACTION_UP turns it off again
        // and puts the marker at the new map centre with reverse geocoding, so the list refreshes
        // to places around wherever the drag stopped.
        switch (event.getAction()) {
          case MotionEvent.ACTION_UP: //抬起时按地图中心更新标记
            settings.setScrollGesturesEnabled(false);
            MapStatus mapStatus = mBaiduMap.getMapStatus();
            markerTarget(mapStatus.target, true);
            break;
          case MotionEvent.ACTION_DOWN: //事件开始
            settings.setScrollGesturesEnabled(true);
            break;
        }
      }
    });

    //建议检索监听器
    mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
      @Override
      public void onGetSuggestionResult(SuggestionResult res) {
        // A null result or a null suggestion list shows a long "not found" toast and leaves the
        // current list unchanged.
        if (res == null || res.getAllSuggestions() == null) {
          Toast.makeText(mContext, "没找到结果", Toast.LENGTH_LONG).show();
          return;
        }
        List<PoiInfo> listPoi = new ArrayList<>();

        // Null entries are skipped. Each suggestion becomes a PoiInfo, with its key used as the
        // name and its pt as the location.
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
          if (info != null) {
            PoiInfo mPoiInfo = new PoiInfo();
            mPoiInfo.setAddress(info.address);
            mPoiInfo.setCity(info.city);
            mPoiInfo.setName(info.key);
            mPoiInfo.setLocation(info.pt);
            listPoi.add(mPoiInfo);
          }
        }

        //重新绑定适配器
        if (listPoi.size() > 0) {
          // An existing choice is kept; only when nothing is chosen does the first suggestion
          // become the choice.
          if (mPoint == null) { //如果选择点为null，就赋值为第一个值
            mPoint = listPoi.get(0);
          }

          if (locatorAdapter != null) {
            locatorAdapter.setNewData(mContext, listPoi);
          }
        }
      }
    });
  }

  @Override
  protected void initData() {
    //列表监听
    locatorAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //更新适配器
        locatorAdapter.notifyItemChanged();
        locatorAdapter.setSelected(position); //选中
        view.setSelected(true); //选中
        ((ImageView) view.findViewById(R.id.img_cur_point)).setImageResource(R.drawable.position_is_select); //列表选中
        // clear() removes every overlay. The marker is redrawn by the markerTarget call at the end
        // of this handler.
        mBaiduMap.clear();
        mPoint = (PoiInfo) adapter.getItem(position);
        //标记数据
        imgLocationBackOrigin.setImageResource(R.drawable.location_bg);
        textView.setText(mPoint.getName());
        //选中点更新
        markerTarget(mPoint.location, false);
      }
    });


    Bundle bundle = getBundle();
    mLatLng = bundle.getParcelable("LatLng");
    // Only the value "1" turns on the snapshot; a missing key defaults to "0", which turns it off.
    String MapImg = bundle.getString("MapImg", "0");
    isResultImg = MapImg.equals("1");
    DMLog.d("地图截图是否打开: " + isResultImg);

    //当前地址
    if (mLatLng == null) {
      //获取一次缓存定位信息
      mLatLng = EvvobexLocation.getSLatLng();
    }

    //更新地图定位标记
    markerTarget(mLatLng, true);
  }


  @OnClick({R.id.fl_back, R.id.img_location_back_origin, R.id.tv_send})
  public void onViewClicked(View view) {
    if (checkClick(view.getId())) return;
    switch (view.getId()) {
      case R.id.fl_back:
        finish();
        break;
      case R.id.img_location_back_origin:
        //地图复位操作
        isFrist = true;
        markerTarget(mLatLng, false);
        imgLocationBackOrigin.setImageResource(R.drawable.back_origin_select);
        break;
      case R.id.tv_send:
        if (mPoint == null) {
          break;
        }
        //返回使用截图图片路径
        if (isResultImg) {
          // Taking the snapshot is asynchronous: the result is set and the activity finishes only
          // inside the consumer. mPoint is read at that moment, not at the time of the click.
          BitmapUtil.loadBitmapForBaiduMap(bmapView, new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
              DMLog.d("地图截图: " + file.getAbsolutePath());

              Intent intent = new Intent();
              intent.putExtra("LatLng", mPoint.getLocation());
              intent.putExtra("Address", mPoint.getAddress());
              intent.putExtra("name", mPoint.getName());
              intent.putExtra("filePath", file.getAbsolutePath());
              setResult(intent);
              finish();
            }
          });
        } else {
          //返回选中位置
          Intent intent = new Intent();
          intent.putExtra("LatLng", mPoint.getLocation());
          intent.putExtra("Address", mPoint.getAddress());
          intent.putExtra("name", mPoint.getName());
          setResult(intent);
          finish();
        }
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result resets the origin button's icon, whatever its request code.
    imgLocationBackOrigin.setImageResource(R.drawable.location_bg);
    DMLog.d(" 位置Result " + requestCode + "  " + resultCode);
    // The map is only re-centred, with geocoding, for request code 0x103 with RESULT_OK and a
    // non-null extras bundle.
    if (requestCode == 0x103 && resultCode == Activity.RESULT_OK) {
      Bundle bundle1 = data.getExtras();
      if (bundle1 != null) {
        markerTarget((LatLng) bundle1.getParcelable("LatLng"), true);
      }
    }
  }

  @Override
  public void onGetReverse(List<PoiInfo> list) {
    // The first geocoded entry (the new centre, also after a drag) becomes the selection.
    mPoint = list.get(0);

    if (locatorAdapter != null) {
      hideSoftKey(tvSearch);
      // The geocoded list replaces whatever search results were shown before.
      locatorAdapter.setNewData(mContext, list);
    }

    textView.setText(mPoint.getName());
  }

  @Override
  public void onLocationChange(LatLng latLng) {
    // Location updates reach the map only through setMyLocationData, which ignores them unless a
    // location request is active.
    setMyLocationData(latLng);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Search and location are torn down before the map, and the listener is cleared before stop()
    // so that the locator no longer refers to this activity.
    mSuggestionSearch.destroy(); //销毁搜索
    mEvvobexLocation.setLocationListener(null);
    mEvvobexLocation.stop();//销毁定位

    mBaiduMap.setMyLocationEnabled(false);
    mBaiduMap.clear();
    // The marker icon is recycled only after clear() has removed the overlays that use it.
    mBitmapPoi.recycle();
    bmapView.onDestroy();
    bmapView = null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    //在activity执行onResume时必须调用mMapView. onResume ()
    bmapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    //在activity执行onPause时必须调用mMapView. onPause ()
    bmapView.onPause();
  }

  /**
   * 更新地图位置
   */
  private void markerTarget(LatLng latLng, boolean isRevese) {
    //停止定位
    mEvvobexLocation.stop();

    // Every map move goes through this method. It stops the locator, resets the origin icon,
    // replaces the single marker and optionally reverse geocodes. initData, a touch release,
    // onActivityResult and location updates pass true; a tapped row and the origin button pass
    // false.
    imgLocationBackOrigin.setImageResource(R.drawable.location_bg);
    if (mPoiMarker != null) {
      mPoiMarker.remove(); //移除已有的地图覆盖物
    }
    //需要时进行反向地理编码
    if (isRevese) {
      mEvvobexLocation.reverseGeoCode(latLng);
    }

    //添加经度和纬度
    MapStatus.Builder builder = new MapStatus.Builder().target(latLng);
    // The zoom is applied only while isFrist is true, and the flag is then cleared. For example,
    // the first call animates to zoom 17, and later calls keep whatever zoom the user set with a
    // pinch.
    if (isFrist) { //只设置一次缩放级别
      isFrist = false;
      builder.zoom(zoom);
    }

    //地图操作出错时忽略
    try {
      mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
      OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(mBitmapPoi);
      mPoiMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
      // A z-index of 1 draws the marker above overlays that have a lower z-index.
      mPoiMarker.setZIndex(1);
    } catch (Throwable throwable) {
    }
  }

  /**
   * 设置地图定位数据
   */
  private void setMyLocationData(LatLng latLng) {
    //仅在请求定位时更新
    if (!mEvvobexLocation.isRequestLocation()) {
      return;
    }

    // The accuracy radius and the direction come from static values in EvvobexLocation, not from
    // the LatLng that was passed in.
    MyLocationData m = new MyLocationData.Builder().accuracy(EvvobexLocation.getCurrentRadius()).
            // 此处设置开发者获取到的方向信息，顺时针0-360
                    direction(EvvobexLocation.getCurrentDirection()).
            latitude(latLng.latitude).
            longitude(latLng.longitude).
            build();
    mBaiduMap.setMyLocationData(m);
    // true makes the list follow the device position. markerTarget also calls stop() on the
    // locator, so each update is applied at most once per location request.
    markerTarget(latLng, true);
  }
}
