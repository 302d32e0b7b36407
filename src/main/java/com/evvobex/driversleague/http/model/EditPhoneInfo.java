/*
 * Lombok generates accessors for the new phone, its code and the old phone.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;

/**
 * 修改手机号的时候使用
 */
@Data
public class EditPhoneInfo {

     String newPhone;
     String newCode;
    String oldPhone;
}
