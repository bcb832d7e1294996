/*
 * Wraps a User under the "user" key, so Gson writes the profile update body.
 */
package com.dravimex.deliver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of update_profile: {"user":{...}}.
 */
public class UpdateProfileModel {
    @Expose
    @SerializedName("user")
    private User user;

    /**
     * Returns this, so the body can be built in one expression.
     */
    public UpdateProfileModel setUser(User user) {
        this.user = user;
        return this;
    }
}
