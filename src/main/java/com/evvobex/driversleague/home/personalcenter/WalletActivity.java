/*
 * Shows the user's wallet: a balance plus two record lists, expenditures and recharges, that share
 * one RecyclerView adapter. postWallet fetches the data, sorts each list newest first and stores
 * it in mExpendList or mReadableList. It pushes only the list matching the isWallet tab into the
 * adapter. The textView10 and textView12 tabs switch isWallet and restyle both headers, and the
 * textView11 dropdown narrows expenditures by EType through filterExpend. Tapping an expenditure
 * that carries an order number loads that order and opens a pay dialog. Returning from
 * RechargeActivity reloads everything because of the isResume flag.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.dialog.OrderDialogs;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.pay.RechargeActivity;
import com.evvobex.driversleague.home.personalcenter.adapter.WalletAdapter;
import com.evvobex.driversleague.home.personalcenter.model.WalletBean;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.SpinerPopWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.le_tx)
    LinearLayout le_tx;
    @BindView(R.id.le_cz)
    LinearLayout le_cz;
    @BindView(R.id.tv_wallet)
    TextView tv_wallet;
    @BindView(R.id.tv_right)
    DTextView tvRight;
    @BindArray(R.array.wallet_etype_list)
    String[] type;
    @BindView(R.id.textView11)
    TextView textView11;

    private WalletAdapter mWalletAdapter;

    /**
     * Sorted copy of the last expenditure response; it is kept whole so each dropdown choice
     * filters it again instead of filtering an already filtered list.
     */
    private List<WalletBean.RecordInfo> mExpendList = new ArrayList<>();
    /**
     * Dropdown over the type array; the index picked is passed straight to filterExpend, so array
     * index i selects records whose EType is i.
     */
    private SpinerPopWindow<String> typePopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setTitle("我的钱包");
        // INVISIBLE rather than GONE, so the header's right slot still takes up its layout space.
        tvRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts true so the first onResume loads the wallet. onViewClicked sets it again before
     * opening RechargeActivity, so the data reloads when the user comes back. Other resumes skip
     * the request.
     */
    private boolean isResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isResume) {
            isResume = false;
            postWallet();
        }
    }

    private OrderDialogs mOrderDialogs;

    @Override
    protected void initView() {
        mOrderDialogs = new OrderDialogs(mContext);
        // Pull-to-refresh repeats the same full request. postWallet ends the refresh with
        // finishRefresh(true) or finishRefresh(false).
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postWallet();
            }
        });

        mWalletAdapter = new WalletAdapter();
        mWalletAdapter.setRecyclerView(this, rcView);
        mWalletAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only expenditure records lead anywhere; getOrderInfo drops other records itself.
                WalletBean.RecordInfo recordInfo = mWalletAdapter.getItem(position);
                getOrderInfo(recordInfo);
            }
        });

        typePopWindow = new SpinerPopWindow<String>(mContext, Arrays.asList(type), new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typePopWindow.dismiss();
                textView11.setText(type[position]);
                // Position 4 has no type filter and shows every expenditure; any other index keeps
                // only matching EType values.
                filterExpend(position, mExpendList);
            }
        });

        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dropdown's visibility changes even when checkClick then ends the handler
                // early, so it tracks the tab that was tapped.
                textView11.setVisibility(View.VISIBLE);
                if (checkClick(v.getId()))
                    return;
                isWallet = true;
                textView10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView10.setTypeface(Typeface.DEFAULT_BOLD);
                textView10.setPadding(0, EvvobexUtils.dip2px(mContext, 5), 0, 0);
                textView10.setCompoundDrawables(null, null, null, BitmapUtil.getDrawable(mContext, R.drawable.wallet_san));

                textView12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView12.setTypeface(Typeface.DEFAULT);
                textView12.setPadding(0, 0, 0, 0);
                textView12.setCompoundDrawables(null, null, null, null);
                // Reselecting this tab always shows the full expenditure list again (filter 4),
                // whatever was picked in the dropdown before.
                filterExpend(4, mExpendList);
            }
        });

        textView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView11.setVisibility(View.GONE);
                if (checkClick(v.getId()))
                    return;
                isWallet = false;

                textView12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView12.setTypeface(Typeface.DEFAULT_BOLD);
                textView12.setPadding(0, EvvobexUtils.dip2px(mContext, 5), 0, 0);
                textView12.setCompoundDrawables(null, null, null, BitmapUtil.getDrawable(mContext, R.drawable.wallet_san));

                textView10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView10.setTypeface(Typeface.DEFAULT);
                textView10.setPadding(0, 0, 0, 0);
                textView10.setCompoundDrawables(null, null, null, null);

                // Uses the stored recharge list, so switching tabs needs no new request.
                initRechargeInfoData(mReadableList);
            }
        });
    }

    /**
     * Fetches the order behind an expenditure record and opens a pay dialog for it.
     */
    private void getOrderInfo(final WalletBean.RecordInfo recordInfo) {
        // Records that fail isExRecordInfo, or that have no order number, make no request at all.
        if (!recordInfo.isExRecordInfo())
            return;

        if (StringUtils.isEmpty(recordInfo.getOrderNum()))
            return;

        show();
        HttpManager.getUserControl().getOrderInfo(mContext, recordInfo.getOrderNum(), new PostCallBack<OrderInfo>() {
            @Override
            public void onSuccess(JsonResult<OrderInfo> jsonResult) {
                OrderInfo orderInfo = jsonResult.getData();
                // A successful reply without data means the order no longer exists, so a toast is
                // shown instead of the dialog.
                if (orderInfo != null)
                    mOrderDialogs.showPayDialog(recordInfo, orderInfo);
                else
                    ToastUtil.getInstant().show(mContext, "该工单删除");
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtil.getInstant().show(mContext, msg.toString());
            }
        });
    }

    @OnClick({R.id.le_tx, R.id.le_cz, R.id.textView11})
    public void onViewClicked(View view) {
        if (checkClick(view.getId()))
            return;

        switch (view.getId()) {
            case R.id.le_tx:
                isResume = true;
                Bundle bundle0 = new Bundle();
                // Both buttons open RechargeActivity and differ only in the "EType" string extra:
                // "0" here, "1" for le_cz.
                bundle0.putString("EType", 0 + "");
                startActivity(RechargeActivity.class, bundle0);
                break;
            case R.id.le_cz:
                isResume = true;
                Bundle bundle1 = new Bundle();
                bundle1.putString("EType", 1 + "");
                startActivity(RechargeActivity.class, bundle1);
                break;
            case R.id.textView11:
                // The popup is sized to the anchor's current width, so it lines up under
                // textView11 whatever the layout gave it.
                typePopWindow.setWidth(textView11.getWidth());
                typePopWindow.showAsDropDown(textView11);
                break;
        }
    }

    /**
     * 查询余额
     */
    private void postWallet() {
        // A single request fills the balance and both lists. On success the refresh indicator ends
        // first, so it stops even if drawing the data fails later.
        HttpManager.getUserControl().wallet(this, new PostCallBack<WalletBean>() {
            @Override
            public void onSuccess(final JsonResult<WalletBean> jsonResult) {
                finishRefresh(true);
                WalletBean walletBean = jsonResult.getData();
                // The balance is shown as-is after the currency sign; for example 12.5 becomes
                // "¥12.5".
                tv_wallet.setText(String.format("¥%s", String.valueOf(walletBean.getBalance())));
                initExpendList(walletBean.getExpenditure());
                initRechargeInfoList(walletBean.getRecharge());


            }

            @Override
            public void onFailure(Context context, String msg) {
                finishRefresh(false);
                ToastUtil.getInstant().show(WalletActivity.this, msg.toString());
            }
        });
    }

    /**
     * Stores the expenditures newest first and shows them only while the expenditure tab is
     * active.
     */
    private void initExpendList(List<WalletBean.RecordInfo> expendList) {
        if (expendList != null && expendList.size() > 0) {
            // Sorts the caller's list in place by createTime, comparing o2 to o1 so the latest
            // record comes first.
            Collections.sort(expendList, new Comparator<WalletBean.RecordInfo>() {  //排序
                @Override
                public int compare(WalletBean.RecordInfo o1, WalletBean.RecordInfo o2) {
                    return o2.getCreateTime().compareTo(o1.getCreateTime());
                }
            });
            // Copies into a new list, so mExpendList never shares a list object with the response.
            mExpendList = new ArrayList<>();
            mExpendList.addAll(expendList);
            if (isWallet)
                filterExpend(4, mExpendList);
        } else {
            // A null or empty response still replaces the old data with an empty list, so stale
            // records don't survive a refresh.
            mExpendList = new ArrayList<>();
            if (isWallet)
                filterExpend(4, mExpendList);
        }
    }

    /**
     * Position 4 gives the list to the adapter unchanged; any other position builds a new list of
     * matching records. For example, position 1 keeps records whose EType text is "1".
     */
    synchronized private void filterExpend(int position, List<WalletBean.RecordInfo> expendList) {
        if (position == 4) {
            mWalletAdapter.setNewData(mContext, expendList);
        } else {
            List<WalletBean.RecordInfo> mlist = new ArrayList<>();
            for (WalletBean.RecordInfo recordInfo : expendList) {
                // Compares the text of both values, so the match works whether getEType returns a
                // number or a string.
                if (String.valueOf(recordInfo.getEType()).equals(String.valueOf(position))) {
                    mlist.add(recordInfo);
                }
            }
            mWalletAdapter.setNewData(mContext, mlist);
        }
    }

    private List<WalletBean.RecordInfo> mReadableList = new ArrayList<>();

    /**
     * Marks which tab's list the adapter shows: true for expenditures (textView10), false for
     * recharges (textView12). The init methods read it to decide whether to redraw.
     */
    private boolean isWallet = true;

    @BindView(R.id.textView10)
    TextView textView10;

    @BindView(R.id.textView12)
    TextView textView12;

    /**
     * Same flow as initExpendList, but for recharge records sorted by dateTime and shown only
     * while the recharge tab is active.
     */
    private void initRechargeInfoList(List<WalletBean.RecordInfo> readableList) {
        if (readableList != null && readableList.size() > 0) {
            Collections.sort(readableList, new Comparator<WalletBean.RecordInfo>() {  //排序
                @Override
                public int compare(WalletBean.RecordInfo o1, WalletBean.RecordInfo o2) {
                    return o2.getDateTime().compareTo(o1.getDateTime());
                }
            });
            mReadableList = new ArrayList<>();
            mReadableList.addAll(readableList);
            if (!isWallet)
                initRechargeInfoData(readableList);
        } else {
            mReadableList = new ArrayList<>();
            if (!isWallet)
                initRechargeInfoData(readableList);
        }
    }

    /**
     * Recharges get no type filter; the whole list goes to the adapter. It locks on the activity
     * like filterExpend, so the two never change the adapter at the same time.
     */
    synchronized private void initRechargeInfoData(List<WalletBean.RecordInfo> readableList) {
        mWalletAdapter.setNewData(mContext, readableList);
    }
}
