/*
 * Shows one excavator-rental listing and lets its publisher edit, delete or end it. The listing
 * arrives as a serialized RentalInfo in the start bundle and is refreshed from the server in
 * initView. initData draws every field from mInfo, including the owner-only controls and a status
 * chosen from checkState and state. Edits, deletion and ending report back through setResult with
 * an "update" flag. The embedded Baidu MapView pins the listing's location and has the activity's
 * resume, pause and destroy forwarded to it.
 */
package com.evvobex.driversleague.home.excavator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.evvobex.driversleague.home.excavator.model.RentalInfo;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.ImgInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：出租挖机详情
 */

public class RentalInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.myPhoto)
    CircleImageView myPhoto;// 用户头像：
    @BindView(R.id.tvUserName)
    TextView tvUserName;//   用户昵称
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;//   开始时间
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;//       联系电话
    @BindView(R.id.tvCount)
    TextView tvCount;//      电话使用次数
    @BindView(R.id.tv_right_two)
    TextView tv_right_two;
    @BindView(R.id.titleTextView)
    TextView titleTextView;//名称
    @BindView(R.id.startTimeTextView)
    TextView startTimeTextView;//出租开始时间
    @BindView(R.id.typeTextView)
    TextView typeTextView;//类型
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.countTextView)
    TextView countTextView; //查阅信息
    @BindView(R.id.addressTextView)
    TextView addressTextView;//联系地址
    @BindView(R.id.infoTextView)
    TextView infoTextView;
    @BindView(R.id.msgTextView)
    TextView msgTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.endTimeTextView)
    TextView endTimeTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.endMsgTextView)
    TextView endMsgTextView;
    @BindView(R.id.endLinearLayout)
    LinearLayout endLinearLayout;
    @BindView(R.id.endOfRelease)
    TextView endOfRelease;

    /**
     * Listing on screen; it is replaced by the server copy in initView, by the edited copy
     * returned from RentalAddActivity, and by the server reply after ending, and every click
     * handler reads it.
     */
    RentalInfo mInfo;
    private NeedImgAdapter mImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excavator_rental_info);
        setTitle("挖机出租详情");
    }

    @Override
    protected void initView() {
        // A null extra finishes the activity and returns before the adapter and the request are
        // set up.
        mInfo = (RentalInfo) getBundle().getSerializable("RentalInfo");
        if (mInfo == null) {
            finish();
            return;
        }
        mImgAdapter = new NeedImgAdapter();
        mImgAdapter.setRecyclerView(mContext, recyclerView);

        // Fetches the current copy of the listing by its num. On success, mInfo is swapped for the
        // server copy and the view count is redrawn from it.
        HttpManager.getInformationPublishControl().LookOverLetMachine(
                mContext, mInfo.getNum(), "0", new PostCallBack<RentalInfo>() {
                    @Override
                    public void onSuccess(JsonResult<RentalInfo> responseBody) {
                        mInfo = responseBody.getData();
                        setResultUpdate();
                        countTextView.setText(EvvobexUtils.getNumUint(mInfo.getPageViews()));
                    }
                });
    }

    @Override
    protected void initData() {
        // Reads mInfo without a null check, so initView must have set it first. onActivityResult
        // calls this again to redraw the whole page after an edit.
        BitmapUtil.showOssImg(mInfo.getUserPhoto(), myPhoto, R.drawable.home_head);
        tvUserName.setText(EvvobexUtils.hidingName(mInfo.getUserName()));
        // 开始时间
        tvStartTime.setText(TimeUtils.stringToString(mInfo.getCreateTime()));
        // 电话
        tvUserPhone.setText(EvvobexUtils.hidingPhone(mInfo.getUserPhone()));
        // 次数
        tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));

        titleTextView.setText(StringUtils.toSting(mInfo.getTitle()));
        startTimeTextView.setText(TimeUtils.stringToString(mInfo.getLetTime()));

        // Compares the signed-in user's num with the publisher's. The owner gets the edit icon and
        // a visible delete button. Anyone else loses the edit icon, and the end button is made
        // unclickable and greyed.
        if (AppConfig.getUserNum().equals(mInfo.getUserNum())) {// 自己发布的
            tv_right.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_w), null, null, null);
            tv_right_two.setVisibility(View.VISIBLE);
            tv_right_two.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_del), null, null, null);
        } else {
            tv_right.setClickable(false);
            tv_right.setCompoundDrawables(null, null, null, null);
            endOfRelease.setClickable(false);
            endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);
        }


        // The review state is checked first: checkState "0" is under review, "2" is rejected, and
        // any other value falls through to the listing state. There, "2" means ended and anything
        // else means published. For example, checkState "1" with state "2" shows 已结束 and locks the
        // call, edit and end controls, even for the owner.
        if (StringUtils.toSting(mInfo.getCheckState()).equals("0")) {
            statusTextView.setText("审核中");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.btn_bg_color));
        } else if (StringUtils.toSting(mInfo.getCheckState()).equals("2")) {
            statusTextView.setText("审核不通过");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.log_name));
        } else {
            // This branch matches end(), so any change to the ended look must be made in both
            // places.
            if (StringUtils.toSting(mInfo.getState()).equals("2")) {// 已完结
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

        String more = mInfo.getMoreInfo();
        infoTextView.setText(StringUtils.toNotSting(more));
        // picUrl is a comma-separated path list; "a.jpg,b.jpg" gives two items of type "3". With
        // no paths, a single item of type "1" is shown instead, and the click listener below
        // ignores it.
        String imgList = mInfo.getPicUrl();
        if (!StringUtils.isEmpty(imgList)) {
            String[] strs = imgList.split(",");
            List<ImgInfo> list = new ArrayList<>();
            for (String path : strs) {
                list.add(new ImgInfo("3").setPath(path));
            }
            mImgAdapter.setNewData(mContext, list);
        } else {
            List<ImgInfo> list = new ArrayList<>();
            list.add(new ImgInfo("1"));
            mImgAdapter.setNewData(mContext, list);
        }
        msgTextView.setText(StringUtils.toNotSting(mInfo.getRemark()));


        // Only items of type "3" or "2" open the full-screen viewer with their path; other types
        // do nothing on tap.
        mImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                ImgInfo mImgInfo = mImgAdapter.getItem(position);
                if (mImgInfo.getType().equals("3")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext, mImgInfo.getPath());
                } else if (mImgInfo.getType().equals("2")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext, mImgInfo.getPath());
                }
            }
        });
    }

    private void initMap(String locationInfo, String address) {
        // When the location text gives no coordinates, the map is left unconfigured and gets no
        // click listener.
        final LatLng latLng = MapUtil.getLatLng(locationInfo);
        if (latLng == null) {
            return;
        }
        BaiduMap mBaiduMap = mapView.getMap();
        // Zoom buttons are hidden; the map only shows the address marker at latLng.
        mapView.showZoomControls(false);
        // 设置地图状态
        MapUtil.setBaiduMap(mBaiduMap, latLng, MapUtil.getMarkersToMap(mContext, address));

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // A plain tap and a POI tap both pass the listing's own position.
                MapUtil.openMapApp(mapView, address, "" + latLng.latitude, "" + latLng.longitude);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                MapUtil.openMapApp(mapView, address, "" + latLng.latitude, "" + latLng.longitude);
            }
        });
    }

    @OnClick({R.id.tvUserPhone, R.id.tv_right, R.id.tv_right_two, R.id.endOfRelease})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // Opens the call screen with the publisher's phone, this class's simple name and the
            // listing num under request code 35, which onActivityResult uses to raise the call
            // count.
            case R.id.tvUserPhone:
                Bundle bundle = new Bundle();
                bundle.putString("Phone", mInfo.getUserPhone());
                bundle.putString("className", getClass().getSimpleName());
                bundle.putString("Num", mInfo.getNum());
                startActivityForResult(CallPrivacyActivity.class, bundle, 35);
                break;

            case R.id.tv_right:
                // Sends the listing under the key "RentInfo" with request code 19; the result is
                // read back under "RentalInfo" in onActivityResult.
                bundle = new Bundle();
                bundle.putSerializable("RentInfo", mInfo);
                startActivityForResult(RentalAddActivity.class, bundle, 19);
                break;

            case R.id.tv_right_two:
                // Deletes only after the user confirms. On success, the caller is flagged with
                // update=true and the activity closes with a toast.
                new ConfirmDialog(mContext).show("确定删除当前出租信息?",
                        new ConfirmDialog.SimpleConfirmClickListener() {
                            @Override
                            public boolean onConfirmClick() {
                                show();
                                HttpManager.getInformationPublishControl().DelLetMachine(
                                        mContext, mInfo.getNum(),
                                        new PostCallBack<String>() {
                                            @Override
                                            public void onSuccess(JsonResult<String> responseBody) {
                                                Intent intent = new Intent();
                                                intent.putExtra("update", true);
                                                setResult(intent);
                                                showToastAndFinish("删除成功");
                                            }
                                        });
                                return false;
                            }
                        });
                break;


            // Fires only while the button is clickable; initData and end() turn clicking off for
            // non-owners and ended listings.
            case R.id.endOfRelease:
                showEndDialog();
                break;
        }
    }

    /**
     * 功能：结束发布
     */
    private void showEndDialog() {
        // Builds a centred dialog asking for a reason. Confirming it opens a second confirm
        // dialog, and only a non-empty reason goes on to end the listing.
        final Dialog dialog = new Dialog(mContext, R.style.simpleDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_editext, null);
        ((TextView) inflate.findViewById(R.id.tv_order_adress)).setText("结束发布原因");
        TextView tv_remake = (TextView) inflate.findViewById(R.id.msgCountWords);
        final ClearEditText edt_remake = (ClearEditText) inflate.findViewById(R.id.edt_remake);
        edt_remake.setCountWords(125, tv_remake);
        //初始化控件
        LinearLayout remake_ok = (LinearLayout) inflate.findViewById(R.id.remake_ok);
        LinearLayout remake_cancel = (LinearLayout) inflate.findViewById(R.id.remake_cancel);
        dialog.getWindow().setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();//显示对话框
        remake_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new ConfirmDialog(mContext).show("确定结束发布？", new ConfirmDialog.OnConfirmDialogClickListener() {
                    @Override
                    public boolean onConfirmClick() {
                        String content = edt_remake.getText().toString();
                        // An empty reason leaves the reason dialog open and shows a toast.
                        if (StringUtils.isEmpty(content)) {
                            ToastUtil.getInstant().show(mContext, "请输入原因");
                            return false;
                        }
                        dialog.dismiss();
                        // 结束发布
                        mInfo.setEndTime(TimeUtils.getCurrentTimeInString());
                        mInfo.setEndRemark(edt_remake.getText().toString());
                        mInfo.setState("2");

                        HttpManager.getInformationPublishControl().UpdateLetMachine(mContext, mInfo, new PostCallBack<RentalInfo>() {
                            @Override
                            public void onSuccess(JsonResult<RentalInfo> responseBody) {

                                // The caller is told to reload as soon as the update succeeds. The
                                // page switches to the ended look only when the reply carries
                                // data, which then replaces mInfo.
                                Intent intent = new Intent();
                                intent.putExtra("update", true);
                                setResult(intent);
                                if (null != responseBody.getData()) {
                                    mInfo = responseBody.getData();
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
        remake_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results change nothing.
        if (resultCode != -1) {
            return;
        }
        // Code 19 comes from the edit screen and code 35 from the call screen; both are started in
        // onViewClicked.
        if (requestCode == 19) {
            mInfo = (RentalInfo) data.getExtras().getSerializable("RentalInfo");
            // A returned listing flags the caller for reload and redraws every field through
            // initData; a missing one leaves the page as it was.
            if (mInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("update", true);
                setResult(intent);
                initData();
            }
        } else if (requestCode == 35 && data.getBooleanExtra("update", false)) {
            // The count is raised in mInfo and shown again as initData shows it, since the
            // shown text may carry the 万 unit, as in "1.2万".
            mInfo.setCallTimes(String.valueOf(Long.parseLong(mInfo.getCallTimes().trim()) + 1));
            tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView must be told of the activity's lifecycle; pause and destroy are
        // forwarded before the superclass call.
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

    /**
     * Switches the page to the ended look after a successful end request: the phone stops being
     * clickable, editing is removed, the end time and reason are shown, and the end button is
     * greyed. This is the same as initData's state "2" branch.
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
