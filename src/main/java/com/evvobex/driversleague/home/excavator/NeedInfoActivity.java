/*
 * Shows one excavator rental request in detail and lets its publisher edit, delete or end it. The
 * listing arrives as a serialized NeedInfo under "RentInfo". initView stores it in mInfo and asks
 * the server for a fresh copy, and initData then fills the header, status, map, images and remarks
 * from mInfo. Clicks on the phone, edit, delete and end views go through onViewClicked, and
 * results from the call and edit screens come back through onActivityResult. mInfo is the shared
 * state: server replies and edit results replace it, and every redraw reads from it.
 */
package com.evvobex.driversleague.home.excavator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.CircleImageView;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.dialog.ImgFullDialog;
import com.evvobex.driversleague.home.excavator.adapter.NeedImgAdapter;
import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.ImgInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NeedInfoActivity extends BaseActivity {

    /**
     * Request code for the edit screen opened from tv_right; onActivityResult matches it to read
     * back the edited listing, while the call screen uses the literal 35 instead.
     */
    private static final int OPEN_ACTIVITY = 3;
    /**
     * Right-hand title action: an edit icon for the owner, otherwise cleared and made unclickable.
     */
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Second title action, made visible with a delete icon only when the viewer owns the listing.
     */
    @BindView(R.id.tv_right_two)
    TextView tv_right_two;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.myPhoto)
    CircleImageView myPhoto;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.startTimeTextView)
    TextView startTimeTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;
    @BindView(R.id.addressTextView)
    TextView addressTextView;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.infoTextView)
    TextView infoTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.msgTextView)
    TextView msgTextView;
    /**
     * Holds the end time and end reason; made visible only once the listing is ended.
     */
    @BindView(R.id.endLinearLayout)
    LinearLayout endLinearLayout;
    @BindView(R.id.endTimeTextView)
    TextView endTimeTextView;
    @BindView(R.id.endMsgTextView)
    TextView endMsgTextView;
    /**
     * Opens the end-publishing dialog; for non-owners and ended listings it is made unclickable
     * and given the shape_radius_e3 background.
     */
    @BindView(R.id.endOfRelease)
    TextView endOfRelease;

    /**
     * Listing being shown; set in initView and replaced whenever the server or the edit screen
     * returns a newer copy, so handlers read it at click time.
     */
    NeedInfo mInfo;
    /**
     * Adapter for the photo strip; created in initView because initData fills it and attaches its
     * click listener.
     */
    private NeedImgAdapter mImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excavator_need_info);

        setTitle("挖机求租详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView is given the activity's lifecycle calls so its rendering starts and
        // stops with the screen.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Forwarded so the map releases its resources together with the activity.
        mapView.onDestroy();
        super.onDestroy();
    }


    @Override
    protected void initView() {
        // The caller must pass the listing under "RentInfo"; without it the screen closes at once.
        NeedInfo info = (NeedInfo) getBundle().getSerializable("RentInfo");
        if (info == null) {
            finish();
            return;
        } else {
            mInfo = info;
        }

        mImgAdapter = new NeedImgAdapter();
        mImgAdapter.setRecyclerView(mContext, recyclerView);

        // Fetches the current copy by listing number, with "0" passed as is. On success only
        // mInfo, the parent's result and the view count are refreshed; the other views keep what
        // initData drew from the passed-in copy.
        HttpManager.getInformationPublishControl().LookOverNeedMachine(mContext, mInfo.getNum(), "0", new PostCallBack<NeedInfo>() {
            @Override
            public void onSuccess(JsonResult<NeedInfo> result) {
                mInfo = result.getData();
                setResultUpdate();

                countTextView.setText(EvvobexUtils.getNumUint(mInfo.getPageViews()));
            }
        });

    }

    /**
     * Draws every view from mInfo, so it needs initView to have set mInfo first; it is also rerun
     * after an edit to redraw the whole screen. Name and phone are shown masked through
     * EvvobexUtils, and counts go through getNumUint.
     */
    @Override
    protected void initData() {
        BitmapUtil.showOssImg(mInfo.getUserPhoto(), myPhoto, R.drawable.home_head);
        tvUserName.setText(EvvobexUtils.hidingName(mInfo.getUserName()));
        tvStartTime.setText(TimeUtils.stringToString(mInfo.getCreateTime()));
        tvUserPhone.setText(EvvobexUtils.hidingPhone(mInfo.getUserPhone()));
        tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));
        titleTextView.setText(StringUtils.toSting(mInfo.getTitle()));
        startTimeTextView.setText(TimeUtils.stringToString(mInfo.getNeedTime()));

        // Owner check: the signed-in user's number must equal the listing's userNum. Only the
        // owner gets the edit and delete icons; for anyone else the edit action and the end button
        // are disabled.
        if (AppConfig.getUserNum().equals(mInfo.getUserNum())) {
            tv_right.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_w), null, null, null);

            tv_right_two.setVisibility(View.VISIBLE);
            tv_right_two.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_del), null, null, null);
        } else {
            tv_right.setClickable(false);
            tv_right.setCompoundDrawables(null,null,null,null);

            endOfRelease.setClickable(false);
            endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);
        }

        // Review state comes first: checkState "0" is shown as under review and "2" as rejected,
        // and in both cases the publish state is not consulted. Only another checkState reaches
        // the state check, where "2" means ended and anything else means publishing; for example
        // checkState "1" with state "2" takes the ended branch.
        if (StringUtils.toSting(mInfo.getCheckState()).equals("0")) {
            statusTextView.setText("审核中");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.btn_bg_color));
        } else if (StringUtils.toSting(mInfo.getCheckState()).equals("2")) {
            statusTextView.setText("审核不通过");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.log_name));

        } else {
            // This branch matches end(), so a change to the ended look must be made in both.
            // Calling, editing and ending are all disabled, and the end time and reason are shown.
            if (StringUtils.toSting(mInfo.getState()).equals("2")) {
                tvUserPhone.setClickable(false);
                tvUserPhone.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.rent_call_1), null);

                statusTextView.setText("已结束");
                statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.black));

                tv_right.setClickable(false);
                tv_right.setCompoundDrawables(null, null, null, null);

                endLinearLayout.setVisibility(View.VISIBLE);
                endTimeTextView.setText(TimeUtils.stringToString(mInfo.getEndTime()));
                endMsgTextView.setText(StringUtils.toSting(mInfo.getEndRemark()));

                endOfRelease.setClickable(false);
                endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);
            } else {
                statusTextView.setText("发布中");
                statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.btn_bg_color));
            }
        }

        typeTextView.setText(StringUtils.toSting(mInfo.getModelInfo()));
        countTextView.setText(EvvobexUtils.getNumUint(mInfo.getPageViews()));
        addressTextView.setText(StringUtils.toSting(mInfo.getAddress()));

        // The map is set up only when the stored location parses to a point.
        initMap(mInfo.getLocationInfo(), mInfo.getAddress());

        infoTextView.setText(StringUtils.toNotSting(mInfo.getMoreInfo()));

        // picUrl is a comma-separated list, and each part becomes an image of type "3" with that
        // path, so "a.jpg,b.jpg" gives two items. With no pictures, a single item of type "1" is
        // shown instead.
        if (!StringUtils.isEmpty(mInfo.getPicUrl())) {
            String[] imgs = mInfo.getPicUrl().split(",");
            List<ImgInfo> list = new ArrayList<>();
            for (String img : imgs) {
                list.add(new ImgInfo("3").setPath(img));
            }
            mImgAdapter.setNewData(mContext,list);
        } else {
            List<ImgInfo> list = new ArrayList<>();
            list.add(new ImgInfo("1"));
            mImgAdapter.setNewData(mContext,list);
        }

        msgTextView.setText(StringUtils.toNotSting(mInfo.getRemark()));

        // Types "3" and "2" open the full-screen viewer with the item's path; the type "1" item
        // added for an empty list does nothing when tapped.
        mImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImgInfo info = mImgAdapter.getItem(position);
                if (info.getType().equals("3")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext,info.getPath());
                } else if (info.getType().equals("2")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext,info.getPath());
                }
            }
        });
    }

    /**
     * Parses the stored location and, if it yields a point, hides the zoom buttons and hands the
     * map, the point and an address marker to MapUtil.setBaiduMap. A null point leaves the map
     * untouched and without a click handler.
     */
    private void initMap(String latLngString, String address) {

        LatLng latLng = MapUtil.getLatLng(latLngString);
        if (latLng != null) {
            BaiduMap baiduMap = mapView.getMap();
            mapView.showZoomControls(false);

            MapUtil.setBaiduMap(baiduMap, latLng, MapUtil.getMarkersToMap(mContext, address));

            baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    // A map tap uses the listing's own coordinates and ignores the tapped point.
                    MapUtil.openMapApp(mapView, address, latLng.latitude + "", latLng.longitude + "");
                }

                @Override
                public void onMapPoiClick(MapPoi mapPoi) {
                    // A tap on a map label does the same as a plain map tap.
                    MapUtil.openMapApp(mapView, address, latLng.latitude + "", latLng.longitude + "");
                }
            });
        }
    }

    /**
     * Handles the four click-bound views; a click is dropped when checkClick returns true for the
     * view's id.
     */
    @OnClick({R.id.tvUserPhone, R.id.tv_right, R.id.tv_right_two, R.id.endOfRelease})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.endOfRelease:
                showEndDialog();
                break;
            // Opens the call screen with the phone, this class's simple name and the listing
            // number under request code 35; a returned "update" flag raises the call count.
            case R.id.tvUserPhone:
                Bundle bundle = new Bundle();
                bundle.putString("Phone", mInfo.getUserPhone());
                bundle.putString("className", getClass().getSimpleName());
                bundle.putString("Num", mInfo.getNum());
                startActivityForResult(CallPrivacyActivity.class, bundle, 35);
                break;
            // Opens the edit screen with the whole listing under the same "RentInfo" key that
            // initView reads, and expects the edited copy back under that key.
            case R.id.tv_right:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("RentInfo", mInfo);
                startActivityForResult(NeedAddActivity.class, bundle1, OPEN_ACTIVITY);
                break;
            case R.id.tv_right_two:
                // Deletion runs only after confirmation. On success the caller is told to refresh
                // through an "update" extra, then the screen shows the server's message and
                // closes.
                new ConfirmDialog(mContext).show("确定删除当前求租信息?", new ConfirmDialog.SimpleConfirmClickListener() {
                    @Override
                    public boolean onConfirmClick() {
                        show();
                        HttpManager.getInformationPublishControl().DelNeedMachine(mContext, mInfo.getNum(), new PostCallBack<String>() {
                            @Override
                            public void onSuccess(JsonResult<String> result) {
                                Intent intent = new Intent();
                                intent.putExtra("update", true);
                                setResult(intent);

                                showToastAndFinish(StringUtils.toSting(result.getMessage()));
                            }
                        });
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * Asks for an end reason of up to 125 characters, with the counter view tied to the input. OK
     * leads to a second confirmation, and cancel on either dialog closes the reason dialog.
     */
    private void showEndDialog() {
        Dialog dialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_editext, null);
        ((TextView) inflate.findViewById(R.id.tv_order_adress)).setText("结束发布原因");
        TextView msgCountWords = (TextView) inflate.findViewById(R.id.msgCountWords);
        ClearEditText edt_remake = (ClearEditText) inflate.findViewById(R.id.edt_remake);
        edt_remake.setCountWords(125, msgCountWords);
        LinearLayout layout_ok = (LinearLayout) inflate.findViewById(R.id.remake_ok);
        LinearLayout layout_cancel = (LinearLayout) inflate.findViewById(R.id.remake_cancel);
        Objects.requireNonNull(dialog.getWindow()).setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        layout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(mContext).show("确定结束发布？", new ConfirmDialog.OnConfirmDialogClickListener() {
                    @Override
                    public boolean onConfirmClick() {
                        // An empty reason shows a prompt and keeps the reason dialog open, since
                        // the dialog is dismissed only after this check.
                        if (StringUtils.isEmpty(Objects.requireNonNull(edt_remake.getText()).toString())) {
                            ToastUtil.getInstant().show(mContext, "请输入原因");
                            return false;
                        }
                        dialog.dismiss();

                        // The end time, reason and state "2" are written into mInfo itself, which
                        // is then sent whole as the update.
                        mInfo.setEndTime(TimeUtils.getCurrentTimeInString());
                        mInfo.setEndRemark(edt_remake.getText().toString());
                        mInfo.setState("2");

                        HttpManager.getInformationPublishControl().UpdateNeedMachine(mContext, mInfo, new PostCallBack<NeedInfo>() {
                            @Override
                            public void onSuccess(JsonResult<NeedInfo> result) {
                                Intent intent = new Intent();
                                intent.putExtra("update", true);
                                setResult(intent);

                                // The caller is told to refresh even when no data comes back; the
                                // screen switches to the ended look only when the reply carries
                                // the updated listing.
                                if (result.getData() != null) {
                                    mInfo = result.getData();
                                    end();
                                }
                            }
                        });

                        return false;
                    }

                    @Override
                    public boolean onCancelClick() {
                        dialog.dismiss();
                        return false;
                    }
                });
            }
        });

        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case OPEN_ACTIVITY:
                // The edited listing replaces mInfo and initData redraws the whole screen from it;
                // a missing extra leaves the screen as it was.
                NeedInfo mInfo1 = (NeedInfo) data.getExtras().getSerializable("RentInfo");
                if (mInfo1 != null) {
                    mInfo = mInfo1;
                    setResultUpdate();

                    initData();
                }
                break;
            // Result of the call screen opened from tvUserPhone.
            case 35:
                // With callTimes " 12", trim and parse give 12, so "13" is stored and shown.
                if (data.getBooleanExtra("update", false)) {
                    // The count is raised in mInfo and shown again as initData shows it, since the
                    // shown text may carry the 万 unit, as in "1.2万".
                    mInfo.setCallTimes(String.valueOf(Long.parseLong(mInfo.getCallTimes().trim()) + 1));
                    tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));
                }
                break;
        }
    }

     /**
      * Switches the views to the ended look after a successful end request. It mirrors the ended
      * branch of initData and reads the end time and reason from the mInfo returned by the server.
      */
     private void end() {
        tvUserPhone.setClickable(false);
        tvUserPhone.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.rent_call_1), null);

        statusTextView.setText("已结束");
        statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.black));

        tv_right.setClickable(false);
        tv_right.setCompoundDrawables(null, null, null, null);

        endLinearLayout.setVisibility(View.VISIBLE);
        endTimeTextView.setText(TimeUtils.stringToString(mInfo.getEndTime()));
        endMsgTextView.setText(StringUtils.toSting(mInfo.getEndRemark()));

        endOfRelease.setClickable(false);
        endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);

    }
}
