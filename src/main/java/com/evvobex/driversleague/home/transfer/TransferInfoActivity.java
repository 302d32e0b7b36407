/*
 * Shows one equipment-transfer listing passed in by the caller, refreshes it from the server, and
 * lets its publisher edit, delete or end it, while other users can only view it and place a call.
 * initView reads the listing into mInfo and starts the fetch. initData fills every view from
 * mInfo, picking owner or visitor controls and a status from the check and publish states. Clicks
 * go through onViewClicked to the call screen, the edit screen, a delete confirmation or the end
 * dialog; results from the first two come back through onActivityResult. The map view follows the
 * activity's lifecycle callbacks.
 */
package com.evvobex.driversleague.home.transfer;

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
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.ImgInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class TransferInfoActivity extends BaseActivity {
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
    @BindView(R.id.endLinearLayout)
    LinearLayout endLinearLayout;
    @BindView(R.id.endTimeTextView)
    TextView endTimeTextView;
    @BindView(R.id.endMsgTextView)
    TextView endMsgTextView;
    @BindView(R.id.endOfRelease)
    TextView endOfRelease;

    /**
     * Listing currently on screen. It is replaced by the server fetch, by the edited copy from the
     * edit screen and by the server's reply after ending, and it is sent as-is to the edit screen
     * and the update request.
     */
    TransferInfo mInfo;
    /**
     * Shows the listing's pictures, or a single placeholder item when there are none; initData
     * fills it and sets its tap handler.
     */
    private NeedImgAdapter mImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_info);
        setTitle("设备转让详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView is told of each lifecycle step by hand, here and in onPause and onDestroy, so
        // map rendering pauses and its resources are released along with the activity.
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
        // The caller must put a TransferInfo under this key; without it the screen closes at once
        // and no request is made.
        mInfo = (TransferInfo) getBundle().getSerializable("TransferInfo");//得到页面传过来的值
        if(mInfo==null){
            finish();
            return;
        }

        mImgAdapter = new NeedImgAdapter();
        mImgAdapter.setRecyclerView(mContext, recyclerView);

        //---------------------获取数据-----------------------------
        HttpManager.getInformationPublishControl().LookOverTransferEquipment(mContext, mInfo.getNum(),"0",new PostCallBack<TransferInfo>() {
            @Override
            public void onSuccess(JsonResult<TransferInfo> result) {
                // The server's copy, looked up by the listing's Num, replaces the passed-in one,
                // and the page-view count is shown again from the fresh data.
                mInfo = result.getData();
                setResultUpdate();
                countTextView.setText(EvvobexUtils.getNumUint(mInfo.getPageViews()));
            }
        });
    }

    @Override
    protected void initData() {
        // Reads mInfo, so it relies on initView having set it. It also runs again after an edit
        // returns, re-applying every view from the new listing. Name and phone are masked by
        // EvvobexUtils before display.
        BitmapUtil.showOssImg(mInfo.getUserPhoto(), myPhoto, R.drawable.home_head);
        tvUserName.setText(EvvobexUtils.hidingName(mInfo.getUserName()));
        tvStartTime.setText(TimeUtils.stringToString(mInfo.getCreateTime()));

        tvUserPhone.setText(EvvobexUtils.hidingPhone(mInfo.getUserPhone()));
        tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));//通话次数
        titleTextView.setText(StringUtils.toSting(mInfo.getTitle()));
        startTimeTextView.setText(TimeUtils.stringToString(mInfo.getTransferTime()));//转让时间
        //---------------------判断是否为自己的发布信息-----------------------------
        if (!AppConfig.getUserNum().equals(mInfo.getUserNum())) {//不是自己发布的，不能修改和结束发布
            // Visitors lose the edit icon and its click, and the end button is disabled and
            // greyed; the delete button is made visible only in the owner branch below.
            tv_right.setClickable(false);
            tv_right.setCompoundDrawables(null,null,null,null);//移除修改按钮

            endOfRelease.setClickable(false);
            endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);
        } else {
            // Owner: edit icon on tv_right, and delete icon on tv_right_two, which becomes visible
            // only here.
            tv_right.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_w), null, null, null);
            tv_right_two.setVisibility(View.VISIBLE);
            tv_right_two.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_del), null, null, null);
        }
        // Review state is tested before publish state, so a check state of "0" or "2" shows that
        // review status and never the ended panel, even when state is "2"; a check state other
        // than "0" or "2" with state "2" reaches the ended branch.
        if (StringUtils.toSting(mInfo.getCheckState()).equals("0")) {//0:未审核;2:未通过
            statusTextView.setText("未审核");
            statusTextView.setTextColor(getResources().getColor(R.color.btn_bg_color));
        } else  if (StringUtils.toSting(mInfo.getCheckState()).equals("2")) {//0:未审核;2:未通过
            statusTextView.setText("审核不通过");
            statusTextView.setTextColor(getResources().getColor(R.color.log_name));
        } else if (StringUtils.toSting(mInfo.getState()).equals("2")) {//状态(2:已结束)
            // Ended: calling is blocked, the phone icon is swapped for the greyed one, editing is
            // removed and the end panel shows end time and reason. end() repeats these steps after
            // a live end, so the two must change together.
            tvUserPhone.setClickable(false);//不能打电话
            tvUserPhone.setCompoundDrawables(null,null,BitmapUtil.getDrawable(mContext, R.drawable.rent_call_1),null);//颜色置灰
            statusTextView.setText("已结束");
            statusTextView.setTextColor(getResources().getColor(R.color.black));

            tv_right.setClickable(false);
            tv_right.setCompoundDrawables(null,null,null,null);//移除修改按钮
       //---------------------发布需求已结束的显示-----------------------------
            endLinearLayout.setVisibility(View.VISIBLE);
            endTimeTextView.setText(TimeUtils.stringToString(mInfo.getEndTime()));
            endMsgTextView.setText(StringUtils.toSting(mInfo.getEndRemark()));
            //---------------------发布需求已结束的显示-----------------------------
            endOfRelease.setClickable(false);
            endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);
        } else {
            statusTextView.setText("发布中");
            statusTextView.setTextColor(getResources().getColor(R.color.btn_bg_color));
        }

        typeTextView.setText(StringUtils.toSting(mInfo.getModelInfo()));
        countTextView.setText(EvvobexUtils.getNumUint(mInfo.getPageViews()));
        addressTextView.setText(StringUtils.toSting(mInfo.getAddress()));//所在地
        //---------------------获取经纬度-----------------------------
        initMap(mInfo.getLocationInfo(),mInfo.getAddress());//加载地图

        // More info and remark use toNotSting while the other text fields use toSting.
        infoTextView.setText(StringUtils.toNotSting(mInfo.getMoreInfo()));//更多信息

        //---------------------获取图片-----------------------------
        if (!StringUtils.isEmpty(mInfo.getPicUrl())) {
            // Picture paths are comma-separated and empty segments are skipped, so "a.jpg,,b.jpg"
            // yields two items of type "3". If every segment is empty, as with ",", the adapter
            // gets an empty list.
            String[] ileUrl = (mInfo.getPicUrl()).split(",");
            List<ImgInfo> list = new ArrayList<>();
            for (String imgId : ileUrl) {
                if (!StringUtils.isEmpty(imgId)) {
                    list.add(new ImgInfo("3").setPath(imgId));//图片地址
                }
            }
            mImgAdapter.setNewData(mContext, list);
        } else {
            // With no picture string, a single item of type "1" is shown instead.
            List<ImgInfo> list = new ArrayList<>();
            list.add(new ImgInfo("1"));
            mImgAdapter.setNewData(mContext, list);
        }
        msgTextView.setText(StringUtils.toNotSting(mInfo.getRemark()));//备注

        // Only items of type "3" or "2" open the full-screen viewer with their path; any other
        // type, such as the placeholder, does nothing on tap.
        mImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImgInfo item = mImgAdapter.getItem(position);
                if (item.getType().equals("3")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext, item.getPath());//显示图片
                } else if (item.getType().equals("2")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext, item.getPath());//本地图片
                }
            }
        });
    }

    private void initMap(final String locationInfo, final String address) {
        // When no coordinates can be parsed from locationInfo, the map gets no marker and no click
        // listener, so taps on it do nothing.
        final LatLng latLng = MapUtil.getLatLng(locationInfo);
        if (latLng != null) {//有经纬度的情况下，显示标注点
            BaiduMap baiduMap = mapView.getMap();
            mapView.showZoomControls(false);//隐藏放大缩小按钮
            // Centres the map on the listing's point with a marker labelled by the address, with
            // the zoom buttons hidden.
            MapUtil.setBaiduMap(baiduMap, latLng, MapUtil.getMarkersToMap(mContext, address));

            baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng clickedLatLng) {
                    // A plain tap opens the external map app at the listing's point, not at the
                    // tapped coordinates.
                    MapUtil.openMapApp(mapView, address, "" + latLng.latitude, "" + latLng.longitude);
                }

                @Override
                public void onMapPoiClick(MapPoi mapPoi) {
                    // A POI tap behaves like a plain tap; the POI itself is ignored.
                    MapUtil.openMapApp(mapView, address, "" + latLng.latitude, "" + latLng.longitude);
                }
            });
        }
    }

    @OnClick({R.id.tvUserPhone, R.id.tv_right, R.id.tv_right_two, R.id.endOfRelease})
    public void onViewClicked(View view) {
        // When checkClick reports true for this id, the click is dropped before any action runs.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.endOfRelease:
                showEndDialog();
                break;
            case R.id.tvUserPhone://打电话
                Bundle bundle = new Bundle();
                // The call screen gets the phone number, this class's simple name and the listing
                // Num. Request code 35 is matched in onActivityResult to raise the call count.
                bundle.putString("Phone", mInfo.getUserPhone());//跳转到打电话的页面
                bundle.putString("className", getClass().getSimpleName());//点击的类型
                bundle.putString("Num", mInfo.getNum());//点击的信息的ID
                startActivityForResult(CallPrivacyActivity.class, bundle, 35);
                break;
            case R.id.tv_right://编辑(修改),
                Bundle bundle1 = new Bundle();
                // The edit screen gets the current listing, and request code 19 brings back the
                // edited copy.
                bundle1.putSerializable("TransferInfo", mInfo);
                startActivityForResult(TransferAddActivity.class, bundle1, 19);
                break;
            case R.id.tv_right_two://删除
                new ConfirmDialog(mContext).show("确定删除当前转让信息?", new ConfirmDialog.SimpleConfirmClickListener() {
                    @Override
                    public boolean onConfirmClick() {
                        // Deletion runs only after confirmation; on success the server's message
                        // is shown and the screen closes.
                        show();
                        HttpManager.getInformationPublishControl().DelTransferEquipment(mContext, mInfo.getNum(), new PostCallBack<String>() {
                            @Override
                            public void onSuccess(JsonResult<String> result) {
                                showToastAndFinish(StringUtils.toSting(result.getMessage()));
                            }
                        });
                        return false;
                    }
                });
                break;
        }
    }

    /*
     * 弹出结束发布的对话框
     */
    private void showEndDialog() {
        // Dialog that collects the end reason; setCountWords is given 125 and the counter view,
        // and the reason is sent only after a second confirmation.
        final Dialog dialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_editext, null);//弹出的editView
        TextView inflate_title = inflate.findViewById(R.id.tv_order_adress);//标题
        inflate_title.setText("结束发布原因");
        final TextView msgCountTextView = inflate.findViewById(R.id.msgCountWords);//总字数
        final ClearEditText edt_remake = inflate.findViewById(R.id.edt_remake);//具体原因
        edt_remake.setCountWords(125, msgCountTextView);
        LinearLayout remake_ok = inflate.findViewById(R.id.remake_ok);
        LinearLayout remake_cancel = inflate.findViewById(R.id.remake_cancel);
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        /*
         * 确定按钮
         */
        remake_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ConfirmDialog(mContext).show("确定要结束发布？", new ConfirmDialog.OnConfirmDialogClickListener() {
                    @Override
                    public boolean onConfirmClick() {
                        // An empty reason keeps both dialogs open and shows a toast asking for
                        // one.
                        if (StringUtils.isEmpty(edt_remake.getText().toString())) {
                            ToastUtil.getInstant().show(mContext,"请输入原因");
                            return false;
                        }
                        dialog.dismiss();
                        // mInfo is changed locally before the request, so it holds the end time,
                        // reason and state "2" whether or not the request succeeds.
                        mInfo.setEndTime(TimeUtils.getCurrentTimeInString());//结束时间
                        mInfo.setEndRemark(edt_remake.getText().toString());//结束原因
                        mInfo.setState("2");//结束发布
                        HttpManager.getInformationPublishControl().UpdateTransferEquipment(mContext, mInfo, new PostCallBack<TransferInfo>() {
                            @Override
                            public void onSuccess(JsonResult<TransferInfo> result) {
                                // The caller is told to refresh. The ended view appears only when
                                // the reply carries data, which then replaces mInfo.
                                Intent intent = new Intent();
                                intent.putExtra("update", true);
                                setResult(intent);
                                if (result.getData() != null) {
                                    mInfo = result.getData();
                                    end();//结束发布
                                }
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onCancelClick() {
                        // Cancelling the confirmation also closes the reason dialog, so the typed
                        // reason is lost.
                        dialog.dismiss();
                        return false;
                    }
                });
            }
        });

        /*
         * 取消按钮
         */
        remake_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave everything unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 19://修改完成
                // The edited listing replaces mInfo. When it is present, the caller is flagged to
                // refresh and initData redraws every view, including owner controls and status.
                mInfo = (TransferInfo) data.getExtras().getSerializable("TransferInfo");//得到页面传过来的值
                if (mInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    setResult(intent);
                    initData();
                }
                break;
            case 35://打完电话后，通话次数加1
                // The call screen flags a finished call with "update"; a stored count of "12"
                // becomes "13". Long.parseLong throws if the trimmed count is not a plain integer
                // string.
                boolean success = data.getBooleanExtra("update", false);
                if (success) {
                    // The count is raised in mInfo and shown again as initData shows it, since the
                    // shown text may carry the 万 unit, as in "1.2万".
                    mInfo.setCallTimes(String.valueOf(Long.parseLong(mInfo.getCallTimes().trim()) + 1));
                    tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));
                }
                break;
        }
    }

    /**
     * 结束发布后的显示
     */
    private void end() {
        // Runs only after the server confirms the end, mirroring the state "2" branch of initData.
        tvUserPhone.setClickable(false);//不能打电话
        tvUserPhone.setCompoundDrawables(null,null,BitmapUtil.getDrawable(mContext, R.drawable.rent_call_1),null);//颜色置灰
        statusTextView.setText("已结束");
        statusTextView.setTextColor(getResources().getColor(R.color.black));

        tv_right.setClickable(false);
        tv_right.setCompoundDrawables(null,null,null,null);//移除修改按钮

        //---------------------发布需求已结束的显示-----------------------------
        endLinearLayout.setVisibility(View.VISIBLE);
        endTimeTextView.setText(TimeUtils.stringToString(mInfo.getEndTime()));
        endMsgTextView.setText(StringUtils.toSting(mInfo.getEndRemark()));
        //---------------------发布需求已结束的显示-----------------------------
        endOfRelease.setClickable(false);
        endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);
    }

}
