/*
 * Edits an existing work order passed in through the launch bundle under "OrderInfo", and finishes
 * at once if none is given. initView fills the form from that order. initData then loads the day
 * price and the machine brand and work content lists from the server, builds the pickers and
 * drop-downs, and sets up the nearby driver list. initData relies on mOrderInfo and latLng set in
 * initView, so initView must run first. Pressing OK validates the fields, writes them back into
 * the same OrderInfo and sends the update; if the reply's pay state is "0", the payment screen
 * opens.
 */
package com.evvobex.driversleague.home.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.dialog.DriverInfoDialog;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.BrandType;
import com.evvobex.driversleague.home.model.DriverInfo;
import com.evvobex.driversleague.home.model.MachineBrand;
import com.evvobex.driversleague.home.model.MachineType;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.PriceListBean;
import com.evvobex.driversleague.home.model.SubmitOrder;
import com.evvobex.driversleague.home.order.adapter.DriverAdapter;
import com.evvobex.driversleague.home.pay.PayOrderActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.DriverBean;
import com.evvobex.driversleague.http.model.OrderDriversBase;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.InputTypeDialog;
import com.evvobex.driversleague.widgets.SpinerPopWindow;
import com.evvobex.driversleague.widgets.TextWatcherAfter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChangeOrderActivity extends BaseActivity {
    @BindView(R.id.ll_sf)
    LinearLayout llSf;
    @BindView(R.id.tv_pinpai)
    TextView tvPinpai;
    @BindView(R.id.tv_zfhand)
    TextView tvZfhand;
    @BindView(R.id.tv_leix)
    TextView tvLeix;
    @BindView(R.id.tv_conton)
    TextView tvConton;
    @BindView(R.id.tv_sf)
    TextView tvSf;
    @BindView(R.id.tv_sc)
    TextView tvSc;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_sele_time)
    TextView tvSeleTime;

    @BindView(R.id.tv_make)
    EditText tvMake;

    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.tv_pay_money)
    EditText tvPayMoney;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    private DriverAdapter mDriverAdapter;
    /**
     * True while the driver list under ll_sf is showing; each ll_sf click flips it, and picking a
     * driver resets it so the next click searches again.
     */
    private boolean isShowOrNot = false;
    @BindView(R.id.btn_ok)
    AppCompatButton btnOk;
    @BindString(R.string.order_backhand)
    String backhand;
    @BindString(R.string.order_forehand)
    String forehand;
    @BindArray(R.array.work_order_date_type)
    String[] dateTypes;
    OptionsPickerView<String> dateTypesPickerView;
    @BindArray(R.array.work_order_hand_type)
    String[] handTypes;
    @BindView(R.id.order_scroll)
    NestedScrollView orderScroll;
    /**
     * Work location used for driver searches and sent with the order; it is replaced when a
     * location result comes back in onActivityResult.
     */
    private LatLng latLng;
    /**
     * Phone of the chosen driver, sent as the take-user phone; it is cleared together with the
     * name by the tv_sc button.
     */
    private String TakeUserPhone = "";
    private DriverInfoDialog mDriverInfoDialog;
    TimePickerView startTimePickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_activity);
        setTitle("修改工单");
    }

    private OrderInfo mOrderInfo;

    @Override
    protected void initView() {
        // Without an order there is nothing to edit, so the screen closes before any view is
        // filled.
        mOrderInfo = (OrderInfo) getBundle().getSerializable("OrderInfo");
        if (mOrderInfo == null) {
            finish();
            return;
        }
        DMLog.d(" 工单传入数据 " + mOrderInfo.toString());
        // Falls back to EvvobexLocation's current position when the order's location text gives no
        // coordinates, so later "lat,lng" strings always have a value.
        latLng = MapUtil.getLatLng(mOrderInfo.getLocationInfo());
        if (null == latLng) {
            latLng = EvvobexLocation.getSLatLng();
        }
        tvPinpai.setText(mOrderInfo.getMachineNum());
        tvLeix.setText(mOrderInfo.getMType());
        // Hand type "0" shows the backhand label and any other value shows the forehand label;
        // postSubmitOrder maps the label back the same way.
        tvZfhand.setText(mOrderInfo.getHandType().equals("0") ? backhand : forehand);
        tvConton.setText(mOrderInfo.getWorkInfo());
        tvSf.setText(EvvobexUtils.hidingName(mOrderInfo.getTakeUserName()));
        TakeUserPhone = mOrderInfo.getTakeUserPhone();
        // The tv_sc clear button shows only when a driver name is present and the text is not the
        // "可不选" (optional) placeholder.
        tvSf.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !"可不选".equals(s.toString())) {
                    tvSc.setVisibility(View.VISIBLE);
                } else {
                    tvSc.setVisibility(View.GONE);
                }
            }
        });
        tvStartTime.setText(mOrderInfo.getStartTime());
        // The day count comes from the stored start and end times and gets a 天 suffix, which
        // postSubmitOrder and the price calculation strip again.
        tvSeleTime.setText(String.format("%s天", TimeUtils.getWorkDate(mOrderInfo.getStartTime(), mOrderInfo.getEndTime())));
        tvAdress.setText(mOrderInfo.getWorkAddress());
        // The ¥ prefix is only for display; postSubmitOrder removes it before storing the wage.
        tvPayMoney.setText(String.format("¥%s", mOrderInfo.getWageMoney()));
        defBrandType.setTypeName("其他");
        tvMake.setText(TextUtils.isEmpty(mOrderInfo.getRemark()) ? "" : mOrderInfo.getRemark());
        tvSf.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !"可不选".equals(s.toString())) {
                    tvSc.setVisibility(View.VISIBLE);
                } else {
                    tvSc.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        postSubmitOrderBefore();
        // Drop-down that writes the chosen hand type label into tvZfhand.
        handPopWindow = new SpinerPopWindow<String>(mContext, Arrays.asList(handTypes), new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                handPopWindow.dismiss();
                tvZfhand.setText(handTypes[position]);
            }
        });
        mDriverAdapter = new DriverAdapter();
        mDriverAdapter.setRecyclerView(mContext, rcView);
        mDriverAdapter.setLatLng(latLng);
        mDriverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DriverInfo info = mDriverAdapter.getItem(position);
                if (mDriverInfoDialog == null) {
                    mDriverInfoDialog = new DriverInfoDialog(mContext);
                }
                // Confirming in the dialog copies the driver's name and phone into the form and
                // hides the list.
                mDriverInfoDialog.showDriverDialog(info, latLng, new DriverInfoDialog.ConfirmClickListener() {
                    @Override
                    public boolean onConfirmClick(Dialog dialog, DriverInfo info) {
                        tvSf.setText(info.getUserName());
                        TakeUserPhone = info.getUserPhone();
                        rcView.setVisibility(View.GONE);
                        isShowOrNot = false;
                        return false;
                    }
                });
            }
        });
        postExcavatorVersion();
        initDateSelect();
    }

    /**
     * Splits the server's machine list by parent id: entries with "2" become work content names
     * and entries with "0" become brands, whose children are their machine types. Null entries and
     * other parent ids are dropped.
     */
    private void initWorkView(List<MachineBrand> mMachineBrandList) {
        final List<String> workNameList = new ArrayList<>();
        final List<BrandType> brandTypeList = new ArrayList<>();
        for (MachineBrand machineBrand : mMachineBrandList) {
            if (machineBrand == null) continue;
            if ("2".equals(machineBrand.getParentId())) {
                workNameList.add(machineBrand.getTypeName());
            } else if ("0".equals(machineBrand.getParentId())) {
                BrandType brandtype = new BrandType();
                brandtype.setTypeName(machineBrand.getTypeName());
                brandtype.setTypeNum(machineBrand.getTypeNum());
                brandtype.setMachineTypeList(machineBrand.getChildren());
                brandTypeList.add(brandtype);
            }
        }
        System.out.println("工作内容列表++++++" + workNameList);
        System.out.println("设备品牌列表++++++" + brandTypeList);
        //选择器
        if (workPickerView != null) {
            workPickerView.dismiss();
            workPickerView = null;
        }
        workPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 indexes workNameList, which is the same list given to setPicker below.
                tvConton.setText(workNameList.get(options1));

            }
        }).setTitleText("选择工作内容").setTitleSize(15)
                .setSubCalSize(15).setContentTextSize(15).build();
        workPickerView.setPicker(workNameList);
        initMachineBrand(brandTypeList);
    }

    //品牌显示窗口
    private SpinerPopWindow<BrandType> remakePopWindow;
    OptionsPickerView<String> workPickerView;

    /**
     * Rebuilds the brand drop-down. The "其他" (other) entry opens a free-text dialog, and every
     * other brand loads its machine types.
     */
    private void initMachineBrand(final List<BrandType> brandTypes) {
        if (remakePopWindow != null) {
            remakePopWindow.dismiss();
            remakePopWindow = null;
        }
        remakePopWindow = new SpinerPopWindow<BrandType>(mContext, brandTypes, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                remakePopWindow.dismiss();
                BrandType brandType = brandTypes.get(position);
                if (brandType.getTypeName().equals("其他")) {
                    initOtherMachineType(brandType);
                } else {
                    initMachineType(brandType);
                }

            }
        });
    }

    //显示机器类型
    void initMachineType(BrandType brandType) {
        tvPinpai.setText(brandType.getTypeName());
        tvLeix.setText("");
        //设备品牌类型列表
        final List<String> typelist = new ArrayList<>();
        for (MachineType mType : brandType.getMachineTypeList()) {
            if (mType == null) continue;
            typelist.add(mType.getTypeName());
        }
        System.out.println("设备品牌类型列表++++++" + typelist);

        if (typePopWindow != null) {
            typePopWindow.dismiss();
            typePopWindow = null;
        }
        if (typelist.size() > 0) {
            typePopWindow = new SpinerPopWindow<String>(mContext, typelist, new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    typePopWindow.dismiss();
                    tvLeix.setText(typelist.get(position));
                }
            });
        }

    }

    private SpinerPopWindow<String> handPopWindow, typePopWindow;
    private BrandType defBrandType = new BrandType();

    //自定义机器品牌类型
    void initOtherMachineType(final BrandType brandType) {
        InputTypeDialog dialog = new InputTypeDialog(mContext);
        dialog.setOnClickListener(new InputTypeDialog.OnClickListener() {
            @Override
            public void OnClick(View v, String typeName, String typeNum) {
                brandType.setTypeName(typeName);
                brandType.setTypeNum(typeNum);
                tvPinpai.setText(typeName);
                tvLeix.setText(typeNum);
            }
        });
        dialog.show();
    }

    /**
     * The start time picker allows a window from one hour after now to six months after now, and
     * lets the user choose only year, month, day and hour.
     */
    private void initDateSelect() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.HOUR, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 6);
//时间选择器
        startTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // 这里回调过来的v,就是show()方法里面所添加的 View 参数，如果show的时候没有添加参数，v则为null
                String startTime = TimeUtils.getTime(date, TimeUtils.DEFAULT_HH_MM);
                // Keeps the first 13 characters of the formatted time and appends ":00", so the
                // text ends at the hour with the minutes set to zero.
                tvStartTime.setText(String.format("%s:00", startTime.substring(0, 13)));

            }
        }).setType(new boolean[]{true, true, true, true, false, false})// 依次控制年月日时分秒
                .setDate(selectedDate).setSubCalSize(15).setContentTextSize(15).setRangDate(startDate, endDate)//起始终止年月日设定
                .build();


        // 加载标签内容
        dateTypesPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes dateTypes, the same array given to setPicker.
                tvSeleTime.setText(dateTypes[options1]);
            }
        }).setTitleText("选择天数").setTitleSize(15)
                .setSubCalSize(15).setContentTextSize(15).build();
        dateTypesPickerView.setPicker(Arrays.asList(dateTypes));


    }


    /**
     * Price per day from the first price list entry; it stays 0 until postSubmitOrderBefore
     * succeeds.
     */
    private double mprice = 0;

    /**
     * Fetches the price list and recalculates the shown wage as days times price1. For example,
     * "3天" with price1 150.0 gives "¥450.0". The day text, with 天 removed, is parsed as a double.
     * An empty or missing list leaves the loaded wage untouched.
     */
    private void postSubmitOrderBefore() {
        HttpManager.getUserControl().submitOrderBefore(mContext, new PostCallBack<PriceListBean>() {
            @Override
            public void onSuccess(JsonResult<PriceListBean> jsonResult) {
                PriceListBean mdata = jsonResult.getData();
                if (null == mdata || mdata.getPriceList() == null || mdata.getPriceList().size() <= 0)
                    return;
                mprice = mdata.getPriceList().get(0).getPrice1();
                String day = tvSeleTime.getText().toString().trim().replace("天", "");
                if (!StringUtils.isEmpty(day)) {
                    tvPayMoney.setText(String.format("¥%s", String.valueOf(Double.valueOf(day) * mprice)));

                }
            }

            @Override
            public void onFailure(Context mContext, String error) {
                ToastUtil.getInstant().show(ChangeOrderActivity.this.mContext, error.toString());
            }
        });
    }

    private void postExcavatorVersion() {
        show();
        DriverBean mBrandRequest = new DriverBean();
        // Parent id "0" is sent as the request filter; the reply still carries the parent ids that
        // initWorkView sorts on.
        mBrandRequest.setParentId("0");
        HttpManager.getUserControl().excavatorVersion(mContext, mBrandRequest, new PostCallBack<List<MachineBrand>>() {
            @Override
            public void onSuccess(JsonResult<List<MachineBrand>> jsonResult) {
                List<MachineBrand> mData = jsonResult.getData();
                if (mData == null) return;
                initWorkView(mData);
            }

            @Override
            public void onFailure(Context mContext, String error) {
                ToastUtil.getInstant().show(ChangeOrderActivity.this.mContext, error);
            }
        });
    }

    //提交订单接口
    private void postSubmitOrder() {
        String pinpai = tvPinpai.getText().toString().trim();
        if (TextUtils.isEmpty(pinpai)) {
            ToastUtil.getInstant().show(mContext, "请选择挖机品牌");
            return;
        }
        String Leix = tvLeix.getText().toString().trim();
        if (TextUtils.isEmpty(Leix)) {
            ToastUtil.getInstant().show(mContext, "请选择挖机类型");
            return;
        }
        String start_time = tvStartTime.getText().toString().trim();
        if (TextUtils.isEmpty(start_time)) {
            ToastUtil.getInstant().show(mContext, "请输入开始时间");
            return;
        }
        String seleTime = tvSeleTime.getText().toString().trim().replace("天", "");
        if (TextUtils.isEmpty(seleTime)) {
            ToastUtil.getInstant().show(mContext, "请选择工作天数");
            return;
        }
        String workConton = tvConton.getText().toString().trim();
        if (TextUtils.isEmpty(workConton)) {
            ToastUtil.getInstant().show(mContext, "请选择工作内容");
            return;
        }
        String payMoney = String.valueOf(tvPayMoney.getText().toString().trim()).replace("¥", "");
        if (TextUtils.isEmpty(payMoney)) {
            ToastUtil.getInstant().show(mContext, "请输入支付金额");
            return;
        }
        String address = tvAdress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.getInstant().show(mContext, "请选择工作地址");
            return;
        }

        String handtype = tvZfhand.getText().toString().trim();
        show();
        String phone = AppConfig.getPhone();
        mOrderInfo.setMachineNum(pinpai);
        mOrderInfo.setMType(Leix);
        mOrderInfo.setStartTime(start_time);
        // The end time is derived from the start time plus the day count through
        // TimeUtils.getEndDate.
        mOrderInfo.setEndTime(TimeUtils.getEndDate(start_time, seleTime));
        mOrderInfo.setLaunchUserName(AppConfig.getName());
        mOrderInfo.setWorkAddress(address);
        mOrderInfo.setWorkInfo(workConton);
        mOrderInfo.setWageMoney(payMoney);
        mOrderInfo.setLaunchUserPhone(phone);
        mOrderInfo.setHandType(handtype.equals(backhand) ? "0" : "1");
        // The location is stored as "latitude,longitude", the same form MapUtil.getLatLng reads in
        // initView.
        mOrderInfo.setLocationInfo(latLng.latitude + "," + latLng.longitude);
        mOrderInfo.setTakeUserName(tvSf.getText().toString().trim());
        mOrderInfo.setTakeUserPhone(TakeUserPhone);
        mOrderInfo.setRemark(tvMake.getText().toString().trim());
        System.out.println("提交工单数据对象++++++++++++++" + mOrderInfo.toString());
        HttpManager.getSysAdminControl().UpDateUOrder(mContext, mOrderInfo, new PostCallBack<SubmitOrder>() {
            @Override
            public void onSuccess(JsonResult<SubmitOrder> jsonResult) {
                SubmitOrder resultBean = jsonResult.getData();
                System.out.println("提交工单数据对象++++++++++++++" + resultBean.toString());
                // Pay state "0" opens PayOrderActivity with the wage and the returned order; any
                // other state only shows the server message.
                if (resultBean.getSubmitOrder().getPayState().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("price", String.valueOf(mOrderInfo.getWageMoney()));
                    bundle.putSerializable("pay", resultBean.getSubmitOrder());
                    startActivity(PayOrderActivity.class, bundle);
                } else {
                    ToastUtil.getInstant().show(ChangeOrderActivity.this.mContext, jsonResult.getMessage());
                }

            }

            @Override
            public void onFailure(Context mContext, String error) {
                ToastUtil.getInstant().show(ChangeOrderActivity.this.mContext, error);
            }
        });
    }

    @OnClick({R.id.btn_ok, R.id.ll_sf, R.id.tv_start_time, R.id.tv_sc, R.id.tv_conton, R.id.tv_leix, R.id.tv_pinpai})
    public void onViewClicked(View view) {
        // When checkClick reports true for this view id, the click is ignored.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_start_time://选择开始时间
                DMLog.d("开始选择时间");
                if (startTimePickerView != null) startTimePickerView.show();
                break;
            case R.id.tv_conton://选择工作内容
                if (workPickerView != null) {
                    workPickerView.show();
                }
                break;
            case R.id.tv_leix://选择类型
                // Types depend on the brand, so the type list needs a brand first.
                if (StringUtils.isEmpty(tvPinpai.getText().toString())) {
                    ToastUtil.getInstant().show(mContext, "请选择品牌！");
                    return;
                }
                int Leix = tvLeix.getWidth();
                String leixWidth = String.valueOf(Leix);
                if (!StringUtils.isEmpty(leixWidth) && typePopWindow != null) {
                    // The drop-down is sized to the field's current width and anchored under it.
                    typePopWindow.setWidth(Leix);
                    typePopWindow.showAsDropDown(tvLeix);
                }
                break;
            case R.id.tv_pinpai:// 品牌
                // While an order is loaded, this returns before the brand drop-down opens, so the
                // brand stays as loaded.
                if (mOrderInfo != null)//修改工单
                    return;
                int pinpai = tvPinpai.getWidth();
                String pin = String.valueOf(pinpai);
                if (!StringUtils.isEmpty(pin)) {
                    remakePopWindow.setWidth(pinpai);
                    remakePopWindow.showAsDropDown(tvPinpai);
                }
                break;
            // The driver search needs a time window, so the start time and day count must be set.
            // Each click toggles the list; opening it starts a new search and scrolls the form to
            // the bottom so the list is in view.
            case R.id.ll_sf:
                if (tvStartTime.getText().toString().trim().equals("")) {
                    ToastUtil.getInstant().show(mContext, "请选择开始时间");
                    return;
                }
                if (tvSeleTime.getText().toString().trim().equals("")) {
                    ToastUtil.getInstant().show(mContext, "请选择工作天数");
                    return;
                }
                if (!isShowOrNot) {
                    postAccessoryDriver();
                    rcView.setVisibility(View.VISIBLE);
                    isShowOrNot = true;
                    orderScroll.fullScroll(NestedScrollView.FOCUS_DOWN);
                } else {
                    isShowOrNot = false;
                    rcView.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_sc:
                // Clears both the shown name and the phone, so no driver is sent with the order.
                tvSf.setText("");
                TakeUserPhone = "";
                break;
            case R.id.tv_zfhand:
                if (mOrderInfo != null)//修改工单
                    return;
                int hand = tvZfhand.getWidth();
                String handWidth = String.valueOf(hand);
                if (!StringUtils.isEmpty(handWidth)) {
                    handPopWindow.setWidth(hand);
                    handPopWindow.showAsDropDown(tvZfhand);
                }
                break;
            case R.id.btn_ok:
                postSubmitOrder();
                break;
        }
    }


    /**
     * Builds the search window: the end is the start plus the day count in calendar days, at the
     * same time of day, formatted "yyyy-MM-dd HH:mm". An empty day count counts as 1. For example,
     * 3 days gives an end three days after the start. The day text must parse as an integer.
     */
    private void postAccessoryDriver() {
        show();
        String days = tvSeleTime.getText().toString().trim().replace("天", "");
        if (TextUtils.isEmpty(days)) {
            days = "1";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String startTime = tvStartTime.getText().toString();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.getDate(startTime));
        calendar.add(Calendar.DATE,
                Integer.parseInt(days));
        String endTime = simpleDateFormat.format(calendar.getTime());

        OrderDriversBase mBase = new OrderDriversBase();
        mBase.setLocationInfo(latLng.latitude + "," + latLng.longitude);
        mBase.setStartTime(tvStartTime.getText().toString().trim());
        mBase.setEndTime(endTime);
        HttpManager.getUserControl().accessoryDriver(mContext, mBase, new PostCallBack<List<DriverInfo>>() {
            @Override
            public void onSuccess(JsonResult<List<DriverInfo>> jsonResult) {
                List<DriverInfo> mData = jsonResult.getData();
                initUserList(mData);
            }

            @Override
            public void onFailure(Context mContext, String error) {
                ToastUtil.getInstant().show(ChangeOrderActivity.this.mContext, error);
            }
        });
    }

    /**
     * A null or empty reply sets an empty list, so earlier results are not left on screen.
     */
    private void initUserList(List<DriverInfo> list) {
        if (list != null) {
            if (list.size() > 0) {
                mDriverAdapter.setNewData(list);

            } else
                mDriverAdapter.setNewData(new ArrayList<DriverInfo>());
        } else
            mDriverAdapter.setNewData(new ArrayList<DriverInfo>());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0x102 with RESULT_OK, the returned "LatLng" and "Address" replace the
        // work location and address used by later submissions and driver searches.
        if (requestCode == 0x102 && resultCode == RESULT_OK) {
            latLng = data.getParcelableExtra("LatLng");
            tvAdress.setText(String.valueOf(data.getStringExtra("Address")));
        }
    }

    @Override
    protected void onDestroy() {
        // The driver dialog is dismissed before the activity goes, so its window does not stay
        // attached to a destroyed activity.
        if (mDriverInfoDialog != null) mDriverInfoDialog.dismiss();
        super.onDestroy();
    }


}
