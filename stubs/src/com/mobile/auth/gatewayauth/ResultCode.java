// Stand-in for the one-key login SDK's ResultCode: the answer codes the stand-in uses.
package com.mobile.auth.gatewayauth;

public final class ResultCode {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    public static final String CODE_ERROR_ENV_CHECK_FAIL = "600025";

    private ResultCode() {
    }
}
