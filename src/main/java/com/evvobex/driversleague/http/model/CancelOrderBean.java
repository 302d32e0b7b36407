/*
 * Request for cancelling an unassigned order: the order number plus the reason, serialized through
 * BaseModel.toJson.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户取消未分配的订单  Bean类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CancelOrderBean extends BaseModel {

    private String OrderNum ;
    /**
     *  取退原因
     */
    private String OrderOffMsg ;

}
