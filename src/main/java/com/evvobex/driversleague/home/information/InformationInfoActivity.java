/*
 * Shows the detail screen for one published information record, which arrives in the launching
 * bundle as a serializable InformationInfo under the key "InformationInfo". initView reads that
 * record, finishing the screen if it is absent, builds the picture adapter and reports the view to
 * the server; initData relies on both being set and fills every view from mInfo, choosing
 * owner-only controls and a status display from the check state and the publish state. Clicks go
 * through onViewClicked to edit (request 19), call (request 35), delete or end-publishing flows.
 * The edit, delete and end flows each set an "update" result for the caller, and the edit and end
 * flows also replace mInfo and redraw. The map view is given the activity's resume, pause and
 * destroy calls.
 */
package com.evvobex.driversleague.home.information;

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

/**
 * 信息详情页
 */
public class InformationInfoActivity extends BaseActivity {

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
     * Picture grid adapter, created in initView and filled in initData; it is rebuilt from mInfo
     * whenever initData runs again.
     */
    private NeedImgAdapter mImgAdapter;

    /**
     * Record being shown. It is replaced by the edited copy in onActivityResult and by the server
     * copy after ending, and the end flow changes its fields before sending it.
     */
    InformationInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_info);
        setTitle("信息详情");
    }

    @Override
    protected void initView() {
        // The same key is used when launching the edit screen and when reading the edited record
        // back in onActivityResult.
        mInfo = (InformationInfo) getBundle().getSerializable("InformationInfo");
        // With no record there is nothing to show, so the screen closes and returns before the
        // adapter or the view report is set up.
        if (mInfo == null) {
            finish();
            return;
        }

        mImgAdapter = new NeedImgAdapter();
        mImgAdapter.setRecyclerView(mContext, recyclerView);

        //更新浏览次数
        String Type = "0";
        String Num = mInfo.getNum();//信息动态编号
        // View report with Type "0" and the record number; the empty onSuccess ignores the reply,
        // so the page-view count shown comes only from the passed record.
        HttpManager.getInformationPublishControl().LookOverInformationHome(mContext, Num, Type, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
            }
        });


    }

    @Override
    protected void initData() {
        //头像
        BitmapUtil.showOssImg(mInfo.getUserPhoto(), myPhoto, R.drawable.home_head);
        tvUserName.setText(EvvobexUtils.hidingName(mInfo.getUserName()));
        tvStartTime.setText(TimeUtils.stringToString(mInfo.getCreateTime()));
        tvUserPhone.setText(EvvobexUtils.hidingPhone(mInfo.getUserPhone()));
        // tvCount holds the call count; onActivityResult reads this text back and adds one after a
        // completed call.
        tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));

        titleTextView.setText(StringUtils.toSting(mInfo.getTitle()));
        //发布者本人可修改、删除
        if (AppConfig.getUserNum().equals(mInfo.getUserNum())) {

            // Owner branch: the edit control gets its icon and the delete control is revealed. For
            // any other user the edit control is made unclickable with no icon, and the
            // end-publishing button is disabled and given the grey background.
            tv_right.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_w), null, null, null);
            tv_right_two.setVisibility(View.VISIBLE);
            tv_right_two.setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_del), null, null, null);

        } else {
            tv_right.setClickable(false);
            tv_right.setCompoundDrawables(null, null, null, null);

            //如果不是自己的

            //设置状态为结束发布并且不能点击
            endOfRelease.setClickable(false);
            endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);

        }

        // 审核状态: 0-未审核, 2-审核不通过; 信息状态: 2-已结束
        if (StringUtils.toSting(mInfo.getCheckState()).equals("0")) {

            // Check state is tested before publish state: an unreviewed ("0") or rejected ("2")
            // record shows that label even when state is "2". Only a record passing both checks
            // with state "2" gets the ended layout, and anything else is shown as still
            // publishing.
            statusTextView.setText("未审核");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.btn_bg_color));
        } else if (StringUtils.toSting(mInfo.getCheckState()).equals("2")) {
            statusTextView.setText("审核不通过");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.log_name));
        } else if (StringUtils.toSting(mInfo.getState()).equals("2")) {
            // Ended branch, kept identical to end(): the phone can no longer be tapped and gets
            // the other call icon, editing is disabled, the end panel shows end time and remark,
            // and the end button is greyed. A change here must be made in end() too.
            tvUserPhone.setClickable(false);
            tvUserPhone.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.rent_call_1), null);
            statusTextView.setText("已结束");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.black));

            tv_right.setClickable(false);
            tv_right.setCompoundDrawables(null, null, null, null);

            endLinearLayout.setVisibility(View.VISIBLE);
            endTimeTextView.setText(TimeUtils.stringToString(mInfo.getEndTime()));
            endMsgTextView.setText(StringUtils.toSting(mInfo.getEndRemark()));
            //设置状态为结束发布并且不能点击
            endOfRelease.setClickable(false);
            endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);

        } else {
            statusTextView.setText("发布中");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.btn_bg_color));
        }
        countTextView.setText(EvvobexUtils.getNumUint(mInfo.getPageViews()));
        // The address also serves as the marker title and as the label passed to the external map
        // app in initMap.
        addressTextView.setText(StringUtils.toSting(mInfo.getAddress()));
        //地址坐标
        initMap(mInfo.getLocationInfo(), mInfo.getAddress());
        infoTextView.setText(StringUtils.toNotSting(mInfo.getMoreInfo()));


        //图片
        if (!StringUtils.isEmpty(mInfo.getPicUrl())) {
            // Comma-separated paths become one type "3" item each, so "a.jpg,b.jpg" gives two
            // tappable pictures. With no paths, a single type "1" item is shown, which the click
            // listener below does not act on.
            String[] strings = mInfo.getPicUrl().split(",");
            List<ImgInfo> records = new ArrayList<>();
            for (String path : strings) {
                records.add(new ImgInfo("3").setPath(path));
            }
            mImgAdapter.setNewData(mContext, records);
        } else {
            List<ImgInfo> records = new ArrayList<>();
            records.add(new ImgInfo("1"));
            mImgAdapter.setNewData(mContext, records);
        }
        //备注
        msgTextView.setText(StringUtils.toNotSting(mInfo.getRemark()));

        mImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items of type "3" or "2" open the full-size viewer; taps on any other type
                // are ignored.
                ImgInfo bean = mImgAdapter.getItem(position);
                //点击显示大图
                if (bean.getType().equals("3")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext, bean.getPath());
                }
                if (bean.getType().equals("2")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext, bean.getPath());
                }

            }
        });


    }

    /**
     * MapUtil.getLatLng parses the stored location; a null result leaves the map without a marker
     * or click handler. Both a plain map tap and a POI tap open the external map app at the
     * record's own coordinates, not at the tapped point, passing latitude and longitude as
     * strings.
     */
    private void initMap(String str, String title) {
        com.baidu.mapapi.model.LatLng latLng = MapUtil.getLatLng(str);
        if (latLng != null) {
            BaiduMap baiduMap = mapView.getMap();
            mapView.showZoomControls(false);// 隐藏缩放按钮
            MapUtil.setBaiduMap(baiduMap, latLng, MapUtil.getMarkersToMap(mContext, title));
            baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.baidu.mapapi.model.LatLng point) {

                    //点击地图  打开地图应用
                    MapUtil.openMapApp(mapView, title, latLng.latitude + "", latLng.longitude + "");
                }


                @Override
                public void onMapPoiClick(MapPoi mapPoi) {
                    MapUtil.openMapApp(mapView, title, latLng.latitude + "", latLng.longitude + "");
                }
            });
        }
    }

    @OnClick({R.id.tvUserPhone, R.id.tv_right, R.id.tv_right_two, R.id.endOfRelease})
    public void onViewClicked(View view) {
        // Returns early whenever checkClick reports true for the clicked id.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.endOfRelease:
                //创建对话框 结束发布
                showEndDialog();
                break;
            case R.id.tvUserPhone:
                //拨打电话
                Bundle bundleCall = new Bundle();
                bundleCall.putString("Phone", mInfo.getUserPhone());
                bundleCall.putString("className", getClass().getSimpleName());
                bundleCall.putString("Num", mInfo.getNum());
                startActivityForResult(CallPrivacyActivity.class, bundleCall, 35);
                break;
            case R.id.tv_right:
                // The whole record goes to the edit screen; request 19 brings back the edited
                // copy.
                Bundle bundle = new Bundle();
                bundle.putSerializable("InformationInfo", mInfo);
                startActivityForResult(InformationAddActivity.class, bundle, 19);
                break;
            case R.id.tv_right_two:
                // After confirmation, show() runs before the delete request; on success the caller
                // gets "update" and the screen closes with the server's message.
                new ConfirmDialog(mContext).show("确定删除当前信息?", new ConfirmDialog.SimpleConfirmClickListener() {
                    @Override
                    public boolean onConfirmClick() {
                        // 删除信息
                        show();
                        HttpManager.getInformationPublishControl().DelInformationHome(mContext, mInfo.getNum(), new PostCallBack<String>() {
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
            default:
                break;
        }
    }

    // 结束信息
    private void showEndDialog() {

        // Reason dialog built from dialog_editext. The edit box is tied to the msgCountWords label
        // with a count of 125, and its OK and cancel rows are wired below after show().
        Dialog dialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_editext, null);
        TextView title = (TextView) inflate.findViewById(R.id.tv_order_adress);
        title.setText("结束发布原因");
        TextView textView = (TextView) inflate.findViewById(R.id.msgCountWords);
        ClearEditText edt_remake = (ClearEditText) inflate.findViewById(R.id.edt_remake);
        edt_remake.setCountWords(125, textView);
        LinearLayout ready_time = (LinearLayout) inflate.findViewById(R.id.remake_ok);
        LinearLayout view = (LinearLayout) inflate.findViewById(R.id.remake_cancel);
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        // OK opens a second confirmation; cancelling that confirmation also dismisses the reason
        // dialog.
        ready_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提示框  确认结束
                new ConfirmDialog(mContext).show("确定要结束发布？", new ConfirmDialog.OnConfirmDialogClickListener() {
                    @Override
                    public boolean onCancelClick() {
                        dialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onConfirmClick() {
                        // An empty reason only shows a toast, and both dialogs stay open so the
                        // user can type one.
                        String Remarks = edt_remake.getText().toString();
                        if (StringUtils.isEmpty(Remarks)) {
                            ToastUtil.getInstant().show(mContext, "请输入原因");
                            return false;
                        }
                        dialog.dismiss();
                        // The local record is stamped with the current time, the reason and state
                        // "2", then sent whole; the views switch to ended only inside onSuccess.
                        mInfo.setEndTime(TimeUtils.getCurrentTimeInString());
                        mInfo.setEndRemark(Remarks);
                        mInfo.setState("2");
                        HttpManager.getInformationPublishControl().UpdateInformationHome(mContext, mInfo, new PostCallBack<InformationInfo>() {
                            @Override
                            public void onSuccess(JsonResult<InformationInfo> result) {
                                Intent intent = new Intent();
                                intent.putExtra("update", true);
                                setResult(intent);
                                // "update" is set even when no record comes back, but mInfo is
                                // replaced and end() redraws only when the server returns one.
                                if (result.getData() != null) {

                                    mInfo = result.getData();
                                    end();
                                }
                            }
                        });

                        return false;
                    }
                });


            }
        });
        // Cancel closes the reason dialog without any request.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must follow the activity lifecycle: resumed after super, paused and destroyed
        // before super.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both requests.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 19) {
            // A returned record replaces mInfo, the caller is told to refresh, and initData
            // redraws every view from the new copy.
            mInfo = (InformationInfo) data.getExtras().getSerializable("InformationInfo");
            if (mInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("update", true);
                setResult(intent);
                initData();
            }
        }
        if (requestCode == 35) {//电话
            // The call screen reports "update" true when a call counts; the count text is parsed
            // as an integer and raised by one, for example "7" becomes "8".
            boolean isOk = data.getBooleanExtra("update", false);
            if (isOk) {
                String spValue = tvCount.getText().toString().trim();
                int i = Integer.parseInt(spValue);
                int j = i + 1;
                tvCount.setText(String.format("%d", j));
            }
        }
    }


    /**
     * Switches the views to the ended state after a successful end request, matching the ended
     * branch of initData.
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
        //设置状态为结束发布并且不能点击
        endOfRelease.setClickable(false);
        endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);
    }
}
