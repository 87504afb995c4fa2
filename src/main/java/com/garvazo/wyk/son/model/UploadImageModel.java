package com.garvazo.wyk.son.model;

/**
 * Where an uploaded image is kept.
 */
public class UploadImageModel {

    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
