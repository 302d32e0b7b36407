/*
 * Brand model holding a name, number and its machine types, displayed by name.
 */
package com.evvobex.driversleague.home.model;

import java.util.List;

import lombok.Data;

/**
 * 品牌类型
 */
@Data
public class BrandType {

    String TypeName;
    String TypeNum;

    //该品牌下的机型
    List<MachineType> machineTypeList;


    @Override
    public String toString() {

        // Only the name is returned, so list displays show it alone.
        return TypeName;
    }
}
