/*
 * Wraps a list of PriceInfo price entries. The outer class gets Lombok @Data, while PriceInfo gets
 * only getters and setters and writes its own toString.
 */
package com.evvobex.driversleague.home.model;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Data
public class PriceListBean {



    /**
     * Lombok builds the accessors from this name as getPriceList and setPriceList, and the list
     * stays null until it is set.
     */
    List<PriceInfo> PriceList;



    @Getter
    @Setter
    public class PriceInfo{
        /**
         * Id : 2fcbca0f52d948b1bc175d8d8be9ff3a
         * PriceNum : 12424
         * PType : 无陪日
         * Price1 : 312
         * LongTime : 2
         * CreateMan :
         * CreateTime : 2020-06-19 15:05:49
         * UpDateTime : 2020-07-15 05:01:03
         * Remark : 1香港101
         */

        private String Id;
        private String PriceNum;
        private String PType;
        /**
         * Price1 is the only numeric field, which is why toString prints it without quotes.
         */
        private double Price1;
        private String LongTime;
        private String CreateMan;
        private String CreateTime;
        private String UpDateTime;
        private String Remark;

        @Override
        public String toString() {
            // The text is built by plain concatenation, so a null field prints as null and the
            // label before the brace is fixed text.
            return "PriceListBean{" +
                    "Id='" + Id + '\'' +
                    ", PriceNum='" + PriceNum + '\'' +
                    ", PType='" + PType + '\'' +
                    ", Price1=" + Price1 +
                    ", LongTime='" + LongTime + '\'' +
                    ", CreateMan='" + CreateMan + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", UpDateTime='" + UpDateTime + '\'' +
                    ", Remark='" + Remark + '\'' +
                    '}';
        }
    }



}
