/*
 * Binds wallet records to rows of one layout, with two row shapes chosen by isExRecordInfo. Ledger
 * records show an icon for their type code, the remark, the creation time, a signed amount and the
 * running balance in the default text colour. Other records show a withdrawal icon, a label picked
 * by recharge type code, the date and the plain amount. Their last field is a red status text
 * worked out from the state, the check flag and the review state. Rows are recycled, so each
 * branch sets the icon and the balance colour every time, and no look carries over from the row's
 * previous record.
 */
package com.evvobex.driversleague.home.personalcenter.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.personalcenter.model.WalletBean;

import java.util.ArrayList;

public class WalletAdapter extends BaseEmptyAdapter<WalletBean.RecordInfo> {

    public WalletAdapter() {
        // Starts with an empty mutable list, so there are no rows until data is supplied later.
        super(R.layout.wallet_item, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletBean.RecordInfo item) {
        if (item.isExRecordInfo()) {

            // The type code picks only the icon. Every case binds the same remark, time, amount
            // and balance fields. An unmatched code binds the same fields with no icon.
            switch (item.getEType()) {
                case "0":
                    helper.setImageResource(R.id.wallItemTypeImageView, R.drawable.wallet_tx);
                    helper.setText(R.id.wallItemTypeTextView, item.getRemark());
                    helper.setText(R.id.wallItemTimeTextView, item.getCreateTime());
                    // A positive amount gets a + prefix, so 12 shows as +12. Zero and negative
                    // amounts print unchanged, so -3 stays -3. The balance is printed as it is.
                    helper.setText(R.id.wallItemNumTextView, item.getMoney() > 0 ? "+" + item.getMoney() : "" + item.getMoney());
                    helper.setText(R.id.wallItemTotleNumTextView, "" + item.getTotalMoney());
                    break;
                case "1":
                    helper.setImageResource(R.id.wallItemTypeImageView, R.drawable.wallet_pay);
                    helper.setText(R.id.wallItemTypeTextView, item.getRemark());
                    helper.setText(R.id.wallItemTimeTextView, item.getCreateTime());
                    helper.setText(R.id.wallItemNumTextView, item.getMoney() > 0 ? "+" + item.getMoney() : "" + item.getMoney());
                    helper.setText(R.id.wallItemTotleNumTextView, "" + item.getTotalMoney());
                    break;
                case "2":
                    helper.setImageResource(R.id.wallItemTypeImageView, R.drawable.wallet_fu);
                    helper.setText(R.id.wallItemTypeTextView, item.getRemark());
                    helper.setText(R.id.wallItemTimeTextView, item.getCreateTime());
                    helper.setText(R.id.wallItemNumTextView, item.getMoney() > 0 ? "+" + item.getMoney() : "" + item.getMoney());
                    helper.setText(R.id.wallItemTotleNumTextView, "" + item.getTotalMoney());
                    break;
                case "3":
                    helper.setImageResource(R.id.wallItemTypeImageView, R.drawable.wallet_ex);
                    helper.setText(R.id.wallItemTypeTextView, item.getRemark());
                    helper.setText(R.id.wallItemTimeTextView, item.getCreateTime());
                    helper.setText(R.id.wallItemNumTextView, item.getMoney() > 0 ? "+" + item.getMoney() : "" + item.getMoney());
                    helper.setText(R.id.wallItemTotleNumTextView, "" + item.getTotalMoney());
                    break;
                default:
                    // Resource id 0 clears any icon left over from the recycled row.
                    helper.setImageResource(R.id.wallItemTypeImageView, 0);
                    helper.setText(R.id.wallItemTypeTextView, item.getRemark());
                    helper.setText(R.id.wallItemTimeTextView, item.getCreateTime());
                    helper.setText(R.id.wallItemNumTextView, item.getMoney() > 0 ? "+" + item.getMoney() : "" + item.getMoney());
                    helper.setText(R.id.wallItemTotleNumTextView, "" + item.getTotalMoney());
                    break;

            }
            // Resets the layout colour that a withdrawal row bound to this view may have set red.
            helper.setTextColor(R.id.wallItemTotleNumTextView, getContext().getResources().getColor(R.color.textcolor));

        } else {

            helper.setImageResource(R.id.wallItemTypeImageView, R.drawable.wallet_tx);
            // Recharge type codes 0, 2 and 1 each pick a fixed withdrawal label. Any other code
            // falls back to the generic withdrawal label.
            if (item.getRechargeType().equals("0")) {
                helper.setText(R.id.wallItemTypeTextView, "支付宝提现");
            } else if (item.getRechargeType().equals("2")) {
                helper.setText(R.id.wallItemTypeTextView, "微信提现");
            } else if (item.getRechargeType().equals("1")) {
                helper.setText(R.id.wallItemTypeTextView, "银行提现");
            } else {
                helper.setText(R.id.wallItemTypeTextView, "提现");
            }
            helper.setText(R.id.wallItemTimeTextView, item.getDateTime());
            // Unlike ledger rows, the amount has no sign prefix, and the time comes from
            // getDateTime rather than getCreateTime.
            helper.setText(R.id.wallItemNumTextView, "" + item.getMoney());
            // Withdrawal rows show the status in red. The other branch resets the layout colour.
            helper.setTextColor(R.id.wallItemTotleNumTextView, getContext().getResources().getColor(R.color.red));
            // State "1" shows the withdrawn label, whatever the check flag or review state holds.
            if (item.getState().equals("1")) {
                helper.setText(R.id.wallItemTotleNumTextView, "已提现");
            } else {
                // Without the check flag ("1", or true as the server sends it), the row shows as
                // failed whatever the review state is.
                if (item.getIfCheck().equals("1") || item.getIfCheck().equals("true")) {
                    // Review state 1 leads to the inner state test, 2 shows the rejected label,
                    // and any other value, null included, shows the pending label. The
                    // constant-first equals calls keep a null review state from throwing.
                    if ("1".equals(item.getCheckState())) {
                        if ("1".equals(item.getState())) {
                            helper.setText(R.id.wallItemTotleNumTextView, "已提现");
                        } else {
                            helper.setText(R.id.wallItemTotleNumTextView, "提现失败");
                        }
                    } else if ("2".equals(item.getCheckState())) {
                        helper.setText(R.id.wallItemTotleNumTextView, "审核不通过");
                    } else {
                        helper.setText(R.id.wallItemTotleNumTextView, "审核中");
                    }
                } else {
                    helper.setText(R.id.wallItemTotleNumTextView, "提现失败");
                }
            }
        }
    }

}
