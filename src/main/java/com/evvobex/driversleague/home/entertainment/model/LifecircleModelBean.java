/*
 * Holds one life-circle post as a Lombok bean: its author, label, text, image and video URLs,
 * location, review state and counters. Every field is kept as a string.
 */
package com.evvobex.driversleague.home.entertainment.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class LifecircleModelBean  extends BaseModel {

        private String Id;
        private String Num;
        private String UserNum;
        private String Title;
        /**
         * Counts such as this one stay as text, so callers parse them and handle blank or
         * non-numeric values.
         */
        private String LabelCount;
        private String LabelName;
        private String LabelNum;
        private String Type;
        private String Content;
        private String ImageCount;
        private String ImageURL;
        private String SmallImageURL;
        private String VideoURL;
        private String VideoImageURL;
        private String TextLocationInfo;
        private String LocationInfo;
        private String CreateTime;
        private String DelState;
        private String CheckState;
        private String TaskId;
        private String CheckMen;
        private String CheckTime;
        private String CheckRemark;
        private String DiscussCount;
        private String LikeCount;
        private String EnshrineCount;
        private String Red1;
        private String Red2;
        private String Red3;

}
