/*
 * Pairs a location string with the user's phone number; Lombok generates getters, setters and
 * toString.
 */
package com.evvobex.driversleague.home.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class UpdateLocationInfo extends BaseModel {

    /**
     * 位置信息
     */
    String LocationInfo;

    /**
     * 用户手机号
     */
    String UserPhone;
}
