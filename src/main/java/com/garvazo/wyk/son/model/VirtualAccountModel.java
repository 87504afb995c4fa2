/*
 * Three strings for the repayment account, filled by fastjson through the accessors.
 */
package com.garvazo.wyk.son.model;

/**
 * The user's virtual account for repayment.
 */
public class VirtualAccountModel {

    private String bank_type;
    private String account_number;
    /**
     * Kept as the server's text; nothing here parses or checks it as a number.
     */
    private String amount;

    public String getBank_type() { return bank_type; }
    public void setBank_type(String bank_type) { this.bank_type = bank_type; }
    public String getAccount_number() { return account_number; }
    public void setAccount_number(String account_number) { this.account_number = account_number; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
}
