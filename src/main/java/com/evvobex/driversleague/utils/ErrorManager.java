/*
 * Maps error codes to display messages from a static map built on first use. getDescription builds
 * the map if needed and returns the "000001" text for a null or unknown code, so every call yields
 * a message.
 */
package com.evvobex.driversleague.utils;

import java.util.HashMap;
import java.util.Map;

public class ErrorManager {

    public static final String ERROR_CODE_ACCOUNT_LOGIN_INVALID = "000009";

    private static Map<String,String> codeMap;
    public static void initMap(){
        if(codeMap == null) {
            codeMap = new HashMap<>();
            codeMap.put("000001", "系统异常，请联系客服人员！");
        }
    }

    public static String getDescription(String code){
        if(codeMap == null)
            initMap();
        String desc = codeMap.get(code);
        return desc == null ? "系统异常，请联系客服人员！":desc;
    }
}
