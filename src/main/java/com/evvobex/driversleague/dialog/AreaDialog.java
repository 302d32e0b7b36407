/*
 * Shows a linked three-column province, city and district picker built from AreaJsonBean data. The
 * constructor and setLoanLists turn the province list into parallel lists: options2Items[i] holds
 * the cities of province i, and options3Items[i][c] holds the districts of city c, which is the
 * shape setPicker needs. initJsonData then builds the picker and shows it straight away. A
 * selection is turned into three ids, the district name and a joined address, which go to
 * OnAreaSelectListener. showPickerView shows the picker again once it exists.
 */
package com.evvobex.driversleague.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dm.library.log.DMLog;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.model.AreaJsonBean;

import java.util.ArrayList;

/**
 * Description: Pick the address dialog box
 */
public class AreaDialog extends BaseDialog {

    private Context context;
    private OptionsPickerView pvOptions;
    private ArrayList<AreaJsonBean> all_list = new ArrayList<>();

    private ArrayList<AreaJsonBean> options1Items =  new ArrayList<>();
    private ArrayList<ArrayList<AreaJsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaJsonBean.AreaBean>>> options3Items = new ArrayList<>();


    private String title;

    private AsyncTask<Void, Void, String> mTask;
    
    /**
     * The list is kept as given and the picker is built and shown before the constructor returns,
     * so getTitle is read at that point and a later setTitle has no effect on it. A null list
     * throws in initJsonData, and context must be an Activity because initPickerView casts it.
     */
    public AreaDialog(Context context, ArrayList<AreaJsonBean> lists) {
        this.context = context;
        options1Items=lists;
        initJsonData();
    }


    /**
     * A null list is ignored. All three levels are rebuilt from the new list, and a picker that
     * is already built gets the new lists.
     */
    public void setLoanLists(ArrayList<AreaJsonBean> lists){
        if(lists!=null){
            options1Items=lists;
            // Cleared before refilling so that row i of each level still belongs to province i;
            // otherwise rows from the old list would stay ahead of the new ones.
            options2Items.clear();
            options3Items.clear();
            for(int i=0;i<options1Items.size();i++){
                ArrayList<AreaJsonBean.CityBean> CityList = new ArrayList<> ();
                ArrayList<ArrayList<AreaJsonBean.AreaBean>> Province_AreaList = new ArrayList<> ();
                for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {
                    CityList.add(options1Items.get(i).getChildren().get(c));
                    parseAreaList(i, Province_AreaList, c);
                }
                options2Items.add(CityList);
                options3Items.add(Province_AreaList);
            }
            if (pvOptions != null) {
                pvOptions.setPicker(options1Items, options2Items, options3Items);
            }
        }
    }


    public void setTitle(String strTitle) {
        this.title = strTitle;
    }

    public String getTitle() {
        // A null or empty title falls back to the built-in default text.
        return TextUtils.isEmpty(title) ? "选择省市区" : title;
    }

    @Override
    public void showPickerView() {
        // The constructor already builds pvOptions, so in normal use this branch reshows the same
        // picker.
        if (pvOptions == null) {
            if (mTask.getStatus() != AsyncTask.Status.RUNNING) {
                mTask.execute();
            }
        } else {
            pvOptions.show();
        }
    }

    public void initPickerView() {
        if (options1Items == null || options2Items == null || options3Items == null) {
            return;
        }
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (onAreaSelectListener != null) {
                    StringBuilder sb = new StringBuilder();
                    String proName = options1Items.get(options1).getName();
                    String cityName = options2Items.get(options1).get(options2).getName();
                    String areaName = options3Items.get(options1).get(options2).get(options3).getName();
                    sb.append(proName);
                    // The city is left out when its name matches the province, so a province and
                    // city both named X with district Y give "XY" rather than "XXY"; an empty
                    // province name always keeps the city.
                    if (TextUtils.isEmpty(proName) || !proName.equals(cityName)) {
                        sb.append(cityName);
                    }
                    sb.append(areaName);

                    // Sends the three ids, the district name (empty for a filler entry) and the
                    // joined address.
                    onAreaSelectListener.onAreaSelect(options1Items.get(options1).getId(),
                            options2Items.get(options1).get(options2).getId(),
                            options3Items.get(options1).get(options2).get(options3).getId(),
                            options3Items.get(options1).get(options2).get(options3).getName(),
                            sb.toString());
                }
            }
        }).setTitleColor(context.getResources().getColor(R.color.common_black_color_3))
                .setTitleText(getTitle())
                .setDividerColor(context.getResources().getColor(R.color.line_color))
                .setTextColorCenter(context.getResources().getColor(R.color.common_black_color_3))
                .setCancelColor(context.getResources().getColor(R.color.common_black_color_6))
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        DMLog.d("第一级++++++++"+options1Items);
        DMLog.d("2++++++++"+options2Items);
        DMLog.d("3++++++++"+options3Items);
        // Hides any open soft keyboard before showing so it does not cover the picker.
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        pvOptions.show();
    }

    public void initJsonData() {
        for(int i=0;i<options1Items.size();i++){//遍历省份
            ArrayList<AreaJsonBean.CityBean> CityList = new ArrayList<> ();//该省的城市列表（第二级）
            ArrayList<ArrayList<AreaJsonBean.AreaBean>> Province_AreaList = new ArrayList<> ();//该省的所有地区列表（第三级）

            for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                CityList.add(options1Items.get(i).getChildren().get(c));//添加城市
                //再遍历该城市下面的所有区
                parseAreaList(i, Province_AreaList, c);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        initPickerView();
    }

    private void parseAreaList(int i, ArrayList<ArrayList<AreaJsonBean.AreaBean>> Province_AreaList, int c) {
        ArrayList<AreaJsonBean.AreaBean> City_AreaList = new ArrayList<> ();//该城市的所有地区列表
        // A city with no districts gets one entry with an empty name, so the third column is never
        // empty and index 0 exists for that city.
        if (options1Items.get(i).getChildren().get(c).getChildren().size() == 0) {
            AreaJsonBean.AreaBean area = new AreaJsonBean.AreaBean();
            area.setName("");
            City_AreaList.add(area);
        }
        City_AreaList.addAll(options1Items.get(i).getChildren().get(c).getChildren());
        Province_AreaList.add(City_AreaList);//添加该省所有地区数据
    }

    public interface OnAreaSelectListener {
        void onAreaSelect(String provinceId, String cityId, String areaId, String areaName, String fullAddress);
    }

    /**
     * May stay null; a selection is then ignored.
     */
    private OnAreaSelectListener onAreaSelectListener;

    public void setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener) {
        this.onAreaSelectListener = onAreaSelectListener;
    }
}
