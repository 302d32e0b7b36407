/*
 * Shows one repair store's details from a StoreInfo taken from the activity bundle, and lists the
 * store's technicians in a paged list that can be expanded and collapsed. initData fills the text
 * fields, masks the phone numbers for display, sets up the Baidu map on the store's location and
 * queues a one-row technician request. getMaintainMenList fetches pages over HTTP, and its
 * callback both fills StoreMenAdapter and switches the toggle label between "更多师傅" and "收起".
 * onViewClicked drives that toggle through the shared currentIndex and sends phone taps, with the
 * unmasked numbers, to CallPrivacyActivity.
 */
package com.evvobex.driversleague.home.helpstore;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.helpstore.adapter.StoreMenAdapter;
import com.evvobex.driversleague.home.helpstore.model.MaintainMenList;
import com.evvobex.driversleague.home.helpstore.model.StoreInfo;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.StoreListEntity;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;

/**
 * @Description: 店铺详情
 */
public class StoreInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    DTextView tvTitle;
    @BindView(R.id.tv_back)
    DTextView tvBack;
    @BindView(R.id.tv_right)
    DTextView tvRight;
    @BindView(R.id.storeNameTextView)
    TextView storeNameTextView;
    @BindView(R.id.storeDistanceTextView)
    TextView storeDistanceTextView;
    @BindView(R.id.storeBossNameTextView)
    TextView storeBossNameTextView;
    @BindView(R.id.storeBossPhoneTextView)
    TextView storeBossPhoneTextView;
    @BindView(R.id.storePhoneTextView)
    TextView storePhoneTextView;
    @BindView(R.id.storeArtificerRecyclerView)
    RecyclerView storeArtificerRecyclerView;
    @BindView(R.id.storeAdressTextView)
    TextView storeAdressTextView;
    @BindView(R.id.storeIoc1)
    ImageView storeIoc1;
    @BindView(R.id.storeIoc2)
    ImageView storeIoc2;
    @BindView(R.id.storeArtificerArrowDown)
    TextView storeArtificerArrowDown;
    @BindView(R.id.storeNBTextView)
    TextView storeNBTextView;
    @BindView(R.id.storeMsgTextView)
    TextView storeMsgTextView;
    @BindView(R.id.storeMapView)
    MapView storeMapView;
    /**
     * Store being shown, read from the "StoreInfo" bundle entry in initData; if that entry is
     * missing, the activity finishes before any view is filled.
     */
    private StoreInfo mStoreInfo;
    private StoreMenAdapter mStoreMenAdapter;
    /**
     * Next page number to request when the list is expanded; it starts at 1, advances only after
     * an expanding load that still has pages left, and goes back to 1 on collapse.
     */
    private int currentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.store_layout);
        this.setTitle("店铺详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's lifecycle, so resume, pause and destroy are each
        // forwarded to it.
        storeMapView.onResume();
    }

    @Override
    protected void onPause() {
        storeMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        storeMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mStoreInfo = (StoreInfo) getBundle().getSerializable("StoreInfo");
        if (mStoreInfo == null) {
            finish();
            return;
        }
        storeNameTextView.setText(String.valueOf(mStoreInfo.getStoreName()));
        // Distance from the current location to the store's location string, with the number and
        // its unit formatted by MapUtil and prefixed with "距您".
        storeDistanceTextView.setText(String.format("距您%s"
                , MapUtil.getDistanceUnit(EvvobexLocation.getSLatLng()
                        , mStoreInfo.getLocation())));
        storeBossNameTextView.setText(String.valueOf(mStoreInfo.getBossName()));
        // Both numbers are masked by hidingPhone for display only; the call actions further down
        // read the raw numbers from mStoreInfo.
        storeBossPhoneTextView.setText(EvvobexUtils.hidingPhone(mStoreInfo.getBossPhone()));
        storePhoneTextView.setText(EvvobexUtils.hidingPhone(mStoreInfo.getStorePhone()));
        storeAdressTextView.setText(String.valueOf(mStoreInfo.getAddress()));
        storeNBTextView.setText(String.valueOf(mStoreInfo.getBusinessScope()));
        storeMsgTextView.setText(String.valueOf(mStoreInfo.getRemark()));

        mStoreMenAdapter = new StoreMenAdapter();
        mStoreMenAdapter.setRecyclerView(mContext, storeArtificerRecyclerView);
        // Child taps inside a technician row open the privacy-call screen: one id passes the
        // technician's spare phone, the other passes their main phone, each under the "Phone" key.
        mStoreMenAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.storeMenPhoneTextView1: {
                        MaintainMenList.MenBase mMaintainMen = mStoreMenAdapter.getItem(position);
                        Bundle bundle = getBundle();
                        bundle.putString("Phone", mMaintainMen.getSparePhone());
                        startActivity(CallPrivacyActivity.class, bundle);
                        break;
                    }
                    case R.id.storeBossPhoneTextView: {
                        MaintainMenList.MenBase mMaintainMen = mStoreMenAdapter.getItem(position);
                        Bundle bundle = getBundle();
                        bundle.putString("Phone", mMaintainMen.getPhone());
                        startActivity(CallPrivacyActivity.class, bundle);
                        break;
                    }
                }
            }
        });

        initMap();
        // Both store photos load through showOssImg, with empty_img passed as the default image.
        BitmapUtil.showOssImg(mStoreInfo.getStorePhotoF(), storeIoc1, R.drawable.empty_img);
        BitmapUtil.showOssImg(mStoreInfo.getStorePhotoT(), storeIoc2, R.drawable.empty_img);

        // Posting queues the first request to run after the current initialisation on the UI
        // thread; it asks for page 1 with size 1, so only one technician shows until the list is
        // expanded.
        storeArtificerRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                getMaintainMenList(false, 1, 1, mStoreInfo.getNum());
            }
        });
    }


    private void initMap() {
        // If the store location can't be turned into a LatLng, the map is left unconfigured and
        // gets no click handler.
        LatLng latLng = MapUtil.getLatLng(mStoreInfo.getLocation());
        if (latLng != null) {
            BaiduMap mBaiduMap = storeMapView.getMap();
            // 去掉缩放控件
            storeMapView.showZoomControls(false);
            MapUtil.setBaiduMap(mBaiduMap, 18.0F, latLng);
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    // A tap anywhere on the small map navigates to the store's own point.
                    MapUtil.openMapApp(storeMapView, mStoreInfo.getAddress(), latLng.latitude + "", latLng.longitude + "");
                }

                // Tapping a point of interest also ignores that point and opens the store's own
                // coordinates in the external map app.
                @Override
                public void onMapPoiClick(MapPoi mapPoi) {
                    MapUtil.openMapApp(storeMapView, mStoreInfo.getAddress(), latLng.latitude + "", latLng.longitude + "");
                }
            });
        }
    }


    @OnClick({R.id.storeBossPhoneTextView, R.id.storePhoneTextView, R.id.storeArtificerArrowDown})
    public void onViewClicked(View view) {
        // When checkClick returns true for this id, the click is dropped and nothing else happens.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.storeBossPhoneTextView:
                if (mStoreInfo != null) {
                    Bundle bundle = getBundle();
                    bundle.putString("Phone", mStoreInfo.getBossPhone());
                    startActivity(CallPrivacyActivity.class, bundle);
                }
                break;
            case R.id.storePhoneTextView:
                if (mStoreInfo != null) {
                    Bundle bundle = getBundle();
                    bundle.putString("Phone", mStoreInfo.getStorePhone());
                    startActivity(CallPrivacyActivity.class, bundle);
                }
                break;
            // The toggle's label holds the list state: "收起" means the last page is already shown,
            // so a tap collapses back to the one-row preview; any other label loads the next page
            // of ten.
            case R.id.storeArtificerArrowDown:

                if (storeArtificerArrowDown.getText().toString().equals("收起")) {
                    // Reset before reloading so that the next expand starts again at page 1.
                    currentIndex = 1;
                    storeArtificerArrowDown.setText("更多师傅");
                    storeArtificerArrowDown.setCompoundDrawables(null, null, BitmapUtil.getDrawable(this, R.drawable.arrow_down_black_24dp), null);
                    getMaintainMenList(false, 1, 1, mStoreInfo.getNum());
                } else {
                    // Expanding asks for page currentIndex with ten rows; the callback advances
                    // currentIndex only when more pages remain.
                    getMaintainMenList(true, currentIndex, 10, mStoreInfo.getNum());
                }
                break;
        }
    }

    /**
     * 获取师傅
     */
    private void getMaintainMenList(final boolean isAdd, final int pageIndex, int size, String StoreNum) {
        // Requests one page of technicians for StoreNum, and the callback decides between
        // replacing and appending and updates the toggle. Example with totalPage 3: the first
        // expand asks for page 1, which replaces the preview and sets currentIndex to 2; the next
        // adds page 2 and sets it to 3; page 3 is not below totalPage, so the label becomes "收起"
        // with an up arrow.
        DMLog.d(" 查询门店人员 " + pageIndex + " size  " + size);
        StoreListEntity mStoreParam = new StoreListEntity();
        // Both filters carry the same JSON object text, {"StoreNum":"..."}, with StoreNum inserted
        // as it is.
        mStoreParam.setSelectEntity("{\"StoreNum\":\"" + StoreNum + "\"}");
        mStoreParam.setEndEntity("{\"StoreNum\":\"" + StoreNum + "\"}");

        mStoreParam.setPage(pageIndex);
        mStoreParam.setSize(size);
        HttpManager.getSysAdminControl().GetMaintainMenList(StoreInfoActivity.this
                , mStoreParam, new PostCallBack<MaintainMenList>() {
                    @Override
                    public void onSuccess(JsonResult<MaintainMenList> result) {
                        MaintainMenList mInfoBean = result.getData();
                        MaintainMenList.InfoBean mMenInfoBean = mInfoBean.getInfo();
                        // More pages remain only while the requested page is below the total page
                        // count in the response.
                        if (pageIndex < mMenInfoBean.getTotalPage()) {
                            if (isAdd) {
                                currentIndex++;
                                storeArtificerArrowDown.setCompoundDrawables(null, null, BitmapUtil.getDrawable(StoreInfoActivity.this, R.drawable.arrow_down_black_24dp), null);
                                storeArtificerArrowDown.setText("更多师傅");
                                // Page 1 replaces whatever was shown, either the one-row preview
                                // or a collapsed list; later pages are appended.
                                if (pageIndex == 1) {
                                    mStoreMenAdapter.setNewData(mContext, mInfoBean.getList());
                                } else {
                                    mStoreMenAdapter.addData(mContext, mInfoBean.getList());
                                }
                                mStoreMenAdapter.setRecyclerView(mContext, storeArtificerRecyclerView);
                            } else {
                                // Loads that are not expanding, meaning the first load and a
                                // collapse, always replace the list and leave the toggle label as
                                // it was.
                                mStoreMenAdapter.setNewData(mContext, mInfoBean.getList());
                                mStoreMenAdapter.setRecyclerView(mContext, storeArtificerRecyclerView);
                            }
                        } else {
                            // Last page reached: the toggle switches to its collapse state and
                            // currentIndex is not advanced, so a further tap collapses the list.
                            if (isAdd) {
                                storeArtificerArrowDown.setCompoundDrawables(null, null, BitmapUtil.getDrawable(StoreInfoActivity.this, R.drawable.arrow_up_black_24dp), null);
                                storeArtificerArrowDown.setText("收起");
                                if (pageIndex == 1) {
                                    mStoreMenAdapter.setNewData(mContext, mInfoBean.getList());
                                } else {
                                    mStoreMenAdapter.addData(mContext, mInfoBean.getList());
                                }
                                mStoreMenAdapter.setRecyclerView(mContext, storeArtificerRecyclerView);
                            } else {
                                mStoreMenAdapter.setNewData(mContext, mInfoBean.getList());
                                mStoreMenAdapter.setRecyclerView(mContext, storeArtificerRecyclerView);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        // Failures are only shown as a toast; the list, the toggle and
                        // currentIndex keep their previous state.
                        ToastUtil.getInstant().show(StoreInfoActivity.this, msg.toString());
                    }
                });
    }

}
