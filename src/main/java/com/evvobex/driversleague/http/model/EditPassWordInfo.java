/*
 * Lombok generates accessors for the phone and the old and new passwords.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;

/**
 * 修改密码的时候使用
 */
@Data
public class EditPassWordInfo {
     String userPhone;
     String oldPassWord;
     String newPassWord;
}
