/*
 * Holds the sending party of a pickup as a Gson-mapped, Java-serializable record. It has the same
 * contact fields as the receiver plus a nested Geo object read from the "GEO" key. Setters return
 * this, so a sender can be filled in one chained expression.
 */
package com.dravimex.deliver.models.pickup;

import com.dravimex.deliver.models.orderStatus.Geo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sender implements Serializable {

    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Unlike the receiver's city number, this has no default, so it stays null until it is set or
     * read from JSON.
     */
    @SerializedName("city_no")
    @Expose
    private String cityNo;
    @SerializedName("person")
    @Expose
    private String person;
    @SerializedName("national_id")
    @Expose
    private String nationalId;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("address")
    @Expose
    private String address;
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
    /**
     * Serialized together with the sender, so Java serialization of a sender whose geo is non-null
     * succeeds only if Geo is itself Serializable.
     */
    @SerializedName("GEO")
    @Expose
    private Geo geo;

    public String getCode() {
        return code;
    }

    public Sender setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCityNo() {
        return cityNo;
    }

    public Sender setCityNo(String cityNo) {
        this.cityNo = cityNo;
        return this;
    }

    /**
     * Returns "" for a missing person, so display code needs no null check. Every other getter,
     * getGeo included, may return null.
     */
    public String getPerson() {
        return person == null ? "" : person;
    }

    public Sender setPerson(String person) {
        this.person = person;
        return this;
    }

    public String getNationalId() {
        return nationalId;
    }

    public Sender setNationalId(String nationalId) {
        this.nationalId = nationalId;
        return this;
    }

    public String getCompany() {
        return company;
    }

    public Sender setCompany(String company) {
        this.company = company;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public Sender setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getPostcode() {
        return postcode;
    }

    public Sender setPostcode(String postcode) {
        this.postcode = postcode;
        return this;
    }

    public String getTelephone() {
        return telephone;
    }

    public Sender setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public Sender setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public Sender setEmail(String email) {
        this.email = email;
        return this;
    }

    public Geo getGeo() {
        return geo;
    }

    public Sender setGeo(Geo geo) {
        this.geo = geo;
        return this;
    }
}
