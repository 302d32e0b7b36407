package com.evvobex.driversleague.home.entertainment.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The counts below are Strings despite the int types listed, so parse them before arithmetic.
 */
@Data
public class LifeCircleMsgBase implements Serializable {

    /**
     * total	int	1		总数
     pageIndex	int	1		总页数
     number	int	1		一页数量
     Lifecircles	Array	N/A		列表
     */

    private String total;
    private String pageIndex;
    private String number;
    private List<LifeCircleMsg> Lifecircles;

}
