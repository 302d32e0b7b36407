/*
 * Shows one store's details as a multi-type list with four layouts: header info, a staff list,
 * address and notes, and a map with photos. The staff list is a nested StoreMenAdapter held in a
 * field. setMaintainList and addMaintainList feed it, and each bind of a type-2 row attaches it to
 * that row's RecyclerView. Taps on the phone views, the arrow, the staff rows and the map all
 * reach this adapter's child-click listener. The staff list copies that listener when its row
 * binds, so the listener must be set before then.
 */
package com.evvobex.driversleague.home.helpstore.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseMultiItemAdapter;
import com.evvobex.driversleague.home.helpstore.model.MaintainMenList;
import com.evvobex.driversleague.home.helpstore.model.StoreInfo;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.List;

/*门店详情适配器*/
public class StoreInfoAdapter extends BaseMultiItemAdapter<StoreInfo> {

    /**
     * One nested adapter lives as long as this adapter, so staff data survives rebinds of the
     * type-2 row and is not tied to a single view holder.
     */
    private final StoreMenAdapter mStoreMenAdapter = new StoreMenAdapter();

    /**
     * The rows are the given list, and the viewType passed to convert selects among the four
     * layouts.
     */
    public StoreInfoAdapter(List<StoreInfo> list) {
        super(list);
        addItemType(1, R.layout.store_info_recycler_item_1);
        addItemType(2, R.layout.store_info_recycler_item_2);
        addItemType(3, R.layout.store_info_recycler_item_3);
        addItemType(4, R.layout.store_info_recycler_item_4);
        addChildClickViewIds(R.id.storeBossPhoneTextView,R.id.storePhoneTextView,R.id.storeArtificerArrowDown);
    }

    /**
     * Empty override, so this adapter's rows are not replaced through this method.
     */
    @Override
    public void setNewData(Context t, List<StoreInfo> list) {}

    /**
     * A null list is ignored and the previous staff stay. An empty list is still passed on to the
     * nested adapter.
     */
    public void setMaintainList(Context context, List<MaintainMenList.MenBase> list) {
        if (list != null) {
            mStoreMenAdapter.setNewData(context, list);
        }
    }

    /**
     * Appends a further page of staff. Null or empty pages are skipped, so no call reaches the
     * nested adapter for them.
     */
    public void addMaintainList(Context context, List<MaintainMenList.MenBase> list) {
        if (list != null && list.size() > 0) {
            mStoreMenAdapter.addData(context, list);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, int viewType, StoreInfo store) {
        switch (viewType) {
            case 1:
                // String.valueOf turns a null field into the text "null" instead of throwing.
                helper.setText(R.id.storeNameTextView, String.valueOf(store.getStoreName()));
                // Distance is measured between the current position from EvvobexLocation and the
                // store's location, not read from a stored distance as in HelpStoreAdapter.
                helper.setText(R.id.storeDistanceTextView, "距您" + MapUtil.getDistanceUnit(EvvobexLocation.getSLatLng(), store.getLocation()));
                helper.setText(R.id.storeBossNameTextView, String.valueOf(store.getBossName()));
                helper.setText(R.id.storeBossPhoneTextView, String.valueOf(store.getBossPhone()));
                helper.setText(R.id.storePhoneTextView, String.valueOf(store.getStorePhone()));
                break;
            case 2:
                RecyclerView maintainListRecyclerView = helper.getView(R.id.storeArtificerRecyclerView);
                // The nested adapter is attached again on every bind of this row, using the inner
                // RecyclerView's own context.
                mStoreMenAdapter.setRecyclerView(maintainListRecyclerView.getContext(), maintainListRecyclerView);
                // Passes on the listener as it is at bind time; a listener set later reaches the
                // staff rows only after this row binds again.
                mStoreMenAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
                break;
            case 3:
                helper.setText(R.id.storeAdressTextView, String.valueOf(store.getAddress()));
                helper.setText(R.id.storeNBTextView, String.valueOf(store.getBusinessScope()));
                helper.setText(R.id.storeMsgTextView, String.valueOf(store.getRemark()));
                break;
            case 4:
                MapView mapView = helper.getView(R.id.storeMapView);
                LatLng latLng = MapUtil.getLatLng(store.getLocation());
                // If the location yields no LatLng, the map gets no setup and no click handler,
                // but the photos below still load.
                if (latLng != null) {
                    BaiduMap baiduMap = mapView.getMap();
                    mapView.showZoomControls(false);
                    // Centres the map on the store at zoom level 18.
                    MapUtil.setBaiduMap(baiduMap, 18.0F, latLng);
                    // Both a plain map tap and a POI tap are reported as a child click on the
                    // MapView at this row's layout position, so the owner can tell them apart from
                    // other clicks by the view.
                    baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            if (getOnItemChildClickListener()!=null){
                                getOnItemChildClickListener().onItemChildClick(StoreInfoAdapter.this,mapView,helper.getLayoutPosition());
                            }
                        }
                        @Override
                        public void onMapPoiClick(MapPoi mapPoi) {
                            if (getOnItemChildClickListener()!=null){
                                getOnItemChildClickListener().onItemChildClick(StoreInfoAdapter.this,mapView,helper.getLayoutPosition());
                            }
                        }
                    });
                }
                // Both store photos use empty_img as their default drawable.
                BitmapUtil.showOssImg(store.getStorePhotoF(), (ImageView) helper.getView(R.id.storeIoc1), R.drawable.empty_img);
                BitmapUtil.showOssImg(store.getStorePhotoT(), (ImageView) helper.getView(R.id.storeIoc2), R.drawable.empty_img);
                break;
            default:
                break;
        }
    }
}
