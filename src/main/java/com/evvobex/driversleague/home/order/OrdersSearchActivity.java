/*
 * Searches the user's orders by address, order number and a start/end time, then shows the matches
 * in a paged list where each order offers actions. The search button builds a SearchInfo and calls
 * autoRefresh. The refresh listener resets to page 1, and load-more asks for the page after
 * currentIndex; both go through searchUserOrder. orderMark comes from the bundle and is switched
 * by the radio group; it goes out with every search request and decides which accept, decline,
 * edit or cancel path the order dialog takes. Child buttons lead to evaluation, payment,
 * confirmation, the map detail or starting work.
 */
package com.evvobex.driversleague.home.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.annotation.OrderState;
import com.evvobex.driversleague.base.BaseActivity;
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
import com.evvobex.driversleague.http.model.SearchInfo;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.model.OrderReason;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.widgets.ConfirmDialog;
import com.evvobex.driversleague.widgets.LoanDialogFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面.
 */
public class OrdersSearchActivity extends BaseActivity {


    @BindView(R.id.orderRadioGroup)
    RadioGroup orderRadioGroup;
    @BindView(R.id.tv_right)
    DTextView tvRight;
    @BindView(R.id.searchStartTime)
    TextView searchStartTime;
    @BindView(R.id.searchEndTime)
    TextView searchEndTime;
    @BindView(R.id.searchOrderNum)
    EditText searchOrderNum;
    @BindView(R.id.searchOrderAddress)
    EditText searchOrderAddress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchLinearLayout)
    LinearLayout searchLinearLayout;

    //当前订单标记: "0" 或 "1"
    private String orderMark = "0";

    /**
     * Created in initView and used for every time picker, confirm, order-info and reason dialog on
     * this screen; dismissed in onDestroy.
     */
    private OrderDialogs mOrderDialogs;
    /**
     * Holds the result rows: a refresh replaces its data and a load-more appends to it.
     */
    private OrdersAdapter mSubmitOrdersAdapter;

    //搜索
    private SearchInfo mSearchUserOrder;

    //当前页
    private int currentIndex = 1;
    /**
     * Overwritten with the response's getNumber() on each load-more that returns data.
     */
    private int totalIndexCount = 1;

    /**
     * Cancel reasons from a string-array resource; they are offered in the reason picker before
     * any cancel request is sent.
     */
    @BindArray(R.array.order_cancel_reason_list)
    String[] reasons;

    /**
     * Sets the layout and then hides tvRight behind the visible search panel, so the user enters
     * criteria first; the two swap once results arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_orders);
        tvRight.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.order_search), null);
        tvRight.setVisibility(View.INVISIBLE);
        searchLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads orderMark from the bundle, defaulting to "0", then builds the adapter and wires its
     * child-click, item-click and refresh/load-more listeners.
     */
    @Override
    protected void initView() {
        //获取订单状态
        orderMark = getBundle().getString("orderMark", "0");
        mOrderDialogs = new OrderDialogs(mContext);
        // The adapter gets the mark only here; a later radio change updates the field but not the
        // adapter.
        mSubmitOrdersAdapter = new OrdersAdapter(orderMark);
        mSubmitOrdersAdapter.setRecyclerView(mContext, recyclerView);
        //按钮事件监听:
        mSubmitOrdersAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can give null for a stale position, so the handler returns instead of
                // acting on nothing.
                OrderInfo submitOrder = (OrderInfo) adapter.getItem(position);
                if (submitOrder == null) {
                    return;
                }

                // Only the evaluate and map children are handled; taps on any other child id do
                // nothing.
                switch (view.getId()) {
                    //去评价
                    case R.id.tv_order_staus:
                        Bundle bundle = new Bundle();
                        bundle.putString("order", submitOrder.getOrderNum());
                        startActivity(GoEvaluateActivity.class, bundle);
                        break;
                    //地图
                    case R.id.tv_search_map:
                        // Pay state "0" opens payment with the wage money and the whole order; any
                        // state other than "0" or "1" goes straight to default.
                        switch (submitOrder.getPayState()) {
                            //付款
                            case "0": {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("price", submitOrder.getWageMoney());
                                bundle1.putSerializable("pay", submitOrder);
                                startActivity(PayOrderActivity.class, bundle1);
                                break;
                            }
                            //确认 (只有待确认的工单)
                            case "1":
                                // Only order state "3" breaks out here; for any other state this
                                // case has no break, so a paid order falls through into default.
                                if ("3".equals(submitOrder.getOrderState())) {
                                    mOrderDialogs.showConfirmDialog("是否确认工单？", new ConfirmDialog.SimpleConfirmClickListener() {
                                        @Override
                                        public boolean onConfirmClick() {
                                            confirmOrder(submitOrder.getOrderNum());
                                            return true;
                                        }
                                    });
                                    break;
                                }
                            // Other paid orders go by order state: "4" opens the map detail, "6"
                            // asks to start work, and any other state does nothing.
                            default:
                                // String.valueOf turns a null state into the text "null", which
                                // matches neither "4" nor "6", so nothing happens.
                                String orderState = String.valueOf(submitOrder.getOrderState());
                                if (orderState.equals("4")) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putSerializable("order", submitOrder);
                                    // The map detail also receives the current orderMark under
                                    // "orderStatus".
                                    bundle1.putString("orderStatus", orderMark);
                                    startActivity(OrderDetailMapActivity.class, bundle1);
                                } else {
                                    if ("6".equals(orderState)) {
                                        mOrderDialogs.showConfirmDialog("是否开始工作？", new ConfirmDialog.SimpleConfirmClickListener() {
                                            @Override
                                            public boolean onConfirmClick() {
                                                //开始工作
                                                startWorking(submitOrder.getOrderNum());
                                                return true;
                                            }
                                        });
                                    }
                                }
                                break;
                        }
                        break;
                }
            }
        });

        //item 事件监听器
        mSubmitOrdersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same guard as for child clicks: a null row opens no dialog.
                OrderInfo data = (OrderInfo) adapter.getItem(position);
                if (data == null) {
                    return;
                }

                // The dialog's confirm and cancel callbacks each choose between a
                // driver-confirmation request and the edit or cancel flows.
                mOrderDialogs.showOrderInfoDialog(orderMark, data, new OrderDialogs.OnSelectListener() {

                    @Override
                    public void onConfirm(View v, OrderInfo info) {
                        // With mark "1" and the ConfirmationByDriving state, confirm means accept;
                        // DriverConfirmation is sent with "0" here and "1" on the cancel side.
                        if (info.getOrderState().equals(OrderState.ConfirmationByDriving) && orderMark.equals("1")) {
                            new ConfirmDialog(mContext).show("是否接受工单", new ConfirmDialog.SimpleConfirmClickListener() {
                                @Override
                                public boolean onConfirmClick() {
                                    HttpManager.getAgencyControl().DriverConfirmation(mContext, info.getOrderNum(), "0", new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> t) {
                                            // Only the server message is shown; the list is not
                                            // reloaded after accepting.
                                            ToastUtil.getInstant().show(mContext, t.getMessage());
                                        }
                                    });
                                    return false;
                                }
                            });
                        } else {
                            //修改运单
                            Bundle bundle = new Bundle();
                            // In every other case confirm opens the order editor with the full
                            // order.
                            bundle.putSerializable("OrderInfo", info);
                            startActivity(ChangeOrderActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onCancel(View v, OrderInfo info) {
                        // Mirrors the confirm side: in the same state and mark, cancel declines
                        // the order through DriverConfirmation with "1".
                        if (info.getOrderState().equals(OrderState.ConfirmationByDriving) && orderMark.equals("1")) {
                            new ConfirmDialog(mContext).show("是否取消接单", new ConfirmDialog.SimpleConfirmClickListener() {
                                @Override
                                public boolean onConfirmClick() {
                                    HttpManager.getAgencyControl().DriverConfirmation(mContext, info.getOrderNum(), "1", new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> t) {
                                            ToastUtil.getInstant().show(mContext, t.getMessage());
                                        }
                                    });
                                    return false;
                                }
                            });
                        } else {
                            // Three cancel paths: mark "1" with an order type other than "1" shows
                            // a warning, then the reason picker, then cancelReceivingOrders; mark
                            // "1" with type "1", or mark "0", goes straight to the picker and then
                            // cancelOrder.
                            if (orderMark.equals("1")) {
                                if (!"1".equals(info.getOrderType())) {
                                    new ConfirmDialog(mContext).show("如取消此单,将不在显示", new ConfirmDialog.SimpleConfirmClickListener() {
                                        @Override
                                        public boolean onConfirmClick() {
                                            //取消工单原因

                                            mOrderDialogs.showLoanDialogFragment(reasons, new LoanDialogFragment.LoanIdInTerFace() {
                                                @Override
                                                public void getUserLoanListBean(OrderReason data) {
                                                    // The chosen reason is not used here; only the order
                                                    // number is sent.
                                                    cancelReceivingOrders(info.getOrderNum());

                                                }
                                            });
                                            return false;
                                        }
                                    });
                                } else {
                                    //取消工单原因
                                    mOrderDialogs.showLoanDialogFragment(reasons, new LoanDialogFragment.LoanIdInTerFace() {
                                        @Override
                                        public void getUserLoanListBean(OrderReason data) {
                                            // The picked reason's name is sent as the cancel
                                            // message.
                                            cancelOrder(info.getOrderNum(), data.getName());
                                        }
                                    });
                                }
                            } else {
                                //取消工单原因
                                mOrderDialogs.showLoanDialogFragment(reasons, new LoanDialogFragment.LoanIdInTerFace() {
                                    @Override
                                    public void getUserLoanListBean(OrderReason data) {
                                        cancelOrder(info.getOrderNum(), data.getName());
                                    }
                                });
                            }
                        }
                    }

                });


            }
        });
        /*
         * 监听加载事件。
         * */
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after currentIndex. currentIndex only moves when that page has
                // rows; e.g. on page 2 this requests 3, and if 3 comes back empty currentIndex
                // stays 2, so the next load-more asks for 3 again.
                searchUserOrder(true, currentIndex + 1, mSearchUserOrder);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again at page 1 and replaces the list.
                currentIndex = 1;
                // Until the search button has built mSearchUserOrder, searchUserOrder only ends
                // the refresh as failed.
                searchUserOrder(false, currentIndex, mSearchUserOrder);
            }
        });
    }

    @Override
    protected void initData() {

        // Any mark other than "0" selects the second tab.
        if (orderMark.equals("0")) {
            orderRadioGroup.check(R.id.radio1);
        } else {
            orderRadioGroup.check(R.id.radio2);
        }

        // The listener is registered after the initial check, so setting the starting tab does not
        // run it.
        orderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs changes the mark sent with the next request and brings back the
                // search panel if results are showing; it does not reload the list itself.
                switch (checkedId) {
                    case R.id.radio1:
                        orderMark = "0";
                        if (isVisible(tvRight)) {
                            tvRight.setVisibility(View.INVISIBLE);
                            searchLinearLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.radio2:
                        orderMark = "1";
                        if (isVisible(tvRight)) {
                            tvRight.setVisibility(View.INVISIBLE);
                            searchLinearLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

    }


    @OnClick({R.id.tv_right, R.id.searchStartTime, R.id.searchEndTime, R.id.okAppCompatButton})
    public void onViewClicked(View view) {

        // Returns early when checkClick reports true for this id, so no action runs.
        if (checkClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.searchStartTime:
                // Both time fields open the same picker, which writes into the tapped TextView;
                // that text is read back later as the start or end time.
                mOrderDialogs.showTime((TextView) view);
                break;
            case R.id.searchEndTime:
                mOrderDialogs.showTime((TextView) view);
                break;
            case R.id.okAppCompatButton:

                //开始搜索
                String address = searchOrderAddress.getText().toString().trim();
                String orderNum = searchOrderNum.getText().toString().trim();
                String startTime = searchStartTime.getText().toString().trim();
                String endTime = searchEndTime.getText().toString().trim();

                mSearchUserOrder = new SearchInfo();
                mSearchUserOrder.setWorkAddress(address);
                mSearchUserOrder.setOrderNum(orderNum);
                mSearchUserOrder.setStartTime(startTime);
                mSearchUserOrder.setEndTime(endTime);
                // Each search builds a fresh SearchInfo, which later refreshes and load-mores
                // reuse until the next search.
                autoRefresh();

                break;
            case R.id.tv_right:
                // Tapping tvRight while results are shown brings back the search panel without
                // clearing the list.
                if (isVisible(tvRight)) {
                    tvRight.setVisibility(View.INVISIBLE);
                    searchLinearLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //搜索请求
    private void searchUserOrder(final boolean isAdd, final int pageIndex, SearchInfo searchUserOrder) {
        // Nothing to search for until the search button has built the criteria.
        if (searchUserOrder == null) {
            if (isAdd) {
                finishLoadMore(false);
            } else {
                finishRefresh(false);
            }
            return;
        }
        //设置当前页
        searchUserOrder.setPageIndex("" + pageIndex);
        //设置当前状态
        searchUserOrder.setOrderMark(orderMark);


        // The same SearchInfo is updated with the page and the current orderMark before each call,
        // so a tab switch changes the mark for the next page.
        HttpManager.getUserControl().SearchUserOrder(this, searchUserOrder, new PostCallBack<OrderList>() {
            @Override
            public void onSuccess(JsonResult<OrderList> t) {

                // A null data object changes nothing in the list, yet the indicator below still
                // ends as successful.
                OrderList data = t.getData();
                if (isAdd) {
                    if (data != null) {

                        //获取总页数。
                        totalIndexCount = data.getNumber();
                        List<OrderInfo> searchLaunchOrderList = data.getSearchLaunchOrderList();
                        if (searchLaunchOrderList != null && searchLaunchOrderList.size() > 0) {
                            // The page counter advances only when the requested page has rows.
                            currentIndex = pageIndex;
                            // Results replace the search panel, as they do on a refresh.
                            if (isVisible(searchLinearLayout)) {
                                tvRight.setVisibility(View.VISIBLE);
                                searchLinearLayout.setVisibility(View.GONE);
                            }
                            DMLog.d("当前页: " + pageIndex);
                            mSubmitOrdersAdapter.addData(mContext, searchLaunchOrderList);
                        } else {
                            // The "nothing found" toast appears only while the search panel is
                            // visible, that is, before any results have replaced it.
                            if (isVisible(searchLinearLayout)) {
                                ToastUtil.getInstant().show(mContext, "没有搜索到相关工单");
                            }
                        }
                    }
                    // Load-more ends as successful even when the page was empty.
                    finishLoadMore(true);
                } else {

                    if (data != null) {
                        List<OrderInfo> searchLaunchOrderList = data.getSearchLaunchOrderList();
                        if (searchLaunchOrderList != null && searchLaunchOrderList.size() > 0) {
                            if (isVisible(searchLinearLayout)) {
                                tvRight.setVisibility(View.VISIBLE);
                                searchLinearLayout.setVisibility(View.GONE);
                            }
                            // A refresh replaces all earlier rows with page 1.
                            mSubmitOrdersAdapter.setNewData(mContext, searchLaunchOrderList);
                        } else {
                            // An empty result clears earlier rows, so a new search with no matches
                            // leaves an empty list.
                            mSubmitOrdersAdapter.setNewData(mContext, new ArrayList());
                            if (isVisible(searchLinearLayout)) {
                                ToastUtil.getInstant().show(mContext, "没有搜索到相关工单");
                            }
                        }
                    }
                    finishRefresh(true);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                // On failure the message is shown and the matching indicator ends as failed;
                // currentIndex is not changed, so the same page can be retried.
                ToastUtil.getInstant().show(mContext, message.toString());
                if (isAdd) {
                    finishLoadMore(false);
                } else {
                    finishRefresh(false);
                }
            }

        });
    }


    /**
     * 取消接单
     * 在orderMark==1时调用
     */
    private void cancelReceivingOrders(String orderNum) {
        // Shows the base progress indicator and sends only the order number; on success the list
        // is refreshed so the cancelled order can drop out.
        show();
        OrderNum bean = new OrderNum();
        bean.setOrderNum(orderNum);

        HttpManager.getUserControl().cancelReceiveOrder(mContext, bean, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> t) {
                ToastUtil.getInstant().show(mContext, t.getMessage());
                autoRefresh();
                System.out.println("取消工单++++++++++++" + t.toString());
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtil.getInstant().show(mContext, message);
            }
        });

    }

    //取消订单
    private void cancelOrder(String orderNum, String reasen) {

        // Sends the order number with the picked reason text; on success only a fixed toast is
        // shown and the list is not refreshed.
        show();
        CancelOrderBean cancelOrderBean = new CancelOrderBean();
        cancelOrderBean.setOrderNum(orderNum);
        cancelOrderBean.setOrderOffMsg(reasen);
        HttpManager.getUserControl().cancelOrder(mContext, cancelOrderBean, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> t) {
                ToastUtil.getInstant().show(mContext, "取消工单成功");
                System.out.println("取消工单++++++++++++" + t.toString());
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtil.getInstant().show(mContext, message);
            }
        });
    }


    //确认订单
    private void confirmOrder(String orderNum) {
        show();
        // Sends "0" with the order number; both callbacks dismiss the progress indicator before
        // showing the result.
        HttpManager.getAgencyControl().ConfirmOrder(mContext, "0", new OrderNum(orderNum), new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> t) {
                dismiss();
                System.out.println("确认工单信息++++++++++++++++++" + t.toString());
                ToastUtil.getInstant().show(mContext, "确认工单成功");
            }

            @Override
            public void onFailure(Context context, String message) {
                dismiss();
                ToastUtil.getInstant().show(mContext, message);
            }
        });
    }

    //开始工作
    private void startWorking(String orderNum) {
        show();
        OrderNum bean = new OrderNum();
        bean.setOrderNum(orderNum);
        HttpManager.getUserControl().startWorking(mContext, bean, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> t) {
                dismiss();
                System.out.println("开始工作信息++++++++++++++++++" + t.toString());
                // On success the toast text is the response's data, not its message.
                ToastUtil.getInstant().show(mContext, t.getData());
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtil.getInstant().show(mContext, message);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Closes any open order dialogs before the activity is torn down.
        mOrderDialogs.dismiss();
        super.onDestroy();
    }
}
