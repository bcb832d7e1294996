package com.dravimex.deliver.api.models;

import com.dravimex.deliver.models.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The objects of the login, refresh_token and update_profile replies.
 */
public class UserLogin {

    /**
     * Null when the reply lacks "user".
     */
    @Expose
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
