/*
 * Holds the token and user returned by login, with Lombok-made accessors.
 */
package com.evvobex.driversleague.home.model;

import lombok.Data;

/**
 * 登陆返回信息
 */
@Data
public class LoginInfo {

    String Token;
    UserInfo User;

}
