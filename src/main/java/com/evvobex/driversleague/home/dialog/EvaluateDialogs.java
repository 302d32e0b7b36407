/*
 * Builds and tracks the order-detail pop-ups shown on evaluation screens, all tied to the one
 * Context passed in. There are four kinds: an order detail dialog with the evaluation text and
 * grade, a confirm dialog, a list-choice fragment built from plain strings, and a year-to-hour
 * time picker. Each show method first dismisses the earlier instance of its own kind if it is
 * still up, then replaces the field, so only the latest of each kind is held. dismiss() closes all
 * four together. The detail dialog and the list fragment cast the Context to BaseActivity, so
 * callers must pass one.
 */
package com.evvobex.driversleague.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.contact.IMMessageActivity;
import com.evvobex.driversleague.home.map.LocationMapActivity;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.model.OrderReason;
import com.evvobex.driversleague.widgets.ConfirmDialog;
import com.evvobex.driversleague.widgets.LoanDialogFragment;
import com.evvobex.driversleague.xmpp.XmppConnection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.litepal.crud.callback.FindCallback;

public class EvaluateDialogs {
    /**
     * Latest order-detail dialog. It is replaced on each showInfoDialog call and closed by
     * dismiss().
     */
    private Dialog mInfoDialog;
    private ConfirmDialog mConfirmDialog;


    /**
     * Context used to build every dialog and to start activities. The detail dialog's message icon
     * and showLoanDialogFragment also cast it to BaseActivity.
     */
    private final Context mContext;

    public EvaluateDialogs(Context context) {
        this.mContext = context;
    }

    private LoanDialogFragment mLoanDialogFragment;

    /**
     * VideoIsManager must be non-null. "0" selects the taking user's name and phone and the
     * boss-evaluated flag. Any other value selects the launching user's fields and the
     * driver-evaluated flag. The order's start time must be non-null and at least 16 characters
     * long, or the substring calls throw.
     */
    public void showInfoDialog(String VideoIsManager, OrderInfo info, String evaluateMsg, String evaluateGrade) {
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
        mInfoDialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.evaluate_all_info, null);


        TextView tv_detail_adress = view.findViewById(R.id.tv_detail_adress);
        TextView tv_detail_type = view.findViewById(R.id.tv_detail_type);

        LinearLayout detailRightLinearLayout = view.findViewById(R.id.detailRightLinearLayout);
        // The map row closes this dialog and opens LocationMapActivity with the order's location
        // string under "LatLng" and its work address under "address".
        detailRightLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("LatLng", info.getLocationInfo());
                bundle.putString("address", info.getWorkAddress());
                startActivity(mContext, LocationMapActivity.class, bundle);
            }
        });
        ImageView cancelAlumAddressTitleImageView = view.findViewById(R.id.tv_detail_cancel);
        cancelAlumAddressTitleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
            }
        });

        ImageView tv_detail_msg = view.findViewById(R.id.tv_detail_msg);
        tv_detail_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is chosen by the same role flag used for the name. If it fails
                // StringUtils.isPhone, a toast is shown and no request is made.
                mInfoDialog.dismiss();
                String phone;
                if (VideoIsManager.equals("0")) {
                    phone = info.getTakeUserPhone();
                } else {
                    phone = info.getLaunchUserPhone();
                }
                if (!StringUtils.isPhone(phone)) {
                    ToastUtil.getInstant().show(mContext, "未选择师傅");
                    return;
                }
                ((BaseActivity) mContext).show();
                // This is a two-step lookup. The user record is fetched by phone over HTTP, then
                // its user number is used to ask XMPP for the vCard. A null result or null data
                // stops the chain without further feedback.
                HttpManager.getUserControl().getUserinfoById(mContext, phone, new PostCallBack<UserInfo>() {
                    @Override
                    public void onSuccess(JsonResult<UserInfo> result) {
                        if (result != null && result.getData() != null) {
                            XmppConnection.getInstance().getVCard(result.getData().getUserNum(), new FindCallback() {
                                @Override
                                public <T> void onFinish(T t) {
                                    if (t != null) {
                                        // A non-null vCard result is cast to RosterInfo and passed
                                        // as Serializable to the chat screen. A null result shows
                                        // a toast instead of navigating.
                                        RosterInfo rosterInfo = (RosterInfo) t;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("RosterInfo", rosterInfo);
                                        startActivity(mContext, IMMessageActivity.class, bundle);
                                    } else {
                                        ToastUtil.getInstant().show(mContext, "未添加好友,正在申请添加");
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        TextView tv_start_time = view.findViewById(R.id.tv_start_time);
        TextView tv_end_time = view.findViewById(R.id.tv_end_time);
        TextView tv_staus = view.findViewById(R.id.tv_staus);
        TextView tv_order_monry = view.findViewById(R.id.tv_order_monry);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_work_make = view.findViewById(R.id.tv_work_make);
        TextView tvCreateTime = view.findViewById(R.id.tvCreateTime);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView evaluateMsgTextView = view.findViewById(R.id.evaluateMsg);
        evaluateMsgTextView.setText(evaluateMsg);
        TextView evaluateGradeTextView = view.findViewById(R.id.evaluateGrade);
        evaluateGradeTextView.setText(evaluateGrade);
        // With cancelable off, the back key and outside taps do nothing. Only the close image, the
        // map row and the message icon close the dialog.
        mInfoDialog.setCancelable(false);
        Objects.requireNonNull(mInfoDialog.getWindow()).setContentView(view);
        mInfoDialog.getWindow().setGravity(Gravity.CENTER);
        mInfoDialog.show();

        // The text views are filled after show(). This works because the same inflated view
        // objects were already set as the window content.
        String startTime = info.getStartTime();
        String endTime = info.getEndTime();
        String one_y_m_d = startTime.substring(0, 10);
        String two_y_m_d = endTime.substring(0, 10);


        tv_detail_adress.setText(info.getWorkAddress());
        // "0".equals tolerates a null hand type. "0" picks the first label, and anything else,
        // including null, picks the second.
        String workSheet = "0".equals(info.getHandType()) ? "反手" : "正手";
        tv_detail_type.setText(String.format("%s %s %s", info.getMachineNum(), info.getMType(), workSheet));
        // The ISO-style start time is reshaped for display. "yyyy-MM-ddTHH:mm:ssZ" has T replaced
        // by a space and Z dropped, then is cut to 16 characters, giving "yyyy-MM-dd HH:mm".
        tv_start_time.setText(startTime.replaceAll("T", " ").replaceAll("Z", "").substring(0, 16));
        // The end-time view does not show the raw end time. It shows TimeUtils.getWorkDateUint
        // computed from both start and end.
        tv_end_time.setText(TimeUtils.getWorkDateUint(info.getStartTime(), info.getEndTime()));
        tvCreateTime.setText(info.getCreateTime());
        TextView orderDialogNameHind = view.findViewById(R.id.orderDialogNameHind);
        if (VideoIsManager.equals("0")) {
            tv_name.setText(info.getTakeUserName());
            orderDialogNameHind.setText("挖机师傅:");
        } else {
            orderDialogNameHind.setText("客户名称:");
            tv_name.setText(info.getLaunchUserName());
        }

        tv_order_monry.setText(info.getWageMoney());

        tv_content.setText(info.getWorkInfo());
        // An empty remark is replaced by a fixed placeholder so the row is never blank.
        tv_work_make.setText(StringUtils.isEmpty(info.getRemark()) ? "无" : info.getRemark());

        tv_staus.setTextColor(mContext.getResources().getColor(R.color.btn_bg_color));
        // The status color is fixed, while the text depends on the role. An evaluate flag equal to
        // "1" shows one label and any other value shows the other. The flag must be non-null
        // because equals is called on it.
        if (VideoIsManager.equals("0")) {
            if (info.getBossIsEvaluate().equals("1")) {
                tv_staus.setText("已完成");
            } else {
                tv_staus.setText("待评价");
            }
        } else{
            if (info.getDriverIsEvaluate().equals("1")) {
                tv_staus.setText("已完成");
            } else {
                tv_staus.setText("待评价");
            }
        }
    }

    /**
     * Callback carrying the clicked view together with its order.
     */
    public interface OnClickListener {
        void onDeleteOrder(View view, OrderInfo point);

    }

    /**
     * Both buttons close the dialog first. Cancel reports true, and confirm returns whatever the
     * caller's listener returns, so the caller decides that result.
     */
    public void showConfirmDialog(String title, final ConfirmDialog.SimpleConfirmClickListener confirmClickListener) {
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        mConfirmDialog = new ConfirmDialog(mContext);
        mConfirmDialog.show(title, new ConfirmDialog.OnConfirmDialogClickListener() {
            @Override
            public boolean onCancelClick() {
                mConfirmDialog.dismiss();
                return true;
            }

            @Override
            public boolean onConfirmClick() {
                mConfirmDialog.dismiss();
                return confirmClickListener.onConfirmClick();
            }
        });
    }

    /**
     * Each company name becomes an OrderReason with only its name set, in the same order. An empty
     * array gives an empty list. The new fragment is shown under the tag "LoanDialogFragment"
     * before its list is set.
     */
    public void showLoanDialogFragment(String[] companyNames, LoanDialogFragment.LoanIdInTerFace loanIdInTerFace) {
        if (mLoanDialogFragment != null && mLoanDialogFragment.isVisible()) {
            mLoanDialogFragment.dismiss();
        }
        ArrayList<OrderReason> workCheckTempLatesList = new ArrayList<>();
        for (String companyName : companyNames) {
            OrderReason workCheckTempLates = new OrderReason();
            workCheckTempLates.setName(companyName);
            workCheckTempLatesList.add(workCheckTempLates);
        }
        mLoanDialogFragment = new LoanDialogFragment();
        mLoanDialogFragment.setLoanIdInTerFace(loanIdInTerFace);
        mLoanDialogFragment.show(((BaseActivity) mContext).getSupportFragmentManager(), "LoanDialogFragment");
        mLoanDialogFragment.setLoanLists(workCheckTempLatesList);
    }

    //时间选着器
    private TimePickerView pickerView;

    /**
     * The picker allows dates from two years before now to one year after. The setType flags
     * follow year, month, day, hour, minute, second, so minutes and seconds cannot be picked.
     */
    public void showTime(final TextView textView) {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -2);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        pickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The selected date is formatted with TimeUtils.DEFAULT_HH_MM, gets the seconds
                // appended, and is written into the TextView passed in.
                String format = TimeUtils.getTime(date, TimeUtils.DEFAULT_HH_MM);
                format = format + ":" + "00";//拼接上秒
                textView.setText(format);
            }
        }).setType(new boolean[]{true, true, true, true, false, false})
                .setDate(Calendar.getInstance())
                .setSubCalSize(15)
                .setContentTextSize(15)
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .build();
        pickerView.show();
    }

    /**
     * Each dialog is checked for null and for being shown, so this can be called even when some or
     * none were ever opened.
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
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
    }

    /**
     * 只准带Bundle跳转
     */
    private void startActivity(Context context, Class<?> cls, Bundle bundle) {
        // FLAG_ACTIVITY_CLEAR_TOP means that if the target activity is already in the task, the
        // activities above it are finished. A null bundle just sends no extras.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
