package com.dm.library.http;

import java.util.LinkedHashMap;

/**
 * 请求参数：键值对，按放入顺序保存
 */
public class HttpParams extends LinkedHashMap<String, Object> {
}
