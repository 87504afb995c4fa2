/*
 * Holds the family and contacts form as the server sends and receives it: sixteen strings, each
 * reached through a getter and setter whose name fastjson turns into the JSON key. chechData
 * checks the values the caller passes, not these fields, and gives 0 or the form's message id.
 */
package com.garvazo.wyk.son.model;

import com.garvazo.wyk.son.R;
import com.weiyun.lib.utils.StringUtils;

import java.util.stream.Stream;

/**
 * The family and contacts form.
 */
public class ContactInfoModel {

    /**
     * A key missing from the server's data leaves its field null.
     */
    private String families_number;
    private String home_phone;
    private String home_address;
    /**
     * Three contacts, each with name, relation and phone in that order. The contacts test sends
     * Budi, parent and 0811 as the first contact and reads Budi back from contact_one_name.
     */
    private String contact_one_name;
    private String contact_one_relation;
    private String contact_one_phone;
    private String contact_two_name;
    private String contact_two_relation;
    private String contact_two_phone;
    private String contact_three_name;
    private String contact_three_relation;
    private String contact_three_phone;
    /**
     * The same four location keys appear in PersonInfoModel and WorkInfoModel.
     */
    private String province;
    private String city;
    private String district;
    private String small_district;

    /**
     * 0 when every field is filled in, else the id of the form's message.
     */
    public static int chechData(String... fields) {
        // Stream.of over no arguments is empty, so anyMatch is false and the result is 0. One
        // empty value among sixteen is enough: the empty-field test leaves the second relation as
        // "" and gets the contact_info_incomplete message. 0 can't be mistaken for a message,
        // because Android never uses 0 as a resource id.
        return Stream.of(fields).anyMatch(StringUtils::isEmpty) ? R.string.contact_info_incomplete : 0;
    }

    /**
     * fastjson maps getContact_one_name to the key contact_one_name by dropping get or set and
     * lowercasing the first letter. Renaming an accessor therefore renames the key, and the
     * server's value is no longer read.
     */
    public String getFamilies_number() { return families_number; }
    public void setFamilies_number(String families_number) { this.families_number = families_number; }
    public String getHome_phone() { return home_phone; }
    public void setHome_phone(String home_phone) { this.home_phone = home_phone; }
    public String getHome_address() { return home_address; }
    public void setHome_address(String home_address) { this.home_address = home_address; }
    public String getContact_one_name() { return contact_one_name; }
    public void setContact_one_name(String contact_one_name) { this.contact_one_name = contact_one_name; }
    public String getContact_one_relation() { return contact_one_relation; }
    public void setContact_one_relation(String contact_one_relation) { this.contact_one_relation = contact_one_relation; }
    public String getContact_one_phone() { return contact_one_phone; }
    public void setContact_one_phone(String contact_one_phone) { this.contact_one_phone = contact_one_phone; }
    public String getContact_two_name() { return contact_two_name; }
    public void setContact_two_name(String contact_two_name) { this.contact_two_name = contact_two_name; }
    public String getContact_two_relation() { return contact_two_relation; }
    public void setContact_two_relation(String contact_two_relation) { this.contact_two_relation = contact_two_relation; }
    public String getContact_two_phone() { return contact_two_phone; }
    public void setContact_two_phone(String contact_two_phone) { this.contact_two_phone = contact_two_phone; }
    public String getContact_three_name() { return contact_three_name; }
    public void setContact_three_name(String contact_three_name) { this.contact_three_name = contact_three_name; }
    public String getContact_three_relation() { return contact_three_relation; }
    public void setContact_three_relation(String contact_three_relation) { this.contact_three_relation = contact_three_relation; }
    public String getContact_three_phone() { return contact_three_phone; }
    public void setContact_three_phone(String contact_three_phone) { this.contact_three_phone = contact_three_phone; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getSmall_district() { return small_district; }
    public void setSmall_district(String small_district) { this.small_district = small_district; }
}
