/*
 * Receiver details exchanged as JSON under capitalized keys such as "FullName" and "CityNo", and
 * Serializable so whole instances can go through Java serialization. Every field has a getter and
 * a setter, and fullName, phone, mobile, address and GEO also have with-methods that set the field
 * and return this for chaining. getFullName, getMobile and getAddress never return null because
 * they substitute one fixed placeholder string, while getPhone, getEmail, getCityNo, getCode and
 * getGEO return the raw field.
 */
package com.dravimex.deliver.api.models;

import com.dravimex.deliver.models.orderStatus.Geo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Receiver implements Serializable {

    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("CityNo")
    @Expose
    private String cityNo;




    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Email")
    @Expose
    private String email;

    public String getCityNo() {
        return cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    @SerializedName("GEO")
    @Expose
    private Geo GEO;

    /**
     * No args constructor for use in serialization
     */
    public Receiver() {
    }

    /**
     * Sets only the five given fields; cityNo, code and email stay null until their setters are
     * called.
     */
    public Receiver(String fullName, String phone, String mobile, String address, Geo GEO) {
        this.fullName = fullName;
        this.phone = phone;
        this.mobile = mobile;
        this.address = address;
        this.GEO = GEO;
    }


    /**
     * The placeholder is only returned and never stored, so the field itself stays null, and a
     * caller can't tell an unset name from one equal to the placeholder text.
     */
    public String getFullName() {
        return fullName == null ? "تعیین نشده" : fullName;
    }


    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Receiver withFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    /**
     * Unlike getMobile, this returns null when no phone was set.
     */
    public String getPhone() {
        return phone;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Receiver withPhone(String phone) {
        this.phone = phone;
        return this;
    }


    public String getMobile() {
        return mobile == null ? "تعیین نشده" : mobile;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Receiver withMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }


    /**
     * Same null-to-placeholder substitution as getFullName.
     */
    public String getAddress() {
        return address == null ? "تعیین نشده" : address;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public Receiver withAddress(String address) {
        this.address = address;
        return this;
    }


    public Geo getGEO() {
        return GEO;
    }


    public void setGEO(Geo GEO) {
        this.GEO = GEO;
    }

    public Receiver withGEO(Geo GEO) {
        this.GEO = GEO;
        return this;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
