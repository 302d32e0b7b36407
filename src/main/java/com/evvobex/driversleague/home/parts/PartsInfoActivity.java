/*
 * Shows one parts listing and lets its publisher edit, end or delete it. initView takes the record
 * from the launch bundle, keeps it in the shared field mInfo and fetches it again by its number.
 * initData then fills the header, status, map, image strip and remarks from mInfo. The owner check
 * and the status decide which actions stay clickable, and onViewClicked routes each tap. Edits and
 * calls come back through onActivityResult under request codes 19 and 35, while the end flow
 * writes into mInfo, sends it and redraws through end(). Whenever the record changes, an "update"
 * extra is set as the result for the caller.
 */
package com.evvobex.driversleague.home.parts;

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

public class PartsInfoActivity
        extends BaseActivity {
    /**
     * The record every method reads. The fetch reply, the edited record and the end reply each
     * replace it, and the end flow also changes it in place before sending it.
     */
    PartsInfo mInfo;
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
     * Created in initView before the fetch starts, so initData always finds it ready to fill.
     */
    private NeedImgAdapter mImgAdapter;

    /**
     * Only sets the layout and the title; the record itself is read in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parts_info);
        setTitle("配件详情");

    }

    /**
     * MapView must receive the host's lifecycle events; pause and destroy reach the map before the
     * activity's own teardown runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        // Without a record, the activity finishes and returns before any adapter or request is set
        // up, so no later code sees a null mInfo from here.
        mInfo = (PartsInfo) getBundle().getSerializable("PartsInfo");
        if (mInfo == null) {
            finish();
            return;
        }
        mImgAdapter = new NeedImgAdapter();
        mImgAdapter.setRecyclerView(mContext, recyclerView);
        startGetInfoRequest();
    }

    /**
     * Asks the server for the listing by its number, with "0" passed as is. On success the reply
     * replaces mInfo, setResultUpdate runs, and then the page-view count is redrawn from the new
     * record.
     */
    private void startGetInfoRequest() {
        HttpManager.getInformationPublishControl().LookOverPartsInfo(mContext, mInfo.getNum(), "0",
                new PostCallBack<PartsInfo>() {
                    @Override
                    public void onSuccess(JsonResult<PartsInfo> result) {
                        mInfo = result.getData();
                        setResultUpdate();
                        countTextView.setText(EvvobexUtils.getNumUint(mInfo.getPageViews()));
                    }
                });
    }

    /**
     * Redraws the screen from mInfo. Besides its first use, it is called again after an edit
     * returns, and each call registers the image click listener anew.
     */
    @Override
    protected void initData() {
        BitmapUtil.showOssImg(mInfo.getUserPhoto(), myPhoto, R.drawable.home_head);

        // Name and phone are shown through hidingName and hidingPhone, but the raw phone stays in
        // mInfo and is what the call screen receives.
        tvUserName.setText(EvvobexUtils.hidingName(mInfo.getUserName()));
        tvStartTime.setText(TimeUtils.stringToString(mInfo.getCreateTime()));
        tvUserPhone.setText(EvvobexUtils.hidingPhone(mInfo.getUserPhone()));
        tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));
        // 信息标题
        titleTextView.setText(StringUtils.toSting(mInfo.getTitle()));
        //判断是否是发布者，只有发布者才能修改、删除和结束发布
        if (AppConfig.getUserNum().equals(mInfo.getUserNum())) {
            // Only the owner gets the edit icon on tv_right and the visible delete button.
            // Everyone else loses the icon, and tv_right and endOfRelease become unclickable with
            // the grey background.
            tv_right
                    .setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_w), null, null, null);
            tv_right_two.setVisibility(View.VISIBLE);
            tv_right_two
                    .setCompoundDrawables(BitmapUtil.getDrawable(mContext, R.drawable.rent_del), null, null, null);
        } else {
            tv_right.setClickable(false);
            tv_right.setCompoundDrawables(null, null, null, null);
            endOfRelease.setClickable(false);
            endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);

        }
        // 信息发布状态
        //待审核：CheckState = 0
        //审核未通过：CheckState = 2
        //已结束: State = 2
        //其余为发布中
        if (StringUtils.toSting(mInfo.getCheckState()).equals("0")) {
            // CheckState is tested before State. A listing awaiting or failing review therefore
            // shows that text even when State is "2", and the end panel is not shown for it.
            statusTextView.setText("未审核");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.btn_bg_color));
        } else if (StringUtils.toSting(mInfo.getCheckState()).equals("2")) {
            statusTextView.setText("审核不通过");
            statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.log_name));
        } else {
            // 状态
            if (StringUtils.toSting(mInfo.getState()).equals("2")) {

                // Ended listing: these steps match end() one for one, so a change to either must
                // be made in both. The phone stops opening the call screen and shows the alternate
                // call icon.
                tvUserPhone.setClickable(false);
                tvUserPhone.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.rent_call_1),
                        null);
                statusTextView.setText("已结束");
                statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.black));
                // 处理底部和右上角的按钮
                tv_right.setClickable(false);
                tv_right.setCompoundDrawables(null, null, null, null);

                // 显示结束原因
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
        // 型号
        typeTextView.setText(StringUtils.toSting(mInfo.getModelInfo()));
        // 点击数
        countTextView.setText(EvvobexUtils.getNumUint(mInfo.getPageViews()));
        // 地点
        addressTextView.setText(StringUtils.toSting(mInfo.getAddress()));
        // 地图与配件信息
        initMap(mInfo.getLocationInfo(), mInfo.getAddress());
        // initMap has already centred the map by this point; a location that cannot be parsed only
        // leaves the map unset and does not stop the rest.
        infoTextView.setText(StringUtils.toNotSting(mInfo.getMoreInfo()));

        // 图片
        if (!StringUtils.isEmpty(mInfo.getPicUrl())) {
            // A list such as "a.jpg,b.jpg" becomes two type "3" items in the same order. Each
            // piece is used exactly as split, without trimming.
            String[] imgs = mInfo.getPicUrl().split(",");
            List<ImgInfo> mData = new ArrayList<>();
            for (String str : imgs) {
                ImgInfo info = new ImgInfo("3").setPath(str);
                mData.add(info);
            }
            mImgAdapter.setNewData(mContext, mData);
        } else {
            // With no pictures, a single type "1" item fills the strip instead.
            List<ImgInfo> mData = new ArrayList<>();
            ImgInfo info = new ImgInfo("1");
            mData.add(info);
            mImgAdapter.setNewData(mContext, mData);
        }
        msgTextView.setText(StringUtils.toNotSting(mInfo.getRemark()));
        mImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImgInfo info = mImgAdapter.getItem(position);
                // Types "3" and "2" open the picture full screen by its path. Type "1", and any
                // other type, does nothing on tap.
                if (info.getType().equals("3")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext, info.getPath());
                    return;
                }
                if (info.getType().equals("2")) {
                    ImgFullDialog.showOssImageView((BaseActivity) mContext, info.getPath());
                    return;
                }
            }
        });
    }

    /**
     * 初始化地图
     *
     * @param addr   位置信息
     * @param tvAddr 地址文字
     */
    private void initMap(String addr, final String tvAddr) {
        // getLatLng turns the stored location text into a point. When it yields null, the map is
        // neither centred nor given a click handler.
        final LatLng latLng = MapUtil.getLatLng(addr);

        if (latLng != null) {
            BaiduMap baiduMap = mapView.getMap();
            // 隐藏放大缩小控件
            mapView.showZoomControls(false);
            // Centres the map on the point, with markers built from the address text.
            MapUtil.setBaiduMap(baiduMap, latLng, MapUtil.getMarkersToMap(mContext, tvAddr));
            baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    // Like the POI handler below, this opens the listing's own position.
                    MapUtil.openMapApp(mapView, tvAddr, latLng.latitude + "",
                            latLng.longitude + "");
                }

                @Override
                public void onMapPoiClick(MapPoi mapPoi) {
                    // The tapped POI is ignored; both handlers open the map app at the captured
                    // listing point, with coordinates passed as decimal strings.
                    MapUtil.openMapApp(mapView, tvAddr, latLng.latitude + "",
                            latLng.longitude + "");
                }
            });
        }

    }

    /**
     * One handler for the four tappable views. The id picks the action, and the owner and status
     * rules in initData decide which of them can still be clicked.
     */
    @OnClick({R.id.tv_right, R.id.tvUserPhone, R.id.endOfRelease, R.id.tv_right_two})
    public void onViewClicked(View view) {
        // The view id is passed to checkClick, and a true answer drops the tap before any action
        // runs.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:// 修改
                Bundle bundle = new Bundle();
                bundle.putSerializable("PartsInfo", mInfo);
                // Request code 19 is matched in onActivityResult, which takes the edited record
                // back from the result extras.
                startActivityForResult(PartsAddActivity.class, bundle, 19);
                break;
            case R.id.tvUserPhone:// 打电话
                bundle = new Bundle();
                bundle.putString("Phone", mInfo.getUserPhone());
                bundle.putString("className", this.getClass().getSimpleName());
                bundle.putString("Num", mInfo.getNum());
                // Request code 35 is matched in onActivityResult, where an "update" flag raises
                // the call count by one.
                startActivityForResult(CallPrivacyActivity.class, bundle, 35);

                break;
            case R.id.endOfRelease:
                //弹出原因输入框。
                showEndDialog();
                break;
            case R.id.tv_right_two:
                //删除
                new ConfirmDialog(mContext).show("确定删除当前配件信息?", new ConfirmDialog.SimpleConfirmClickListener() {
                    @Override
                    public boolean onConfirmClick() {
                        // show() runs before the delete request. On success the server's message
                        // is shown as a toast and the activity finishes.
                        show();
                        HttpManager.getInformationPublishControl().DelPartsInfo(mContext, mInfo.getNum(),
                                new PostCallBack<String>() {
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

    /**
     * Two-step end flow. First an input dialog asks for the reason, then OK opens a confirm
     * dialog, and only that dialog's confirm sends the update.
     */
    private void showEndDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_editext, null);
        TextView tv_order_adress = (TextView) view.findViewById(R.id.tv_order_adress);
        tv_order_adress.setText("结束发布原因");
        final TextView msgCount = (TextView) view.findViewById(R.id.msgCountWords);
        final ClearEditText edt_remake = (ClearEditText) view.findViewById(R.id.edt_remake);
        // Passes 125 as the word count along with the counter view that displays it.
        edt_remake.setCountWords(125, msgCount);
        LinearLayout remake_ok = (LinearLayout) view.findViewById(R.id.remake_ok);
        LinearLayout remake_cancel = (LinearLayout) view.findViewById(R.id.remake_cancel);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        remake_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ConfirmDialog(mContext).show("确定要结束发布？", new ConfirmDialog.OnConfirmDialogClickListener() {
                    @Override
                    public boolean onCancelClick() {
                        //点击取消
                        dialog.dismiss();
                        // Cancelling the confirm dialog also closes the input dialog, so the typed
                        // reason is lost.
                        return false;
                    }

                    @Override
                    public boolean onConfirmClick() {
                        // An empty reason shows a toast and returns early, leaving the input
                        // dialog open for another try.
                        if (StringUtils.isEmpty(edt_remake.getText().toString())) {
                            ToastUtil.getInstant().show(mContext, "请输入原因");
                            return false;
                        }
                        dialog.dismiss();
                        // The end time, reason and State "2" are written into mInfo itself, and
                        // the whole object is then sent, so the other fields go along unchanged.
                        mInfo.setEndTime(TimeUtils.getCurrentTimeInString());
                        //结束原因
                        mInfo.setEndRemark(edt_remake.getText().toString());
                        //结束当前信息
                        mInfo.setState("2");
                        HttpManager.getInformationPublishControl().UpdatePartsInfo(mContext, mInfo,
                                new PostCallBack<PartsInfo>() {
                                    @Override
                                    public void onSuccess(JsonResult<PartsInfo> result) {
                                        Intent intent = new Intent();
                                        intent.putExtra("update", true);
                                        // The caller is told of an update even when the reply
                                        // carries no data, but the screen switches to the ended
                                        // state only with a returned record.
                                        setResult(intent);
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
        remake_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child activities change nothing here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 19) {
            //修改信息返回
            mInfo = (PartsInfo) data.getExtras().getSerializable("PartsInfo");
            if (mInfo != null) {
                //传递修改通知
                Intent intent = new Intent();
                intent.putExtra("update", true);
                setResult(intent);
                initData();
            }
        } else if (requestCode == 35) {
            if (data.getBooleanExtra("update", false)) {
                // The count is raised in mInfo and shown again as initData shows it, since the
                // shown text may carry the 万 unit, as in "1.2万".
                mInfo.setCallTimes(String.valueOf(Long.parseLong(mInfo.getCallTimes().trim()) + 1));
                // For example, a stored " 41" trims and parses to 41 and is stored back as "42".
                tvCount.setText(EvvobexUtils.getNumUint(mInfo.getCallTimes()));
            }
        }
    }

    /**
     * Switches the screen to the ended state after a successful end request, reading the end time
     * and reason from the server's reply now held in mInfo.
     */
    private void end() {
        tvUserPhone.setClickable(false);
        tvUserPhone.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.rent_call_1),
                null);
        statusTextView.setText("已结束");
        statusTextView.setTextColor(statusTextView.getResources().getColor(R.color.black));
        // 处理底部和右上角的按钮
        tv_right.setClickable(false);
        tv_right.setCompoundDrawables(null, null, null, null);

        // 显示结束原因
        endLinearLayout.setVisibility(View.VISIBLE);
        endTimeTextView.setText(TimeUtils.stringToString(mInfo.getEndTime()));
        endMsgTextView.setText(StringUtils.toSting(mInfo.getEndRemark()));
        endOfRelease.setClickable(false);
        endOfRelease.setBackgroundResource(R.drawable.shape_radius_e3);
    }

}
