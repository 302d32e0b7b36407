/*
 * Lists breakdown-rescue stores below a fixed set of header rows. initView builds the header rows
 * once. These are a type-2 row, one type-3 row per non-null service-call notice and a type-0 row.
 * A refresh loads page 1 and replaces the adapter data with the header rows plus that page.
 * Load-more asks for the page after currentIndex and appends it. Each page is sorted by distance
 * from EvvobexLocation's stored position. Child clicks on a row open the store details, a call
 * screen or a map app.
 */
package com.evvobex.driversleague.home.helpstore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.NotiDataUtil;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.contact.IMMessageActivity;
import com.evvobex.driversleague.home.helpstore.adapter.HelpStoreAdapter;
import com.evvobex.driversleague.home.helpstore.model.StoreInfo;
import com.evvobex.driversleague.home.helpstore.model.StoreResult;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.NotiInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.StoreListEntity;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HelpStoreActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    DTextView tvTitle;
    @BindView(R.id.tv_right)
    DTextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private HelpStoreAdapter mHelpAdapter;
    /**
     * Fixed header rows; each refresh copies them into a new list, so this list itself is never
     * extended with stores.
     */
    private List<StoreInfo> customeServices;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);

        setTitle("故障救助");
    }

    @Override
    protected void initView() {

        // The order of the adds is the display order: the type-2 row, then the notice rows, then
        // the type-0 row.
        customeServices = new ArrayList<>();
        StoreInfo info = new StoreInfo();
        info.setItemType(2);
        customeServices.add(info);

        List<NotiInfo> notiInfo = NotiDataUtil.getServiceCallList();

        for (NotiInfo o : notiInfo) {
            if (null != o) {
                info = new StoreInfo();
                info.setItemType(3);

                // A notice's head and body go into bossName and storePhone, so the call click on
                // such a row passes the notice body as the phone number.
                info.setBossName(o.getNewsHead());
                info.setStorePhone(o.getNewsBody());
                info.setCreateTime(o.getCreateTime());
                customeServices.add(info);
            }
        }


        info = new StoreInfo();
        info.setItemType(0);

        customeServices.add(info);


        mHelpAdapter = new HelpStoreAdapter();
        mHelpAdapter.setRecyclerView(this, recyclerView);


        // setCompoundDrawables draws the drawable at the bounds it already carries, unlike the
        // WithIntrinsicBounds variant.
        Drawable rightDrawable = BitmapUtil.getDrawable(this, R.drawable.help_bule_hand_0_3);
        tvRight.setCompoundDrawables(null, null, rightDrawable, null);


    }

    @Override
    protected void initData() {
        mHelpAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // All four of these child views lead to the details screen, with the whole
                    // StoreInfo passed as a Serializable under "StoreInfo".
                    case R.id.helpDistanceTextView:
                    case R.id.helpStoreNameTextView:
                    case R.id.helpStoreIocImageView:
                    case R.id.helpItemBackRight:
                        StoreInfo info = mHelpAdapter.getItem(position);
                        if (info != null) {
                            Bundle bundle = getBundle();
                            bundle.putSerializable("StoreInfo", info);

                            startActivity(StoreInfoActivity.class, bundle);
                        }
                        break;
                    //拨打客服
                    case R.id.helpCallImageView:
                    case R.id.helpCallLayout:

                        // Sends the row's storePhone under "Phone"; for a notice row this is the
                        // notice body.
                        StoreInfo info1 = mHelpAdapter.getItem(position);
                        if (info1 != null) {
                            Bundle bundle = getBundle();
                            bundle.putString("Phone", info1.getStorePhone());

                            startActivity(CallPrivacyActivity.class, bundle);
                        }
                        break;
                    //地址反向
                    case R.id.helpFXImageView:
                        StoreInfo info2 = mHelpAdapter.getItem(position);

                        if (info2 != null) {
                            // String.valueOf turns a null location into "null", which splits into
                            // one part and is skipped. "30.5,114.3" splits into two parts, and
                            // they are passed to openMapApp in that order.
                            String[] point = String.valueOf(info2.getLocation()).split(",");
                            if (point.length > 1) {
                                MapUtil.openMapApp(view, info2.getAddress(), point[0], point[1]);
                            }
                        }

                        break;
                }

            }
        });


        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // currentIndex only moves forward in the callback when a page returns stores, so
                // after an empty or failed page the same page is asked for again.
                postMaintainStoreList(false, currentIndex + 1);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Reset before the request so that a later load-more continues from page 2.
                currentIndex = 1;
                postMaintainStoreList(true, currentIndex);

            }
        });


        autoRefresh();


    }


    /**
     * currentIndex is the last page that returned stores. totalIndexCount holds the page total
     * from the latest successful response.
     */
    int currentIndex = 1;
    int totalIndexCount = 1;


    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        // A true result from checkClick drops the tap, so a fast double tap opens the message
        // screen only once.
        if (checkClick(view.getId())) {
            return;
        }

        startActivity(IMMessageActivity.class);
    }


    /**
     * isRefresh chooses between replacing the list and appending to it. pageIndex is sent as the
     * page and becomes currentIndex when stores come back.
     */
    private void postMaintainStoreList(final boolean isRefresh, final int pageIndex) {
        StoreListEntity entity = new StoreListEntity();
        entity.setPage(pageIndex);


        HttpManager.getSysAdminControl().GetMaintainStoreList(this, entity, new PostCallBack<StoreResult>() {

            @Override
            public void onSuccess(JsonResult<StoreResult> result) {

                StoreResult info = result.getData();

                if (isRefresh) {
                    DMLog.d("当前页: " + pageIndex);
                    totalIndexCount = info.getInfo().getTotalPage();

                    // A fresh copy of the header rows starts each refresh, so the stores always
                    // follow them.
                    List<StoreInfo> list = new ArrayList<>(customeServices);
                    List<StoreInfo> oldlist = info.getList();


                    if (oldlist != null && oldlist.size() > 0) {
                        currentIndex = pageIndex;

                        // Each comparison also writes the computed distance onto both stores. A
                        // page of two or more stores therefore leaves every store with its
                        // distance set. A one-store page is never compared, so its distance is not
                        // set here.
                        Collections.sort(oldlist, new Comparator<StoreInfo>() {
                            @Override
                            public int compare(StoreInfo t1, StoreInfo t2) {
                                //A 离我 比 B 离我 远 返回 1

                                Double a = MapUtil.getDistance(EvvobexLocation.getSLatLng(), t1.getLocation());
                                t1.setDistance(a);
                                Double b = MapUtil.getDistance(EvvobexLocation.getSLatLng(), t2.getLocation());
                                t2.setDistance(b);

                                // Ascending order puts nearer stores first; for example, distances
                                // 1.2 and 3.5 give a negative result, so the 1.2 store sorts
                                // first.
                                return a.compareTo(b);
                            }
                        });

                        list.addAll(oldlist);
                        String rs = "当前页: " + pageIndex + " 下一页: " + currentIndex;
                        DMLog.d(rs);

                        // Replaces all adapter rows with the header rows followed by this sorted
                        // page.
                        mHelpAdapter.setNewData(mContext, list);
                        finishRefresh(true);
                    } else {


                        // An empty page still ends the refresh as successful, but the adapter
                        // keeps whatever rows it already showed.
                        finishRefresh(true);
                    }


                } else {
                    totalIndexCount = info.getInfo().getTotalPage();

                    // A further page only adds its stores; the fixed rows are already at the top.
                    List<StoreInfo> list = new ArrayList<>();
                    List<StoreInfo> oldlist = info.getList();

                    if (oldlist != null && oldlist.size() > 0) {

                        Collections.sort(oldlist, new Comparator<StoreInfo>() {
                            @Override
                            public int compare(StoreInfo t1, StoreInfo t2) {
                                //A 离我 比 B 离我 远 返回 1
                                Double a = MapUtil.getDistance(EvvobexLocation.getSLatLng(), t1.getLocation());
                                t1.setDistance(a);
                                Double b = MapUtil.getDistance(EvvobexLocation.getSLatLng(), t2.getLocation());
                                t2.setDistance(b);

                                return a.compareTo(b);
                            }
                        });
                        // The page counts as loaded only once stores have arrived, which keeps the
                        // next load-more on the following page.
                        currentIndex = pageIndex;

                        list.addAll(oldlist);

                        DMLog.d("当前页: " + pageIndex);
                        // Appends after the rows already shown; the header rows are not added
                        // again.
                        mHelpAdapter.addData(mContext, list);
                        finishLoadMore(true);
                    } else {
                        DMLog.d("当前页: " + pageIndex);
                        // An empty page ends loading with false and leaves currentIndex unchanged.
                        finishLoadMore(false);
                    }
                }


            }

            @Override
            public void onFailure(Context context, String msg) {
                // The failure ends whichever indicator matches the request and leaves the list and
                // the page counters as they were.
                if (isRefresh) {
                    finishRefresh(false);
                } else {
                    finishLoadMore(false);
                }
            }
        });

    }
}
