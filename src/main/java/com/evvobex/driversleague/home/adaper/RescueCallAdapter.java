/*
 * Lists rescue-call candidates, each with a checkbox, a name, a distance and a photo. Select-all
 * and cancel-all are handled through a mode string instead of walking the data. In oneSelect mode
 * each row shows its item's own checked flag. In the other two modes binding overwrites that flag,
 * so only rows bound since the mode changed carry the new value.
 */
package com.evvobex.driversleague.home.adaper;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.EvvobexUser;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class RescueCallAdapter extends BaseEmptyAdapter<EvvobexUser> {
    /**
     * setSelectType only stores the mode, so the list must be refreshed for the rows on screen to
     * change.
     */
    private String selectType = SelectType.oneSelect;
    private DecimalFormat mDecimalFormat;

    public RescueCallAdapter() {
        super(R.layout.home_rescue_call_item, new ArrayList<>());
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public boolean isAllSelect() {
        return selectType.equals(SelectType.allSelect);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvvobexUser item) {
        CheckBox checkBox = helper.getView(R.id.resuceCheckBox);
        switch (selectType) {
            case SelectType.allSelect:
                checkBox.setChecked(true);
                item.setChecked(true);
                break;
            case SelectType.allCancel:
                checkBox.setChecked(false);
                item.setChecked(false);
                break;
            default:
                checkBox.setChecked(item.isChecked());
                break;
        }
        helper.setText(R.id.resuceName, EvvobexUtils.hidingName(item.getUserName()))
                .setText(R.id.resuceDistance, MapUtil.getDistanceUnit(item.getDistance()));
        ImageView imageView = helper.getView(R.id.resuceIco);
        BitmapUtil.showOssImg(item.getUserPhoto(), imageView, R.drawable.rescue_call_ren);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectType {
        String oneSelect = "oneSelect";
        String allSelect = "allSelect";
        String allCancel = "allCancel";
    }
}
