/*
 * Model that adds a bind type and a code string to BaseModel, with Lombok getters, setters and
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
public class WXChatBind extends BaseModel {
    //绑定的类型
    String BindType;
    String Code;
}
