/*
 * Help center entry holding one class name, set only through its constructor.
 */
package com.evvobex.driversleague.home.model;

import lombok.Data;

/**
 * 帮助中心实体类
 */

@Data
public class HelpFragmentInfo {

    //跳转的Fragment的反射值
    String className;

    public HelpFragmentInfo(String className) {
        this.className = className;
    }
}
