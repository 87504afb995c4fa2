package com.garvazo.wyk.son.model;

/**
 * The home data: the newest order and its status ("none" without one).
 */
public class MainIndexModel {

    private String order_id;
    private String status;

    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
