/*
 * Shows one trailer listing handed over by another screen, refreshes it from the server, and lets
 * the listing's owner edit, delete or end it, while other users can only call the poster. initView
 * reads the listing from the launch bundle and asks the server for a fresh copy; initData fills
 * the views from mInfo, the one piece of state that later steps replace. Editing and calling open
 * other screens under request codes 19 and 35, and onActivityResult folds their results back into
 * mInfo. Ending goes through a reason dialog and an update request, after which end() redraws the
 * ended state and the caller gets an "update" result.
 */
package com.evvobex.driversleague.home.trailer;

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
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.ImgInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class TraileInfoActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_right_two)
    TextView tv_right_two;
    @BindView(R.id.tv_title)
    TextView tv_title;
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
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;
    @BindView(R.id.addressTextView) TextView addressTextView;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.infoTextView) TextView infoTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.msgTextView)
    TextView msgTextView;
    @BindView(R.id.endLinearLayout)
    LinearLayout endLinearLayout;
    @BindView(R.id.endTimeTextView)
    TextView endTimeTextView;
    @BindView(R.id.endMsgTextView)
    TextView endMsgTextView;
    @BindView(R.id.endOfRelease)
    TextView endOfRelease;
    /**
     * Holds the listing's pictures, or one placeholder item when it has none; initView creates it
     * and attaches it to recyclerView.
     */
    private NeedImgAdapter mImgAdapter;
    /**
     * The listing being shown. It is replaced by the server copy after loading, by the edit
     * screen's result and by the reply to ending the listing, so handlers always read the latest
     * one.
     */
    TrailerInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traile_info);
        setTitle("拖车详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets the activity's resume, pause and destroy events so it can pause and
        // release its map rendering along with the screen.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The caller must put a serialized TrailerInfo under the key "TrailerInfo"; without one
        // the screen closes at once.
        mInfo = (TrailerInfo) getBundle().getSerializable("TrailerInfo");
        if (mInfo == null) {
            finish();
            return;
        }
        mImgAdapter = new NeedImgAdapter();
        mImgAdapter.setRecyclerView(mContext, recyclerView);
        // Fetches the listing again by its num so the details are current; on success mInfo is
        // swapped for the server copy and the view count is refreshed.
        HttpManager.getInformationPublishControl().LookOverTrailCar(mContext, mInfo.getNum(), "0", new PostCallBack<TrailerInfo>() {
            @Override
            public void onSuccess(JsonResult<TrailerInfo> jsonResult) {
                mInfo = jsonResult.getData();
                setResultUpdate();
                countTextView.setText(EvvobexUtils.getNumUint(mInfo.getPageViews()));
            }
        });
    }

    @Override
    protected void initData() {
        // Returns early when initView found no listing.
        if (mInfo == null) {
            return;
        }
        BitmapUtil.showOssImg(mInfo.getUserPhoto(), myPhoto, R.drawable.home_head);
        tvUserName.setText(EvvobexUtils.hidingName(mInfo.getUserName()));
        tvStartTime.setText(TimeUtils.stringToString(mInfo.getCreateTime()));
        tvUserPhone.setText(EvvobexUtils.hidingPhone(mInfo.getUserPhone()));
        tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));
        titleTextView.setText(StringUtils.toSting(mInfo.getTitle()));

        // Only the user whose num matches the listing's owner num gets the edit icon and the
        // delete button; for everyone else the edit and end controls stop taking clicks and the
        // end button is greyed out.
        if (!AppConfig.getUserNum().equals(mInfo.getUserNum())) {
            tv_right.setClickable(false);
            tv_right.setCompoundDrawables(null, null, null, null);
            endOfRelease.setClickable(false);
            endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);
        } else {
            tv_right.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_w), null, null, null);
            tv_right_two.setVisibility(View.VISIBLE);
            tv_right_two.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_del), null, null, null);
        }

        // A check state of "0" or "2" decides the label by itself; any other value falls through
        // to the listing's own state, where "2" means ended.
        if (StringUtils.toSting(mInfo.getCheckState()).equals("0")) {
            statusTextView.setText("未审核");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.btn_bg_color));
        } else if (StringUtils.toSting(mInfo.getCheckState()).equals("2")) {
            statusTextView.setText("审核不通过");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.log_name));
        } else {
            if (StringUtils.toSting(mInfo.getState()).equals("2")) { // 2已结束
                // These steps match end() one for one, so a change to how the ended state looks
                // must be made in both places.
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

        initMap(mInfo.getLocationInfo(), mInfo.getAddress());

        infoTextView.setText(StringUtils.toNotSting(mInfo.getMoreInfo()));

        // The picture field is a comma-separated list: "a.jpg,b.jpg" gives two items of type "3",
        // each holding one path. An empty field gives a single item of type "1" with no path.
        if (!StringUtils.isEmpty(mInfo.getPicUrl())) {
            String[] strs = mInfo.getPicUrl().split(",");
            List<ImgInfo> infoList3 = new ArrayList<>();
            for (String str : strs) {
                infoList3.add(new ImgInfo("3").setPath(str));
            }
            mImgAdapter.setNewData(mContext, infoList3);
        } else {
            List<ImgInfo> infoList3 = new ArrayList<>();
            infoList3.add(new ImgInfo("1"));
            mImgAdapter.setNewData(mContext, infoList3);
        }

        msgTextView.setText(StringUtils.toNotSting(mInfo.getRemark()));

        mImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImgInfo imgInfo = mImgAdapter.getItem(position);
                // Items of type "3" or "2" open their path full-screen; a type "1" placeholder
                // does nothing when tapped.
                if (imgInfo.getType().equals("3")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext, imgInfo.getPath());
                } else if (imgInfo.getType().equals("2")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext, imgInfo.getPath());
                }
            }
        });
    }

    /**
     * Tapping the map or a point of interest opens an external map app at the listing's own point.
     */
    private void initMap(String infoMap, final String address) {
        final LatLng latLng = MapUtil.getLatLng(infoMap);
        if (latLng == null) {
            return;
        }
        BaiduMap mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        MapUtil.setBaiduMap(mBaiduMap, latLng, MapUtil.getMarkersToMap(mContext, address));
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // The stored listing point is passed, not the tapped point, so every tap opens the
                // same destination.
                MapUtil.openMapApp(mapView, address, latLng.latitude + "", latLng.longitude + "");
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                MapUtil.openMapApp(mapView, address, latLng.latitude + "", latLng.longitude + "");
            }
        });
    }

    @OnClick({R.id.endOfRelease, R.id.tvUserPhone, R.id.tv_right, R.id.tv_right_two})
    public void onViewClicked(View view) {
        // Nothing happens when checkClick returns true for this view id.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.endOfRelease:
                showEndDialog();
                break;
            case R.id.tvUserPhone:
                Bundle bundle0 = new Bundle();
                // Phone, this class's simple name and the listing num go to the call screen; code
                // 35 lets onActivityResult raise the call count when that screen reports an
                // update.
                bundle0.putString("Phone", mInfo.getUserPhone());
                bundle0.putString("className", getClass().getSimpleName());
                bundle0.putString("Num", mInfo.getNum());
                startActivityForResult(CallPrivacyActivity.class, bundle0, 35);
                break;
            case R.id.tv_right:
                Bundle bundle = new Bundle();
                // The edit screen gets the current listing; code 19 makes onActivityResult take
                // the edited copy it returns.
                bundle.putSerializable("TrailerInfo", mInfo);
                startActivityForResult(TraileAddActivity.class, bundle, 19);
                break;
            case R.id.tv_right_two:
                new ConfirmDialog(mContext).show("确定删除当前拖车信息?", new ConfirmDialog.SimpleConfirmClickListener() {
                    @Override
                    public boolean onConfirmClick() {
                        show();
                        // Deletion goes by listing num; on success the server's message is toasted
                        // and the screen closes.
                        HttpManager.getInformationPublishControl().DelTrailCar(mContext, mInfo.getNum(), new PostCallBack<String>() {
                            @Override
                            public void onSuccess(JsonResult<String> jsonResult) {
                                showToastAndFinish(StringUtils.toSting(jsonResult.getMessage()));
                            }
                        });
                        return false;
                    }
                });
                break;
        }
    }

    private void showEndDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_editext, null);
        TextView tv_order_adress= view.findViewById(R.id.tv_order_adress);
        tv_order_adress.setText("结束发布原因");
        TextView msgCountWords= view.findViewById(R.id.msgCountWords);
        final ClearEditText edt_remake= view.findViewById(R.id.edt_remake);
        // The reason field is linked to the counter view with a limit value of 125.
        edt_remake.setCountWords(125, msgCountWords);
        LinearLayout remakeOkLayout = view.findViewById(R.id.remake_ok);
        LinearLayout remakeCancelLayout = view.findViewById(R.id.remake_cancel);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        remakeOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(mContext).show("确定要结束发布？", new ConfirmDialog.OnConfirmDialogClickListener() {
                    @Override
                    public boolean onConfirmClick() {
                        // An empty reason leaves both dialogs open and only shows a toast.
                        if (StringUtils.isEmpty(edt_remake.getText().toString())) {
                            ToastUtil.getInstant().show(mContext, "请输入原因");
                            return false;
                        }
                        dialog.dismiss();
                        // mInfo is given its end time, reason and state "2" before the request, so
                        // the update request carries the ended listing.
                        mInfo.setEndTime(TimeUtils.getCurrentTimeInString());
                        mInfo.setEndRemark(edt_remake.getText().toString());
                        mInfo.setState("2");
                        HttpManager.getInformationPublishControl().UpdateTrailCar(mContext, mInfo, new PostCallBack<TrailerInfo>() {
                            @Override
                            public void onSuccess(JsonResult<TrailerInfo> jsonResult) {
                                Intent intent = new Intent();
                                // The caller is told to refresh once the request succeeds, whether
                                // or not the reply holds data; the ended look is drawn only when
                                // the server returns the listing.
                                intent.putExtra("update", true);
                                setResult(intent);
                                if (jsonResult.getData() != null) {
                                    mInfo = jsonResult.getData();
                                    end();
                                }
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onCancelClick() {
                        // Cancelling the confirmation also closes the reason dialog, so the user
                        // starts again from the end button.
                        dialog.dismiss();
                        return false;
                    }
                });
            }
        });
        remakeCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results that aren't RESULT_OK are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 19:
                // The edit screen returns the edited listing under "TrailerInfo"; when it is
                // present the caller is told to refresh and every view is filled again from it.
                mInfo = (TrailerInfo) intent.getExtras().getSerializable("TrailerInfo");
                if (mInfo != null) {
                    Intent  intentResult = new Intent();
                    intentResult.putExtra("update", true);
                    setResult(intentResult);
                    initData();
                }
                break;
            case 35:
                // parseLong needs the stored call count to be plain digits once trimmed: " 41 "
                // becomes "42".
                if (intent.getBooleanExtra("update", false)) {
                    // The count is raised in mInfo and shown again as initData shows it, since the
                    // shown text may carry the 万 unit, as in "1.2万".
                    mInfo.setCallTimes(String.valueOf(Long.parseLong(mInfo.getCallTimes().trim()) + 1));
                    tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));
                }
                break;
        }
    }

    /**
     * Draws the ended state after the server accepts the end request: calling and editing stop
     * taking clicks, the end time and reason become visible, and the end button is greyed out.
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
