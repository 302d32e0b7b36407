/*
 * Drives a work-order form shown over a map, in one of two modes chosen once in initView. When the
 * arguments carry a MapIconMachine, the form is prefilled from it and most fields are locked for
 * accepting an order; otherwise the user builds a new order with brand, type, hand, driver and
 * price pickers. initData then loads prices and the brand and work-content list through
 * HttpManager, and builds the pickers that write into the text views. In the new-order mode, text
 * watchers keep the pay amount equal to the day count times the unit price mprice. postSubmitOrder
 * validates the views, builds an OrderInfo, sends it to one of two endpoints by mode and opens
 * PayOrderActivity on success, once the first-order agreement has been accepted and reported to
 * the server.
 */
package com.evvobex.driversleague.home.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.adaper.DriverInfoAdapter;
import com.evvobex.driversleague.home.dialog.DriverInfoDialog;
import com.evvobex.driversleague.home.dialog.OrderArticleDialogs;
import com.evvobex.driversleague.home.map.CircleMapActivity;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.LocationActivity;
import com.evvobex.driversleague.home.model.BrandType;
import com.evvobex.driversleague.home.model.DriverInfo;
import com.evvobex.driversleague.home.model.MachineBrand;
import com.evvobex.driversleague.home.model.MachineType;
import com.evvobex.driversleague.home.model.MapIconMachine;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.PriceListBean;
import com.evvobex.driversleague.home.model.SubmitOrder;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.home.pay.PayOrderActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.DriverBean;
import com.evvobex.driversleague.http.model.OrderDriversBase;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.widgets.InputTypeDialog;
import com.evvobex.driversleague.widgets.SpinerPopWindow;
import com.evvobex.driversleague.widgets.TextWatcherAfter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：地图-下单
 */
public class OrderLeftFragment extends BaseFragment {
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.tv_conton)
    TextView tvConton;
    @BindView(R.id.tv_leix)
    TextView tvLeix;
    @BindView(R.id.tv_pinpai)
    TextView tvPinpai;
    /**
     * Display labels for the two hand types. Submit maps backhand to "0" and anything else to "1",
     * and initView maps an incoming "0" back to backhand.
     */
    @BindString(R.string.order_backhand)
    String backhand;
    @BindString(R.string.order_forehand)
    String forehand;
    @BindView(R.id.tv_zfhand)
    TextView tvZfhand;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    /**
     * Day-count labels. The price and end-time code strips the "天" suffix and parses the rest as a
     * number, so each entry must be a number followed by that suffix or parsing throws.
     */
    @BindArray(R.array.work_order_date_type)
    String[] dateTypes;
    @BindView(R.id.tv_sele_time)
    TextView tvSeleTime;
    /**
     * Pay amount, shown with a "¥" prefix. postSubmitOrder strips the prefix and rejects text that
     * is not a number or is below 1.
     */
    @BindView(R.id.tv_pay_money)
    EditText tvPayMoney;
    @BindView(R.id.btn_ok)
    AppCompatButton btnOk;
    @BindView(R.id.ll_sf)
    LinearLayout llSf;
    @BindView(R.id.tv_make)
    EditText tvMake;
    @BindView(R.id.tv_sf)
    TextView tvSf;
    @BindView(R.id.tv_sc)
    TextView tvSc;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.order_scroll)
    NestedScrollView orderScroll;
    @BindView(R.id.orderRightWHImageView)
    ImageView orderRightWHImageView;

    /**
     * Built in initDateSelect and in initWorkView, which runs only after the brand list loads.
     * Click handlers null-check these pickers because they may not exist yet.
     */
    OptionsPickerView<String> dateTypesPickerView;
    OptionsPickerView<String> workPickerView;
    TimePickerView startTimePickerView;

    /**
     * typePopWindow exists only after a brand with at least one type is picked. remakePopWindow
     * exists only after the brand list has loaded in new-order mode, and handPopWindow is built
     * only in new-order mode.
     */
    private SpinerPopWindow<String> typePopWindow;
    private SpinerPopWindow<String> handPopWindow;
    private SpinerPopWindow<BrandType> remakePopWindow;

    /**
     * 工单下单 静态的 数据
     */
    String[] handTypes;

    /**
     * Nearby-driver list adapter, created only in new-order mode; onActivityResult null-checks it
     * for that reason.
     */
    private DriverInfoAdapter mAccessoryUserAdapter;
    /**
     * Set by the ll_sf click and cleared when a driver is confirmed in the dialog.
     */
    private boolean isShowOrNot = false; //附近司机列表是否展开

    private DriverInfoDialog mDriverInfoDialog;
    /**
     * Phone of the chosen or incoming driver. It is sent only while tvSf shows a non-empty name,
     * so clearing the name through tv_sc is enough to leave it out.
     */
    private String TakeUserPhone = "";

    /**
     * Work location, sent as "latitude,longitude". It is filled in initView from the arguments or
     * the current location and replaced by onActivityResult.
     */
    private LatLng latLng;
    /**
     * 首次下单协议
     */
    private OrderArticleDialogs mOrderArticleDialogs;

    /**
     * 单价；是否由首页带参数进入（接单）
     */
    private double mprice = 0;
    /**
     * Set once in initView from whether the arguments held a MapIconMachine. It selects the locked
     * fields, whether the price watchers run, the order type and the submit endpoint.
     */
    private boolean isWithParameters = false;
    private final BrandType defBrandType = new BrandType();

    @Override
    protected int getRootViewId() {
        return R.layout.home_order_layout;
    }

    @Override
    protected void initView() {
        setTitle("预约工单");
        // Index 0 is forehand, the default in new-order mode. handPopWindow maps tapped positions
        // back through this same array.
        handTypes = new String[]{forehand, backhand};
        Bundle bundle = getArguments();
        MapIconMachine mapIconMachine = bundle.getParcelable("MapIconMachine");

        mOrderArticleDialogs = new OrderArticleDialogs(mContext);

        if (mapIconMachine != null) {
            isWithParameters = true;
            DMLog.d(" 工单传入数据 " + mapIconMachine.toString());
            // The incoming location is "lat,lng" text; with fewer than two parts, latLng is not
            // set here.
            String[] locations = mapIconMachine.getLocationInfo().split(",");
            if (locations.length > 1) {
                latLng = new LatLng(Double.parseDouble(locations[0]), Double.parseDouble(locations[1]));
            }
            tvPinpai.setText(mapIconMachine.getMachineNum());
            // Brand, type and hand come from the incoming machine and are made non-interactive in
            // this mode.
            tvPinpai.setClickable(false);
            tvPinpai.setFocusableInTouchMode(false);

            tvLeix.setText(mapIconMachine.getMType());
            tvLeix.setClickable(false);
            tvLeix.setFocusableInTouchMode(false);

            // An incoming "0" shows as backhand and any other value as forehand, matching the
            // mapping used on submit.
            tvZfhand.setText(mapIconMachine.getHandType().equals("0") ? backhand : forehand);
            tvZfhand.setClickable(false);
            tvZfhand.setFocusableInTouchMode(false);

            // The driver is fixed in this mode, so the clear control is hidden and the driver row
            // is locked.
            tvSc.setVisibility(View.GONE);
            llSf.setClickable(false);
            llSf.setFocusableInTouchMode(false);
            tvSf.setText(mapIconMachine.getTakeUserName());
            TakeUserPhone = mapIconMachine.getTakeUserPhone();

            tvAdress.setText(mapIconMachine.getWorkAddress());
            // The address stays editable here; tapping it opens CircleMapActivity to pick a new
            // place.
            tvAdress.setClickable(true);
            tvAdress.setFocusableInTouchMode(true);

            // The price is typed by hand in this mode, because both days-times-price watchers skip
            // it.
            tvPayMoney.setEnabled(true);
            tvPayMoney.addTextChangedListener(new TextWatcherAfter() {
                @Override
                public void afterTextChanged(Editable s) {
                    String balance = s.toString();
                    // Re-adds the prefix whenever it goes missing; for example, typing 50 into an
                    // emptied field becomes "¥50". The setText re-enters this watcher, which then
                    // stops because the text contains "¥". The cursor is moved to the end after
                    // the rewrite.
                    if (!balance.contains("¥")) {
                        tvPayMoney.setText(String.format("¥%s", balance.replace("¥", "")));
                        tvPayMoney.setSelection(tvPayMoney.getEditableText().length());
                    }
                }
            });
        } else {
            isWithParameters = false;

            defBrandType.setTypeName("其他");
            defBrandType.setTypeNum("其他");
            // Address and position may come from the arguments. Each falls back to the last
            // located point in EvvobexLocation when it is absent.
            String address = bundle.getString("address", "");
            latLng = bundle.getParcelable("LatLng");
            if (StringUtils.isEmpty(address)) {
                address = EvvobexLocation.getSPoiInfo().getAddress();
            }
            if (latLng == null) {
                latLng = EvvobexLocation.getSLatLng();
            }
            tvAdress.setText(address);


            tvZfhand.setText(handTypes[0]);

            // Shows the clear control only while a real driver name is set. Empty text or the
            // placeholder "可不选" hides it.
            tvSf.addTextChangedListener(new TextWatcherAfter() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() <= 0 || "可不选".equals(s.toString())) {
                        tvSc.setVisibility(View.GONE);
                    } else {
                        tvSc.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        DMLog.d(" 是否带参数过来 " + isWithParameters);
        // Picking a start time resets the day count to the first option and, in new-order mode,
        // recomputes the price. The setText below also fires tvSeleTime's watcher, which computes
        // the same value again.
        tvStartTime.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().equals("")) return;
                tvSeleTime.setText(dateTypes[0]);
                if (!isWithParameters) {
                    String endDate = dateTypes[0].replace("天", "");
                    // Price = days × mprice. For example, a "3天" label with mprice 200 gives
                    // "¥600.0". mprice stays 0 until postSubmitOrderBefore succeeds, so earlier
                    // results read "¥0.0".
                    tvPayMoney.setText(String.format("¥%s", String.valueOf(Double.parseDouble(endDate) * mprice)));
                }
            }
        });

        // Recomputes the price whenever the day label changes, whether from the day picker or the
        // start-time reset. In accept mode, the typed price is left alone.
        tvSeleTime.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    String endDate = s.toString().replace("天", "");
                    if (!isWithParameters && !TextUtils.isEmpty(endDate)) {
                        tvPayMoney.setText(String.format("¥%s", String.valueOf(Double.parseDouble(endDate) * mprice)));
                    }
                }
            }
        });
        // Lets the user open the first-order agreement at any time. Confirming reports acceptance
        // with type "0", and the accepted flag is stored locally only after the server call
        // succeeds.
        orderRightWHImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkClick(v.getId())) return;
                // 首次下单协议
                mOrderArticleDialogs.showLaunchDialog(new OrderArticleDialogs.ConfirmListener() {
                    @Override
                    public void onClickConfirm() {
                        HttpManager.getUserControl().FirstLaunchOrTakeOrderConfirmation(mContext, "0", new PostCallBack<String>() {
                            @Override
                            public void onSuccess(JsonResult<String> result) {
                                // 已确认 下单 协议
                                AppConfig.setFirstTimeLaunchOrder(true);
                            }
                        });
                    }
                }, !AppConfig.isFirstTimeLaunchOrder());
            }
        });

    }

    @Override
    protected void initData(Context context) {
        // The price fetch, the hand drop-down and the nearby-driver list exist only in new-order
        // mode. The brand and work-content request and the date pickers are set up in both modes.
        if (!isWithParameters) {
            // 下单前获取价格
            postSubmitOrderBefore();
            // 正反手选择框
            handPopWindow = new SpinerPopWindow<>(mContext, new ArrayList<>(Arrays.asList(handTypes)), new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    System.out.println("adapter = " + adapter + ", view = " + view + ", position = " + position);
                    handPopWindow.dismiss();
                    // The position indexes handTypes because the drop-down was built from a list
                    // in the same order.
                    tvZfhand.setText(handTypes[position]);
                }
            });
            mAccessoryUserAdapter = new DriverInfoAdapter();
            mAccessoryUserAdapter.setRecyclerView(mContext, rcView);
            mAccessoryUserAdapter.setLatLng(latLng);
            // Tapping a driver opens a detail dialog, created once and then reused. Confirming in
            // it fills the driver name and phone and collapses the list.
            mAccessoryUserAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DriverInfo driverInfo = (DriverInfo) adapter.getItem(position);
                    if (mDriverInfoDialog == null) {
                        mDriverInfoDialog = new DriverInfoDialog(mContext);
                    }
                    mDriverInfoDialog.showDriverDialog(driverInfo, latLng, new DriverInfoDialog.ConfirmClickListener() {
                        @Override
                        public boolean onConfirmClick(Dialog dialog, DriverInfo driverInfo) {
                            tvSf.setText(driverInfo.getUserName());
                            TakeUserPhone = driverInfo.getUserPhone();
                            rcView.setVisibility(View.GONE);
                            isShowOrNot = false;
                            return false;
                        }
                    });
                }
            });
        }
        // 设备品牌类型
        postExcavatorVersion();
        initDateSelect();
    }

    /**
     * Splits one server list by parentId: "2" entries become work-content names, "0" entries
     * become brands with their child types, and other entries and nulls are skipped. A local "其他"
     * brand with type number "-1" and no types is put first, so a brand can always be typed by
     * hand. Any previous work picker is dismissed and replaced, because this runs again each time
     * the brand list is refetched.
     */
    private void initWorkView(List<MachineBrand> listData) {
        final List<String> workNameList = new ArrayList<>();
        final List<BrandType> list = new ArrayList<>();

        BrandType defType = new BrandType();
        defType.setTypeName("其他");
        defType.setTypeNum("-1");
        defType.setMachineTypeList(new ArrayList<>());
        list.add(defType);
        for (MachineBrand machineBrand : listData) {
            if (machineBrand == null) continue;
            // 工作内容
            if ("2".equals(machineBrand.getParentId())) {
                workNameList.add(machineBrand.getTypeName());
            } else if ("0".equals(machineBrand.getParentId())) {
                // 设备品牌
                BrandType brand = new BrandType();
                brand.setTypeName(machineBrand.getTypeName());
                brand.setTypeNum(machineBrand.getTypeNum());
                brand.setMachineTypeList(machineBrand.getChildren());
                list.add(brand);
            }
        }
        System.out.println("工作内容列表++++++" + workNameList);
        System.out.println("设备品牌列表++++++" + list);

        if (workPickerView != null) {
            workPickerView.dismiss();
            workPickerView = null;
        }
        // The selected index points into workNameList, the same list passed to setPicker below.
        workPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvConton.setText(workNameList.get(options1));
            }
        })
                .setTitleText("选择工作内容")
                .setTitleSize(15)
                .setSubCalSize(15)
                .setContentTextSize(15)
                .build();
        workPickerView.setPicker(workNameList);
        // In accept mode, brand and type are fixed, so no brand drop-down is built.
        if (!isWithParameters) {
            // 初始化设备品牌选择
            initMachineBrand(list);
        }
    }

    /**
     * Replaces the brand drop-down with one built from initWorkView's list. Choosing a brand named
     * "其他" opens free-text entry; any other brand loads its child types.
     */
    private void initMachineBrand(List<BrandType> list) {
        if (remakePopWindow != null) {
            remakePopWindow.dismiss();
            remakePopWindow = null;
        }
        remakePopWindow = new SpinerPopWindow<>(mContext, list, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                remakePopWindow.dismiss();
                BrandType brandType = list.get(position);
                if (brandType.getTypeName().equals("其他")) {
                    initOtherMachineType(brandType);
                } else {
                    initMachineType(brandType);
                }
            }
        });
    }

    /**
     * Sets the brand and clears the type, because the old type may not belong to the new brand,
     * then builds the type drop-down from the brand's children, skipping nulls. With no children,
     * typePopWindow stays null, and tapping the type field shows nothing until another brand is
     * picked.
     */
    void initMachineType(BrandType brandType) {

        tvPinpai.setText(brandType.getTypeName());
        tvLeix.setText("");

        final List<String> typelist = new ArrayList<>();
        for (MachineType machine : brandType.getMachineTypeList()) {
            if (machine == null) continue;
            typelist.add(machine.getTypeName());
        }
        System.out.println("设备品牌类型列表++++++" + typelist);

        if (typePopWindow != null) {
            typePopWindow.dismiss();
            typePopWindow = null;
        }
        if (typelist.size() > 0)
            typePopWindow = new SpinerPopWindow<>(mContext, typelist, new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    typePopWindow.dismiss();
                    tvLeix.setText(typelist.get(position));
                }
            });
    }

    // 挖机类型 选其他
    void initOtherMachineType(BrandType brandType) {
        // Asks for a brand name and number, writes them into the chosen BrandType, and shows the
        // name as the brand and the number as the type. Both fields are then filled for
        // postSubmitOrder's checks without using a type drop-down.
        new InputTypeDialog(getActivity()).setOnClickListener(new InputTypeDialog.OnClickListener() {
            @Override
            public void OnClick(View view, String brandName, String brandNum) {
                brandType.setTypeName(brandName);
                brandType.setTypeNum(brandNum);
                tvPinpai.setText(brandName);
                tvLeix.setText(brandNum);
            }
        }).show();
    }

    private void initDateSelect() {
        // The bounds are fixed when the picker is built: the earliest time is one hour after that
        // moment and the latest is six months after it.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR, 1);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 6);
        // 开始时间选择器
        startTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A pick earlier than the lower bound is raised to it. The date is formatted with
                // TimeUtils.DEFAULT_HH and ":00:00" is appended; postSubmitOrder and
                // postAccessoryDriver parse this text back with TimeUtils.getDate.
                if (date.getTime() < start.getTimeInMillis()) {
                    tvStartTime.setText(String.format("%s:00:00", TimeUtils.getTime(new Date(start.getTimeInMillis()), TimeUtils.DEFAULT_HH)));
                } else {
                    tvStartTime.setText(String.format("%s:00:00", TimeUtils.getTime(date, TimeUtils.DEFAULT_HH)));
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setDate(Calendar.getInstance())
                .setSubCalSize(15)
                .setContentTextSize(15)
                .setRangDate(start, end) // 起止日期
                .build();

        // 天数选择器
        dateTypesPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            // Writing the chosen label into tvSeleTime fires that field's watcher, which updates
            // the price.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvSeleTime.setText(dateTypes[options1]);
            }
        })
                .setTitleText("选择天数")
                .setTitleSize(15)
                .setSubCalSize(15)
                .setContentTextSize(15)
                .build();
        // The options come straight from dateTypes, so options1 indexes that array.
        dateTypesPickerView.setPicker(Arrays.asList(dateTypes));
    }

    /**
     * 获取价格
     */
    private void postSubmitOrderBefore() {
        // Uses the first price entry's price1 as the per-day rate. If a day count is already
        // shown, the amount is recomputed at once, since the watchers may have run while mprice
        // was still 0. A missing or empty price list leaves mprice at 0.
        HttpManager.getUserControl().submitOrderBefore(mContext, new PostCallBack<PriceListBean>() {
            @Override
            public void onSuccess(JsonResult<PriceListBean> result) {

                final PriceListBean priceListBean = result.getData();
                if (priceListBean != null && priceListBean.getPriceList() != null && priceListBean.getPriceList().size() > 0) {
                    mprice = priceListBean.getPriceList().get(0).getPrice1();

                    String dates = tvSeleTime.getText().toString().trim().replace("天", "");
                    if (!StringUtils.isEmpty(dates)) {
                        tvPayMoney.setText(String.format("¥%s", String.valueOf(Double.parseDouble(dates) * mprice)));
                    }
                }
            }

            @Override
            public void onFailure(Context context, String code) {
                // Shows the failure code as a toast; the price stays at its previous value.
                ToastUtil.getInstant().show(mContext, code.toString());
            }
        });
    }

    // 设备版本
    private void postExcavatorVersion() {
        // Shows the loading state and asks for the list with parentId "0".
        show();
        DriverBean mDriverBean = new DriverBean();
        mDriverBean.setParentId("0");

        HttpManager.getUserControl().excavatorVersion(mContext, mDriverBean, new PostCallBack<List<MachineBrand>>() {
            @Override
            public void onSuccess(JsonResult<List<MachineBrand>> result) {
                if (result.getData() == null) return;
                // A null list is ignored and the pickers stay as they were. Otherwise the
                // work-content picker, and in new-order mode the brand drop-down, are rebuilt.
                initWorkView(result.getData());
            }

            @Override
            public void onFailure(Context context, String code) {
                ToastUtil.getInstant().show(mContext, code);
            }
        });
    }

    // 提交工单
    private void postSubmitOrder() {
        // Checks run in form order and stop at the first failure with a toast: brand, type, start
        // time, days, work content and address, then a numeric amount of at least 1.
        String pinpai = tvPinpai.getText().toString().trim();
        if (TextUtils.isEmpty(pinpai)) {
            ToastUtil.getInstant().show(mContext, "请选择挖机品牌");
            return;
        }
        String leix = tvLeix.getText().toString().trim();
        if (TextUtils.isEmpty(leix)) {
            ToastUtil.getInstant().show(mContext, "请选择挖机类型");
            return;
        }

        String startTime = tvStartTime.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.getInstant().show(mContext, "请输入开始时间");
            return;
        }
        String seleTime = tvSeleTime.getText().toString().trim().replace("天", "");
        if (TextUtils.isEmpty(seleTime)) {
            ToastUtil.getInstant().show(mContext, "请选择工作天数");
            return;
        }

        String conton = tvConton.getText().toString().trim();
        if (TextUtils.isEmpty(conton)) {
            ToastUtil.getInstant().show(mContext, "请选择工作内容");
            return;
        }

        String address = tvAdress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.getInstant().show(mContext, "请输入地址");
            return;
        }

        // Despite its name, this holds the hand label, which is mapped to "0" or "1" below.
        String payMoney = tvZfhand.getText().toString().trim();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar mCalendar = Calendar.getInstance();
        // End time = start + day count in calendar days, formatted as "yyyy-MM-dd HH:mm". For
        // example, a start at 08:00 with "3天" ends at 08:00 three days later.
        mCalendar.setTime(TimeUtils.getDate(startTime));
        mCalendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(seleTime));

        String endTime = dateFormat.format(mCalendar.getTime());

        // Strips the "¥" prefix before the number check, so "¥600.0" is checked as "600.0".
        String price = String.valueOf(tvPayMoney.getText().toString().trim()).replace("¥", "");
        if (!StringUtils.isNumber(price)) {
            ToastUtil.getInstant().show(mContext, "请输入支付金额");
            return;
        }
        float priceFloat = Float.parseFloat(price);
        if (priceFloat < 1.0f) {
            ToastUtil.getInstant().show(mContext, "请输入的支付金额不能少于1元");
            return;
        }


        // Validation has passed, so the loading state is shown while the request is built and
        // sent.
        show();
        final OrderInfo orderInfo = new OrderInfo();
        orderInfo.setMachineNum(pinpai);
        orderInfo.setMType(leix);
        orderInfo.setStartTime(startTime);
        orderInfo.setEndTime(endTime);
        orderInfo.setLaunchUserName(AppConfig.getName());
        orderInfo.setLaunchUserPhone(AppConfig.getPhone());
        orderInfo.setWorkAddress(address);
        orderInfo.setWorkInfo(conton);
        orderInfo.setWageMoney(price);
        orderInfo.setHandType(payMoney.equals(backhand) ? "0" : "1");
        orderInfo.setCreateTime("");
        // The location is sent as "latitude,longitude" from the current latLng.
        orderInfo.setLocationInfo(latLng.latitude + "," + latLng.longitude);

        // The driver is optional; the name and phone are sent together, and only when a name is
        // shown.
        String takeUser = tvSf.getText().toString().trim();
        if (!StringUtils.isEmpty(takeUser)) {
            orderInfo.setTakeUserName(takeUser);
            orderInfo.setTakeUserPhone(TakeUserPhone);
        }
        //下单 类型 0下单、 1接下单
        orderInfo.setOrderType(isWithParameters ? "1" : "0");
        orderInfo.setRemark(tvMake.getText().toString().trim());


        //下单回调
        PostCallBack postCallBack = new PostCallBack<SubmitOrder>() {
            // On success, hides the loading state and passes the amount, this class's simple name
            // and the server's order object to PayOrderActivity through startActivityFinish.
            @Override
            public void onSuccess(JsonResult<SubmitOrder> result) {
                OrderLeftFragment.this.dismiss();
                final SubmitOrder submitOrder = result.getData();
                System.out.println("提交工单数据对象++++++++++++++" + submitOrder.toString());
                Bundle bundle = new Bundle();
                bundle.putString("price", String.valueOf(orderInfo.getWageMoney()));
                bundle.putString("className", OrderLeftFragment.this.getClass().getSimpleName());
                bundle.putSerializable("pay", submitOrder.getSubmitOrder());

                OrderLeftFragment.this.startActivityFinish(PayOrderActivity.class, bundle);
            }

            @Override
            public void onFailure(Context context, String code) {
                ToastUtil.getInstant().show(mContext, code);
            }
        };

        // 如果是带参数过来的，就是接单呼叫接口
        if (isWithParameters) {
            HttpManager.getUserControl().machineSubmitOrder(mContext, orderInfo, postCallBack);
        } else {
            //否则是下单呼叫的接口
            HttpManager.getUserControl().submitOrder(mContext, orderInfo, postCallBack);
        }

    }


    /**
     * One handler serves every bound click; checkClick from BaseFragment can end it early for a
     * given view id.
     */
    @OnClick({R.id.title, R.id.btn_ok, R.id.tv_adress, R.id.tv_conton, R.id.tv_start_time, R.id.tv_leix, R.id.tv_pinpai, R.id.tv_zfhand, R.id.ll_sf, R.id.tv_sele_time, R.id.tv_sc})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.title:
                ((OrderDriverMapActivity) mContext).colseFragment();
                break;

            case R.id.ll_sf:
                // Nearby drivers are searched for the chosen time window, so the start time and
                // the day count must both be set first.
                if (StringUtils.isEmpty(tvStartTime.getText().toString())) {
                    ToastUtil.getInstant().show(mContext, "请选择开始时间");
                    return;
                }
                if (StringUtils.isEmpty(tvSeleTime.getText().toString().trim())) {
                    ToastUtil.getInstant().show(mContext, "请选择工作天数");
                    return;
                }

                // Toggles the list. Opening it fetches drivers again every time and scrolls to the
                // bottom so the list is in view; closing only hides it.
                if (!isShowOrNot) {
                    postAccessoryDriver();
                    rcView.setVisibility(View.VISIBLE);
                    isShowOrNot = true;
                    orderScroll.fullScroll(View.FOCUS_DOWN);
                } else {
                    rcView.setVisibility(View.GONE);
                    isShowOrNot = false;
                }
                break;

            case R.id.btn_ok:
                // The flag is true once the agreement has been accepted, so the order is submitted
                // directly. Otherwise the agreement is shown, and the order is submitted only
                // after the server records acceptance, with the returned user info stored first.
                if (AppConfig.isFirstTimeLaunchOrder()) {
                    postSubmitOrder();
                } else {
                    // 首次下单协议
                    mOrderArticleDialogs.showLaunchDialog(new OrderArticleDialogs.ConfirmListener() {
                        @Override
                        public void onClickConfirm() {
                            HttpManager.getUserControl().FirstLaunchOrTakeOrderConfirmation(mContext, "0", new PostCallBack<UserInfo>() {
                                @Override
                                public void onSuccess(JsonResult<UserInfo> result) {
                                    // 已确认 下单 协议
                                    AppConfig.setFirstTimeLaunchOrder(true);
                                    AppConfig.setUserInfo(result.getData());

                                    postSubmitOrder();
                                }
                            });
                        }
                    }, true);
                }

                break;
            case R.id.tv_adress:
                // Both modes ask for a new place with request code 258, which onActivityResult
                // handles. Accept mode uses CircleMapActivity and new-order mode uses
                // LocationActivity; each starts at the current latLng.
                if (isWithParameters) {
                    Bundle bundle = getBundle();
                    bundle.putParcelable("LatLng", latLng);
                    startActivityForResult(CircleMapActivity.class, bundle, 258);
                } else {
                    Bundle bundle = getBundle();
                    bundle.putParcelable("LatLng", latLng);
                    startActivityForResult(LocationActivity.class, bundle, 258);
                }
                break;
            case R.id.tv_conton:
                if (workPickerView != null) {
                    workPickerView.show();
                }
                break;

            case R.id.tv_start_time:
                // 挖机工单填写开始时间，天
                DMLog.d("开始选择时间");

                if (startTimePickerView != null) {
                    startTimePickerView.show();
                }
                break;

            case R.id.tv_end_time:
                if (StringUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                    ToastUtil.getInstant().show(mContext, "请选择开始时间");
                    return;
                }
                break;

            case R.id.tv_sele_time:
                // Days can be picked only after a start time, matching the watcher that resets the
                // days whenever the start time changes.
                if (TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                    ToastUtil.getInstant().show(mContext, "请选择开始时间");
                    return;
                }
                if (dateTypesPickerView != null) {
                    dateTypesPickerView.show();
                }

                break;

            case R.id.tv_leix:
                if (StringUtils.isEmpty(tvPinpai.getText().toString())) {
                    ToastUtil.getInstant().show(mContext, "请选择品牌！");
                    return;
                }

                // A width of 0 means the field is not laid out yet, so nothing opens. Once it is
                // laid out, the type drop-down is shown at the field's width, or the brand list is
                // fetched again if it never loaded.
                int widthLeix = tvLeix.getWidth();
                if (widthLeix > 0 && typePopWindow != null) {
                    typePopWindow.setWidth(widthLeix);
                    typePopWindow.showAsDropDown(tvLeix);
                } else if (widthLeix > 0 && remakePopWindow == null) {
                    postExcavatorVersion();
                }
                break;

            case R.id.tv_pinpai:
                // Same pattern for brands: the drop-down is shown at the field's width, or the
                // list is refetched when the drop-down was never built, for example after a failed
                // request.
                int widthPinpai = tvPinpai.getWidth();
                if (widthPinpai > 0 && remakePopWindow != null) {
                    remakePopWindow.setWidth(widthPinpai);
                    remakePopWindow.showAsDropDown(tvPinpai);
                } else if (widthPinpai > 0 && remakePopWindow == null) {
                    postExcavatorVersion();
                }
                break;

            case R.id.tv_zfhand:
                int widthHand = tvZfhand.getWidth();
                // Only new-order mode builds handPopWindow, so in accept mode this click does
                // nothing.
                if (widthHand > 0 && handPopWindow != null) {
                    handPopWindow.setWidth(widthHand);
                    handPopWindow.showAsDropDown(tvZfhand);
                }
                break;

            case R.id.tv_sc:
                // Clearing the name fires tvSf's watcher, which hides this control. The old phone
                // is not sent, because submit requires a name.
                tvSf.setText("");
                break;
        }
    }


    /**
     * Queries drivers near latLng for the window from the shown start time to the start plus the
     * day count, using one day when no count is shown. The results replace the adapter's data.
     */
    private void postAccessoryDriver() {
        show();

        String dates = tvSeleTime.getText().toString().trim().replace("天", "");
        if (TextUtils.isEmpty(dates)) dates = "1";

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String startTime = tvStartTime.getText().toString();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(TimeUtils.getDate(startTime));
        mCalendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(dates));
        String endTime = dateFormat.format(mCalendar.getTime());

        OrderDriversBase mDriversBase = new OrderDriversBase();
        mDriversBase.setLocationInfo(latLng.latitude + "," + latLng.longitude);
        mDriversBase.setStartTime(tvStartTime.getText().toString().trim());
        mDriversBase.setEndTime(endTime);

        HttpManager.getUserControl().accessoryDriver(getContext(), mDriversBase, new PostCallBack<List<DriverInfo>>() {
            @Override
            public void onSuccess(JsonResult<List<DriverInfo>> result) {
                initUserList(result.getData());
            }

            @Override
            public void onFailure(Context context, String code) {
                ToastUtil.getInstant().show(mContext, code);
            }
        });
    }

    /**
     * An empty or null result still resets the list, so drivers from an earlier search disappear.
     */
    private void initUserList(List<DriverInfo> list) {
        if (list != null && list.size() > 0) {
            mAccessoryUserAdapter.setNewData(list);
        } else {
            mAccessoryUserAdapter.setNewData(new ArrayList<>());
        }
    }

    // 选择地址后更新位置和地址
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the address picker's request code 258 with RESULT_OK. The new position is
        // also passed to the driver adapter so it matches the order location.
        if (requestCode == 258 && resultCode == Activity.RESULT_OK) {
            latLng = data.getParcelableExtra("LatLng");
            // 同步附近司机列表的位置
            if (mAccessoryUserAdapter != null) mAccessoryUserAdapter.setLatLng(latLng);
            tvAdress.setText(String.valueOf(data.getStringExtra("Address")));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Dismisses the driver dialog, which was built with this fragment's context, before the
        // view is torn down.
        if (mDriverInfoDialog != null) {
            mDriverInfoDialog.dismiss();
        }
        super.onDestroyView();
    }
}
