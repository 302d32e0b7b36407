/*
 * Serializable wrapper around a list of video-time price options. Lombok @Data generates
 * accessors, equals, hashCode and toString for the wrapper and its nested bean.
 */
package com.evvobex.driversleague.home.entertainment.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BuyLCVTimePriceBase implements Serializable {

    private List<PriceListBean> PriceList;

    /**
     * Each entry must also be Serializable, because serializing the wrapper serializes every
     * element of PriceList.
     */
    @Data
    public static class PriceListBean implements Serializable {
        private int Id;
        private String Num;
        private int UserType;
        private int Price;
        private int VideoTime;
        private String TimeType;
        private int State;
        private String CreateMen;
        private String CreateTime;
        private Object Red1;
        private Object Red2;
        private Object Red3;
    }
}
