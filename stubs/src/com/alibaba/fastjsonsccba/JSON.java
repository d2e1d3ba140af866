// Stand-in for the bank SDK's renamed fastjson (com.alibaba.fastjsonsccba); parsing is handed to the served fastjson.
package com.alibaba.fastjsonsccba;

public abstract class JSON {
    public static JSONObject parseObject(String text) {
        com.alibaba.fastjson.JSONObject parsed = com.alibaba.fastjson.JSON.parseObject(text);
        return parsed == null ? null : new JSONObject(parsed);
    }
}
