/*
 * Converts between JSON and a type captured from the generic superclass of the runtime class. Only
 * an anonymous or concrete subclass such as new GsonType<List<Foo>>(){} carries a parameterized
 * superclass. A plain new GsonType<Foo>() sees Object as its superclass, so it works with the
 * Object type. Each call creates a new Gson. The key-based helpers first pull one field out with
 * org.json.
 */
package com.evvobex.driversleague.http.util;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonType<T> {
    /**
     * Initialized when the object is constructed, from the class's generic superclass, and used by
     * all conversions below.
     */
    final Type type = getSuperclassTypeParameter(getClass());

    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type parameterized = subclass.getGenericSuperclass();
        if (parameterized instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) parameterized).getActualTypeArguments();
            if(actualTypeArguments.length>0) {
                // The first type argument is canonicalized so Gson accepts nested generic types
                // such as List<Foo>.
                return $Gson$Types.canonicalize(actualTypeArguments[0]);
            }else{
                return parameterized;
            }
        }
        return parameterized;
    }

    private Type getType(){
        return type;
    }

    /**
     * 将JavaBean解析为json字符串
     */
    public String toJson(T obJavaBean){
        return new Gson().toJson(obJavaBean,this.getType());
    }

    /**
     * 将json字符串解析为JavaBean
     */
    public T fromJson(String psJson){
        return new Gson().fromJson(psJson, this.getType());
    }

    /**
     * 将json某个字段的内容解析为JavaBean
     * @param key 键
     */
    public T fromJson(String psJson,String key) {
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(psJson);
            // getString also returns nested objects or arrays as their JSON text, which Gson then
            // parses with the captured type.
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            // When the input is not JSON or the key is missing, result stays empty and Gson parses
            // that instead.
            e.printStackTrace();
        }
        return new Gson().fromJson(result, this.getType());
    }

    /**
     * 获取json指定的键内容
     */
    public String getString(String json, String key) {
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // A missing key or invalid JSON leaves the returned value as the empty string.
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


}
