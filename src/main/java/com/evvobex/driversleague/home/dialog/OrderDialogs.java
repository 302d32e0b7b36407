/*
 * Builds and shows the order-related popups for one screen: pay-record details, full order
 * details, a take-order view, an order report form, a yes/no confirm box, a reason list and a
 * date-hour picker. Each show method inflates a layout, fills it from an OrderInfo or
 * WalletBean.RecordInfo and wires its buttons, closing the previous popup of the same kind first.
 * The three detail views share the single mInfoDialog field, so opening one closes whichever is
 * up. The report form is opened from the order detail view and is handed that dialog so it can
 * close both on submit or cancel. Choices flow back through OnSelectListener, OnClickListener or
 * the ConfirmDialog and LoanDialogFragment callbacks, and dismiss() closes everything still
 * showing.
 */
package com.evvobex.driversleague.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.emoji.widget.EmojiTextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.contact.IMMessageActivity;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.LocationMapActivity;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.OrderReport;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.home.personalcenter.model.WalletBean;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.model.OrderReason;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.ConfirmDialog;
import com.evvobex.driversleague.widgets.LoanDialogFragment;
import com.evvobex.driversleague.xmpp.XmppConnection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.litepal.crud.callback.FindCallback;

public class OrderDialogs {


    /**
     * The context is held weakly so the helper does not keep a screen alive; callers of get() must
     * handle null, which most show methods do by returning early.
     */
    private WeakReference<Context> mWeakReference;
    /**
     * Only the box opened through showConfirmDialog is tracked here; the box made inside
     * showReportDialog is a separate, untracked instance.
     */
    private ConfirmDialog mConfirmDialog;
    /**
     * Picker from the most recent showTime call, kept so a second call or dismiss() can close it.
     */
    private TimePickerView pickerView;
    private LoanDialogFragment mLoanDialogFragment;
    /**
     * Shared by showPayDialog, showOrderInfoDialog and showJieDanDialog; each replaces it after
     * dismissing the one still showing.
     */
    private Dialog mInfoDialog;
    /**
     * Separate from mInfoDialog so the report form can sit over the order detail dialog without
     * closing it.
     */
    private Dialog mReportDialog;

    /**
     * Every popup is created against this context, so it should be an Activity;
     * showLoanDialogFragment also casts it to BaseActivity.
     */
    public OrderDialogs(Context context) {
        mWeakReference = new WeakReference<>(context);

    }
    /**
     * Shows one wallet record tied to an order; the record supplies user name, number, amounts and
     * time, and the order supplies address, start time and map location.
     */
    public void showPayDialog(WalletBean.RecordInfo info, OrderInfo orderInfo) {
        // The detail dialogs share one field, so any open detail dialog is closed before the
        // reference is replaced.
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
        // Unlike the other show methods this one does not test the weak reference first, so it
        // relies on the context still being alive.
        mInfoDialog = new Dialog(mWeakReference.get(), R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.dialog_pay_info, null);
        ImageView mCancelImageView = (ImageView) view.findViewById(R.id.cancelImageView);
        mCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
            }
        });
        TextView mTvDetailAdress = view.findViewById(R.id.tvDetailAdress);
        // StringUtils.toSting is used on most fields here while getExNum is set directly.
        mTvDetailAdress.setText(StringUtils.toSting(orderInfo.getWorkAddress()));

        // Tapping the address row closes the dialog and opens LocationMapActivity with the order's
        // location string under "LatLng" and its address under "address".
        LinearLayout mLinearLayout1 = view.findViewById(R.id.detailRightLinearLayout);
        mLinearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("LatLng", orderInfo.getLocationInfo());
                bundle.putString("address", orderInfo.getWorkAddress());
                startActivity(mWeakReference.get(), LocationMapActivity.class, bundle);
            }
        });
        // The local names do not match the views: the view ids decide placement, so tvUserName
        // gets the record's user name, tvCreateTime the order start time, tvOrderNum the ExNum,
        // tvHelpStatus the total and tvUserPhone the amount.
        TextView mOrderNumTextView = (TextView) view.findViewById(R.id.tvUserName);

        mOrderNumTextView.setText(StringUtils.toSting(info.getUserName()));

        TextView mUserNameTextView = (TextView) view.findViewById(R.id.tvCreateTime);
        mUserNameTextView.setText(StringUtils.toSting(orderInfo.getStartTime()));

        TextView mMachineTypeTextView = (TextView) view.findViewById(R.id.tvOrderNum);
        mMachineTypeTextView.setText(info.getExNum());

        TextView mUserPhoneTextView = (TextView) view.findViewById(R.id.tvHelpStatus);
        // Amounts are prefixed with "¥" and formatted by EvvobexUtils.formatDecimalTow; the same
        // pattern is used for the order wage in the detail dialogs.
        mUserPhoneTextView.setText(String.format("%s%s", "¥", EvvobexUtils.formatDecimalTow(info.getTotalMoney())));


        TextView mAddressTextView = (TextView) view.findViewById(R.id.tvUserPhone);
        mAddressTextView.setText(String.format("%s%s", "¥", EvvobexUtils.formatDecimalTow(info.getMoney())));

        TextView mTvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
        mTvEndTime.setText(StringUtils.toSting(info.getCreateTime()));
        TextView mtitle = view.findViewById(R.id.title);
        TextView mTvUserPhoneHind = view.findViewById(R.id.tvUserPhoneHind);

        // Only eType "2" and "3" relabel the title and amount hint; any other value keeps the
        // layout's own text, and a null eType throws NullPointerException from the string switch.
        switch (info.getEType()) {
            case "2":
                mtitle.setText("工单余额支付详情");
                mTvUserPhoneHind.setText("支出金额:");
                break;
            case "3":
                mtitle.setText("工单余额支付退款详情");
                mTvUserPhoneHind.setText("退款金额:");
                break;
        }

        // Not cancelable, so back and outside taps do nothing and the close icon is the way out.
        mInfoDialog.setCancelable(false);

        // The view goes into the dialog window directly; requireNonNull makes a missing window
        // fail here rather than at setGravity.
        Objects.requireNonNull(mInfoDialog.getWindow()).setContentView(view);
        mInfoDialog.getWindow()
                .setGravity(Gravity.CENTER);
        mInfoDialog.show();

    }


    /**
     * postOrderStatus picks the viewer's side: "0" shows the taker as the other party and the
     * change button, any other value shows the launcher. Status and buttons come from orderOff and
     * orderState; change and cancel report back through onSelectListener, and the error link opens
     * the report form.
     */
    public void showOrderInfoDialog(String postOrderStatus, OrderInfo userOrderBean, OnSelectListener onSelectListener) {
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }

        // Checked after the old dialog is closed, so a dead context still clears the previous
        // popup.
        if (mWeakReference.get() == null) {
            return;
        }
        mInfoDialog = new Dialog(mWeakReference.get(), R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.order_all_info, null);
        ImageView mCancelImageView = (ImageView) view.findViewById(R.id.tv_detail_cancel);
        mCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
            }
        });
        LinearLayout im_detailMap = view.findViewById(R.id.detailRightLinearLayout);
        im_detailMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("LatLng", userOrderBean.getLocationInfo());
                bundle.putString("address", userOrderBean.getWorkAddress());
                startActivity(mWeakReference.get(), LocationMapActivity.class, bundle);
            }
        });
        ImageView mImageChatTextView = (ImageView) view.findViewById(R.id.tv_detail_msg);
        ImageView mImageCallTextView = (ImageView) view.findViewById(R.id.tv_detail_call);
        // Chat resolves the other party's phone to a user record, then to a roster entry over
        // XMPP, and opens IMMessageActivity only when that entry exists.
        mImageChatTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
                String phone;
                // Side "0" contacts the taker and any other side the launcher; this same split is
                // used by the call button and the name row below.
                if (postOrderStatus.equals("0")) {
                    phone = userOrderBean.getTakeUserPhone();
                } else {
                    phone = userOrderBean.getLaunchUserPhone();

                }
                // Only a string accepted by StringUtils.isPhone starts the lookup; an empty or bad
                // phone gives the no-worker toast instead of a request.
                if (StringUtils.isPhone(phone)) {
                    //跳转到IM
                    HttpManager.getUserControl().getUserinfoById(mWeakReference.get(), phone, new PostCallBack<UserInfo>() {
                        @Override
                        public void onSuccess(JsonResult<UserInfo> result) {
                            // A null result or null data ends the chain silently, with no toast.
                            if (result != null && result.getData() != null) {
                                // The lookup key is the user number from the server record, not
                                // the phone, and the callback's generic result is cast to
                                // RosterInfo when non-null.
                                XmppConnection.getInstance().getVCard(result.getData().getUserNum(), new FindCallback() {
                                    @Override
                                    public <T> void onFinish(T t) {
                                        if (t != null) {
                                            RosterInfo rosterInfo = (RosterInfo) t;
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("RosterInfo", rosterInfo);
                                            startActivity(mWeakReference.get(), IMMessageActivity.class, bundle);
                                        } else {
                                            // A null roster entry means the other party is not in
                                            // the contact list, so only a toast is shown.
                                            if (mWeakReference.get() != null) {
                                                ToastUtil.getInstant().show(mWeakReference.get(), "未添加好友,正在申请添加");
                                            }
                                        }

                                    }
                                });
                            }
                        }
                    });
                } else {
                    if (mWeakReference.get() != null) {
                        ToastUtil.getInstant().show(mWeakReference.get(), "未选择师傅");
                    }
                }

            }
        });
        // Calls go through CallPrivacyActivity with the phone under "Phone"; unlike chat, the
        // number is not validated here.
        mImageCallTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
                if (postOrderStatus.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Phone", userOrderBean.getTakeUserPhone());
                    startActivity(mWeakReference.get(), CallPrivacyActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Phone", userOrderBean.getLaunchUserPhone());
                    startActivity(mWeakReference.get(), CallPrivacyActivity.class, bundle);
                }

            }
        });
        mInfoDialog.setCancelable(false);

        Objects.requireNonNull(mInfoDialog.getWindow()).setContentView(view);
        mInfoDialog.getWindow()
                .setGravity(Gravity.CENTER);
        // The dialog is shown before the fields are filled; the texts and visibilities set below
        // still appear because they change the same inflated view.
        mInfoDialog.show();
        TextView mOrderNumTextView = (TextView) view.findViewById(R.id.tv_order_num);
        TextView mGoodsTextView = (TextView) view.findViewById(R.id.tv_detail_type);
        TextView mAddressTextView = (TextView) view.findViewById(R.id.tv_detail_adress);
        TextView mTimeTextView = (TextView) view.findViewById(R.id.tv_start_time);
        TextView mEndTimeTextView = (TextView) view.findViewById(R.id.tv_end_time);
        TextView mUserNameTextView = (TextView) view.findViewById(R.id.tv_type);
        TextView mtvStaus = view.findViewById(R.id.tv_staus);
        TextView mtvOrderMonry = view.findViewById(R.id.tv_order_monry);
        TextView mtvContent = view.findViewById(R.id.tv_content);
        TextView mtvWorkMake = view.findViewById(R.id.tv_work_make);
        TextView mtvCreateTime = view.findViewById(R.id.tvCreateTime);
        TextView mChangeOrderTextView = (TextView) view.findViewById(R.id.changeOrderTextView);

        mOrderNumTextView.setText(userOrderBean.getOrderNum());
        // handType "0" and "1" map to two labels; any other value leaves it empty, so the machine
        // line ends with a trailing space.
        String handType = "";
        if ("0".equals(userOrderBean.getHandType())) {
            handType = "反手";
        } else if ("1".equals(userOrderBean.getHandType())) {
            handType = "正手";
        }
        mGoodsTextView.setText(String.format("%s %s %s", userOrderBean.getMachineNum(), userOrderBean.getMType(), handType));
        mAddressTextView.setText(userOrderBean.getWorkAddress());
        // substring(0, 16) needs a start time of at least 16 characters or it throws; for a
        // "yyyy-MM-dd HH:mm:ss" string it keeps everything up to the minutes.
        mTimeTextView.setText(userOrderBean.getStartTime().substring(0, 16));
        // The end-time view shows TimeUtils.getWorkDateUint computed from both start and end time,
        // not the raw end time.
        mEndTimeTextView.setText(TimeUtils.getWorkDateUint(userOrderBean.getStartTime(), userOrderBean.getEndTime()));
        mtvCreateTime.setText(userOrderBean.getCreateTime());
        mtvOrderMonry.setText(String.format("%s%s", "¥", EvvobexUtils.formatDecimalTow(userOrderBean.getWageMoney())));
        mtvContent.setText(userOrderBean.getWorkInfo());
        // An empty remark is shown as "无" rather than a blank line.
        mtvWorkMake.setText(StringUtils.isEmpty(userOrderBean.getRemark()) ? "无" : userOrderBean.getRemark());

        LinearLayout mBottomLineart = (LinearLayout) view.findViewById(R.id.bottomLinearLayout);
        LinearLayout mChangeOrder = (LinearLayout) view.findViewById(R.id.change_order);
        LinearLayout mDeleteOrder = (LinearLayout) view.findViewById(R.id.delete_order);
        TextView mDeleteOrderTextView = (TextView) view.findViewById(R.id.deleteOrderTextView);
        TextView mNameHintTextView = (TextView) view.findViewById(R.id.orderDialogNameHind);
        // The report link starts hidden and is shown only for orderState "4", "5" and "6" below.
        TextView mChangeOrderErr = view.findViewById(R.id.changeOrderErr);
        mChangeOrderErr.setVisibility(View.GONE);

        // When the other party's name is empty the call and chat icons are hidden, so those
        // listeners cannot fire without a contact; otherwise the name is passed through
        // EvvobexUtils.hidingName.
        if (postOrderStatus.equals("0")) {
            if (StringUtils.isEmpty(userOrderBean.getTakeUserName())) {
                mUserNameTextView.setText("暂无");
                mImageCallTextView.setVisibility(View.GONE);
                mImageChatTextView.setVisibility(View.GONE);
            } else {
                mUserNameTextView.setText(EvvobexUtils.hidingName(userOrderBean.getTakeUserName()));
            }

            mNameHintTextView.setText("挖机师傅:");
            mDeleteOrderTextView.setText("取消工单");
        } else {
            if (StringUtils.isEmpty(userOrderBean.getLaunchUserName())) {
                mUserNameTextView.setText("暂无");
                mImageCallTextView.setVisibility(View.GONE);
                mImageChatTextView.setVisibility(View.GONE);
            } else {
                mUserNameTextView.setText(EvvobexUtils.hidingName(userOrderBean.getLaunchUserName()));
            }

            mNameHintTextView.setText("客户名称:");
            mDeleteOrderTextView.setText("取消接单");
        }

        // The status colors below need getResources(); returning here leaves the status, button
        // visibility and the three bottom listeners unset while the dialog is already up.
        if (mWeakReference.get() == null) {
            return;
        }
        // Only orderOff "0" and "1" are handled; other values leave the status empty and the
        // bottom bar as the layout has it, and a null value throws NullPointerException.
        switch (userOrderBean.getOrderOff()) {
            case "0":
                mtvStaus.setText("已退订");
                mtvStaus.setTextColor(mWeakReference.get().getResources().getColor(R.color.textcolor));
                break;
            case "1":
                // Each state sets status text, color and which bottom buttons show; a state not
                // listed leaves the status blank and the buttons as laid out.
                switch (userOrderBean.getOrderState()) {
                    case "0":
                        mtvStaus.setText("未支付");
                        mtvStaus.setTextColor(mWeakReference.get().getResources().getColor(R.color.btn_bg_color));
                        if (postOrderStatus.equals("0")) {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mChangeOrder.setVisibility(View.VISIBLE);
                            mDeleteOrder.setVisibility(View.VISIBLE);
                        } else {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mDeleteOrder.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "1":
                        mtvStaus.setText("发布中");
                        mtvStaus.setTextColor(mWeakReference.get().getResources().getColor(R.color.btn_bg_color));
                        if (postOrderStatus.equals("0")) {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mChangeOrder.setVisibility(View.VISIBLE);
                            mDeleteOrder.setVisibility(View.VISIBLE);
                        } else {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mDeleteOrder.setVisibility(View.VISIBLE);
                        }
                        break;
                    // In state "2" the change button is hidden for side "0" and the cancel button
                    // for the other side; the other side sees the pending-review label when
                    // checkState is "0".
                    case "2":
                        mtvStaus.setTextColor(mWeakReference.get().getResources().getColor(R.color.btn_bg_color));
                        if (postOrderStatus.equals("0")) {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mChangeOrder.setVisibility(View.GONE);
                            mDeleteOrder.setVisibility(View.VISIBLE);
                            mtvStaus.setText("接受中");
                        } else {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mDeleteOrder.setVisibility(View.GONE);
                            mtvStaus.setText("0".equals(userOrderBean.getCheckState()) ? "待审核" : "接受中");
                        }
                        break;
                    // Both branches set identical visibility, so state "3" shows the cancel button
                    // and hides change for either side.
                    case "3":
                        mtvStaus.setText("待客户确认");
                        mtvStaus.setTextColor(mWeakReference.get().getResources().getColor(R.color.btn_bg_color));

                        if (postOrderStatus.equals("1")) {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mDeleteOrder.setVisibility(View.VISIBLE);
                            mChangeOrder.setVisibility(View.GONE);
                        } else {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mDeleteOrder.setVisibility(View.VISIBLE);
                            mChangeOrder.setVisibility(View.GONE);
                        }
                        break;
                    // States "4" and "5" only show the bar and report link; change and cancel keep
                    // their layout visibility here.
                    case "4":
                        mBottomLineart.setVisibility(View.VISIBLE);
                        mChangeOrderErr.setVisibility(View.VISIBLE);
                        mtvStaus.setText("进行中");
                        mtvStaus.setTextColor(mWeakReference.get().getResources().getColor(R.color.btn_bg_color));
                        break;
                    // Which evaluation flag decides done versus awaiting review depends on side:
                    // bossIsEvaluate for "0", driverIsEvaluate otherwise; both are compared with
                    // equals, so a null flag throws.
                    case "5":
                        mBottomLineart.setVisibility(View.VISIBLE);
                        mChangeOrderErr.setVisibility(View.VISIBLE);
                        if (postOrderStatus.equals("0")) {
                            if (userOrderBean.getBossIsEvaluate().equals("1")) {
                                mtvStaus.setText("已完成");
                            } else {
                                mtvStaus.setText("待评价");
                            }
                        } else {
                            if (userOrderBean.getDriverIsEvaluate().equals("1")) {
                                mtvStaus.setText("已完成");
                            } else {
                                mtvStaus.setText("待评价");
                            }
                        }
                        mtvStaus.setTextColor(mWeakReference.get().getResources().getColor(R.color.textcolor));
                        break;
                    // State "6" shows the report link and cancel button for both sides; change
                    // stays as the layout has it.
                    case "6":
                        mChangeOrderErr.setVisibility(View.VISIBLE);
                        mtvStaus.setText("即将开始");
                        mtvStaus.setTextColor(mWeakReference.get().getResources().getColor(R.color.btn_bg_color));
                        if (postOrderStatus.equals("0")) {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mDeleteOrder.setVisibility(View.VISIBLE);
                        } else {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mDeleteOrder.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Only for side "1" does state "7" relabel and show the change button, so
                    // onConfirm then acts as accepting the order.
                    case "7":
                        if (postOrderStatus.equals("1")) {
                            mtvStaus.setText("待确认");
                            mtvStaus.setTextColor(mWeakReference.get().getResources().getColor(R.color.btn_bg_color));
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mDeleteOrder.setVisibility(View.VISIBLE);
                            mChangeOrderTextView.setText("接收工单");
                            mChangeOrder.setVisibility(View.VISIBLE);
                        } else {
                            mBottomLineart.setVisibility(View.VISIBLE);
                            mtvStaus.setText("待代驾确认");
                            mtvStaus.setTextColor(mWeakReference.get().getResources().getColor(R.color.btn_bg_color));
                            mDeleteOrder.setVisibility(View.VISIBLE);
                            mChangeOrder.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
        }
        // Both bottom buttons close the detail dialog before calling back, so the listener sees no
        // popup left open.
        mChangeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
                onSelectListener.onConfirm(v, userOrderBean);
            }
        });
        mDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
                onSelectListener.onCancel(v, userOrderBean);
            }
        });
        // The detail dialog stays open under the report form and is passed in so the form can
        // close it too.
        mChangeOrderErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(postOrderStatus, userOrderBean, mInfoDialog);

            }
        });


    }

    /**
     * Builds an OrderReport from the order as the user fills the form; on confirm it sends the
     * report through HttpManager and shows the server message or failure text. infoDialog must be
     * non-null because both confirm and cancel dismiss it.
     */
    public void showReportDialog(String postOrderStatus, OrderInfo info, Dialog infoDialog) {

        // Only one report form at a time; an open one is closed before a new one replaces the
        // field.
        if (mReportDialog != null && mReportDialog.isShowing()) {
            mReportDialog.dismiss();
        }
        if (mWeakReference.get() == null) {
            return;
        }
        mReportDialog = new Dialog(mWeakReference.get(), R.style.simpleDialogStyle);
        mReportDialog.setCancelable(false);
        View view = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.dalog_order_report, null);
        Objects.requireNonNull(mReportDialog.getWindow()).setContentView(view);
        mReportDialog.getWindow()
                .setGravity(Gravity.CENTER);
        mReportDialog.show();

        ImageView cancelImageView = view.findViewById(R.id.cancelImageView);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReportDialog.dismiss();
            }
        });
        TextView mOrderNumTextView = view.findViewById(R.id.orderNum);
        TextView mUserNumTextView = view.findViewById(R.id.userName);
        RadioGroup mEstateGroup = view.findViewById(R.id.reportEstate);
        ClearEditText mEdtReportMsg = view.findViewById(R.id.reportMsg);
        mOrderNumTextView.setText(info.getOrderNum());
        // Final so the radio listener and the confirm callback fill the same object that is later
        // posted.
        final OrderReport orderReport = new OrderReport();
        orderReport.setOrderNum(info.getOrderNum());
        orderReport.setOrderAgencyNum(info.getAgencyNum());
        // Roles swap with side: for "1" the launcher is reported with type "1" and the taker is
        // the author; otherwise the taker is reported with type "2" by the launcher.
        if (postOrderStatus.equals("1")) {
            mUserNumTextView.setText(EvvobexUtils.hidingName(info.getLaunchUserName()));
            orderReport.setReportType("1");
            orderReport.setByUserName(info.getLaunchUserName());
            orderReport.setCreateUserName(info.getTakeUserName());
        } else {
            mUserNumTextView.setText(EvvobexUtils.hidingName(info.getTakeUserName()));
            orderReport.setReportType("2");
            orderReport.setByUserName(info.getTakeUserName());
            orderReport.setCreateUserName(info.getLaunchUserName());
        }
        // Type starts as "1", so a report sent without touching the radio group goes out with
        // category "1".
        orderReport.setState("0");
        orderReport.setType("1");
        // The three buttons map to types "1", "2" and "3"; any other id leaves the previous type.
        mEstateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.estateButton1:
                        orderReport.setType("1");
                        break;
                    case R.id.estateButton2:
                        orderReport.setType("2");
                        break;
                    case R.id.estateButton3:
                        orderReport.setType("3");
                        break;
                    default:
                        break;
                }
            }
        });

        mEdtReportMsg.setCountWords(250);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.postOrderLinearLayout);

        // Submit goes through an extra confirm box; this box is a new instance each time and is
        // not stored in mConfirmDialog.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                new ConfirmDialog(mWeakReference.get()).show("确定提交举报？", new ConfirmDialog.OnConfirmDialogClickListener() {
                    @Override
                    public boolean onConfirmClick() {
                        // The text is read when confirm is tapped, not when the form opens, so
                        // edits up to that moment are sent.
                        String reportMsg = mEdtReportMsg.getText().toString().trim();
                        if (StringUtils.isEmpty(reportMsg)) {
                            if (mWeakReference.get() != null) {
                                ToastUtil.getInstant().show(mWeakReference.get(), "举报原因不能为空");
                            }
                            return false;
                        }
                        // The time stamp is taken at confirm, after the empty check, so a rejected
                        // attempt does not set it.
                        orderReport.setCreateTime(TimeUtils.getCurrentTimeInString());
                        orderReport.setReportContent(reportMsg);
                        // Both the form and the detail dialog are closed before the request
                        // starts, so the outcome appears only as a toast.
                        mReportDialog.dismiss();
                        infoDialog.dismiss();

                        // Success toasts the server's message and failure toasts msg after the
                        // base handling, each only while the context is alive.
                        HttpManager.getUserControl().AddOrderReport(mWeakReference.get(), orderReport, new PostCallBack<OrderReport>() {
                            @Override
                            public void onSuccess(JsonResult<OrderReport> result) {

                                if (mWeakReference.get() != null) {
                                    ToastUtil.getInstant().show(mWeakReference.get(), result.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Context context, String msg) {
                                super.onFailure(context, msg);
                                if (mWeakReference.get() != null) {
                                    ToastUtil.getInstant().show(mWeakReference.get(), msg);
                                }
                            }
                        });
                        return false;
                    }

                    // Cancelling the confirm box also closes the form and the detail dialog,
                    // discarding what was typed.
                    @Override
                    public boolean onCancelClick() {
                        mReportDialog.dismiss();
                        infoDialog.dismiss();
                        return false;
                    }
                });


            }
        });
    }


    /**
     * Shows an order to a potential taker in the shared info dialog, including the distance from
     * the current location. The same 16-character start-time rule applies as in
     * showOrderInfoDialog. onClickListener is wired to postOrderLinearLayout.
     */
    public void showJieDanDialog(OrderInfo userOrderBean, OnClickListener onClickListener) {
        // Reuses mInfoDialog, so an order detail or pay dialog still showing is closed first.
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
        if (mWeakReference.get() == null) {
            return;
        }
        mInfoDialog = new Dialog(mWeakReference.get(), R.style.simpleDialogStyle);
        mInfoDialog.setCancelable(false);
        View view = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.order_info_jiedan, null);
        ImageView mCancelImageView = (ImageView) view.findViewById(R.id.tv_detail_cancel);
        mCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
            }
        });
        LinearLayout mLinearLayout1 = view.findViewById(R.id.detailRightLinearLayout);
        mLinearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("LatLng", userOrderBean.getLocationInfo());
                bundle.putString("address", userOrderBean.getWorkAddress());
                startActivity(mWeakReference.get(), LocationMapActivity.class, bundle);
            }
        });
        Objects.requireNonNull(mInfoDialog.getWindow()).setContentView(view);
        mInfoDialog.getWindow()
                .setGravity(Gravity.CENTER);
        mInfoDialog.show();

        TextView mOrderNumTextView = (TextView) view.findViewById(R.id.tv_order_num);
        TextView mGoodsTextView = (TextView) view.findViewById(R.id.tv_detail_type);
        TextView mAddressTextView = (TextView) view.findViewById(R.id.tv_detail_adress);
        TextView mTimeTextView = (TextView) view.findViewById(R.id.tv_start_time);
        TextView mEndTimeTextView = (TextView) view.findViewById(R.id.tv_end_time);
        // The launcher's name view is an EmojiTextView here, unlike the plain TextView in the
        // order detail layout.
        EmojiTextView mUserNameTextView = (EmojiTextView) view.findViewById(R.id.tv_type);
        TextView mDrTextView = view.findViewById(R.id.tv_dr);
        TextView mtvOrderMonry = view.findViewById(R.id.tv_order_monry);
        TextView mtvContent = view.findViewById(R.id.tv_content);
        TextView mtvWorkMake = view.findViewById(R.id.tv_work_make);
        TextView mtvCreateTime = view.findViewById(R.id.tvCreateTime);

        mOrderNumTextView.setText(userOrderBean.getOrderNum());
        String handType = "";
        if ("0".equals(userOrderBean.getHandType())) {
            handType = "反手";
        } else if ("1".equals(userOrderBean.getHandType())) {
            handType = "正手";
        }
        mGoodsTextView.setText(String.format("%s %s %s", userOrderBean.getMachineNum(), userOrderBean.getMType(), handType));
        mAddressTextView.setText(userOrderBean.getWorkAddress());
        mTimeTextView.setText(userOrderBean.getStartTime().substring(0, 16));
        mEndTimeTextView.setText(TimeUtils.getWorkDateUint(userOrderBean.getStartTime(), userOrderBean.getEndTime()));
        mtvCreateTime.setText(userOrderBean.getCreateTime());
        // Distance from EvvobexLocation's stored position to the order's location string, formatted
        // by MapUtil.
        mDrTextView.setText(MapUtil.getDistanceUnit(EvvobexLocation.getSLatLng(), userOrderBean.getLocationInfo()));
        mtvOrderMonry.setText(String.format("%s%s", "¥", EvvobexUtils.formatDecimalTow(userOrderBean.getWageMoney())));
        mtvContent.setText(userOrderBean.getWorkInfo());
        mtvWorkMake.setText(StringUtils.isEmpty(userOrderBean.getRemark()) ? "无" : userOrderBean.getRemark());
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.postOrderLinearLayout);

        // Only the launcher is shown, since the viewer of this dialog is the one who would take
        // the order.
        if (StringUtils.isEmpty(userOrderBean.getLaunchUserName())) {
            mUserNameTextView.setText("暂无");
        } else {
            mUserNameTextView.setText(EvvobexUtils.hidingName(userOrderBean.getLaunchUserName()));

        }

        // The dialog closes before the callback, so the caller gets the order with no popup over
        // it.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
                onClickListener.onClickListener(v, userOrderBean);
            }
        });
    }

    /**
     * Every navigation in this class goes through here; a null context makes it a no-op, and the
     * extras are added only when a bundle is given.
     */
    private void startActivity(Context context, Class<?> cls, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of the target with the
        // activities above it cleared instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Closes its own box before handing confirm to the caller and returns the caller's boolean;
     * cancel closes the box and returns true without telling the caller.
     */
    public void showConfirmDialog(String msg, final ConfirmDialog.SimpleConfirmClickListener simpleConfirmClickListener) {
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        if (mWeakReference.get() == null) {
            return;
        }
        mConfirmDialog = new ConfirmDialog(mWeakReference.get());
        mConfirmDialog.show(msg, new ConfirmDialog.OnConfirmDialogClickListener() {
            @Override
            public boolean onConfirmClick() {
                mConfirmDialog.dismiss();
                return simpleConfirmClickListener.onConfirmClick();
            }

            @Override
            public boolean onCancelClick() {

                mConfirmDialog.dismiss();
                return true;
            }
        });
    }

    /**
     * Turns each string into an OrderReason carrying only its name, keeping array order, and shows
     * them in a LoanDialogFragment; an empty array gives an empty list and a null array throws.
     */
    public void showLoanDialogFragment(String[] strings, LoanDialogFragment.LoanIdInTerFace loanIdInTerFace) {
        if (mLoanDialogFragment != null && mLoanDialogFragment.isVisible()) {
            mLoanDialogFragment.dismiss();
        }
        if (mWeakReference.get() == null) {
            return;
        }
        List<OrderReason> loans = new ArrayList<>();
        for (String item : strings) {
            OrderReason orderReason = new OrderReason();
            orderReason.setName(item);
            loans.add(orderReason);
        }
        mLoanDialogFragment = new LoanDialogFragment();
        mLoanDialogFragment.setLoanIdInTerFace(loanIdInTerFace);
        // The fragment manager comes from casting the context to BaseActivity, so any other
        // context throws ClassCastException.
        mLoanDialogFragment.show(((BaseActivity) mWeakReference.get()).getSupportFragmentManager(), "LoanDialogFragment");
        // The list is given after show(), while the listener is set before it.
        mLoanDialogFragment.setLoanLists(loans);
    }

    /**
     * Opens a picker for year, month, day and hour and writes the choice into textView; minutes
     * and seconds columns are off.
     */
    public void showTime(final TextView textView) {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
        if (mWeakReference.get() == null) {
            return;
        }
        // The range runs from two years before now to one year after, with today as the start
        // value.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -2);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        pickerView = new TimePickerBuilder(mWeakReference.get(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // ":00" is appended to the text TimeUtils.getTime gives for DEFAULT_HH_MM before
                // it is shown.
                String time = TimeUtils.getTime(date, TimeUtils.DEFAULT_HH_MM) + ":00";
                textView.setText(time);
            }
        }).setType(new boolean[]{true, true, true, true, false, false})
                .setDate(Calendar.getInstance())// 如果不设置的话，默认是系统时间
                .setSubCalSize(15)
                .setContentTextSize(15)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        pickerView.show();

    }

    /**
     * Teardown helper. It closes the time picker, the list fragment, the info dialog, the report
     * dialog and the confirm dialog, each only if it is showing.
     */
    public void dismiss() {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
        if (mLoanDialogFragment != null && mLoanDialogFragment.isVisible()) {
            mLoanDialogFragment.dismiss();
        }
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
        if (mReportDialog != null && mReportDialog.isShowing()) {
            mReportDialog.dismiss();
        }
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }

    }

    /**
     * Filled by the two bottom buttons of showOrderInfoDialog; which label each shows depends on
     * the side and state set there.
     */
    public interface OnSelectListener {
        /**
         * Called from the change_order button, which reads as accept only for state "7" on side
         * "1".
         */
        void onConfirm(View view, OrderInfo userOrderBean);//接收工单

        void onCancel(View view, OrderInfo userOrderBean);//删除/取消工单
    }

    /**
     * Inside this class the bare name OnClickListener means this interface, which is why view
     * listeners are written as View.OnClickListener.
     */
    public interface OnClickListener {
        void onClickListener(View view, OrderInfo userOrderBean);//接收工单
    }

}
