package com.garvazo.wyk.son.model;

/**
 * The answer to a login: the token of the session.
 */
public class AkLoginModel {

    private String token;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
