/*
 * A request-only model: it has setters but no getters, and each setter returns its own object, so
 * the nested body is built in one chained expression for Gson to write.
 */
package com.dravimex.deliver.api.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of login: {"user":{"username","password"}}. User is an inner class, made with
 * new LoginUser().new User().
 */
public class LoginUser {

    @Expose
    @SerializedName("user")
    private User user;

    public LoginUser setUser(User user) {
        this.user = user;
        return this;
    }

    /**
     * Non-static, so every User holds a reference to the LoginUser instance that created it.
     */
    public class User {

        @Expose
        @SerializedName("username")
        private String username;
        @Expose
        @SerializedName("password")
        private String password;

        public User setUsername(String username) {
            this.username = username;
            return this;
        }

        public User setPassword(String password) {
            this.password = password;
            return this;
        }
    }
}
