package com.garvazo.wyk.son.model;

/**
 * The result of a face check: is_pass 1 when it passed.
 */
public class FaceVerifyModel {

    private int is_pass;

    public int getIs_pass() { return is_pass; }
    public void setIs_pass(int is_pass) { this.is_pass = is_pass; }
}
