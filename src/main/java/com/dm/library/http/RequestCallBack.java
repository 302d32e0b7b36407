/*
 * Base callback for an HTTP request. The payload type is read once, at construction, from the
 * generic argument that the concrete subclass declares, and getType hands it to whatever parses
 * the Data field. Subclasses must implement onSuccess. onStart and onFailure default to doing
 * nothing, and onConnectFailure forwards to onFailure.
 */
package com.dm.library.http;

import android.content.Context;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * http请求结果回调。T 取自子类声明的泛型参数，所以要以匿名子类创建，
 * 例如 new PostCallBack&lt;List&lt;Foo&gt;&gt;(){}，Data 将按 List&lt;Foo&gt; 解析。
 *
 * @param <T> Data 的类型
 */
public abstract class RequestCallBack<T> {
    /**
     * Computed per instance from getClass(), so each anonymous subclass carries its own payload
     * type.
     */
    private final Type type = getSuperclassTypeParameter(getClass());

    /**
     * 沿父类链找到第一个带泛型参数的父类，取其第一个参数；找不到时按 Object 解析。
     */
    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Class<?> clazz = subclass;
        // Walks up from the concrete class and stops before RequestCallBack itself. For an
        // anonymous class extending PostCallBack<List<Foo>>, the first step already sees that
        // parameterized superclass and returns List<Foo>. If every superclass is raw, the loop
        // falls through to Object.
        while (clazz != null && clazz != RequestCallBack.class) {
            Type superclass = clazz.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superclass).getActualTypeArguments();
                if (arguments.length > 0) {
                    return $Gson$Types.canonicalize(arguments[0]);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }

    /**
     * Data 要解析成的类型
     */
    public Type getType() {
        return type;
    }

    /**
     * 请求发出前调用
     */
    public void onStart() {
    }

    /**
     * 请求成功（Code 为 200）
     */
    public abstract void onSuccess(JsonResult<T> result);

    /**
     * 请求失败
     */
    public void onFailure(Context context, String errorMessage) {
    }

    /**
     * 网络连接失败，默认按请求失败处理
     */
    public void onConnectFailure(Context context, String errorMessage) {
        onFailure(context, errorMessage);
    }
}
