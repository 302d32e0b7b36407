/*
 * Holds a single ParentId; Lombok's equality also compares the BaseModel fields.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DriverBean extends BaseModel  {

    /**
     *  挖机Id编号
     */
    private  String  ParentId ;
}
