package com.garvazo.wyk.son.model;

import com.garvazo.wyk.son.R;
import com.weiyun.lib.utils.StringUtils;

import java.util.stream.Stream;

/**
 * The bank card form.
 */
public class BankInfoModel {

    private String bank_name;
    private String bank_number;

    /**
     * 0 when every field is filled in, else the id of the form's message.
     */
    public static int checkData(String... fields) {
        return Stream.of(fields).anyMatch(StringUtils::isEmpty) ? R.string.bank_info_incomplete : 0;
    }

    public String getBank_name() { return bank_name; }
    public void setBank_name(String bank_name) { this.bank_name = bank_name; }
    public String getBank_number() { return bank_number; }
    public void setBank_number(String bank_number) { this.bank_number = bank_number; }
}
