/*
 * Holds one store record as plain string fields. Lombok generates accessors and toString, and an
 * equals/hashCode that also compares the fields inherited from BaseModel.
 */
package com.evvobex.driversleague.home.helpstore.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class StoreInfo extends BaseModel {
    String Id;
    String Num;
    String BossName;
    String BossPhone;
    String StoreName;
    String StorePhone;
    String Location;
    String Address;

    String StorePhotoT;
    String StorePhotoF;
    String BusinessScope;
    String Remark;
    String CreateMan;
    String CreateTime;
    String Red1;
    String Red2;
    String Red3;

}
