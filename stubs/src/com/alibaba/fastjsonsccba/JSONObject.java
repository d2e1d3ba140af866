// Stand-in for the bank SDK's renamed fastjson (com.alibaba.fastjsonsccba); a served fastjson JSONObject.
package com.alibaba.fastjsonsccba;

import java.util.Map;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
    public JSONObject() {
    }

    public JSONObject(Map<String, Object> map) {
        super(map);
    }
}
