/*
 * The newest order as the progress call gives it. The progress test expects the order_id of the
 * last apply, its period and the status "applying", which becomes "cancelled" after a cancel.
 */
package com.garvazo.wyk.son.model;

/**
 * The newest order and where it stands.
 */
public class LoanProgressModel {

    private String order_id;
    /**
     * The int fields stay 0 when their key is absent.
     */
    private int product;
    private int period;
    private String status;

    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public int getProduct() { return product; }
    public void setProduct(int product) { this.product = product; }
    public int getPeriod() { return period; }
    public void setPeriod(int period) { this.period = period; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
