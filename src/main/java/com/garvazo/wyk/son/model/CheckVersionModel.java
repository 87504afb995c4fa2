package com.garvazo.wyk.son.model;

/**
 * The newest version, and is_update 1 when the installed one is older.
 */
public class CheckVersionModel {

    private String version;
    private int is_update;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public int getIs_update() { return is_update; }
    public void setIs_update(int is_update) { this.is_update = is_update; }
}
