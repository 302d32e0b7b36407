/*
 * City list entry that is either an alphabet section header or a city item, sharing one type so
 * the section adapter and AlphabetView can treat both alike. The header flag is fixed when the
 * object is created, while the other fields are mutable.
 */
package com.evvobex.driversleague.home.model;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.evvobex.driversleague.widgets.AlphabetView;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 城市信息
 */
@Getter
@Setter
public class CityInfo extends JSectionEntity implements AlphabetView.AlphabetItem {

    /**
     * Final, so a header cannot turn into an item after construction.
     */
    private final boolean isHeader;
    //首字母
    private String firstletter;
    //北京 市
    private String fullname;
    //经纬度信息
    private String locaton;
    private String name;
    private List<String> pinyin;
    private int item;


    public CityInfo() {
        // The no-argument form builds a city item with an empty first letter.
        this(false, "");
    }

    public CityInfo(boolean isHeader,String firstletter){
        this.isHeader=isHeader;
        this.firstletter=firstletter;
    }

    @Override
    public boolean isHeader() {
      return   isHeader;
    }

    @Override
    public String getFirstletter() {
        return firstletter;
    }

    @Override
    public int getItem() {
        return item;
    }

    public void setFirstletter(String firstletter) {
        this.firstletter = firstletter;
    }

    @Override
    public String toString() {
        // The header flag is left out of this text.
        return "CityInfo{" +
                "firstletter='" + firstletter + '\'' +
                ", fullname='" + fullname + '\'' +
                ", locaton='" + locaton + '\'' +
                ", name='" + name + '\'' +
                ", pinyin=" + pinyin +
                ", item=" + item +
                '}';
    }
}
