/*
 * Holds the personal information form as thirteen strings whose accessors give fastjson the JSON
 * keys. checkData looks only at the values passed to it and answers 0 or the personal form's
 * message id.
 */
package com.garvazo.wyk.son.model;

import com.garvazo.wyk.son.R;
import com.weiyun.lib.utils.StringUtils;

import java.util.stream.Stream;

/**
 * The personal information form.
 */
public class PersonInfoModel {

    /**
     * In the person test the first value, "Ana", comes back as real_name and the last, "none", as
     * faith.
     */
    private String real_name;
    private String card_no;
    private String gender;
    private String birthday;
    private String province;
    private String city;
    private String district;
    private String small_district;
    private String address;
    private String marital;
    private String fertility;
    private String education;
    private String faith;

    /**
     * 0 when every field is filled in, else the id of the form's message.
     */
    public static int checkData(String... fields) {
        // Any empty value among those passed decides the result. The empty-field test leaves
        // card_no as "" and gets "Please complete your personal information". With no values
        // passed, the stream is empty and the result is 0.
        return Stream.of(fields).anyMatch(StringUtils::isEmpty) ? R.string.person_info_incomplete : 0;
    }

    /**
     * Renaming an accessor renames the JSON key fastjson uses, and the server's value under the
     * old key is then ignored.
     */
    public String getReal_name() { return real_name; }
    public void setReal_name(String real_name) { this.real_name = real_name; }
    public String getCard_no() { return card_no; }
    public void setCard_no(String card_no) { this.card_no = card_no; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getSmall_district() { return small_district; }
    public void setSmall_district(String small_district) { this.small_district = small_district; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getMarital() { return marital; }
    public void setMarital(String marital) { this.marital = marital; }
    public String getFertility() { return fertility; }
    public void setFertility(String fertility) { this.fertility = fertility; }
    public String getEducation() { return education; }
    public void setEducation(String education) { this.education = education; }
    public String getFaith() { return faith; }
    public void setFaith(String faith) { this.faith = faith; }
}
