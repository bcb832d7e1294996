/*
 * Holds a list of CustomerUser that starts empty; setUser replaces the list reference and returns
 * this for chaining.
 */
package com.dravimex.deliver.models.customer;

import com.dravimex.deliver.models.CustomerUser;

import java.util.ArrayList;
import java.util.List;

public class Objects {
    private List<CustomerUser> user = new ArrayList<>();

    public List<CustomerUser> getUser() {
        return user;
    }

    public Objects setUser(List<CustomerUser> user) {
        this.user = user;
        return this;
    }
}
