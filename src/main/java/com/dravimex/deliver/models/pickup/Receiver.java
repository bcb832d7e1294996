/*
 * Holds the receiving party of a pickup as a Gson-mapped, Java-serializable record, with each
 * field tied to a JSON key by @SerializedName. Setters return the same instance, so a receiver can
 * be built in one chained expression such as new Receiver().setPerson(p).setMobile(m).
 */
package com.dravimex.deliver.models.pickup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Receiver implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Starts as an empty string, so a receiver built without setCityNo, or read by Gson from JSON
     * that lacks "city_no", reports "" rather than null. An explicit JSON null or setCityNo(null)
     * still replaces it.
     */
    @SerializedName("city_no")
    @Expose
    private String cityNo = "";
    @SerializedName("person")
    @Expose
    private String person;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("national_id")
    @Expose
    private String nationalId;
    @SerializedName("postcode")
    @Expose
    private String postcode;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;

    public String getCode() {
        return code;
    }

    public Receiver setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCityNo() {
        return cityNo;
    }

    public Receiver setCityNo(String cityNo) {
        this.cityNo = cityNo;
        return this;
    }

    /**
     * Maps a missing person to "", so callers can concatenate or test its length without a null
     * check. Every other getter here returns the stored value as is, null included.
     */
    public String getPerson() {
        return person == null ? "" : person;
    }

    public Receiver setPerson(String person) {
        this.person = person;
        return this;
    }

    public String getCompany() {
        return company;
    }

    public Receiver setCompany(String company) {
        this.company = company;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public Receiver setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getNationalId() {
        return nationalId;
    }

    public Receiver setNationalId(String nationalId) {
        this.nationalId = nationalId;
        return this;
    }

    public String getPostcode() {
        return postcode;
    }

    public Receiver setPostcode(String postcode) {
        this.postcode = postcode;
        return this;
    }

    public String getTelephone() {
        return telephone;
    }

    public Receiver setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public Receiver setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public Receiver setEmail(String email) {
        this.email = email;
        return this;
    }
}
