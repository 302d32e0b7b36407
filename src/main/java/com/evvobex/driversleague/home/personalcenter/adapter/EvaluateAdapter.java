/*
 * Binds each UserEvaluate record to one row of a list layout, showing the address, time, message
 * and grade text, plus an icon picked by the record's face code. The list is handed in at
 * construction, and the library calls convert for each row. All values except the work address
 * come from the record's nested uEvaluate bean.
 */
package com.evvobex.driversleague.home.personalcenter.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.personalcenter.model.UserEvaluate;
import com.evvobex.driversleague.utils.EvvobexUtils;

import java.util.List;

public class EvaluateAdapter extends BaseEmptyAdapter<UserEvaluate> {

    public EvaluateAdapter(List<UserEvaluate> data) {
        super(R.layout.evaluate_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEvaluate item) {
        // The grade string goes through EvvobexUtils.formatDecimalOne, then the 分 suffix is
        // appended. A null nested bean throws here, before the face switch is reached.
        helper.setText(R.id.tv_eva_adress, item.getWorkAddress())
                .setText(R.id.tv_eva_time, item.getUEvaluate().getDataTime())
                .setText(R.id.tv_eva_msg, item.getUEvaluate().getMSG())
                .setText(R.id.tv_eva_value, EvvobexUtils.formatDecimalOne(item.getUEvaluate().getEvaluateGrade()) + "分");
        String face = item.getUEvaluate().getEvaluateFace();
        // A switch on a String throws NullPointerException when the face code is null. Codes
        // outside "1" to "5" clear the image.
        switch (face) {
            case "1":
                helper.setImageResource(R.id.tv_eva_img, R.drawable.geili);
                break;
            case "2":
                helper.setImageResource(R.id.tv_eva_img, R.drawable.pl_dianzan);
                break;
            case "3":
                helper.setImageResource(R.id.tv_eva_img, R.drawable.pl_deyi);
                break;
            case "4":
                helper.setImageResource(R.id.tv_eva_img, R.drawable.pl_xiaoku);
                break;
            case "5":
                helper.setImageResource(R.id.tv_eva_img, R.drawable.pl_liuhan);
                break;
            default:
                helper.setImageResource(R.id.tv_eva_img, 0);
                break;
        }
    }
}
