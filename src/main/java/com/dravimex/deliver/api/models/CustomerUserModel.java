/*
 * Gson fills this holder; getUsers returns the parsed list itself, or null when the reply has no
 * "users" key.
 */
package com.dravimex.deliver.api.models;

import com.dravimex.deliver.models.CustomerUser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The objects of the my_customer reply.
 */
public class CustomerUserModel {

    @Expose
    @SerializedName("users")
    private List<CustomerUser> users;

    public List<CustomerUser> getUsers() {
        return users;
    }
}
