/*
 * Lets the user pick a place on a Baidu map and returns it as the activity result. initView wires
 * the search box to a suggestion search and locks map scrolling except during a touch. When a
 * touch ends, the map centre is reverse geocoded. initData places the first pin from the "LatLng"
 * extra or from EvvobexLocation.getSLatLng(). markerTarget is the shared step that moves the pin
 * and camera and can start reverse geocoding, whose list comes back through onGetReverse into the
 * adapter. mPoint holds the current choice, set by geocoding, suggestions or a list tap, and the
 * send button packs it into the result Intent, optionally with a map snapshot file.
 */
package com.evvobex.driversleague.home.map;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * Implements LocationListener so EvvobexLocation can push reverse-geocode lists to onGetReverse
 * and position updates to onLocationChange on this screen.
 */
public class IMMsgLocationActivity extends BaseActivity implements LocationListener {

    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.img_location_back_origin)
    ImageView imgLocationBackOrigin;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.lv_location_position)
    RecyclerView lvLocationPosition;
    @BindView(R.id.tvSearch)
    ClearEditText tvSearch;

    /**
     * Zoom level applied at start-up and on the first marker placement while isFrist is true;
     * later placements keep whatever zoom the user has set.
     */
    private static final float zoom = 17f;


    /**
     * Point returned on send. Before a search it falls back to EvvobexLocation.getSPoiInfo();
     * otherwise the first reverse-geocode or suggestion result fills it only if it is still null.
     */
    private PoiInfo mPoint = null;

    private BaiduMap mBaiduMap;
    private BitmapDescriptor mBitmapPoi;

    private Marker mPoiMarker;
    private EvvobexLocation mEvvobexLocation;
    private SuggestionSearch mSuggestionSearch;


    private LocationAdapter locatorAdapter;


    /**
     * When true, sending first snapshots the map and adds the image path as "filePath"; it is set
     * only when the "MapImg" extra equals "1".
     */
    private boolean isResultImg = false;

    /**
     * While true, the next markerTarget call also resets zoom to 17 and clears this flag; the
     * back-to-origin button sets it again.
     */
    private boolean isFrist = true;

    /**
     * Origin for the back-to-origin button: the "LatLng" extra, else EvvobexLocation.getSLatLng().
     */
    private LatLng mLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_location);

    }

    @Override
    protected void initView() {
        tvSend.setText("发送");
        textView.setText("发送位置");
        // Registering this activity as listener is what lets reverse geocoding and position fixes
        // reach onGetReverse and onLocationChange.
        mEvvobexLocation = new EvvobexLocation(this);
        mEvvobexLocation.setLocationListener(this);
        locatorAdapter = new LocationAdapter();
        mSuggestionSearch = SuggestionSearch.newInstance();
        locatorAdapter.setRecyclerView(mContext, lvLocationPosition);
        tvSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Both the IME search action and a hardware Enter key start a suggestion search filtered
        // by the city of mPoint. mPoint is first filled from EvvobexLocation.getSPoiInfo() if
        // nothing has been chosen yet.
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                DMLog.d("actionId " + actionId + "  KeyEvent" + (event == null ? "" : event.getKeyCode()));
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKey(tvSearch);
                    String key = v.getText().toString();
                    if (mPoint == null) mPoint = EvvobexLocation.getSPoiInfo();

                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                            .keyword(key).city(mPoint.city));
                    return true;
                } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    hideSoftKey(tvSearch);
                    String key = v.getText().toString();
                    if (mPoint == null) mPoint = EvvobexLocation.getSPoiInfo();
                    DMLog.d(" 地图搜索内容: " + mPoint.city + key);
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                            .keyword(key).city(mPoint.city));
                    return true;
                }
                // Returning false leaves other editor actions unconsumed, so default handling
                // still applies.
                return false;
            }
        });
        bmapView.setPadding(3, 0, 0, 3);
        bmapView.showZoomControls(false);
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Zoom is set before any marker exists, so the map opens at level 17.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
        mBitmapPoi = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);

        UiSettings settings = mBaiduMap.getUiSettings();

        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setZoomGesturesEnabled(true);
        // Scrolling starts disabled; the touch listener below enables it only between ACTION_DOWN
        // and ACTION_UP.
        settings.setScrollGesturesEnabled(false);
        settings.setCompassEnabled(true);

        mBaiduMap.setTrafficEnabled(true);
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        settings.setScrollGesturesEnabled(true);

                        break;

                    // On release, the camera centre becomes the new pin position and is reverse
                    // geocoded, so dragging the map is how a place is chosen.
                    case MotionEvent.ACTION_UP:
                        settings.setScrollGesturesEnabled(false);
                        MapStatus mapStatus = mBaiduMap.getMapStatus();
                        markerTarget(mapStatus.target, true);
                        break;
                }
            }
        });
        //初始化搜索
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // A null result or a null suggestion list shows a "no results" toast and leaves
                // the current list as it was.
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    Toast.makeText(mContext, "没找到结果", Toast.LENGTH_LONG).show();
                    return;
                }
                List<PoiInfo> poiInfos = new ArrayList<>();
                // Each non-null suggestion becomes a PoiInfo with its address, city, key as name
                // and point, so the same adapter can show suggestions and geocode results.
                for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                    if (info == null) {
                        continue;
                    }
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setAddress(info.address);
                    poiInfo.setCity(info.city);
                    poiInfo.setName(info.key);
                    poiInfo.setLocation(info.pt);
                    poiInfos.add(poiInfo);
                }
                // An empty conversion leaves both the list and mPoint unchanged.
                if (poiInfos.size() > 0) {
                    if (mPoint == null) mPoint = poiInfos.get(0);
                    if (locatorAdapter != null) {
                        locatorAdapter.setNewData(mContext, poiInfos);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        locatorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Refreshes the rows before marking the new selection, then sets the tapped row's
                // icon directly.
                locatorAdapter.notifyItemChanged();
                locatorAdapter.setSelected(position);
                view.setSelected(true);
                ImageView imgCurPoint = view.findViewById(R.id.img_cur_point);
                imgCurPoint.setImageResource(R.drawable.position_is_select);
                // Clearing the map removes every overlay, including the pin, before markerTarget
                // draws a new one. Passing false skips reverse geocoding, so the tapped entry is
                // not replaced by a fresh list.
                mBaiduMap.clear();
                mPoint = (PoiInfo) adapter.getItem(position);

                imgLocationBackOrigin.setImageResource(R.drawable.location_bg);

                markerTarget(mPoint.location, false);

            }
        });
        Bundle bundle = getBundle();
        mLatLng = bundle.getParcelable("LatLng");
        String mapImg = bundle.getString("MapImg", "0");
        // Any value other than "1", including the default "0" when the extra is absent, leaves
        // snapshots off.
        isResultImg = mapImg.equals("1");
        DMLog.d("地图截图是否打开: " + isResultImg);
        if (mLatLng == null) {
            mLatLng = EvvobexLocation.getSLatLng();
        }
        // This first placement reverse geocodes the origin to fill the list and mPoint;
        // setMyLocationData then draws the position dot only if a location request is active.
        markerTarget(mLatLng, true);
        setMyLocationData(EvvobexLocation.getSLatLng());
    }

    @OnClick({R.id.fl_back, R.id.tv_send, R.id.img_location_back_origin})
    public void onViewClicked(View view) {
        // A true result from checkClick drops the click before any action runs.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.img_location_back_origin:
                // Setting isFrist again makes the return to mLatLng also restore zoom 17. No
                // reverse geocode runs, so mPoint keeps the last selection.
                isFrist = true;
                markerTarget(mLatLng, false);
                imgLocationBackOrigin.setImageResource(R.drawable.back_origin_select);
                break;
            case R.id.tv_send:
                // Nothing is sent until a point exists.
                if (mPoint == null) {
                    return;
                }
                if (isResultImg) {
                    // The snapshot file arrives later in the Consumer, so the result is set and
                    // the activity finished inside the callback, not after this call.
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
                    // The result carries the point's location, address and name under "LatLng",
                    // "Address" and "name".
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
        imgLocationBackOrigin.setImageResource(R.drawable.location_bg);
        DMLog.d(" 位置Result " + requestCode + "  " + resultCode);
        // Only request code 0x103 with RESULT_OK (-1) moves the pin to the returned "LatLng" and
        // geocodes it; other results only reset the button icon.
        if (requestCode == 0x103 && resultCode == -1) {
            Bundle b = data.getExtras();
            if (b != null) {
                LatLng latLng = b.getParcelable("LatLng");
                markerTarget(latLng, true);
            }

        }
    }

    @Override
    public void onGetReverse(List<PoiInfo> poiInfos) {
        // Each reverse geocode (the new centre, also after a drag) selects its first entry.
        mPoint = poiInfos.get(0);
        // The soft keyboard is hidden whenever a new list arrives.
        if (locatorAdapter != null) {
            hideSoftKey(tvSearch);
            locatorAdapter.setNewData(mContext, poiInfos);
        }

    }


    @Override
    public void onLocationChange(LatLng latLng) {
        // Each fix is forwarded; setMyLocationData ignores it unless a location request is active.
        setMyLocationData(latLng);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Search and location sources are shut down and the listener detached before the map is
        // cleared and destroyed, then the pin bitmap is recycled.
        mSuggestionSearch.destroy();
        mEvvobexLocation.setLocationListener(null);
        mEvvobexLocation.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        mBitmapPoi.recycle();
        bmapView.onDestroy();
        bmapView = null;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity's resume and pause calls; these two overrides forward
        // them.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    /**
     * 地图位置标记
     */
    private void markerTarget(LatLng tll, boolean isReverse) {

        if (tll == null) {
            return;
        }
        // Any placement halts EvvobexLocation. While isRequestLocation() holds, setMyLocationData
        // re-enters here on each fix.
        mEvvobexLocation.stop();
        // Resets the back-to-origin icon to its normal look; the origin click sets the selected
        // icon after this call returns.
        imgLocationBackOrigin.setImageResource(R.drawable.location_bg);
        // Only one pin is kept: the previous marker is removed before the new one is added.
        if (mPoiMarker != null) {
            mPoiMarker.remove();
        }
        if (isReverse) {
            mEvvobexLocation.reverseGeoCode(tll);
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(tll);
        // Only the first placement after isFrist is set changes the zoom; other placements move
        // the camera target alone.
        if (isFrist) {
            isFrist = false;
            builder.zoom(zoom);
        }
        MapStatus mapStatus = builder.build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        MarkerOptions markerOptions = new MarkerOptions().position(tll)
                .icon(mBitmapPoi);
        mPoiMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
        mPoiMarker.setZIndex(1);
    }

    /**
     * 设置我的位置
     */
    private void setMyLocationData(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // The dot is drawn and the pin moved only while EvvobexLocation reports an active location
        // request.
        if (mEvvobexLocation.isRequestLocation()) {
            // The accuracy radius and heading come from EvvobexLocation's static current values,
            // while the position comes from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(EvvobexLocation.getCurrentRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(EvvobexLocation.getCurrentDirection())
                    .latitude(latLng.latitude)
                    .longitude(latLng.longitude).build();
            mBaiduMap.setMyLocationData(locData);
            // Each accepted fix also moves the pin and reverse geocodes there, and markerTarget
            // then stops EvvobexLocation.
            markerTarget(latLng, true);
        }
    }
}
