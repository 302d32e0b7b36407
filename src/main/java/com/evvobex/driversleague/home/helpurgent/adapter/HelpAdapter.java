/*
 * Fills each row of an emergency-request list from an EmergencyBean with the address, user name,
 * phone, creation time and a status label. The label's text and color depend on the state value.
 * Only state 0 shows the action button, and the button's clicks reach the adapter's child-click
 * listener because its id is registered in the constructor. The isHelp flag picks between two
 * wordings for the state-0 label and button.
 */
package com.evvobex.driversleague.home.helpurgent.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.http.model.EmergencyBean;

import java.util.ArrayList;

public class HelpAdapter extends BaseEmptyAdapter<EmergencyBean> {
    /**
     * Read on every bind. setHelp does not refresh rows already bound, so those rows keep their
     * old wording until they are bound again.
     */
    private boolean isHelp=true;
    public HelpAdapter() {
        super(R.layout.my_help_item, new ArrayList());
        addChildClickViewIds(R.id.tv_help_cancel);
    }
    public void setHelp(boolean help) {
        isHelp = help;
    }

    @Override
    protected void convert(BaseViewHolder helper, EmergencyBean item) {
        helper.setText(R.id.tv_help_adress,item.getAddress());
        // Rows are recycled, so the button is hidden first and only state 0 makes it visible
        // again. Otherwise a reused row could keep a stale button.
        helper.getView(R.id.tv_help_cancel).setVisibility(View.GONE);
        // The state is compared as text, so a numeric state and a string state both match these
        // cases. A null object becomes "null" and falls to the default case, which blanks the
        // status.
        switch (String.valueOf(item.getState())){
            case "0":
                TextView helpStatus = helper.getView(R.id.help_status);
                helpStatus.setText(isHelp?"未处理":"等待救援");
                helpStatus.setTextColor(getContext().getResources().getColor(R.color.red));
                helper.getView(R.id.tv_help_cancel).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_help_cancel)).setText(isHelp?"取消求助":"查看地图");
                break;
            case "1":
                TextView helpStatus1 = helper.getView(R.id.help_status);
                helpStatus1.setText("已处理");
                helpStatus1.setTextColor(getContext().getResources().getColor(R.color.blue));
                helper.getView(R.id.tv_help_cancel).setVisibility(View.GONE);

                break;
            case "2":
                TextView helpStatus2 = helper.getView(R.id.help_status);
                helpStatus2.setText("已取消");
                helpStatus2.setTextColor(getContext().getResources().getColor(R.color.order_tx_color));
                helper.getView(R.id.tv_help_cancel).setVisibility(View.GONE);
                break;
                default:
                    helper.setText(R.id.help_status,"") ;
                    helper.getView(R.id.tv_help_cancel).setVisibility(View.GONE);
                    break;
        }
        helper.setText(R.id.tv_help_name,item.getUserName());
        helper.setText(R.id.tv_help_phone,item.getUserPhone());
        helper.setText(R.id.tv_help_time,item.getCreateTime());
    }
}
