/*
 * Holds the work information form as twelve strings mapped to JSON keys through their accessors.
 * checkData tests the values passed to it and answers 0 or the work form's message id.
 */
package com.garvazo.wyk.son.model;

import com.garvazo.wyk.son.R;
import com.weiyun.lib.utils.StringUtils;

import java.util.stream.Stream;

/**
 * The work information form.
 */
public class WorkInfoModel {

    private String identity;
    private String company_name;
    private String company_tel;
    private String company_address;
    private String entry_time;
    private String month_income;
    /**
     * month_income and payday stay strings, such as "5000000" and "25" in the work test; nothing
     * here reads them as numbers.
     */
    private String payday;
    private String province;
    private String city;
    private String district;
    private String small_district;
    private String certificate_url;

    /**
     * 0 when every field is filled in, else the id of the form's message.
     */
    public static int checkData(String... fields) {
        // The empty-field test passes null as the last value and gets "Please complete your work
        // information", so a null counts as empty as well as "". With no values the result is 0.
        return Stream.of(fields).anyMatch(StringUtils::isEmpty) ? R.string.work_info_incomplete : 0;
    }

    /**
     * fastjson turns getCompany_name into the key company_name, so each accessor's name must match
     * the server's key.
     */
    public String getIdentity() { return identity; }
    public void setIdentity(String identity) { this.identity = identity; }
    public String getCompany_name() { return company_name; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
    public String getCompany_tel() { return company_tel; }
    public void setCompany_tel(String company_tel) { this.company_tel = company_tel; }
    public String getCompany_address() { return company_address; }
    public void setCompany_address(String company_address) { this.company_address = company_address; }
    public String getEntry_time() { return entry_time; }
    public void setEntry_time(String entry_time) { this.entry_time = entry_time; }
    public String getMonth_income() { return month_income; }
    public void setMonth_income(String month_income) { this.month_income = month_income; }
    public String getPayday() { return payday; }
    public void setPayday(String payday) { this.payday = payday; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getSmall_district() { return small_district; }
    public void setSmall_district(String small_district) { this.small_district = small_district; }
    public String getCertificate_url() { return certificate_url; }
    public void setCertificate_url(String certificate_url) { this.certificate_url = certificate_url; }
}
