package com.dm.library.http;

import java.util.List;

/**
 * 由发起请求的界面（Context）实现：返回码为其中之一时（如登录失效）不再回调结果，而交给界面处理。
 */
public interface AuthorizationCheckListener {
    /**
     * @return 需要拦截的返回码
     */
    List<String> getInvalidCodes();

    /**
     * 收到需要拦截的返回码
     *
     * @param code 返回码
     * @param json 原始返回内容
     */
    void doInvalidCodeAction(String code, String json);
}
