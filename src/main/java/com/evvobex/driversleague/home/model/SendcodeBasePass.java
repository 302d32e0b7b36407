/*
 * Bundles the RSA-encrypted verification code, phone number and new password; Lombok generates
 * getters, setters and a toString over them.
 */
package com.evvobex.driversleague.home.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class SendcodeBasePass extends BaseModel {

    /**
     * 验证码的 RSA加密
     */
    String rsaSendcode;

    /**
     * 手机号的 RSA加密
     */
    String rsaPhone;

    /**
     * 新密码的 RSA加密
     */
    String rsaNewPass;
}
