/*
 * Holds the status, result and memo fields of an Alipay response. They are parsed either from a
 * semicolon-separated string or read directly from the SDK's result map, and all stay null when
 * the input is null or empty.
 */
package com.evvobex.driversleague.home.pay.alipay;

import android.text.TextUtils;

import java.util.Map;

public class AlipayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(String rawResult) {

        if (TextUtils.isEmpty(rawResult)) {
            return;
        }

        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * The map form the SDK's payV2 and authV2 return, with the same three keys.
     */
    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // A key missing from the map leaves its field null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo=" + "{" + memo + "};result=" + "{" + result + "}";
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between the first key={ and the last }. For memo={ok}, the prefix has
        // length 6 at index 0 and the last brace is at 8, giving ok.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
