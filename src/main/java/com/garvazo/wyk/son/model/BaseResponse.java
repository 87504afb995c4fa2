package com.garvazo.wyk.son.model;

/**
 * The server's answer: code "0" when it accepted the request, its msg, and data.
 */
public class BaseResponse {

    private String code;
    private String msg;
    private Object data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
