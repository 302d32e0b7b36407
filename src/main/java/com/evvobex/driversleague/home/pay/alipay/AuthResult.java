/*
 * Extends AlipayResult by pulling result_code out of the result string once, at construction.
 */
package com.evvobex.driversleague.home.pay.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权、支付的结果。resultStatus、result、memo 的读取见 AlipayResult；这里再从 result
 * （形如 "success=true&result_code=200&auth_code=xxx"）中取出 result_code。
 */
public class AuthResult extends AlipayResult {

    private String resultCode;

    /**
     * @param removeBrackets 为 true 时去掉取出值两端的双引号，如 "\"200\"" 得到 200
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        super(rawResult);
        // With an empty result, resultCode stays null.
        if (TextUtils.isEmpty(getResult())) {
            return;
        }
        // Pairs are split on "&". If result_code appears more than once, the last one wins.
        for (String value : getResult().split("&")) {
            if (value.startsWith("result_code=")) {
                resultCode = getValue(value.substring("result_code=".length()), removeBrackets);
            }
        }
    }

    private String getValue(String value, boolean removeBrackets) {
        // The length check keeps a lone quote character from passing both the startsWith and
        // endsWith tests and producing an invalid substring.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultCode() {
        return resultCode;
    }
}
