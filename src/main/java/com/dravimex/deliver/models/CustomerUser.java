package com.dravimex.deliver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * A customer of the logged-in user, from my_customer, kept through SugarRecord for the sender and
 * receiver code lookups. userName and companyName are queried as the columns USER_NAME and
 * COMPANY_NAME.
 */
public class CustomerUser extends SugarRecord {

    /**
     * Codes such as user_no, city_no and region_no are kept as text, exactly as received.
     */
    @SerializedName("user_no")
    @Expose
    private String userNo;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city_no")
    @Expose
    private String cityNo;
    @SerializedName("region_no")
    @Expose
    private String regionNo;
    /**
     * Boxed, so a customer without a payment method reads null; 2 is a credit customer.
     */
    @SerializedName("payment_method")
    @Expose
    private Integer paymentMethod;

    /**
     * SugarRecord builds rows through this empty constructor, so it must stay.
     */
    public CustomerUser() {

    }

    public String getUserNo() {
        return userNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getCityNo() {
        return cityNo;
    }

    public String getRegionNo() {
        return regionNo;
    }

    /**
     * The name keeps the underscore. It returns null for a customer without a payment method, so
     * unboxing the result into an int throws.
     */
    public Integer getPayment_method() {
        return paymentMethod;
    }
}
