/*
 * Serializable page of life circle entries, with total, pageIndex and number held as strings.
 */
package com.evvobex.driversleague.home.entertainment.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LifeCircleBase implements Serializable
{
    private String total;
    private String pageIndex;
    private String number;
    private List<LifecirclesBean> Lifecircles;

}
