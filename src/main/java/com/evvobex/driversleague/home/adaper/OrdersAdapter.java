/*
 * Renders order cards. The fixed fields (address, start time, duration text, machine summary, work
 * info and wage) are filled first. Then a status label, an optional off-message line and an action
 * button are set by two nested switches: first on getOrderOff, then, for orderOff "1", on
 * getOrderState. Several states are split further by postOrderStatus, which picks between two
 * wordings and, in state "5", between the boss and driver evaluation flags.
 */
package com.evvobex.driversleague.home.adaper;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.utils.FormatUtil;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseAdapter;
import com.evvobex.driversleague.home.model.OrderInfo;

import java.util.ArrayList;

public class OrdersAdapter extends BaseAdapter<OrderInfo> {
    /**
     * Compared in states 1, 3, 5, 6 and 7. With the initial "1", the else branches run in every
     * state except 7, where "1" selects the first branch.
     */
    private String postOrderStatus = "1";
    private LatLng latLng;
    public OrdersAdapter() {
        super(R.layout.order_list,new ArrayList<>());
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderInfo item) {
        // The start time keeps only its first 16 characters, so it must be at least that long or
        // substring throws. The hand-type suffix compares String.valueOf(getHandType()) with "0",
        // which works whether the getter returns a number or a string. "0" picks order_backhand;
        // any other value, including null, picks order_forehand. The wage gets a yuan sign in
        // front after FormatUtil.formatStr2.
        holder.setText(R.id.tv_order_adress, item.getWorkAddress())
                .setText(R.id.tv_start_time, item.getStartTime().substring(0, 16))
                .setText(R.id.tv_end_time, TimeUtils.getWorkDateUint(item.getStartTime(),item.getEndTime()))
                .setText(R.id.tv_type, item.getMachineNum() + " " + item.getMType() + " " +
                        holder.getView(R.id.tv_type).getContext()
                                .getString("0".equals(String.valueOf(item.getHandType())) ? R.string.order_backhand : R.string.order_forehand))
                .setText(R.id.tv_work_need, item.getWorkInfo())
                .setText(R.id.tv_work_money, "¥" + FormatUtil.formatStr2(item.getWageMoney()));
        TextView tv_work_staus = holder.getView(R.id.tv_work_staus);
        TextView tv_order_staus = holder.getView(R.id.tv_order_staus);
        TextView tv_search_map = holder.getView(R.id.tv_search_map);
        // Holders are recycled, so the button is reset to visible with the black background before
        // the switches run. Without this, a blue background set for state 6 or 7 would carry over
        // to the next row bound in this holder.
        tv_search_map.setVisibility(View.VISIBLE);
        tv_search_map.setBackgroundResource(R.drawable.shape_btn_balck);
        // getOrderOff and getOrderState must not return null, because a switch on a null String
        // throws NullPointerException.
        switch (item.getOrderOff()) {
            // Order off "0" shows the off message as a second black line and hides the action
            // button; the state switch is not used.
            case "0":
                tv_work_staus.setText(R.string.order_unsubscribed);
                tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_order_staus.setVisibility(View.VISIBLE);
                tv_order_staus.setText(item.getOrderOffMsg());
                tv_order_staus.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_search_map.setVisibility(View.GONE);
                break;
            // Order off "1" hides the off-message line, and the label, colours and button text
            // come from getOrderState.
            case "1":
                tv_order_staus.setVisibility(View.GONE);
                switch (item.getOrderState()) {
                    case "0":
                        tv_work_staus.setText(R.string.order_unpaid);
                        tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.btn_bg_color));
                        tv_search_map.setText(R.string.order_to_pay);
                        tv_search_map.setTextColor(getContext().getResources().getColor(R.color.white));
                        tv_search_map.setVisibility(View.GONE);
                        break;
                    case "1":
                        // From here on the labels are Chinese literals, not string resources. 发布中
                        // means publishing, and the button text 接单 means take order.
                        tv_work_staus.setText("发布中");
                        tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.btn_bg_color));
                        if (postOrderStatus.equals("0")) {
                            tv_search_map.setVisibility(View.GONE);
                        } else {
                            tv_search_map.setText("接单");
                            tv_search_map.setTextColor(getContext().getResources().getColor(R.color.white));
                            tv_search_map.setVisibility(View.GONE);
                        }
                        break;
                    case "2":
                        tv_work_staus.setText("接受中");
                        tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.btn_bg_color));
                        tv_search_map.setVisibility(View.GONE);
                        break;
                    case "3":
                        // With postOrderStatus "0" this reads awaiting confirmation, with a
                        // confirm-work-order button. Otherwise it reads awaiting customer
                        // confirmation.
                        if (postOrderStatus.equals("0")) {
                            tv_work_staus.setText("待确认");
                            tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.btn_bg_color));
                            tv_search_map.setText("确认工单");
                            tv_search_map.setTextColor(getContext().getResources().getColor(R.color.white));
                            tv_search_map.setVisibility(View.GONE);
                        } else {
                            tv_work_staus.setText("待客户确认");
                            tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.btn_bg_color));
                            tv_search_map.setVisibility(View.GONE);
                        }
                        break;
                    case "4":
                        tv_work_staus.setText("进行中");
                        tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.btn_bg_color));
                        tv_search_map.setText("查看地图");
                        tv_search_map.setTextColor(getContext().getResources().getColor(R.color.white));
                        tv_search_map.setVisibility(View.GONE);
                        break;
                    case "5":
                        // The evaluation flag depends on postOrderStatus: getBossIsEvaluate for
                        // "0", getDriverIsEvaluate otherwise. A flag of "1" shows completed; any
                        // other value shows awaiting evaluation with a go-evaluate button. The
                        // flag must be non-null because equals is called on it.
                        if (postOrderStatus.equals("0")) {
                            if (item.getBossIsEvaluate().equals("1")) {
                                tv_work_staus.setText("已完成");
                                // Finished states use the textcolor colour, while the active
                                // states use btn_bg_color.
                                tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.textcolor));
                                tv_search_map.setVisibility(View.GONE);
                            } else {
                                tv_work_staus.setText("待评价");
                                tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.textcolor));
                                tv_search_map.setText("去评价");
                                tv_search_map.setTextColor(getContext().getResources().getColor(R.color.white));
                                tv_search_map.setVisibility(View.GONE);
                            }
                        } else {
                            if (item.getDriverIsEvaluate().equals("1")) {
                                tv_work_staus.setText("已完成");
                                tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.textcolor));
                                tv_search_map.setVisibility(View.GONE);
                            } else {
                                tv_work_staus.setText("待评价");
                                tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.textcolor));
                                tv_search_map.setText("去评价");
                                tv_search_map.setTextColor(getContext().getResources().getColor(R.color.white));
                                tv_search_map.setVisibility(View.GONE);
                            }
                        }

                        break;
                    case "6":
                        tv_work_staus.setText("即将开始");
                        tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.btn_bg_color));
                        // State "6" reads about to start. With "0" the button says start work on
                        // the blue background; otherwise it says view map.
                        if (postOrderStatus.equals("0")) {
                            tv_search_map.setText("开始工作");
                            tv_search_map.setBackgroundResource(R.drawable.shape_btn_blue);
                            tv_search_map.setTextColor(getContext().getResources().getColor(R.color.white));
                            tv_search_map.setVisibility(View.GONE);
                        } else {
                            tv_search_map.setText("查看地图");
                            tv_search_map.setTextColor(getContext().getResources().getColor(R.color.white));
                            tv_search_map.setVisibility(View.GONE);
                        }
                        break;
                    case "7":
                        // Unlike the other states, "7" tests for "1". With the initial value this
                        // shows awaiting confirmation and a blue confirm button; "0" shows waiting
                        // for the driver to confirm.
                        if (postOrderStatus.equals("1")) {
                            tv_work_staus.setText("待确认");
                            tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.btn_bg_color));
                            tv_search_map.setText("确认工单");
                            tv_search_map.setBackgroundResource(R.drawable.shape_btn_blue);
                            tv_search_map.setTextColor(getContext().getResources().getColor(R.color.white));
                            tv_search_map.setVisibility(View.GONE);
                        } else {
                            tv_work_staus.setText("等代驾确认");
                            tv_work_staus.setTextColor(getContext().getResources().getColor(R.color.btn_bg_color));
                            tv_search_map.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
        }
    }
}
