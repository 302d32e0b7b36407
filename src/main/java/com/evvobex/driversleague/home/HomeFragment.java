/*
 * Runs the home screen: a notice marquee and image slider, a grid of entries that mostly open
 * other screens, and a collapsible panel for taking reserved work orders. initView wires
 * everything and starts location tracking. Later location fixes update mLatLng and the order
 * adapter; onStart and onStop resume and pause tracking. Pull-to-refresh, the take-orders switch
 * and order confirmations all end in getUsersUorder. That call fetches only while the panel is
 * open (isOrderShow) and the stored receive state is on, then sorts the result by start time into
 * the adapter.
 */
package com.evvobex.driversleague.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.dm.library.http.CheckListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.MarqueeTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.NotiDataUtil;
import com.evvobex.driversleague.home.adaper.OrdersAdapter;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.contact.NotiActivity;
import com.evvobex.driversleague.home.dialog.OrderArticleDialogs;
import com.evvobex.driversleague.home.dialog.OrderDialogs;
import com.evvobex.driversleague.home.entertainment.LCMainActivity;
import com.evvobex.driversleague.home.entertainment.model.ViewPageInfo;
import com.evvobex.driversleague.home.excavator.NeedActivity;
import com.evvobex.driversleague.home.excavator.RentalActivity;
import com.evvobex.driversleague.home.helpurgent.UrgentHelpActivity;
import com.evvobex.driversleague.home.information.InformationActivity;
import com.evvobex.driversleague.home.map.DriverMapActivity;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.LocationListener;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.NotiInfo;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.mysetting.MySettingActivity;
import com.evvobex.driversleague.home.order.OrderDriverMapActivity;
import com.evvobex.driversleague.home.parts.PartsActivity;
import com.evvobex.driversleague.home.personalcenter.PersonalCenterActivity;
import com.evvobex.driversleague.home.trailer.TraileActivity;
import com.evvobex.driversleague.home.transfer.TransferActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.model.ReceiveOrderBean;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.widgets.ConfirmDialog;
import com.evvobex.driversleague.widgets.SlideTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * setCheckListener must be called before a logged-out user taps a gated entry, because those paths
 * call mCheckListener without a null check.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.homeSliderLayout)
    SliderLayout homeSliderLayout;
    @BindView(R.id.notificationTextView)
    MarqueeTextView notificationTextView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.homeRecyclerView)
    RecyclerView homeRecyclerView;
    private OrdersAdapter mOrdersAdapter;
    @BindView(R.id.switchLinearLayout)
    LinearLayout switchLinearLayout;
    @BindView(R.id.switchButton)
    Switch switchButton;
    @BindView(R.id.headIcon)
    ImageView headIcon;
    private EvvobexLocation mEvvobexLocation;
    private OrderDialogs mOrderDialogs;
    private OrderArticleDialogs mOrderArticleDialogs;
    /**
     * Last position reported by the location listener. It stays null until the first fix and is
     * read only by the distance comparator in initTaskList.
     */
    private LatLng mLatLng;

    /**
     * Supplied by the host; its goLogin is how every login-gated action here sends the user to
     * sign in.
     */
    private CheckListener mCheckListener;

    public void setCheckListener(CheckListener checkListener) {
        this.mCheckListener = checkListener;
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_home_fragment;
    }

    @Override
    protected void initView() {
        mEvvobexLocation = new EvvobexLocation(mContext);
        mEvvobexLocation.start();
        // Each fix goes both to the adapter, for per-row use, and to mLatLng, for distance
        // sorting.
        mEvvobexLocation.setLocationListener(new LocationListener() {
            @Override
            public void onGetReverse(List<PoiInfo> list) {
            }

            @Override
            public void onLocationChange(LatLng latLng) {
                // The adapter is created further down in initView, so this check covers a fix that
                // arrives before that point.
                if (mOrdersAdapter != null) {
                    mOrdersAdapter.setLatLng(latLng);
                }
                mLatLng = latLng;
            }
        });
        mOrderDialogs = new OrderDialogs(mContext);
        mOrderArticleDialogs = new OrderArticleDialogs(mContext);
        homeSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        homeSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        // Slides advance every 5000 ms.
        homeSliderLayout.setDuration(5000);
        mOrdersAdapter = new OrdersAdapter();
        mOrdersAdapter.setRecyclerView(mContext, homeRecyclerView);
        mOrdersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderInfo orderInfo = mOrdersAdapter.getItem(position);
                // Tapping a row opens that order's dialog. Its button leads to the
                // accept-or-decline prompt, sometimes after a one-time notice.
                mOrderDialogs.showJieDanDialog(orderInfo, new OrderDialogs.OnClickListener() {
                    @Override
                    public void onClickListener(View view, OrderInfo orderInfo) {
                        // Once the first-time flag is set, the prompt shows at once. Otherwise the
                        // notice dialog must be confirmed and acknowledged by the server first. In
                        // both prompts, confirm sends state "0" and cancel sends "1".
                        if (AppConfig.isFirstTimeTakeOrder()) {
                            new ConfirmDialog(mContext).show("是否接受工单？", "拒绝", "接受", new ConfirmDialog.OnConfirmDialogClickListener() {
                                @Override
                                public boolean onConfirmClick() {
                                    driverConfirmation(orderInfo.getOrderNum(), "0");
                                    return false;
                                }

                                @Override
                                public boolean onCancelClick() {
                                    driverConfirmation(orderInfo.getOrderNum(), "1");
                                    return false;
                                }
                            });
                        } else {
                            mOrderArticleDialogs.showTakeDialog(new OrderArticleDialogs.ConfirmListener() {
                                @Override
                                public void onClickConfirm() {
                                    // The flag is stored only after the server accepts this
                                    // confirmation. A failed call leaves it unset, so the notice
                                    // appears again on the next tap.
                                    HttpManager.getUserControl().FirstLaunchOrTakeOrderConfirmation(mContext, "1", new PostCallBack<String>() {

                                        @Override
                                        public void onSuccess(JsonResult<String> result) {
                                            AppConfig.setFirstTimeTakeOrder(true);
                                            new ConfirmDialog(mContext).show("是否接受工单？", "拒绝", "接受", new ConfirmDialog.OnConfirmDialogClickListener() {
                                                @Override
                                                public boolean onConfirmClick() {
                                                    driverConfirmation(orderInfo.getOrderNum(), "0");
                                                    return false;
                                                }

                                                @Override
                                                public boolean onCancelClick() {
                                                    driverConfirmation(orderInfo.getOrderNum(), "1");
                                                    return false;
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        });
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                postAcceptOrderOff(check ? "0" : "1");
            }
        });
        // Logged in: notices reload only when NotiDataUtil reports an update, and orders reload
        // only while the panel is open; every other path ends the refresh as success. When orders
        // reload, getUsersUorder ends the refresh itself.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (AppConfig.isLogin()) {
                    DMLog.d(" 已登录,获取userinfo ");
                    if (NotiDataUtil.isIsUpdate()) {
                        upNoticeList();
                    }
                    if (isOrderShow) {
                        getUsersUorder();
                    } else {
                        finishRefresh(true);
                    }
                } else {
                    finishRefresh(true);
                }
            }
        });
        // Loads notices once at startup, whether or not the user is logged in.
        upNoticeList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, unlike initData, so name or photo changes made on other screens
        // show on return.
        changeHeadIcon(AppConfig.getName(), AppConfig.getPhoto());
    }

    /**
     * True while the order panel under orderReceiving is expanded. getUsersUorder and the refresh
     * listener fetch orders only while it is true.
     */
    private boolean isOrderShow = false;
    // the slider is filled only once, on the first notice list that has entries
    private boolean isSliderLayout = true;

    @OnClick({R.id.urgentHelpLayout, R.id.easilyOrderReceiving, R.id.headIcon,
            R.id.tv_right, R.id.accessoriesStoreLayout, R.id.nearbyQuipmentLayout,
            R.id.informationExpressLayout, R.id.lifeCircleLayout, R.id.mySettingsLayout,
            R.id.orderReceiving, R.id.createWorkOrderLayout, R.id.equipmentTransferLayout,
            R.id.excavatorRentalLayout, R.id.rentForExcavatorLayout, R.id.trailerLayout,
            R.id.customerServiceLayout
    })
    public void onViewClicked(View view) {
        // A true result from checkClick for this id stops all handling of the click.
        if (checkClick(view.getId())) {
            return;
        }
        // Every case except easilyOrderReceiving sends logged-out users to mCheckListener.goLogin
        // instead of acting.
        switch (view.getId()) {
            case R.id.urgentHelpLayout:
                //急难援助
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(UrgentHelpActivity.class);
                }
                break;
            case R.id.easilyOrderReceiving:
                //一键接单
                mOrderArticleDialogs.showEasilyOrderReceivingDialog();
                break;

            case R.id.headIcon:
                //个人中心
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(PersonalCenterActivity.class);
                }
                break;
            case R.id.tv_right:
                //公告
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(NotiActivity.class);
                }
                break;
            case R.id.accessoriesStoreLayout:
                //配件商城
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(PartsActivity.class);
                }
                break;
            case R.id.nearbyQuipmentLayout:
                //附近设备
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(DriverMapActivity.class);
                }
                break;
            case R.id.informationExpressLayout:
                //信息快车
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(InformationActivity.class);
                }
                break;
            case R.id.lifeCircleLayout:
                //生活圈
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(LCMainActivity.class);
                }
                break;
            case R.id.mySettingsLayout:
                //我的设置
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(MySettingActivity.class);
                }
                break;
            case R.id.orderReceiving:
                //接单(展开)
                //预约接单
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    // Expanding shows the switch and fetches orders only if receiving is on.
                    // Collapsing hides it and empties the list, so reopening always starts from a
                    // fresh fetch.
                    if (!isOrderShow) {
                        isOrderShow = true;
                        switchLinearLayout.setVisibility(View.VISIBLE);
                        switchButton.setChecked(!AppConfig.isReceiveOrder());
                        if (AppConfig.isReceiveOrder()) {
                            getUsersUorder();
                        }
                    } else {
                        isOrderShow = false;
                        switchLinearLayout.setVisibility(View.GONE);
                        mOrdersAdapter.setNewData(mContext, new ArrayList());
                    }
                }
                break;
            case R.id.createWorkOrderLayout:
                //创建工单
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(OrderDriverMapActivity.class);
                }
                break;
            case R.id.equipmentTransferLayout:
                //设备转租
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(TransferActivity.class);
                }
                break;
            case R.id.excavatorRentalLayout:
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(RentalActivity.class);
                }
                break;
            case R.id.rentForExcavatorLayout:
                //租赁机器(需求)
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(NeedActivity.class);
                }
                break;
            case R.id.trailerLayout:
                //挂车
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    startActivity(TraileActivity.class);
                }
                break;
            case R.id.customerServiceLayout:
                //客服
                if (!AppConfig.isLogin()) {
                    mCheckListener.goLogin();
                } else {
                    // Needs a stored agency phone. The bundle carries the number and this class's
                    // simple name, "HomeFragment", for the call screen.
                    if (!StringUtils.isEmpty(AppConfig.getAgencyPhone())) {
                        Bundle bundle = getBundle();
                        bundle.putString("Phone", AppConfig.getAgencyPhone());
                        bundle.putString("className", getClass().getSimpleName());
                        startActivity(CallPrivacyActivity.class, bundle);
                    } else {
                        ToastUtil.getInstant().show(mContext, "获取不到本地客服");
                    }
                }

                break;
        }
    }

    @Override
    protected void initData(Context context) {
        if (AppConfig.isLogin()) {
            // Sets the icon only when logged in; onResume updates it regardless.
            changeHeadIcon(AppConfig.getName(), AppConfig.getPhoto());
        }
    }

    public void changeHeadIcon(String name, String photo) {
        DMLog.d("changeUserInfo" + " " + name + "   " + photo);
        // headIcon is null until views are bound, so a call from the host before then does
        // nothing.
        if (headIcon != null) {
            BitmapUtil.showOssImg(photo, headIcon, R.drawable.home_head);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Null until initView has run. Tracking starts here and stops in onStop.
        if (mEvvobexLocation != null) {
            mEvvobexLocation.start();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (mEvvobexLocation != null) {
            mEvvobexLocation.stop();
        }
    }

    /**
     * 工单确认
     */
    private void driverConfirmation(String orderNum, String orderState) {
        // orderState is "0" from a confirm click and "1" from a cancel click. On success, the
        // server's message is shown and the list reloads so the order's new state appears.
        HttpManager.getAgencyControl().DriverConfirmation(mContext, orderNum, orderState, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                DMLog.d("预约接单信息++++++++++++++++++" + result.toString());
                ToastUtil.getInstant().show(mContext, "" + result.getMessage());
                getUsersUorder();
            }
        });
    }


    /**
     * 获取用户预约工单 GetUsersUorder
     */
    private void getUsersUorder() {
        // When the panel is closed or receiving is off, no request is made and the refresh ends as
        // failed. Null data ends it as success but leaves the current list as it is. Data is
        // always sorted with type 1.
        if (isOrderShow && AppConfig.isReceiveOrder()) {
            HttpManager.getUserControl().GetUsersUorder(mContext, new PostCallBack<List<OrderInfo>>() {
                @Override
                public void onSuccess(JsonResult<List<OrderInfo>> result) {
                    if (result.getData() != null) {
                        List<OrderInfo> orderInfoList = result.getData();
                        initTaskList(1, orderInfoList);
                        finishRefresh(true);
                    } else {
                        finishRefresh(true);
                    }
                }

                @Override
                public void onFailure(Context context, String result) {
                    finishRefresh(false);
                }
            });
        } else {
            finishRefresh(false);
        }
    }

    /**
     * Sorts the list in place by type: 0 by create time ascending, 1 by start time ascending, 2 by
     * distance from mLatLng ascending, and any other value by id descending. For example, ids 5, 9
     * and 7 become 9, 7 and 5. A null or empty list puts an empty list in the adapter.
     */
    private void initTaskList(int type, List<OrderInfo> orderInfoList) {
        if (orderInfoList != null && orderInfoList.size() > 0) {
            Collections.sort(orderInfoList, type == 0 ? new Comparator<OrderInfo>() {
                @Override
                public int compare(OrderInfo o1, OrderInfo o2) {
                    return o1.getCreateTime().compareTo(o2.getCreateTime());
                }
            } : type == 1 ? new Comparator<OrderInfo>() {
                @Override
                public int compare(OrderInfo o1, OrderInfo o2) {
                    return o1.getStartTime().compareTo(o2.getStartTime());
                }
            } : type == 2 ? new Comparator<OrderInfo>() {
                @Override
                public int compare(OrderInfo o1, OrderInfo o2) {
                    // Distances are recomputed on every comparison. Each order's distance is
                    // stored on it as a side effect, so after the sort every order carries its
                    // distance from mLatLng.
                    Double distance = MapUtil.getDistance(mLatLng, o1.getLocationInfo());
                    o1.setDistance(distance);
                    double distance1 = MapUtil.getDistance(mLatLng, o2.getLocationInfo());
                    o2.setDistance(distance1);
                    return distance.compareTo(distance1);
                }
            } : new Comparator<OrderInfo>() {
                @Override
                public int compare(OrderInfo o1, OrderInfo o2) {
                    return o2.getId().compareTo(o1.getId());
                }
            });
            mOrdersAdapter.setNewData(mContext, orderInfoList);
        } else {
            mOrdersAdapter.setNewData(mContext, new ArrayList());
        }
    }

    /**
     * acceptOrderOff 上传接单开关
     */
    private void postAcceptOrderOff(final String isReceiveOrder) {
        // Both the value sent and the stored value use "1" for receiving and "0" for not.
        show();
        ReceiveOrderBean bean = new ReceiveOrderBean();
        bean.setIsReceiveOrder(isReceiveOrder);
        HttpManager.getUserControl().acceptOrderOff(mContext, bean, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                // The stored state changes only after the server accepts. On failure, only the
                // server text is shown and AppConfig keeps its old value.
                AppConfig.setIsReceiveOrder(isReceiveOrder);
                if ("1".equals(isReceiveOrder)) {
                    // getUsersUorder still checks isOrderShow, so with the panel collapsed this
                    // only ends any refresh.
                    getUsersUorder();
                } else {
                    if (mOrdersAdapter != null) {
                        mOrdersAdapter.setNewData(mContext, new ArrayList<OrderInfo>());
                    }
                }
                System.out.println("工单接收开关+++++" + result.toString());
            }

            @Override
            public void onFailure(Context context, String result) {
                ToastUtil.getInstant().show(mContext, result);
            }
        });
    }

    public void upNoticeList() {
        NotiDataUtil.getNoticeList(mContext, new NotiDataUtil.CallBack() {
            @Override
            public void onSuccess() {
                // Each non-null notice adds two tabs, the heading, ": ", the body and five tabs to
                // the marquee text.
                List<NotiInfo> infoList = NotiDataUtil.getNoticeList();
                StringBuilder builder = new StringBuilder();
                for (NotiInfo info : infoList) {
                    if (info == null) {
                        continue;
                    }
                    builder.append("\t\t");
                    builder.append(info.getNewsHead());
                    builder.append(": ");
                    builder.append(info.getNewsBody());
                    builder.append("\t\t\t\t\t");
                }
                // With no non-null notices the builder stays empty, and the marquee keeps its
                // previous text. Any single notice adds at least nine characters, so one notice is
                // enough to replace it.
                if (builder.length() > 1) {
                    notificationTextView.setText(builder.toString());
                }
                // Existing slides are removed before rebuilding. The flag is cleared inside the
                // loop, so an empty or all-null slide list leaves it true, and the next notice
                // load tries again.
                if (isSliderLayout) {
                    List<ViewPageInfo> viewPageInfoList = NotiDataUtil.getViewpagerResult();
                    homeSliderLayout.removeAllSliders();
                    for (ViewPageInfo viewPageInfo : viewPageInfoList) {
                        if (viewPageInfo == null) {
                            continue;
                        }
                        SlideTextView sliderView = new SlideTextView(mContext);
                        sliderView.setViewPageInfo(viewPageInfo);
                        sliderView.setClickListener(new SlideTextView.OnClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider, ViewPageInfo moreInformations) {
                                // A tapped slide opens its link through startWeb.
                                startWeb(moreInformations.getLinkURL());
                            }
                        });
                        isSliderLayout = false;
                        homeSliderLayout.addSlider(sliderView);
                    }

                }
            }
        });
    }

    /**
     * Replaces the left drawable of the tv_right view with the given resource and clears the other
     * three sides.
     */
    public void setCompoundDrawables(int resId) {
        tvRight.setCompoundDrawables(BitmapUtil.getDrawable(mContext, resId), null, null, null);
    }
}
