/*
 * Profile of the logged-in user: string fields mapped one to one from the JSON keys, plus an int
 * access level. The setters return this, so a profile edit can be built as one chain and wrapped
 * in UpdateProfileModel. The same class also backs the driver list in UserArrayAdapter, which
 * shows, filters and matches users only by getFullName.
 */
package com.dravimex.deliver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * The logged-in user: parsed by Gson from the login and refresh_token replies, stored through
 * SugarRecord (at most one row) and passed between screens as a Serializable extra.
 */
public class User extends SugarRecord implements Serializable {

    @SerializedName("user_no")
    @Expose
    private String userNo;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("national_code")
    @Expose
    private String nationalCode;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    /**
     * Sent in the "auth" header of authorised requests.
     */
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Primitive, so a reply without "access" leaves it at 0 rather than null.
     */
    @SerializedName("access")
    @Expose
    private int access;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("city_no")
    @Expose
    private String cityNo;
    @SerializedName("region_name")
    @Expose
    private String regionName;
    @SerializedName("region_no")
    @Expose
    private String regionNo;
    @SerializedName("last_login")
    @Expose
    private String lastLogin;

    /**
     * Empty constructor that SugarRecord needs to build rows read from the database.
     */
    public User() {

    }

    public String getUserNo() {
        return userNo;
    }

    public User setUserNo(String userNo) {
        this.userNo = userNo;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public User setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * UserArrayAdapter lower-cases this for every user in its list, so it must not be null there.
     * It is also the text written into the field when a suggestion is picked.
     */
    public String getFullName() {
        return fullName;
    }

    public User setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    /**
     * First and last name have setters but no getters; here they are only read when the object is
     * serialized or stored.
     */
    public User setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public User setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public User setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
        return this;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public User setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        return this;
    }

    public String getToken() {
        return token;
    }

    public int getAccess() {
        return access;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNo() {
        return cityNo;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionNo() {
        return regionNo;
    }

    public String getLastLogin() {
        return lastLogin;
    }
}
