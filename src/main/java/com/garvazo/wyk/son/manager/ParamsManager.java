package com.garvazo.wyk.son.manager;

import com.alibaba.fastjson.JSONObject;

/**
 * Builds the JSON text of a request's parameters. A null value is left out.
 */
public class ParamsManager {

    private final JSONObject params = new JSONObject();

    public static ParamsManager getParams() {
        return new ParamsManager();
    }

    public ParamsManager setParams(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String build() {
        return params.toJSONString();
    }
}
