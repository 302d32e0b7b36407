/*
 * Shows one filtered page of orders in a pull-to-refresh list and lets the user act on each order
 * through dialogs and other screens. initView builds the adapter and dialog helper and wires three
 * handlers: a button inside each row branches on the order's off, pay and state codes; a tap on
 * the whole row opens an order dialog whose confirm and cancel lead to acceptance, editing or
 * cancellation; refresh and load-more both call postUserOrder. Each request helper except
 * driverConfirmation reloads the list through initData on success. The two filter codes are kept
 * in the saved-state bundle so a rebuilt page reloads the same list.
 */
package com.evvobex.driversleague.home.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.annotation.OrderState;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.home.dialog.OrderDialogs;
import com.evvobex.driversleague.home.map.OrderDetailMapActivity;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.OrderList;
import com.evvobex.driversleague.home.order.adapter.OrdersAdapter;
import com.evvobex.driversleague.home.pay.PayOrderActivity;
import com.evvobex.driversleague.home.personalcenter.GoEvaluateActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.CancelOrderBean;
import com.evvobex.driversleague.http.model.OrderNum;
import com.evvobex.driversleague.http.model.OrderPageInd;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.model.OrderReason;
import com.evvobex.driversleague.widgets.ConfirmDialog;
import com.evvobex.driversleague.widgets.LoanDialogFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ItemFragment extends BaseFragment {

    /**
     * Filled from R.id.rcView by ItemFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.rcView)
    RecyclerView mRecyclerView;

    /**
     * Cancellation reasons read from a string array resource by the binding class; every cancel
     * path hands them to the reason picker.
     */
    @BindArray(R.array.order_cancel_reason_list)
    String[] reasons;

    /**
     * Both filters are sent with every page request. The constructor, or the saved state on a
     * rebuild, always replaces these "0" defaults.
     */
    private String orderState = "0";
    private String orderStatus = "0";

    /**
     * Built in initView with the orderStatus value current at that moment, so the adapter never
     * sees a later change to that field.
     */
    private OrdersAdapter mSubmitOrdersAdapter;

    /**
     * Created in initView and dismissed in onDestroy.
     */
    private OrderDialogs mOrderDialogs;

    /**
     * Takes the two filter codes sent with every page request; orderStatus also decides which
     * actions the row and dialog handlers offer.
     */
    public ItemFragment(String orderState, String orderStatus) {
        this.orderState = orderState;
        this.orderStatus = orderStatus;
        setUIVisible(false);
    }

    /**
     * The system rebuilds the page with this; onCreate takes the filters back from the saved
     * state.
     */
    public ItemFragment() {
        setUIVisible(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a page being rebuilt gets a bundle; a new page keeps the values from its
        // constructor.
        if (savedInstanceState != null) {
            orderState = savedInstanceState.getString("orderState");
            orderStatus = savedInstanceState.getString("orderStatus");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("orderState", orderState);
        outState.putString("orderStatus", orderStatus);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_order_info_fragment_1;
    }

    @Override
    protected void initView() {
        // Needs mContext, so it is created here rather than in a constructor.
        mOrderDialogs = new OrderDialogs(mContext);
        mSubmitOrdersAdapter = new OrdersAdapter(orderStatus);
        mSubmitOrdersAdapter.setRecyclerView(mContext, mRecyclerView);
        // Handles taps on the tv_search_map button inside a row; taps on any other child view do
        // nothing.
        mSubmitOrdersAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final OrderInfo submitOrder = mSubmitOrdersAdapter.getItem(position);
                // Guards against no item existing at the tapped position.
                if (submitOrder == null)
                    return;
                switch (view.getId()) {
                    case R.id.tv_search_map:
                        // Only an off code of "1" leads anywhere; any other value ends the handler
                        // without action.
                        switch (submitOrder.getOrderOff()) {
                            case "1":
                                // An unpaid order always goes to payment, whatever its state, with
                                // the wage as price and the whole order under the key pay.
                                if ("0".equals(submitOrder.getPayState())) {//未支付
                                    Bundle bundle = new Bundle();
                                    bundle.putString("price", submitOrder.getWageMoney());
                                    bundle.putSerializable("pay", submitOrder);
                                    startActivity(PayOrderActivity.class, bundle);
                                } else {
                                    // A paid order branches on its state; for example state "4"
                                    // opens the map screen and state "5" opens evaluation.
                                    switch (submitOrder.getOrderState()) {
                                        case "0": // 已信息录入
                                            Bundle bundle = new Bundle();
                                            bundle.putString("price", submitOrder.getWageMoney());
                                            bundle.putSerializable("pay", submitOrder);
                                            startActivity(PayOrderActivity.class, bundle);
                                            break;
                                        case "1": // 待接单
                                            // Orders are generated only when orderStatus is "1";
                                            // with any other value this tap does nothing.
                                            if (orderStatus.equals("1")) {
                                                generationOfOrders(submitOrder.getOrderNum());
                                            }
                                            break;
                                        case "3":  //确认收货
                                            // Only orderStatus "0" may confirm; the request is
                                            // sent after the user agrees in the dialog.
                                            if (orderStatus.equals("0")) {
                                                mOrderDialogs.showConfirmDialog("是否确认工单？", new ConfirmDialog.SimpleConfirmClickListener() {
                                                    @Override
                                                    public boolean onConfirmClick() {
                                                        confirmOrder(submitOrder.getOrderNum());
                                                        return true;
                                                    }
                                                });
                                            }
                                            break;
                                        case "4": //服务中
                                            // The map screen gets the whole order plus
                                            // orderStatus, so it can tell which list opened it.
                                            Bundle bundle1 = new Bundle();
                                            bundle1.putSerializable("order", submitOrder);
                                            bundle1.putString("orderStatus", orderStatus);
                                            startActivity(OrderDetailMapActivity.class, bundle1);
                                            break;
                                        case "5": // 待评价
                                            Bundle bundle2 = new Bundle();
                                            // The evaluation screen gets only the order number, as
                                            // a string under the same key order that the map
                                            // screen reads as a serializable.
                                            bundle2.putString("order", submitOrder.getOrderNum());
                                            startActivity(GoEvaluateActivity.class, bundle2);
                                            break;
                                        case "6": //待开始
                                            // With orderStatus "1" the order is only viewed on the
                                            // map; otherwise the user is asked whether to start
                                            // work, and startWorking runs on yes.
                                            if (orderStatus.equals("1")) {
                                                Bundle bundle3 = new Bundle();
                                                bundle3.putSerializable("order", submitOrder);
                                                bundle3.putString("orderStatus", orderStatus);
                                                startActivity(OrderDetailMapActivity.class, bundle3);
                                            } else {
                                                mOrderDialogs.showConfirmDialog("是否开始工作？", new ConfirmDialog.SimpleConfirmClickListener() {
                                                    @Override
                                                    public boolean onConfirmClick() {
                                                        startWorking(submitOrder.getOrderNum());
                                                        return true;
                                                    }
                                                });

                                            }
                                            break;
                                        case "7":
                                            // Only orderStatus "1" sees this two-button dialog:
                                            // the reject button sends state "1" and the accept
                                            // button sends state "0" to driverConfirmation.
                                            if (orderStatus.equals("1")) {
                                                final ConfirmDialog dialog = new ConfirmDialog(mContext);
                                                dialog.setCancelable(true);
                                                dialog.setCanceledOnTouchOutside(true);
                                                dialog.show("是否接受工单？", "拒绝","接受", new ConfirmDialog.OnConfirmDialogClickListener() {
                                                    @Override
                                                    public boolean onCancelClick() {
                                                        driverConfirmation(submitOrder.getOrderNum(),"1");
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onConfirmClick() {
                                                        driverConfirmation(submitOrder.getOrderNum(),"0");
                                                        return false;
                                                    }
                                                });
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                        }
                        break;
                }
            }
        });
        // A tap on the whole row opens the order dialog, which gets orderStatus so it can shape
        // its buttons.
        mSubmitOrdersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final OrderInfo orderInfo = (OrderInfo) adapter.getItem(position);

                if (orderInfo == null)
                    return;
                mOrderDialogs.showOrderInfoDialog(orderStatus, orderInfo, new OrderDialogs.OnSelectListener() {
                    @Override
                    public void onConfirm(View dialogView, final OrderInfo order) {
                        // Acceptance applies only when the order waits on the driver and
                        // orderStatus is "1"; every other confirm opens the change screen with the
                        // order under OrderInfo.
                        if (order.getOrderState().equals(OrderState.ConfirmationByDriving) && orderStatus.equals("1")) {
                            final ConfirmDialog dialog = new ConfirmDialog(mContext);
                            dialog.show("是否接受工单", new ConfirmDialog.SimpleConfirmClickListener() {
                                @Override
                                public boolean onConfirmClick() {
                                    // Same request as driverConfirmation with state "0", but this
                                    // one refreshes the list on success and shows failures.
                                    HttpManager.getAgencyControl().DriverConfirmation(mContext, order.getOrderNum(), "0", new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> result) {
                                            autoRefresh();
                                            ToastUtil.getInstant().show(mContext, result.getMessage());
                                        }

                                        @Override
                                        public void onFailure(Context context, String error) {
                                            super.onFailure(context, error);
                                            // Concatenating with an empty string shows the word
                                            // null instead of passing null to the toast.
                                            ToastUtil.getInstant().show(mContext, "" + error);
                                        }
                                    });
                                    return false;
                                }
                            });
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("OrderInfo", order);
                            startActivity(ChangeOrderActivity.class, bundle);
                        }

                    }

                    @Override
                    public void onCancel(View dialogView, final OrderInfo order) {
                        // Mirrors the accept path: the same condition sends state "1" to withdraw
                        // acceptance.
                        if (order.getOrderState().equals(OrderState.ConfirmationByDriving) && orderStatus.equals("1")) {
                            final ConfirmDialog dialog = new ConfirmDialog(mContext);
                            dialog.show("是否取消接单", new ConfirmDialog.SimpleConfirmClickListener() {
                                @Override
                                public boolean onConfirmClick() {
                                    HttpManager.getAgencyControl().DriverConfirmation(mContext, order.getOrderNum(), "1", new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> result) {
                                            autoRefresh();
                                            ToastUtil.getInstant().show(mContext, result.getMessage());
                                        }

                                        @Override
                                        public void onFailure(Context context, String error) {
                                            super.onFailure(context, error);
                                            ToastUtil.getInstant().show(mContext, "" + error);
                                        }
                                    });
                                    return false;
                                }
                            });
                        } else {
                            // With orderStatus "1", orders whose type is not "1" first get a
                            // warning that a cancelled order will no longer show, then the reason
                            // picker, then cancelReceivingOrders; type "1" orders go straight to
                            // the picker and cancelOrder with the reason's name.
                            if (orderStatus.equals("1")) {
                                if (!"1".equals(order.getOrderType())) {
                                    ConfirmDialog dialog1 = new ConfirmDialog(mContext);
                                    dialog1.show("如取消此单,将不在显示", new ConfirmDialog.SimpleConfirmClickListener() {
                                        @Override
                                        public boolean onConfirmClick() {
                                            mOrderDialogs.showLoanDialogFragment(reasons, new LoanDialogFragment.LoanIdInTerFace() {
                                                        @Override
                                                        public void getUserLoanListBean(OrderReason reason) {
                                                            cancelReceivingOrders(order.getOrderNum());
                                                        }
                                                    }
                                            );
                                            return false;
                                        }
                                    });

                                } else {
                                    mOrderDialogs.showLoanDialogFragment(reasons, new LoanDialogFragment.LoanIdInTerFace() {
                                                @Override
                                                public void getUserLoanListBean(OrderReason reason) {
                                                    cancelOrder(order.getOrderNum(), reason.getName());
                                                }
                                            }
                                    );
                                }
                            } else {
                                // With any other orderStatus, cancelling always means picking a
                                // reason and calling cancelOrder.
                                mOrderDialogs.showLoanDialogFragment(reasons, new LoanDialogFragment.LoanIdInTerFace() {
                                            @Override
                                            public void getUserLoanListBean(OrderReason reason) {
                                                cancelOrder(order.getOrderNum(), reason.getName());
                                            }
                                        }
                                );
                            }

                        }
                    }
                });
            }
        });

        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mCurrentIndex only moves forward after a page that returns orders, so a failed
                // or empty load-more asks for the same page again next time.
                postUserOrder(true, mCurrentIndex + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The index is reset before the request, so a refresh always starts from page 1
                // even if the request fails.
                mCurrentIndex = 1;
                postUserOrder(false, mCurrentIndex);
            }
        });
    }

    //接单提示
    private void driverConfirmation(String orderNum, String state) {
        // Unlike the dialog version, this only shows the server's message and does not reload the
        // list; failures go to PostCallBack's own handling.
        HttpManager.getAgencyControl().DriverConfirmation(mContext, orderNum, state, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                DMLog.d("预约接单信息++++++++++++++++++" + result.toString());
                ToastUtil.getInstant().show(mContext, "" + result.getMessage());
            }

        });
    }

    @Override
    protected void initData(Context context) {
        // All reloading goes through autoRefresh; the request helpers below call initData to
        // reload after a change.
        autoRefresh();
    }


    /**
     * The last page that came back with orders; load-more asks for the page after it.
     */
    private int mCurrentIndex = 1;// 当前数据显示到的页码。。
    /**
     * Overwritten with the number reported by each response that carries data.
     */
    private int mTotalIndexCount = 1;

    /**
     * Sends the page index as a string together with both filter codes; loadMore picks whether
     * results are appended or replace the list.
     */
    private void postUserOrder(boolean loadMore, int start) {
        show();
        OrderPageInd param = new OrderPageInd();
        param.setPageIndex(String.valueOf(start));
        param.setOrderState(orderState);
        param.setOrderStatus(orderStatus);
        HttpManager.getUserControl().userOrder(getContext(), param, new PostCallBack<OrderList>() {
            @Override
            public void onSuccess(JsonResult<OrderList> result) {
                OrderList orderList = result.getData();
                if (orderList != null) {

                    // Stored before the order list is checked, so even an empty page updates it.
                    mTotalIndexCount = orderList.getNumber();

                    List<OrderInfo> orders = orderList.getResurtOrderList();
                    if (orders != null && orders.size() > 0) {
                        // For example, with index 2, load-more asks for page 3; if page 3 has
                        // orders the index becomes 3, and if it is empty the index stays at 2.
                        mCurrentIndex = start;
                        DMLog.d("当前页: " + start + " 下一页: " + mCurrentIndex);
                        // Load-more appends to the rows already shown; a refresh replaces them
                        // all.
                        if (loadMore) {
                            finishLoadMore(true);
                            mSubmitOrdersAdapter.addData(mContext, orders);
                        } else {
                            finishRefresh(true);
                            mSubmitOrdersAdapter.setNewData(mContext, orders);
                        }
                    } else {

                        // An empty load-more page ends as a success and keeps the shown rows; an
                        // empty refresh clears the list so rows from the earlier load disappear.
                        if (loadMore) {
                            finishLoadMore(true);
                        } else {
                            mSubmitOrdersAdapter.getData().clear();
                            mSubmitOrdersAdapter.notifyDataSetChanged();
                            finishRefresh(true);
                        }
                    }
                } else {

                    // A response with no data at all is treated the same as an empty page.
                    if (loadMore) {
                        finishLoadMore(true);
                    } else {
                        mSubmitOrdersAdapter.getData().clear();
                        mSubmitOrdersAdapter.notifyDataSetChanged();
                        finishRefresh(true);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String error) {
                // On failure the list and page index are left unchanged and the refresh layout is
                // told the load did not succeed.
                if (loadMore)
                    finishLoadMore(false);
                else
                    finishRefresh(false);
            }
        });
    }

    //生成工单
    private void generationOfOrders(String orderNum) {
        // Wraps the order number in an OrderNum body; success reloads the list, and failure shows
        // the error text.
        OrderNum orderNum1 = new OrderNum();
        orderNum1.setOrderNum(orderNum);
        HttpManager.getUserControl().generationOfOrders(mContext, orderNum1, new PostCallBack<List<OrderInfo>>() {
            @Override
            public void onSuccess(JsonResult<List<OrderInfo>> result) {
                initData(mContext);
            }

            @Override
            public void onFailure(Context context, String error) {
                showToast(error);
            }
        });
    }

    /**
     * Sends the chosen reason as the order-off message; success shows a toast and reloads, failure
     * shows the error text.
     */
    private void cancelOrder(String orderNum, String reason) {
        show();
        CancelOrderBean cancelOrderBean = new CancelOrderBean();
        cancelOrderBean.setOrderNum(orderNum);
        cancelOrderBean.setOrderOffMsg(reason);
        HttpManager.getUserControl().cancelOrder(getContext(), cancelOrderBean, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                ToastUtil.getInstant().show(getActivity(), "取消工单成功");
                System.out.println("取消工单++++++++++++" + result.toString());
                initData(mContext);
            }

            @Override
            public void onFailure(Context context, String error) {
                ToastUtil.getInstant().show(getActivity(), error);
            }
        });
    }

    /**
     * Sends only the order number; the reason picked before this call is not part of the request.
     */
    private void cancelReceivingOrders(String orderNum) {
        show();
        OrderNum orderNum1 = new OrderNum();
        orderNum1.setOrderNum(orderNum);
        HttpManager.getUserControl().cancelReceiveOrder(getContext(), orderNum1, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                ToastUtil.getInstant().show(getActivity(), "取消接单成功");
                initData(mContext);
                System.out.println("取消工单++++++++++++" + result.toString());
            }

            @Override
            public void onFailure(Context context, String error) {
                ToastUtil.getInstant().show(getActivity(), error);

            }
        });
    }

    /**
     * The only helper that calls dismiss itself, in both outcomes, after its earlier show.
     */
    private void confirmOrder(String orderNum) {
        show();
        HttpManager.getAgencyControl().ConfirmOrder(getContext(), "0", new OrderNum(orderNum), new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                dismiss();
                System.out.println("确认工单信息++++++++++++++++++" + result.toString());
                ToastUtil.getInstant().show(getActivity(), "确认工单成功");
                initData(mContext);
            }

            @Override
            public void onFailure(Context context, String error) {
                dismiss();
                ToastUtil.getInstant().show(getActivity(), error);
            }
        });
    }

    /**
     * Success reloads the list without a message; failure shows the error text.
     */
    private void startWorking(String orderNum) {
        show();
        OrderNum orderNum1 = new OrderNum();
        orderNum1.setOrderNum(orderNum);
        HttpManager.getUserControl().startWorking(getContext(), orderNum1, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                initData(mContext);
            }

            @Override
            public void onFailure(Context context, String error) {
                ToastUtil.getInstant().show(getActivity(), error);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the page comes back to the foreground, so changes made on
        // other screens show up.
        autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Closes any open order dialogs before the fragment is torn down.
        mOrderDialogs.dismiss();
        super.onDestroy();
    }

}
