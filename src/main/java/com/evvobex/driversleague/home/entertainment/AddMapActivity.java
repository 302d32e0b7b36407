/*
 * Lets the user pick a place and returns it to the caller. On open it loads nearby places through
 * EvvobexLocation.reverseGeoCode; typing and pressing search swaps in Baidu suggestion results for
 * the same city. Both paths turn results into MapInfo items in one single-choice adapter, and
 * tapping an item makes it mMapInfo. Confirm returns LatLng, Address and name through setResult,
 * while cancel returns an empty bundle.
 */
package com.evvobex.driversleague.home.entertainment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.entertainment.adapter.AddMapAdapter;
import com.evvobex.driversleague.home.entertainment.model.MapInfo;
import com.evvobex.driversleague.home.map.GetReverseListener;
import com.evvobex.driversleague.home.map.EvvobexLocation;

import java.util.ArrayList;
import java.util.List;

public class AddMapActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvSearch)
    EditText tvSearch;
    @BindView(R.id.tv_back)
    TextView tvBack;

    private AddMapAdapter mMapAdapter;
    /**
     * Null until an item is tapped, and reset to null whenever the list is replaced, so confirm
     * cannot return an item that is no longer shown.
     */
    private MapInfo mMapInfo; //选择的地址信息
    private EvvobexLocation mEvvobexLocation;
    /**
     * Taken from the last non-null nearby result; it stays null if the search runs before that
     * list has loaded.
     */
    private String mCity;
    /**
     * Recreated for every search and destroyed here or in onDestroy, so at most one instance has a
     * live listener.
     */
    private SuggestionSearch mSuggestionSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_life_tap_activity);
        setTitle("所在位置");
        tvBack.setText("取消");
        tvBack.setCompoundDrawables(null, null, null, null);
        tvRight.setText("确定");
        tvRight.setBackgroundColor(getResources().getColor(R.color.blue2EA1FF));
        tvRight.setTextColor(getResources().getColor(R.color.white));
        // Cancel sets the result with an empty bundle before finishing, so the caller gets no
        // location keys.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                setResult(bundle);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        mEvvobexLocation = new EvvobexLocation(mContext);
        mMapAdapter = new AddMapAdapter();
        mMapAdapter.setRecyclerView(mContext, recyclerView);
        // Unchecks every checked item, refreshing each changed row, then checks the tapped one, so
        // at most one item is checked at a time.
        mMapAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int index = 0;
                for (MapInfo info : mMapAdapter.getData()) {
                    if (info.isCheck()) {
                        info.setCheck(false);
                        mMapAdapter.notifyItemChanged(index);
                    }
                    index++;
                }
                MapInfo mapInfo = mMapAdapter.getItem(position);
                if (mapInfo != null) {
                    mapInfo.setCheck(true);
                    mMapInfo = mapInfo;
                    mMapAdapter.notifyItemChanged(position);
                }
            }
        });

        //设置searchview输入框状态搜索
        tvSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvSearch.setFocusable(true);
        // The IME search action runs a suggestion search on the text. A delete key on an empty
        // field reloads the nearby list. Both cases consume the event; anything else returns false
        // for default handling.
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                DMLog.d("actionId " + actionId + "  KeyEvent" + (event == null ? "" : event.getKeyCode()));
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString();
                    searchGetLifeLabel(text);
                    return true;
                } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (v.getText().toString().length() < 1) {
                        getLifeLabel();
                    }
                    return true;
                }
                return false;
            }
        });

        // Deferred until the RecyclerView handles its queued work, so the first nearby load starts
        // after setup returns.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                getLifeLabel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
            mSuggestionSearch = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:
                // Without a tapped item this only shows a toast and the screen stays open.
                if (mMapInfo == null) {
                    ToastUtil.getInstant().show(mContext, "请选择位置");
                } else {
                    Bundle bundle = getBundle();
                    // Coordinates go back as one LatLng Parcelable; address and name go back as
                    // separate strings.
                    LatLng llFrom = new LatLng(mMapInfo.getLatitude(), mMapInfo.getLongitude());
                    bundle.putParcelable("LatLng", llFrom);
                    bundle.putString("Address", mMapInfo.getAddress());
                    bundle.putString("name", mMapInfo.getName());
                    setResult(bundle);
                    finish();
                }
                break;
        }
    }

    /**
     * 获取地点
     */
    private void getLifeLabel() {
        // show() here is paired with dismiss() inside the callback once results are converted.
        show();
        mEvvobexLocation.reverseGeoCode(new GetReverseListener() {
            @Override
            public void onGetReverse(List<PoiInfo> poiList) {
                List<MapInfo> list = new ArrayList<>();
                // Null entries are skipped. mCity is overwritten for each entry, so the last one
                // decides the city used by later searches.
                for (PoiInfo poiInfo : poiList) {
                    if (poiInfo == null) {
                        continue;
                    }
                    mCity = poiInfo.city;
                    MapInfo info = new MapInfo();
                    info.setAddress(poiInfo.address);
                    info.setName(poiInfo.name);
                    info.setLatitude(poiInfo.location.latitude);
                    info.setLongitude(poiInfo.location.longitude);
                    list.add(info);
                }
                dismiss();
                // The new list replaces the old one, so the previous selection is dropped.
                mMapInfo = null;
                mMapAdapter.setNewData(mContext, list);
            }
        });
    }

    /**
     * 搜索地址
     */
    private void searchGetLifeLabel(String search) {
        show();
        // Destroys the previous search before creating the next, so a late result from an earlier
        // query has no listener to arrive through.
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                //处理sug检索结果
                if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
                    List<MapInfo> list = new ArrayList<>();
                    for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                        // Suggestions without coordinates are skipped because confirm needs
                        // latitude and longitude.
                        if (info == null || info.pt == null) {
                            continue;
                        }
                        MapInfo mapInfo = new MapInfo();
                        mapInfo.setAddress(info.address);
                        mapInfo.setName(info.key);
                        mapInfo.setLatitude(info.pt.latitude);
                        mapInfo.setLongitude(info.pt.longitude);
                        list.add(mapInfo);
                    }
                    dismiss();
                    mMapInfo = null;
                    mMapAdapter.setNewData(mContext, list);
                } else {
                    Toast.makeText(mContext, "没找到结果", Toast.LENGTH_LONG).show();
                    dismiss();
                }
            }
        });
        // The search is limited to mCity, the city from the nearby lookup.
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(search).city(mCity));
    }
}
