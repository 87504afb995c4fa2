package com.garvazo.wyk.son.model;

/**
 * The ID card photos of the identity check.
 */
public class IdCardModel {

    private String front_url;
    private String face_url;

    public String getFront_url() { return front_url; }
    public void setFront_url(String front_url) { this.front_url = front_url; }
    public String getFace_url() { return face_url; }
    public void setFace_url(String face_url) { this.face_url = face_url; }
}
