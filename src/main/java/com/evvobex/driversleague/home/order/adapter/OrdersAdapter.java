/*
 * Binds each order to a list row: address, start time, work duration, machine and hand type,
 * requirements, wage, a status label and one action button. The label text and color and the
 * button's text, background and visibility are chosen from orderOff, then payState, then
 * orderState, and within several orderState cases from the postOrderStatus given to the
 * constructor. The button is registered as a child click view, so the host reacts to its clicks
 * while this adapter only sets its look. Rows are recycled, so the button is reset to visible with
 * the black background before the branches restyle or hide it.
 */
package com.evvobex.driversleague.home.order.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.utils.FormatUtil;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.model.OrderInfo;

import java.util.ArrayList;

public class OrdersAdapter extends BaseEmptyAdapter<OrderInfo> {

    /**
     * Compared with "0" in orderState cases 1, 2, 3, 5 and 6 and with "1" in case 7, so it must
     * not be null when those cases run.
     */
    private String postOrderStatus ;

    public OrdersAdapter(String mPostOrderStatus) {
        super(R.layout.order_list, new ArrayList<>());
        postOrderStatus=mPostOrderStatus;
        // Clicks on tv_search_map reach the adapter's child click listener rather than the row
        // click listener.
        addChildClickViewIds(R.id.tv_search_map);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderInfo item) {
        holder.setText(R.id.tv_order_adress, item.getWorkAddress());
        // Keeps the first 16 characters, so startTime must be at least that long; a yyyy-MM-dd
        // HH:mm:ss value becomes yyyy-MM-dd HH:mm.
        holder.setText(R.id.tv_start_time, item.getStartTime().substring(0,16));
        holder.setText(R.id.tv_end_time, TimeUtils.getWorkDateUint(item.getStartTime(), item.getEndTime()));

        // String.valueOf lets the comparison work whatever type getHandType returns; "0" picks
        // order_backhand and any other value picks order_forehand.
        String handType = String.valueOf(item.getHandType());
        String stHandType = holder.getView(R.id.tv_type).getContext().getString("0".equals(handType) ? R.string.order_backhand : R.string.order_forehand);
        holder.setText(R.id.tv_type, item.getMachineNum() + " " + item.getMType() + " " + stHandType);
        holder.setText(R.id.tv_work_need, item.getWorkInfo());
        holder.setText(R.id.tv_work_money, "¥"+ FormatUtil.formatStr2(item.getWageMoney()));
        String st ;
        int color ;
        TextView tvState = holder.getView(R.id.tv_work_staus);
        TextView  tvStausOff = holder.getView(R.id.tv_order_staus);

        // Every branch below that shows the button starts from this reset state, so only case 6
        // and case 7 need to swap in the blue background.
        TextView btn = holder.getView(R.id.tv_search_map);
        //按钮
        btn.setVisibility(View.VISIBLE);
        btn.setBackgroundResource(R.drawable.shape_btn_balck);
        // A null orderOff throws NullPointerException in a String switch; a value other than "0"
        // or "1" matches no case and leaves the labels as they are.
        switch ( item.getOrderOff()){
            case "0":
                //已下架
                tvState.setText(R.string.order_unsubscribed);
                tvState.setTextColor(getContext().getResources().getColor(R.color.black));
                // Only off-shelf orders show the second status line, filled with the message
                // returned by getOrderOffMsg.
                tvStausOff.setVisibility(View.VISIBLE);
                tvStausOff.setText(item.getOrderOffMsg());
                tvStausOff.setTextColor(getContext().getResources().getColor(R.color.black));
                btn.setVisibility(View.GONE);
                break;
            case "1":
                // Hidden again here because a recycled row may still show the off-shelf message.
                tvStausOff.setVisibility(View.GONE);

                // payState is checked before orderState, so an unpaid ("0") or refunded ("2")
                // payment decides the row whatever the order state; only other payState values
                // reach the orderState switch.
                if ("0".equals(item.getPayState())){
                    st = getContext().getString(R.string.order_unpaid);
                    color = getContext().getResources().getColor(R.color.btn_bg_color);
                    tvState.setText(st);
                    tvState.setTextColor(color);
                    btn.setText(R.string.order_to_pay);
                    btn.setTextColor(getContext().getResources().getColor(R.color.white));
                }else if("2".equals(item.getPayState())){
                    st = "已退款";
                    color = getContext().getResources().getColor(R.color.textcolor);
                    tvState.setText(st);
                    tvState.setTextColor(color);
                    btn.setVisibility(View.GONE);
                }else {

                    // Each case sets the label and then either hides the button or gives it text;
                    // a value outside "0" to "7" matches no case.
                    switch (item.getOrderState()) {
                        case "0":
                            st = getContext().getString(R.string.order_unpaid);
                            color = getContext().getResources().getColor(R.color.btn_bg_color);
                            tvState.setText(st);
                            tvState.setTextColor(color);
                            btn.setText(R.string.order_to_pay);
                            btn.setTextColor(getContext().getResources().getColor(R.color.white));

                            //点击按钮 去支付
                            break;
                        case "1":
                            st = "发布中";
                            color = getContext().getResources().getColor(R.color.btn_bg_color);
                            tvState.setText(st);
                            tvState.setTextColor(color);
                            // The same published order shows no button when postOrderStatus is "0"
                            // and a take-order button otherwise.
                            if (postOrderStatus.equals("0")) {
                                btn.setVisibility(View.GONE);
                            } else {
                                btn.setText("接单");
                                btn.setTextColor(getContext().getResources().getColor(R.color.white));
                            }

                            break;
                        case "2":
                            //已接单
                            color = getContext().getResources().getColor(R.color.btn_bg_color);
                            tvState.setTextColor(color);
                            btn.setVisibility(View.GONE);
                            if (postOrderStatus.equals("0")) {
                                st = "接受中";
                                tvState.setText(st);
                            } else {
                                st = "待审核";
                                tvState.setText(st);
                                btn.setVisibility(View.GONE);
                            }

                            break;
                        case "3":
                            // For "0" the row asks the viewer to confirm the work order; otherwise
                            // it waits on the customer and hides the button.
                            if (postOrderStatus.equals("0")) {
                                st = "待确认";
                                color = getContext().getResources().getColor(R.color.btn_bg_color);
                                tvState.setText(st);
                                tvState.setTextColor(color);
                                btn.setText("确认工单");
                                btn.setTextColor(getContext().getResources().getColor(R.color.white));
                            } else {
                                st = "待客户确认";
                                color = getContext().getResources().getColor(R.color.btn_bg_color);
                                tvState.setText(st);
                                tvState.setTextColor(color);
                                btn.setVisibility(View.GONE);
                            }
                            break;
                        // An in-progress order shows a view-map button whatever postOrderStatus
                        // is.
                        case "4":
                            st = "进行中";
                            color = getContext().getResources().getColor(R.color.btn_bg_color);
                            tvState.setText(st);
                            tvState.setTextColor(color);
                            btn.setText("查看地图");
                            btn.setTextColor(getContext().getResources().getColor(R.color.white));

                            break;
                        case "5":
                            //已完成
                            if (postOrderStatus.equals("0")) {
                                // For "0" the boss's evaluation flag decides the button and for
                                // any other postOrderStatus the driver's flag does; "1" means
                                // completed with the button hidden, anything else shows an
                                // evaluate button. The flag must not be null because equals is
                                // called on it.
                                if ( item.getBossIsEvaluate().equals("1")){
                                    st = "已完成";
                                    color = getContext().getResources().getColor(R.color.textcolor);
                                    tvState.setText(st);
                                    tvState.setTextColor(color);
                                    btn.setVisibility(View.GONE);
                                }else {
                                    st = "待评价";
                                    color = getContext().getResources().getColor(R.color.textcolor);
                                    tvState.setText(st);
                                    tvState.setTextColor(color);
                                    btn.setText("去评价");
                                    btn.setTextColor(getContext().getResources().getColor(R.color.white));
                                }
                            } else {
                                if (item.getDriverIsEvaluate().equals("1")){
                                    st = "已完成";
                                    color = getContext().getResources().getColor(R.color.textcolor);
                                    tvState.setText(st);
                                    tvState.setTextColor(color);
                                    btn.setVisibility(View.GONE);
                                }else {
                                    st = "待评价";
                                    color = getContext().getResources().getColor(R.color.textcolor);
                                    tvState.setText(st);
                                    tvState.setTextColor(color);
                                    btn.setText("去评价");
                                    btn.setTextColor(getContext().getResources().getColor(R.color.white));
                                }

                            }


                            break;
                        case "6":
                            st = "即将开始";
                            color = getContext().getResources().getColor(R.color.btn_bg_color);
                            tvState.setText(st);
                            tvState.setTextColor(color);
                            // Only the "0" side gets the start-work button with the blue
                            // background; other values keep the black reset and show the view-map
                            // button.
                            if (postOrderStatus.equals("0")) {
                                btn.setText("开始工作");
                                btn.setBackgroundResource(R.drawable.shape_btn_blue);
                                btn.setTextColor(getContext().getResources().getColor(R.color.white));
                            } else {
                                btn.setText("查看地图");
                                btn.setTextColor(getContext().getResources().getColor(R.color.white));
                            }

                            break;
                        case "7":
                            //待确认（待司机确认）
                            if (postOrderStatus.equals("1")) {
                                st = "待确认";
                                color = getContext().getResources().getColor(R.color.btn_bg_color);
                                tvState.setText(st);
                                tvState.setTextColor(color);
                                btn.setText("确认工单");
                                btn.setBackgroundResource(R.drawable.shape_btn_blue);
                                btn.setTextColor(getContext().getResources().getColor(R.color.white));
                            } else {
                                st = "等代驾确认";
                                color = getContext().getResources().getColor(R.color.btn_bg_color);
                                tvState.setText(st);
                                tvState.setTextColor(color);
                                btn.setVisibility(View.GONE);
                            }

                            break;
                    }

                }
                break;
        }
    }
}
